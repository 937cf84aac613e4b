/*
 * Binds PersonalSettingsActivity's views. The constructor finds required views in the source view,
 * assigns the activity's fields, and gives each clickable view a debouncing listener that calls
 * target.onClick. unbind undoes all of this. The binding keeps the target and every clicked view
 * so that unbind can null the fields, remove the listeners and drop its own references. It must be
 * unbound at most once; a second call throws.
 */
package com.ralrara.framework.activity.mine;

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

/**
 * Binds the views of PersonalSettingsActivity and sends the clicks of its ten @OnClick ids to
 * target.onClick. The popup buttons are wired by the activity itself.
 */
public class PersonalSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is what makes a second unbind throw.
   */
  private PersonalSettingsActivity target;
  /**
   * Each clicked view is kept only so unbind can remove its listener; ids with no activity field,
   * such as rl_btn or btn_exit_login, are reachable only through these references.
   */
  private View rlBtnView;
  private View rlHeadPortraitView;
  private View rlNicknameView;
  private View rlMobileView;
  private View cbBindTencentView;
  private View cbBindWeChatView;
  private View cbBindSinaView;
  private View rlModifiyPasswordView;
  private View btnExitLoginView;
  private View personalSettingBgView;

  @UiThread
  public PersonalSettingsActivity_ViewBinding(PersonalSettingsActivity target) {
    // Searches the window's decor view, so every id in the activity's layout is found;
    // setContentView must have run before this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalSettingsActivity_ViewBinding(final PersonalSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is of another class, and names the field in the
    // message; fields assigned before the failure stay set.
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.imgHeadPortrait = Utils.findRequiredViewAsType(source, R.id.img_head_portrait, "field 'imgHeadPortrait'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.personalSettingsLayout = Utils.findRequiredViewAsType(source, R.id.personal_settings_layout, "field 'personalSettingsLayout'", RelativeLayout.class);
    // Ids used only for clicks are found with no cast; the string names the method in any failure
    // message.
    view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    rlBtnView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread's
    // next pass, so a fast double tap runs onClick once; onClick tells the views apart by id.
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
    view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onClick'");
    rlNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mobile, "method 'onClick'");
    rlMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_bind_tencent, "field 'cbBindTencent' and method 'onClick'");
    // This id is both a field and a click target, so the one found view is cast into the field and
    // also kept for its listener.
    target.cbBindTencent = Utils.castView(view, R.id.cb_bind_tencent, "field 'cbBindTencent'", ImageView.class);
    cbBindTencentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_bind_weChat, "field 'cbBindWeChat' and method 'onClick'");
    target.cbBindWeChat = Utils.castView(view, R.id.cb_bind_weChat, "field 'cbBindWeChat'", ImageView.class);
    cbBindWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_bind_sina, "field 'cbBindSina' and method 'onClick'");
    target.cbBindSina = Utils.castView(view, R.id.cb_bind_sina, "field 'cbBindSina'", ImageView.class);
    cbBindSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modifiy_password, "field 'rlModifiyPassword' and method 'onClick'");
    // Cast to RelativeLayout rather than ImageView, so the layout must use that class for this id.
    target.rlModifiyPassword = Utils.castView(view, R.id.rl_modifiy_password, "field 'rlModifiyPassword'", RelativeLayout.class);
    rlModifiyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit_login, "method 'onClick'");
    btnExitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_setting_bg, "method 'onClick'");
    // The background view is wired like a button, so onClick must handle or ignore its id as well.
    personalSettingBgView = view;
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
    PersonalSettingsActivity target = this.target;
    // Checking and then nulling target makes a repeated unbind throw here instead of failing on
    // the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases the destroyed view tree; any code on the activity
    // that runs after unbind sees null views.
    target.headTitle = null;
    target.imgHeadPortrait = null;
    target.tvNickname = null;
    target.tvMobile = null;
    target.cbBindWeChat = null;
    target.cbBindTencent = null;
    target.cbBindSina = null;
    target.personalSettingsLayout = null;
    target.rlModifiyPassword = null;

    // The listeners capture the constructor's final target parameter, not the field, so nulling
    // the field alone would not stop clicks; removing each listener does.
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
    rlHeadPortraitView.setOnClickListener(null);
    rlHeadPortraitView = null;
    rlNicknameView.setOnClickListener(null);
    rlNicknameView = null;
    rlMobileView.setOnClickListener(null);
    rlMobileView = null;
    cbBindTencentView.setOnClickListener(null);
    cbBindTencentView = null;
    cbBindWeChatView.setOnClickListener(null);
    cbBindWeChatView = null;
    cbBindSinaView.setOnClickListener(null);
    cbBindSinaView = null;
    rlModifiyPasswordView.setOnClickListener(null);
    rlModifiyPasswordView = null;
    btnExitLoginView.setOnClickListener(null);
    btnExitLoginView = null;
    personalSettingBgView.setOnClickListener(null);
    personalSettingBgView = null;
  }
}
