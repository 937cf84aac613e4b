/*
 * Connects MyExchangeActivity's layout views to its fields and routes clicks on the back button
 * and the retry text to onViewClicked. The constructor looks up views under the given root, or
 * under the window's decor view when none is passed. It keeps the two clickable views so unbind
 * can detach their listeners. unbind nulls every field and may run only once.
 */
package com.ralrara.framework.activity.mine.integral;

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

public class MyExchangeActivity_ViewBinding implements Unbinder {
  private MyExchangeActivity target;

  /**
   * rlBtnView and tvNoNetworkView are kept only so unbind can remove their click listeners.
   */
  private View rlBtnView;

  private View tvNoNetworkView;

  @UiThread
  public MyExchangeActivity_ViewBinding(MyExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyExchangeActivity_ViewBinding(final MyExchangeActivity target, View source) {
    this.target = target;

    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    View view;
    // rl_btn is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
    target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    rlBtnView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, preventing double finish or double reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.tvNotData = Utils.findRequiredViewAsType(source, R.id.tv_not_data, "field 'tvNotData'", TextView.class);
    // tv_no_network has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
    tvNoNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyExchangeActivity target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.rlBtn = null;
    target.gifLoading = null;
    target.rcv = null;
    target.llNoNetwork = null;
    target.rlError = null;
    target.tvNotData = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // captured target.
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
    tvNoNetworkView.setOnClickListener(null);
    tvNoNetworkView = null;
  }
}
