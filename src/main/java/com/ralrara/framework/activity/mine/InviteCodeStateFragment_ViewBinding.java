/*
 * Connects the fragment's view fields and click handling to an inflated layout in ButterKnife's
 * generated-binding form. The constructor finds each required view by id, casts it to the field's
 * type, and routes clicks on the three clickable views to the fragment's single onClick, which
 * branches on the view id. unbind nulls those fields and detaches the listeners, and calling it a
 * second time throws IllegalStateException.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class InviteCodeStateFragment_ViewBinding implements Unbinder {
  private InviteCodeStateFragment target;

  /**
   * The clickable views are also held here so unbind can remove their listeners after the
   * fragment's own fields have been nulled.
   */
  private View viewClearCode;

  private View viewSubmit;

  private View viewInviteFriends;

  @UiThread
  public InviteCodeStateFragment_ViewBinding(final InviteCodeStateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.clear_code_tv, "field 'tvClearCode' and method 'onClick'");
    target.tvClearCode = Utils.castView(view, R.id.clear_code_tv, "field 'tvClearCode'", TextView.class);
    viewClearCode = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap on submit
    // does not reach onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llayoutStateOn = Utils.findRequiredViewAsType(source, R.id.state_on_layout, "field 'llayoutStateOn'", LinearLayout.class);
    target.etInputInviteCode = Utils.findRequiredViewAsType(source, R.id.input_invite_code, "field 'etInputInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_tv, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.submit_tv, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llayoutStateOff = Utils.findRequiredViewAsType(source, R.id.state_off_layout, "field 'llayoutStateOff'", LinearLayout.class);
    target.tvInviteFromWho = Utils.findRequiredViewAsType(source, R.id.invite_from_who, "field 'tvInviteFromWho'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_friends_tv, "field 'tvInviteFriends' and method 'onClick'");
    target.tvInviteFriends = Utils.castView(view, R.id.invite_friends_tv, "field 'tvInviteFriends'", TextView.class);
    viewInviteFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local first so the fragment can still be reached after the field is
    // cleared, which makes any later call fail the null check.
    InviteCodeStateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClearCode = null;
    target.llayoutStateOn = null;
    target.etInputInviteCode = null;
    target.tvSubmit = null;
    target.llayoutStateOff = null;
    target.tvInviteFromWho = null;
    target.tvInviteFriends = null;

    // Clearing the listeners stops them holding the fragment through their captured target after
    // unbind.
    viewClearCode.setOnClickListener(null);
    viewClearCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewInviteFriends.setOnClickListener(null);
    viewInviteFriends = null;
  }
}
