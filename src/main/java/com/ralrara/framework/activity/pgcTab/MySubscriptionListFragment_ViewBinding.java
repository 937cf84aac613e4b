/*
 * Wires a MySubscriptionListFragment's views into its fields and sends taps on the tv_no_network
 * button to the fragment's onClick, then undoes both in unbind. The constructor finds each view by
 * id under the given root, and Utils fails there if a required view is missing or has the wrong
 * type. unbind nulls every bound field and removes the listener; it works once per binding, and a
 * second call throws IllegalStateException.
 */
package com.ralrara.framework.activity.pgcTab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySubscriptionListFragment_ViewBinding implements Unbinder {
  private MySubscriptionListFragment target;

  /**
   * Holds the retry button apart from the fragment's field so unbind can still detach its listener
   * after that field is nulled.
   */
  private View tvNoNetworkView;

  @UiThread
  public MySubscriptionListFragment_ViewBinding(final MySubscriptionListFragment fragment,
      View source) {
    this.target = fragment;

    View view;
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    fragment.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'ivNoNetwork'", ImageView.class);
    fragment.tvNoNetworkTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_network_title, "field 'tvNoNetworkTitle'", TextView.class);
    fragment.tvNoNetworkDesc = Utils.findRequiredViewAsType(source, R.id.tv_no_network_desc, "field 'tvNoNetworkDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onClick'");
    fragment.tvNoNetwork = Utils.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'", TextView.class);
    tvNoNetworkView = view;
    // The debouncing listener drops taps that come in quick succession, so a fast double tap on
    // the retry button reaches onClick once and does not start two count requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClick(v);
      }
    });
    fragment.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    fragment.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    fragment.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySubscriptionListFragment target = this.target;
    // Clearing target first makes a repeated unbind fail here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivNoNetwork = null;
    target.tvNoNetworkTitle = null;
    target.tvNoNetworkDesc = null;
    target.tvNoNetwork = null;
    target.llNoNetwork = null;
    target.tvError = null;
    target.rlError = null;
    target.refreshLayout = null;

    tvNoNetworkView.setOnClickListener(null);
    tvNoNetworkView = null;
  }
}
