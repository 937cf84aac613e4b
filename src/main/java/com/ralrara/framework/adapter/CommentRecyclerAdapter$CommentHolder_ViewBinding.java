/*
 * Binds the six views of a comment row into CommentHolder's fields by id, and clears those fields
 * again in unbind. findRequiredViewAsType throws, with the field name in its message, when an id
 * is missing or has the wrong type. A binding can be unbound only once.
 */
package com.ralrara.framework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;

public class CommentRecyclerAdapter$CommentHolder_ViewBinding implements Unbinder {
  private CommentRecyclerAdapter.CommentHolder target;

  @UiThread
  public CommentRecyclerAdapter$CommentHolder_ViewBinding(CommentRecyclerAdapter.CommentHolder target,
      View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    target.rlNewsTitle = Utils.findRequiredViewAsType(source, R.id.rl_news_title, "field 'rlNewsTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentRecyclerAdapter.CommentHolder target = this.target;
    // A second unbind throws, because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvUsername = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvNewsTitle = null;
    target.rlNewsTitle = null;
  }
}
