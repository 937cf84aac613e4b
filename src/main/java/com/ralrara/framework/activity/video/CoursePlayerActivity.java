/*
 * Plays one course video, either through a flat IjkVideoView or, when the launching intent sets
 * "vr", through a MediaPlayerWrapper drawn by MDVRLibrary onto a GLSurfaceView, with tabs,
 * comments, tags, favorite and share actions below the player. onCreate builds the views, then
 * either parses the "data" extra or fetches the detail by newsId; populateUI records browsing
 * history and hands off to requestVideoUrlOrReplayWithResourceId, which resolves the stream URL
 * and calls renderUiAfterUrl to fill the page and start playback when the network check passes.
 * Player callbacks and taps update a shared set of per-mode flags (prepared, paused, completed,
 * duration unknown, seekOnPrepare), and every timed control change goes through uiHandler
 * messages. Error and retry paths share one timestamp in UserPrefs that limits automatic reloads
 * to one per 20 seconds, and the lifecycle methods pause, re-arm and release whichever player mode
 * is active.
 */
package com.ralrara.framework.activity.video;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.asha.vrlib.MD360Director;
import com.asha.vrlib.MD360DirectorFactory;
import com.asha.vrlib.MDVRLibrary;
import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.model.MDPinchConfig;
import com.android.core.DeviceUtils;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.ralrara.database.Browse;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.activity.video.playerParams.CustomProjectionFactory;
import com.ralrara.framework.activity.video.playerParams.IjkVideoView;
import com.ralrara.framework.activity.video.playerParams.MediaPlayerWrapper;
import com.ralrara.framework.adapter.CommentRecyclerAdapter;
import com.ralrara.framework.model.CommentBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.PointVideoBean;
import com.ralrara.framework.model.SubLable;
import com.ralrara.framework.new2023.util.ShareStatistics;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.ralrara.framework.new2023.util.StatisticalCode;
import com.ralrara.framework.util.BrowseRecordUtil;
import com.ralrara.framework.util.CollectionHelper;
import com.ralrara.framework.util.CommentHelper;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.DensityUtil;
import com.ralrara.framework.util.FavoriteAnimHelper;
import com.ralrara.framework.util.LogUtils;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.NewsStatReporter;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.widgit.AutofitViewPager;
import com.ralrara.framework.widgit.CommentDialog;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.ShareNewsPopWindow;
import com.ralrara.framework.widgit.xrecyclerview.XRecyclerView;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CoursePlayerActivity extends BaseFragmentActivity implements View.OnClickListener {
    private Context context;
    /**
     * In-flight HTTP requests; onDestroy cancels each one that is non-null so a late response does
     * not update views of a destroyed screen.
     */
    private Call videoUrlCall, recommendCall, labelCall, shareCall, commentCall2;
    /**
     * True while the user drags the VR view by hand: the first "action_move" event sets it and
     * switches to touch interaction, and the next "action_up" clears it and restores motion
     * interaction instead of toggling the controls.
     */
    private boolean manualDragging;

    /**
     * Set whenever pauseVideo calls vrLibrary.onPause; onResume then calls vrLibrary.onResume once
     * and clears it, keeping the pause and resume calls to the library paired.
     */
    private boolean vrResumeNeeded;
    /**
     * Only created in initCommonIjkListener, so it exists only in flat mode; it disables itself
     * after handing orientation back to the sensor and is re-enabled by onConfigurationChanged.
     */
    private OrientationEventListener orientationListener;

    private NewsDetail newsDetail;
    public int tabIndex = 1;
    /**
     * Set by pauseVideo when the VR player was paused before it finished preparing; onResume then
     * re-inits the wrapper and re-attaches its listeners.
     */
    private boolean vrReinitNeeded;
    private boolean vrCompleted;
    private boolean seekOnPrepare;
    /**
     * When true, the next onPrepared seeks back to the saved commonPosition or vrPosition instead
     * of scheduling the control auto-hide; continuePlayOrEndReplayVideo sets it for a stream that
     * had already prepared, and onPrepared, reloadNews and replay clear it.
     */
    private boolean vrPaused;
    /**
     * For native items this comes from the "categoryId" extra, otherwise from newsDetail; the
     * favorite button parses it as a number and uses 0 when it is not numeric.
     */
    private String categoryId, newsId;
    private List<CommentBean.Data.Comment> comments = new ArrayList<>();
    /**
     * Direction of the next comment-list tap: true scrolls down to the comment section and flips
     * to false, false scrolls back up to the title and flips to true.
     */
    private boolean commentListShown = true;
    private CommentRecyclerAdapter commentAdapter;
    public int viewMode;
    /**
     * Resolved stream address, null until requestVideoUrlOrReplayWithResourceId succeeds; replay
     * checks for null to decide whether the address must be requested again.
     */
    private String videoUrl;
    /**
     * Tracks whether this screen requested landscape; the back key, back button and close button
     * leave fullscreen first and only finish the activity when it is false.
     */
    private boolean fullscreen;
    private String videoType;
    /**
     * Favorite record created in initCommentViewAndData and filled with id, category and
     * serialized detail before each icon refresh; an id of 0 makes the favorite button show a data
     * error instead of toggling.
     */
    private Collection collection;
    private boolean autoPlay = true;
    /**
     * Guards initVRVideoParams so the VR library and wrapper are created on the first render only,
     * not on every reload.
     */
    private boolean vrInitialized;
    /**
     * Read from the intent in initPublicPartView; decides where categoryId comes from in
     * initPublicPartData.
     */
    private boolean nativeItem;
    private CommentDialog commentDialog;
    private Progress progressDialog;
    private long vrPosition;
    /**
     * commentLoading blocks a second page request while one is in flight; commentPage is 1-based
     * and turns into an offset of (page - 1) * 20.
     */
    private boolean commentLoading;
    private int commentPage = 1;
    private Call commentCall;
    /**
     * Re-entrancy guards for the detail, URL and label requests, each cleared in both callbacks;
     * needsDataRequest is true while the detail still has to be fetched from the server, which
     * makes playWithSwitchNet re-fetch instead of replaying.
     */
    private boolean requestingDetail, needsDataRequest, requestingUrl, requestingLabel;
    /**
     * Per-mode playback state, "common" for the flat view and "vr" for the wrapper; a
     * DurationUnknown flag is set when the player reports a duration of 0 or less, which hides the
     * seek bar and time labels in MSG_SHOW_CONTROLS.
     */
    private boolean commonResumeNeeded, commonPaused, commonPrepared, commonCompleted, commonDurationUnknown, vrPrepared, vrDurationUnknown;
    /**
     * Durations and last known positions in milliseconds as the players report them; positions are
     * refreshed every tick so a reload can seek back to them.
     */
    private long commonDuration, vrDuration, commonPosition;
    /**
     * isVr is fixed from the intent at start; doubleEyeMode is flipped by the eye button and
     * chooses between normal and glass display.
     */
    private boolean doubleEyeMode, isVr;
    /**
     * 分享面板
     **/
    private ShareNewsPopWindow sharePopWindow;
    /**
     * The three tab fragments in tab order: description, lessons, recommendations; descFragment is
     * kept so reloadNews can update its summary.
     */
    ArrayList<Fragment> fragments;
    long unusedTime;
    VideoDescFragment descFragment;
    VideoRecommedFragment recommendFragment;
    CourseListFragment courseListFragment;
    /**
     * Handed only to the share popup created in popShareWindow, which has assigned sharePopWindow
     * by the time the popup can be clicked.
     */
    private View.OnClickListener dayNightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When the "theme" preference is true the toggle is ignored entirely.
            if (UserPrefs.getInstance().getBoolean("theme", false)) {
                return;
            }
            // Flips the stored "isDayNight" value, re-applies it app-wide, then redraws the
            // favorite icon and the popup in the new mode.
            boolean isDayNight = !UserPrefs.getInstance().getBoolean("isDayNight", false);
            UserPrefs.getInstance().putBoolean("isDayNight", isDayNight);
            NyApplication.getInstance().checkDayNight();
            CollectionHelper.refreshCollectionIcon(context, collection, imgCollection, null);
            sharePopWindow.setDayNight(isDayNight, true);
        }
    };
    @BindView(R.id.layout_buttom)
    RelativeLayout layoutButtom;
    @BindView(R.id.player_main)
    LinearLayout playerMain;
    @BindView(R.id.sv_tag)
    HorizontalScrollView svTag;

    // VR
    @BindView(R.id.gl_view)
    GLSurfaceView mVrVideoGlView;
    /**
     * VR playback objects: the wrapper owns the player, the library renders its frames onto
     * mVrVideoGlView; both are null in flat mode and before the first VR render.
     */
    private MediaPlayerWrapper mediaPlayerWrapper;
    private MDVRLibrary vrLibrary;

    String subChannelId, courseId;

    /**
     * Off-screen WebView that loads newsDetail.newsUrl in initWebView; onDestroy clears, destroys
     * and nulls it.
     */
    @BindView(R.id.stat_page_pv)
    WebView wvPagePV;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.app_video_replay)
    RelativeLayout mReplayLayout;
    @BindView(R.id.app_video_box)
    RelativeLayout mVideoRootLayout;
    /**
     * Flat-mode player view; hidden while VR mode uses the GL view instead.
     */
    @BindView(R.id.video_view)
    IjkVideoView mCommonVideoView;

    @BindView(R.id.sv_content)
    NestedScrollView svContent;
    @BindView(R.id.rl_empty)
    View rlEmpty;

    @BindView(R.id.app_video_play)
    ImageView ivPlayOrPauseBt;
    @BindView(R.id.app_video_bottom_box)
    RelativeLayout rlVideoControlBox;
    @BindView(R.id.app_video_endTime)
    TextView tvEndTotalTime;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.channel_type_tv)
    TextView channelTypeTv;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.app_video_currentTime)
    TextView tvStartTimeProgress;

    @BindView(R.id.app_video_fullscreen)
    ImageView mFullHalfScreenBt;
    @BindView(R.id.single_double_eye_iv)
    ImageView mSingleDoubleEyeBt;
    @BindView(R.id.app_video_seekBar)
    SeekBar mVideoSeekBar;
    /**
     * Overlays shown on failure: mRetryAfterErrorLayout after a throttled playback error,
     * mNoNetAndRetryLayout when loading or the network fails, mFlowTipsLayout when a mobile
     * network needs the user's consent.
     */
    @BindView(R.id.player_internal_error)
    LinearLayout mRetryAfterErrorLayout;
    @BindView(R.id.bg_view)
    ImageView ivBg4Alpha;
    @BindView(R.id.img_comment_list)
    ImageView imgCommentList;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    @BindView(R.id.commentNum)
    TextView commentNum;
    @BindView(R.id.img_collection)
    ImageView imgCollection;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.app_video_loading)
    ProgressBar mProgressBar;
    @BindView(R.id.net_tips_layout)
    LinearLayout mNoNetAndRetryLayout;
    @BindView(R.id.txt_tips_tv)
    TextView mNoNetLoadFailTipstv;
    @BindView(R.id.replay_retry_tv)
    TextView mRetryPlayTvBt;
    @BindView(R.id.flow_tips_layout)
    LinearLayout mFlowTipsLayout;
    @BindView(R.id.flow_tips_txt_tv)
    TextView mFlowTipTxttv;
    @BindView(R.id.flow_play_bt_tv)
    TextView mFlowPlayTvBt;
    @BindView(R.id.app_video_finish)
    ImageView mVirtualKeyBackIv;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.rv_content)
    XRecyclerView rvContent;
    @BindView(R.id.vp_content)
    AutofitViewPager vpContent;
    @BindView(R.id.tab_indicator)
    SlidingTabLayout mLineTabIndicator;

    /**
     * Message codes for uiHandler; timed show and hide steps go through messages so a later tap,
     * pause or destroy can cancel them with removeMessages.
     */
    private static final int MSG_SHOW_CONTROLS = 101;
    private static final int MSG_HIDE_CONTROLS = 102;
    private static final int MSG_UPDATE_PROGRESS = 103;
    private static final int MSG_HIDE_BG = 104;
    private static final int MSG_HIDE_LOADING = 105;
    private static final int MSG_HIDE_PLAY_BUTTON = 106;
    private static final int PROGRESS_INTERVAL = 1000;
    //内部错误重连
    private static final int MSG_RETRY_PLAY = 2000;
    /**
     * Delay before controls hide automatically after they are shown, after prepare and after a
     * seek.
     */
    private static final int HIDE_CONTROLS_DELAY = 3000;

    // UI Handler
    private Handler uiHandler = new Handler() {
        // Runs on the thread that created the handler, the activity's main thread, so every case
        // may touch views directly.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_CONTROLS:
                    // With a known duration the full control bar is shown; when either mode's
                    // duration is unknown only the play button and box appear and the seek bar and
                    // time labels are hidden, since they would have no range.
                    if (!vrDurationUnknown && !commonDurationUnknown) {
                        if (mVideoSeekBar.getVisibility() == View.GONE)
                            mVideoSeekBar.setVisibility(View.VISIBLE);
                        if (tvStartTimeProgress.getVisibility() == View.GONE)
                            tvStartTimeProgress.setVisibility(View.VISIBLE);
                        if (tvEndTotalTime.getVisibility() == View.GONE)
                            tvEndTotalTime.setVisibility(View.VISIBLE);
                        if (rlVideoControlBox.getVisibility() == View.GONE)
                            rlVideoControlBox.setVisibility(View.VISIBLE);
                        if (ivPlayOrPauseBt.getVisibility() == View.GONE)
                            ivPlayOrPauseBt.setVisibility(View.VISIBLE);
                    } else {
                        if (ivPlayOrPauseBt.getVisibility() == View.GONE)
                            ivPlayOrPauseBt.setVisibility(View.VISIBLE);
                        if (rlVideoControlBox.getVisibility() == View.GONE)
                            rlVideoControlBox.setVisibility(View.VISIBLE);
                        if (mVideoSeekBar.getVisibility() == View.VISIBLE)
                            mVideoSeekBar.setVisibility(View.GONE);
                        if (tvStartTimeProgress.getVisibility() == View.VISIBLE)
                            tvStartTimeProgress.setVisibility(View.GONE);
                        if (tvEndTotalTime.getVisibility() == View.VISIBLE)
                            tvEndTotalTime.setVisibility(View.GONE);
                    }
                    break;

                case MSG_HIDE_CONTROLS:
                    if (rlVideoControlBox.getVisibility() == View.VISIBLE)
                        rlVideoControlBox.setVisibility(View.GONE);
                    if (ivPlayOrPauseBt.getVisibility() == View.VISIBLE)
                        ivPlayOrPauseBt.setVisibility(View.GONE);
                    break;

                // The seek bar runs from 0 to 1000; for example 45,000 ms into a 180,000 ms video
                // gives 45000 * 1000 / 180000 = 250. A zero duration sets 0 to avoid dividing by
                // zero, and the position is saved for a later seekOnPrepare.
                case MSG_UPDATE_PROGRESS:
                    if (isVr) {
                        final long duration = mediaPlayerWrapper.getPlayer().getDuration();
                        vrPosition = mediaPlayerWrapper.getPlayer().getCurrentPosition();
                        if (duration == 0)
                            mVideoSeekBar.setProgress(0);
                        else
                            mVideoSeekBar.setProgress((int) (vrPosition * 1000 / duration));
                        String current = CommonUtils.formatDuration(vrPosition);
                        tvStartTimeProgress.setText(current);
                    } else {
                        final long duration = mCommonVideoView.getDuration();
                        commonPosition = mCommonVideoView.getCurrentPosition();
                        if (duration == 0)
                            mVideoSeekBar.setProgress(0);
                        else
                            mVideoSeekBar.setProgress((int) (commonPosition * 1000 / duration));
                        String current = CommonUtils.formatDuration(commonPosition);
                        tvStartTimeProgress.setText(current);
                    }
                    break;
                case MSG_HIDE_BG: {
                    ivBg4Alpha.setVisibility(View.GONE);
                }
                break;
                case MSG_HIDE_LOADING:
                    mProgressBar.setVisibility(View.GONE);
                    break;
                case MSG_HIDE_PLAY_BUTTON:
                    if (ivPlayOrPauseBt.getVisibility() == View.VISIBLE)
                        ivPlayOrPauseBt.setVisibility(View.GONE);
                    break;
                // Sent five seconds after a playback error seen with no network; retryPlay then
                // decides between reloading and showing the retry layout.
                case MSG_RETRY_PLAY:
                    retryPlay();
                    break;
            }
        }
    };

    /**
     * Requests one progress update and reposts itself every 1000 ms; the chain only stops when
     * removeCallbacks is called on pause, completion, error, new-item load or destroy.
     */
    Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            uiHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            try {
                uiHandler.postDelayed(this, 1000);
            } catch (Exception e) {
            }
        }
    };


    /**
     * Prepares the comment list so it does not scroll on its own: nested scrolling is off, the
     * outer NestedScrollView scrolls the whole page, and more comments are requested when that
     * outer view reaches the bottom.
     */
    @SuppressLint("NewApi")
    private void initCommentViewAndData() {
        // Created here so collection is non-null before populateUI and
        // requestVideoUrlOrReplayWithResourceId use it; this relies on initPublicPartView running
        // before initPublicPartData in onCreate.
        collection = new Collection();
        rvContent.setLayoutManager(new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        });
        commentAdapter = new CommentRecyclerAdapter(context, "");
        rvContent.setAdapter(commentAdapter);
        rvContent.setPullRefreshEnabled(false);
        rvContent.setLoadingMoreEnabled(true);
        rvContent.setLoadingMoreProgressStyle(23);
        rvContent.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);

        // This linear vertical manager replaces the grid manager set above and is the one the list
        // ends up using.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        rvContent.setHasFixedSize(true);
        rvContent.setNestedScrollingEnabled(false);
        // The list's own refresh and load-more callbacks only log; paging is driven by the outer
        // scroll listener below.
        rvContent.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                LogUtils.log("gnefeix", "刷新");
            }

            @Override
            public void onLoadMore() {
                LogUtils.log("gnefeix", "加载更多");
            }
        });

        svContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 滚动到底部时加载更多评论
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    // The bottom is reached when scrollY equals the child height minus the
                    // viewport height, for example 3000 - 1200 = 1800; a request already in flight
                    // makes the event a no-op so one page is not fetched twice.
                    if (commentLoading)
                        return;
                    rvContent.getDefaultFootView().setState(0);
                    requestMoreCommentDetail(true);
                }
            }
        });
    }

    /**
     * Network type 0 is treated as no connection here and in every other check in this class; it
     * shows a toast and returns false.
     */
    private boolean checkHasNetwork() {
        if (CommonUtils.getNetworkType(context) == 0) {
            ToastUtils2.showLongToastResId(R.string.no_network_exception);
            return false;
        }
        return true;
    }

    /**
     * Attaches prepare, completion, error, info and touch handling to the flat player and creates
     * a new orientation listener; it is re-run after each stopPlayback before the next prepare so
     * a reused view has its handlers again.
     */
    private void initCommonIjkListener() {
        mCommonVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                commonCompleted = false;
                commonPrepared = true;
                commonPaused = false;
                commonDuration = mCommonVideoView.getDuration();
                // A positive duration enables the seek bar; with seekOnPrepare set the saved
                // position is restored instead of hiding the controls.
                if (commonDuration > 0) {
                    commonDurationUnknown = false;
                    if (seekOnPrepare) {
                        long currentPosition = commonPosition * 1000 / commonDuration;
                        mVideoSeekBar.setProgress((int) currentPosition);
                        // The restore goes through the 1000-step bar: 60,000 ms of 240,000 ms
                        // gives progress 250, then 250 * 240000 / 1000 = 60,000 ms, so precision
                        // is one thousandth of the duration.
                        long newPos = mVideoSeekBar.getProgress() * (long) mCommonVideoView.getDuration();
                        mCommonVideoView.seekTo((int) (newPos / 1000));
                        seekOnPrepare = false;
                    } else {
                        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_CONTROLS_DELAY);
                    }
                    tvEndTotalTime.setText(CommonUtils.formatDuration(commonDuration));
                    // The progress ticker starts only for a known duration, so an unknown-duration
                    // stream shows no moving time.
                    uiHandler.post(progressTicker);
                } else {
                    // A duration of 0 or less leaves the end label at "00:00" and marks the
                    // duration unknown, which hides the seek bar when controls show.
                    tvEndTotalTime.setText("00:00");//当进度条出现小黑块的时候 把静态时间改成 时间格式
                    commonDurationUnknown = true;
                    uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_CONTROLS_DELAY);
                }
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    // The loading spinner is hidden 600 ms after prepare rather than at once.
                    uiHandler.sendEmptyMessageDelayed(MSG_HIDE_LOADING, 600);
                }
                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
            }
        });
        // After completion commonPrepared is false and commonCompleted true, so the play button
        // does nothing until the replay overlay shown here is used.
        mCommonVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                commonPaused = false;
                commonPrepared = false;
                commonCompleted = true;
                if (uiHandler != null)
                    uiHandler.removeCallbacks(progressTicker);
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                }
                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                //播放完成
                if (mReplayLayout.getVisibility() == View.GONE)
                    mReplayLayout.setVisibility(View.VISIBLE);
            }
        });
        // Stops the ticker and hides controls before deciding how to recover; returns true to
        // report the error as handled.
        mCommonVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                if (uiHandler != null) {
                    uiHandler.removeCallbacks(progressTicker);
                }
                if (uiHandler != null) {
                    uiHandler.removeMessages(MSG_SHOW_CONTROLS);
                    uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                }

                commonPaused = false;
                commonCompleted = false;
                // With a connection, automatic reload happens only if the last error or retry
                // stamp is at least 20 s old; otherwise the retry layout and an error toast are
                // shown. The stamp is rewritten either way, so a second error 8 s after an
                // automatic reload ends in the retry layout.
                if (CommonUtils.getNetworkType(context) != 0) {
                    if (System.currentTimeMillis() - UserPrefs.getInstance().getLong("player_error_retry_intervals", 0) >= 20000) {
                        // Network type 1 reloads at once; any other connected type reloads only if
                        // the user already accepted mobile playback ("SwitchVideoFlow"), else the
                        // flow-consent tips are shown.
                        if (CommonUtils.getNetworkType(context) == 1) {
                            continuePlayOrEndReplayVideo();
                        } else {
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
                        }
                    } else {
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                        }

                        if (mRetryAfterErrorLayout.getVisibility() == View.GONE) {
                            mRetryAfterErrorLayout.setVisibility(View.VISIBLE);
                        }
                        ToastUtils2.showLongToastRes(R.string.play_error);
                    }
                    UserPrefs.getInstance().putLong("player_error_retry_intervals", System.currentTimeMillis());
                } else {
                    // Without a connection the spinner stays up and retryPlay runs after 5 s
                    // through MSG_RETRY_PLAY.
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }

                    //网络不可用，延时5秒重试
                    uiHandler.sendEmptyMessageDelayed(MSG_RETRY_PLAY, 5000);
                }
                return true;
            }
        });
        // Shows the spinner while the player buffers and hides it when buffering ends; returns
        // false so other info events keep their default handling.
        mCommonVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                switch (what) {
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
        // Unlocks the screen orientation once the device is physically turned to match the mode:
        // near portrait (0–30, 330 and above, 150–210 degrees) while not fullscreen, or near
        // landscape (90–120, 240–300) while fullscreen, hands control back to the sensor and
        // disables itself until the next configuration change.
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (((rotation >= 0) && (rotation <= 30)) || (rotation >= 330) || (rotation >= 150) && (rotation <= 210)) {
                    if (!fullscreen) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        //更改屏幕方向后先禁用
                        orientationListener.disable();
                    }
                } else if (((rotation >= 90) && (rotation <= 120)) || (rotation >= 240) && (rotation <= 300)) {
                    if (fullscreen) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationListener.disable();
                    }
                }
            }
        };
        // Taps before prepare are ignored; while paused the pending auto-hide is cancelled so
        // controls stay visible; otherwise each tap toggles the controls, and showing them
        // schedules a hide after three seconds.
        mVideoRootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!commonPrepared) {
                    return false;
                }
                if (commonPrepared && commonPaused) {
                    uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                    return false;
                }
                uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                if (rlVideoControlBox.getVisibility() == View.VISIBLE) {
                    uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                } else {
                    uiHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                    uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_CONTROLS_DELAY);
                }
                // Returns false so the touch still reaches the views inside the player box.
                return false;
            }
        });
    }

    /**
     * Types 2 and 3 are the networks that need the "SwitchVideoFlow" consent before playback,
     * matching checkNetAndSiwtch.
     */
    private boolean checkMobileFlowAndShow() {
        return CommonUtils.getNetworkType(context) == 2 || CommonUtils.getNetworkType(context) == 3;
    }

    /**
     * Loads the native player libraries; catching Throwable also covers a failed native load, in
     * which case the retry layout is shown and no listeners are attached.
     */
    private void initCommonPlayerAndListener() {
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (Throwable e) {
            commonPrepared = false;
            commonPaused = false;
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

    /**
     * Flat-mode setup: hides the GL view, shows the flat player and prepares its native side.
     */
    private void initCommonViewAndParams() {
        mVrVideoGlView.setVisibility(View.GONE);
        mCommonVideoView.setVisibility(View.VISIBLE);
        initCommonPlayerAndListener();
    }

    private void initPublicPartListener() {
        initPublicPlayerViewListener();
    }

    //初始化播放器可视布局
    private void initPublicPartView() {
        // Lays out the player box at 16:9 of the screen width, for example 1080 * 9 / 16 = 607
        // with integer division, then sets up comments and chooses the player mode from the intent
        // extras.
        progressDialog = new Progress(context, "");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = CommonUtils.getScreenWidth(context);
        params.height = CommonUtils.getScreenWidth(context) * 9 / 16;
        mVideoRootLayout.setLayoutParams(params);
        svContent.smoothScrollTo(0, 20);
        //视频评论开始
        initCommentViewAndData();
        //视频评论结束
        try {
            isVr = getIntent().getBooleanExtra("vr", false);
            nativeItem = getIntent().getBooleanExtra("nativeItem", false);
            // Share stays hidden until populateUI shows it for flat mode.
            imgShare.setVisibility(View.GONE);
            if (isVr) {
                videoType = "vr";
            } else {
                initCommonViewAndParams();
                videoType = "点播";
            }
            // Starts with controls hidden; they appear only after prepare or a tap.
            uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
        } catch (Exception e) {
        }
    }

    /**
     * The seek bar works in thousandths of the duration; on release, progress 500 of a 300,000 ms
     * video seeks to 500 * 300000 / 1000 = 150,000 ms.
     */
    private void initPublicPlayerViewListener() {
        mVideoSeekBar.setProgress(0);
        mVideoSeekBar.setMax(1000);
        mVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Grabbing the thumb cancels the pending auto-hide so controls stay while
                // dragging.
                uiHandler.removeMessages(MSG_HIDE_CONTROLS);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isVr) {
                    Long newPos = seekBar.getProgress() * mediaPlayerWrapper.getPlayer().getDuration();
                    mediaPlayerWrapper.getPlayer().seekTo(newPos / 1000);
                    if (!vrPaused) {
                        uiHandler.sendEmptyMessage(MSG_HIDE_PLAY_BUTTON);
                        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_CONTROLS_DELAY);
                    }
                } else {
                    Long newPos = seekBar.getProgress() * (long) mCommonVideoView.getDuration();
                    mCommonVideoView.seekTo((int) (newPos / 1000));
                    // After a seek the play button and controls auto-hide only while playing; a
                    // paused player keeps them on screen.
                    if (!commonPaused) {
                        uiHandler.sendEmptyMessage(MSG_HIDE_PLAY_BUTTON);
                        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_CONTROLS_DELAY);
                    }
                }
            }
        });
    }

    /**
     * Resizes the VR texture to each new video size, then attaches the remaining VR listeners.
     */
    private void initVRIjkMediaPlayerAndListener() {
        mediaPlayerWrapper.getPlayer().setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                getVRLibrary().onTextureResize(width, height);
            }
        });
        initVRListener();
    }

    private void initVRListener() {
        initVrMediaPlayerListener();
        // Toggles between normal display and glass display with anti-distortion; the button image
        // shows the mode the next tap switches to.
        mSingleDoubleEyeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doubleEyeMode) {
                    mSingleDoubleEyeBt.setBackgroundResource(R.mipmap.icon_double);
                    doubleEyeMode = false;
                    vrLibrary.setAntiDistortionEnabled(false);
                    vrLibrary.switchDisplayMode(context, MDVRLibrary.DISPLAY_MODE_NORMAL);
                } else {
                    mSingleDoubleEyeBt.setBackgroundResource(R.mipmap.icon_single);
                    doubleEyeMode = true;
                    vrLibrary.setAntiDistortionEnabled(true);
                    vrLibrary.switchDisplayMode(context, MDVRLibrary.DISPLAY_MODE_GLASS);
                }
            }
        });
        // Receives touch events from the VR library as strings: "action_move" starts manual
        // panning in touch mode, "action_up" after a drag returns to motion mode, and a tap
        // without a drag toggles the controls under the same rules as the flat view.
        vrLibrary.setEventCallback(new MDVRLibrary.IEventCallback() {
            @Override
            public void sendEventMsg(String msgType, String msgContent) {
                LogUtils.log("desaco", "msgType=" + msgType + ",," + "msgContent=" + msgContent);
                if (msgType != null) {
                    if ("action_up".equals(msgType)) {
                        if (!manualDragging) {
                            if (!vrPrepared) {//未播放情况下不能隐式讲seekbar等显示出来
                                return;
                            }
                            if (vrPrepared && vrPaused) {
                                uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                                return;
                            }
                            uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                            if (rlVideoControlBox.getVisibility() == View.VISIBLE) {
                                uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                            } else {
                                uiHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                                uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000);
                            }
                        } else {
                            manualDragging = false;
                            vrLibrary.switchInteractiveMode(context, MDVRLibrary.INTERACTIVE_MODE_MOTION);
                            LogUtils.log("desaco", "启动陀螺仪等，自动旋转");
                        }
                    } else if ("action_move".equals(msgType)) {
                        if (!manualDragging) {
                            manualDragging = true;
                            vrLibrary.switchInteractiveMode(context, MDVRLibrary.INTERACTIVE_MODE_TOUCH);
                            LogUtils.log("desaco", "禁止陀螺仪等，手动滑动屏幕");
                        }
                    }
                }
            }
        });
    }

    /**
     * The order matters: the wrapper must exist before createVRLibrary, whose surface callback
     * passes the surface to it, and vrLibrary must exist before the listeners, because
     * initVRListener registers on it.
     */
    private void initVRVideoParams() {
        vrInitialized = true;
        initVRView();
        mediaPlayerWrapper = new MediaPlayerWrapper();
        mediaPlayerWrapper.init();
        vrLibrary = createVRLibrary();
        initVRIjkMediaPlayerAndListener();
    }

    private void initVRView() {
        mProgressBar.setVisibility(View.VISIBLE);
        mSingleDoubleEyeBt.setVisibility(View.VISIBLE);
        mVrVideoGlView.setVisibility(View.VISIBLE);
        mCommonVideoView.setVisibility(View.GONE);
        mVideoSeekBar.setProgress(0);
        mVideoSeekBar.setMax(1000);
    }

    /**
     * Unlike the flat view, the VR player is started here explicitly once prepared.
     */
    private void initVrMediaPlayerListener() {
        mediaPlayerWrapper.setPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                vrPaused = false;
                if (mediaPlayerWrapper != null) {
                    mediaPlayerWrapper.getPlayer().start();
                }
                // Prepared state, duration and progress are only set up when the VR library
                // exists; without it only the play icon and spinner change.
                if (getVRLibrary() != null) {
                    getVRLibrary().notifyPlayerChanged();
                    //播放好了
                    vrPrepared = true;
                    vrCompleted = false;
                    vrDuration = mediaPlayerWrapper.getPlayer().getDuration();
                    if (vrDuration > 0) {
                        vrDurationUnknown = false;
                        if (seekOnPrepare) {
                            // Same restore as the flat player: the saved position is converted to
                            // per-mille progress and back to milliseconds before seeking.
                            long currentPosition = vrPosition * 1000 / vrDuration;
                            mVideoSeekBar.setProgress((int) currentPosition);
                            long newPos = mVideoSeekBar.getProgress() * mediaPlayerWrapper.getPlayer().getDuration();
                            mediaPlayerWrapper.getPlayer().seekTo(newPos / 1000);
                            seekOnPrepare = false;
                        } else {
                            uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_CONTROLS_DELAY);
                        }
                        uiHandler.post(progressTicker);
                        tvEndTotalTime.setText(CommonUtils.formatDuration(vrDuration));
                    } else {
                        tvEndTotalTime.setText("00:00");//当进度条出现小黑块的时候 把静态时间改成 时间格式
                        vrDurationUnknown = true;
                        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_CONTROLS_DELAY);
                    }
                }
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    uiHandler.sendEmptyMessageDelayed(MSG_HIDE_LOADING, 600);
                }
                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
            }
        });
        // Applies the same 20-second throttle, network-type and consent rules as the flat error
        // handler, and shares its UserPrefs timestamp.
        mediaPlayerWrapper.getPlayer().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                vrCompleted = false;
                if (uiHandler != null) {
                    uiHandler.removeCallbacks(progressTicker);
                }
                if (uiHandler != null) {
                    uiHandler.removeMessages(MSG_SHOW_CONTROLS);
                    uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                }

                if (CommonUtils.getNetworkType(context) != 0) {
                    if (System.currentTimeMillis() - UserPrefs.getInstance().getLong("player_error_retry_intervals", 0) >= 20000) {
                        if (CommonUtils.getNetworkType(context) == 1) {
                            continuePlayOrEndReplayVideo();
                        } else {
                            if (UserPrefs.getInstance().getBoolean("SwitchVideoFlow", false)) {
                                continuePlayOrEndReplayVideo();
                            } else {
                                if (mFlowTipsLayout.getVisibility() == View.GONE) {
                                    mFlowTipsLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else {
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                        }

                        if (mRetryAfterErrorLayout.getVisibility() == View.GONE) {
                            mRetryAfterErrorLayout.setVisibility(View.VISIBLE);
                        }
                        ToastUtils2.showLongToastRes(R.string.play_error);
                    }
                    UserPrefs.getInstance().putLong("player_error_retry_intervals", System.currentTimeMillis());
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }

                    //网络不可用，延时5秒重试
                    uiHandler.sendEmptyMessageDelayed(MSG_RETRY_PLAY, 5000);
                }
                return true;
            }
        });
        // Marks VR playback finished and shows the replay overlay; the play button ignores taps
        // until replay.
        mediaPlayerWrapper.getPlayer().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                vrCompleted = true;
                vrPrepared = false;
                if (uiHandler != null)
                    uiHandler.removeCallbacks(progressTicker);
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                }
                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                //播放完成
                if (mReplayLayout.getVisibility() == View.GONE)
                    mReplayLayout.setVisibility(View.VISIBLE);
            }
        });
        // Same buffering spinner handling as the flat player.
        mediaPlayerWrapper.getPlayer().setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                switch (what) {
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
                return true;
            }
        });

    }

    /**
     * Only runs when newsUrl is non-empty; it reports a view for the item and loads the page with
     * "/netwin/" and the app version name appended to the default user agent.
     */
    private void initWebView() {
        if (!StringUtils.isEmpty(newsDetail.newsUrl)) {
            NewsStatReporter.reportNewsView(newsDetail.id, newsDetail.newsType);
            wvPagePV.getSettings().setUserAgentString(wvPagePV.getSettings().getUserAgentString() + "/netwin/" + DeviceUtils.getVersionName(context));
            wvPagePV.loadUrl(newsDetail.newsUrl);
        }
    }

    /**
     * Reloads the current item: a stream that had prepared is re-opened with seekOnPrepare set so
     * playback resumes at the saved position; one that never prepared is rebuilt and sent through
     * populateUI, which resolves the URL again.
     */
    private void continuePlayOrEndReplayVideo() {
        if (isVr) {
            if (vrPrepared) {
                seekOnPrepare = true;
                replayOrPlayOthersVr();
            } else {
                destroyAndReinitVrPlayer();
                populateUI();
            }
            if (mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
        } else {
            if (commonPrepared) {
                seekOnPrepare = true;
                // stopPlayback releases the flat player, so the listeners are re-attached before
                // preparing the same URL again.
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
            uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
        }
    }

    /**
     * Runs 5 s after a no-network error: it applies the same throttle as the error handlers, but
     * if the network is still down it shows the retry layout and a toast instead of scheduling
     * another retry, so each such error retries once.
     */
    private void retryPlay() {
        if (CommonUtils.getNetworkType(context) != 0) {
            if (System.currentTimeMillis() - UserPrefs.getInstance().getLong("player_error_retry_intervals", 0) >= 20000) {
                if (CommonUtils.getNetworkType(context) == 1) {
                    continuePlayOrEndReplayVideo();
                } else {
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
                }
            } else {
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    mProgressBar.setVisibility(View.GONE);
                }
                if (mRetryAfterErrorLayout.getVisibility() == View.GONE) {
                    mRetryAfterErrorLayout.setVisibility(View.VISIBLE);
                }
                ToastUtils2.showLongToastRes(R.string.play_error);
            }
            UserPrefs.getInstance().putLong("player_error_retry_intervals", System.currentTimeMillis());
        } else {
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (mRetryAfterErrorLayout.getVisibility() == View.GONE) {
                mRetryAfterErrorLayout.setVisibility(View.VISIBLE);
            }
            ToastUtils2.showLongToastRes(R.string.no_network_exception);
            UserPrefs.getInstance().putLong("player_error_retry_intervals", System.currentTimeMillis());
        }
    }

    /**
     * Full restart of the flat player on the current videoUrl.
     */
    private void destroyAndReinitIjkPlayer() {
        destroyCommonVideo();
        initCommonIjkListener();
        startPrepareCommonVideo();
    }

    /**
     * Does nothing until the VR wrapper exists; otherwise pauses, releases and re-inits it and
     * re-attaches every listener to the player it holds after init.
     */
    private void destroyAndReinitVrPlayer() {
        if (mediaPlayerWrapper != null) {
            if (mediaPlayerWrapper.getPlayer().isPlaying()) {
                mediaPlayerWrapper.pause();
            }
            mediaPlayerWrapper.destroy();
            mediaPlayerWrapper.init();
            initVRIjkMediaPlayerAndListener();
        }
    }

    private void destroyCommonVideo() {
        mCommonVideoView.stopPlayback();
    }

    /**
     * VR release runs only when the library was created, since the wrapper is created alongside
     * it.
     */
    private void destroyVideo() {
        if (isVr) {
            if (vrLibrary != null) {
                vrLibrary.onDestroy();
                mediaPlayerWrapper.destroy();
            }
        } else {
            mCommonVideoView.destroyMediaPlayer();
        }
    }

    /**
     * Safe to call before any popup exists.
     */
    private void dismissPop() {
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }

    /**
     * Run before finishing so the spinner and the off-screen page load stop first.
     */
    private void hideProgressbarAndStopWebview() {
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (wvPagePV != null) {
            wvPagePV.stopLoading();
        }
    }

    /**
     * Builds the three tabs; the description gets the summary, the lessons tab the course id and
     * detail, the recommendations tab the subject and sub-channel ids.
     */
    public void initFragments() {
        ArrayList<String> channelList = new ArrayList<>();
        fragments = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        titleList.add("简介");
        titleList.add("课时");
        titleList.add("推荐");
        descFragment = new VideoDescFragment();
        Bundle arguments = new Bundle();
        arguments.putString("data", newsDetail.summary);//传递String
        descFragment.setArguments(arguments);
        fragments.add(descFragment);

        courseListFragment = CourseListFragment.newInstance(courseId, newsDetail);
        fragments.add(courseListFragment);

        recommendFragment = new VideoRecommedFragment();
        Bundle arguments1 = new Bundle();
        // subjectId is null when the detail has no ext block.
        arguments1.putString("subjectId", newsDetail.ext == null ? null : newsDetail.ext.subjectId);
        arguments1.putString("categoryId", subChannelId);
        recommendFragment.setArguments(arguments1);
        fragments.add(recommendFragment);

        CoursePagerAdapter channelIndicatorAdapter = new CoursePagerAdapter(getSupportFragmentManager(), fragments, titleList);
        vpContent.setAdapter(channelIndicatorAdapter);
        mLineTabIndicator.setViewPager(vpContent);
        // An offscreen limit of 2 keeps all three tab pages alive while switching.
        vpContent.setOffscreenPageLimit(2);
    }

    /**
     * Switches to another item in place: ignored while a URL request is running, then resets
     * times, flags and overlays, stops the flat player only if it is currently playing, stores the
     * new detail, updates the summary tab and runs populateUI.
     */
    public void reloadNews(NewsDetail newsDetail) {
        if (requestingUrl) {
            return;
        }
        uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
        ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
        needsDataRequest = false;
        seekOnPrepare = false;
        tvStartTimeProgress.setText("00:00");
        tvEndTotalTime.setText("00:00");
        commonCompleted = false;
        commonPaused = false;
        commonPrepared = false;
        // The ticker is stopped and listeners re-attached only in this branch, together with the
        // release.
        if (mCommonVideoView.isPlaying()) {
            mCommonVideoView.pause();
            uiHandler.removeCallbacks(progressTicker);
            destroyCommonVideo();
            initCommonIjkListener();
        }

        this.newsDetail = newsDetail;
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
        descFragment.setSummary(newsDetail.summary);
        populateUI();
    }

    @OnClick({R.id.tv_comment, R.id.app_video_fullscreen, R.id.img_share, R.id.img_comment_list,
            R.id.img_collection, R.id.app_video_finish, R.id.player_internal_error, R.id.flow_play_bt_tv, R.id.replay_retry_tv,
            R.id.app_video_play, R.id.app_video_replay})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Continue-on-mobile button: with a connection it clears the tips, stores consent when
            // on a mobile network, then either fetches the detail or reloads playback.
            case R.id.flow_play_bt_tv:
                //继续播放
                if (checkHasNetwork()) {
                    if (mFlowTipsLayout.getVisibility() == View.VISIBLE) {
                        mFlowTipsLayout.setVisibility(View.GONE);
                    }
                    if (mNoNetAndRetryLayout.getVisibility() == View.VISIBLE) {
                        mNoNetAndRetryLayout.setVisibility(View.GONE);
                    }
                    if (checkMobileFlowAndShow()) {
                        UserPrefs.getInstance().putBoolean("SwitchVideoFlow", true);
                    }
                    playWithSwitchNet();
                }
                break;
            case R.id.img_comment_list:
                // Scrolls between title and comments only when the item allows comments; the extra
                // 23 dp lands a little below the top of the comment block.
                if (newsDetail.allowComment) {
                    if (commentListShown) {
                        commentListShown = false;
                        svContent.smoothScrollTo(0, llComment.getTop() + DensityUtil.dpToPx(context, 23.0F));
                    } else {
                        commentListShown = true;
                        svContent.smoothScrollTo(0, tvTitle.getTop());
                    }
                } else {
                    ToastUtils2.showLongToastResId(R.string.comment_not_open);
                }
                break;
            case R.id.app_video_finish:
                if (!fullscreen) {
                    hideProgressbarAndStopWebview();
                    finish();
                } else {
                    fullscreen = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.tv_comment:
                if (newsDetail.allowComment) {
                    // Posting needs a logged-in token; without one the user is sent to login and
                    // no dialog opens.
                    if (!HttpClient.getInstance(NyApplication.getInstance()).hasToken()) {
                        NavigationHelper.redirectToLogin(NyApplication.getInstance(), null);
                        break;
                    }
                    // The dialog is created once and reused; its submit callback is replaced on
                    // every tap so it always posts against the current newsDetail.
                    if (commentDialog == null) {
                        commentDialog = new CommentDialog(context, tvComment, "", true);
                    }
                    commentDialog.setListenerAtOk1(new CommentDialog.OnClickListenerAtOk1() {
                        @Override
                        public void onFinish(EditText et, String info) {
                            CommentHelper.submitComment(info, "" + newsDetail.id, newsDetail.title, newsDetail.newsUrl, progressDialog, et);
                            ShareStatistics.reportDetail(StatisticalCode.comment_video, newsDetail);
                        }
                    });
                    commentDialog.show();
                } else {
                    ToastUtils2.showLongToastResId(R.string.comment_not_open);
                }
                break;
            case R.id.app_video_fullscreen:
                // Only the requested orientation changes here; onConfigurationChanged resizes the
                // player box and swaps the icon.
                if (fullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullscreen = false;
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    fullscreen = true;
                }
                break;
            case R.id.player_internal_error:
                // Retry after an error is allowed only with a network; it shows the spinner and
                // reloads through continuePlayOrEndReplayVideo.
                if (checkHasNetwork()) {
                    if (mRetryAfterErrorLayout.getVisibility() == View.VISIBLE) {
                        mRetryAfterErrorLayout.setVisibility(View.GONE);
                    }
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    continuePlayOrEndReplayVideo();
                }
                break;
            case R.id.replay_retry_tv: {
                if (checkHasNetwork()) {
                    if (mNoNetAndRetryLayout.getVisibility() == View.VISIBLE) {
                        mNoNetAndRetryLayout.setVisibility(View.GONE);
                    }
                    if (mFlowTipsLayout.getVisibility() == View.VISIBLE) {
                        mFlowTipsLayout.setVisibility(View.GONE);
                    }
                    // On a mobile network without stored consent the flow tips are shown instead
                    // of reloading.
                    if (checkMobileFlowAndShow()) {
                        if (UserPrefs.getInstance().getBoolean("SwitchVideoFlow", false)) {
                            playWithSwitchNet();
                        } else {
                            if (mFlowTipsLayout.getVisibility() == View.GONE) {
                                mFlowTipsLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        playWithSwitchNet();
                    }
                }
            }
            break;
            case R.id.app_video_play: {
                // VR play button: pauses a playing player; starts a never-prepared one by opening
                // the URL and resuming the library; resumes a prepared one and restarts the
                // ticker. A completed stream is left for the replay overlay.
                if (isVr) {
                    if (mediaPlayerWrapper.getPlayer().isPlaying()) {
                        vrPaused = true;
                        mediaPlayerWrapper.pause();
                        ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                        uiHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                        uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                        if (uiHandler != null)
                            uiHandler.removeCallbacks(progressTicker);
                    } else {
                        if (!vrPrepared) {
                            if (!vrCompleted) {
                                mProgressBar.setVisibility(View.VISIBLE);
                                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
                                playVr();
                                vrLibrary.onResume(context);
                                vrPaused = false;
                                uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_CONTROLS_DELAY);
                            }
                        } else {
                            vrPrepared = true;
                            vrPaused = false;
                            mediaPlayerWrapper.resume();
                            ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
                            uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, HIDE_CONTROLS_DELAY);
                            uiHandler.post(progressTicker);
                        }
                    }
                } else {
                    if (mCommonVideoView.isPlaying()) {
                        pauseCommonVideo();
                        commonPaused = true;
                        ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                        uiHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                        uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                        if (uiHandler != null)
                            uiHandler.removeCallbacks(progressTicker);
                    } else {
                        // Flat play button with the same three cases; a completed stream does
                        // nothing here either.
                        if (!commonPrepared) {
                            if (!commonCompleted) {
                                playCommonVideo();
                                mProgressBar.setVisibility(View.VISIBLE);
                                uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000);
                                commonPaused = false;
                                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
                            }
                        } else {
                            playCommonVideo();
                            commonPrepared = true;
                            commonPaused = false;
                            ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_stop);
                            uiHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000);
                            uiHandler.post(progressTicker);
                        }
                    }
                }
            }
            break;
            case R.id.app_video_replay: {
                replayVrOrCommonVideo();
            }
            break;
            case R.id.img_share:
                popShareWindow();
                // The font and day-night row of the popup is hidden for videos.
                sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                break;
            case R.id.img_collection:

                // The animation plays on every tap, even when the favorite is refused below.
                FavoriteAnimHelper.playFavoriteAnimation(this, v);

                if (collection == null || collection.getId() == 0) {
                    ToastUtils2.showLongToastResId(R.string.dataError);
                } else {
                    if (isVr) {
                        collection.setVideoOrVr("vr");
                    } else {
                        collection.setVideoOrVr("video");
                    }
                    boolean isNumeric = StringUtils.isNumeric(categoryId);
                    collection.setCategoryId(categoryId);
                    // A numeric categoryId is parsed, for example "12" becomes 12, and anything
                    // else becomes 0.
                    long catid = isNumeric ? Long.valueOf(categoryId) : 0;
                    NewsDetail detail = new NewsDetail();
                    detail.categoryId = catid;
                    CollectionHelper.toggleCollection(collection, detail, StatisticalCode.collect_video, StatisticalCode.collect_cancel_video);
                    CollectionHelper.refreshCollectionIcon(context, collection, imgCollection, null);
                }
                break;
        }
    }

    /**
     * If the detail was never loaded it is fetched first; otherwise playback of the known item is
     * reloaded.
     */
    private void playWithSwitchNet() {
        if (needsDataRequest) {
            requestWithPushAndRenderUI();
        } else {
            continuePlayOrEndReplayVideo();
        }
    }

    public void playCommonVideo() {
        mCommonVideoView.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // In VR mode the back key is handled here so fullscreen is left before finishing; flat
        // mode falls through to the default key handling.
        if (isVr) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (fullscreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullscreen = false;
                    return true;
                }
                hideProgressbarAndStopWebview();
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    // 标签点击
    public void requestLableId(String lable) {
        // Ignored while a label request is running; the flag is cleared in both callbacks.
        if (requestingLabel) {
            return;
        }
        requestingLabel = true;
        // The label text and the fixed values are sent as path segments of the label lookup
        // request.
        ArrayList<String> subChannels = new ArrayList<>();
        subChannels.add(lable);
        subChannels.add("1");
        subChannels.add("5");
        subChannels.add("lst");
        labelCall = HttpClient.getInstance(context).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.LABEL_NEWS_NAME_PATH), SubLable.class, subChannels, new HttpClient.ResultCallback<Object>() {

            @Override
            public void onError(String xml, int code) {
                requestingLabel = false;
            }

            @Override
            public void onSuccess(Object object) {
                requestingLabel = false;
                SubLable subLable = (SubLable) object;
                // Only code 0 opens the label detail screen, passing the returned id and label
                // name and logging a "label_visit" event.
                if (subLable.code == 0) {
                    String name = subLable.data.lableName;
                    StatHelper.getInstance().onEvent("label_visit", name);
                    Intent intent = new Intent(context, LableDetailActivity.class);
                    intent.putExtra("id", subLable.data.id);
                    intent.putExtra("labelName", name);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Returns true only with a connection and, on a mobile network, stored consent; otherwise
     * shows the no-network or flow-tips overlay with its text set.
     */
    private boolean checkNetAndSiwtch() {
        if (CommonUtils.getNetworkType(context) == 0) {
            if (mNoNetAndRetryLayout.getVisibility() == View.GONE) {
                mNoNetAndRetryLayout.setVisibility(View.VISIBLE);
                mNoNetLoadFailTipstv.setText(R.string.load_fail_text);
                mRetryPlayTvBt.setText(R.string.click_retry);
            }
            return false;
        } else if ((CommonUtils.getNetworkType(context) == 2 || CommonUtils.getNetworkType(context) == 3) && !UserPrefs.getInstance().getBoolean("SwitchVideoFlow", false)) {
            // A mobile network with no stored "SwitchVideoFlow" consent needs the user to confirm
            // before playback.
            if (mFlowTipsLayout.getVisibility() == View.GONE) {
                mFlowTipsLayout.setVisibility(View.VISIBLE);
                mFlowTipTxttv.setText(R.string.flow_play_text);
                mFlowPlayTvBt.setText(R.string.continues_play);
            }
            return false;
        }
        return true;
    }

    //加载更多评论
    public void requestMoreCommentDetail(final boolean isload) {
        // false means a refresh, which restarts at page 1; true appends the next page.
        if (!isload) {
            commentPage = 1;
        }
        if (newsDetail == null) {
            return;
        }
        ArrayList<String> parameters = new ArrayList<>();
        parameters.add("" + newsDetail.id);
        // The offset is (page - 1) * 20, so page 3 asks from item 40.
        parameters.add("" + (commentPage - 1) * 20);
        parameters.add("lst");
        // The flag is cleared in both callbacks, which re-enables the bottom-scroll trigger.
        commentLoading = true;
        commentCall = HttpClient.getInstance(NyApplication.getInstance()).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.CMM_GET_PATH), CommentBean.class, parameters, new HttpClient.ResultCallback<CommentBean>() {

            @Override
            public void onError(String xml, int code) {
                rvContent.loadMoreComplete();
                commentLoading = false;
                ToastUtils2.showLongToastRes(R.string.network_error_page);
            }

            @Override
            public void onSuccess(CommentBean commentBean) {
                commentLoading = false;
                // A missing body or list only ends the loading footer and keeps the current
                // comments.
                if (commentBean == null || commentBean.data == null || commentBean.data.commentVoList == null) {
                    rvContent.loadMoreComplete();
                    return;
                }
                comments = commentBean.data.commentVoList;
                // The page only advances when results came back, so an empty page is requested
                // again next time.
                if (comments.size() > 0) {
                    commentPage++;
                }
                // A refresh replaces the adapter contents and toggles between the list and the
                // empty view; load-more appends, or marks the end once a page comes back empty.
                if (!isload) {
                    // 刷新处理
                    if (comments.size() > 0) {
                        rlEmpty.setVisibility(View.GONE);
                        rvContent.setVisibility(View.VISIBLE);
                    } else {
                        rlEmpty.setVisibility(View.VISIBLE);
                        rvContent.setVisibility(View.GONE);
                    }
                    rvContent.loadMoreComplete();
                    commentAdapter.setComments(comments);
                    rvContent.getDefaultFootView().setVisibility(View.VISIBLE);
                } else {
                    // 加载更多处理
                    rvContent.loadMoreComplete();
                    if (comments.size() > 0)
                        commentAdapter.addComments(comments);
                    if (comments.size() == 0) {
                        rvContent.setNoMore(true);
                    }
                }
            }
        });
    }

    /**
     * Runs after the orientation request from fullscreen toggles, the back handling or the sensor
     * unlock, and rebuilds the player box to match.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isVr && vrLibrary != null)
            vrLibrary.onOrientationChanged(this);
        int ori = getResources().getConfiguration().orientation;
        // Portrait restores the 16:9 box under a visible status bar; landscape fills the screen
        // with FLAG_FULLSCREEN.
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = CommonUtils.getScreenWidth(context);
            params.height = CommonUtils.getScreenWidth(context) * 9 / 16;
            mVideoRootLayout.setLayoutParams(params);
            mFullHalfScreenBt.setImageResource(R.mipmap.icon_full);
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = CommonUtils.getScreenWidth(context);
            params.height = CommonUtils.getScreenHeight(context);
            mVideoRootLayout.setLayoutParams(params);
            mFullHalfScreenBt.setImageResource(R.mipmap.icon_video_in);
        }
        // The flat-mode orientation listener disabled itself after its last unlock; it is re-armed
        // after every configuration change.
        if (!isVr)
            orientationListener.enable();
    }

    /**
     * True when the visible extent plus the scroll offset reaches the total range, for example
     * 1200 + 3800 >= 5000; false for a null list.
     */
    protected boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    @Override
    public void onBackPressed() {
        // Leaves fullscreen first; only a second back press stops the spinner and page load and
        // finishes.
        if (!fullscreen) {
            hideProgressbarAndStopWebview();
            finish();
        } else {
            fullscreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Order matters: views are bound and context set before initPublicPartView uses them, and
     * collection is created there before initPublicPartData can reach populateUI.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.currentTimeMillis();
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_player_course);
        ButterKnife.bind(this);
        context = this;

        initPublicPartView();
        initPublicPartListener();
        registerNotiReceiver();
        newsId = getIntent().getStringExtra("newsId");
        courseId = getIntent().getStringExtra("courseId");
        subChannelId = getIntent().getStringExtra("subChannelID");
        // An absent or empty "data" extra means the detail must be fetched from the server by
        // newsId.
        if (TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
            needsDataRequest = true;
        } else {
            needsDataRequest = false;
        }
        // The background image is hidden 100 ms after creation.
        uiHandler.sendEmptyMessageDelayed(MSG_HIDE_BG, 100);
        initPublicPartData(needsDataRequest);
    }

    /**
     * With the "data" extra the detail is parsed locally and the page rendered at once; otherwise
     * it is requested asynchronously.
     */
    public void initPublicPartData(boolean fromPush) {
        if (!fromPush) {
            newsDetail = HttpClient.getInstance(context).getGson().fromJson(getIntent().getStringExtra("data"), NewsDetail.class);
            // Native items take categoryId from their own extra only when it is non-empty; other
            // items use the detail's numeric category.
            if (nativeItem) {
                if (!StringUtils.isEmpty(getIntent().getStringExtra("categoryId"))) {
                    categoryId = getIntent().getStringExtra("categoryId");
                }
            } else {
                categoryId = "" + newsDetail.categoryId;
            }
            initFragments();
            populateUI();
        } else {
            requestWithPushAndRenderUI();
        }
        // When no newsId extra was given, the id of the parsed detail is used.
        if (StringUtils.isEmpty(newsId)) {
            newsId = "" + newsDetail.id;
        }
    }

    private void registerNotiReceiver() {
        IntentFilter filter = new IntentFilter();
        // Any local "noti_action" broadcast pauses playback and leaves fullscreen, through
        // notiReceiver.
        filter.addAction("noti_action");
        LocalBroadcastManager.getInstance(this).registerReceiver(notiReceiver, filter);
    }

    /**
     * Saves a browsing record with the serialized detail and the current time, shows the spinner
     * and the share button for flat mode, then resolves the stream URL.
     */
    private void populateUI() {
        newsDetail.categoryIdStr = subChannelId;
        newsDetail.courseId = courseId;
        String data = HttpClient.getInstance(this).getGson().toJson(newsDetail);
        // 记录浏览历史
        Browse browse = new Browse();
        browse.setData(data);
        // The record type is "video" in both player modes.
        browse.setVideoOrVr("video");
        browse.setPublishTime(System.currentTimeMillis());
        browse.setId(newsDetail.id);
        BrowseRecordUtil.saveBrowse(this, browse);
        if (mProgressBar.getVisibility() == View.GONE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        if (!isVr) {
            imgShare.setVisibility(View.VISIBLE);
        } else {
            imgShare.setVisibility(View.GONE);
        }
        requestVideoUrlOrReplayWithResourceId();
    }

    /**
     * Reached only after the URL is known; it fills title, source, teacher and tags, loads the
     * comment count and first comment page, loads the page view, and starts playback only if
     * checkNetAndSiwtch allows it.
     */
    private void renderUiAfterUrl() {
        initVideoInfoAndComment();
        //评论数统计
        CommentHelper.showCommentCount(newsDetail.id, commentNum);
        requestMoreCommentDetail(false);
        initWebView();
        LogUtils.log("PlayerActivity", "视频url=" + videoUrl);
        if (checkNetAndSiwtch()) {
            if (isVr) {
                // The VR library and wrapper are built on the first render only and the library
                // resumed once; later renders only open the new URL.
                if (!vrInitialized) {
                    initVRVideoParams();
                    if (vrLibrary != null) {
                        vrLibrary.onResume(context);
                    }
                }
                playVr();
            } else {
                playOrReplayOrPlayOthersLivePoint();
            }
        }
    }

    /**
     * Reached only through renderUiAfterUrl, after the ext null check, so ext is non-null here; an
     * empty note shows "未知".
     */
    public void initVideoInfoAndComment() {
        tvTitle.setText(newsDetail.title);
        tvSource.setText("来源: " + newsDetail.source);
        if (TextUtils.isEmpty(newsDetail.ext.note)) {
            tvTeacher.setText("讲师: " + "未知 ");
        } else {
            tvTeacher.setText("讲师: " + newsDetail.ext.note);
        }

        if (newsDetail.tags != null && newsDetail.tags.size() != 0) {
            if (newsDetail.tags.size() == 0) {
                svTag.setVisibility(View.GONE);
            } else {
                svTag.setVisibility(View.VISIBLE);
            }
            // The tag row is cleared first so repeated renders do not duplicate chips.
            llContent.removeAllViews();
            for (int i = 0; i < newsDetail.tags.size(); i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.comment_lable_item, null);
                TextView tvTableItem = view.findViewById(R.id.tv_table_item);
                final String tag = newsDetail.tags.get(i);
                tvTableItem.setText(tag);
                llContent.addView(view);
                // Each tag chip looks up its label and opens the label detail screen.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestLableId(tag);
                    }
                });
            }
        } else {
            svTag.setVisibility(View.GONE);
        }
    }

    /**
     * Tab adapter over the fragments built in initFragments.
     */
    private class CoursePagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> fragmentList;
        List<String> titleList;

        public CoursePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList, List<String> titleList) {
            super(fm);
            this.fragmentList = fragmentList;
            this.titleList = titleList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the titles, so the title and fragment lists must keep the same
            // length.
            return titleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

    }

    /**
     * Builds the VR renderer on the GL view: normal display and motion interaction at start, the
     * surface handed to the wrapper when ready, pinch zoom enabled, a director starting at pitch
     * 90, a custom projection, and barrel distortion off by default with scale 0.85 used once the
     * eye button turns it on.
     */
    protected MDVRLibrary createVRLibrary() {
        return MDVRLibrary.with(this)
                .displayMode(MDVRLibrary.DISPLAY_MODE_NORMAL)
                .interactiveMode(MDVRLibrary.INTERACTIVE_MODE_MOTION)
                .asVideo(new MDVRLibrary.IOnSurfaceReadyCallback() {
                    @Override
                    public void onSurfaceReady(Surface surface) {
                        mediaPlayerWrapper.setSurface(surface);
                    }
                })
                .ifNotSupport(new MDVRLibrary.INotSupportCallback() {
                    @Override
                    public void onNotSupport(int mode) {
                    }
                })
                .pinchConfig(new MDPinchConfig().setMin(1.0f).setMax(8.0f).setDefaultValue(0.1f))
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

    public MDVRLibrary getVRLibrary() {
        return vrLibrary;
    }

    /**
     * Fetches the detail by newsId; ignored while one request is running.
     */
    private void requestWithPushAndRenderUI() {
        if (requestingDetail) {
            return;
        }
        requestingDetail = true;
        ArrayList<String> newsList = new ArrayList<>();
        newsList.add(newsId);
        HttpClient.getInstance(this).getPathSegments(UrlConfig.getApiUrl(ApiEndpoints.NEWS_DETAIL_PATH), newsList, new HttpClient.ResultCallback<String>() {
            @Override
            public void onError(String xml, int postCode) {
                requestingDetail = false;
                needsDataRequest = true;
                if (mNoNetAndRetryLayout.getVisibility() == View.GONE) {
                    mNoNetAndRetryLayout.setVisibility(View.VISIBLE);
                }
                ToastUtils2.showLongToastResId(R.string.no_network_exception);
            }

            @Override
            public void onSuccess(String string) {
                requestingDetail = false;
                try {
                    // The detail is read from the "data" object of the response; code 0 fills
                    // categoryId, builds the tabs and renders, any other code or JSON error keeps
                    // needsDataRequest true so the next retry fetches again.
                    JSONObject data_obj = new JSONObject(string).optJSONObject("data");
                    newsDetail = HttpClient.getInstance(context).getGson().fromJson(data_obj.toString(), NewsDetail.class);

                    if (newsDetail.code == 0) {
                        needsDataRequest = false;
                        categoryId = "" + newsDetail.categoryId;
                        initFragments();
                        populateUI();
                    } else {
                        needsDataRequest = true;
                        if (mNoNetAndRetryLayout.getVisibility() == View.GONE) {
                            mNoNetAndRetryLayout.setVisibility(View.VISIBLE);
                        }
                        ToastUtils2.showLongToastResId(R.string.no_network_exception);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    needsDataRequest = true;
                    if (mNoNetAndRetryLayout.getVisibility() == View.GONE) {
                        mNoNetAndRetryLayout.setVisibility(View.VISIBLE);
                    }
                    ToastUtils2.showLongToastResId(R.string.no_network_exception);
                }

            }
        });
    }

    private void shareTo(int type) {
        ShareHelper shareHelper = new ShareHelper();
        // The share link joins the web base URL, the course page prefix, courseId, the item id and
        // subChannelId, and a sharing event is logged with the category id.
        shareHelper.shareNewsByType(this, layoutButtom, type, UrlConfig.getWebBaseUrl() + ApiEndpoints.COURSE_PAGE_PREFIX + courseId + "&id=" + newsId + "&subChannelId=" + subChannelId, newsDetail, StatistcalShareType.VIDEO);
        StatHelper.getInstance().onEvent("video_social_sharing", "视频类型categoryId：" + categoryId);
    }

    private void popShareWindow() {
        // A new popup is created on each share tap.
        sharePopWindow = new ShareNewsPopWindow(this, dayNightClickListener);
        sharePopWindow.showAtLocation(playerMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new ShareNewsPopWindow.IShareNews() {
            @Override
            public void transferData(int platFlag, String action) {
                // "fontSetting" is ignored; "socialShare" closes the popup and shares to the
                // chosen platform flag.
                if ("fontSetting".equals(action)) {

                } else if ("socialShare".equals(action)) {
                    dismissPop();
                    shareTo(platFlag);
                }
            }
        });
    }

    /**
     * Tears down in order: the off-screen page and its databases, pending HTTP calls, handler
     * messages and ticker, the broadcast receiver, the player, then the orientation listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wvPagePV != null) {
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
            wvPagePV.clearHistory();
            wvPagePV.clearCache(true);
            wvPagePV.removeAllViews();
            wvPagePV.destroy();
            wvPagePV = null;
        }

        if (videoUrlCall != null) {
            videoUrlCall.cancel();
        }
        if (recommendCall != null) {
            recommendCall.cancel();
        }
        if (labelCall != null) {
            labelCall.cancel();
        }
        if (shareCall != null) {
            shareCall.cancel();
        }
        if (commentCall2 != null) {
            commentCall2.cancel();
        }
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_SHOW_CONTROLS);
            uiHandler.removeMessages(MSG_HIDE_CONTROLS);
            uiHandler.removeCallbacks(progressTicker);
            uiHandler.removeMessages(MSG_UPDATE_PROGRESS);
            uiHandler.removeMessages(MSG_RETRY_PLAY);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notiReceiver);
        // A player that prepared or completed is released here on the main thread; one still
        // preparing is released on a new background thread so onDestroy does not wait for it.
        if (isVr) {
            if (vrPrepared || vrCompleted) {
                destroyVideo();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        destroyVideo();
                    }
                }).start();
            }
        } else {
            if (commonPrepared || commonCompleted) {
                destroyVideo();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        destroyVideo();
                    }
                }).start();
            }
        }
        if (!isVr)
            orientationListener.disable();
        if (commentCall != null)
            commentCall.cancel();
    }

    /**
     * The pending no-network retry is dropped so it cannot restart playback in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mProgressBar.getVisibility() == View.VISIBLE)
            mProgressBar.setVisibility(View.GONE);
        if (uiHandler != null)
            uiHandler.removeMessages(MSG_RETRY_PLAY);
        pauseVideo();
        StatHelper.getInstance().onPageEnd(this, "PlayerActivity");
    }

    /**
     * VR: a playing player is paused with the library; one still preparing is paused and marked
     * for re-init on resume; a prepared but stopped one only pauses the library. Flat: a playing
     * video is paused; one still preparing is paused and marked so onResume re-attaches listeners.
     */
    private void pauseVideo() {
        if (isVr) {
            if (mediaPlayerWrapper != null) {
                LogUtils.log("desaco", "mMediaPlayerWrapper != null");
                if (mediaPlayerWrapper.getPlayer().isPlaying()) {
                    LogUtils.log("desaco", "isPlaying");
                    if (mProgressBar.getVisibility() == View.VISIBLE) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    vrPaused = true;
                    ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                    mediaPlayerWrapper.pause();
                    vrResumeNeeded = true;
                    vrLibrary.onPause(this);
                    if (uiHandler != null)
                        uiHandler.removeCallbacks(progressTicker);
                    uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                    uiHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                } else {
                    LogUtils.log("desaco", "not isVrPrepared");
                    // Not prepared and not completed means the wrapper was paused while preparing,
                    // so it must be re-inited when the screen returns.
                    if (!vrPrepared) {
                        if (!this.vrCompleted) {
                            vrReinitNeeded = true;
                            if (mProgressBar.getVisibility() == View.VISIBLE) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                            if (vrLibrary != null) {
                                vrResumeNeeded = true;
                                vrLibrary.onPause(this);
                            }
                            if (mediaPlayerWrapper != null)
                                mediaPlayerWrapper.pause();
                            vrPaused = true;
                            ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                            if (uiHandler != null)
                                uiHandler.removeCallbacks(progressTicker);
                            uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                            uiHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                        }
                    } else {
                        if (mProgressBar.getVisibility() == View.VISIBLE) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                        if (vrLibrary != null) {
                            vrResumeNeeded = true;
                            vrLibrary.onPause(this);
                        }
                        ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                        if (uiHandler != null)
                            uiHandler.removeCallbacks(progressTicker);
                        uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                        uiHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                    }
                }
            } else {
                LogUtils.log("desaco", "mMediaPlayerWrapper != null");
            }
        } else {
            // A flat video that is prepared but already paused, or completed, is left untouched.
            if (mCommonVideoView.isPlaying()) {
                if (mProgressBar.getVisibility() == View.VISIBLE) {
                    mProgressBar.setVisibility(View.GONE);
                }
                pauseCommonVideo();
                commonPaused = true;
                ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                if (uiHandler != null)
                    uiHandler.removeCallbacks(progressTicker);
                uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                uiHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
            } else if (!commonPrepared) {
                if (!commonCompleted) {
                    commonResumeNeeded = true;
                    if (mProgressBar.getVisibility() == View.VISIBLE) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    mCommonVideoView.pause();
                    commonPaused = true;
                    ivPlayOrPauseBt.setImageResource(R.mipmap.icon_video_play);
                    if (uiHandler != null)
                        uiHandler.removeCallbacks(progressTicker);
                    uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                    uiHandler.sendEmptyMessage(MSG_SHOW_CONTROLS);
                }
            }
        }
    }

    /**
     * Re-arms what pauseVideo marked: re-inits the VR wrapper, resumes the VR library, or
     * re-attaches flat listeners; playback itself resumes only on a play tap.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserPrefs.getInstance().putBoolean("isLoadingActivity", false);
        // Re-init is skipped while the wrapper does not exist, leaving the flag set for a later
        // resume.
        if (vrReinitNeeded) {
            if (mediaPlayerWrapper != null) {
                mediaPlayerWrapper.init();
                initVRIjkMediaPlayerAndListener();
                vrReinitNeeded = false;
            }
        }
        if (vrResumeNeeded) {
            if (vrLibrary != null) {
                vrLibrary.onResume(context);
                vrResumeNeeded = false;
            }
        }
        if (commonResumeNeeded) {
            initCommonIjkListener();
            commonResumeNeeded = false;
        }

        StatHelper.getInstance().onPageStart(this, "PlayerActivity");
    }

    private void pauseCommonVideo() {
        mCommonVideoView.pause();
    }

    /**
     * Resumes whichever mode is active and clears its paused flag.
     */
    private void resumeVideo() {
        if (isVr) {
            if (vrLibrary != null) {
                vrLibrary.onResume(context);
                mediaPlayerWrapper.resume();
                vrPaused = false;
            }
        } else {
            resumeCommonVideo();
            commonPaused = false;
        }
    }

    /**
     * Receiver registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver notiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pauseVideo();
            if (fullscreen) {
                fullscreen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    };

    private void startVrVideo() {
        mediaPlayerWrapper.getPlayer().start();
    }

    private void playVr() {
        String url = StringUtils.isEmpty(videoUrl) ? "http://" : videoUrl;
        mediaPlayerWrapper.openRemoteFile(url);
        mediaPlayerWrapper.prepare();
    }

    /**
     * Used for VR replay and reload: the wrapper is rebuilt before the URL is opened again.
     */
    private void replayOrPlayOthersVr() {
        destroyAndReinitVrPlayer();
        playVr();
    }

    /**
     * Only a prepared video is restarted; with an unknown duration it restarts from position 0.
     */
    private void resumeCommonVideo() {
        if (commonPrepared) {
            if (commonDurationUnknown) {
                mCommonVideoView.seekTo(0);
            }
            mCommonVideoView.start();
        }
    }

    private void replayCommonVideo() {
        mCommonVideoView.seekTo(0);
        mCommonVideoView.start();
    }

    /**
     * Shows the spinner, then prepares the flat player from videoUrl.
     */
    private void playOrReplayOrPlayOthersLivePoint() {
        if (mProgressBar.getVisibility() == View.GONE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        startPrepareCommonVideo();
    }

    private void startPrepareCommonVideo() {
        String url = StringUtils.isEmpty(videoUrl) ? "http://" : videoUrl;
        Map<String, String> map = new HashMap<>();
        Uri uri = Uri.parse(url);
        map.put("referer", uri.getScheme() + "://" + uri.getHost());
        mCommonVideoView.setVideoURIAndHeader(uri, map);
        // start() begins playback once prepared; the prepared listener then sets up duration, seek
        // restore and the ticker.
        mCommonVideoView.start();
    }

    /**
     * Replay overlay action: needs a network; a non-mobile network or stored consent resets the
     * times and overlays and replays, while a mobile network without consent swaps the replay
     * overlay for the flow tips.
     */
    private void replayVrOrCommonVideo() {
        if (checkHasNetwork()) {
            seekOnPrepare = false;
            if (!checkMobileFlowAndShow()) {
                if (mReplayLayout.getVisibility() == View.VISIBLE) {
                    mReplayLayout.setVisibility(View.GONE);
                }
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                if (ivPlayOrPauseBt.getVisibility() == View.VISIBLE) {
                    ivPlayOrPauseBt.setVisibility(View.GONE);
                }
                uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                tvStartTimeProgress.setText("00:00");
                tvEndTotalTime.setText("00:00");
                // With a known URL the same stream is replayed from the start; without one the VR
                // player is rebuilt when it exists and the URL is requested again.
                if (videoUrl != null) {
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
                    uiHandler.sendEmptyMessage(MSG_HIDE_CONTROLS);
                    tvStartTimeProgress.setText("00:00");
                    tvEndTotalTime.setText("00:00");
                    if (videoUrl != null) {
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
                    if (mReplayLayout.getVisibility() == View.VISIBLE) {
                        mReplayLayout.setVisibility(View.GONE);
                    }
                    if (mFlowTipsLayout.getVisibility() == View.GONE) {
                        mFlowTipsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 通过resourceId拿到视频url（resourceId本身是地址时直接使用），然后渲染界面并开始播放
     */
    private void requestVideoUrlOrReplayWithResourceId() {
        // Ignored while a URL request is running; requestingUrl is cleared on every exit path,
        // which also unblocks reloadNews.
        if (requestingUrl) {
            return;
        }
        requestingUrl = true;
        // The favorite record is filled from the current item before the icon refresh so the icon
        // reflects this item.
        collection.setId(newsDetail.id);
        collection.setCategoryId(subChannelId);
        newsDetail.courseId = courseId;
        newsDetail.categoryIdStr = subChannelId;
        collection.setData(HttpClient.getInstance(context).getGson().toJson(newsDetail));
        //根据收藏集合，判断按钮状态
        CollectionHelper.refreshCollectionIcon(context, collection, imgCollection, null);
        // Without an ext block there is no resource id, so a toast is shown and nothing plays.
        if (newsDetail.ext == null) {
            requestingUrl = false;
            ToastUtils2.showLongToastResId(R.string.adb_exception);
            return;
        }
        // A resource id containing "http" is used as the address directly, with no request.
        if (newsDetail.ext.resourceId.contains("http") || newsDetail.ext.resourceId.contains("https")) {
            requestingUrl = false;
            videoUrl = newsDetail.ext.resourceId;
            renderUiAfterUrl();
        } else {
            // Otherwise the address is requested with the resource id, the item id and type "0";
            // code 0 supplies the URL and renders, anything else or a failure shows the no-network
            // overlay.
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("resourceIds", newsDetail.ext.resourceId);
            parameters.put("news_id", "" + newsDetail.id);
            parameters.put("type", "0");
            videoUrlCall = HttpClient.getInstance(context).getWithClass(UrlConfig.getApiUrl(ApiEndpoints.HUB_PLAY_WATCH_PATH), PointVideoBean.class, parameters, new HttpClient.ResultCallback<Object>() {
                @Override
                public void onError(String xml, int code) {
                    requestingUrl = false;
                    if (mNoNetAndRetryLayout.getVisibility() == View.GONE) {
                        mNoNetAndRetryLayout.setVisibility(View.VISIBLE);
                    }
                    ToastUtils2.showLongToastResId(R.string.no_network_exception);
                }

                @Override
                public void onSuccess(Object pointVideo) {
                    requestingUrl = false;
                    PointVideoBean pointVideoBean = (PointVideoBean) pointVideo;
                    if (pointVideoBean.code == 0) {
                        videoUrl = pointVideoBean.data.url;
                        renderUiAfterUrl();
                    } else {
                        if (mNoNetAndRetryLayout.getVisibility() == View.GONE) {
                            mNoNetAndRetryLayout.setVisibility(View.VISIBLE);
                        }
                        ToastUtils2.showLongToastResId(R.string.no_network_exception);
                    }
                }
            });
        }
    }

}
