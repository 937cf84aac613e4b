/*
 * Looks up the views of the news list screen under the given root, checks their types and stores
 * them in the fragment's fields. It also forwards clicks on the no-network text to the fragment's
 * onClick(View). unbind() clears those fields and that listener, and it can be called only once.
 */
package com.ralrara.framework.activity.video;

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

public class LearningFragment_ViewBinding implements Unbinder {
  private LearningFragment target;

  /**
   * Kept so unbind() can remove the click listener after the fragment's tvNoNetwork has been
   * nulled.
   */
  private View noNetworkView;

  @UiThread
  public LearningFragment_ViewBinding(final LearningFragment target, View source) {
    this.target = target;

    View view;
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'ivNoNetwork'", ImageView.class);
    // Utils.findRequiredView throws IllegalStateException if the id is missing; the description
    // string only names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onClick'");
    target.tvNoNetwork = Utils.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'", TextView.class);
    noNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", PullToLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearningFragment target = this.target;
    // A second call throws because the target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifLoading = null;
    target.ivNoNetwork = null;
    target.tvNoNetwork = null;
    target.llNoNetwork = null;
    target.tvError = null;
    target.rlError = null;
    target.rvContent = null;

    // Removing the listener lets the view no longer reach the fragment through the anonymous
    // listener.
    noNetworkView.setOnClickListener(null);
    noNetworkView = null;
  }
}
