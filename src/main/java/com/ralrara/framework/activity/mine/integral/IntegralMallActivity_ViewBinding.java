/*
 * Connects an IntegralMallActivity to its layout. It finds views by id under a root view and
 * stores them in the activity's fields. It also attaches debounced listeners for iv_right and
 * iv_left, and both forward to onViewClicked. unbind clears the fields and removes those
 * listeners, and it may run only once per binding.
 */
package com.ralrara.framework.activity.mine.integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class IntegralMallActivity_ViewBinding implements Unbinder {
  private IntegralMallActivity target;

  private View ivRightView;
  private View ivLeftView;

  @UiThread
  public IntegralMallActivity_ViewBinding(IntegralMallActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralMallActivity_ViewBinding(final IntegralMallActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // iv_right is both stored in a field and given a click listener, so it is looked up once and
    // reused for both.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.rlIntegral = Utils.findRequiredViewAsType(source, R.id.rl_integral, "field 'rlIntegral'", RelativeLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", AnimatViewPager.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tabIndicator'", LineTabIndicator.class);
    // iv_left has no field in the activity and is looked up only to attach its listener. The
    // reference is kept here so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralMallActivity target = this.target;
    // A second unbind call throws here, before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.tvIntegral = null;
    target.rlIntegral = null;
    target.vp = null;
    target.tabIndicator = null;

    // Removing the listeners drops the references they hold to the activity through the captured
    // target.
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
