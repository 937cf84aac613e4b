/*
 * Binds FindActivity's title, pager and top-bar fields to its layout, and routes clicks on the
 * left icon to onViewClicked through a debounced listener. unbind clears those fields and that
 * listener, and throws if it is called a second time.
 */
package com.ralrara.framework.activity.find;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class FindActivity_ViewBinding implements Unbinder {
  private FindActivity target;

  private View ivLeftView;

  @UiThread
  public FindActivity_ViewBinding(FindActivity target) {
    // Uses the window's decor view as the source, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindActivity_ViewBinding(final FindActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", AnimatViewPager.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    // The left icon has no field; its view is kept in ivLeftView only so unbind can remove the
    // listener.
    View view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    ivLeftView = view;
    // The debouncing listener turns rapid repeat clicks into one onViewClicked call.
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
    FindActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.vpContent = null;
    target.llTop = null;

    // Removing the listener drops its reference to the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
