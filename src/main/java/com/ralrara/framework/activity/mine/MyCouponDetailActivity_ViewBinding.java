/*
 * Binds MyCouponDetailActivity's views for ButterKnife. The constructor assigns eight text fields
 * from the source root and attaches a debounced click listener on rl_btn that calls onViewClicked.
 * unbind nulls the fields, detaches that listener and refuses a second call.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class MyCouponDetailActivity_ViewBinding implements Unbinder {
  private MyCouponDetailActivity target;

  private View rlBtnView;

  @UiThread
  public MyCouponDetailActivity_ViewBinding(MyCouponDetailActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponDetailActivity_ViewBinding(final MyCouponDetailActivity target, View source) {
    this.target = target;

    // Each lookup stops binding with an error that includes the quoted description when the id is
    // missing or the view type differs.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvCouponNo = Utils.findRequiredViewAsType(source, R.id.tv_coupon_no, "field 'tvCouponNo'", TextView.class);
    target.tvJgName = Utils.findRequiredViewAsType(source, R.id.tv_jg_name, "field 'tvJgName'", TextView.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'tvDeadline'", TextView.class);
    View view;
    // Only the listener is attached, since the activity keeps no field for the back button.
    view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onViewClicked'");
    rlBtnView = view;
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
    MyCouponDetailActivity target = this.target;
    // Throws on a repeated call, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvId = null;
    target.tvCouponName = null;
    target.tvCouponNo = null;
    target.tvJgName = null;
    target.tvDeadline = null;

    // The listener is removed so the view no longer refers to the activity through it.
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
  }
}
