/*
 * Binds the activity's toolbar, app bar, title, total and tag text views, list, refresh layout,
 * menu button and main layout by looking each one up by resource id and storing it in the
 * activity's fields, then clears those fields on unbind. The binding keeps the activity as its
 * target until unbind, and unbind may run only once.
 */
package com.ralrara.framework.new2023.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TagNewsListActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private TagNewsListActivity target;

    @UiThread
    public TagNewsListActivity_ViewBinding(TagNewsListActivity target) {
        // Looks views up under the window's decor view, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TagNewsListActivity_ViewBinding(TagNewsListActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type, so a layout change fails here rather than later with a null field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleView'", TextView.class);
        target.mTotalTextView = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'mTotalTextView'", TextView.class);
        target.mTagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'mTagTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.moreMenuBtn = Utils.findRequiredViewAsType(source, R.id.more_menu_btn, "field 'moreMenuBtn'", ImageView.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TagNewsListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeated call throws instead of running the clearing
        // twice.
        this.target = null;

        // Releasing the views lets them be collected even while the activity object lives on.
        target.mToolbar = null;
        target.mAppBarLayout = null;
        target.mTitleView = null;
        target.mTotalTextView = null;
        target.mTagTv = null;
        target.mRecyclerView = null;
        target.mSmartRefreshLayout = null;
        target.moreMenuBtn = null;
        target.mainLayout = null;
    }
}
