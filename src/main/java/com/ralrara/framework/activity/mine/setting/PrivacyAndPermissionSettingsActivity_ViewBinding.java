/*
 * Connects the privacy and permission settings screen's views to its activity. It first fills the
 * activity's five status label fields. It then gives the five permission panels, the privacy page
 * panel and the back icon click listeners. Each listener calls its own activity method:
 * gotoSysSettings0 through gotoSysSettings4 for the panels, then gotoPrivacyH5 and back. unbind
 * clears the label fields and detaches and drops all seven listeners, and throws if called twice.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class PrivacyAndPermissionSettingsActivity_ViewBinding implements Unbinder {
  private PrivacyAndPermissionSettingsActivity target;

  /**
   * The seven clickable views are kept only so unbind can remove their listeners, because the
   * activity holds no fields for them.
   */
  private View viewStorgePanel;

  private View viewCameraPanel;

  private View viewMicrophonePanel;

  private View viewLocationPanel;

  private View viewPhonePanel;

  private View viewH5Panel;

  private View viewBackIv;

  @UiThread
  public PrivacyAndPermissionSettingsActivity_ViewBinding(
      PrivacyAndPermissionSettingsActivity target) {
    // With no source view given, the window's decor view is the root that the lookups search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyAndPermissionSettingsActivity_ViewBinding(
      final PrivacyAndPermissionSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a missing id or a view of the wrong type fails the binding
    // with an error naming the field.
    target.mStorgePermissionTv = Utils.findRequiredViewAsType(source, R.id.storgepermission_tv, "field 'mStorgePermissionTv'", TextView.class);
    target.mCameraPermissionTv = Utils.findRequiredViewAsType(source, R.id.camerapermission_tv, "field 'mCameraPermissionTv'", TextView.class);
    target.mMicrophonePermissionTv = Utils.findRequiredViewAsType(source, R.id.microphonepermission_tv, "field 'mMicrophonePermissionTv'", TextView.class);
    target.mLocationPermissionTv = Utils.findRequiredViewAsType(source, R.id.locationpermission_tv, "field 'mLocationPermissionTv'", TextView.class);
    target.mDeviceOrPhonePermissionTv = Utils.findRequiredViewAsType(source, R.id.phonepermission_tv, "field 'mDeviceOrPhonePermissionTv'", TextView.class);
    // The storage panel goes to gotoSysSettings0; the camera, microphone, location and phone
    // panels that follow go to gotoSysSettings1 through gotoSysSettings4, in that order.
    view = Utils.findRequiredView(source, R.id.activity_privacyandpermissionsettings_storgepermission_panel, "method 'gotoSysSettings0'");
    viewStorgePanel = view;
    // Debouncing drops repeated quick taps, so one tap opens the settings screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because the target method takes no arguments.
        target.gotoSysSettings0();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_privacyandpermissionsettings_camerapermission_panel, "method 'gotoSysSettings1'");
    viewCameraPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSysSettings1();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_privacyandpermissionsettings_microphonepermission_panel, "method 'gotoSysSettings2'");
    viewMicrophonePanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSysSettings2();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_privacyandpermissionsettings_locationpermission_panel, "method 'gotoSysSettings3'");
    viewLocationPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSysSettings3();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_privacyandpermissionsettings_phonepermission_panel, "method 'gotoSysSettings4'");
    viewPhonePanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSysSettings4();
      }
    });
    // The privacy page panel calls gotoPrivacyH5, which opens the policy in a web view.
    view = Utils.findRequiredView(source, R.id.activity_privacyandpermissionsettings_h5_panel, "method 'gotoPrivacyH5'");
    viewH5Panel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoPrivacyH5();
      }
    });
    // The back icon calls back, which finishes the activity.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'back'");
    viewBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyAndPermissionSettingsActivity target = this.target;
    // Throws on a second unbind, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeat call stops at the check above.
    this.target = null;

    // Nulls the activity's label fields so the activity keeps no view references after unbinding.
    target.mStorgePermissionTv = null;
    target.mCameraPermissionTv = null;
    target.mMicrophonePermissionTv = null;
    target.mLocationPermissionTv = null;
    target.mDeviceOrPhonePermissionTv = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // to the activity.
    viewStorgePanel.setOnClickListener(null);
    viewStorgePanel = null;
    viewCameraPanel.setOnClickListener(null);
    viewCameraPanel = null;
    viewMicrophonePanel.setOnClickListener(null);
    viewMicrophonePanel = null;
    viewLocationPanel.setOnClickListener(null);
    viewLocationPanel = null;
    viewPhonePanel.setOnClickListener(null);
    viewPhonePanel = null;
    viewH5Panel.setOnClickListener(null);
    viewH5Panel = null;
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
  }
}
