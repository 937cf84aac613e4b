/*
 * Binds the icon, title and clickable container of a share option row to
 * SocialShareRvAdapter.ShareHolder, then clears them on unbind. All three ids must exist in the
 * inflated layout with matching view types, or construction fails.
 */
package com.ralrara.framework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;

public class SocialShareRvAdapter$ShareHolder_ViewBinding implements Unbinder {
  private SocialShareRvAdapter.ShareHolder target;

  @UiThread
  public SocialShareRvAdapter$ShareHolder_ViewBinding(SocialShareRvAdapter.ShareHolder target,
      View source) {
    this.target = target;

    target.itemShareIv = Utils.findRequiredViewAsType(source, R.id.item_share, "field 'itemShareIv'", ImageView.class);
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitleTv'", TextView.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_item_llayout, "field 'shareLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SocialShareRvAdapter.ShareHolder target = this.target;
    // Since target is cleared on the first unbind, calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemShareIv = null;
    target.itemTitleTv = null;
    target.shareLayout = null;
  }
}
