/*
 * Wires BindingPhoneActivity to its layout: the constructor looks up four views by id, stores them
 * in the activity's fields, and routes clicks on the SMS, submit and back views to the activity's
 * onClick through debouncing listeners. The three clickable views are kept here only so unbind can
 * detach their listeners. Construction and unbind form a one-time pair: unbind clears the target
 * reference, so a second call throws.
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

public class BindingPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks bindings already released.
   */
  private BindingPhoneActivity target;

  private View smsBtnView;

  private View submitBtnView;

  private View backBtnView;

  @UiThread
  public BindingPhoneActivity_ViewBinding(BindingPhoneActivity target) {
    // With no explicit root, views are looked up from the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingPhoneActivity_ViewBinding(final BindingPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEditText'", EditText.class);
    target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEditText'", EditText.class);
    // findRequiredView throws if the id is absent from the layout, so a missing view fails at bind
    // time rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.sms_btn, "field 'mSmsBtn' and method 'onClick'");
    target.mSmsBtn = Utils.castView(view, R.id.sms_btn, "field 'mSmsBtn'", TextView.class);
    smsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitExtView' and method 'onClick'");
    target.mSubmitExtView = Utils.castView(view, R.id.submit_btn, "field 'mSubmitExtView'", TextView.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is bound only for clicks, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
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
    BindingPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEditText = null;
    target.mCodeEditText = null;
    target.mSmsBtn = null;
    target.mSubmitExtView = null;

    // Detaching listeners stops later clicks from calling onClick on the released activity.
    smsBtnView.setOnClickListener(null);
    smsBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
