/*
 * Sets the fragment's view fields from a given hierarchy, and routes clicks on the retry text to
 * the fragment's onClick; unbind reverses both. The constructor looks up each id in source through
 * the required-view helpers, which throw when a view is missing or has the wrong type. It also
 * keeps the clickable view so that unbind can detach its listener. Each instance can be unbound
 * once; a second call throws.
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

import pl.droidsonroids.gif.GifImageView;

public class SubscriptionLibraryFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null value is what marks this binding as already released.
   */
  private SubscriptionLibraryFragment target;

  /**
   * Kept only so that unbind can remove the click listener it installed.
   */
  private View noNetworkView;

  @UiThread
  public SubscriptionLibraryFragment_ViewBinding(final SubscriptionLibraryFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'ivNoNetwork'", ImageView.class);
    target.tvNoNetworkTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_network_title, "field 'tvNoNetworkTitle'", TextView.class);
    target.tvNoNetworkDesc = Utils.findRequiredViewAsType(source, R.id.tv_no_network_desc, "field 'tvNoNetworkDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onClick'");
    target.tvNoNetwork = Utils.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'", TextView.class);
    noNetworkView = view;
    // The debouncing listener drops a click that follows another before the next frame, so a
    // double tap starts only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionLibraryFragment target = this.target;
    // The fragment creates a new binding on each onCreateView and unbinds it in onDestroyView, so
    // each instance sees a single unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivNoNetwork = null;
    target.tvNoNetworkTitle = null;
    target.tvNoNetworkDesc = null;
    target.tvNoNetwork = null;
    target.llNoNetwork = null;
    target.gifLoading = null;
    target.tvError = null;
    target.rlError = null;
    target.refreshLayout = null;

    // Removing the listener stops the retry view from holding a reference to the fragment after
    // unbinding.
    noNetworkView.setOnClickListener(null);
    noNetworkView = null;
  }
}
