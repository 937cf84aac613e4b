/*
 * Connects ChangeBindMobileNoActivity's fields to the views in its layout and sends clicks from
 * four views to the activity's single onClick handler. The one-argument constructor searches from
 * the window's decor view, so it must run after the activity has set its content view. Every
 * lookup is a required one, so a layout missing any of these ids fails at bind time instead of
 * leaving a null field. unbind reverses this work and may be called only once.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class ChangeBindMobileNoActivity_ViewBinding implements Unbinder {
    private ChangeBindMobileNoActivity target;

    /**
     * These clicked views are kept here only so unbind can detach their listeners; rl_btn and
     * btn_submit have no field on the activity itself.
     */
    private View tvGetOldSmsView;
    private View tvGetNewSmsView;
    private View rlBtnView;
    private View btnSubmitView;

    @UiThread
    public ChangeBindMobileNoActivity_ViewBinding(ChangeBindMobileNoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeBindMobileNoActivity_ViewBinding(final ChangeBindMobileNoActivity target, View source) {
        this.target = target;

        View view;
        target.etOldMobile = Utils.findRequiredViewAsType(source, R.id.et_old_mobile, "field 'etOldMobile'", EditText.class);
        target.etOldSms = Utils.findRequiredViewAsType(source, R.id.et_old_sms, "field 'etOldSms'", EditText.class);
        // This view is both assigned to a field and given a listener, so one lookup serves both,
        // and the result is cast to TextView separately.
        view = Utils.findRequiredView(source, R.id.tv_get_old_sms, "field 'tvGetOldSms' and method 'onClick'");
        target.tvGetOldSms = Utils.castView(view, R.id.tv_get_old_sms, "field 'tvGetOldSms'", TextView.class);
        tvGetOldSmsView = view;
        // All four debounced listeners call the same onClick with the clicked view, so the
        // activity has to tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etNewMobile = Utils.findRequiredViewAsType(source, R.id.et_new_mobile, "field 'etNewMobile'", EditText.class);
        target.etNewSms = Utils.findRequiredViewAsType(source, R.id.et_new_sms, "field 'etNewSms'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_new_sms, "field 'tvGetNewSms' and method 'onClick'");
        target.tvGetNewSms = Utils.castView(view, R.id.tv_get_new_sms, "field 'tvGetNewSms'", TextView.class);
        tvGetNewSmsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
        rlBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        btnSubmitView = view;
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
        ChangeBindMobileNoActivity target = this.target;
        // Clearing target first makes a second unbind throw here instead of writing to fields that
        // were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etOldMobile = null;
        target.etOldSms = null;
        target.tvGetOldSms = null;
        target.etNewMobile = null;
        target.etNewSms = null;
        target.tvGetNewSms = null;
        target.headTitle = null;

        // The listeners are removed so the views stop holding the anonymous listeners, each of
        // which references the activity.
        tvGetOldSmsView.setOnClickListener(null);
        tvGetOldSmsView = null;
        tvGetNewSmsView.setOnClickListener(null);
        tvGetNewSmsView = null;
        rlBtnView.setOnClickListener(null);
        rlBtnView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
