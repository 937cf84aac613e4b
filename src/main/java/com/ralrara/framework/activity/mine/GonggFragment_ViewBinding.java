/*
 * Fills GonggFragment's RecyclerView and SwipeRefreshLayout fields from the view tree the fragment
 * inflated, and nulls them on unbind. There is only the two-argument constructor, because a
 * fragment supplies its own root view. A missing or mistyped id throws at bind time. A second
 * unbind throws, because target was already cleared.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;

public class GonggFragment_ViewBinding implements Unbinder {
  private GonggFragment target;

  @UiThread
  public GonggFragment_ViewBinding(GonggFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GonggFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContent = null;
    target.swipeContainer = null;
  }
}
