/*
 * Fills six VideoListFragment fields from its layout: the list, the empty-state views and the
 * refresh layout. No click handlers are attached. Each lookup throws if the id is missing or has
 * the wrong type, and unbind nulls every field and throws if it is called again.
 */
package com.ralrara.framework.activity.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  @UiThread
  public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rcv'", RecyclerView.class);
    // viewEmpty is looked up without a type check, so any kind of view may carry this id.
    target.viewEmpty = Utils.findRequiredView(source, R.id.rl_no_records, "field 'viewEmpty'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivTvNoData = Utils.findRequiredViewAsType(source, R.id.iv_tv_no_data, "field 'ivTvNoData'", ImageView.class);
    target.tvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_data_title, "field 'tvNoDataTitle'", TextView.class);
    target.tvImmediatelyOnclick = Utils.findRequiredViewAsType(source, R.id.tv_immediately_onclick, "field 'tvImmediatelyOnclick'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what lets the check above reject a second unbind.
    this.target = null;

    target.rcv = null;
    target.viewEmpty = null;
    target.refreshLayout = null;
    target.ivTvNoData = null;
    target.tvNoDataTitle = null;
    target.tvImmediatelyOnclick = null;
  }
}
