/*
 * ButterKnife binder for NotificationDialog. It binds the title, the text and the ll_dialog
 * container, and sends container clicks to the dialog's onClick through a debouncing listener.
 * unbind clears the three fields and the listener, and throws if called twice.
 */
package com.ralrara.framework.widgit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class NotificationDialog_ViewBinding implements Unbinder {
  private NotificationDialog target;

  /**
   * Held so unbind can detach the click listener from the same view.
   */
  private View llDialogView;

  @UiThread
  public NotificationDialog_ViewBinding(NotificationDialog target) {
    // Searches the dialog's decor view, so the content view must be set first, as init does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationDialog_ViewBinding(final NotificationDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // A required view: if ll_dialog is absent, binding fails at once instead of leaving llDialog
    // null.
    view = Utils.findRequiredView(source, R.id.ll_dialog, "field 'llDialog' and method 'onClick'");
    target.llDialog = Utils.castView(view, R.id.ll_dialog, "field 'llDialog'", LinearLayout.class);
    llDialogView = view;
    // Rapid repeat taps reach the dialog's onClick once, so one tap does not dismiss and jump
    // twice.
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
    NotificationDialog target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.llDialog = null;

    // Detaching the listener before dropping the view stops the view from keeping the dialog
    // reachable.
    llDialogView.setOnClickListener(null);
    llDialogView = null;
  }
}
