/*
 * Binds MySignUpActivity's annotated fields and click handlers for ButterKnife. The two-argument
 * constructor looks each id up under the given root view, stores the view into the activity's
 * package-visible fields, and attaches debounced listeners that send clicks on rl_btn,
 * tv_immediately_onclick and tv_no_network to onViewClicked. The three clickable views are also
 * kept here so unbind can detach their listeners after clearing every field, and unbind can run
 * only once.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class MySignUpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MySignUpActivity target;

  /**
   * Kept only so unbind can remove the listeners; tv_no_network has no activity field, so
   * noNetworkView is its only reference.
   */
  private View rlBtnView;
  private View immediatelyView;
  private View noNetworkView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set, as
   * onCreate does before ButterKnife.bind.
   */
  @UiThread
  public MySignUpActivity_ViewBinding(MySignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySignUpActivity_ViewBinding(final MySignUpActivity target, View source) {
    this.target = target;

    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    View view;
    // The description string names both the field and the method and appears in the exception
    // thrown when the required view is missing.
    view = Utils.findRequiredView(source, R.id.rl_btn, "field 'rlBtn' and method 'onViewClicked'");
    target.rlBtn = Utils.castView(view, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    rlBtnView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", PullToLoadRecyclerView.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.llNoNetwork = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
    target.rlError = Utils.findRequiredViewAsType(source, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
    target.tvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_data_title, "field 'tvNoDataTitle'", TextView.class);
    target.tvNoDataDesc = Utils.findRequiredViewAsType(source, R.id.tv_no_data_desc, "field 'tvNoDataDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_immediately_onclick, "field 'tvImmediatelyOnclick' and method 'onViewClicked'");
    target.tvImmediatelyOnclick = Utils.castView(view, R.id.tv_immediately_onclick, "field 'tvImmediatelyOnclick'", TextView.class);
    immediatelyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlNoRecords = Utils.findRequiredViewAsType(source, R.id.rl_no_records, "field 'rlNoRecords'", RelativeLayout.class);
    target.ivTvNoData = Utils.findRequiredViewAsType(source, R.id.iv_tv_no_data, "field 'ivTvNoData'", ImageView.class);
    // tv_no_network is looked up only to attach the retry click; no field receives it.
    view = Utils.findRequiredView(source, R.id.tv_no_network, "method 'onViewClicked'");
    noNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MySignUpActivity target = this.target;
    // A second call fails fast instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.rlBtn = null;
    target.rvContent = null;
    target.gifLoading = null;
    target.llNoNetwork = null;
    target.rlError = null;
    target.tvNoDataTitle = null;
    target.tvNoDataDesc = null;
    target.tvImmediatelyOnclick = null;
    target.rlNoRecords = null;
    target.ivTvNoData = null;

    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
    immediatelyView.setOnClickListener(null);
    immediatelyView = null;
    noNetworkView.setOnClickListener(null);
    noNetworkView = null;
  }
}
