/*
 * Looks up each view of the course player screen under a root view, checks its type and stores it
 * in the matching field of the activity. Eleven of those views also get a click listener that
 * forwards to the activity's single onClick(View), so that method must tell them apart by view id.
 * The constructor must run after the activity's layout is in place, because any missing id makes
 * the lookup fail. unbind() later clears every field on the activity and detaches the eleven
 * listeners, and it can be called only once per binding.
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

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solbefen.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.framework.activity.video.playerParams.IjkVideoView;
import com.ralrara.framework.widgit.AutofitViewPager;
import com.ralrara.framework.widgit.xrecyclerview.XRecyclerView;

public class CoursePlayerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing in unbind(); a null here is how a second
   * unbind() call is detected.
   */
  private CoursePlayerActivity target;

  /**
   * Each clickable view is also kept in its own field, because unbind() nulls the activity's
   * copies before it removes the listeners and needs another way to reach the views.
   */
  private View replayView;

  private View playView;

  private View fullscreenView;

  private View retryPlayView;

  private View flowPlayView;

  private View internalErrorView;

  private View finishView;

  private View commentView;

  private View collectionView;

  private View shareView;

  private View commentListView;

  @UiThread
  public CoursePlayerActivity_ViewBinding(CoursePlayerActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePlayerActivity_ViewBinding(final CoursePlayerActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws IllegalStateException if the id is absent or the view
    // has another type; the quoted field name only feeds that error message.
    target.playerMain = Utils.findRequiredViewAsType(source, R.id.player_main, "field 'playerMain'", LinearLayout.class);
    target.mVideoRootLayout = Utils.findRequiredViewAsType(source, R.id.app_video_box, "field 'mVideoRootLayout'", RelativeLayout.class);
    target.mCommonVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mCommonVideoView'", IjkVideoView.class);
    target.mVrVideoGlView = Utils.findRequiredViewAsType(source, R.id.gl_view, "field 'mVrVideoGlView'", GLSurfaceView.class);
    // Clickable views are found and cast in two steps so the same View object can be stored on the
    // activity, kept for unbind() and given a listener.
    view = Utils.findRequiredView(source, R.id.app_video_replay, "field 'mReplayLayout' and method 'onClick'");
    target.mReplayLayout = Utils.castView(view, R.id.app_video_replay, "field 'mReplayLayout'", RelativeLayout.class);
    replayView = view;
    // DebouncingOnClickListener drops rapid repeat clicks; every listener here calls the same
    // target.onClick, which branches on v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_video_play, "field 'ivPlayOrPauseBt' and method 'onClick'");
    target.ivPlayOrPauseBt = Utils.castView(view, R.id.app_video_play, "field 'ivPlayOrPauseBt'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.app_video_loading, "field 'mProgressBar'", ProgressBar.class);
    target.rlVideoControlBox = Utils.findRequiredViewAsType(source, R.id.app_video_bottom_box, "field 'rlVideoControlBox'", RelativeLayout.class);
    target.tvStartTimeProgress = Utils.findRequiredViewAsType(source, R.id.app_video_currentTime, "field 'tvStartTimeProgress'", TextView.class);
    target.tvEndTotalTime = Utils.findRequiredViewAsType(source, R.id.app_video_endTime, "field 'tvEndTotalTime'", TextView.class);
    target.mVideoSeekBar = Utils.findRequiredViewAsType(source, R.id.app_video_seekBar, "field 'mVideoSeekBar'", SeekBar.class);
    // Bound without a click listener here, so any handling of this button has to be set up
    // elsewhere.
    target.mSingleDoubleEyeBt = Utils.findRequiredViewAsType(source, R.id.single_double_eye_iv, "field 'mSingleDoubleEyeBt'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.app_video_fullscreen, "field 'mFullHalfScreenBt' and method 'onClick'");
    target.mFullHalfScreenBt = Utils.castView(view, R.id.app_video_fullscreen, "field 'mFullHalfScreenBt'", ImageView.class);
    fullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.mNoNetAndRetryLayout = Utils.findRequiredViewAsType(source, R.id.net_tips_layout, "field 'mNoNetAndRetryLayout'", LinearLayout.class);
    target.mNoNetLoadFailTipstv = Utils.findRequiredViewAsType(source, R.id.txt_tips_tv, "field 'mNoNetLoadFailTipstv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.replay_retry_tv, "field 'mRetryPlayTvBt' and method 'onClick'");
    target.mRetryPlayTvBt = Utils.castView(view, R.id.replay_retry_tv, "field 'mRetryPlayTvBt'", TextView.class);
    retryPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFlowTipsLayout = Utils.findRequiredViewAsType(source, R.id.flow_tips_layout, "field 'mFlowTipsLayout'", LinearLayout.class);
    target.mFlowTipTxttv = Utils.findRequiredViewAsType(source, R.id.flow_tips_txt_tv, "field 'mFlowTipTxttv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.flow_play_bt_tv, "field 'mFlowPlayTvBt' and method 'onClick'");
    target.mFlowPlayTvBt = Utils.castView(view, R.id.flow_play_bt_tv, "field 'mFlowPlayTvBt'", TextView.class);
    flowPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.player_internal_error, "field 'mRetryAfterErrorLayout' and method 'onClick'");
    target.mRetryAfterErrorLayout = Utils.castView(view, R.id.player_internal_error, "field 'mRetryAfterErrorLayout'", LinearLayout.class);
    internalErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Despite the field's role as a back button, a click on it goes through the same onClick(View)
    // as the playback controls.
    view = Utils.findRequiredView(source, R.id.app_video_finish, "field 'mVirtualKeyBackIv' and method 'onClick'");
    target.mVirtualKeyBackIv = Utils.castView(view, R.id.app_video_finish, "field 'mVirtualKeyBackIv'", ImageView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.channelTypeTv = Utils.findRequiredViewAsType(source, R.id.channel_type_tv, "field 'channelTypeTv'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.svTag = Utils.findRequiredViewAsType(source, R.id.sv_tag, "field 'svTag'", HorizontalScrollView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_collection, "field 'imgCollection' and method 'onClick'");
    target.imgCollection = Utils.castView(view, R.id.img_collection, "field 'imgCollection'", ImageView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutButtom = Utils.findRequiredViewAsType(source, R.id.layout_buttom, "field 'layoutButtom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_comment_list, "field 'imgCommentList' and method 'onClick'");
    target.imgCommentList = Utils.castView(view, R.id.img_comment_list, "field 'imgCommentList'", ImageView.class);
    commentListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The WebView and the tab and pager widgets below are only stored; this binding sets up none
    // of their behaviour.
    target.ivBg4Alpha = Utils.findRequiredViewAsType(source, R.id.bg_view, "field 'ivBg4Alpha'", ImageView.class);
    target.wvPagePV = Utils.findRequiredViewAsType(source, R.id.stat_page_pv, "field 'wvPagePV'", WebView.class);
    target.mLineTabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mLineTabIndicator'", SlidingTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", AutofitViewPager.class);
    // rlEmpty is bound as a plain View, so no type check is made beyond the id lookup.
    target.rlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before any clearing, so a second call
    // throws instead of clearing twice.
    CoursePlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's references stops them from holding on to the view tree after
    // unbind().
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
    target.llContent = null;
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
    target.tvTeacher = null;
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
    target.mLineTabIndicator = null;
    target.vpContent = null;
    target.rlEmpty = null;

    // Listeners are removed through the saved views, since the activity's fields are already null
    // by this point.
    replayView.setOnClickListener(null);
    replayView = null;
    playView.setOnClickListener(null);
    playView = null;
    fullscreenView.setOnClickListener(null);
    fullscreenView = null;
    retryPlayView.setOnClickListener(null);
    retryPlayView = null;
    flowPlayView.setOnClickListener(null);
    flowPlayView = null;
    internalErrorView.setOnClickListener(null);
    internalErrorView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    commentListView.setOnClickListener(null);
    commentListView = null;
  }
}
