/*
 * Connects ModifiedNicknameDialog's views and clicks to the dialog. The constructor finds the
 * three required views by id, stores them in the dialog's fields, and sends clicks on both buttons
 * to the dialog's onClick through debouncing listeners. unbind() undoes all of this once, clearing
 * the fields and the listeners.
 */
package com.ralrara.framework.widgit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class ModifiedNicknameDialog_ViewBinding implements Unbinder {
  private ModifiedNicknameDialog target;

  private View btnCancelView;

  private View btnOkView;

  @UiThread
  public ModifiedNicknameDialog_ViewBinding(ModifiedNicknameDialog target) {
    // With no explicit root, views are searched in the dialog window's decor view, so the dialog's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifiedNicknameDialog_ViewBinding(final ModifiedNicknameDialog target, View source) {
    this.target = target;

    // A required lookup throws an exception naming the field if the id is missing or the view has
    // the wrong type, instead of leaving the field null.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap calls onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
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
    ModifiedNicknameDialog target = this.target;
    // A second unbind() throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.btnCancel = null;
    target.btnOk = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
