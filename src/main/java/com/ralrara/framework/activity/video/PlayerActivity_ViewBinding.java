/*
 * Wires PlayerActivity's view fields to the views of its layout and routes clicks from sixteen
 * views, from video controls to comment and share buttons, into the single target.onClick, which
 * must tell them apart by view id. Views that are both fields and click targets are looked up
 * once, cast to the field's type and kept in a private field. The three share icons are kept only
 * for their listeners. unbind clears every field it set and removes every listener, and it may run
 * only once per binding.
 */
package com.ralrara.framework.activity.video;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.ralrara.framework.activity.video.playerParams.IjkVideoView;
import com.ralrara.framework.widgit.xrecyclerview.XRecyclerView;

public class PlayerActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is set in the constructor and cleared by unbind, which uses
     * null to detect a repeat call.
     */
    private PlayerActivity target;

    /**
     * Each click target is kept here so unbind can detach its listener, and each field name
     * follows its view id.
     */
    private View viewAppVideoReplay;
    private View viewAppVideoPlay;
    private View viewAppVideoFullscreen;
    private View viewReplayRetryTv;
    private View viewFlowPlayBtTv;
    private View viewPlayerInternalError;
    private View viewAppVideoFinish;
    private View viewHideShowTitleIv;
    private View viewTvComment;
    private View viewImgCollection;
    private View viewImgShare;
    private View viewImgCommentList;
    private View viewTvLikenumInt;
    private View viewIvShareWeixin;
    private View viewIvSharePengyouquan;
    private View viewIvShareWeibo;

    /**
     * Binds against the window's decor view, so setContentView must have run before this
     * constructor.
     */
    @UiThread
    public PlayerActivity_ViewBinding(PlayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every id is searched for under source. The target parameter is final because each anonymous
     * listener captures it.
     */
    @UiThread
    public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener.
        View view;
        // A required lookup throws if the id is absent, with the quoted description in the
        // message, so every id bound here must exist in any layout this activity inflates.
        target.playerMain = Utils.findRequiredViewAsType(source, R.id.player_main, "field 'playerMain'", LinearLayout.class);
        target.mVideoRootLayout = Utils.findRequiredViewAsType(source, R.id.app_video_box, "field 'mVideoRootLayout'", RelativeLayout.class);
        // Both playback surfaces are required: the IjkVideoView and a GLSurfaceView.
        target.mCommonVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mCommonVideoView'", IjkVideoView.class);
        target.mVrVideoGlView = Utils.findRequiredViewAsType(source, R.id.gl_view, "field 'mVrVideoGlView'", GLSurfaceView.class);
        // The description names both the field and the method, so a missing view reports both
        // uses.
        view = Utils.findRequiredView(source, R.id.app_video_replay, "field 'mReplayLayout' and method 'onClick'");
        // castView only changes the static type of the view already found. A view of another class
        // fails binding here instead of failing later.
        target.mReplayLayout = Utils.castView(view, R.id.app_video_replay, "field 'mReplayLayout'", RelativeLayout.class);
        viewAppVideoReplay = view;
        // After a click is handled, further clicks are dropped until the main thread runs the
        // re-enable the listener posts, which absorbs double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this class calls the same onClick with the clicked view, so
                // the id of v is what tells replay from play, fullscreen and the rest.
                target.onClick(v);
            }
        });
        // The app_video_play image is both a field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.app_video_play, "field 'ivPlayOrPauseBt' and method 'onClick'");
        target.ivPlayOrPauseBt = Utils.castView(view, R.id.app_video_play, "field 'ivPlayOrPauseBt'", ImageView.class);
        viewAppVideoPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Fields without a listener use findRequiredViewAsType, which finds and casts in one step.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.app_video_loading, "field 'mProgressBar'", ProgressBar.class);
        // These controls get no listener here, so any seek or progress handling has to be set up
        // in the activity.
        target.rlVideoControlBox = Utils.findRequiredViewAsType(source, R.id.app_video_bottom_box, "field 'rlVideoControlBox'", RelativeLayout.class);
        target.tvStartTimeProgress = Utils.findRequiredViewAsType(source, R.id.app_video_currentTime, "field 'tvStartTimeProgress'", TextView.class);
        target.tvEndTotalTime = Utils.findRequiredViewAsType(source, R.id.app_video_endTime, "field 'tvEndTotalTime'", TextView.class);
        target.mVideoSeekBar = Utils.findRequiredViewAsType(source, R.id.app_video_seekBar, "field 'mVideoSeekBar'", SeekBar.class);
        // mSingleDoubleEyeBt is found but gets no listener here, unlike the fullscreen image bound
        // next.
        target.mSingleDoubleEyeBt = Utils.findRequiredViewAsType(source, R.id.single_double_eye_iv, "field 'mSingleDoubleEyeBt'", ImageView.class);
        // Follows the same pattern: find once, cast, keep for unbind, attach the listener.
        view = Utils.findRequiredView(source, R.id.app_video_fullscreen, "field 'mFullHalfScreenBt' and method 'onClick'");
        target.mFullHalfScreenBt = Utils.castView(view, R.id.app_video_fullscreen, "field 'mFullHalfScreenBt'", ImageView.class);
        viewAppVideoFullscreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The tip layout and its text view are plain fields. Only the retry text below takes
        // clicks.
        target.mNoNetAndRetryLayout = Utils.findRequiredViewAsType(source, R.id.net_tips_layout, "field 'mNoNetAndRetryLayout'", LinearLayout.class);
        target.mNoNetLoadFailTipstv = Utils.findRequiredViewAsType(source, R.id.txt_tips_tv, "field 'mNoNetLoadFailTipstv'", TextView.class);
        // A TextView that acts as a button. Its clicks reach onClick just like those of the image
        // buttons.
        view = Utils.findRequiredView(source, R.id.replay_retry_tv, "field 'mRetryPlayTvBt' and method 'onClick'");
        target.mRetryPlayTvBt = Utils.castView(view, R.id.replay_retry_tv, "field 'mRetryPlayTvBt'", TextView.class);
        viewReplayRetryTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The flow-tips layout and its text are fields only. The play text that follows is
        // clickable.
        target.mFlowTipsLayout = Utils.findRequiredViewAsType(source, R.id.flow_tips_layout, "field 'mFlowTipsLayout'", LinearLayout.class);
        target.mFlowTipTxttv = Utils.findRequiredViewAsType(source, R.id.flow_tips_txt_tv, "field 'mFlowTipTxttv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.flow_play_bt_tv, "field 'mFlowPlayTvBt' and method 'onClick'");
        target.mFlowPlayTvBt = Utils.castView(view, R.id.flow_play_bt_tv, "field 'mFlowPlayTvBt'", TextView.class);
        viewFlowPlayBtTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The error layout itself is the click target, so a tap anywhere on it reaches onClick.
        view = Utils.findRequiredView(source, R.id.player_internal_error, "field 'mRetryAfterErrorLayout' and method 'onClick'");
        target.mRetryAfterErrorLayout = Utils.castView(view, R.id.player_internal_error, "field 'mRetryAfterErrorLayout'", LinearLayout.class);
        viewPlayerInternalError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // app_video_finish feeds mVirtualKeyBackIv. The field name and the id differ, so search by
        // id when tracing it.
        view = Utils.findRequiredView(source, R.id.app_video_finish, "field 'mVirtualKeyBackIv' and method 'onClick'");
        target.mVirtualKeyBackIv = Utils.castView(view, R.id.app_video_finish, "field 'mVirtualKeyBackIv'", ImageView.class);
        viewAppVideoFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The bindings from here through the tag strip are fields only, from a NestedScrollView
        // through TextViews and ImageViews to a RecyclerView.
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
        target.channelTypeTv = Utils.findRequiredViewAsType(source, R.id.channel_type_tv, "field 'channelTypeTv'", TextView.class);
        target.tvDiscribe = Utils.findRequiredViewAsType(source, R.id.tv_discribe, "field 'tvDiscribe'", TextView.class);
        // tvPublishTime is bound to tv_points_times, another place where the field and id names
        // differ.
        target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_points_times, "field 'tvPublishTime'", TextView.class);
        target.statementImageView = Utils.findRequiredViewAsType(source, R.id.statement_iv, "field 'statementImageView'", ImageView.class);
        target.extTextView = Utils.findRequiredViewAsType(source, R.id.ext_tv, "field 'extTextView'", TextView.class);
        target.sourceTv2 = Utils.findRequiredViewAsType(source, R.id.soure_tv2, "field 'sourceTv2'", TextView.class);
        // A plain RecyclerView here, while rvContent below must be the project's XRecyclerView.
        target.recommendRelatedNewsRv = Utils.findRequiredViewAsType(source, R.id.recommend_related_news_rv, "field 'recommendRelatedNewsRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.hide_show_title_iv, "field 'hideShowTitleIv' and method 'onClick'");
        target.hideShowTitleIv = Utils.castView(view, R.id.hide_show_title_iv, "field 'hideShowTitleIv'", ImageView.class);
        viewHideShowTitleIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.svTag = Utils.findRequiredViewAsType(source, R.id.sv_tag, "field 'svTag'", HorizontalScrollView.class);
        target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        // The view under rv_content must be an XRecyclerView. A plain RecyclerView with this id
        // fails the cast.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", XRecyclerView.class);
        // The comment text and the collection and share images are each both a field and a click
        // target.
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        viewTvComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_collection, "field 'imgCollection' and method 'onClick'");
        target.imgCollection = Utils.castView(view, R.id.img_collection, "field 'imgCollection'", ImageView.class);
        viewImgCollection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
        target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
        viewImgShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutButtom = Utils.findRequiredViewAsType(source, R.id.layout_buttom, "field 'layoutButtom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_comment_list, "field 'imgCommentList' and method 'onClick'");
        target.imgCommentList = Utils.castView(view, R.id.img_comment_list, "field 'imgCommentList'", ImageView.class);
        viewImgCommentList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivBg4Alpha = Utils.findRequiredViewAsType(source, R.id.bg_view, "field 'ivBg4Alpha'", ImageView.class);
        // A WebView bound as a field. unbind only clears this reference and does nothing else to
        // the WebView.
        target.wvPagePV = Utils.findRequiredViewAsType(source, R.id.stat_page_pv, "field 'wvPagePV'", WebView.class);
        // The like-count text is clickable as well as being a field.
        view = Utils.findRequiredView(source, R.id.tv_likenum_int, "field 'tvLikenumInt' and method 'onClick'");
        target.tvLikenumInt = Utils.castView(view, R.id.tv_likenum_int, "field 'tvLikenumInt'", TextView.class);
        viewTvLikenumInt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCopyrightInformation = Utils.findRequiredViewAsType(source, R.id.tv_copyright_information, "field 'tvCopyrightInformation'", TextView.class);
        target.llCopyrightInformation = Utils.findRequiredViewAsType(source, R.id.ll_copyright_information, "field 'llCopyrightInformation'", LinearLayout.class);
        // findRequiredView without a class leaves these two as plain View fields, so any view type
        // may carry these ids.
        target.recommendViedotitle = Utils.findRequiredView(source, R.id.tv_recommend_viedo_title, "field 'recommendViedotitle'");
        target.rlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
        // The share icons have no field. The description names only the method, and the private
        // field exists just so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.iv_share_weixin, "method 'onClick'");
        viewIvShareWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share_pengyouquan, "method 'onClick'");
        viewIvSharePengyouquan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share_weibo, "method 'onClick'");
        viewIvShareWeibo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * A subclass overriding unbind must call this one so that the fields and listeners are still
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        PlayerActivity target = this.target;
        // Unbinding twice is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a later call fails at the check above. The local copy keeps the
        // activity reachable for the resets below.
        this.target = null;

        // Nulling the fields drops the activity's references to its views. Activity code that runs
        // after unbind sees null in all of them.
        target.playerMain = null;
        target.mVideoRootLayout = null;
        target.mCommonVideoView = null;
        target.mVrVideoGlView = null;
        target.mReplayLayout = null;
        target.ivPlayOrPauseBt = null;
        target.mProgressBar = null;
        target.rlVideoControlBox = null;
        target.tvStartTimeProgress = null;
        target.tvEndTotalTime = null;
        target.mVideoSeekBar = null;
        target.mSingleDoubleEyeBt = null;
        target.mFullHalfScreenBt = null;
        target.mNoNetAndRetryLayout = null;
        target.mNoNetLoadFailTipstv = null;
        target.mRetryPlayTvBt = null;
        target.mFlowTipsLayout = null;
        target.mFlowTipTxttv = null;
        target.mFlowPlayTvBt = null;
        target.mRetryAfterErrorLayout = null;
        target.mVirtualKeyBackIv = null;
        target.svContent = null;
        target.tvTitle = null;
        target.tvSource = null;
        target.channelTypeTv = null;
        target.tvDiscribe = null;
        target.tvPublishTime = null;
        target.statementImageView = null;
        target.extTextView = null;
        target.sourceTv2 = null;
        target.recommendRelatedNewsRv = null;
        target.hideShowTitleIv = null;
        target.llContent = null;
        target.svTag = null;
        target.commentNum = null;
        target.llComment = null;
        target.rvContent = null;
        target.tvComment = null;
        target.imgCollection = null;
        target.imgShare = null;
        target.layoutButtom = null;
        target.imgCommentList = null;
        target.ivBg4Alpha = null;
        target.wvPagePV = null;
        target.tvLikenumInt = null;
        target.tvCopyrightInformation = null;
        target.llCopyrightInformation = null;
        target.recommendViedotitle = null;
        target.rlEmpty = null;

        // The anonymous listeners capture the activity, so each is removed from its view before
        // the reference is dropped. Otherwise the views would keep the activity reachable.
        viewAppVideoReplay.setOnClickListener(null);
        viewAppVideoReplay = null;
        viewAppVideoPlay.setOnClickListener(null);
        viewAppVideoPlay = null;
        viewAppVideoFullscreen.setOnClickListener(null);
        viewAppVideoFullscreen = null;
        viewReplayRetryTv.setOnClickListener(null);
        viewReplayRetryTv = null;
        viewFlowPlayBtTv.setOnClickListener(null);
        viewFlowPlayBtTv = null;
        viewPlayerInternalError.setOnClickListener(null);
        viewPlayerInternalError = null;
        viewAppVideoFinish.setOnClickListener(null);
        viewAppVideoFinish = null;
        viewHideShowTitleIv.setOnClickListener(null);
        viewHideShowTitleIv = null;
        viewTvComment.setOnClickListener(null);
        viewTvComment = null;
        viewImgCollection.setOnClickListener(null);
        viewImgCollection = null;
        viewImgShare.setOnClickListener(null);
        viewImgShare = null;
        viewImgCommentList.setOnClickListener(null);
        viewImgCommentList = null;
        viewTvLikenumInt.setOnClickListener(null);
        viewTvLikenumInt = null;
        // The share icons have no activity field, so these private references are the only way to
        // detach their listeners.
        viewIvShareWeixin.setOnClickListener(null);
        viewIvShareWeixin = null;
        viewIvSharePengyouquan.setOnClickListener(null);
        viewIvSharePengyouquan = null;
        viewIvShareWeibo.setOnClickListener(null);
        viewIvShareWeibo = null;
    }
}
