/*
 * Binds SignUpActivity's five view fields by resource id and routes clicks on the retry text view
 * to onViewClicked, keeping that view so unbind can remove its listener. Lookups default to the
 * window's decor view, so binding must follow setContentView. unbind clears the fields and may run
 * only once.
 */
package com.ralrara.framework.activity.find;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View tvNoNetworkView;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", PullToLoadRecyclerView.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.layoutNotVote = Utils.findRequiredViewAsType(source, R.id.layout_not_vote, "field 'layoutNotVote'", RelativeLayout.class);
    // tv_no_network has no activity field, so this reference is the only handle for detaching its
    // listener.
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
    SignUpActivity target = this.target;
    // Clearing target before nulling the fields lets a repeated unbind be detected and rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.gifLoading = null;
    target.llNoNetwork = null;
    target.rlError = null;
    target.layoutNotVote = null;

    tvNoNetworkView.setOnClickListener(null);
    tvNoNetworkView = null;
  }
}
