/*
 * Connects CouponActivity's annotated view fields and click handler to the views of its layout,
 * and later releases them. The two-argument constructor finds each required view in a source view,
 * casts it to the field type and stores it on the target. It also attaches debounced click
 * listeners to the back button and the no-network retry text, both routed to onViewClicked. unbind
 * reverses all of this and may run only once.
 */
package com.ralrara.framework.activity.find;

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

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View rlBtnView;

  private View tvNoNetworkView;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // Uses the window's decor view as the source, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws if the id is absent or the view has another type; the
    // quoted description names the field in that error.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    // One lookup serves both the field and the click handler; the view is also kept in rlBtnView
    // so unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
    target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    rlBtnView = view;
    // The debouncing listener collapses rapid repeat clicks into a single onViewClicked call.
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
    // tv_no_network has no field on the activity; its view is kept only so its listener can be
    // removed later.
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
    CouponActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.rlBtn = null;
    target.rvContent = null;
    target.gifLoading = null;
    target.llNoNetwork = null;
    target.rlError = null;
    target.layoutNotVote = null;

    // Detaching the listeners drops their references to the activity held through the click
    // closures.
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
    tvNoNetworkView.setOnClickListener(null);
    tvNoNetworkView = null;
  }
}
