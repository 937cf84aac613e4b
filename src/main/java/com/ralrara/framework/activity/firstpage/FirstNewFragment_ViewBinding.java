/*
 * Binds FirstNewFragment's views from a given source view into the fragment's fields and sends
 * taps on ten clickable views to the fragment's onClick. Each clickable view is also kept in a
 * private field here, because unbind has to remove those listeners after the fragment's own fields
 * have been nulled. A required lookup throws at bind time when its id is missing from the source
 * or the view has the wrong type. unbind may run once; after that target is null and a second call
 * throws.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.ImageButton;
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
import com.google.android.material.appbar.AppBarLayout;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

import pl.droidsonroids.gif.GifImageView;

public class FirstNewFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as released.
     */
    private FirstNewFragment target;

    /**
     * There is one field per clickable view, holding the view whose listener unbind must remove.
     */
    private View viewRlSpeech;
    private View viewRlClose;
    private View viewTvNoNetwork;
    private View viewIvSearch;
    private View viewTvLbs;
    private View viewIvJiantou;
    private View viewTvLbsChange;
    private View viewIvLbsClose;
    private View viewReportBtn;
    private View viewPrePayBtn;

    @UiThread
    public FirstNewFragment_ViewBinding(final FirstNewFragment target, View source) {
        this.target = target;

        target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", LineTabIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", AnimatViewPager.class);
        target.ivSpeechClose = Utils.findRequiredViewAsType(source, R.id.iv_speech_close, "field 'ivSpeechClose'", ImageView.class);
        target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
        // This local holds each clickable view between the untyped lookup and the typed cast, so
        // the same object is stored in the fragment and remembered for unbind.
        View view;
        // The description names both the field and the method, so a failed lookup reports which
        // binding needed the view.
        view = Utils.findRequiredView(source, R.id.rl_speech, "field 'rlSpeech' and method 'onClick'");
        target.rlSpeech = Utils.castView(view, R.id.rl_speech, "field 'rlSpeech'", RelativeLayout.class)
        ;
        viewRlSpeech = view;
        // The listener calls the captured final target, not this.target, so it would still reach
        // the fragment after unbind nulls this.target; removing the listener in unbind is what
        // stops those calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_close, "field 'rlClose' and method 'onClick'");
        target.rlClose = Utils.castView(view, R.id.rl_close, "field 'rlClose'", RelativeLayout.class)
        ;
        viewRlClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handling are looked up and cast in one step.
        target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
        target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onClick'");
        target.tvNoNetwork = Utils.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'", TextView.class)
        ;
        viewTvNoNetwork = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
        target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class)
        ;
        viewIvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mMaskLayerView = Utils.findRequiredViewAsType(source, R.id.channel_mask_layer, "field 'mMaskLayerView'", ImageView.class);
        // cvFengexian is bound as a plain View, so no cast is applied; vPindaoLeft and
        // mNavigateLine below are handled the same way.
        target.cvFengexian = Utils.findRequiredView(source, R.id.cv_fengexian, "field 'cvFengexian'");
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'rlTopBar'", RelativeLayout.class);
        target.indexpageNavigateLayout = Utils.findRequiredViewAsType(source, R.id.indexpage_navigate_layout, "field 'indexpageNavigateLayout'", RelativeLayout.class);
        target.vPindaoLeft = Utils.findRequiredView(source, R.id.v_pindao_left, "field 'vPindaoLeft'");
        target.mNavigateLine = Utils.findRequiredView(source, R.id.navigate_tab_underline, "field 'mNavigateLine'");
        target.ivLbs = Utils.findRequiredViewAsType(source, R.id.iv_lbs, "field 'ivLbs'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_lbs, "field 'tvLbs' and method 'onClick'");
        target.tvLbs = Utils.castView(view, R.id.tv_lbs, "field 'tvLbs'", TextView.class)
        ;
        viewTvLbs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_jiantou, "field 'ivJiantou' and method 'onClick'");
        target.ivJiantou = Utils.castView(view, R.id.iv_jiantou, "field 'ivJiantou'", ImageView.class)
        ;
        viewIvJiantou = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'ivNoNetwork'", ImageView.class);
        target.tvLbsLacation = Utils.findRequiredViewAsType(source, R.id.tv_lbs_lacation, "field 'tvLbsLacation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_lbs_change, "field 'tvLbsChange' and method 'onClick'");
        target.tvLbsChange = Utils.castView(view, R.id.tv_lbs_change, "field 'tvLbsChange'", TextView.class)
        ;
        viewTvLbsChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_lbs_close, "field 'ivLbsClose' and method 'onClick'");
        target.ivLbsClose = Utils.castView(view, R.id.iv_lbs_close, "field 'ivLbsClose'", ImageView.class)
        ;
        viewIvLbsClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llLayoutLbs = Utils.findRequiredViewAsType(source, R.id.ll_layout_lbs, "field 'llLayoutLbs'", LinearLayout.class);
        // The fully qualified name and the imported AppBarLayout refer to the same class.
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'mAppBarLayout'", com.google.android.material.appbar.AppBarLayout.class);
        target.mTopBg = Utils.findRequiredViewAsType(source, R.id.top_bg, "field 'mTopBg'", ImageView.class);
        target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mMainLayout'", RelativeLayout.class);
        // The ib_report id is stored in the field mReportBtn; field names need not match the ids.
        view = Utils.findRequiredView(source, R.id.ib_report, "field 'mReportBtn' and method 'onClick'");
        target.mReportBtn = Utils.castView(view, R.id.ib_report, "field 'mReportBtn'", ImageButton.class)
        ;
        viewReportBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pre_pay_btn, "field 'prePayBtn' and method 'onClick'");
        // prePayBtn is the last binding, and its listener is set the same way as the others.
        target.prePayBtn = Utils.castView(view, R.id.pre_pay_btn, "field 'prePayBtn'", ImageView.class);
        viewPrePayBtn = view;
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
        FirstNewFragment target = this.target;
        // A second call finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled, clickable ones included, so the
        // fragment holds no views after unbinding.
        target.pageIndicator = null;
        target.viewPager = null;
        target.ivSpeechClose = null;
        target.tvCurrent = null;
        target.rlSpeech = null;
        target.rlClose = null;
        target.llNoNetwork = null;
        target.gifLoading = null;
        target.tvNoNetwork = null;
        target.ivSearch = null;
        target.mMaskLayerView = null;
        target.cvFengexian = null;
        target.ivLogo = null;
        target.rlTopBar = null;
        target.indexpageNavigateLayout = null;
        target.vPindaoLeft = null;
        target.mNavigateLine = null;
        target.ivLbs = null;
        target.tvLbs = null;
        target.ivJiantou = null;
        target.ivNoNetwork = null;
        target.tvLbsLacation = null;
        target.tvLbsChange = null;
        target.ivLbsClose = null;
        target.llLayoutLbs = null;
        target.mAppBarLayout = null;
        target.mTopBg = null;
        target.mMainLayout = null;
        target.mReportBtn = null;
        target.prePayBtn = null;

        // The listeners are detached through the remembered views because the fragment's fields
        // were already nulled above.
        viewRlSpeech.setOnClickListener(null);
        viewRlSpeech = null;
        viewRlClose.setOnClickListener(null);
        viewRlClose = null;
        viewTvNoNetwork.setOnClickListener(null);
        viewTvNoNetwork = null;
        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;
        viewTvLbs.setOnClickListener(null);
        viewTvLbs = null;
        viewIvJiantou.setOnClickListener(null);
        viewIvJiantou = null;
        viewTvLbsChange.setOnClickListener(null);
        viewTvLbsChange = null;
        viewIvLbsClose.setOnClickListener(null);
        viewIvLbsClose = null;
        viewReportBtn.setOnClickListener(null);
        viewReportBtn = null;
        viewPrePayBtn.setOnClickListener(null);
        viewPrePayBtn = null;
    }
}
