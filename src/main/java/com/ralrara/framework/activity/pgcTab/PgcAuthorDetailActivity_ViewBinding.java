/*
 * Looks up the author-detail screen's views under a root view and stores each one in a field of
 * PgcAuthorDetailActivity, failing at once when an id is absent or the view has another type. The
 * back button and the share layout also get debounced click listeners that forward to the
 * activity's onClick. Their views are kept here so that unbind can detach those listeners. unbind
 * clears every field the constructor set and then drops the activity reference, so a second call
 * throws.
 */
package com.ralrara.framework.activity.pgcTab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.CustomTextViewBorder;
import com.ralrara.framework.widgit.color_gradient.LineTabIndicator;
import com.ralrara.framework.widgit.tab.AnimatViewPager;

public class PgcAuthorDetailActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can remove the click listener. The anonymous listener captures the
     * activity, so a listener left attached would keep the activity reachable from the view.
     */
    private View shareLayoutView;
    private View backButtonView;
    /**
     * Null after unbind, and that null is how a repeated unbind is detected.
     */
    private PgcAuthorDetailActivity target;

    @UiThread
    public PgcAuthorDetailActivity_ViewBinding(PgcAuthorDetailActivity pgcAuthorDetailActivity) {
        // Uses the window's decor view as root, so each id is searched across the whole window.
        // The activity must already have its content view set, or the required lookups below fail.
        this(pgcAuthorDetailActivity, pgcAuthorDetailActivity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        PgcAuthorDetailActivity pgcAuthorDetailActivity = this.target;
        if (pgcAuthorDetailActivity != null) {
            this.target = null;
            pgcAuthorDetailActivity.mParentLayout = null;
            pgcAuthorDetailActivity.mBackBt = null;
            pgcAuthorDetailActivity.mNavigateShareIv = null;
            pgcAuthorDetailActivity.mShareLayout = null;
            pgcAuthorDetailActivity.mArticleViewPager = null;
            pgcAuthorDetailActivity.mLineTabIndicator = null;
            pgcAuthorDetailActivity.mScrollableLayout = null;
            pgcAuthorDetailActivity.mHeaderLayout = null;
            pgcAuthorDetailActivity.mAvatarIv = null;
            pgcAuthorDetailActivity.mSubscribeTv = null;
            pgcAuthorDetailActivity.pgcAuthor = null;
            pgcAuthorDetailActivity.pgcAuthorDescription = null;
            pgcAuthorDetailActivity.mNavigateAuthorAvaterIv = null;
            pgcAuthorDetailActivity.mNavigateNickNameTv = null;
            pgcAuthorDetailActivity.mNavigateSubscribePgc = null;
            pgcAuthorDetailActivity.pgcBg = null;
            // Both views are non-null here because the constructor stored them when it set target.
            this.backButtonView.setOnClickListener(null);
            this.backButtonView = null;
            this.shareLayoutView.setOnClickListener(null);
            this.shareLayoutView = null;
            return;
        }
        // Reached when unbind runs a second time, since the first call nulled target.
        throw new IllegalStateException("Bindings already cleared.");
    }

    @UiThread
    public PgcAuthorDetailActivity_ViewBinding(final PgcAuthorDetailActivity pgcAuthorDetailActivity, View view) {
        this.target = pgcAuthorDetailActivity;
        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // is not of the given class, and the quoted text names the field in that message.
        pgcAuthorDetailActivity.mParentLayout = Utils.findRequiredViewAsType(view, R.id.pgc_author_detail_layout, "field 'mParentLayout'", RelativeLayout.class);
        // The description names both the field and onClick because this one view serves both
        // roles. The view is found once and then cast separately.
        View backView = Utils.findRequiredView(view, R.id.rl_btn, "field 'mBackBt' and method 'onClick'");
        pgcAuthorDetailActivity.mBackBt = Utils.castView(backView, R.id.rl_btn, "field 'mBackBt'", RelativeLayout.class);
        this.backButtonView = backView;
        // DebouncingOnClickListener drops further clicks until its reset runs, so a fast double
        // tap reaches onClick once. The view passed through lets onClick tell back and share apart
        // by id.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pgcAuthorDetailActivity.onClick(v);
            }
        });
        pgcAuthorDetailActivity.mNavigateShareIv = Utils.findRequiredViewAsType(view, R.id.navigate_btn_operate, "field 'mNavigateShareIv'", ImageView.class);
        View shareView = Utils.findRequiredView(view, R.id.share_layout, "field 'mShareLayout' and method 'onClick'");
        pgcAuthorDetailActivity.mShareLayout = Utils.castView(shareView, R.id.share_layout, "field 'mShareLayout'", LinearLayout.class);
        this.shareLayoutView = shareView;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pgcAuthorDetailActivity.onClick(v);
            }
        });
        pgcAuthorDetailActivity.mArticleViewPager = Utils.findRequiredViewAsType(view, R.id.vp_pgc_articles, "field 'mArticleViewPager'", AnimatViewPager.class);
        pgcAuthorDetailActivity.mLineTabIndicator = Utils.findRequiredViewAsType(view, R.id.tab_indicator, "field 'mLineTabIndicator'", LineTabIndicator.class);
        pgcAuthorDetailActivity.mScrollableLayout = Utils.findRequiredViewAsType(view, R.id.top_scrollablelayout, "field 'mScrollableLayout'", ScrollableLayout.class);
        pgcAuthorDetailActivity.mHeaderLayout = Utils.findRequiredViewAsType(view, R.id.head_layout, "field 'mHeaderLayout'", RelativeLayout.class);
        pgcAuthorDetailActivity.mAvatarIv = Utils.findRequiredViewAsType(view, R.id.pgc_img, "field 'mAvatarIv'", CircleImageView.class);
        pgcAuthorDetailActivity.mSubscribeTv = Utils.findRequiredViewAsType(view, R.id.subscribe_pgc, "field 'mSubscribeTv'", CustomTextViewBorder.class);
        pgcAuthorDetailActivity.pgcAuthor = Utils.findRequiredViewAsType(view, R.id.pgc_author, "field 'pgcAuthor'", TextView.class);
        pgcAuthorDetailActivity.pgcAuthorDescription = Utils.findRequiredViewAsType(view, R.id.pgc_author_description, "field 'pgcAuthorDescription'", TextView.class);
        pgcAuthorDetailActivity.mNavigateAuthorAvaterIv = Utils.findRequiredViewAsType(view, R.id.navigate_author_avater, "field 'mNavigateAuthorAvaterIv'", CircleImageView.class);
        pgcAuthorDetailActivity.mNavigateNickNameTv = Utils.findRequiredViewAsType(view, R.id.navigate_pgc_column_name, "field 'mNavigateNickNameTv'", TextView.class);
        pgcAuthorDetailActivity.mNavigateSubscribePgc = Utils.findRequiredViewAsType(view, R.id.navigate_subscribe_pgc, "field 'mNavigateSubscribePgc'", CustomTextViewBorder.class);
        pgcAuthorDetailActivity.pgcBg = Utils.findRequiredViewAsType(view, R.id.pgc_bg, "field 'pgcBg'", ImageView.class);
    }
}
