/*
 * ButterKnife binder for SnapshotActivity. The constructor finds the snapshot image, the share
 * layout and the QR image and stores them in the activity's fields. It then attaches a debounced
 * click listener to each of the four buttons, and each listener forwards to the activity's
 * onClick. unbind undoes both steps.
 */
package com.ralrara.framework.new2023.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class SnapshotActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binder as unbound, so a second unbind throws
   * IllegalStateException.
   */
  private SnapshotActivity target;

  /**
   * The button views are kept only so that unbind can remove their listeners.
   */
  private View wechatButton;

  private View wechatMomentsButton;

  private View saveImageButton;

  private View backButton;

  @UiThread
  public SnapshotActivity_ViewBinding(SnapshotActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SnapshotActivity_ViewBinding(final SnapshotActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is missing or has the wrong type, and the quoted text names the
    // field in that error.
    target.webViewImg = Utils.findRequiredViewAsType(source, R.id.webView_img, "field 'webViewImg'", ImageView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.shareLayout, "field 'shareLayout'", LinearLayout.class);
    target.qrImageView = Utils.findRequiredViewAsType(source, R.id.qr_iv, "field 'qrImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wechate_btn, "method 'onClick'");
    wechatButton = view;
    // Debouncing ignores rapid repeat clicks, so a double tap does not start two shares or two
    // saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_moments_btn, "method 'onClick'");
    wechatMomentsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_image_btn, "method 'onClick'");
    saveImageButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies to a local so the field can be cleared first, which makes any later unbind call fail
    // at the check.
    SnapshotActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewImg = null;
    target.shareLayout = null;
    target.qrImageView = null;

    // Removes each listener before dropping the view, so the views no longer refer to the activity
    // through the forwarding listeners.
    wechatButton.setOnClickListener(null);
    wechatButton = null;
    wechatMomentsButton.setOnClickListener(null);
    wechatMomentsButton = null;
    saveImageButton.setOnClickListener(null);
    saveImageButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
  }
}
