/*
 * Binds NewsDetailActivity's views through ButterKnife. Fourteen views are stored in activity
 * fields, and six views send clicks to activity.onClick. Three of those six (iv_left,
 * img_comment_list and img_share) have no activity field and are held only here. unbind clears
 * every field and listener and may run only once.
 */
package com.ralrara.framework.activity.firstpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {

    /**
     * target is the bound activity until unbind. The six View fields keep the clickable views so
     * their listeners can be removed later.
     */
    private NewsDetailActivity target;
    private View imgCollectionView;
    private View tvCommentView;
    private View ivRightView;
    private View ivLeftView;
    private View imgCommentListView;
    private View imgShareView;

    @UiThread
    public NewsDetailActivity_ViewBinding(NewsDetailActivity activity) {
        // Uses the decor view as the search root, so setContentView must already have run.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public NewsDetailActivity_ViewBinding(NewsDetailActivity activity, View source) {
        this.target = activity;

        // Required lookups throw with the quoted field name when the id is missing from the layout
        // or the view is not of the given class.
        activity.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
        activity.layoutWebview = Utils.findRequiredViewAsType(source, R.id.layout_webview, "field 'layoutWebview'", RelativeLayout.class);
        // A view that is both a field and a click target is looked up once. That one View is cast
        // into the field, remembered for unbind and given the listener.
        View view = Utils.findRequiredView(source, R.id.img_collection, "field 'imgCollection' and method 'onClick'");
        activity.imgCollection = Utils.castView(view, R.id.img_collection, "field 'imgCollection'", ImageView.class);
        this.imgCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
        activity.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        this.tvCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        // commentNum and the plain fields that follow are bound without any click listener.
        activity.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
        activity.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        this.ivRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.layoutButtom = Utils.findRequiredViewAsType(source, R.id.layout_buttom, "field 'layoutButtom'", RelativeLayout.class);
        activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        activity.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        activity.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
        activity.headLayoutImg = Utils.findRequiredViewAsType(source, R.id.head_layout_img, "field 'headLayoutImg'", RelativeLayout.class);
        activity.textChange = Utils.findRequiredViewAsType(source, R.id.text_change, "field 'textChange'", ImageView.class);
        activity.voiceChange = Utils.findRequiredViewAsType(source, R.id.voice_change, "field 'voiceChange'", ImageView.class);
        // This view and the next two only take clicks, so they are looked up as plain Views and
        // kept only in binding fields.
        this.ivLeftView = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        this.ivLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        this.imgCommentListView = Utils.findRequiredView(source, R.id.img_comment_list, "method 'onClick'");
        this.imgCommentListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        this.imgShareView = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
        // All six listeners forward the clicked View to the same onClick, which tells them apart
        // by id.
        this.imgShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDetailActivity activity = this.target;
        // Calling unbind twice throws IllegalStateException because target is already null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first, so any later unbind call sees the bindings as gone.
            this.target = null;
            activity.main = null;
            activity.layoutWebview = null;
            activity.imgCollection = null;
            activity.tvComment = null;
            activity.commentNum = null;
            activity.ivRight = null;
            activity.layoutButtom = null;
            activity.tvTitle = null;
            activity.rvContent = null;
            activity.pb = null;
            activity.rlComment = null;
            activity.headLayoutImg = null;
            activity.textChange = null;
            activity.voiceChange = null;
            // Removing each listener before dropping its reference keeps the views from reaching
            // the activity after unbind.
            this.imgCollectionView.setOnClickListener(null);
            this.imgCollectionView = null;
            this.tvCommentView.setOnClickListener(null);
            this.tvCommentView = null;
            this.ivRightView.setOnClickListener(null);
            this.ivRightView = null;
            this.ivLeftView.setOnClickListener(null);
            this.ivLeftView = null;
            this.imgCommentListView.setOnClickListener(null);
            this.imgCommentListView = null;
            this.imgShareView.setOnClickListener(null);
            this.imgShareView = null;
        }
    }
}
