/*
 * Looks up the activity's back button, pager and tab indicator in its window and routes
 * back-button clicks to the activity's onClick. unbind clears those fields and the click listener,
 * and it may run only once.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class InviteFriendsActivity_ViewBinding implements Unbinder {
  private InviteFriendsActivity target;

  private View viewBtnBack;

  @UiThread
  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    // Using the decor view as the source requires setContentView to have run already, as it does
    // before ButterKnife.bind in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    this.target = target;

    View view;
    // A missing btn_back id throws here, and the message names both the field and the onClick
    // method.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'ivReturnBack' and method 'onClick'");
    target.ivReturnBack = Utils.castView(view, R.id.btn_back, "field 'ivReturnBack'", ImageView.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The pager and indicator take no clicks, so they are only looked up and cast to their custom
    // types.
    target.vpInviteFriends = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpInviteFriends'", AnimatViewPager.class);
    target.mLineTabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mLineTabIndicator'", LineTabIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // A second unbind finds target already null and throws, instead of clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReturnBack = null;
    target.vpInviteFriends = null;
    target.mLineTabIndicator = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
