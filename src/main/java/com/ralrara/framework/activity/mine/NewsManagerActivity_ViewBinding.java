/*
 * Binds NewsManagerActivity's pager, underline, tab strip and edit button for ButterKnife, and
 * routes debounced clicks on tv_edit and btn_back to onClick. unbind nulls the four fields,
 * detaches both listeners and throws if called a second time.
 */
package com.ralrara.framework.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class NewsManagerActivity_ViewBinding implements Unbinder {
  private NewsManagerActivity target;

  private View tvEditView;
  /**
   * btn_back has no activity field, so this is its only reference and lets unbind remove its
   * listener.
   */
  private View backView;

  @UiThread
  public NewsManagerActivity_ViewBinding(NewsManagerActivity target) {
    // Searches from the window's decor view, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsManagerActivity_ViewBinding(final NewsManagerActivity target, View source) {
    this.target = target;

    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", AnimatViewPager.class);
    // mUnderLine is bound as a plain View, so no cast or type check is applied.
    target.mUnderLine = Utils.findRequiredView(source, R.id.video_fragment_underline, "field 'mUnderLine'");
    target.mLineTabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mLineTabIndicator'", SlidingTabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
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
    NewsManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContent = null;
    target.mUnderLine = null;
    target.mLineTabIndicator = null;
    target.tvEdit = null;

    tvEditView.setOnClickListener(null);
    tvEditView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
