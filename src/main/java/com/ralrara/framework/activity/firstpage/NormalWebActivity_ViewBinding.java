/*
 * Binds NormalWebActivity's annotated fields to views in a source view and routes clicks on five
 * views to the activity's onClick. The constructor looks up each view by ID, fails when a required
 * view is absent or of the wrong type, and keeps click views so they can be detached later. unbind
 * is the matching teardown: it nulls every bound field on the activity, removes each listener and
 * clears this binding's references, and it may be called only once.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class NormalWebActivity_ViewBinding implements Unbinder {
    private NormalWebActivity target;

    private View ivBackView;
    private View ivCloseView;

    private View ivMoreView;
    private View ivSelectView;

    private View btnAgreeView;

    @UiThread
    public NormalWebActivity_ViewBinding(NormalWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NormalWebActivity_ViewBinding(final NormalWebActivity target, View source) {
        this.target = target;
        target.llWebContral = Utils.findRequiredViewAsType(source, R.id.ll_web_contral, "field 'llWebContral'", LinearLayout.class);
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", ConstraintLayout.class);
        // Fetched as a plain View first so the same reference serves both the typed field and the
        // listener that is removed in unbind.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Debounced listeners drop rapid repeat clicks; each one forwards the clicked view to
        // target.onClick, which dispatches on the view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.headLayoutImg = Utils.findRequiredViewAsType(source, R.id.head_layout_img, "field 'headLayoutImg'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        ivMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mNavigateTitleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'mNavigateTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
        target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        ivSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llAgreementAgree = Utils.findRequiredViewAsType(source, R.id.ll_agreement_agree, "field 'llAgreementAgree'", LinearLayout.class);
        // btn_agree has no field on the activity, only a click listener, so it is kept here just
        // to detach it later.
        view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
        btnAgreeView = view;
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
        NormalWebActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.llWebContral = null;
        target.main = null;
        target.ivBack = null;
        target.ivClose = null;
        target.headLayoutImg = null;
        target.ivMore = null;
        target.mNavigateTitleTv = null;
        target.ivSelect = null;
        target.llAgreementAgree = null;

        // Removing the listeners drops their references to the activity, so the views no longer
        // keep it reachable after unbinding.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;

        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        ivSelectView.setOnClickListener(null);
        ivSelectView = null;

        btnAgreeView.setOnClickListener(null);
        btnAgreeView = null;
    }
}
