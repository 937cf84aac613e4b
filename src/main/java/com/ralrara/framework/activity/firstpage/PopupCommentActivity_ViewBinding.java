/*
 * Links PopupCommentActivity's view fields to views in its layout and sends clicks on seven views
 * to its onViewClicked method. The two-argument constructor finds each view by id under the source
 * view, stores it in the activity field and, for clickable views, keeps its own reference. A
 * missing view, or one of the wrong type, stops the binding with an error. unbind clears every
 * field and listener, and a second call throws.
 */
package com.ralrara.framework.activity.firstpage;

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
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import pl.droidsonroids.gif.GifImageView;

public class PopupCommentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private PopupCommentActivity target;
    /**
     * These view references exist so unbind can detach the click listeners; btn_back and
     * img_comment_list have no activity field, so they are held only here.
     */
    private View imgCollectionView;//收藏
    private View imgShareView;//分享
    private View llNoNetworkView;//无网络
    private View rlErrorView;//错误
    private View tvCommentView;//评论
    private View btnBackView;//返回
    private View imgCommentListView;//顶部评论评论
    
    /**
     * Uses the activity window's decor view as the search root, so every id must be inside the
     * activity's content.
     */
    @UiThread
    public PopupCommentActivity_ViewBinding(PopupCommentActivity target) {
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public PopupCommentActivity_ViewBinding(final PopupCommentActivity target, View source) {
        this.target = target;
        
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has another type; the text names the field in that message.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", PullToLoadRecyclerView.class);
        target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
        target.rlCommentList = Utils.findRequiredViewAsType(source, R.id.rl_comment_list, "field 'rlCommentList'", LinearLayout.class);
        // The lookup and the cast are separate steps because the same view also receives a click
        // listener below.
        View view = Utils.findRequiredView(source, R.id.img_collection, "field 'imgCollection' and method 'onViewClicked'");
        target.imgCollection = Utils.castView(view, R.id.img_collection, "field 'imgCollection'", ImageView.class);
        imgCollectionView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onViewClicked'");
        target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
        imgShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_no_network, "field 'llNoNetwork' and method 'onViewClicked'");
        target.llNoNetwork = Utils.castView(view, R.id.ll_no_network, "field 'llNoNetwork'", LinearLayout.class);
        llNoNetworkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_error, "field 'rlError' and method 'onViewClicked'");
        target.rlError = Utils.castView(view, R.id.rl_error, "field 'rlError'", RelativeLayout.class);
        rlErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        tvCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutButtom = Utils.findRequiredViewAsType(source, R.id.layout_buttom, "field 'layoutButtom'", RelativeLayout.class);
        target.tvNoDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_no_data_title, "field 'tvNoDataTitle'", TextView.class);
        target.tvNoDataDesc = Utils.findRequiredViewAsType(source, R.id.tv_no_data_desc, "field 'tvNoDataDesc'", TextView.class);
        target.tvImmediatelyOnclick = Utils.findRequiredViewAsType(source, R.id.tv_immediately_onclick, "field 'tvImmediatelyOnclick'", TextView.class);
        target.rlNoRecords = Utils.findRequiredViewAsType(source, R.id.rl_no_records, "field 'rlNoRecords'", RelativeLayout.class);
        target.ivTvNoData = Utils.findRequiredViewAsType(source, R.id.iv_tv_no_data, "field 'ivTvNoData'", ImageView.class);
        // Only the click method is bound here; the activity keeps no field for the back button.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_comment_list, "method 'onViewClicked'");
        imgCommentListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }
    
    /**
     * target is set to null before the fields are cleared, so a repeated call fails at the check
     * instead of clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        PopupCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.rvContent = null;
        target.commentNum = null;
        target.rlCommentList = null;
        target.imgCollection = null;
        target.imgShare = null;
        target.gifLoading = null;
        target.llNoNetwork = null;
        target.rlError = null;
        target.tvComment = null;
        target.layoutButtom = null;
        target.tvNoDataTitle = null;
        target.tvNoDataDesc = null;
        target.tvImmediatelyOnclick = null;
        target.rlNoRecords = null;
        target.ivTvNoData = null;
        // Removing the listeners drops their references to the activity held by the views.
        imgCollectionView.setOnClickListener(null);
        imgCollectionView = null;
        imgShareView.setOnClickListener(null);
        imgShareView = null;
        llNoNetworkView.setOnClickListener(null);
        llNoNetworkView = null;
        rlErrorView.setOnClickListener(null);
        rlErrorView = null;
        tvCommentView.setOnClickListener(null);
        tvCommentView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        imgCommentListView.setOnClickListener(null);
        imgCommentListView = null;
    }
}
