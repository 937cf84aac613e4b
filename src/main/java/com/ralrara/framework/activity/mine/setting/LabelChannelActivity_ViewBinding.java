/*
 * Binds LabelChannelActivity's title, the two label flow layouts, the operate button, the
 * followed-label heading and the back row, and wires the button and the back row to the activity's
 * onClick. Every lookup is required, so a missing id fails at bind time. The label items added
 * later are not bound here, because the activity sets itself as their listener directly.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.colorUI.widget.CustomFlowLayout;

public class LabelChannelActivity_ViewBinding implements Unbinder {
    private LabelChannelActivity target;

    private View rlBtnView;
    private View btnOperateView;

    @UiThread
    public LabelChannelActivity_ViewBinding(LabelChannelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LabelChannelActivity_ViewBinding(final LabelChannelActivity target, View source) {
        this.target = target;

        View view;
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
        target.myLabelContainer = Utils.findRequiredViewAsType(source, R.id.my_label_container, "field 'myLabelContainer'", CustomFlowLayout.class);
        target.hotLabelContainer = Utils.findRequiredViewAsType(source, R.id.hot_label_container, "field 'hotLabelContainer'", CustomFlowLayout.class);
        // This view is looked up once, cast to Button for the field, and also given the debounced
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_operate, "field 'btnOperate' and method 'onClick'");
        target.btnOperate = Utils.castView(view, R.id.btn_operate, "field 'btnOperate'", Button.class);
        btnOperateView = view;
        // Clicks reach onClick with btn_operate as the id, which toggles edit mode there.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.myLabelText = Utils.findRequiredViewAsType(source, R.id.my_label_text, "field 'myLabelText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onClick'");
        target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
        rlBtnView = view;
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
        LabelChannelActivity target = this.target;
        // A second unbind throws here instead of failing on views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headTitle = null;
        target.myLabelContainer = null;
        target.hotLabelContainer = null;
        target.btnOperate = null;
        target.myLabelText = null;
        target.rlBtn = null;

        // Only the two listeners set here are removed; the listeners on label items are set by the
        // activity.
        btnOperateView.setOnClickListener(null);
        btnOperateView = null;
        rlBtnView.setOnClickListener(null);
        rlBtnView = null;
    }
}
