/*
 * Binds a ReadersectionFragment to its view tree. The avatar and name views are stored in the
 * fragment's fields, and each gets a debouncing click listener that calls the fragment's onClick.
 * The recycler view is stored as rcv. unbind reverses all of this by nulling the fragment fields
 * and removing both listeners, and it may run only once per binding.
 */
package com.ralrara.framework.activity.reader;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.widgit.CircleImageView;

public class ReadersectionFragment_ViewBinding implements Unbinder {
  private ReadersectionFragment target;

  private View imgHeadPortraitView;

  private View tvUsernameView;

  @UiThread
  public ReadersectionFragment_ViewBinding(final ReadersectionFragment target, View source) {
    this.target = target;

    View view;
    // Each view is found once as a plain View so the same reference can be cast into the field,
    // kept for unbind and given the listener. A missing id or a wrong type throws, and the quoted
    // text names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.img_head_portrait, "field 'imgHeadPortrait' and method 'onClick'");
    target.imgHeadPortrait = Utils.castView(view, R.id.img_head_portrait, "field 'imgHeadPortrait'", CircleImageView.class);
    imgHeadPortraitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'onClick'");
    target.tvUsername = Utils.castView(view, R.id.tv_username, "field 'tvUsername'", TextView.class);
    tvUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rcv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadersectionFragment target = this.target;
    // target is cleared next, so a second call fails here instead of touching views that are
    // already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeadPortrait = null;
    target.tvUsername = null;
    target.rcv = null;

    imgHeadPortraitView.setOnClickListener(null);
    imgHeadPortraitView = null;
    tvUsernameView.setOnClickListener(null);
    tvUsernameView = null;
  }
}
