/*
 * Connects GalleryActivity's view fields and its onClick handler to the views of its layout, and
 * releases them again. The constructors look up each view by id, throw if a required one is
 * missing, store it in the activity's field and attach debounced click listeners. Every listener
 * routes to GalleryActivity.onClick, and unbind clears those fields and listeners once.
 */
package com.ralrara.framework.activity.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.widgit.gallery.MyViewPager;

public class GalleryActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets this to null, which is how a second unbind is detected.
     */
    private GalleryActivity target;

    /**
     * Views that hold click listeners, kept so unbind can detach them, including iv_left and
     * img_share, which have no field on the activity.
     */
    private View tvCommentView;
    private View imgCommentListView;
    private View imgCollectionView;
    private View ivLeftView;
    private View imgShareView;

    /**
     * Binds against the window's decor view, so setContentView must already have run;
     * GalleryActivity calls it just before binding.
     */
    @UiThread
    public GalleryActivity_ViewBinding(GalleryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_photos, "field 'viewPager'", MyViewPager.class);
        target.mRootView = Utils.findRequiredView(source, R.id.activity_gallery_root, "field 'mRootView'");
        target.headLayoutImg = Utils.findRequiredViewAsType(source, R.id.head_layout_img, "field 'headLayoutImg'", RelativeLayout.class);
        target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
        // One lookup serves both the tvComment field and its click listener; castView checks that
        // the view is a TextView.
        View view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        this.tvCommentView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding
        // the remaining ones to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_comment_list, "field 'imgCommentList' and method 'onClick'");
        target.imgCommentList = Utils.castView(view, R.id.img_comment_list, "field 'imgCommentList'", ImageView.class);
        this.imgCommentListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_collection, "field 'imgCollection' and method 'onClick'");
        target.imgCollection = Utils.castView(view, R.id.img_collection, "field 'imgCollection'", ImageView.class);
        this.imgCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.layoutButtom = Utils.findRequiredViewAsType(source, R.id.layout_buttom, "field 'layoutButtom'", RelativeLayout.class);
        // iv_left and img_share are bound only for clicks, so only their views are stored here.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        this.ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
        this.imgShareView = view;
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
        GalleryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.mRootView = null;
        target.headLayoutImg = null;
        target.ivLine = null;
        target.tvComment = null;
        target.imgCommentList = null;
        target.commentNum = null;
        target.imgCollection = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.layoutButtom = null;

        this.tvCommentView.setOnClickListener(null);
        this.tvCommentView = null;
        this.imgCommentListView.setOnClickListener(null);
        this.imgCommentListView = null;
        this.imgCollectionView.setOnClickListener(null);
        this.imgCollectionView = null;
        this.ivLeftView.setOnClickListener(null);
        this.ivLeftView = null;
        this.imgShareView.setOnClickListener(null);
        this.imgShareView = null;
    }
}
