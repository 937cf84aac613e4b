/*
 * Wires a DuChuangPgcFragment's views into its fields and sends taps on the search icon to its
 * onViewClicked, then undoes both in unbind. The constructor finds each view by id under the given
 * root, and Utils fails there if a required view is missing or has the wrong type. unbind nulls
 * the fields and the listener and works once per binding; a second call throws
 * IllegalStateException.
 */
package com.ralrara.framework.activity.pgcTab;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class DuChuangPgcFragment_ViewBinding implements Unbinder {
  private DuChuangPgcFragment target;

  /**
   * Holds the search icon apart from the fragment's field so unbind can still detach its listener
   * after that field is nulled.
   */
  private View ivSearchView;

  @UiThread
  public DuChuangPgcFragment_ViewBinding(final DuChuangPgcFragment fragment, View source) {
    this.target = fragment;

    View view;
    fragment.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", AnimatViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    fragment.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // The debouncing listener drops taps that come in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", RelativeLayout.class);
    fragment.mLineTabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mLineTabIndicator'", LineTabIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DuChuangPgcFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContent = null;
    target.ivSearch = null;
    target.mTopLayout = null;
    target.mLineTabIndicator = null;

    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
