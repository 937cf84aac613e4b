/*
 * Binds TiktokVideoDetailActivity's one view field, the vertical pager, found by id under the
 * given root or the window's decor view. findRequiredViewAsType throws if the id is missing or the
 * view has another type. unbind clears the field and the activity reference, and a second call
 * throws IllegalStateException.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.widgit.VerticalViewPager;

public class TiktokVideoDetailActivity_ViewBinding implements Unbinder {

  private TiktokVideoDetailActivity target;

  @UiThread
  public TiktokVideoDetailActivity_ViewBinding(TiktokVideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiktokVideoDetailActivity_ViewBinding(TiktokVideoDetailActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vvp, "field 'mViewPager'", VerticalViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiktokVideoDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mViewPager = null;
  }
}
