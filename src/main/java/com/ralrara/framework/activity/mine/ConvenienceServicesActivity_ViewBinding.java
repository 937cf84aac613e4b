/*
 * Fills the five @BindView fields of ConvenienceServicesActivity from a view tree and clears them
 * again on unbind. Each lookup goes through ButterKnife's findRequiredViewAsType, which throws if
 * the id is missing or the view has the wrong type, so a layout change fails at bind time.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.widgit.IndexSwipRefreshLayout;

public class ConvenienceServicesActivity_ViewBinding implements Unbinder {
  private ConvenienceServicesActivity target;

  @UiThread
  public ConvenienceServicesActivity_ViewBinding(ConvenienceServicesActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConvenienceServicesActivity_ViewBinding(ConvenienceServicesActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llWebContral = Utils.findRequiredViewAsType(source, R.id.ll_web_contral, "field 'llWebContral'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.svPull = Utils.findRequiredViewAsType(source, R.id.sv_pull, "field 'svPull'", IndexSwipRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvenienceServicesActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was nulled by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llWebContral = null;
    target.ivRight = null;
    target.ivLeft = null;
    target.svPull = null;
  }
}
