/*
 * Connects IntegralTaskFragment to its layout. The constructor looks up each required view in
 * source, stores five of them in the fragment's fields, and gives nine views a debouncing click
 * listener that forwards to onViewClicked. It keeps its own reference to each clicked view so
 * unbind can detach those listeners later. unbind clears the fragment's view fields and listeners
 * and may be called only once per binding.
 */
package com.ralrara.framework.activity.mine.integral;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class IntegralTaskFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private IntegralTaskFragment target;

  /**
   * Click views held so unbind can remove their listeners. The first four are also stored in
   * fragment fields; the last five are not.
   */
  private View lookAtRulesView;

  private View getIntegralView;

  private View immediatelyView;

  private View inviteView;

  private View readView;

  private View watchView;

  private View shareView;

  private View commentView;

  private View subscriptionView;

  @UiThread
  public IntegralTaskFragment_ViewBinding(final IntegralTaskFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_look_at_integration_rules, "field 'tvLookAtIntegrationRules' and method 'onViewClicked'");
    target.tvLookAtIntegrationRules = Utils.castView(view, R.id.tv_look_at_integration_rules, "field 'tvLookAtIntegrationRules'", TextView.class);
    lookAtRulesView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_integral, "field 'tvGetIntegral' and method 'onViewClicked'");
    target.tvGetIntegral = Utils.castView(view, R.id.tv_get_integral, "field 'tvGetIntegral'", TextView.class);
    getIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_immediately, "field 'tvImmediately' and method 'onViewClicked'");
    target.tvImmediately = Utils.castView(view, R.id.tv_immediately, "field 'tvImmediately'", TextView.class);
    immediatelyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_invite, "field 'tvToInvite' and method 'onViewClicked'");
    target.tvToInvite = Utils.castView(view, R.id.tv_to_invite, "field 'tvToInvite'", TextView.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The subscription row is bound by type only and gets no click listener.
    target.rlSubscriptionArticle = Utils.findRequiredViewAsType(source, R.id.rl_subscription_article, "field 'rlSubscriptionArticle'", RelativeLayout.class);
    // This view and the four after it have no fragment field; they are only wired to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_to_read, "method 'onViewClicked'");
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_watch, "method 'onViewClicked'");
    watchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_comment, "method 'onViewClicked'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_subscription, "method 'onViewClicked'");
    subscriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // target is copied to a local first so the field can be nulled before the fragment's fields
    // are cleared. A null target means unbind already ran, and the call throws
    // IllegalStateException.
    IntegralTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLookAtIntegrationRules = null;
    target.tvGetIntegral = null;
    target.tvImmediately = null;
    target.tvToInvite = null;
    target.rlSubscriptionArticle = null;

    // Removing each listener drops the anonymous listener's reference to target, and nulling the
    // field lets the view be released.
    lookAtRulesView.setOnClickListener(null);
    lookAtRulesView = null;
    getIntegralView.setOnClickListener(null);
    getIntegralView = null;
    immediatelyView.setOnClickListener(null);
    immediatelyView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    readView.setOnClickListener(null);
    readView = null;
    watchView.setOnClickListener(null);
    watchView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    subscriptionView.setOnClickListener(null);
    subscriptionView = null;
  }
}
