/*
 * Connects BrowseFragment's view fields to views looked up by id in the inflated layout and routes
 * taps on the select-all row and the delete button to its onClick. The constructor performs the
 * binding; unbind reverses it once and throws if called again.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrowseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private BrowseFragment target;

  /**
   * Kept so unbind can remove the listener it attached.
   */
  private View viewPickAll;

  private View viewCancelCollect;

  @UiThread
  public BrowseFragment_ViewBinding(final BrowseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // layout change fails here at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llOpr = Utils.findRequiredViewAsType(source, R.id.ll_opr, "field 'llOpr'", LinearLayout.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_pick_all, "field 'llPickAll' and method 'onClick'");
    target.llPickAll = Utils.castView(view, R.id.ll_pick_all, "field 'llPickAll'", LinearLayout.class);
    viewPickAll = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // re-enables them, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_collect, "field 'tvCancelCollect' and method 'onClick'");
    target.tvCancelCollect = Utils.castView(view, R.id.tv_cancel_collect, "field 'tvCancelCollect'", TextView.class);
    viewCancelCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowseFragment target = this.target;
    // Only one unbind is allowed; the target is cleared first so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.llOpr = null;
    target.ivSelectAll = null;
    target.llPickAll = null;
    target.tvCancelCollect = null;

    // Removing the listeners drops the references from the views back to the fragment.
    viewPickAll.setOnClickListener(null);
    viewPickAll = null;
    viewCancelCollect.setOnClickListener(null);
    viewCancelCollect = null;
  }
}
