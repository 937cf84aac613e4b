/*
 * Connects IndexFragment's six annotated view fields to views found by id in the inflated layout,
 * checking that each is present and of the declared type. unbind clears those fields again. It
 * nulls its target reference first, so a second unbind throws IllegalStateException instead of
 * clearing twice.
 */
package com.ralrara.framework.new2023.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.flyco.tablayout.SlidingScaleTabLayout;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  @UiThread
  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has a different type.
    target.mSlidingScaleTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mSlidingScaleTabLayout'", SlidingScaleTabLayout.class);
    target.mViewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager2'", ViewPager2.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", LinearLayout.class);
    target.mSearchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'mSearchBtn'", TextView.class);
    target.mReportBtn = Utils.findRequiredViewAsType(source, R.id.ib_report, "field 'mReportBtn'", ImageButton.class);
    target.mTopLogoImageView = Utils.findRequiredViewAsType(source, R.id.top_logo, "field 'mTopLogoImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views so the fragment holds no references to a destroyed
    // layout.
    target.mSlidingScaleTabLayout = null;
    target.mViewPager2 = null;
    target.mTopLayout = null;
    target.mSearchBtn = null;
    target.mReportBtn = null;
    target.mTopLogoImageView = null;
  }
}
