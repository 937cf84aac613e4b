/*
 * Connects LoginActivity's view fields to the views in its layout and sends clicks from eight
 * views to the single method target.onClick. The constructor finds each id under the source root,
 * casts the view to the field's type and stores it on the target. It also keeps a private
 * reference to every clickable view so that unbind can later detach its listener. unbind nulls
 * target first, so it can run once; a second call throws IllegalStateException.
 */
package com.ralrara.framework.activity.loginOrRegister;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;

  private View imgLoginWeixinView;

  private View imgLoginQqView;

  private View imgLoginWeiboView;

  private View ivSelectView;

  private View ivDeleteView;

  /**
   * The close and register views have no matching field on LoginActivity, so these private
   * references are the only way unbind can reach them.
   */
  private View ivCloseView;

  private View userTvRegistView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set and
    // every id must exist somewhere in the activity's hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    // Every listener forwards to the same target.onClick, which must tell the views apart by id.
    // The butterknife debouncing base class filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvRegistProf = Utils.findRequiredViewAsType(source, R.id.tv_regist_prof, "field 'tvRegistProf'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_login_weixin, "field 'imgLoginWeixin' and method 'onClick'");
    target.imgLoginWeixin = Utils.castView(view, R.id.img_login_weixin, "field 'imgLoginWeixin'", ImageView.class);
    imgLoginWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_login_qq, "field 'imgLoginQq' and method 'onClick'");
    target.imgLoginQq = Utils.castView(view, R.id.img_login_qq, "field 'imgLoginQq'", ImageView.class);
    imgLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_login_weibo, "field 'imgLoginWeibo' and method 'onClick'");
    target.imgLoginWeibo = Utils.castView(view, R.id.img_login_weibo, "field 'imgLoginWeibo'", ImageView.class);
    imgLoginWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'ivSelect' and method 'onClick'");
    target.ivSelect = Utils.castView(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    ivSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view is looked up only to attach a click handler; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_tv_regist, "method 'onClick'");
    userTvRegistView = view;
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
    LoginActivity target = this.target;
    // target is nulled just below, before anything else is cleared, so any later unbind stops here
    // instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected together with the activity instead of
    // being held through its fields.
    target.tvTitle = null;
    target.etTel = null;
    target.btnLogin = null;
    target.tvRegistProf = null;
    target.imgLoginWeixin = null;
    target.imgLoginQq = null;
    target.imgLoginWeibo = null;
    target.ivSelect = null;
    target.ivDelete = null;

    // Removing each listener breaks the anonymous listener's hold on target, so a view that
    // outlives unbind does not keep the activity reachable.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    imgLoginWeixinView.setOnClickListener(null);
    imgLoginWeixinView = null;
    imgLoginQqView.setOnClickListener(null);
    imgLoginQqView = null;
    imgLoginWeiboView.setOnClickListener(null);
    imgLoginWeiboView = null;
    ivSelectView.setOnClickListener(null);
    ivSelectView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    userTvRegistView.setOnClickListener(null);
    userTvRegistView = null;
  }
}
