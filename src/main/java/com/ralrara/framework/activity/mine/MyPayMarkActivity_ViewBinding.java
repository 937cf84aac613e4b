/*
 * Binds the nine view fields of MyPayMarkActivity to views found by id, and clears them again. The
 * one-argument constructor searches the activity's decor view. Each lookup uses
 * findRequiredViewAsType, which fails with the quoted field name when a view is missing or has the
 * wrong type. unbind nulls the same fields and the target, so a second call throws.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;

public class MyPayMarkActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as released.
   */
  private MyPayMarkActivity target;

  @UiThread
  public MyPayMarkActivity_ViewBinding(MyPayMarkActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPayMarkActivity_ViewBinding(MyPayMarkActivity target, View source) {
    this.target = target;

    target.rlBtn = Utils.findRequiredViewAsType(source, R.id.rl_btn, "field 'rlBtn'", RelativeLayout.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.imageNotContent = Utils.findRequiredViewAsType(source, R.id.img_not_content, "field 'imageNotContent'", ImageView.class);
    target.tvEmptyTitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'tvEmptyTitle'", TextView.class);
    target.tvEmptyContent = Utils.findRequiredViewAsType(source, R.id.tv_empty_content, "field 'tvEmptyContent'", TextView.class);
    target.tvGo = Utils.findRequiredViewAsType(source, R.id.tv_go, "field 'tvGo'", TextView.class);
    target.layout_parent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layout_parent'", RelativeLayout.class);
    target.llToast = Utils.findRequiredViewAsType(source, R.id.ll_toast, "field 'llToast'", LinearLayout.class);
    target.btnOperate = Utils.findRequiredViewAsType(source, R.id.btn_operate, "field 'btnOperate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPayMarkActivity target = this.target;
    // Rejects a second unbind after the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBtn = null;
    target.headTitle = null;
    target.imageNotContent = null;
    target.tvEmptyTitle = null;
    target.tvEmptyContent = null;
    target.tvGo = null;
    target.layout_parent = null;
    target.llToast = null;
    target.btnOperate = null;
  }
}
