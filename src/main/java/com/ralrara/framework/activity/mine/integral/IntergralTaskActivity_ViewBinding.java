/*
 * Connects the views of IntergralTaskActivity's layout to its fields and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * form lets callers pass another root. Each lookup requires the view to exist with the stated
 * type. unbind may run only once per binding.
 */
package com.ralrara.framework.activity.mine.integral;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralrara.framework.widgit.CircleImageView;

public class IntergralTaskActivity_ViewBinding implements Unbinder {
  private IntergralTaskActivity target;

  @UiThread
  public IntergralTaskActivity_ViewBinding(IntergralTaskActivity target) {
    // The whole window's decor view is the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntergralTaskActivity_ViewBinding(IntergralTaskActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so layout
    // and fields must stay in step.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imgHeadPortrait = Utils.findRequiredViewAsType(source, R.id.img_head_portrait, "field 'imgHeadPortrait'", CircleImageView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolBar'", Toolbar.class);
    target.collaspsingToolLayout = Utils.findRequiredViewAsType(source, R.id.collaspsing_tool_layout, "field 'collaspsingToolLayout'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRulesDescription = Utils.findRequiredViewAsType(source, R.id.tv_rules_description, "field 'tvRulesDescription'", TextView.class);
    target.tvIntegralTotal = Utils.findRequiredViewAsType(source, R.id.tv_integral_total, "field 'tvIntegralTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntergralTaskActivity target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes any later unbind fail fast.
    this.target = null;

    // Nulling each field stops the activity from holding views after unbinding.
    target.recyclerView = null;
    target.imgHeadPortrait = null;
    target.toolBar = null;
    target.collaspsingToolLayout = null;
    target.appBarLayout = null;
    target.tvTitle = null;
    target.tvRulesDescription = null;
    target.tvIntegralTotal = null;
  }
}
