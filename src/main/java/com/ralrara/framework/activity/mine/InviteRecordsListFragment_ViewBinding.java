/*
 * Binds the views of an invite-records list fragment to that fragment's fields and sends taps on
 * two of them to the fragment's onClick. The constructor looks up each view by resource id in the
 * source view, and ButterKnife's required-view lookup throws if an id is missing or has the wrong
 * type. The two clickable views are also kept in private fields so that unbind can detach their
 * listeners. unbind is meant to run once, after the fragment's view is no longer used.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

import pl.droidsonroids.gif.GifImageView;

public class InviteRecordsListFragment_ViewBinding implements Unbinder {
  private InviteRecordsListFragment target;

  /**
   * Kept only so unbind can remove the click listener this binding set on the no-network text
   * view.
   */
  private View viewNoNetwork;

  /**
   * Kept only so unbind can remove the click listener from the view that has no field of its own.
   */
  private View viewImmediatelyOnclick;

  @UiThread
  public InviteRecordsListFragment_ViewBinding(final InviteRecordsListFragment target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.llNoNetLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetLayout'", LinearLayout.class);
    // This view is both a field and a click source, so it is found untyped first, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvRefreshData' and method 'onClick'");
    target.tvRefreshData = Utils.castView(view, R.id.tv_no_network, "field 'tvRefreshData'", TextView.class);
    viewNoNetwork = view;
    // DebouncingOnClickListener merges a burst of rapid taps into a single doClick, so onClick is
    // not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, R.id.load_more_pb, "field 'pb'", ProgressBar.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.rlNoRecords = Utils.findRequiredViewAsType(source, R.id.rl_no_records, "field 'rlNoRecords'", RelativeLayout.class);
    // This view is bound only for its click; the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.tv_immediately_onclick, "method 'onClick'");
    viewImmediatelyOnclick = view;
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
    InviteRecordsListFragment target = this.target;
    // target is cleared on the next line, so a second unbind call fails here rather than nulling
    // fields on a detached fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.swipeContainer = null;
    target.llNoNetLayout = null;
    target.tvRefreshData = null;
    target.pb = null;
    target.gifLoading = null;
    target.rlError = null;
    target.rlNoRecords = null;

    // The anonymous listeners capture the fragment, so they are removed to stop the views from
    // keeping it reachable.
    viewNoNetwork.setOnClickListener(null);
    viewNoNetwork = null;
    viewImmediatelyOnclick.setOnClickListener(null);
    viewImmediatelyOnclick = null;
  }
}
