/*
 * Binds FontSizeActivity's title and its three size markers, and sends clicks from the back row
 * and the three size rows to the activity's onClick. Every lookup is required, so the layout must
 * contain all eight ids or binding fails. The decor-view constructor needs the content view in
 * place, which FontSizeActivity's onCreate sets before calling ButterKnife.bind. unbind clears the
 * fields and listeners and throws if it is called again.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class FontSizeActivity_ViewBinding implements Unbinder {
    private FontSizeActivity target;

    private View rlBtnView;
    private View rlNormalView;
    private View rlBigView;
    private View rlBigPlusView;

    @UiThread
    public FontSizeActivity_ViewBinding(FontSizeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FontSizeActivity_ViewBinding(final FontSizeActivity target, View source) {
        this.target = target;

        View view;
        target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
        // The markers are bound as plain View because the activity only changes their visibility.
        target.ivBig = Utils.findRequiredView(source, R.id.iv_big, "field 'ivBig'");
        target.ivNormal = Utils.findRequiredView(source, R.id.iv_normal, "field 'ivNormal'");
        target.ivBigPlus = Utils.findRequiredView(source, R.id.iv_big_plus, "field 'ivBigPlus'");
        // The clickable rows are kept only in this binding's fields, since the activity declares
        // no fields for them, so unbind can still detach them.
        view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
        rlBtnView = view;
        // Each debounced listener forwards the clicked view to onClick, which switches on the
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_noraml, "method 'onClick'");
        rlNormalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_big, "method 'onClick'");
        rlBigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_big_plus, "method 'onClick'");
        rlBigPlusView = view;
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
        FontSizeActivity target = this.target;
        // A null target means unbind has already run; the check turns a double call into a clear
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headTitle = null;
        target.ivBig = null;
        target.ivNormal = null;
        target.ivBigPlus = null;

        rlBtnView.setOnClickListener(null);
        rlBtnView = null;
        rlNormalView.setOnClickListener(null);
        rlNormalView = null;
        rlBigView.setOnClickListener(null);
        rlBigView = null;
        rlBigPlusView.setOnClickListener(null);
        rlBigPlusView = null;
    }
}
