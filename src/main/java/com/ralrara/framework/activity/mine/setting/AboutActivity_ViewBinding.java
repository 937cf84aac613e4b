/*
 * Connects AboutActivity to its layout. The constructor looks up each view by id in a source view
 * (the window's decor view by default), assigns the two TextView fields on the activity, and
 * attaches debouncing click listeners that forward to onClick or gotoSdkListH5. The View
 * references in the private fields are kept only so unbind can detach those listeners later.
 * unbind clears target first and throws if it is already null, so each binding can be unbound
 * once.
 */
package com.ralrara.framework.activity.mine.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View rlBtnView;
  private View tvAgreementUserView;
  private View tvAgreementProjectView;
  private View tvIcpView;
  private View tvSdkList;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target
      ) {
    // With no explicit source, lookups go through the decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source
      ) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming field 'tvMyVersion' if the id is missing
    // or the view is not a TextView.
    target.tvMyVersion = Utils.findRequiredViewAsType(source, R.id.tv_my_version, "field 'tvMyVersion'", TextView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_btn, "method 'onClick'");
    rlBtnView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_user, "method 'onClick'");
    tvAgreementUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement_project, "method 'onClick'");
    tvAgreementProjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_icp, "method 'onClick'");
    tvIcpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id is routed to gotoSdkListH5 rather than onClick.
    view = Utils.findRequiredView(source, R.id.tv_sdklisth5, "method 'gotoSdkListH5'");
    tvSdkList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSdkListH5();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second call lands here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMyVersion = null;
    target.headTitle = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // the activity, so clearing them means the views no longer point back to it.
    rlBtnView.setOnClickListener(null);
    rlBtnView = null;
    tvAgreementUserView.setOnClickListener(null);
    tvAgreementUserView = null;
    tvAgreementProjectView.setOnClickListener(null);
    tvAgreementProjectView = null;
    tvIcpView.setOnClickListener(null);
    tvIcpView = null;
    tvSdkList.setOnClickListener(null);
    tvSdkList = null;
  }
}
