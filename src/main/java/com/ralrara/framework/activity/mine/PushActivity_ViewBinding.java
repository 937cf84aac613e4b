/*
 * Connects a PushActivity to its layout. The constructor looks up each view by id under a root
 * view, casts it where needed and stores it in the activity's fields. It also attaches debounced
 * click listeners to four of those views, and every listener forwards to the activity's one
 * onClick. Those four views are also kept in this object, because unbind needs them to detach
 * their listeners after clearing the activity's fields. unbind may run only once per binding.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class PushActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here is how a second unbind call is detected.
   */
  private PushActivity target;

  /**
   * These four references are held only so unbind can remove the click listeners attached to these
   * views.
   */
  private View tvPushNotiView;
  private View tvGonggView;
  private View tvOperateView;
  private View btnBackView;

  @UiThread
  public PushActivity_ViewBinding(PushActivity target) {
    // Passes the window's decor view as the root, so the ids are searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushActivity_ViewBinding(final PushActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method when the id is not found
    // under source, so binding fails early instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.tv_push_noti, "field 'tvPushNoti' and method 'onClick'");
    target.tvPushNoti = Utils.castView(view, R.id.tv_push_noti, "field 'tvPushNoti'", TextView.class);
    tvPushNotiView = view;
    // Each of the four listeners passes the tapped view to the same onClick, which has to tell
    // them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gongg, "field 'tvGongg' and method 'onClick'");
    target.tvGongg = Utils.castView(view, R.id.tv_gongg, "field 'tvGongg'", TextView.class);
    tvGonggView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", AnimatViewPager.class);
    // cvPush and cvGongg are stored as plain View objects, so no cast is applied and any view type
    // with these ids is accepted.
    target.cvPush = Utils.findRequiredView(source, R.id.cv_push, "field 'cvPush'");
    target.cvGongg = Utils.findRequiredView(source, R.id.cv_gongg, "field 'cvGongg'");
    view = Utils.findRequiredView(source, R.id.tv_operate, "field 'tvOperate' and method 'onClick'");
    target.tvOperate = Utils.castView(view, R.id.tv_operate, "field 'tvOperate'", TextView.class);
    tvOperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivRead = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'ivRead'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushActivity target = this.target;
    // Calling unbind a second time throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPushNoti = null;
    target.tvGongg = null;
    target.vpContent = null;
    target.cvPush = null;
    target.cvGongg = null;
    target.tvOperate = null;
    target.btnBack = null;
    target.ivRead = null;

    // Removing the listeners drops the references they hold to the activity through the captured
    // target.
    tvPushNotiView.setOnClickListener(null);
    tvPushNotiView = null;
    tvGonggView.setOnClickListener(null);
    tvGonggView = null;
    tvOperateView.setOnClickListener(null);
    tvOperateView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
