/*
 * Binds ServiceNotificationActivity's list, refresh layout and back button by id from a root view.
 * unbind nulls them and releases the activity.
 */
package com.ralrara.framework.new2023.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ServiceNotificationActivity_ViewBinding implements Unbinder {
  private ServiceNotificationActivity target;

  @UiThread
  public ServiceNotificationActivity_ViewBinding(ServiceNotificationActivity target) {
    // With no root given, it searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceNotificationActivity_ViewBinding(ServiceNotificationActivity target, View source) {
    this.target = target;

    // ButterKnife reports the quoted field name if this id is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceNotificationActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.backBtn = null;
  }
}
