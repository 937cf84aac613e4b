/*
 * Looks up sixteen views of LableDetailActivity's layout under a root view and assigns them to the
 * activity's fields. The binding holds the activity until unbind, which nulls those fields and
 * detaches the click listeners. Binding is meant for the UI thread, and unbind may run only once.
 */
package com.ralrara.framework.activity.find;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds LableDetailActivity's views to its fields. rl_btn, btn_operate and tv_no_network are
 * routed to the same onClick, which switches on the view id.
 */
public class LableDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. A second unbind sees this and throws.
   */
  private LableDetailActivity target;

  /**
   * The three clickable views are kept here so their listeners can be removed after the activity's
   * fields are cleared.
   */
  private View viewRlBtn;

  private View viewBtnOperate;

  private View viewTvNoNetwork;

  /**
   * Binds against the window's decor view, so every id is searched for in the whole window.
   */
  @UiThread
  public LableDetailActivity_ViewBinding(LableDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LableDetailActivity_ViewBinding(final LableDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at once, and the quoted field name appears in
    // the message.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    // The untyped lookup is used because this view also needs a click listener. castView then
    // checks its type.
    View view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onClick'");
    target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    viewRlBtn = view;
    // Debouncing drops further clicks until the main thread has handled this one, so a quick
    // double tap on back or follow reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_operate, "field 'btnOperate' and method 'onClick'");
    target.btnOperate = Utils.castView(view, R.id.btn_operate, "field 'btnOperate'", Button.class);
    viewBtnOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.headLayoutImg = Utils.findRequiredViewAsType(source, R.id.head_layout_img, "field 'headLayoutImg'", RelativeLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'ivNoNetwork'", ImageView.class);
    target.tvNoNetworkTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_network_title, "field 'tvNoNetworkTitle'", TextView.class);
    target.tvNoNetworkDesc = Utils.findRequiredViewAsType(source, R.id.tv_no_network_desc, "field 'tvNoNetworkDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvNoNetwork' and method 'onClick'");
    target.tvNoNetwork = Utils.castView(view, R.id.tv_no_network, "field 'tvNoNetwork'", TextView.class);
    viewTvNoNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LableDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are nulled here. The listeners are detached through the kept view references
    // below.
    target.headTitle = null;
    target.btnBack = null;
    target.rlBtn = null;
    target.btnOperate = null;
    target.headLayoutImg = null;
    target.headLayout = null;
    target.recyclerView = null;
    target.ivNoNetwork = null;
    target.tvNoNetworkTitle = null;
    target.tvNoNetworkDesc = null;
    target.tvNoNetwork = null;
    target.llNoNetwork = null;
    target.gifLoading = null;
    target.tvError = null;
    target.rlError = null;
    target.refreshLayout = null;

    // Clearing the listeners releases the anonymous listeners, each of which captured the activity
    // as target.
    viewRlBtn.setOnClickListener(null);
    viewRlBtn = null;
    viewBtnOperate.setOnClickListener(null);
    viewBtnOperate = null;
    viewTvNoNetwork.setOnClickListener(null);
    viewTvNoNetwork = null;
  }
}
