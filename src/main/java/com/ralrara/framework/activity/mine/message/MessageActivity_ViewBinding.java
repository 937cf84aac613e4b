/*
 * Binds MessageActivity's views by id from a source view into its fields, and routes clicks on the
 * back button and the no-network retry view to onViewClicked. The one-argument constructor
 * searches the activity window's decor view. unbind undoes all of this and may run only once.
 */
package com.ralrara.framework.activity.mine.message;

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
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * These two views are kept only so unbind can detach their click listeners.
   */
  private View rlBtnView;

  private View noNetworkView;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    // One lookup serves both the rlBtn field and its click listener; the description names both
    // for the error raised if the id is missing.
    View view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
    target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    rlBtnView = view;
    // The debouncing listener drops a click arriving right after another before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", PullToLoadRecyclerView.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.tvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_data_title, "field 'tvNoDataTitle'", TextView.class);
    target.tvNoDataDesc = Utils.findRequiredViewAsType(source, R.id.tv_no_data_desc, "field 'tvNoDataDesc'", TextView.class);
    target.tvImmediatelyOnclick = Utils.findRequiredViewAsType(source, R.id.tv_immediately_onclick, "field 'tvImmediatelyOnclick'", TextView.class);
    target.rlNoRecords = Utils.findRequiredViewAsType(source, R.id.rl_no_records, "field 'rlNoRecords'", RelativeLayout.class);
    target.ivTvNoData = Utils.findRequiredViewAsType(source, R.id.iv_tv_no_data, "field 'ivTvNoData'", ImageView.class);
    // The retry view is looked up only to attach a listener, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
    noNetworkView = view;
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
    MessageActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.rlBtn = null;
    target.rvContent = null;
    target.gifLoading = null;
    target.llNoNetwork = null;
    target.rlError = null;
    target.tvNoDataTitle = null;
    target.tvNoDataDesc = null;
    target.tvImmediatelyOnclick = null;
    target.rlNoRecords = null;
    target.ivTvNoData = null;

    // Detaching the listeners drops the views' references to the activity, which the anonymous
    // callbacks capture.
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
    noNetworkView.setOnClickListener(null);
    noNetworkView = null;
  }
}
