/*
 * Binds ExternalWebActivity's annotated views to its fields by resource id and routes taps on the
 * left and right toolbar buttons to the activity's onClick. The one-argument constructor searches
 * the window's decor view. unbind clears every field and listener once; a second call throws
 * IllegalStateException.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class ExternalWebActivity_ViewBinding implements Unbinder {
    private ExternalWebActivity target;

    /**
     * Kept so unbind can detach the listeners it set. The left button has no field in the
     * activity, so viewIvLeft is the only reference to it.
     */
    private View viewIvRight;
    private View viewIvLeft;

    @UiThread
    public ExternalWebActivity_ViewBinding(ExternalWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExternalWebActivity_ViewBinding(final ExternalWebActivity target, View source) {
        this.target = target;

        target.llWebContral = Utils.findRequiredViewAsType(source, R.id.ll_web_contral, "field 'llWebContral'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class)
        ;
        viewIvRight = view;
        // The debouncing listener forwards the tap to onClick while filtering rapid repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
        target.headLayoutImg = Utils.findRequiredViewAsType(source, R.id.head_layout_img, "field 'headLayoutImg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        viewIvLeft = view;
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
        ExternalWebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llWebContral = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.main = null;
        target.headLayoutImg = null;

        // Listeners are removed so the views no longer hold the captured activity, and the stored
        // references are then dropped.
        viewIvRight.setOnClickListener(null);
        viewIvRight = null;
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
    }
}
