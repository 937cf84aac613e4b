/*
 * Connects a LoadingActivity to its inflated layout and later disconnects it. The constructor
 * looks up each required view by id under a root view and stores it in the activity's fields. For
 * the three clickable views it also attaches a listener that forwards to LoadingActivity.onClick.
 * Those three views are kept in private fields, so unbind can still detach their listeners after
 * it has nulled the activity's own references. The constructor must run after the layout is
 * inflated, and unbind may run only once.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.widgit.viewpagelib.indicator.ZoomIndicator;
import com.ralrara.framework.widgit.viewpagelib.view.GlideViewPager;

import pl.droidsonroids.gif.GifImageView;

public class LoadingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; null afterwards marks the binding as cleared.
   */
  private LoadingActivity target;

  /**
   * This field and the two below exist only so unbind can remove the click listeners from the same
   * view objects.
   */
  private View viewImgLoading;

  private View viewTvLastTime;

  private View viewBtnSplaseStart;

  @UiThread
  public LoadingActivity_ViewBinding(LoadingActivity target) {
    // Searches from the window's decor view, so it works only after setContentView has inflated
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingActivity_ViewBinding(final LoadingActivity target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first because the same object needs both a typed field and a
    // listener. Views without a listener use findRequiredViewAsType in one step, which fails if
    // the id is absent or the type does not match.
    view = Utils.findRequiredView(source, R.id.img_loading, "field 'imgLoading' and method 'onClick'");
    target.imgLoading = Utils.castView(view, R.id.img_loading, "field 'imgLoading'", GifImageView.class);
    viewImgLoading = view;
    // Each of the three listeners calls the single LoadingActivity.onClick, which has to tell the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLaunch = Utils.findRequiredViewAsType(source, R.id.tv_launch, "field 'tvLaunch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_last_time, "field 'tvLastTime' and method 'onClick'");
    target.tvLastTime = Utils.castView(view, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    viewTvLastTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivTvMessage = Utils.findRequiredViewAsType(source, R.id.iv_tv_message, "field 'ivTvMessage'", ImageView.class);
    target.imgLoadingLogo = Utils.findRequiredViewAsType(source, R.id.img_loading_logo, "field 'imgLoadingLogo'", ImageView.class);
    target.rlLoadiongMask = Utils.findRequiredViewAsType(source, R.id.rl_loadiong_mask, "field 'rlLoadiongMask'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.vpSplase = Utils.findRequiredViewAsType(source, R.id.vp_splase, "field 'vpSplase'", GlideViewPager.class);
    target.rlGuide = Utils.findRequiredViewAsType(source, R.id.rl_guide, "field 'rlGuide'", RelativeLayout.class);
    target.layoutSplaseBottom = Utils.findRequiredViewAsType(source, R.id.layout_splase_bottom, "field 'layoutSplaseBottom'", ZoomIndicator.class);
    view = Utils.findRequiredView(source, R.id.btn_splase_start, "field 'btnSplaseStart' and method 'onClick'");
    target.btnSplaseStart = Utils.castView(view, R.id.btn_splase_start, "field 'btnSplaseStart'", TextView.class);
    viewBtnSplaseStart = view;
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
    LoadingActivity target = this.target;
    // A second call throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.imgLoading = null;
    target.tvLaunch = null;
    target.tvLastTime = null;
    target.ivTvMessage = null;
    target.imgLoadingLogo = null;
    target.rlLoadiongMask = null;
    target.rlLoading = null;
    target.vpSplase = null;
    target.rlGuide = null;
    target.layoutSplaseBottom = null;
    target.btnSplaseStart = null;

    // Listeners are removed through the saved views because the activity fields that held them
    // were nulled above.
    viewImgLoading.setOnClickListener(null);
    viewImgLoading = null;
    viewTvLastTime.setOnClickListener(null);
    viewTvLastTime = null;
    viewBtnSplaseStart.setOnClickListener(null);
    viewBtnSplaseStart = null;
  }
}
