/*
 * Binds NewsFlashActivity's annotated view fields. The constructor looks up each id in the given
 * root view and stores the typed result on the target. unbind clears those fields and drops the
 * target.
 */
package com.ralrara.framework.new2023.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsFlashActivity_ViewBinding implements Unbinder {
  private NewsFlashActivity target;

  @UiThread
  public NewsFlashActivity_ViewBinding(NewsFlashActivity target) {
    // With no root given, it searches the activity's whole decor view, so any id in the content
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsFlashActivity_ViewBinding(NewsFlashActivity target, View source) {
    this.target = target;

    // The field description is used in ButterKnife's error if the id is missing or is not a
    // Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mMoreMenuBtn = Utils.findRequiredViewAsType(source, R.id.more_menu_btn, "field 'mMoreMenuBtn'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.dateTV = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTV'", TextView.class);
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'playBtn'", ImageView.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFlashActivity target = this.target;
    // A second unbind fails loudly instead of clearing an activity that has already been let go.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be freed even if the activity object is still referenced.
    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mMoreMenuBtn = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.dateTV = null;
    target.playBtn = null;
    target.mainLayout = null;
  }
}
