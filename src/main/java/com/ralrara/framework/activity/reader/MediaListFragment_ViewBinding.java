/*
 * Connects MediaListFragment's RecyclerView to the inflated fragment view by id and clears it
 * again in unbind.
 */
package com.ralrara.framework.activity.reader;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;

public class MediaListFragment_ViewBinding implements Unbinder {
  private MediaListFragment target;

  @UiThread
  public MediaListFragment_ViewBinding(MediaListFragment target, View view) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'rcv'", RecyclerView.class);
  }

  /**
   * A second call throws, because target is nulled on the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    MediaListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
  }
}
