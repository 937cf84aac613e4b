/*
 * Connects BindMobileNoActivity to its layout. It looks up the two input fields, the get-code
 * label, the submit button and the title by id in the source view, and sends clicks on the label,
 * the button and rl_btn to the activity's onClick through debouncing listeners. The label and
 * button are stored both on the activity and here, while rl_btn is kept only here so its listener
 * can be removed. unbind nulls target first, so a second call throws; it then clears the
 * activity's fields and detaches every listener.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class BindMobileNoActivity_ViewBinding implements Unbinder {
  private BindMobileNoActivity target;

  private View tvGetSmsView;
  private View btnSubmitView;
  private View rlBtnView;

  @UiThread
  public BindMobileNoActivity_ViewBinding(BindMobileNoActivity target
      ) {
    // The default source is the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileNoActivity_ViewBinding(final BindMobileNoActivity target, View source
      ) {
    this.target = target;

    View view;
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    target.etSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'etSms'", EditText.class);
    // One lookup serves both the field and the click binding. castView then checks that the view
    // is a TextView and names the field in its error if it is not.
    view = Utils.findRequiredView(source, R.id.tv_get_sms, "field 'tvGetSms' and method 'onClick'");
    target.tvGetSms = Utils.castView(view, R.id.tv_get_sms, "field 'tvGetSms'", TextView.class);
    tvGetSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This follows the same pattern as tv_get_sms, with the cast checked against Button.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    // rl_btn has no field on the activity, so the view is held here only for unbind.
    view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    rlBtnView = view;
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
    BindMobileNoActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTel = null;
    target.etSms = null;
    target.tvGetSms = null;
    target.btnSubmit = null;
    target.headTitle = null;

    // Detaching the listeners drops the anonymous classes that capture the activity, so the views
    // stop referencing it.
    tvGetSmsView.setOnClickListener(null);
    tvGetSmsView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
  }
}
