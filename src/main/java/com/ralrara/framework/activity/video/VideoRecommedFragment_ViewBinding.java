package com.ralrara.framework.activity.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b.i_2;
import b.w0_2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;

/**
 * Fills VideoRecommedFragment's only bound field, the list view.
 */
public class VideoRecommedFragment_ViewBinding implements Unbinder {
  private VideoRecommedFragment target;

  @w0_2
  public VideoRecommedFragment_ViewBinding(VideoRecommedFragment target, View source) {
    this.target = target;

    target.rcv = Utils.f(source, R.id.recyclerView, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @i_2
  public void unbind() {
    VideoRecommedFragment target = this.target;
    // A second unbind() throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
  }
}
