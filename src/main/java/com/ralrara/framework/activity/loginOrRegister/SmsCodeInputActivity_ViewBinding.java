/*
 * Binds SmsCodeInputActivity's views and click handling by hand. The constructor looks up each
 * view under the given root, stores it in the activity's fields and routes clicks on the login
 * button, resend label and close icon to the activity's onClick. unbind reverses all of this and
 * may run only once.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class SmsCodeInputActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private SmsCodeInputActivity target;

  /**
   * Clicked views are kept so unbind can remove their listeners; the close icon has no activity
   * field, so closeView is its only reference.
   */
  private View loginView;

  private View getSmsView;

  private View closeView;

  @UiThread
  public SmsCodeInputActivity_ViewBinding(SmsCodeInputActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsCodeInputActivity_ViewBinding(final SmsCodeInputActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field if the id is missing or
    // the view has another type.
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.edtVerify = Utils.findRequiredViewAsType(source, R.id.edt_verify, "field 'edtVerify'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.user_tv_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.user_tv_login, "field 'btnLogin'", TextView.class);
    loginView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // released, then forwards the click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_sms, "field 'tvGetSms' and method 'onClick'");
    target.tvGetSms = Utils.castView(view, R.id.tv_get_sms, "field 'tvGetSms'", TextView.class);
    getSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close icon is looked up only for its click; no field receives it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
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
    SmsCodeInputActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMobile = null;
    target.edtVerify = null;
    target.btnLogin = null;
    target.tvGetSms = null;

    // Listeners are removed so the views no longer reference the activity.
    loginView.setOnClickListener(null);
    loginView = null;
    getSmsView.setOnClickListener(null);
    getSmsView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
