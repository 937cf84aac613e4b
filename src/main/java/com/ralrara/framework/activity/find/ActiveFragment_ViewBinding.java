/*
 * Connects ActiveFragment's views through ButterKnife. The constructor looks up eight views in the
 * inflated layout and assigns them to the fragment's fields. It also attaches a debouncing
 * listener to tv_no_network that forwards taps to the fragment's onClick. unbind undoes both steps
 * and works only once per binding.
 */
package com.ralrara.framework.activity.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActiveFragment_ViewBinding implements Unbinder {
  private ActiveFragment target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View noNetworkView;

  @UiThread
  public ActiveFragment_ViewBinding(final ActiveFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view is missing or of another type, so the
    // layout must contain every one of these ids.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rcv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ivTvNoData = Utils.findRequiredViewAsType(source, R.id.iv_tv_no_data, "field 'ivTvNoData'", ImageView.class);
    target.tvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_data_title, "field 'tvNoDataTitle'", TextView.class);
    target.tvNoDataDesc = Utils.findRequiredViewAsType(source, R.id.tv_no_data_desc, "field 'tvNoDataDesc'", TextView.class);
    target.tvImmediatelyOnclick = Utils.findRequiredViewAsType(source, R.id.tv_immediately_onclick, "field 'tvImmediatelyOnclick'", TextView.class);
    target.rlNoRecords = Utils.findRequiredViewAsType(source, R.id.rl_no_records, "field 'rlNoRecords'", RelativeLayout.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onClick'");
    noNetworkView = view;
    // The debouncing listener drops a second click that arrives in quick succession, so one tap
    // starts one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.refreshLayout = null;
    target.ivTvNoData = null;
    target.tvNoDataTitle = null;
    target.tvNoDataDesc = null;
    target.tvImmediatelyOnclick = null;
    target.rlNoRecords = null;
    target.llNoNetwork = null;

    // Detaches the forwarding listener so the view no longer refers back to the fragment.
    noNetworkView.setOnClickListener(null);
    noNetworkView = null;
  }
}
