/*
 * Binds the views of the MyCommentActivity layout into its nine fields. It also sends clicks on
 * rl_btn and tv_no_network to target.onClick through debounced listeners. The one-argument
 * constructor binds against the activity's window decor view, so it needs setContentView to have
 * run first. unbind clears the fields and listeners once; a second call throws
 * IllegalStateException.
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

public class MyCommentActivity_ViewBinding implements Unbinder {
  private MyCommentActivity target;

  /**
   * These two fields are kept only so unbind can detach their listeners.
   */
  private View rlBtnView;

  private View tvNoNetworkView;

  @UiThread
  public MyCommentActivity_ViewBinding(MyCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if the id is missing or the view has another type, so
   * the layout must contain all nine views with matching classes.
   */
  @UiThread
  public MyCommentActivity_ViewBinding(final MyCommentActivity target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", PullToLoadRecyclerView.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.tvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_data_title, "field 'tvNoDataTitle'", TextView.class);
    target.tvNoDataDesc = Utils.findRequiredViewAsType(source, R.id.tv_no_data_desc, "field 'tvNoDataDesc'", TextView.class);
    target.tvImmediatelyOnclick = Utils.findRequiredViewAsType(source, R.id.tv_immediately_onclick, "field 'tvImmediatelyOnclick'", TextView.class);
    target.rlNoRecords = Utils.findRequiredViewAsType(source, R.id.rl_no_records, "field 'rlNoRecords'", RelativeLayout.class);
    // rl_btn and tv_no_network get no activity field, only a listener forwarding to onClick, where
    // the activity tells them apart by id.
    view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    rlBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onClick'");
    tvNoNetworkView = view;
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
    MyCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.gifLoading = null;
    target.llNoNetwork = null;
    target.rvContent = null;
    target.rlError = null;
    target.tvNoDataTitle = null;
    target.tvNoDataDesc = null;
    target.tvImmediatelyOnclick = null;
    target.rlNoRecords = null;

    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
    tvNoNetworkView.setOnClickListener(null);
    tvNoNetworkView = null;
  }
}
