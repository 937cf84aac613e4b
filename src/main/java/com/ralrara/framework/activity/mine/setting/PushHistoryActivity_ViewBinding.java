/*
 * Connects the push history screen's views to its activity. The constructor fills ten view fields
 * on the activity. It also sends clicks on the no-network text, the push-settings link, rl_btn and
 * the banner close icon to the activity's onClick, which dispatches on view id. unbind nulls those
 * fields and removes the four listeners, and throws if called a second time.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PushHistoryActivity_ViewBinding implements Unbinder {
  private PushHistoryActivity target;

  /**
   * These four references exist so unbind can remove the listeners it attached; rl_btn and
   * close_iv have no activity field of their own.
   */
  private View viewTvNoNetwork;

  private View viewToPushSettingTv;

  private View viewRlBtn;

  private View viewCloseIv;

  @UiThread
  public PushHistoryActivity_ViewBinding(PushHistoryActivity target) {
    // Defaults the lookup root to the window's decor view, covering the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushHistoryActivity_ViewBinding(final PushHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    // viewEmpty is declared as a plain View, so it is stored without a type check.
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rcv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    // tv_no_network is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onClick'");
    // The cast checks that the view is a TextView and fails with the field named in the message if
    // it is not.
    target.tvNoNetwork = Utils.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'", TextView.class);
    viewTvNoNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPushInfoLayout = Utils.findRequiredViewAsType(source, R.id.push_info_layout, "field 'mPushInfoLayout'", LinearLayout.class);
    // The push-settings link works the same way: it is stored as mToPushSettingBtn and also sent
    // to onClick.
    view = Utils.findRequiredView(source, R.id.to_push_setting_tv, "field 'mToPushSettingBtn' and method 'onClick'");
    target.mToPushSettingBtn = Utils.castView(view, R.id.to_push_setting_tv, "field 'mToPushSettingBtn'", TextView.class);
    viewToPushSettingTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_btn is click-only and used to finish the screen.
    view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    viewRlBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // close_iv is click-only and hides the notification banner.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
    viewCloseIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushHistoryActivity target = this.target;
    // A repeat unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity drops its view references.
    target.headTitle = null;
    target.viewEmpty = null;
    target.ivEmpty = null;
    target.tvTitle = null;
    target.rcv = null;
    target.refreshLayout = null;
    target.llNoNetwork = null;
    target.tvNoNetwork = null;
    target.mPushInfoLayout = null;
    target.mToPushSettingBtn = null;

    // Each of the four click listeners is detached before its reference is cleared.
    viewTvNoNetwork.setOnClickListener(null);
    viewTvNoNetwork = null;
    viewToPushSettingTv.setOnClickListener(null);
    viewToPushSettingTv = null;
    viewRlBtn.setOnClickListener(null);
    viewRlBtn = null;
    viewCloseIv.setOnClickListener(null);
    viewCloseIv = null;
  }
}
