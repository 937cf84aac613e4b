/*
 * Binds SecondColumnNewsListActivity's title text and back button by id from a root view, and
 * clears them again in unbind.
 */
package com.ralrara.framework.new2023.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;

public class SecondColumnNewsListActivity_ViewBinding implements Unbinder {
  private SecondColumnNewsListActivity target;

  @UiThread
  public SecondColumnNewsListActivity_ViewBinding(SecondColumnNewsListActivity target) {
    // Defaults the search root to the activity's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondColumnNewsListActivity_ViewBinding(SecondColumnNewsListActivity target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTextView'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondColumnNewsListActivity target = this.target;
    // Refuses a second unbind, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTextView = null;
    target.backBtn = null;
  }
}
