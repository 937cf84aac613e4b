/*
 * Connects SettingActivity's annotated fields and click handler to its layout. The constructor
 * looks up each id under the given root view, casts it to the field's type and stores it in the
 * activity. It also attaches a debouncing click listener that forwards to target.onClick. Every
 * view that carries a listener is also kept in this object, so unbind can detach the listeners and
 * null the activity's fields. unbind can be called once.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null target means the bindings were already released.
   */
  private SettingActivity target;

  /**
   * One field per clickable view, kept only so unbind can remove its listener. The four views with
   * no activity field are reachable only through these.
   */
  private View viewRlFontSize;

  private View viewManageFlow;

  private View viewOnOffPush;

  private View viewRlSdkList;

  private View viewRlBtn;

  private View viewRlClearCache;

  private View viewTvLogout;

  private View viewTvDestoryAmount;

  private View viewRlPushHistory;

  private View viewRlSoundSetting;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the activity window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is the text Utils uses in its error when the id is missing from the
    // layout or has the wrong type.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.tvClearCache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvClearCache'", TextView.class);
    target.tvFontSize = Utils.findRequiredViewAsType(source, R.id.tv_font_size, "field 'tvFontSize'", TextView.class);
    target.onOffMobileFlowIv = Utils.findRequiredViewAsType(source, R.id.on_off_flow, "field 'onOffMobileFlowIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_font_size, "field 'rlFontSize' and method 'onClick'");
    target.rlFontSize = Utils.castView(view, R.id.rl_font_size, "field 'rlFontSize'", RelativeLayout.class);
    viewRlFontSize = view;
    // The debouncing listener drops a second click that arrives before the first has been reset,
    // so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.manage_flow, "field 'manageFlowRlayout' and method 'onClick'");
    target.manageFlowRlayout = Utils.castView(view, R.id.manage_flow, "field 'manageFlowRlayout'", RelativeLayout.class);
    viewManageFlow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two cards are plain Views with no click listener; SettingActivity only toggles their
    // visibility.
    target.viewLogout = Utils.findRequiredView(source, R.id.card_logout, "field 'viewLogout'");
    target.viewDestoryAmount = Utils.findRequiredView(source, R.id.card_destory_amount, "field 'viewDestoryAmount'");
    target.soundSetting = Utils.findRequiredViewAsType(source, R.id.tv_sound_setting, "field 'soundSetting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.on_off_push, "field 'onOffPush' and method 'onClick'");
    target.onOffPush = Utils.castView(view, R.id.on_off_push, "field 'onOffPush'", ImageView.class);
    viewOnOffPush = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The privacy panel has no activity field, so only this binding holds the view.
    view = Utils.findRequiredView(source, R.id.rl_sdklisth5_panel, "method 'onClick'");
    viewRlSdkList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    viewRlBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onClick'");
    viewRlClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The logout text is bound for clicks only. Its visible container is the separate card_logout
    // view.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    viewTvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_destory_amount, "method 'onClick'");
    viewTvDestoryAmount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_push_history, "method 'onClick'");
    viewRlPushHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last of the ten listeners. Its id list matches the @OnClick annotation on
    // SettingActivity.onClick.
    view = Utils.findRequiredView(source, R.id.rl_sound_setting, "method 'onClick'");
    viewRlSoundSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // touching the views again.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.tvClearCache = null;
    target.tvFontSize = null;
    target.onOffMobileFlowIv = null;
    target.rlFontSize = null;
    target.manageFlowRlayout = null;
    target.viewLogout = null;
    target.viewDestoryAmount = null;
    target.soundSetting = null;
    target.onOffPush = null;

    // Detaching each listener means a released view no longer calls into the activity after
    // unbind.
    viewRlFontSize.setOnClickListener(null);
    viewRlFontSize = null;
    viewManageFlow.setOnClickListener(null);
    viewManageFlow = null;
    viewOnOffPush.setOnClickListener(null);
    viewOnOffPush = null;
    viewRlSdkList.setOnClickListener(null);
    viewRlSdkList = null;
    viewRlBtn.setOnClickListener(null);
    viewRlBtn = null;
    viewRlClearCache.setOnClickListener(null);
    viewRlClearCache = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
    viewTvDestoryAmount.setOnClickListener(null);
    viewTvDestoryAmount = null;
    viewRlPushHistory.setOnClickListener(null);
    viewRlPushHistory = null;
    viewRlSoundSetting.setOnClickListener(null);
    viewRlSoundSetting = null;
  }
}
