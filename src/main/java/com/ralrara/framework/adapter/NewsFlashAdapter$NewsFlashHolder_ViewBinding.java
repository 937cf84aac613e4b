/*
 * Connects the title, content and source text views of a news flash row to
 * NewsFlashAdapter.NewsFlashHolder and releases them on unbind. Each lookup requires the id to
 * exist in the row and be a TextView.
 */
package com.ralrara.framework.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;

public class NewsFlashAdapter$NewsFlashHolder_ViewBinding implements Unbinder {
  private NewsFlashAdapter.NewsFlashHolder target;

  @UiThread
  public NewsFlashAdapter$NewsFlashHolder_ViewBinding(NewsFlashAdapter.NewsFlashHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFlashAdapter.NewsFlashHolder target = this.target;
    // Target is nulled on the first unbind, so a repeated call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.tvSource = null;
  }
}
