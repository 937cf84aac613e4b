/*
 * ButterKnife binder for NotificationDialogImage. It finds the title, text and image views and the
 * ll_dialog container in the source view, assigns them to the dialog's fields, and routes
 * container clicks to the dialog's onClick. unbind nulls those fields, detaches the click listener
 * and can run only once.
 */
package com.ralrara.framework.widgit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class NotificationDialogImage_ViewBinding implements Unbinder {
  private NotificationDialogImage target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View llDialogView;

  @UiThread
  public NotificationDialogImage_ViewBinding(NotificationDialogImage target) {
    // Uses the dialog's decor view as the search root, so setContentView must already have run, as
    // init does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationDialogImage_ViewBinding(final NotificationDialogImage target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    // The description names both the field and the method, so a missing ll_dialog error reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.ll_dialog, "field 'llDialog' and method 'onClick'");
    target.llDialog = Utils.castView(view, R.id.ll_dialog, "field 'llDialog'", LinearLayout.class);
    llDialogView = view;
    // The debouncing listener collapses rapid repeat taps into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDialogImage target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.ivContent = null;
    target.llDialog = null;

    // Clearing the listener stops the view from holding the dialog through the anonymous listener.
    llDialogView.setOnClickListener(null);
    llDialogView = null;
  }
}
