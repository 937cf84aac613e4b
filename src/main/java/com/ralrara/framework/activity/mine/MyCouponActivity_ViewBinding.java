/*
 * Binds MyCouponActivity's views for ButterKnife. The constructor finds each required view under
 * the source root, casts it and stores it in the activity's fields. It also attaches debounced
 * click listeners that forward to onViewClicked. unbind clears those fields and listeners.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  /**
   * These view references are kept so unbind can detach the listeners. tv_no_network has no
   * matching field on the activity.
   */
  private View rlBtnView;
  private View tvGoView;
  private View tvNoNetworkView;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type stops binding with an error that includes the quoted
    // description.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
    target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    rlBtnView = view;
    // The debouncing listener drops a click that arrives right after another, which keeps a double
    // tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", PullToLoadRecyclerView.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.layoutNotVote = Utils.findRequiredViewAsType(source, R.id.layout_not_vote, "field 'layoutNotVote'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'tvGo' and method 'onViewClicked'");
    target.tvGo = Utils.castView(view, R.id.tv_go, "field 'tvGo'", TextView.class);
    tvGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click listener is attached here, since the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
    tvNoNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.rlBtn = null;
    target.rvContent = null;
    target.gifLoading = null;
    target.llNoNetwork = null;
    target.rlError = null;
    target.layoutNotVote = null;
    target.tvGo = null;

    // Detaching the listeners drops their references to the activity.
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
    tvGoView.setOnClickListener(null);
    tvGoView = null;
    tvNoNetworkView.setOnClickListener(null);
    tvNoNetworkView = null;
  }
}
