/*
 * Plays one news video, through an IjkVideoView or, when the "vr" extra is true, through an
 * MDVRLibrary fed by a MediaPlayerWrapper, next to the item's title, tags, recommendations,
 * comments, likes, collection and sharing. The NewsDetail comes from the "data" extra or, when
 * "newsId" is set, from the server. populateUI then resolves a playback URL, and renderUiAfterUrl
 * fills the page and starts playback. One controlBoxHandler serves both players: it shows and
 * hides the control bar, retries after errors and, through seekBarProgressRunnable, refreshes the
 * seek bar each second. Per-player boolean flags carry state between player listeners, button
 * handlers and lifecycle callbacks.
 */
package com.ralrara.framework.activity.video;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrara.framework.callback.DetailCallback;

import com.asha.vrlib.MD360Director;
import com.asha.vrlib.MD360DirectorFactory;
import com.asha.vrlib.MDVRLibrary;
import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.model.MDPinchConfig;
import com.solbefen.R;
import com.blankj.utilcode.util.GsonUtils;
import com.android.core.DeviceUtils;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import app.config.ApiEndpoints;
import com.ralrara.database.Browse;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.CommentActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.mine.integral.IntegralEarnRequest;
import com.ralrara.framework.activity.video.playerParams.CustomProjectionFactory;
import com.ralrara.framework.activity.video.playerParams.IjkVideoView;
import com.ralrara.framework.activity.video.playerParams.MediaPlayerWrapper;
import com.ralrara.framework.adapter.CommentRecyclerAdapter;
import com.ralrara.framework.adapter.NewsListAdapter2;
import com.ralrara.framework.enums.TaskEnum;
import com.ralrara.framework.model.CommentBean;
import com.ralrara.framework.model.GetLikeBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.PointVideoBean;
import com.ralrara.framework.model.RecommendNewsBean;
import com.ralrara.framework.new2023.activity.TagNewsListActivity;
import com.ralrara.framework.new2023.util.ResourceOperation;
import com.ralrara.framework.new2023.util.ShareStatistics;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.ralrara.framework.new2023.util.StatisticalCode;
import com.ralrara.framework.util.BrowseRecordUtil;
import com.ralrara.framework.util.CollectionHelper;
import com.ralrara.framework.util.CommentHelper;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.FavoriteAnimHelper;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.NewsDetailLoader;
import com.ralrara.framework.util.NewsStatReporter;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StatusBarUtils;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.CommentDialog;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.ShareNewsPopWindow;
import com.ralrara.framework.widgit.xrecyclerview.XRecyclerView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Message codes handled by controlBoxHandler. They must stay distinct, because handleMessage
     * switches on msg.what and removeMessages cancels by code. MSG_HIDE_PLAYPAUSE_BUTTON is
     * derived as 0x69 + 1 = 0x6A, so a new code placed at 0x6A would collide with it.
     */
    private static final int MSG_CONTROLBOX_CLICK_SHOW = 0x65;
    private static final int MSG_CONTROLBOX_CLICK_HIDE = 0x66;
    private static final int MSG_SEEKBAR_DRAG = 0x67;
    private static final int MSG_ENTER_TRANSITION_BACKGROUND = 0x68;
    private static final int MSG_HIDE_PROGRESSBAR = 0x69;
    private static final int MSG_HIDE_PLAYPAUSE_BUTTON = MSG_HIDE_PROGRESSBAR + 1;
    private static final int MSG_SEEKBAR_CHANGE_INTERVAL_TIME = 1000;//SeekBar刷新频率是1000毫秒，即1秒刷一次
    private static final int MSG_CONTROLBOX_INTERVAL_TIME = 3000;//视频控制条框显示间隔3秒隐藏
    /**
     * Used only as a message code. The five-second wait comes from the delay passed to
     * sendEmptyMessageDelayed in the error listeners, not from this value, so changing the wait
     * means changing those calls.
     */
    private static final int MSG_ERROR_RETRY_5SECONDS = 0x0007D0;
    //VR的IjkMediaPlayer的播放器控制
    @BindView(R.id.gl_view)
    GLSurfaceView mVrVideoGlView;
    /**
     * True while the VR player is paused by the play button or by pauseVideo. While it is set,
     * taps on the VR view keep the control bar up instead of toggling it. Releasing the seek bar
     * schedules the auto-hide only when it is false.
     */
    private boolean isVrPause;
    /**
     * Set by the first action_move event from the VR library and cleared by the next action_up.
     * While it is set, dragging rotates the view. The action_up that clears it is consumed, so a
     * drag does not also toggle the control bar.
     */
    private boolean isTouchMove;

    /**
     * Null until initVRVideoParams runs on the first VR playback. The destroy and pause paths
     * check it before calling onPause or onDestroy on it.
     */
    private MDVRLibrary mVRLibrary;
    @BindView(R.id.app_video_play)
    ImageView ivPlayOrPauseBt;

    //点播IjkVideoView的播放器控制
    @BindView(R.id.video_view)
    IjkVideoView mCommonVideoView;

    @BindView(R.id.bg_view)
    ImageView ivBg4Alpha;
    @BindView(R.id.app_video_endTime)
    TextView tvEndTotalTime;
    @BindView(R.id.app_video_currentTime)
    TextView tvStartTimeProgress;

    @BindView(R.id.app_video_seekBar)
    SeekBar mVideoSeekBar;
    @BindView(R.id.app_video_bottom_box)
    RelativeLayout rlVideoControlBox;

    @BindView(R.id.app_video_loading)
    ProgressBar mProgressBar;
    @BindView(R.id.app_video_fullscreen)
    ImageView mFullHalfScreenBt;
    @BindView(R.id.single_double_eye_iv)
    ImageView mSingleDoubleEyeBt;
    @BindView(R.id.tv_likenum_int)
    TextView tvLikenumInt;
    /**
     * False means the normal single view; true means glass display mode with anti-distortion
     * enabled. The eye button flips it and swaps its own background icon.
     */
    private boolean isSingleDoubleEye;

    @BindView(R.id.app_video_replay)
    RelativeLayout mReplayLayout;

    @BindView(R.id.app_video_finish)
    ImageView mVirtualKeyBackIv;

    @BindView(R.id.flow_tips_layout)
    LinearLayout mFlowTipsLayout;
    @BindView(R.id.flow_tips_txt_tv)
    TextView mFlowTipTxttv;
    @BindView(R.id.flow_play_bt_tv)
    TextView mFlowPlayTvBt;

    @BindView(R.id.net_tips_layout)
    LinearLayout mNoNetAndRetryLayout;
    @BindView(R.id.txt_tips_tv)
    TextView mNoNetLoadFailTipstv;
    @BindView(R.id.replay_retry_tv)
    TextView mRetryPlayTvBt;
    @BindView(R.id.channel_type_tv)
    TextView channelTypeTv;

    @BindView(R.id.player_internal_error)
    LinearLayout mRetryAfterErrorLayout;

    public int curPageNo = 1;

    @BindView(R.id.ext_tv)
    TextView extTextView;
    @BindView(R.id.statement_iv)
    ImageView statementImageView;
    @BindView(R.id.soure_tv2)
    TextView sourceTv2;

    /*vr视频*/
    private boolean isVr = false;
    /**
     * Read from the "nativeItem" intent extra. When true, the category id comes from the
     * "categoryId" extra instead of from the parsed NewsDetail, and it is left null if that extra
     * is empty.
     */
    private boolean isNativeItem = false;
    /**
     * Tracks whether landscape was forced through the fullscreen button. Back handling, the local
     * broadcast and the orientation listener all read it. Any path that returns to portrait must
     * clear it, or the next back press rotates the screen instead of finishing.
     */
    private boolean isHorizontalScreen;

    private boolean isFromPushMsg;//标记是否从push跳转过来
    //视频播放
    private boolean isCommonVideoLive;
    /**
     * Cleared by onPrepared, by the play button and by resume. While it is true and the player is
     * prepared, a tap on the video only cancels the pending auto-hide, so the paused controls stay
     * on screen.
     */
    private boolean isCommonVideoPause;//点播video暂停标识
    private boolean isCommonVideoComplete;//点播video结束标识
    /**
     * onCompletion clears this flag again. After a video ends, the play button's not-prepared
     * branch therefore sees isCommonVideoComplete and returns without doing anything; replay goes
     * through the replay layout instead.
     */
    private boolean isCommonVideoPrepared;//点播video初始化成功标识
    private boolean isCommonVideoBufferBeforePrepare;//点播buffer状态标识

    /**
     * Set by pauseVideo when the VR player is paused before preparation finished and it had not
     * already completed; onResume consumes it.
     */
    private boolean isVrBufferBeforePrepare;
    private boolean isVrPrepared;
    private boolean isVrComplete;

    private boolean isVrLive;
    /**
     * When true, the next onPrepared restores the saved position in mCurrentCommonVideoPosition or
     * mCurrentVrVideoPosition instead of scheduling the control bar to hide, then clears itself.
     * continuePlayOrEndReplayVideo sets it only for a player that had already prepared, because
     * only then has a position been saved by the seek-bar refresh.
     */
    private boolean isSwitchNet;

    /**
     * Created once in initVRVideoParams and reused afterwards. Replays and errors call destroy and
     * then init on the same object instead of building a new wrapper, and the listeners are
     * attached again after each init.
     */
    private MediaPlayerWrapper mMediaPlayerWrapper;
    /**
     * Records that mVRLibrary.onPause was called, so onResume calls mVRLibrary.onResume once to
     * balance it and then clears the flag.
     */
    private boolean isVrOnPause;

    private long mTotalCommonVideoPosition;//点播video总时间。
    private long mCurrentCommonVideoPosition;//点播video当前播放到的位置。
    private long mTotalVrVideoPosition;//VR video总时间。
    private long mCurrentVrVideoPosition;//VR video当前播放到的位置。

    private String videoType;
    /**
     * False until initVRVideoParams runs. renderUiAfterUrl checks it, so the GL view, wrapper and
     * VR library are built only on the first VR play; later items tapped in the recommendation
     * list reuse them.
     */
    private boolean isGLViewFirstInit;
    /**
     * Taken from the "newsId" extra in onCreate, where a non-empty value selects the push path
     * that downloads the detail. When the extra is absent, initPublicPartData fills it from
     * newsDetail.id. It is then used for the like request, the like hit and the integral task.
     */
    private String newsId;
    private boolean isRequestLableId;
    //是否在请求url
    private boolean isRequestVideoUrl;
    //是否在请求相关推荐
    private boolean isRequestRelatedRecommend;
    /**
     * Guard for requestWithPushAndRenderUI, so repeated retry taps do not start overlapping detail
     * downloads. Both callbacks clear it.
     */
    private boolean isRequestBeanWithPush;

    private Context mContext;
    /**
     * The item being shown. It is replaced when a recommendation is tapped, after a push download,
     * and again in getDetail's loader callback. The request builders, statistics calls and comment
     * submission read it.
     */
    private NewsDetail newsDetail;
    public int dy;
    private Progress mProgress;

    @BindView(R.id.app_video_box)
    RelativeLayout mVideoRootLayout;

    @BindView(R.id.rl_empty)
    View rlEmpty;
    @BindView(R.id.rv_content)
    XRecyclerView rvContent;
    @BindView(R.id.sv_content)
    NestedScrollView svContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.sv_tag)
    HorizontalScrollView svTag;
    private CommentRecyclerAdapter adapterComment;
    private Collection collection;
    @BindView(R.id.player_main)
    LinearLayout playerMain;
    @BindView(R.id.recommend_related_news_rv)
    RecyclerView recommendRelatedNewsRv;
    @BindView(R.id.stat_page_pv)
    WebView wvPagePV;

    @BindView(R.id.tv_comment)
    TextView tvComment;
    private ShareNewsPopWindow popWindoew;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.img_collection)
    ImageView imgCollection;
    @BindView(R.id.img_comment_list)
    ImageView imgCommentList;
    private CommentDialog commentDialog;
    @BindView(R.id.layout_buttom)
    RelativeLayout layoutButtom;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;

    @BindView(R.id.commentNum)
    TextView commentNum;

    private OrientationEventListener orientationEventListener;
    @BindView(R.id.tv_recommend_viedo_title)
    View recommendViedotitle;

    @BindView(R.id.tv_discribe)
    TextView tvDiscribe;
    private boolean isShowDescribeState = true;
    @BindView(R.id.hide_show_title_iv)
    ImageView hideShowTitleIv;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_points_times)
    TextView tvPublishTime;

    @BindView(R.id.tv_copyright_information)
    TextView tvCopyrightInformation;
    @BindView(R.id.ll_copyright_information)
    LinearLayout llCopyrightInformation;
    private String newsCategoryId;//当前视频的分类id

    /**
     * The resolved playback address, either the resourceId itself or the server's reply. It stays
     * null until the first resolution. replayVrOrCommonVideo checks it to choose between replaying
     * and requesting the address again.
     */
    private String url;

    /**
     * 请求评论列表
     */
    private int currentCommtentPage = 1;
    /**
     * Holds only the most recent page from the comment list request; each response replaces it,
     * and the adapter keeps the accumulated list.
     */
    private List<CommentBean.Data.Comment> commentBeanList = new ArrayList<>();
    private boolean isScollTo = true;

    /**
     * Handles of in-flight HTTP requests, kept so onDestroy can cancel them; the callbacks would
     * otherwise touch views of a finished activity.
     */
    private Call videoPlayCall;
    private Call relateRecommendCall;
    private Call labelIdCall;
    private Call getLikeCall;
    private Call LikeHitCall;
    private Call commentListCall;


    /**
     * true shows the close icon, used when the description is visible; false shows the open icon.
     */
    private void changeSummaryImage(boolean b) {
        if (b) {
            hideShowTitleIv.setImageResource(R.mipmap.icon_summary_close);
        } else {
            hideShowTitleIv.setImageResource(R.mipmap.icon_summary_open);
        }
    }

    /**
     * Network type 0 is treated as no connection: the method shows a toast and returns false, and
     * any other type returns true.
     */
    private boolean checkHasNetwork() {
        if (CommonUtils.getNetworkType(mContext) == 0) {
            ToastUtils2.showShort(R.string.no_network_exception);
            return false;
        }
        return true;
    }

    /**
     * Returns true for network types 2 and 3, the types on which playback needs the
     * "SwitchVideoFlow" consent. The method itself shows nothing; callers show the flow tip
     * layout.
     */
    private boolean checkMobileFlowAndShow() {
        if ((CommonUtils.getNetworkType(mContext) == 2) || (CommonUtils.getNetworkType(mContext) == 3)) {
            return true;
        }
        return false;
    }

    /**
     * Gate before playback in renderUiAfterUrl, with three outcomes. No network shows the retry
     * layout and returns false. Type 2 or 3 without the "SwitchVideoFlow" preference shows the
     * flow tip and returns false. Anything else returns true. Each layout's text is set only when
     * the layout is GONE, so repeated calls leave a visible tip unchanged.
     */
    private boolean checkNetAndSiwtch() {
        if (CommonUtils.getNetworkType(mContext) == 0) {
            if (mNoNetAndRetryLayout.getVisibility() == View.GONE) {
                //无网络
                mNoNetAndRetryLayout.setVisibility(View.VISIBLE);
                mNoNetLoadFailTipstv.setText(R.string.load_fail_text);
                mRetryPlayTvBt.setText(R.string.click_retry);
            }
            return false;
        } else {
            if ((CommonUtils.getNetworkType(mContext) == 2) || (CommonUtils.getNetworkType(mContext) == 3)) {
                if (UserPrefs.getInstance().getBoolean("SwitchVideoFlow", false)) {
                    return true;
                } else {
                    if (mFlowTipsLayout.getVisibility() == View.GONE) {
                        mFlowTipsLayout.setVisibility(View.VISIBLE);
                        mFlowTipTxttv.setText(R.string.flow_play_text);
                        mFlowPlayTvBt.setText(R.string.continues_play);
                    }
                    return false;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Restarts playback after a network switch, an error retry or the retry button. A player that
     * had prepared resumes from its saved position, because isSwitchNet makes onPrepared seek
     * back. A player that never prepared is rebuilt and populateUI runs again, which resolves the
     * URL again. Both branches end with the spinner visible and the control bar hidden.
     */
    private void continuePlayOrEndReplayVideo() {
        if (isVr) {
            if (isVrPrepared) {
                isSwitchNet = true;
                replayOrPlayOthersVr();
            } else {
                destroyAndReinitVrPlayer();
                populateUI();
            }
            if (mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
        } else {
            if (isCommonVideoPrepared) {
                isSwitchNet = true;
                // The order matters: playback stops first, then the listeners are registered again
                // on the view, then preparation starts, so the callbacks of the new preparation
                // see the reset state.
                destroyCommonVideo();
                initCommonIjkListener();
                playOrReplayOrPlayOthersLivePoint();
            } else {
                destroyCommonVideo();
                initCommonPlayerAndListener();
                populateUI();
            }
            if (mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
        }
    }

    //销毁重建IjkMediaPlayer
    private void destroyAndReinitIjkPlayer() {
        destroyCommonVideo();
        initCommonIjkListener();
        startPrepareCommonVideo();
    }

    //销毁重建VRPlayer
    private void destroyAndReinitVrPlayer() {
        // Does nothing while the wrapper is null, which is the case on a screen that never started
        // VR, so non-VR callers in replayVrOrCommonVideo pass through harmlessly. The player is
        // paused before destroy, and the listeners are attached again after init.
        if (mMediaPlayerWrapper != null) {
            if (mMediaPlayerWrapper.getPlayer().isPlaying()) {
                mMediaPlayerWrapper.pause();
            }
            mMediaPlayerWrapper.destroy();
            mMediaPlayerWrapper.init();
            initVRIjkMediaPlayerAndListener();
        }
    }

    //点播销毁
    private void destroyCommonVideo() {
        // Also reports the play-complete statistic, so an item that finishes and is then replaced
        // reports it once from onCompletion and once from here.
        mCommonVideoView.stopPlayback();
        ShareStatistics.reportDetail(StatisticalCode.video_detail_play_complete, newsDetail);
    }


    //VR和点播的销毁
    private void destroyVideo() {
        // Used only by onDestroy. The VR branch releases the wrapper only when the library exists,
        // so a VR screen that never reached playback releases nothing.
        if (isVr) {
            if (mVRLibrary != null) {
                mVRLibrary.onDestroy();
                mMediaPlayerWrapper.destroy();
            }
        } else {
            mCommonVideoView.destroyMediaPlayer();
        }
    }

    /**
     * True while a comment page request is in flight. The scroll listener checks it, so reaching
     * the bottom several times does not send several page requests.
     */
    private boolean isCommentRequest;

    private void dismissPop() {
        if (popWindoew != null && popWindoew.isShowing()) {
            popWindoew.dismiss();
        }
    }

    /* 控制条、进度条等界面刷新 */
    private Handler controlBoxHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler was created with the no-argument constructor while the activity object
            // was being built, so its messages run on the main thread and may touch views
            // directly.
            switch (msg.what) {
                case MSG_CONTROLBOX_CLICK_SHOW:
                    // Live streams report no duration, so the seek bar and both time labels are
                    // hidden and only the bar and play button are shown.
                    if (isVrLive || isCommonVideoLive) {

                        if (mVideoSeekBar.getVisibility() == View.VISIBLE) {
                            mVideoSeekBar.setVisibility(View.GONE);
                        }
                        if (tvStartTimeProgress.getVisibility() == View.VISIBLE) {
                            tvStartTimeProgress.setVisibility(View.GONE);
                        }
                        if (tvEndTotalTime.getVisibility() == View.VISIBLE) {
                            tvEndTotalTime.setVisibility(View.GONE);
                        }

                        if (rlVideoControlBox.getVisibility() == View.GONE) {
                            rlVideoControlBox.setVisibility(View.VISIBLE);
                        }
                        if (ivPlayOrPauseBt.getVisibility() == View.GONE) {
                            ivPlayOrPauseBt.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (mVideoSeekBar.getVisibility() == View.GONE) {
                            mVideoSeekBar.setVisibility(View.VISIBLE);
                        }
                        if (tvStartTimeProgress.getVisibility() == View.GONE) {
                            tvStartTimeProgress.setVisibility(View.VISIBLE);
                        }
                        if (tvEndTotalTime.getVisibility() == View.GONE) {
                            tvEndTotalTime.setVisibility(View.VISIBLE);
                        }
                        if (rlVideoControlBox.getVisibility() == View.GONE) {
                            rlVideoControlBox.setVisibility(View.VISIBLE);
                        }
                        if (ivPlayOrPauseBt.getVisibility() == View.GONE) {
                            ivPlayOrPauseBt.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case MSG_CONTROLBOX_CLICK_HIDE:
                    if (rlVideoControlBox.getVisibility() == View.VISIBLE) {
                        rlVideoControlBox.setVisibility(View.GONE);
                    }
                    if (ivPlayOrPauseBt.getVisibility() == View.VISIBLE) {
                        ivPlayOrPauseBt.setVisibility(View.GONE);
                    }
                    break;
                case MSG_SEEKBAR_DRAG:
                    if (isVr) {
                        // Converts the playback position to the seek bar's 0–1000 scale set in
                        // initPublicPlayerViewListener. For example, 45,000 ms of a 180,000 ms
                        // video gives 45000 × 1000 / 180000 = 250. The duration-0 branch avoids
                        // dividing by zero before the duration is known.
                        final long duration = mMediaPlayerWrapper.getPlayer().getDuration();
                        mCurrentVrVideoPosition = mMediaPlayerWrapper.getPlayer().getCurrentPosition();
                        if (duration == 0) {
                            mVideoSeekBar.setProgress(0);
                        } else {
                            int progress = (int) (mCurrentVrVideoPosition * 1000 / duration);
                            mVideoSeekBar.setProgress(progress);
                        }
                        String videoStartTime = CommonUtils.formatDuration(mCurrentVrVideoPosition);
                        tvStartTimeProgress.setText(videoStartTime);

                    } else {
                        final long duration = mCommonVideoView.getDuration();
                        // Storing the position here is what lets a later isSwitchNet preparation
                        // seek back to it; the value is refreshed once a second while the refresh
                        // loop runs.
                        mCurrentCommonVideoPosition = mCommonVideoView.getCurrentPosition();
                        if (duration == 0) {
                            mVideoSeekBar.setProgress(0);
                        } else {
                            int progress = (int) (mCurrentCommonVideoPosition * 1000 / duration);
                            mVideoSeekBar.setProgress(progress);
                        }
                        String videoStartTime = CommonUtils.formatDuration(mCurrentCommonVideoPosition);
                        tvStartTimeProgress.setText(videoStartTime);
                    }
                    break;
                // Sent 100 ms after onCreate to hide the background image laid over the player.
                case MSG_ENTER_TRANSITION_BACKGROUND:
                    ivBg4Alpha.setVisibility(View.GONE);
                    break;
                case MSG_HIDE_PROGRESSBAR:
                    mProgressBar.setVisibility(View.GONE);
                    break;
                case MSG_HIDE_PLAYPAUSE_BUTTON:
                    if (ivPlayOrPauseBt.getVisibility() == View.VISIBLE) {
                        ivPlayOrPauseBt.setVisibility(View.GONE);
                    }
                    break;
                // Fired five seconds after an error that happened with no network.
                case MSG_ERROR_RETRY_5SECONDS:
                    retryPlay();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Called before every finish in this activity, so the statistics page stops loading and the
     * spinner is gone as the screen closes.
     */
    private void hideProgressbarAndStopWebview() {
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (wvPagePV != null) {
            wvPagePV.stopLoading();
        }
    }

    @SuppressLint("NewApi")
    private void initCommentViewAndData() {
        collection = new Collection();
        // The grid manager set here is replaced a few lines below by a vertical
        // LinearLayoutManager, which is the one the comment list ends up with.
        rvContent.setLayoutManager(new GridLayoutManager(mContext, 3) {
            //禁止纵向滚动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapterComment = new CommentRecyclerAdapter(mContext, "");
        rvContent.setAdapter(adapterComment);
        rvContent.setPullRefreshEnabled(false);
        rvContent.setLoadingMoreEnabled(true);
        rvContent.setLoadingMoreProgressStyle(23);
        rvContent.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setHasFixedSize(true);
        // Nested scrolling is off so the outer NestedScrollView scrolls the whole page. Loading
        // more pages is driven by that scroll view's listener below, because the list's own
        // onLoadMore only logs.
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                LogUtil.debug("CommentList", "刷新");
            }

            @Override
            public void onLoadMore() {
                LogUtil.debug("CommentList", "加载更多");
            }
        });

        svContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom is reached when scrollY equals the child's height minus the viewport
                // height; for example, a 3000-pixel child in a 1200-pixel view is at the bottom
                // when scrollY is 1800. It is an exact match, so a scroll that stops short
                // triggers nothing.
                if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) { //滑动到底部
                    if (isCommentRequest) {
                        return;
                    }
                    rvContent.getDefaultFootView().setState(0);
                    requestMoreCommentDetail(true);
                }
            }
        });
    }


    //点播IjkPlayer初始化
    private void initCommonIjkListener() {
        // Registers the prepared, completion, error and info listeners, creates the orientation
        // listener once, and installs the tap handler on the video box. It must run again after
        // each destroyCommonVideo, so every restart path calls it before preparing.
        mCommonVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                isCommonVideoComplete = false;
                isCommonVideoPrepared = true;
                isCommonVideoPause = false;
                // A duration above zero means on-demand content with a seek bar; zero or less
                // marks the stream as live.
                mTotalCommonVideoPosition = mCommonVideoView.getDuration();
                if (mTotalCommonVideoPosition > 0) {
                    isCommonVideoLive = false;
                    if (isSwitchNet) {
                        // Restores the saved position through the 0–1000 scale. For example,
                        // 60,000 ms saved of 240,000 ms gives 250, and 250 × 240000 / 1000 seeks
                        // back to 60,000 ms. The round trip truncates the position to a thousandth
                        // of the duration.
                        long mSeekTo = mCurrentCommonVideoPosition * 1000 / mTotalCommonVideoPosition;
                        mVideoSeekBar.setProgress((int) mSeekTo);
                        long seekToValue = ((long) mVideoSeekBar.getProgress() * mCommonVideoView.getDuration());
                        mCommonVideoView.seekTo((int) (seekToValue / 1000));
                        isSwitchNet = false;
                    } else {
                        controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                    }
                    tvEndTotalTime.setText(CommonUtils.formatDuration(mTotalCommonVideoPosition));
                    // Starts the one-second refresh loop; completion, error, pause and onDestroy
                    // stop it with removeCallbacks.
                    controlBoxHandler.post(seekBarProgressRunnable);// 进度读秒线程开启
                } else {
                    tvEndTotalTime.setText("00:00");
                    isCommonVideoLive = true;
                    controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                }
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    // The spinner is hidden 600 ms after preparation instead of at once.
                    controlBoxHandler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESSBAR, 600);
                }
                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
            }
        });

        mCommonVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                // Marks the video as complete and not prepared, stops the refresh loop and shows
                // the replay layout. The statistic reported here is also reported by
                // destroyCommonVideo.
                isCommonVideoPrepared = false;
                isCommonVideoPause = false;
                isCommonVideoComplete = true;

                if (controlBoxHandler != null) {
                    controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                }
                if (controlBoxHandler != null) {
                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
                }
                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                if (mReplayLayout.getVisibility() == View.GONE) {
                    mReplayLayout.setVisibility(View.VISIBLE);
                }
                ShareStatistics.reportDetail(StatisticalCode.video_detail_play_complete, newsDetail);

            }
        });

        // Error rule shared by both players and retryPlay. With no network, the spinner is shown
        // and retryPlay runs five seconds later. Otherwise the time since the previous error,
        // stored in "player_error_retry_intervals", decides. At 20 s or more, playback restarts
        // automatically: always on network type 1, and on other types only with "SwitchVideoFlow"
        // set, else the flow tip appears. Under 20 s, the error layout and a toast are shown. For
        // example, errors at 0 s and 8 s: the first retries, and the second, at 8000 ms < 20000,
        // stops.
        mCommonVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                if (controlBoxHandler != null) {
                    controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                }
                if (controlBoxHandler != null) {
                    controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_SHOW);
                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
                }
                isCommonVideoPause = false;
                isCommonVideoComplete = false;
                if (CommonUtils.getNetworkType(mContext) == 0) {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    controlBoxHandler.sendEmptyMessageDelayed(MSG_ERROR_RETRY_5SECONDS, 5000);
                } else {
                    long resonseTime = System.currentTimeMillis() - UserPrefs.getInstance().getLong("player_error_retry_intervals", 0L);
                    if (resonseTime >= 20000) {
                        if (CommonUtils.getNetworkType(mContext) != 1) {
                            //如果是开放流量持续播放则使用
                            if (UserPrefs.getInstance().getBoolean("SwitchVideoFlow", false)) {
                                continuePlayOrEndReplayVideo();
                            } else {
                                if (mProgressBar.getVisibility() == View.VISIBLE) {
                                    mProgressBar.setVisibility(View.GONE);
                                }
                                if (mFlowTipsLayout.getVisibility() == View.GONE) {
                                    mFlowTipsLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            continuePlayOrEndReplayVideo();
                        }
                    } else {
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        if (mRetryAfterErrorLayout.getVisibility() == View.GONE) {
                            mRetryAfterErrorLayout.setVisibility(View.VISIBLE);
                        }
                        ToastUtils2.showLong(R.string.play_error);
                    }
                    // The timestamp is written after every error on a connected network, so a
                    // steady stream of errors keeps falling inside the 20-second window and stops
                    // retrying on its own.
                    UserPrefs.getInstance().putLong("player_error_retry_intervals", System.currentTimeMillis());
                }
                return true;
            }
        });

        mCommonVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int state, int i1) {
                // Buffering start and end only toggle the spinner. Returning false leaves other
                // info events unhandled.
                switch (state) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (mProgressBar.getVisibility() == View.GONE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        break;
                }
                return false;
            }
        });

        // Created only once per activity, even though this method runs again on every restart. It
        // releases a forced orientation when the device is physically turned to match it.
        if (orientationEventListener == null) orientationEventListener = new OrientationEventListener(mContext) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Near-portrait angles are 0–30, 330 and above, and 150–210. When the screen is
                // not forced to landscape, such an angle hands control back to the sensor and
                // disables the listener. The near-landscape angles 90–120 and 240–300 do the same
                // when landscape is forced. For example, after the fullscreen button, turning the
                // device to 270° releases the lock. onConfigurationChanged enables the listener
                // again.
                if ((orientation >= 0 && orientation <= 30) || (orientation >= 330)
                        || (orientation >= 150 && orientation <= 210)) {
                    if (isHorizontalScreen) {
                        return;
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationEventListener.disable();
                    }
                } else if ((orientation >= 90 && orientation <= 120) || (orientation >= 240 && orientation <= 300)) {
                    if (isHorizontalScreen) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationEventListener.disable();
                    }
                }
            }
        };
        // Returns false in every branch, so the touch still reaches the views underneath. Taps do
        // nothing before preparation, keep the bar visible while paused, and otherwise toggle the
        // bar with a three-second auto-hide.
        mVideoRootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isCommonVideoPrepared) {
                    return false;
                }

                if (isCommonVideoPrepared && isCommonVideoPause) {
                    controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
                    return false;
                }
                controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
                if (rlVideoControlBox.getVisibility() == View.VISIBLE) {
                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
                } else {
                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_SHOW);
                    controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                }
                return false;
            }
        });
    }

    //点播IjkPlayer初始化
    private void initCommonPlayerAndListener() {
        try {
            // Loads the native player libraries. If this throws, the error layout is shown and the
            // listeners are not registered, so nothing can start playback until the user retries.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (Throwable e) {
            isCommonVideoPrepared = false;
            isCommonVideoPause = false;
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (mRetryAfterErrorLayout.getVisibility() == View.GONE) {
                mRetryAfterErrorLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        initCommonIjkListener();
    }

    //初始化公共数据
    private void initPublicPartView() {
        mProgress = new Progress(mContext, "");
        //去除全屏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Sizes the video box to the screen width at a 16:9 ratio. For example, a width of 1080
        // gives 1080 × 9 / 16 = 607 pixels of height with integer division. onConfigurationChanged
        // repeats this for portrait.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = CommonUtils.getScreenWidth(mContext);
        layoutParams.height = CommonUtils.getScreenWidth(mContext) * 9 / 16;
        mVideoRootLayout.setLayoutParams(layoutParams);

        svContent.smoothScrollTo(0, 20);
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendRelatedNewsRv.setNestedScrollingEnabled(false);
        recommendRelatedNewsRv.setLayoutManager(linearLayoutManager);
        recommendNewsRvAdapter = new NewsListAdapter2(this);
        recommendRelatedNewsRv.setAdapter(recommendNewsRvAdapter);
        //初始化评论
        initCommentViewAndData();
        // Any exception while reading the extras or setting up the on-demand player is swallowed,
        // leaving the screen without a configured player.
        try {
            isVr = getIntent().getBooleanExtra("vr", false);
            isNativeItem = getIntent().getBooleanExtra("nativeItem", false);
            // Share is hidden until populateUI shows it for non-VR items.
            imgShare.setVisibility(View.GONE);
            if (isVr) {
                // VR views and the player are not built here. renderUiAfterUrl builds them lazily
                // once a URL exists.
                videoType = "vr";
            } else {
                initCommonViewAndParams();
                videoType = "点播";
            }
            controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
        } catch (Exception e) {
        }
    }

    private void initCommonViewAndParams() {
        /*初始化控件*/
        mVrVideoGlView.setVisibility(View.GONE);
        mCommonVideoView.setVisibility(View.VISIBLE);
        /*设置参数*/
        initCommonPlayerAndListener();
    }

    //公共部分的控件监听
    private void initPublicPartListener() {
        // A recommendation tapped with fromPage "playerActivity" is played in place on this
        // screen. One tapped with "NewsDetailActivity" opens a separate detail screen. Taps are
        // ignored without a network or while a URL request is still running.
        recommendNewsRvAdapter.setOnItemClickListener(new NewsListAdapter2.OnNewsItemClickListener() {
            @Override
            public void onItemClick(View view, int position, NewsDetail newsDetail, String fromPage) {
                if (null == newsDetail || !checkHasNetwork()) {
                    return;
                }
                if ("playerActivity"
                        .equals(fromPage)) {
                    if (isRequestVideoUrl) {
                        return;
                    }
                    if (tvDiscribe.getVisibility() == View.GONE) {
                        changeSummaryImage(true);
                        tvDiscribe.setVisibility(View.VISIBLE);
                        isShowDescribeState = true;
                    }
                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
                    ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                    isFromPushMsg = false;
                    isSwitchNet = false;
                    tvStartTimeProgress.setText("00:00");
                    tvEndTotalTime.setText("00:00");
                    // All per-player flags are reset before the new item loads. The on-demand
                    // player is torn down only if it was playing, so an idle or paused player
                    // keeps its listeners and is simply pointed at the new URL.
                    if (isVr) {
                        isVrPause = false;
                        isVrPrepared = false;
                        isVrComplete = false;
                        destroyAndReinitVrPlayer();
                    } else {
                        isCommonVideoComplete = false;
                        isCommonVideoPause = false;
                        isCommonVideoPrepared = false;
                        if (mCommonVideoView.isPlaying()) {
                            mCommonVideoView.pause();
                            destroyCommonVideo();
                            initCommonIjkListener();
                        }
                    }
                    // The tapped item replaces the current one before populateUI, so the browse
                    // record, collection and URL request all use it.
                    PlayerActivity.this.newsDetail = newsDetail;

                    if (mProgressBar.getVisibility() == View.VISIBLE) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    if (mNoNetAndRetryLayout.getVisibility() == View.VISIBLE) {
                        mNoNetAndRetryLayout.setVisibility(View.GONE);
                    }
                    if (mFlowTipsLayout.getVisibility() == View.VISIBLE) {
                        mFlowTipsLayout.setVisibility(View.GONE);
                    }
                    if (mReplayLayout.getVisibility() == View.VISIBLE) {
                        mReplayLayout.setVisibility(View.GONE);
                    }
                    if (mRetryAfterErrorLayout.getVisibility() == View.VISIBLE) {
                        mRetryAfterErrorLayout.setVisibility(View.GONE);
                    }

                    populateUI();
                } else if ("NewsDetailActivity".equals(fromPage)) {
                    // The detail screen receives the item both as its URL ("mUrl") and as JSON
                    // ("param").
                    String newsDetailJson = HttpClient.getInstance(mContext).getGson().toJson(newsDetail);
                    Intent intent1 = new Intent(mContext, NewsDetailActivity.class);
                    intent1.putExtra("mUrl", newsDetail.newsUrl);
                    intent1.putExtra("param", newsDetailJson);
                    startActivity(intent1);
                }
            }
        });
        initPublicPlayerViewListener();
    }

    private void initPublicPlayerViewListener() {
        mVideoSeekBar.setProgress(0);
        // Both players map progress onto 0–1000, and the refresh handler and the seek math below
        // assume this maximum.
        mVideoSeekBar.setMax(1000);
        mVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isVr) {
                    // The seek target is progress × duration / 1000; for example, 500 on a 200,000
                    // ms video seeks to 100,000 ms.
                    long seekToValue = (seekBar.getProgress() * mMediaPlayerWrapper.getPlayer().getDuration());
                    mMediaPlayerWrapper.getPlayer().seekTo(seekToValue / 1000);
                    if (!isVrPause) {
                        controlBoxHandler.sendEmptyMessage(MSG_HIDE_PLAYPAUSE_BUTTON);
                        controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                    }
                } else {
                    // The long cast keeps the product from overflowing int: a one-hour video at
                    // progress 1000 gives 1000 × 3,600,000 = 3,600,000,000, above the int limit of
                    // 2,147,483,647.
                    long seekToValue = ((long) seekBar.getProgress() * mCommonVideoView.getDuration());
                    mCommonVideoView.seekTo((int) (seekToValue / 1000));
                    if (!isCommonVideoPause) {
                        controlBoxHandler.sendEmptyMessage(MSG_HIDE_PLAYPAUSE_BUTTON);
                        controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                    }
                }
            }
        });
    }

    //VR初始化IjkPlayer
    private void initVRIjkMediaPlayerAndListener() {
        // Forwards the decoded video's size to the VR library so its texture matches; this uses
        // mVRLibrary, which must exist before this runs.
        mMediaPlayerWrapper.getPlayer().setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                getVRLibrary().onTextureResize(width, height);
            }
        });
        initVRListener();
    }

    //VR数据处理
    private void initVRListener() {
        // Registers the player listeners, the eye-mode toggle and the VR touch callback; it needs
        // mVRLibrary to be non-null, which initVRVideoParams ensures by creating it first.
        initVrMediaPlayerListener();
        mSingleDoubleEyeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSingleDoubleEye) {
                    mSingleDoubleEyeBt.setBackgroundResource(R.mipmap.icon_double);
                    isSingleDoubleEye = false;
                    mVRLibrary.setAntiDistortionEnabled(false);
                    mVRLibrary.switchDisplayMode(mContext, MDVRLibrary.DISPLAY_MODE_NORMAL);
                } else {
                    mSingleDoubleEyeBt.setBackgroundResource(R.mipmap.icon_single);
                    isSingleDoubleEye = true;
                    mVRLibrary.setAntiDistortionEnabled(true);
                    mVRLibrary.switchDisplayMode(mContext, MDVRLibrary.DISPLAY_MODE_GLASS);
                }
            }
        });
        // The VR view consumes touches itself, so taps and drags arrive here as "action_up" and
        // "action_move" strings. Drags switch to touch interaction; the following release switches
        // back to the motion sensor and ends without toggling the bar. A plain tap toggles the bar
        // with the same rules as the on-demand tap handler.
        mVRLibrary.setEventCallback(new MDVRLibrary.IEventCallback() {
            @Override
            public void sendEventMsg(String msgType, String msgContent) {
                LogUtil.debug("VrPlayer", "msgType=" + msgType + ",,msgContent=" + msgContent);
                if (msgType != null) {
                    //手指在屏幕上点一下或者离开,执行此回调方法
                    if ("action_up".equals(msgType)) {

                        if (isTouchMove) {
                            isTouchMove = false;
                            mVRLibrary.switchInteractiveMode(mContext, MDVRLibrary.INTERACTIVE_MODE_MOTION);
                            LogUtil.debug("VrPlayer", "启动陀螺仪等，自动旋转");
                            return;
                        }
                        if (!isVrPrepared) {
                            return;
                        }
                        if (isVrPrepared && isVrPause) {
                            controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
                            return;
                        }
                        controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
                        if (rlVideoControlBox.getVisibility() == View.VISIBLE) {
                            controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
                        } else {
                            controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_SHOW);
                            controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                        }
                    } else if ("action_move".equals(msgType)) {

                        //手指在屏幕上前后移动,执行此回调方法
                        if (!isTouchMove) {
                            isTouchMove = true;
                            mVRLibrary.switchInteractiveMode(mContext, MDVRLibrary.INTERACTIVE_MODE_TOUCH);
                            LogUtil.debug("VrPlayer", "禁止陀螺仪等，手动滑动屏幕");
                        }
                    }
                }
            }
        });
    }

    //VR初始化参数
    private void initVRVideoParams() {
        // Setting the flag first keeps renderUiAfterUrl from building a second library. The
        // wrapper is created and initialised before createVRLibrary, whose surface callback hands
        // the surface to it. The library must be assigned before the listeners, which call into
        // it.
        isGLViewFirstInit = true;
        /*GLSurfaceView*/
        initVRView();
        /*设置参数*/
        mMediaPlayerWrapper = new MediaPlayerWrapper();
        mMediaPlayerWrapper.init();
        mVRLibrary = createVRLibrary();
        initVRIjkMediaPlayerAndListener();
    }

    /**
     * Shows the spinner, the eye button and the GL view, hides the on-demand view, and resets the
     * seek bar to 0 of 1000.
     */
    private void initVRView() {
        mProgressBar.setVisibility(View.VISIBLE);
        mSingleDoubleEyeBt.setVisibility(View.VISIBLE);
        mVrVideoGlView.setVisibility(View.VISIBLE);
        mCommonVideoView.setVisibility(View.GONE);
        mVideoSeekBar.setProgress(0);
        mVideoSeekBar.setMax(1000);
    }

    /**
     * Unlike the on-demand view, the VR player is started explicitly on preparation, and the
     * library is told the player changed. The duration, live and isSwitchNet handling then mirrors
     * the on-demand listener, with the same 0–1000 round trip.
     */
    private void initVrMediaPlayerListener() {
        mMediaPlayerWrapper.setPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                isVrPause = false;
                if (mMediaPlayerWrapper != null) {
                    mMediaPlayerWrapper.getPlayer().start();
                }
                // When the library is missing, none of the prepared or duration handling runs, and
                // only the spinner and play icon are updated.
                if (getVRLibrary() != null) {
                    getVRLibrary().notifyPlayerChanged();
                    isVrPrepared = true;
                    isVrComplete = false;
                    mTotalVrVideoPosition = mMediaPlayerWrapper.getPlayer().getDuration();
                    if (mTotalVrVideoPosition > 0) {
                        isVrLive = false;
                        if (isSwitchNet) {
                            long mSeekTo = mCurrentVrVideoPosition * 1000 / mTotalVrVideoPosition;
                            mVideoSeekBar.setProgress((int) mSeekTo);
                            long seekToValue = mVideoSeekBar.getProgress() * mMediaPlayerWrapper.getPlayer().getDuration();
                            mMediaPlayerWrapper.getPlayer().seekTo(seekToValue / 1000);
                            isSwitchNet = false;
                        } else {
                            controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                        }
                        controlBoxHandler.post(seekBarProgressRunnable);
                        tvEndTotalTime.setText(CommonUtils.formatDuration(mTotalVrVideoPosition));
                    } else {
                        tvEndTotalTime.setText("00:00");
                        isVrLive = true;
                        controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                    }
                }
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    controlBoxHandler.sendEmptyMessageDelayed(MSG_HIDE_PROGRESSBAR, 600);
                }
                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
            }
        });

        // Same 20-second retry rule as the on-demand error listener. In the flow-tip branch here,
        // the spinner is left as it was.
        mMediaPlayerWrapper.getPlayer().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                isVrComplete = false;
                if (controlBoxHandler != null) {
                    controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                }
                if (controlBoxHandler != null) {
                    controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_SHOW);
                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
                }
                if (CommonUtils.getNetworkType(mContext) == 0) {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    controlBoxHandler.sendEmptyMessageDelayed(MSG_ERROR_RETRY_5SECONDS, 5000);
                } else {
                    long resonseTime = System.currentTimeMillis() - UserPrefs.getInstance().getLong("player_error_retry_intervals", 0L);
                    if (resonseTime >= 20000) {
                        if (CommonUtils.getNetworkType(mContext) != 1) {
                            if (UserPrefs.getInstance().getBoolean("SwitchVideoFlow", false)) {
                                continuePlayOrEndReplayVideo();
                            } else {
                                if (mFlowTipsLayout.getVisibility() == View.GONE) {
                                    mFlowTipsLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            continuePlayOrEndReplayVideo();
                        }
                    } else {
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        if (mRetryAfterErrorLayout.getVisibility() == View.GONE) {
                            mRetryAfterErrorLayout.setVisibility(View.VISIBLE);
                        }
                        ToastUtils2.showLong(R.string.play_error);
                    }
                    UserPrefs.getInstance().putLong("player_error_retry_intervals", System.currentTimeMillis());
                }
                return true;
            }
        });

        // Completion stops the refresh loop, hides the bar and shows the replay layout. The play
        // button's not-prepared branch then returns early because isVrComplete is set.
        mMediaPlayerWrapper.getPlayer().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                isVrComplete = true;
                isVrPrepared = false;
                if (controlBoxHandler != null) {
                    controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                }
                if (controlBoxHandler != null) {
                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
                }
                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                if (mReplayLayout.getVisibility() == View.GONE) {
                    mReplayLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        mMediaPlayerWrapper.getPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int state, int i1) {
                switch (state) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (mProgressBar.getVisibility() == View.GONE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        break;
                }
                // Unlike the on-demand info listener, this one reports every info event as
                // handled.
                return true;
            }
        });

    }


    //暂停播放
    private void pauseVideo() {
        // Called from onPause and from the local broadcast. For VR there are three cases: playing,
        // where it pauses the player and the library; not yet prepared and not complete, where it
        // also sets isVrBufferBeforePrepare for onResume; and prepared but not playing, where only
        // the library is paused. For on-demand video, only the playing case and the not-prepared,
        // not-complete case act. Each acting branch stops the refresh loop and pins the bar on
        // screen.
        if (isVr) {
            if (mMediaPlayerWrapper != null) {
                LogUtil.debug("VrPlayer", "mMediaPlayerWrapper != null");
                if (mMediaPlayerWrapper.getPlayer().isPlaying()) {
                    LogUtil.debug("VrPlayer", "isPlaying");
                    if (mProgressBar.getVisibility() == View.VISIBLE) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    isVrPause = true;
                    ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                    mMediaPlayerWrapper.pause();
                    isVrOnPause = true;
                    mVRLibrary.onPause(this);
                    if (controlBoxHandler != null) {
                        controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                    }
                    controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_SHOW);
                } else {
                    LogUtil.debug("VrPlayer", "not isVrPrepared");
                    if (!isVrPrepared) {
                        if (isVrComplete) {
                            return;
                        }
                        isVrBufferBeforePrepare = true;
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        if (mVRLibrary != null) {
                            isVrOnPause = true;
                            mVRLibrary.onPause(this);
                        }
                        if (mMediaPlayerWrapper != null) {
                            mMediaPlayerWrapper.pause();
                        }
                        isVrPause = true;
                        ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                        if (controlBoxHandler != null) {
                            controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                        }
                        controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
                        controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_SHOW);
                    } else {
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        if (mVRLibrary != null) {
                            isVrOnPause = true;
                            mVRLibrary.onPause(this);
                        }
                        ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                        if (controlBoxHandler != null) {
                            controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                        }
                        controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
                        controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_SHOW);
                    }
                }
            } else {
                LogUtil.debug("VrPlayer", "mMediaPlayerWrapper != null");
            }
        } else {
            if (mCommonVideoView.isPlaying()) {
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    mProgressBar.setVisibility(View.GONE);
                }
                pauseCommonVideo();
                isCommonVideoPause = true;
                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                if (controlBoxHandler != null) {
                    controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                }
                controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
                controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_SHOW);
            } else {
                if (!isCommonVideoPrepared) {
                    if (isCommonVideoComplete) {
                        return;
                    }
                    // Recorded so onResume registers the listeners again on the view before the
                    // user resumes.
                    isCommonVideoBufferBeforePrepare = true;
                    if (mProgressBar.getVisibility() == View.VISIBLE) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    mCommonVideoView.pause();
                    isCommonVideoPause = true;
                    ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                    if (controlBoxHandler != null) {
                        controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                    }
                    controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
                    controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_SHOW);
                }
            }
        }
    }

    //重播或切换直播点数据
    private void playOrReplayOrPlayOthersLivePoint() {
        // Shows the spinner and starts preparing the on-demand view; the spinner is hidden again
        // by onPrepared or by buffering end.
        if (mProgressBar.getVisibility() == View.GONE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        startPrepareCommonVideo();

    }

    private void playVr() {
        String resUrl = url;
        // An empty URL is replaced by the bare scheme text, so openRemoteFile receives a non-empty
        // string and any failure comes back through the error listener.
        if (StringUtils.isEmpty(resUrl)) {
            resUrl = "http://";
        }
        mMediaPlayerWrapper.openRemoteFile(resUrl);
        mMediaPlayerWrapper.prepare();
    }


    //切换网络的时候重新播放--通过按钮重播或切换播放
    private void playWithSwitchNet() {
        // Push-opened items whose download failed still have isFromPushMsg set, so the retry
        // downloads the detail again. Other items restart playback directly.
        if (isFromPushMsg) {
            //如果是push的情况
            requestWithPushAndRenderUI();
        } else {
            continuePlayOrEndReplayVideo();
        }
    }

    private void popShareWindow() {
        // onClickDayNight is handed to the popup, so the popup's day/night control toggles the
        // theme through that listener.
        popWindoew = new ShareNewsPopWindow(this, onClickDayNight);
        popWindoew.showAtLocation(playerMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popWindoew.setiShareNews(new ShareNewsPopWindow.IShareNews() {
            @Override
            public void transferData(int type, String tag) {
                if ("socialShare".equals(tag)) {
                    dismissPop();
                    shareTo(type);
                } else if ("fontSetting".equals(tag)) {
                    //字体设置

                }
            }
        });
    }

    private int isRequestLike = 0;
    private NewsListAdapter2 recommendNewsRvAdapter;
    private View.OnClickListener onClickDayNight = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the "theme" preference is set, the toggle does nothing. Otherwise "isDayNight"
            // is inverted, the app theme is re-checked, and the collection icon and popup are
            // redrawn for the new mode.
            if (UserPrefs.getInstance().getBoolean("theme", false)) {
                return;
            }
            boolean dayOrNight = UserPrefs.getInstance().getBoolean("isDayNight", false);
            dayOrNight = !dayOrNight;
            UserPrefs.getInstance().putBoolean("isDayNight", dayOrNight);
            NyApplication.getInstance().checkDayNight();
            CollectionHelper.refreshCollectionState(mContext, collection, imgCollection, null);
            popWindoew.setDayNight(dayOrNight, true);
        }
    };

    private void populateUI() {
        //保存浏览记录
        String detailStr = HttpClient.getInstance(this).getGson().toJson(newsDetail);
        // A browse record is saved every time an item is shown, including recommendations tapped
        // in place, keyed by the item id and marked as "video" whether or not it is VR.
        Browse browse = new Browse();
        browse.setData(detailStr);
        browse.setVideoOrVr("video");
        browse.setPublishTime(System.currentTimeMillis());
        browse.setId(newsDetail.id);
        BrowseRecordUtil.save(this, browse);
        //请求视频地址
        if (mProgressBar.getVisibility() == View.GONE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        // Share is offered only for non-VR items.
        if (!isVr) {
            imgShare.setVisibility(View.VISIBLE);
        } else {
            imgShare.setVisibility(View.GONE);
        }
        requestVideoUrlOrReplayWithResourceId();
    }

    //注册本地广播接收
    private void registerNotiReceiver() {
        // Any local broadcast with action "noti_action" reaches notifiReceiver, which pauses
        // playback; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("noti_action");
        LocalBroadcastManager.getInstance(this).registerReceiver(notifiReceiver, intentFilter);
    }

    private void replayCommonVideo() {
        mCommonVideoView.seekTo(0);
        mCommonVideoView.start();
    }

    //播放或结束重玩VR
    private void replayOrPlayOthersVr() {
        // Rebuilds the VR player, which does nothing before the first VR init, and then opens and
        // prepares the current URL.
        destroyAndReinitVrPlayer();
        playVr();
    }

    //重玩vr或点播
    private void replayVrOrCommonVideo() {
        // Handler for the replay layout. On a non-mobile network, or on mobile with
        // "SwitchVideoFlow" set, it resets the labels and bar and restarts: it replays the known
        // URL, or requests the URL again when none was resolved. On mobile without consent, it
        // swaps the replay layout for the flow tip.
        if (!checkHasNetwork()) {
            return;
        }
        isSwitchNet = false;
        if (!checkMobileFlowAndShow()) {
            //非移动网络不需要显示流量提示界面
            if (mReplayLayout.getVisibility() == View.VISIBLE) {
                mReplayLayout.setVisibility(View.GONE);
            }
            if (mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            if (ivPlayOrPauseBt.getVisibility() == View.VISIBLE) {
                ivPlayOrPauseBt.setVisibility(View.GONE);
            }
            controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
            tvStartTimeProgress.setText("00:00");
            tvEndTotalTime.setText("00:00");
            if (url != null) {
                if (isVr) {
                    replayOrPlayOthersVr();
                } else {
                    initCommonIjkListener();
                    playOrReplayOrPlayOthersLivePoint();
                }
            } else {
                destroyAndReinitVrPlayer();
                requestVideoUrlOrReplayWithResourceId();
            }
        } else {
            if (UserPrefs.getInstance().getBoolean("SwitchVideoFlow", false)) {
                if (mReplayLayout.getVisibility() == View.VISIBLE) {
                    mReplayLayout.setVisibility(View.GONE);
                }
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                if (ivPlayOrPauseBt.getVisibility() == View.VISIBLE) {
                    ivPlayOrPauseBt.setVisibility(View.GONE);
                }
                controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_HIDE);
                tvStartTimeProgress.setText("00:00");
                tvEndTotalTime.setText("00:00");
                if (url != null) {
                    if (isVr) {
                        replayOrPlayOthersVr();
                    } else {
                        initCommonIjkListener();
                        playOrReplayOrPlayOthersLivePoint();
                    }
                } else {
                    destroyAndReinitVrPlayer();
                    requestVideoUrlOrReplayWithResourceId();
                }
            } else {//移动网络提示
                if (mReplayLayout.getVisibility() == View.VISIBLE) {
                    mReplayLayout.setVisibility(View.GONE);
                }
                if (mFlowTipsLayout.getVisibility() == View.GONE) {
                    mFlowTipsLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void requestRelatedRecommendNews() {
        // The guard keeps one request at a time; both callbacks clear it.
        if (isRequestRelatedRecommend) return;
        isRequestRelatedRecommend = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("newsId", newsDetail.id + "");
        params.put("categoryId", newsCategoryId);
        List<String> tags = newsDetail.tags;
        int tagSize = tags == null ? 0 : tags.size();
        // Tags are joined with commas and no trailing separator; for example, ["a","b","c"]
        // becomes "a,b,c". An item without tags sends an empty "tags" value.
        if (tagSize > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < tagSize; i++) {
                if (i == tagSize - 1) {
                    sb.append(tags.get(i));
                } else {
                    sb.append(tags.get(i));
                    sb.append(",");
                }
            }
            params.put("tags", sb.toString());
            LogUtil.debug("PlayerActivity", "requestRelatedRecommendNews tags=" + sb.toString());
        } else {
            params.put("tags", "");
        }
        relateRecommendCall = HttpClient.getInstance(mContext).requestWithParams(UrlConfig.getUrl(ApiEndpoints.RELATED_RECOMMEND), RecommendNewsBean.class, params, new HttpClient.ResultCallback<RecommendNewsBean>() {
            @Override
            public void onSuccess(RecommendNewsBean recommendNewsBean) {
                isRequestRelatedRecommend = false;
                if (null != recommendNewsBean && null != recommendNewsBean.data) {
                    List<NewsDetail> recommendNewsList = recommendNewsBean.data.arr;
                    if (recommendNewsList == null || recommendNewsList.size() <= 0) {
                        recommendViedotitle.setVisibility(View.GONE);
                    } else {
                        List<NewsDetail> commenNewsList = new ArrayList<>();
                        int listSize = recommendNewsList.size();
                        if (listSize > 0) {
                            for (int i = 0; i < listSize; i++) {
                                // Only newsType 7 is kept on a VR screen and only newsType 4 on an
                                // on-demand screen; other types are dropped. For example, types
                                // [7, 4, 4, 2] on an on-demand screen leave two items, and the
                                // header shows only if something is left.
                                if (recommendNewsList.get(i).newsType == 7) {
                                    if (isVr) commenNewsList.add(recommendNewsList.get(i));
                                } else if (recommendNewsList.get(i).newsType == 4) {
                                    if (!isVr) commenNewsList.add(recommendNewsList.get(i));
                                }
                            }
                        }
                        recommendNewsRvAdapter.setNewsList(commenNewsList);
                        recommendViedotitle.setVisibility(commenNewsList.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                    // The collection icon is refreshed after recommendations arrive as well as
                    // when the URL request starts.
                    CollectionHelper.refreshCollectionState(mContext, collection, imgCollection, null);
                }
            }

            @Override
            public void onError(String e, int errorId) {
                isRequestRelatedRecommend = false;
            }
        });
    }

    //请求视频地址,和当前播放的vr或点播恢复
    private void requestVideoUrlOrReplayWithResourceId() {
        // Also stamps the collection with the current item's id and JSON, which is what makes the
        // collect button usable. Without ext, the item is refused with a toast before any request.
        if (isRequestVideoUrl) {
            return;
        }
        isRequestVideoUrl = true;
        collection.setId(newsDetail.id);
        collection.setData(HttpClient.getInstance(mContext).getGson().toJson(newsDetail));
        CollectionHelper.refreshCollectionState(mContext, collection, imgCollection, null);
        if (newsDetail.ext == null) {
            isRequestVideoUrl = false;
            ToastUtils2.showShort(R.string.adb_exception);
            return;
        }
        // A resourceId that contains "http" is already a playable address and is used without a
        // server round trip; otherwise it is sent as an id to the play-URL endpoint.
        if (newsDetail.ext.resourceId.contains("http") || newsDetail.ext.resourceId.contains("https")) {
            isRequestVideoUrl = false;
            url = newsDetail.ext.resourceId;
            renderUiAfterUrl();

        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("resourceIds", newsDetail.ext.resourceId);
            params.put("news_id", newsDetail.id + "");
            params.put("type", "0");
            videoPlayCall = HttpClient.getInstance(mContext).requestWithParams(UrlConfig.getUrl(ApiEndpoints.VIDEO_PLAY_URL), PointVideoBean.class, params, new HttpClient.ResultCallback<Object>() {
                @Override
                public void onSuccess(Object videoBean) {
                    isRequestVideoUrl = false;
                    PointVideoBean pointVideoBean = (PointVideoBean) videoBean;
                    // Only code 0 yields a URL. Any other code shows the same retry layout and
                    // toast as a failed request.
                    if (pointVideoBean.code == 0) {
                        url = pointVideoBean.data.url;
                        renderUiAfterUrl();
                    } else {
                        if (mNoNetAndRetryLayout.getVisibility() == View.GONE) {
                            mNoNetAndRetryLayout.setVisibility(View.VISIBLE);
                        }
                        ToastUtils2.showShort(R.string.no_network_exception);
                    }
                }

                @Override
                public void onError(String e, int errorId) {
                    isRequestVideoUrl = false;
                    if (mNoNetAndRetryLayout.getVisibility() == View.GONE) {
                        mNoNetAndRetryLayout.setVisibility(View.VISIBLE);
                    }
                    ToastUtils2.showShort(R.string.no_network_exception);
                }
            });
        }
    }

    private void renderUiAfterUrl() {
        initVideoInfoAndComment();
        // The recommendation header stays hidden until the filtered results arrive.
        recommendViedotitle.setVisibility(View.GONE);
        requestRelatedRecommendNews();
        CommentHelper.showCommentCount(newsDetail.id, commentNum);
        // false resets to the first comment page, so a new item's comments replace the previous
        // ones.
        requestMoreCommentDetail(false);
        //加载页面用于统计pv
        initWebView();
        LogUtil.debug("PlayerActivity", "视频url=" + url);
        // The page content is filled before this gate. With no network or an unapproved mobile
        // connection, the title, tags, comments and recommendations still appear, and only
        // playback waits for the retry or flow buttons.
        if (!checkNetAndSiwtch()) {
            return;
        }
        if (isVr) {
            // The first VR play builds the GL view, wrapper and library and resumes the library;
            // later plays reuse them.
            if (!isGLViewFirstInit) {
                initVRVideoParams();
                if (mVRLibrary != null) {
                    mVRLibrary.onResume(mContext);
                }
            }
            playVr();
        } else {
            playOrReplayOrPlayOthersLivePoint();
        }
    }

    //根据push请求newsId推送对象，然后跳转到详情渲染UI
    private void requestWithPushAndRenderUI() {
        if (isRequestBeanWithPush) return;
        isRequestBeanWithPush = true;
        ArrayList<String> mIds = new ArrayList<>();
        String id = newsId;
        mIds.add(id);
        // The detail endpoint is called with the single news id as a path element, and the "data"
        // object of the reply is parsed as the NewsDetail.
        HttpClient.getInstance(this).requestStringWithPath(UrlConfig.getUrl(ApiEndpoints.NEWS_DETAIL), mIds, new HttpClient.ResultCallback<String>() {
            @Override
            public void onError(String reason, int code) {
                isRequestBeanWithPush = false;
                isFromPushMsg = true;
                if (mNoNetAndRetryLayout.getVisibility() == View.GONE) {
                    mNoNetAndRetryLayout.setVisibility(View.VISIBLE);
                }
                ToastUtils2.showShort(R.string.no_network_exception);
            }

            @Override
            public void onSuccess(final String list) {
                isRequestBeanWithPush = false;
                try {
                    JSONObject jsonArr = new JSONObject(list);
                    JSONObject dataJsonObj = jsonArr.optJSONObject("data");
                    newsDetail = HttpClient.getInstance(mContext).getGson().fromJson(dataJsonObj.toString(), NewsDetail.class);
                    // Success clears isFromPushMsg so later retries take the plain replay path;
                    // any other code keeps it set so retrying downloads the detail again.
                    if (newsDetail.code == 0) {
                        isFromPushMsg = false;
                        newsCategoryId = newsDetail.categoryId + "";
                        populateUI();

                    } else {
                        isFromPushMsg = true;
                        if (mNoNetAndRetryLayout.getVisibility() == View.GONE) {
                            mNoNetAndRetryLayout.setVisibility(View.VISIBLE);
                        }
                        ToastUtils2.showShort(R.string.no_network_exception);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void pauseCommonVideo() {
        mCommonVideoView.pause();
        ShareStatistics.reportDetail(StatisticalCode.video_detail_play_stop, newsDetail);
    }

    public void playCommonVideo() {
        mCommonVideoView.start();
        ShareStatistics.reportDetail(StatisticalCode.video_detail_play_start, newsDetail);
    }

    //点播的resume
    private void resumeCommonVideo() {
        // Does nothing before preparation. For a live stream, the position is reset to 0 before
        // starting again.
        if (isCommonVideoPrepared) {
            if (isCommonVideoLive) {
                mCommonVideoView.seekTo(0);
            }
            mCommonVideoView.start();
        }
    }

    //VR和点播的resume
    private void resumeVideo() {
        if (isVr) {
            if (mVRLibrary != null) {
                mVRLibrary.onResume(mContext);
                mMediaPlayerWrapper.resume();
                isVrPause = false;
            }
        } else {
            resumeCommonVideo();
            isCommonVideoPause = false;
        }
    }

    /**
     * Run five seconds after an error with no network. When connected, it applies the same
     * 20-second rule as the error listeners; for example, an error recorded 25 s ago allows an
     * automatic restart, and one from 10 s ago shows the error layout. Still with no network, it
     * shows the error layout. Both branches record the current time.
     */
    private void retryPlay() {
        if (CommonUtils.getNetworkType(mContext) != 0) {
            long resonseTime = System.currentTimeMillis() - UserPrefs.getInstance().getLong("player_error_retry_intervals", 0L);
            if (resonseTime >= 20000) {
                if (CommonUtils.getNetworkType(mContext) != 1) {
                    //如果是开放流量持续播放则使用
                    if (UserPrefs.getInstance().getBoolean("SwitchVideoFlow", false)) {
                        continuePlayOrEndReplayVideo();
                    } else {
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        if (mFlowTipsLayout.getVisibility() == View.GONE) {
                            mFlowTipsLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    continuePlayOrEndReplayVideo();
                }
            } else {
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    mProgressBar.setVisibility(View.GONE);
                }
                if (mRetryAfterErrorLayout.getVisibility() == View.GONE) {
                    mRetryAfterErrorLayout.setVisibility(View.VISIBLE);
                }
                ToastUtils2.showLong(R.string.play_error);
            }
            UserPrefs.getInstance().putLong("player_error_retry_intervals", System.currentTimeMillis());
        } else {
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (mRetryAfterErrorLayout.getVisibility() == View.GONE) {
                mRetryAfterErrorLayout.setVisibility(View.VISIBLE);
            }
            ToastUtils2.showLong(R.string.no_network_exception);
            UserPrefs.getInstance().putLong("player_error_retry_intervals", System.currentTimeMillis());
        }
    }

    private void shareTo(int type) {
        // The type code from the button or popup selects the share target, and the event also logs
        // the current category id.
        ShareHelper shareHelper = new ShareHelper();
        shareHelper.shareNewsByType(this, layoutButtom, type, newsDetail.newsUrl, newsDetail,
                StatistcalShareType.VIDEO);
        StatHelper.getInstance().onEvent("video_social_sharing", "视频类型categoryId：" + newsCategoryId);
    }

    private void startPrepareCommonVideo() {
        String resUrl = url;
        if (StringUtils.isEmpty(resUrl)) {
            resUrl = "http://";
        }
        // The referer header is the URL's scheme, "://" and host, with path and query dropped.
        Map<String, String> headers = new HashMap<>();
        Uri uri = Uri.parse(resUrl);
        headers.put("referer", uri.getScheme() + "://" + uri.getHost());
        mCommonVideoView.setVideoURIAndHeader(uri, headers);
        mCommonVideoView.start();
        // Starting is requested right after the URI is set, and the play-start statistic is
        // reported at request time, before preparation succeeds.
        ShareStatistics.reportDetail(StatisticalCode.video_detail_play_start, newsDetail);
    }

    private void startVrVideo() {
        mMediaPlayerWrapper.getPlayer().start();
    }

    protected MDVRLibrary createVRLibrary() {
        // Builds the VR renderer on the GL view in normal display and motion interaction. The
        // surface callback hands each new surface to the wrapper. Pinch zoom is enabled, the
        // director starts at pitch 90, and barrel distortion is off by default at scale 0.85 until
        // glass mode switches it on.
        return MDVRLibrary.with(this)
                .displayMode(MDVRLibrary.DISPLAY_MODE_NORMAL)
                .interactiveMode(MDVRLibrary.INTERACTIVE_MODE_MOTION)
                .asVideo(new MDVRLibrary.IOnSurfaceReadyCallback() {
                    @Override
                    public void onSurfaceReady(Surface surface) {
                        mMediaPlayerWrapper.setSurface(surface);
                    }
                })
                .ifNotSupport(new MDVRLibrary.INotSupportCallback() {
                    @Override
                    public void onNotSupport(int mode) {
                    }
                })
                .pinchConfig(new MDPinchConfig().setMin(1f).setMax(8f).setDefaultValue(0.1f))
                .pinchEnabled(true)
                .directorFactory(new MD360DirectorFactory() {
                    @Override
                    public MD360Director createDirector(int index) {
                        return MD360Director.builder().setPitch(90).build();
                    }
                })
                .projectionFactory(new CustomProjectionFactory())
                .barrelDistortionConfig(new BarrelDistortionConfig().setDefaultEnabled(false).setScale(0.85f))
                .build(mVrVideoGlView);
    }

    public void getDetail() {
        // Loads the detail a second time through NewsDetailLoader and replaces newsDetail with the
        // result. The description is shown as HTML when there is content and hidden otherwise, and
        // the detail-page-open statistic is reported. Any parsing exception is only logged.
        if (!TextUtils.isEmpty(newsId)) {
            NewsDetailLoader.loadNewsDetail(newsId, new DetailCallback() {
                @Override
                public void onResult(Object detail) {
                    try {
                        if (detail != null) {
                            newsDetail = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(detail.toString(),
                                    NewsDetail.class);
                            if (!TextUtils.isEmpty(newsDetail.content)){
                                tvDiscribe.setText(Html.fromHtml(newsDetail.content));
                                tvDiscribe.setVisibility(View.VISIBLE);
                            }else {
                                tvDiscribe.setVisibility(View.GONE);
                            }
                            ShareStatistics.reportDetail(StatisticalCode.open_videoDetailPage, newsDetail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public MDVRLibrary getVRLibrary() {
        return mVRLibrary;
    }

    public void initPublicPartData(boolean isFromPush) {
        // Items passed by intent are parsed from the "data" extra and displayed at once.
        // Push-opened items are downloaded first.
        if (!isFromPush) {
            //非push跳转过来的
            newsDetail = HttpClient.getInstance(mContext).getGson().fromJson(getIntent().getStringExtra("data"), NewsDetail.class);
            if (isNativeItem) {
                if (!StringUtils.isEmpty(getIntent().getStringExtra("categoryId"))) {
                    newsCategoryId = getIntent().getStringExtra("categoryId");
                }
            } else {
                newsCategoryId = newsDetail.categoryId + "";
            }
            populateUI();
        } else {
            //push推送过来的
            requestWithPushAndRenderUI();
        }
        // On the push path newsId is already non-empty, since that is what selected the path, so
        // this fallback applies only to items passed in the "data" extra.
        if (StringUtils.isEmpty(newsId)) {
            newsId = newsDetail.id + "";
        }
        // Per-item display options from ext: blackSkin 1 switches to the grey theme, hideLike 1
        // hides the like counter, and likeStyle 1 uses the candle icons instead of the default
        // ones. The same likeStyle choice is repeated wherever the like icon changes.
        if(newsDetail !=null&& newsDetail.ext!=null){
            if (newsDetail.ext.blackSkin == 1){
                changeThemeGrey();
            }
            if(newsDetail.ext.hideLike==1){
                tvLikenumInt.setVisibility(View.GONE);
            }else {
                tvLikenumInt.setVisibility(View.VISIBLE);
            }
            Drawable nav_up;
            if (newsDetail.ext != null&&newsDetail.ext.likeStyle==1) {
                nav_up = getResources().getDrawable(R.mipmap.ic_candle_unselect);
            }else {
                nav_up = getResources().getDrawable(R.mipmap.ic_favour_unselect);
            }
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvLikenumInt.setCompoundDrawables(null, null, nav_up, null);
        }
        TaskEnum taskEnum = TaskEnum.watchMediaTask;
        // Reports the watch-media integral task for this item, and then fetches the current like
        // count.
        IntegralEarnRequest.requestEarn(taskEnum.getTaskID(), taskEnum.getSubTaskID(), newsId, null);
        getLike();
    }

    private void getLike() {
        ArrayList<String> newsIds = new ArrayList<>();
        newsIds.add(newsId);
        newsIds.add("like");
        newsIds.add("get");
        // The like count is requested with path elements newsId, "like" and "get". Errors are
        // ignored, so the counter keeps whatever text it had.
        getLikeCall = HttpClient.getInstance(mContext).requestWithPath(UrlConfig.getUrl(ApiEndpoints.NEWS_ACTION), GetLikeBean.class, newsIds, new HttpClient.ResultCallback<GetLikeBean>() {
            @Override
            public void onSuccess(GetLikeBean data) {
                tvLikenumInt.setText("" + data.data.num);
            }

            @Override
            public void onError(String e, int errorId) {

            }
        });

    }

    public void initVideoInfoAndComment() {
        tvTitle.setText(newsDetail.title);
        tvSource.setText("晨光新闻");
        // The secondary source line is hidden when the source is empty or equals the fixed source
        // name shown above it.
        if (TextUtils.isEmpty(newsDetail.source) || "晨光新闻".equals(newsDetail.source)) {
            sourceTv2.setVisibility(View.GONE);
        } else {
            sourceTv2.setText("来源:" + newsDetail.source);
            sourceTv2.setVisibility(View.VISIBLE);
        }

        // When reached from renderUiAfterUrl, ext is non-null, because
        // requestVideoUrlOrReplayWithResourceId returns earlier when it is null.
        if (!TextUtils.isEmpty(newsDetail.ext.editor)) {
            extTextView.setText(newsDetail.ext.editor);
            extTextView.setVisibility(View.VISIBLE);
        } else {
            extTextView.setVisibility(View.GONE);
        }
        if (newsDetail.ext != null) {
            if (!StringUtils.isEmpty(newsDetail.ext.copyDesc)) {
                llCopyrightInformation.setVisibility(View.VISIBLE);
                tvCopyrightInformation.setText(newsDetail.ext.copyDesc);
            }
            if (newsDetail.ext.channel == 1) {
                channelTypeTv.setVisibility(View.VISIBLE);
                channelTypeTv.setText(R.string.yuanchuang);
                ImageLoaderManager.getInstance().loadImage("https://static.newsportal.example/images/copyright.jpg", statementImageView);
                statementImageView.setVisibility(View.VISIBLE);
            } else {
                statementImageView.setVisibility(View.GONE);
            }
        }

        tvPublishTime.setText(CommonUtils.formatDate(newsDetail.publishTime, "yyyy-MM-dd"));

        //解析标签
        llContent.removeAllViews();
        // Tag chips are rebuilt from scratch for each item. Each chip shows "# " before the tag,
        // and a click opens the tag news list for that tag.
        if (newsDetail.tags == null || newsDetail.tags.size() == 0) {
            svTag.setVisibility(View.GONE);
        } else {
            if (newsDetail.tags.size() == 0) {
                svTag.setVisibility(View.GONE);
            } else {
                svTag.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < newsDetail.tags.size(); i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.comment_lable_item, null);
                TextView tvTableItem = view.findViewById(R.id.tv_table_item);
                String tag = newsDetail.tags.get(i);
                tvTableItem.setText("# " + tag);
                llContent.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestLableId(tag);
                    }
                });
            }
        }

    }

    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so share callbacks complete after returning from
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // In forced landscape, the first back press only returns to portrait, and a second one
        // finishes.
        if (!isHorizontalScreen) {
            hideProgressbarAndStopWebview();
            finish();
        } else {
            isHorizontalScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    @OnClick({R.id.app_video_finish, R.id.img_share, R.id.img_collection, R.id.img_comment_list,
            R.id.player_internal_error, R.id.app_video_fullscreen, R.id.app_video_play, R.id.iv_share_weixin
            , R.id.replay_retry_tv, R.id.flow_play_bt_tv, R.id.app_video_replay, R.id.iv_share_pengyouquan, R.id.iv_share_weibo, R.id.tv_comment, R.id.tv_likenum_int, 2131362398})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_video_finish:
                //点击返回键
                if (!isHorizontalScreen) {
                    hideProgressbarAndStopWebview();
                    finish();
                } else {
                    isHorizontalScreen = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.app_video_fullscreen:
                //点击全屏
                if (isHorizontalScreen) {
                    // Only the orientation and the flag change here. Resizing the video box and
                    // switching the fullscreen icon happen in onConfigurationChanged.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    isHorizontalScreen = false;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    isHorizontalScreen = true;
                }
                break;
            case R.id.app_video_play:
                //点击播放按钮
                if (isVr) {
                    // VR play button. A playing player is paused with the bar pinned and the
                    // refresh loop stopped. A completed video is left for the replay layout. An
                    // unprepared player is opened and prepared again. A prepared but paused one is
                    // resumed, with the refresh loop and auto-hide restarted.
                    if (mMediaPlayerWrapper.getPlayer().isPlaying()) {
                        isVrPause = true;
                        mMediaPlayerWrapper.pause();
                        ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                        controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_SHOW);
                        controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
                        if (controlBoxHandler != null) {
                            controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                        }
                    } else {
                        if (!isVrPrepared) {
                            if (isVrComplete) {
                                return;
                            }
                            mProgressBar.setVisibility(View.VISIBLE);
                            ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
                            playVr();
                            mVRLibrary.onResume(mContext);
                            isVrPause = false;
                            controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                        } else {
                            isVrPrepared = true;
                            isVrPause = false;
                            mMediaPlayerWrapper.resume();
                            ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
                            controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                            controlBoxHandler.post(seekBarProgressRunnable);
                        }
                    }
                } else {
                    // On-demand play button, with the same four cases as VR. An unprepared, not
                    // completed video is started and shows the spinner until onPrepared arrives.
                    if (mCommonVideoView.isPlaying()) {
                        pauseCommonVideo();
                        isCommonVideoPause = true;
                        ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                        controlBoxHandler.sendEmptyMessage(MSG_CONTROLBOX_CLICK_SHOW);
                        controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
                        if (controlBoxHandler != null) {
                            controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
                        }
                    } else {
                        if (!isCommonVideoPrepared) {
                            if (isCommonVideoComplete) {
                                return;
                            }
                            playCommonVideo();
                            mProgressBar.setVisibility(View.VISIBLE);
                            controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                            isCommonVideoPause = false;
                            ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
                        } else {
                            playCommonVideo();
                            isCommonVideoPrepared = true;
                            isCommonVideoPause = false;
                            ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
                            controlBoxHandler.sendEmptyMessageDelayed(MSG_CONTROLBOX_CLICK_HIDE, MSG_CONTROLBOX_INTERVAL_TIME);
                            controlBoxHandler.post(seekBarProgressRunnable);
                        }
                    }
                }
                break;
            // Each share icon passes its own type code to shareTo, the same path the popup's
            // social share uses.
            case R.id.iv_share_weixin:
                shareTo(111);
                break;
            case R.id.iv_share_weibo:
                shareTo(555);
                break;
            case R.id.iv_share_pengyouquan:
                shareTo(222);
                break;
            case R.id.player_internal_error:
                //再次重试
                if (checkHasNetwork()) {
                    // Both branches hide the error layout, show the spinner and restart through
                    // continuePlayOrEndReplayVideo.
                    if (isVr) {
                        if (mRetryAfterErrorLayout.getVisibility() == View.VISIBLE) {
                            mRetryAfterErrorLayout.setVisibility(View.GONE);
                        }
                        if (mProgressBar.getVisibility() == View.GONE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        continuePlayOrEndReplayVideo();

                    } else {
                        if (mRetryAfterErrorLayout.getVisibility() == View.VISIBLE) {
                            mRetryAfterErrorLayout.setVisibility(View.GONE);
                        }
                        if (mProgressBar.getVisibility() == View.GONE) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        continuePlayOrEndReplayVideo();
                    }
                }
                break;
            case R.id.flow_play_bt_tv:
                //按钮控制流量播放和按钮控制切换播放
                if (!checkHasNetwork()) {
                    return;
                }
                // Pressing the flow button on a mobile network records consent in
                // "SwitchVideoFlow". This preference persists, so later plays on mobile start
                // without asking again.
                if (mFlowTipsLayout.getVisibility() == View.VISIBLE) {
                    mFlowTipsLayout.setVisibility(View.GONE);
                }
                if (mNoNetAndRetryLayout.getVisibility() == View.VISIBLE) {
                    mNoNetAndRetryLayout.setVisibility(View.GONE);
                }
                if (checkMobileFlowAndShow()) {
                    //如果是移动网络播放直播或点播
                    UserPrefs.getInstance().putBoolean("SwitchVideoFlow", true);
                }
                //切换网络
                playWithSwitchNet();
                break;
            case R.id.replay_retry_tv:
                //replay界面的播放
                if (!checkHasNetwork()) {
                    return;
                }
                if (mNoNetAndRetryLayout.getVisibility() == View.VISIBLE) {
                    mNoNetAndRetryLayout.setVisibility(View.GONE);
                }
                if (mFlowTipsLayout.getVisibility() == View.VISIBLE) {
                    mFlowTipsLayout.setVisibility(View.GONE);
                }
                //判断显示不显示流量播放提示
                if (!checkMobileFlowAndShow()) {
                    // Off a mobile network, the retry plays at once. On mobile it plays only with
                    // stored consent, and otherwise brings the flow tip back.
                    playWithSwitchNet();
                } else {
                    //移动网络
                    if (UserPrefs.getInstance().getBoolean("SwitchVideoFlow", false)) {
                        //如果是点击的流量播放
                        playWithSwitchNet();
                    } else {
                        if (mFlowTipsLayout.getVisibility() == View.GONE) {
                            mFlowTipsLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case R.id.app_video_replay:
                //播放结束重播 （直播和点播）
                replayVrOrCommonVideo();
                break;
            case R.id.img_collection:
                //收藏
                FavoriteAnimHelper.playFavoriteAnimation(this, v);
                // The collection id is set when the URL request starts. Before that it is still 0,
                // and the tap only shows a data-error toast.
                if (collection != null && collection.getId() != 0L) {
                    if (isVr) {
                        collection.setVideoOrVr("vr");
                    } else {
                        collection.setVideoOrVr("video");
                    }
                    collection.setCategoryId(newsCategoryId);
                    long tempId = 0;
                    // A non-numeric category id leaves tempId at 0; for example, "12" gives 12.
                    // The bare NewsDetail built here carries only that category id for the
                    // toggle's statistics.
                    if (StringUtils.isNumeric(newsCategoryId)) {
                        tempId = Long.valueOf(newsCategoryId);
                    }
                    NewsDetail news = new NewsDetail();
                    news.categoryId = tempId;
                    CollectionHelper.toggleCollection(collection, news,
                            StatisticalCode.collect_video, StatisticalCode.collect_cancel_video);
                    CollectionHelper.refreshCollectionState(mContext, collection, imgCollection, null);
                } else {
                    ToastUtils2.showShort(R.string.dataError);
                }
                break;
            case R.id.img_comment_list:
                //进入评论列表
                Intent commonIntent = new Intent(PlayerActivity.this, CommentActivity.class);
                // The comment list screen receives the whole item as JSON in "data".
                commonIntent.putExtra("data", GsonUtils.toJson(newsDetail));
                startActivity(commonIntent);
                break;
            case R.id.img_share:
                //分享 -- 弹出popupwindow进行分享
                popShareWindow();
                // popShareWindow has just assigned popWindoew, so hiding its font and day/night
                // row here is always done on the popup now showing.
                popWindoew.llFontDaynight.setVisibility(View.GONE);
                break;
            case R.id.tv_comment:
                //评论
                if (!newsDetail.allowComment) {
                    ToastUtils2.showShort(R.string.comment_not_open);
                    break;
                }
                //判断是否登录
                if (!HttpClient.getInstance(NyApplication.getInstance()).isLogin()) {
                    // Users who are not logged in are sent to login, and the dialog is not opened.
                    NavigationHelper.redirectToLogin(NyApplication.getInstance(), null);
                    break;
                }
                // The dialog is created once and reused. Its confirm listener is replaced on every
                // open, so submission always uses the current item.
                if (commentDialog == null) {
                    commentDialog = new CommentDialog(mContext, tvComment, "", Boolean.TRUE);
                }
                commentDialog.setListenerAtOk1(new CommentDialog.OnClickListenerAtOk1() {
                    @Override
                    public void onFinish(EditText editText, String result) {
                        CommentHelper.submitComment(result, newsDetail.id + "", newsDetail.title, newsDetail.newsUrl, mProgress, editText);
                        ShareStatistics.reportDetail(StatisticalCode.comment_video, newsDetail);
                    }
                });
                commentDialog.show();
                break;

            case R.id.tv_likenum_int:
                if (newsDetail != null && newsDetail.ext != null && newsDetail.ext.closeLike == 1) {
                    ToastUtils2.showShortText("该文章不允许点赞！");
                    return;
                }
                // isRequestLike is a three-state toggle. 0 sends the like to the server. 1, set
                // once the server accepted a like, lowers the shown count and shows the unselected
                // icon, moving to 2. 2 raises the count back and shows the selected icon, moving
                // to 1. After the first successful hit, taps change only the screen. For example,
                // the server returns 12, a tap shows 11, and the next tap shows 12.
                if (isRequestLike == 0) {
                    likeHit();
                    ShareStatistics.reportDetail(StatisticalCode.like_video, newsDetail);
                } else if (isRequestLike == 1) {
                    //本地取消点赞显示
                    isRequestLike = 2;
                    String likeNum = tvLikenumInt.getText().toString();
                    if (!StringUtils.isEmpty(likeNum)) {
                        tvLikenumInt.setText("" + (Integer.parseInt(likeNum) - 1));
                        // The background for the unliked state follows the "isDayNight"
                        // preference; the liked state uses the red background in both modes.
                        if (!UserPrefs.getInstance().getBoolean("isDayNight", false)) {
                            tvLikenumInt.setBackground(getResources().getDrawable(R.drawable.round_comment));
                        } else {
                            tvLikenumInt.setBackground(getResources().getDrawable(R.drawable.round_comment_night));
                        }
                        Drawable nav_up;
                        if (newsDetail.ext != null && newsDetail.ext.likeStyle == 1) {
                            nav_up = getResources().getDrawable(R.mipmap.ic_candle_unselect);
                        } else {
                            nav_up = getResources().getDrawable(R.mipmap.ic_favour_unselect);
                        }
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        tvLikenumInt.setCompoundDrawables(null, null, nav_up, null);
                    }
                } else if (isRequestLike == 2) {
                    //本地恢复点赞显示
                    isRequestLike = 1;
                    String likeNum = tvLikenumInt.getText().toString();
                    if (!StringUtils.isEmpty(likeNum)) {
                        tvLikenumInt.setText("" + (Integer.parseInt(likeNum) + 1));
                        tvLikenumInt.setBackground(getResources().getDrawable(R.drawable.round_red));
                        Drawable nav_up;
                        if (newsDetail.ext != null && newsDetail.ext.likeStyle == 1) {
                            nav_up = getResources().getDrawable(R.mipmap.ic_candle_select);
                        } else {
                            nav_up = getResources().getDrawable(R.mipmap.ic_favour_select);
                        }
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        tvLikenumInt.setCompoundDrawables(null, null, nav_up, null);
                    }
                }
                break;
        }
    }

    private void likeHit() {
        HashMap<String, String> param = new HashMap<>();
        StringBuilder stringBuilder = new StringBuilder();
        // Builds the path as the action endpoint, then "/", the id, "/like" and "/hit", preferring
        // newsId and falling back to newsDetail.id when it is empty.
        stringBuilder.append(UrlConfig.getUrl(ApiEndpoints.NEWS_ACTION)).append("/");
        if (StringUtils.isEmpty(newsId)) {
            stringBuilder.append(newsDetail.id + "");
        } else {
            stringBuilder.append(newsId);
        }
        stringBuilder.append("/like").append("/hit");
        LikeHitCall = HttpClient.getInstance(mContext).submitWithParams(stringBuilder.toString(), GetLikeBean.class, param, new
                HttpClient.ResultCallback<GetLikeBean>() {
                    @Override
                    public void onSuccess(GetLikeBean data) {
                        // The server's count replaces the displayed one. A failure resets the
                        // state to 0, so the next tap sends the hit again.
                        isRequestLike = 1;
                        tvLikenumInt.setText("" + data.data.num);
                        tvLikenumInt.setBackground(getResources().getDrawable(R.drawable.round_red));
                        Drawable nav_up;
                        if (newsDetail.ext != null&&newsDetail.ext.likeStyle==1) {
                            nav_up = getResources().getDrawable(R.mipmap.ic_candle_select);
                        }else {
                            nav_up = getResources().getDrawable(R.mipmap.ic_favour_select);
                        }
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        tvLikenumInt.setCompoundDrawables(null, null, nav_up, null);
                    }

                    @Override
                    public void onError(String e, int errorId) {
                        isRequestLike = 0;
                        ToastUtils2.showShort(R.string.no_network_exception);
                    }
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The VR library is told about the rotation first, so it can adjust its rendering.
        if (isVr) {
            mVRLibrary.onOrientationChanged(this);
        }
        int orientation = getResources().getConfiguration().orientation;
        // Portrait restores the 16:9 box at screen width and clears fullscreen. Landscape sets
        // fullscreen and fills the screen height. Only these two orientations are handled.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.width = CommonUtils.getScreenWidth(mContext);
            layoutParams.height = CommonUtils.getScreenWidth(mContext) * 9 / 16;
            mVideoRootLayout.setLayoutParams(layoutParams);
            mFullHalfScreenBt.setImageResource(R.mipmap.icon_full);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.width = CommonUtils.getScreenWidth(mContext);
            layoutParams.height = CommonUtils.getScreenHeight(mContext);
            mVideoRootLayout.setLayoutParams(layoutParams);
            mFullHalfScreenBt.setImageResource(R.mipmap.icon_video_in);
        }
        // The orientation listener is enabled again after every change on on-demand screens, so a
        // forced orientation can later be released by turning the device.
        if (!isVr) {
            orientationEventListener.enable();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long startTime = System.currentTimeMillis();
        //设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_dc_player);
        // Views must be bound before any init call below, and mContext is assigned next because
        // initPublicPartView reads it.
        ButterKnife.bind(this);
        mContext = PlayerActivity.this;
        initPublicPartView();
        initPublicPartListener();
        // The collection has no id yet at this point; the icon is refreshed again once the URL
        // request stamps the item.
        CollectionHelper.refreshCollectionState(mContext, collection, imgCollection, null);
        registerNotiReceiver();
        //统计加载耗时
        if (NyApplication.getInstance().isStatScope) {
            // The reported load time covers view binding, view setup, listeners and receiver
            // registration, and only when the application's isStatScope flag is set.
            StatHelper.getInstance().onEventDuration(this, "video_details_load_time", (System.currentTimeMillis() - startTime));
        }
        newsId = getIntent().getStringExtra("newsId");
        // A non-empty "newsId" extra marks a push-opened screen, which downloads its detail
        // instead of reading the "data" extra.
        if (StringUtils.isEmpty(newsId)) {
            isFromPushMsg = false;
        } else {
            isFromPushMsg = true;
        }
        controlBoxHandler.sendEmptyMessageDelayed(MSG_ENTER_TRANSITION_BACKGROUND, 100);
        initPublicPartData(isFromPushMsg);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.black), true);
        ResourceOperation.collectResource(this, newsId);
        // Runs after initPublicPartData, so its loader callback may replace newsDetail after the
        // first display.
        getDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the statistics WebView's databases, history and cache before destroying it. The
        // field is nulled, so hideProgressbarAndStopWebview's null check skips it afterwards.
        if (wvPagePV != null) {
            mContext.deleteDatabase("webview.db");
            mContext.deleteDatabase("webviewCache.db");
            wvPagePV.clearHistory();
            wvPagePV.clearCache(true);
            wvPagePV.removeAllViews();
            wvPagePV.destroy();
            wvPagePV = null;
        }
        if (videoPlayCall != null) {
            videoPlayCall.cancel();
        }
        if (relateRecommendCall != null) {
            relateRecommendCall.cancel();
        }
        if (labelIdCall != null) {
            labelIdCall.cancel();
        }
        if (getLikeCall != null) {
            getLikeCall.cancel();
        }
        if (LikeHitCall != null) {
            LikeHitCall.cancel();
        }
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        //销毁进度读秒
        if (controlBoxHandler != null) {
            // Removes every pending handler message and the refresh loop, so no callback touches
            // views after the activity is gone.
            controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_SHOW);
            controlBoxHandler.removeMessages(MSG_CONTROLBOX_CLICK_HIDE);
            controlBoxHandler.removeCallbacks(seekBarProgressRunnable);
            controlBoxHandler.removeMessages(MSG_SEEKBAR_DRAG);
            controlBoxHandler.removeMessages(MSG_ERROR_RETRY_5SECONDS);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notifiReceiver);
        if (isVr) {//销毁播放器
            // A player that is neither prepared nor complete, for example one still connecting, is
            // released on a new thread, so onDestroy returns without waiting for it. Otherwise it
            // is released inline.
            if (!isVrPrepared && !isVrComplete) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        destroyVideo();
                    }
                }).start();
            } else {
                destroyVideo();
            }
        } else {
            if (!isCommonVideoPrepared && !isCommonVideoComplete) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        destroyVideo();
                    }
                }).start();
            } else {
                destroyVideo();
            }
        }
        if (!isVr) {
            orientationEventListener.disable();
        }
        if (commentListCall != null) {
            commentListCall.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // VR screens handle back here and consume it: a forced landscape returns to portrait, and
        // otherwise the screen closes. Other screens fall through to onBackPressed through the
        // superclass.
        if (isVr) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isHorizontalScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    isHorizontalScreen = false;
                    return true;
                }
                hideProgressbarAndStopWebview();
                finish();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (controlBoxHandler != null) {
            // A pending five-second retry is cancelled, so a paused screen does not restart
            // playback in the background.
            controlBoxHandler.removeMessages(MSG_ERROR_RETRY_5SECONDS);
        }
        pauseVideo();
        StatHelper.getInstance().onPageEnd(this, "PlayerActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared "isLoadingActivity" preference each time this screen comes to the
        // front.
        UserPrefs.getInstance().putBoolean("isLoadingActivity", false);
        // pauseVideo sets these flags when a pause came before preparation finished. On return,
        // the VR wrapper is re-initialised with fresh listeners, its video-size one included, and
        // the on-demand listeners are registered again.
        if (isVrBufferBeforePrepare) {
            if (mMediaPlayerWrapper != null) {
                mMediaPlayerWrapper.init();
                initVRIjkMediaPlayerAndListener();
                isVrBufferBeforePrepare = false;
            }
        }
        if (isVrOnPause) {
            if (mVRLibrary != null) {
                mVRLibrary.onResume(mContext);
                isVrOnPause = false;
            }
        }
        if (isCommonVideoBufferBeforePrepare) {
            initCommonIjkListener();
            isCommonVideoBufferBeforePrepare = false;
        }
        StatHelper.getInstance().onPageStart(this, "PlayerActivity");
    }


    //进度读秒，每秒刷新一次
    Runnable seekBarProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Sends one refresh message at once and then reposts itself every 1000 ms. The loop
            // runs until removeCallbacks is called, which completion, error, pause and onDestroy
            // do.
            controlBoxHandler.sendEmptyMessage(MSG_SEEKBAR_DRAG);
            try {
                controlBoxHandler.postDelayed(this, MSG_SEEKBAR_CHANGE_INTERVAL_TIME);
            } catch (Exception ex) {
            }
        }
    };

    private BroadcastReceiver notifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Besides pausing, the receiver returns a forced landscape to portrait.
            pauseVideo();
            if (isHorizontalScreen) {
                isHorizontalScreen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    };

    public void requestLableId(String lableId) {
        // Opens the tag news list for the given tag text; no request is made here.
        TagNewsListActivity.start(PlayerActivity.this, lableId);
    }

    public void requestMoreCommentDetail(boolean isRequestOther) {
        // false starts again from page 1 and replaces the list; true appends the next page. Pages
        // of 10 are requested, and the page number advances only when a page came back non-empty.
        // For example, page 1 returns 10, so the next request is page 2; if page 2 is empty, the
        // list is marked as having no more and the number stays at 2.
        if (!isRequestOther) {
            this.currentCommtentPage = 1;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cmmType", "0");
        params.put("page", String.valueOf(this.currentCommtentPage));
        params.put("postId", String.valueOf(this.newsDetail.id));
        params.put("size", "10");
        isCommentRequest = true;
        commentListCall = HttpClient.getInstance(NyApplication.getInstance()).requestWithParams(UrlConfig.getUrl(ApiEndpoints
                .COMMENT_LIST), CommentBean.class, params, new HttpClient.ResultCallback<CommentBean>() {
            public void onSuccess(CommentBean commonList) {
                isCommentRequest = false;
                if (commonList != null && commonList.data != null && commonList.data.commentVoList != null) {
                    commentBeanList = commonList.data.commentVoList;
                    if (PlayerActivity.this.commentBeanList.size() > 0) {
                        currentCommtentPage++;
                    }
                    if (isRequestOther) {
                        rvContent.loadMoreComplete();
                        if (commentBeanList.size() > 0) {
                            adapterComment.addComments(commentBeanList);
                        }
                        if (commentBeanList.size() == 0) {
                            rvContent.setNoMore(true);
                        }
                    } else {
                        // On the first page, an empty result shows the empty placeholder instead
                        // of the list.
                        if (commentBeanList.size() > 0) {
                            rlEmpty.setVisibility(View.GONE);
                            rvContent.setVisibility(View.VISIBLE);
                        } else {
                            rlEmpty.setVisibility(View.VISIBLE);
                            rvContent.setVisibility(View.GONE);
                        }
                        rvContent.loadMoreComplete();
                        adapterComment.setComments(commentBeanList);
                    }
                    return;
                }
                // A reply without data still ends the load-more footer, but it leaves
                // isCommentRequest as set before.
                rvContent.loadMoreComplete();
            }

            public void onError(String reason, int code) {
                rvContent.loadMoreComplete();
                isCommentRequest = false;
                ToastUtils2.showLong(R.string.network_error_page);
            }
        });
    }

    /**
     * 加载页面用于统计pv
     */
    private void initWebView() {
        // Reports the view and then loads the item's web page in the hidden WebView for page-view
        // statistics; items without a newsUrl skip both.
        if (!StringUtils.isEmpty(newsDetail.newsUrl)) {
            NewsStatReporter.reportNewsView(newsDetail.id, newsDetail.newsType);
            // The app's user agent gets "/newsclient/" and the app's version name appended, so the
            // page load can be told apart from ordinary browser visits.
            wvPagePV.getSettings().setUserAgentString(wvPagePV.getSettings().getUserAgentString() + "/newsclient/" + DeviceUtils.getVersionName(mContext));
            wvPagePV.loadUrl(newsDetail.newsUrl);
        }
    }
}
