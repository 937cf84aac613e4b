/*
 * ButterKnife binder for NotificationDialogGongG. It fills only the dialog's tvContent field from
 * the given root view, and unbind clears that field again.
 */
package com.ralrara.framework.widgit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;

public class NotificationDialogGongG_ViewBinding implements Unbinder {
  private NotificationDialogGongG target;

  @UiThread
  public NotificationDialogGongG_ViewBinding(NotificationDialogGongG target) {
    // Searches the dialog's decor view, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationDialogGongG_ViewBinding(NotificationDialogGongG target, View source) {
    this.target = target;

    // Fails at bind time if tv_content is missing or is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDialogGongG target = this.target;
    // Target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
