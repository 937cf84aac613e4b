/*
 * Assigns CollectFragment's view fields from the inflated layout by id and sends taps on the
 * select-all row and the remove button to its onClick. The constructor does all binding; unbind
 * clears the fields and listeners once and throws on a repeat call.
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

public class CollectFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its being null marks the bindings as already released.
   */
  private CollectFragment target;

  /**
   * Held only so unbind can detach the listener set on it.
   */
  private View viewPickAll;

  private View viewCancelCollect;

  @UiThread
  public CollectFragment_ViewBinding(final CollectFragment target, View source) {
    this.target = target;

    View view;
    // Lookup throws at bind time if the layout lacks the id or the view is not this type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.llOpr = Utils.findRequiredViewAsType(source, R.id.ll_opr, "field 'llOpr'", LinearLayout.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_pick_all, "field 'llPickAll' and method 'onClick'");
    target.llPickAll = Utils.castView(view, R.id.ll_pick_all, "field 'llPickAll'", LinearLayout.class);
    viewPickAll = view;
    // Debounced clicks are dropped until the main thread re-enables them, so a fast double tap
    // calls onClick once.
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
    CollectFragment target = this.target;
    // A second unbind throws because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.llOpr = null;
    target.ivSelectAll = null;
    target.llPickAll = null;
    target.tvCancelCollect = null;

    // Clearing listeners stops the views from holding the fragment after unbind.
    viewPickAll.setOnClickListener(null);
    viewPickAll = null;
    viewCancelCollect.setOnClickListener(null);
    viewCancelCollect = null;
  }
}
