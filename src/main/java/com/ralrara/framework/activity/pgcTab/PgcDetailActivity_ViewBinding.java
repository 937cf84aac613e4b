/*
 * Binds PgcDetailActivity's views. The constructor fills twelve activity fields from the source
 * view by id and type, then wires share_layout to the activity's onClick through a debouncing
 * listener. unbind nulls the same twelve fields and removes that listener. Use one constructor
 * call and then at most one unbind; a second unbind throws.
 */
package com.ralrara.framework.activity.pgcTab;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.solbefen.R;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.CustomTextViewBorder;

/**
 * Binds the account page's views and forwards the share layout's clicks to onClick(View).
 */
public class PgcDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbound; unbind checks it first.
     */
    private PgcDetailActivity target;
    /**
     * share_layout has no activity field, so this is the only reference unbind can use to remove
     * its listener.
     */
    private View shareLayoutView;

    @UiThread
    public PgcDetailActivity_ViewBinding(PgcDetailActivity pgcDetailActivity) {
        // Searches the whole decor view, so setContentView must have run first.
        this(pgcDetailActivity, pgcDetailActivity.getWindow().getDecorView());
    }

    @UiThread
    public PgcDetailActivity_ViewBinding(final PgcDetailActivity pgcDetailActivity, View view) {
        this.target = pgcDetailActivity;
        // Each lookup throws if the id is missing or the view is of another class, e.g. pgc_img
        // must be a CircleImageView and subscribe_pgc a CustomTextViewBorder; fields set before
        // the failing one stay assigned.
        pgcDetailActivity.mAppBarLayout = Utils.findRequiredViewAsType(view, R.id.appbarlayout, "field 'mAppBarLayout'", AppBarLayout.class);
        pgcDetailActivity.mAvatarIv = Utils.findRequiredViewAsType(view, R.id.pgc_img, "field 'mAvatarIv'", CircleImageView.class);
        pgcDetailActivity.mParentLayout = Utils.findRequiredViewAsType(view, R.id.pgc_author_detail_layout, "field 'mParentLayout'", FrameLayout.class);
        pgcDetailActivity.mSlidingTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        pgcDetailActivity.mSubscribeTv = Utils.findRequiredViewAsType(view, R.id.subscribe_pgc, "field 'mSubscribeTv'", CustomTextViewBorder.class);
        pgcDetailActivity.mTitleTextView = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'mTitleTextView'", TextView.class);
        // The type is the androidx.appcompat Toolbar, so a framework Toolbar in the layout fails
        // the type check.
        pgcDetailActivity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        pgcDetailActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        pgcDetailActivity.pgcAuthor = Utils.findRequiredViewAsType(view, R.id.pgc_author, "field 'pgcAuthor'", TextView.class);
        pgcDetailActivity.pgcAuthorDescription = Utils.findRequiredViewAsType(view, R.id.pgc_author_description, "field 'pgcAuthorDescription'", TextView.class);
        pgcDetailActivity.pgcBg = Utils.findRequiredViewAsType(view, R.id.pgc_bg, "field 'pgcBg'", ImageView.class);
        pgcDetailActivity.pgcBg2 = Utils.findRequiredViewAsType(view, R.id.pgc_bg2, "field 'pgcBg2'", ImageView.class);
        View shareView = Utils.findRequiredView(view, R.id.share_layout, "method 'onClick'");
        this.shareLayoutView = shareView;
        // The listener captures the final constructor parameter, not the target field, so clicks
        // reach the activity until unbind calls setOnClickListener(null).
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pgcDetailActivity.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PgcDetailActivity pgcDetailActivity = this.target;
        if (pgcDetailActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing anything makes a repeated unbind fail at the check above.
        this.target = null;
        // Clearing the fields releases the activity's view tree; any code that uses these fields
        // after unbind gets null.
        pgcDetailActivity.mAppBarLayout = null;
        pgcDetailActivity.mAvatarIv = null;
        pgcDetailActivity.mParentLayout = null;
        pgcDetailActivity.mSlidingTabLayout = null;
        pgcDetailActivity.mSubscribeTv = null;
        pgcDetailActivity.mTitleTextView = null;
        pgcDetailActivity.mToolbar = null;
        pgcDetailActivity.mViewPager = null;
        pgcDetailActivity.pgcAuthor = null;
        pgcDetailActivity.pgcAuthorDescription = null;
        pgcDetailActivity.pgcBg = null;
        pgcDetailActivity.pgcBg2 = null;
        this.shareLayoutView.setOnClickListener(null);
        this.shareLayoutView = null;
    }
}
