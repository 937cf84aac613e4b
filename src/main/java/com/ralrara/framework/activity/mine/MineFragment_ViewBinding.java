/*
 * Connects the views of a MineFragment layout to the fragment. The constructor looks up each
 * required view by id under the source view, stores twelve of them in the fragment's fields, and
 * gives eighteen views a debounced click listener that forwards to target.onClick. Each clickable
 * view is also kept in a private field here, so unbind can later detach its listener. unbind is
 * meant to run once after construction: it nulls the fragment's fields and the listeners, and a
 * second call throws.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.DrawableCenterTextView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private MineFragment target;

  /**
   * Holds the clicked view so unbind can remove its listener. Every View field below follows the
   * same pattern.
   */
  private View imgHeadPortraitView;

  private View tvUsernameView;

  private View tvDescribeView;

  private View tvSignGetIntegralView;

  private View llIntegralMallView;

  private View rlMyCollectView;

  private View rlVideoManagerView;

  private View rlMyBookView;

  private View rlMyVideoView;

  private View rlSettingsView;

  private View rlAboutView;

  private View rlMyCouponView;

  private View llMySignUpView;

  private View rlMyInviteView;

  private View rlConvenienceServiceView;

  private View rlMyFindView;

  private View rlReportView;

  private View ivMassageView;

  /**
   * Must run on the UI thread. Every lookup uses findRequiredView, so a layout missing any of
   * these ids fails here during binding rather than later at click time. The string argument only
   * names the field or method for that failure message.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The first five clickable views follow one sequence: find the view, cast it to the field's
    // declared type, remember it, then attach the listener.
    view = Utils.findRequiredView(source, R.id.img_head_portrait, "field 'imgHeadPortrait' and method 'onClick'");
    // castView throws if the view found under this id is not a CircleImageView, so the layout type
    // and the field type must agree.
    target.imgHeadPortrait = Utils.castView(view, R.id.img_head_portrait, "field 'imgHeadPortrait'", CircleImageView.class);
    imgHeadPortraitView = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // dispatched, so a rapid double tap reaches onClick once. The fragment tells the views apart
    // by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'onClick'");
    target.tvUsername = Utils.castView(view, R.id.tv_username, "field 'tvUsername'", TextView.class);
    tvUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_describe, "field 'tvDescribe' and method 'onClick'");
    target.tvDescribe = Utils.castView(view, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    tvDescribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_get_integral, "field 'tvSignGetIntegral' and method 'onClick'");
    // Cast to DrawableCenterTextView, so the layout must use that class for this id.
    target.tvSignGetIntegral = Utils.castView(view, R.id.tv_sign_get_integral, "field 'tvSignGetIntegral'", DrawableCenterTextView.class);
    tvSignGetIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    // These seven views get fields but no listener, so unbind only nulls their fields and has no
    // saved view to clear.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.mConvenienceServiceIv = Utils.findRequiredViewAsType(source, R.id.convenience_service_iv, "field 'mConvenienceServiceIv'", ImageView.class);
    target.mSignUpIv = Utils.findRequiredViewAsType(source, R.id.sign_up_iv, "field 'mSignUpIv'", ImageView.class);
    target.mIntegralMallTv = Utils.findRequiredViewAsType(source, R.id.integral_mall_iv, "field 'mIntegralMallTv'", ImageView.class);
    // The field names and ids differ here (mMineTopLayout uses model1, mMode2 uses mode2), so
    // renaming either id in the layout must be mirrored on these lines.
    target.mMineTopLayout = Utils.findRequiredViewAsType(source, R.id.model1, "field 'mMineTopLayout'", ConstraintLayout.class);
    target.mMode2 = Utils.findRequiredViewAsType(source, R.id.mode2, "field 'mMode2'", LinearLayout.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_commentNum, "field 'tvCommentNum'", TextView.class);
    // Last view that gets both a fragment field and a listener.
    view = Utils.findRequiredView(source, R.id.ll_integral_mall, "field 'llIntegralMall' and method 'onClick'");
    target.llIntegralMall = Utils.castView(view, R.id.ll_integral_mall, "field 'llIntegralMall'", LinearLayout.class);
    llIntegralMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    // From here on, views are bound only for clicks and no fragment field is set. The fragment can
    // reach them only through the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.rl_my_collect, "method 'onClick'");
    rlMyCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_manager, "method 'onClick'");
    rlVideoManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_book, "method 'onClick'");
    rlMyBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_video, "method 'onClick'");
    rlMyVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_settings, "method 'onClick'");
    rlSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_coupon, "method 'onClick'");
    rlMyCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_sign_up, "method 'onClick'");
    llMySignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_invite, "method 'onClick'");
    rlMyInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_convenience_service, "method 'onClick'");
    rlConvenienceServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_find, "method 'onClick'");
    rlMyFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_report, "method 'onClick'");
    rlReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
    // Last clickable view. Every listener in this constructor calls the same target.onClick.
    view = Utils.findRequiredView(source, R.id.iv_massage, "method 'onClick'");
    ivMassageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onClick(p0);
      }
    });
  }

  /**
   * Reverses the constructor. It reads and clears target first, so a second call throws
   * IllegalStateException instead of touching null views. It then nulls the twelve fragment
   * fields, and finally detaches and drops each of the eighteen remembered clickable views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be released while the fragment instance
    // itself lives on.
    target.imgHeadPortrait = null;
    target.tvUsername = null;
    target.tvDescribe = null;
    target.tvSignGetIntegral = null;
    target.scrollView = null;
    target.mConvenienceServiceIv = null;
    target.mSignUpIv = null;
    target.mIntegralMallTv = null;
    target.mMineTopLayout = null;
    target.mMode2 = null;
    target.tvCommentNum = null;
    target.llIntegralMall = null;

    // Removing each listener breaks the reference that runs from the view, through the listener,
    // back to the fragment.
    imgHeadPortraitView.setOnClickListener(null);
    imgHeadPortraitView = null;
    tvUsernameView.setOnClickListener(null);
    tvUsernameView = null;
    tvDescribeView.setOnClickListener(null);
    tvDescribeView = null;
    tvSignGetIntegralView.setOnClickListener(null);
    tvSignGetIntegralView = null;
    llIntegralMallView.setOnClickListener(null);
    llIntegralMallView = null;
    rlMyCollectView.setOnClickListener(null);
    rlMyCollectView = null;
    rlVideoManagerView.setOnClickListener(null);
    rlVideoManagerView = null;
    rlMyBookView.setOnClickListener(null);
    rlMyBookView = null;
    rlMyVideoView.setOnClickListener(null);
    rlMyVideoView = null;
    rlSettingsView.setOnClickListener(null);
    rlSettingsView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    rlMyCouponView.setOnClickListener(null);
    rlMyCouponView = null;
    llMySignUpView.setOnClickListener(null);
    llMySignUpView = null;
    rlMyInviteView.setOnClickListener(null);
    rlMyInviteView = null;
    rlConvenienceServiceView.setOnClickListener(null);
    rlConvenienceServiceView = null;
    rlMyFindView.setOnClickListener(null);
    rlMyFindView = null;
    rlReportView.setOnClickListener(null);
    rlReportView = null;
    ivMassageView.setOnClickListener(null);
    ivMassageView = null;
  }
}
