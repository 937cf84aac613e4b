/*
 * Wires the five views of a comment row into the fields of MyCommentAdapter.CommentHolder and
 * clears them again on unbind. The constructor looks each view up by id in the row view and casts
 * it, failing when an id is missing or holds a different view type; unbind may be called once per
 * binding.
 */
package com.ralrara.framework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;

public class MyCommentAdapter$CommentHolder_ViewBinding implements Unbinder {
  private MyCommentAdapter.CommentHolder target;

  @UiThread
  public MyCommentAdapter$CommentHolder_ViewBinding(MyCommentAdapter.CommentHolder target,
      View source) {
    this.target = target;

    // The quoted field names only appear in the error raised when a lookup fails.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentAdapter.CommentHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvUsername = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvTitle = null;
  }
}
