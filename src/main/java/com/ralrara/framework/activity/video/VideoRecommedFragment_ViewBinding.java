/*
 * Fills VideoRecommedFragment.rcv from the layout's recyclerView id and throws if that view is
 * missing or not a RecyclerView. unbind nulls the field once and throws on a second call.
 */
package com.ralrara.framework.activity.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;

public class VideoRecommedFragment_ViewBinding implements Unbinder {
  private VideoRecommedFragment target;

  @UiThread
  public VideoRecommedFragment_ViewBinding(VideoRecommedFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecommedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.rcv = null;
  }
}
