/*
 * Binds PersonalSettingsSimpleActivity's annotated fields to views found by id. It also wires four
 * row views to the activity's onClick through debouncing listeners. unbind undoes this by clearing
 * the fields and listeners and dropping the target, so a second unbind fails.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.widgit.CircleImageView;

public class PersonalSettingsSimpleActivity_ViewBinding implements Unbinder {
  private PersonalSettingsSimpleActivity target;

  private View rlBtnView;

  private View rlNicknameView;

  private View rlHeadPortraitView;

  private View rlSexView;

  @UiThread
  public PersonalSettingsSimpleActivity_ViewBinding(PersonalSettingsSimpleActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSettingsSimpleActivity_ViewBinding(final PersonalSettingsSimpleActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name if the view is missing or has the wrong type.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.imgHeadPortrait = Utils.findRequiredViewAsType(source, R.id.img_head_portrait, "field 'imgHeadPortrait'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.personalSettingsLayout = Utils.findRequiredViewAsType(source, R.id.personal_settings_layout, "field 'personalSettingsLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    rlBtnView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on a row does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onClick'");
    rlNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_head_portrait, "method 'onClick'");
    rlHeadPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onClick'");
    rlSexView = view;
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
    PersonalSettingsSimpleActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitle = null;
    target.imgHeadPortrait = null;
    target.tvNickname = null;
    target.tvSex = null;
    target.personalSettingsLayout = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
    rlNicknameView.setOnClickListener(null);
    rlNicknameView = null;
    rlHeadPortraitView.setOnClickListener(null);
    rlHeadPortraitView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
  }
}
