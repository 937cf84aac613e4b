/*
 * Connects the fragment's fields and click handler to its layout. The constructor finds each
 * required view by id and assigns it to its field, stopping with the given description if a view
 * is missing or of the wrong type. It sends taps on seven views to the fragment's onClick, each
 * through a debouncing listener. unbind clears the fields and the listeners and may be called only
 * once.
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

import pl.droidsonroids.gif.GifImageView;

public class InviteFriendsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private InviteFriendsFragment target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener, including
   * tv_cope, which has no field in the fragment.
   */
  private View viewInviteRule;

  private View viewInviteFriends;

  private View viewInviteRecords;

  private View viewInviteRuleDescription;

  private View viewJustLogin;

  private View viewNoNetwork;

  private View viewCope;

  @UiThread
  public InviteFriendsFragment_ViewBinding(final InviteFriendsFragment target, View source) {
    this.target = target;

    View view;
    // Views that need no listener are found and cast in one call.
    target.ivIconState = Utils.findRequiredViewAsType(source, R.id.icon_state_iv, "field 'ivIconState'", ImageView.class);
    target.rlayoutLoginState = Utils.findRequiredViewAsType(source, R.id.login_state_layout, "field 'rlayoutLoginState'", LinearLayout.class);
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'tvInviteCode'", TextView.class);
    // Clickable views are found first and then cast, so the same View object serves as the field
    // value and carries the listener.
    view = Utils.findRequiredView(source, R.id.invite_rule, "field 'tvInviteRule' and method 'onClick'");
    target.tvInviteRule = Utils.castView(view, R.id.invite_rule, "field 'tvInviteRule'", TextView.class);
    viewInviteRule = view;
    // The debouncing wrapper drops a tap that arrives in quick succession after another, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friends_bt, "field 'tvInviteFriends' and method 'onClick'");
    target.tvInviteFriends = Utils.castView(view, R.id.invite_friends_bt, "field 'tvInviteFriends'", TextView.class);
    viewInviteFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_records, "field 'tvInviteRecords' and method 'onClick'");
    target.tvInviteRecords = Utils.castView(view, R.id.invite_records, "field 'tvInviteRecords'", TextView.class);
    viewInviteRecords = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_rule_description, "field 'llayoutInviteRuleDescription' and method 'onClick'");
    target.llayoutInviteRuleDescription = Utils.castView(view, R.id.invite_rule_description, "field 'llayoutInviteRuleDescription'", RelativeLayout.class);
    viewInviteRuleDescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fields and listeners are assigned in layout-lookup order; the order has no effect on
    // behaviour because every lookup is independent.
    target.rlayoutNotLoginState = Utils.findRequiredViewAsType(source, R.id.not_login_state_layout, "field 'rlayoutNotLoginState'", RelativeLayout.class);
    target.tvNotLoginTips = Utils.findRequiredViewAsType(source, R.id.not_login_tips_tv, "field 'tvNotLoginTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.just_login_tv, "field 'tvJustLogin' and method 'onClick'");
    target.tvJustLogin = Utils.castView(view, R.id.just_login_tv, "field 'tvJustLogin'", TextView.class);
    viewJustLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llNoNetLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_network, "field 'llNoNetLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_no_network, "field 'tvRefreshData' and method 'onClick'");
    target.tvRefreshData = Utils.castView(view, R.id.tv_no_network, "field 'tvRefreshData'", TextView.class);
    viewNoNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNoNetwork = Utils.findRequiredViewAsType(source, R.id.iv_no_network, "field 'ivNoNetwork'", ImageView.class);
    target.tvNoNetworkDesc = Utils.findRequiredViewAsType(source, R.id.tv_no_network_desc, "field 'tvNoNetworkDesc'", TextView.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    // tv_cope is bound only to the method, so it is found but never cast or stored in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.tv_cope, "method 'onClick'");
    viewCope = view;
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
    InviteFriendsFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view fields so the fragment holds no views after unbinding.
    target.ivIconState = null;
    target.rlayoutLoginState = null;
    target.tvInviteCode = null;
    target.tvInviteRule = null;
    target.tvInviteFriends = null;
    target.tvInviteRecords = null;
    target.llayoutInviteRuleDescription = null;
    target.rlayoutNotLoginState = null;
    target.tvNotLoginTips = null;
    target.tvJustLogin = null;
    target.llNoNetLayout = null;
    target.tvRefreshData = null;
    target.ivNoNetwork = null;
    target.tvNoNetworkDesc = null;
    target.gifLoading = null;

    // Removing each listener drops the listener's reference to the fragment before the view field
    // is cleared.
    viewInviteRule.setOnClickListener(null);
    viewInviteRule = null;
    viewInviteFriends.setOnClickListener(null);
    viewInviteFriends = null;
    viewInviteRecords.setOnClickListener(null);
    viewInviteRecords = null;
    viewInviteRuleDescription.setOnClickListener(null);
    viewInviteRuleDescription = null;
    viewJustLogin.setOnClickListener(null);
    viewJustLogin = null;
    viewNoNetwork.setOnClickListener(null);
    viewNoNetwork = null;
    viewCope.setOnClickListener(null);
    viewCope = null;
  }
}
