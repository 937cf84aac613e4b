/*
 * Looks up eleven views of FindFragmentWeb's layout under the given root view, stores them in the
 * fragment's fields and routes clicks on iv_right to its onViewClicked. unbind later nulls those
 * fields and detaches the listener. It may run only once.
 */
package com.ralrara.framework.activity.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

import pl.droidsonroids.gif.GifImageView;

public class FindFragmentWeb_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value here marks the bindings as already cleared.
   */
  private FindFragmentWeb target;

  /**
   * Kept apart from target.ivRight so unbind can still remove the click listener after the
   * fragment's fields are nulled.
   */
  private View viewIvRight;

  @UiThread
  public FindFragmentWeb_ViewBinding(final FindFragmentWeb target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing under source or the view has another type.
    // A layout change therefore fails at bind time instead of leaving a null field.
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    viewIvRight = view;
    // The debouncing listener drops further clicks until the main thread has handled this one, so
    // a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
    target.llWebContral = Utils.findRequiredViewAsType(source, R.id.ll_web_contral, "field 'llWebContral'", LinearLayout.class);
    target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
    target.llGifLoading = Utils.findRequiredViewAsType(source, R.id.ll_gif_loading, "field 'llGifLoading'", LinearLayout.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout_img, "field 'mHeadLayout'", RelativeLayout.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragmentWeb target = this.target;
    // Calling unbind a second time is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivClose = null;
    target.ivRight = null;
    target.ivLine = null;
    target.llWebContral = null;
    target.gifLoading = null;
    target.llGifLoading = null;
    target.mHeadLayout = null;
    target.mTopLayout = null;

    // Removing the listener releases the anonymous listener, which captured the fragment as
    // target.
    viewIvRight.setOnClickListener(null);
    viewIvRight = null;
  }
}
