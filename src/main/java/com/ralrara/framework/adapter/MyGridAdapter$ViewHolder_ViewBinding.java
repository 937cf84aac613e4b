/*
 * Attaches the share icon and title views of a share grid cell to MyGridAdapter.ViewHolder and
 * detaches them on unbind. Lookups fail when the cell layout lacks either id or holds another view
 * type there.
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

public class MyGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyGridAdapter.ViewHolder target;

  @UiThread
  public MyGridAdapter$ViewHolder_ViewBinding(MyGridAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemShare = Utils.findRequiredViewAsType(source, R.id.item_share, "field 'itemShare'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGridAdapter.ViewHolder target = this.target;
    // Unbinding twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemShare = null;
    target.itemTitle = null;
  }
}
