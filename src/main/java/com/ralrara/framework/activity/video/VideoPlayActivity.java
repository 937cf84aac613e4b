package com.ralrara.framework.activity.video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.DeviceUtils;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.database.Browse;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.activity.mine.integral.IntegralEarnRequest;
import com.ralrara.framework.activity.video.widget.PipManager;
import com.ralrara.framework.adapter.CommentRecyclerAdapter;
import com.ralrara.framework.adapter.NewsListAdapter2;
import com.ralrara.framework.enums.TaskEnum;
import com.ralrara.framework.model.CommentBean;
import com.ralrara.framework.model.GetLikeBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.SubLable;
import com.ralrara.framework.new2023.util.ShareStatistics;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.ralrara.framework.new2023.util.StatisticalCode;
import com.ralrara.framework.util.BrowseRecordUtil;
import com.ralrara.framework.util.CollectionHelper;
import com.ralrara.framework.util.CommentHelper;
import com.ralrara.framework.util.DensityUtil;
import com.ralrara.framework.util.FavoriteAnimHelper;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.NewsStatReporter;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.widgit.CommentDialog;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.ShareNewsPopWindow;
import com.ralrara.framework.widgit.xrecyclerview.XRecyclerView;
import com.yanzhenjie.permission.AndPermission;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;


import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class VideoPlayActivity extends BaseFragmentActivity {
    @BindView(R.id.player_main)
    LinearLayout playerMain;
    @BindView(R.id.player_container)
    FrameLayout mPlayerContainer;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_points_times)
    TextView tvPublishTime;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_discribe)
    TextView tvDiscribe;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.sv_tag)
    HorizontalScrollView svTag;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_collection)
    ImageView imgCollection;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.layout_buttom)
    RelativeLayout layoutButtom;
    @BindView(R.id.rv_content)
    XRecyclerView rvContent;
    private CommentRecyclerAdapter commentAdapter;
    @BindView(R.id.rl_empty)
    View rlEmpty;
    @BindView(R.id.img_comment_list)
    ImageView imgCommentList;
    @BindView(R.id.recommend_related_news_rv)
    RecyclerView recommendRelatedNewsRv;
    @BindView(R.id.tv_copyright_information)
    TextView tvCopyrightInformation;
    @BindView(R.id.commentNum)
    TextView commentNum;
    @BindView(R.id.ll_copyright_information)
    LinearLayout llCopyrightInformation;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.sv_content)
    NestedScrollView svContent;
    @BindView(R.id.hide_show_title_iv)
    ImageView hideShowTitleIv;
    @BindView(R.id.tv_recommend_viedo_title)
    View recommendViedotitle ;
    /**
     * Handle of the latest comment-page request; each new request overwrites it, so onDestroy
     * cancels only the most recent one.
     */
    private Call commentCall;
    /**
     * Set while a comment request is in flight; the scroll listener checks it so that reaching the
     * bottom again does not start overlapping page loads.
     */
    private boolean loadingComments;
    private Call lableCall;
    private Call likeCall;
    /**
     * Starts true and is flipped by the hide_show_title_iv tap, together with the summary
     * visibility and the icon.
     */
    private  boolean summaryExpanded = true;

    private NewsListAdapter2 recommendAdapter;
    /**
     * Parsed from the "data" extra in loadNewsFromIntent; initViews, initPlayer and the click
     * handlers read it directly, so it must be set first.
     */
    private NewsDetail newsDetail;
    /**
     * Taken from the "newsId" extra, falling back to newsDetail.id as text; used for the like
     * requests and the points request.
     */
    private String newsId;
    /**
     * Optional "categoryId" extra, kept as text and parsed to a number only when it is numeric,
     * for the collection toggle.
     */
    private String categoryId;
    /**
     * Favourite record built from newsDetail in initCommentViewAndData; its id also serves as the
     * check that data is present before toggling.
     */
    private Collection collection;
    private Progress progress;
    /**
     * Lets only one label lookup run at a time; both callbacks clear it.
     */
    private boolean lableLoading;

    private CommentDialog commentDialog;

    // 获取到评论的列表
    private int commentPage = 1;
    /**
     * Holds only the page returned last, not the accumulated list; the adapter keeps the full set.
     */
    private List<CommentBean.Data.Comment> comments = new ArrayList<>();
    /**
     * True means the next comment-list tap scrolls down to the comments; false means it scrolls
     * back up to the title.
     */
    private boolean commentsShown = true;

    private ShareNewsPopWindow sharePopWindow;
    @BindView(R.id.channel_type_tv)
    TextView channelTypeTv;

    public int tempIndex;
    @BindView(R.id.tv_likenum_int)
    TextView tvLikenumInt;
    /**
     * Handle of the like request, cancelled in onDestroy if set.
     */
    private Call likeHitCall;

    /**
     * WebView bound to stat_page_pv; initWebView loads the news page URL into it, and nothing else
     * here reads its content.
     */
    @BindView(R.id.stat_page_pv)
    WebView wvPagePV ;


    private View.OnClickListener dayNightClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // When the "theme" preference is true, the day/night toggle is ignored. Otherwise the
            // flag is flipped, applied app-wide, and the favourite icon and popup are refreshed to
            // match. sharePopWindow is set here, because this listener is only handed to
            // ShareNewsPopWindow.
            if (PreferenceUtil.getInstance().getBoolean("theme", false)) {
                return;
            } else {
                boolean isDayNight = PreferenceUtil.getInstance().getBoolean("isDayNight", false);
                PreferenceUtil.getInstance().putBoolean("isDayNight", !isDayNight);
                NyApplication.getInstance().checkDayNight();
                CollectionHelper.refreshCollectIcon(VideoPlayActivity.this, collection, imgCollection, null);
                sharePopWindow.setDayNight(!isDayNight,true);
            }

        }
    };

    /**
     * like
     */
    private int likeState = 0;

    /**
     * Shared player taken from VideoViewManager in initPlayer; it stays null if no instance is
     * registered, and onPause nulls it when the activity finishes outside the floating window.
     */
    public VideoView videoView;
    /**
     * Singleton that owns the floating window; its isShowing result decides throughout whether
     * lifecycle calls go to it or to videoView.
     */
    private PipManager playerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Views must be bound before loadNewsFromIntent, which already sets the visibility of
        // tvLikenumInt.
        ButterKnife.bind(this);
        playerManager = PipManager.getInstance();

        // Any exception during setup closes the screen instead of leaving it half built; for
        // example, a missing "data" extra leaves newsDetail null and the first dereference throws.
        try {
            loadNewsFromIntent();
            initViews();
            // 当前处于画中画模式时，初始化播放器
            boolean fromPip = playerManager.isShowing();
            if (fromPip) {
                // When returning from the floating window, the player is reclaimed at once,
                // whether or not a transition exists.
                initPlayer();
            }

            // The shared-element enter transition pairs mPlayerContainer with the launching view
            // by this name.
            ViewCompat.setTransitionName(mPlayerContainer, TRANSITION_NAME);

            // With a shared-element enter transition, player setup waits until the transition
            // starts. Without one, it runs immediately unless it already ran for PiP. The method
            // returns true whenever a transition exists.
            if (!initSharedElementListener() && !fromPip) {
                // 初始化播放器，加载播放资源
                initPlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    public static final String TRANSITION_NAME = "player_container";


    //转场动画：过渡动画开始的时候执行初始化流程
    private boolean initSharedElementListener() {
        // Non-null only when the activity was started with a shared-element transition; playback
        // setup then waits for onTransitionStart.
        Transition transition = getWindow().getSharedElementEnterTransition();

        if (transition != null) {
            transition.addListener(new Transition.TransitionListener() {

                @Override
                public void onTransitionStart(Transition transition) {
                    // 初始化播放器，加载播放资源
                    initPlayer();
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // The listener removes itself on end or cancel, so it cannot call initPlayer
                    // again for any later run of the same transition.
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    transition.removeListener(this);
                }
            });
            return true;
        }

        return false;
    }

    /**
     * Reclaims the shared VideoView, attaches a fresh controller and, unless playback is already
     * running, sets the URL and starts it.
     */
    private void initPlayer() {
        // Coming from the floating window, the instance is moved from the "pip" tag to "seamless",
        // the reverse of onPipPermissionGranted, so later lookups find it under the right key.
        if (playerManager.isShowing()) {
            // 取出画中画中的实例，并从画中画模式切换到无缝播放模式
            videoView = VideoViewManager.instance().get("pip");
            VideoViewManager.instance().remove("pip");
            VideoViewManager.instance().add(videoView, "seamless");
        } else {
            videoView = VideoViewManager.instance().get("seamless");
        }

        // With no registered instance there is nothing to play, and the player container stays
        // empty.
        if (videoView == null) {
            return;
        }

        // addView below throws if the view still has a parent, so it is first detached from
        // wherever it was shown before.
        PlayerUtils.removeFromParent(videoView);
        // 创建播放控制器
        StandardVideoController controller = new StandardVideoController(this);
        controller.setEnableOrientation(true);
        controller.addDefaultControlComponent(newsDetail.title, false);
        // Tapping the title bar asks for overlay permission and, once it is granted, moves
        // playback to the floating window.
        controller.findViewById(R.id.title_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPipPermission();
            }
        });
        videoView.setVideoController(controller);
        boolean loadVideo = true;

        // In the floating-window case the window is closed and the controller copies the player's
        // current states so its UI matches the ongoing playback; loadVideo becomes false so the
        // URL is not reloaded.
        if (playerManager.isShowing()) {
            playerManager.closePip();
            // 保持播放状态
            controller.setPlayerState(videoView.getCurrentPlayerState());
            controller.setPlayState(videoView.getCurrentPlayState());
            loadVideo = false;
        } else {
            // Otherwise this activity class and the news item are recorded on PipManager before
            // any move to the floating window.
            playerManager.setActivityClass(VideoPlayActivity.class);
            playerManager.setNewsDetail(newsDetail);
        }



        mPlayerContainer.addView(videoView);

        // 使用无缝播放
        if (getIntent().getBooleanExtra("seamless_play", false)) {
            // 保持播放状态
            controller.setPlayState(videoView.getCurrentPlayState());
            controller.setPlayerState(videoView.getCurrentPlayerState());

            videoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (videoView.getCurrentPlayState() != VideoView.STATE_PLAYBACK_COMPLETED)
                        controller.setPlayState(VideoView.STATE_PLAYING);
                }
            }, 300);
        } else if (loadVideo)  {

            String url ;

            // Only URLs ending in ".mp4" in any case go through VideoProxy, so "clip.MP4" is
            // proxied after lowercasing; any other URL is played directly.
            if (!newsDetail.ext.resourceId.toLowerCase().endsWith(".mp4")) {
                url = newsDetail.ext.resourceId;
            } else {
                VideoProxy videoProxy = VideoProxy.getProxy(this);
                url = videoProxy.getProxyUrl(newsDetail.ext.resourceId);
            }

            Map headers = new HashMap();
            Uri uri = Uri.parse(url);
            // The referer keeps only scheme and host and drops path and query; a URL without
            // scheme or host puts the text "null" in that place, since string concatenation prints
            // null.
            String refUri = uri.getScheme() + "://" + uri.getHost();

            headers.put("referer", refUri);

            // 在创建并设置播放器资源后，必须调用start方法才会准备或播放资源
            videoView.setUrl(url, headers);
            videoView.start();
        }

    }

    public void loadNewsFromIntent() {

        // Gson returns null for a null "data" extra; the first dereference of newsDetail then
        // throws, and onCreate turns that into finish().
        newsDetail = HttpClient.getInstance(this).getGson().fromJson(getIntent().getStringExtra("data"), NewsDetail.class);
        if (!StringUtils.isEmpty(getIntent().getStringExtra("categoryId")))
            categoryId = getIntent().getStringExtra("categoryId");

        // Stored before anything is shown, so the history entry exists even if later setup throws.
        saveBrowseRecord();//保存浏览记录

        newsId = getIntent().getStringExtra("newsId");

        // A missing or empty extra falls back to the numeric id, so id 1024 becomes "1024".
        if (StringUtils.isEmpty(newsId)) {
            newsId = "" + newsDetail.id;
        }

        if (newsDetail != null && newsDetail.ext != null) {
            NewsDetail.EXT ext = newsDetail.ext;
            // A blackSkin value of 1 applies the inherited changeThemeGrey.
            if (ext.blackSkin == 1) {
                changeThemeGrey();
            }
            // 0-显示;1-隐藏
            if (newsDetail.ext.hideLike == 1) {
                tvLikenumInt.setVisibility(View.GONE);
            } else {
                tvLikenumInt.setVisibility(View.VISIBLE);
            }

        }

        //观看多媒体新闻——领取积分
        IntegralEarnRequest.requestEarn(TaskEnum.watchMediaTask.getTaskID(), TaskEnum.watchMediaTask.getSubTaskID(), newsId, null);
    }

    public void initViews() {
        progress = new Progress(this, "");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//取消全屏
        MyLinearLayoutManager recommendViewManager = new MyLinearLayoutManager(this);
        recommendViewManager.setOrientation(RecyclerView.VERTICAL);
        // Scrolling is left to the enclosing NestedScrollView, so this list does not scroll on its
        // own.
        recommendRelatedNewsRv.setNestedScrollingEnabled(false);
        recommendRelatedNewsRv.setLayoutManager(recommendViewManager);
        recommendAdapter = new NewsListAdapter2(this);
        recommendRelatedNewsRv.setAdapter(recommendAdapter);

        // Order matters: initCommentViewAndData creates commentAdapter before
        // requestMoreCommentDetail(false) fills it.
        initCommentViewAndData();
        initVideoInfoAndComment();
        recommendViedotitle.setVisibility(View.GONE);

        CommentHelper.showCommentCount(newsDetail.id, commentNum);

        // false resets commentPage to 1 and replaces the adapter contents with the first page.
        requestMoreCommentDetail(false);
        initWebView();
        getLike();
    }

    @OnClick({R.id.hide_show_title_iv, R.id.img_comment_list,R.id.img_share, R.id.img_collection, R.id.tv_comment, R.id.iv_share_weixin, R.id.iv_share_pengyouquan,R.id.iv_share_weibo ,R.id.tv_likenum_int})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hide_show_title_iv:
                // Flips summaryExpanded and the summary visibility together; the icon then shows
                // icon_summary_close while expanded and icon_summary_open while collapsed.
                if (summaryExpanded) {
                    summaryExpanded = false;
                    if (tvDiscribe.getVisibility() == View.VISIBLE) {
                        tvDiscribe.setVisibility(View.GONE);
                    }
                    changeSummaryImage(summaryExpanded);
                } else {
                    summaryExpanded = true;
                    if (tvDiscribe.getVisibility() == View.GONE) {
                        tvDiscribe.setVisibility(View.VISIBLE);
                    }
                    changeSummaryImage(summaryExpanded);
                }
                break;
            case R.id.iv_share_weixin:
                // The three share buttons call shareTo with the fixed type codes 1, 2 and 5, which
                // ShareHelper interprets.
                shareTo(1);
                break;
            case R.id.iv_share_pengyouquan:
                shareTo(2);
                break;
            case R.id.iv_share_weibo:
                shareTo(5);
                break;
            case R.id.img_collection:
                // The animation plays before the check, so it also runs when the toast reports
                // missing data.
                FavoriteAnimHelper.playFavoriteAnimation(this, view);
                if (collection == null || collection.getId() == 0) {
                    ToastUtils2.showLongToastResId(R.string.dataError);
                    return;
                }
                collection.setVideoOrVr("video");
                collection.setCategoryId(categoryId);
                // This local shadows the field, hence this.categoryId: "12" becomes 12L, while
                // non-numeric text such as "abc" leaves 0.
                Long categoryId = 0l;
                if (StringUtils.isNumeric(this.categoryId)) {
                    categoryId = Long.valueOf(this.categoryId);
                }
                // A throwaway NewsDetail carries only the parsed category id into the toggle call.
                NewsDetail originalNews = new NewsDetail();
                originalNews.categoryId = categoryId;
                CollectionHelper.toggleCollect(collection, originalNews, StatisticalCode.collect_video, StatisticalCode.collect_cancel_video);
                CollectionHelper.refreshCollectIcon(this, collection, imgCollection, null);
                break;
            case R.id.img_comment_list://评论列表
                if (newsDetail.allowComment) {
                    if (commentsShown) {
                        commentsShown = false;
                        // Scrolls 23 dp past the top of the comment block: with llComment at 1800
                        // px and a density of 3, the target is 1800 + 69 = 1869.
                        int scrollY = llComment.getTop() + DensityUtil.dip2px(VideoPlayActivity.this, 23);
                        svContent.smoothScrollTo(0, scrollY);
                    } else {
                        commentsShown = true;
                        svContent.smoothScrollTo(0, tvTitle.getTop());


                    }
                } else {
                    ToastUtils2.showLongToastResId(R.string.comment_not_open);
                }
                break;
            case R.id.img_share:
                //video popWin
                popShareWindow();
                // popShareWindow builds a new ShareNewsPopWindow on every tap, so the day/night and
                // font row must be hidden again each time.
                sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                break;
            case R.id.tv_comment:
                if (newsDetail.allowComment) {
                    //check 登录
                    boolean isLogin = HttpClient.getInstance(NyApplication.getInstance()).hasToken();
                    if (!isLogin) { // 去登录
                        NavigationHelper.redirectToLogin(NyApplication.getInstance(), null);
                        break;
                    }
                    // The dialog is created once and reused, but its OK listener is set again on
                    // each tap.
                    if (commentDialog == null) {
                        commentDialog = new CommentDialog(this, tvComment, "", Boolean.TRUE);
                    }
                    commentDialog.setListenerAtOk1(new CommentDialog.OnClickListenerAtOk1() {
                        @Override
                        public void onFinish(EditText editText, String content) {
                            // The comment is sent with the news id, title and URL, and the
                            // statistics report runs right after submitComment returns.
                            CommentHelper.submitComment(content, "" + newsDetail.id,
                                    newsDetail.title,
                                    newsDetail.newsUrl,
                                    progress,
                                    editText
                            );
                            ShareStatistics.reportDetail(StatisticalCode.comment_video, newsDetail);
                        }
                    });
                    commentDialog.show();
                } else {
                    ToastUtils2.showLongToastResId(R.string.comment_not_open);
                }
                break;
            case R.id.tv_likenum_int:    //点赞
                //后台控制
                if(newsDetail !=null && newsDetail.ext !=null){
                    if(newsDetail.ext.closeLike ==1){
                        return;
                    }
                }
                // likeState 0 means no like has been sent, so the server is called; in state 1 a
                // tap lowers the count by one locally and moves to 2; in state 2 a tap adds one
                // back and returns to 1. Only the first like reaches the server: a count of "8" in
                // state 1 shows "7", and the next tap shows "8".
                if (likeState == 0) {
                    likeHit();
                } else if (likeState == 1) {
                    likeState = 2;
                    String num = tvLikenumInt.getText().toString();
                    if (!StringUtils.isEmpty(num)) {
                        // The count is read back from the label, so it must hold plain digits, as
                        // getLike and likeHit set it.
                        int i = Integer.parseInt(num);
                        tvLikenumInt.setText("" + (i - 1));
                        // The unliked background follows the night-mode preference, while the
                        // liked style in state 2 has a single variant.
                        boolean isDayNight = PreferenceUtil.getInstance().getBoolean("isDayNight", false);
                        if(!isDayNight){
                            tvLikenumInt.setBackground(getResources().getDrawable(R.drawable.round_comment));
                            Drawable drawable = getResources().getDrawable(R.mipmap.ic_favour_unselect);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvLikenumInt.setCompoundDrawables(null, null, drawable, null); //设置右图标
                        }else {
                            tvLikenumInt.setBackground(getResources().getDrawable(R.drawable.round_comment_night));
                            Drawable drawable = getResources().getDrawable(R.mipmap.ic_favour_unselect);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tvLikenumInt.setCompoundDrawables(null, null, drawable, null); //设置右图标
                        }
                    }
                } else if ((likeState == 2)) {
                    likeState = 1;
                    String num = tvLikenumInt.getText().toString();
                    if (!StringUtils.isEmpty(num)) {
                        int i = Integer.parseInt(num);
                        tvLikenumInt.setText("" + (i + 1));

                        tvLikenumInt.setBackground(getResources().getDrawable(R.drawable.round_red));
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_favour_select);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvLikenumInt.setCompoundDrawables(null, null, drawable, null); //设置右图标
                    }
                }

                break;
        }
    }


    private void changeSummaryImage(boolean summaryExpanded) {
        if (summaryExpanded) {
            hideShowTitleIv.setImageResource(R.mipmap.icon_summary_close);
        } else {
            hideShowTitleIv.setImageResource(R.mipmap.icon_summary_open);
        }
    }

    private void dismissPop() {
        // Does nothing if no share window was built or it is already closed.
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }

    /**
     * 获取点赞
     */
    private void getLike() {
        // Path segments newsId, "like" and "get" are appended to the news base path; errors are
        // ignored and the counter keeps its text.
        List<String> pathParams = new ArrayList<>();
        pathParams.add(newsId);
        pathParams.add("like");
        pathParams.add("get");
        this.likeCall = HttpClient.getInstance(this).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.ABOUT_NEWS_PATH), GetLikeBean.class, pathParams, new HttpClient.ResultCallback<GetLikeBean>() {
            @Override
            public void onError(String msg, int code) {

            }

            @Override
            public void onSuccess(GetLikeBean getLikeBean) {
                tvLikenumInt.setText(getLikeBean.data.num + "");
            }
        });
    }

    @SuppressLint("NewApi")
    private void initCommentViewAndData() {
        // The record is keyed by news id and carries the whole news item serialised to JSON in its
        // data field.
        collection = new Collection();
        collection.setId(newsDetail.id);
        //数据
        collection.setData(HttpClient.getInstance(this).getGson().toJson(newsDetail));
        CollectionHelper.refreshCollectIcon(this, collection, imgCollection, null);
        // This grid manager is replaced by the LinearLayoutManager set a few lines below, so the
        // comment list ends up as a vertical list.
        rvContent.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        commentAdapter = new CommentRecyclerAdapter(this, "");
        rvContent.setAdapter(commentAdapter);

        // Pull to refresh is off; load-more is enabled, but its listener only logs, and paging is
        // driven by the scroll listener below.
        rvContent.setPullRefreshEnabled(false);
        rvContent.setLoadingMoreEnabled(true);
        rvContent.setLoadingMoreProgressStyle(23);
        rvContent.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
        LinearLayoutManager commentManager = new LinearLayoutManager(this);
        commentManager.setOrientation(RecyclerView.VERTICAL);
        rvContent.setLayoutManager(commentManager);
        rvContent.setHasFixedSize(true);
        rvContent.setNestedScrollingEnabled(false);
        rvContent.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                LogUtil.log("gnefeix", "加载更多");
            }

            @Override
            public void onRefresh() {
                LogUtil.log("gnefeix", "刷新");
            }
        });

        svContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //下滑到底部
                int h = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight();
                if (scrollY == h) {
                    if (loadingComments) {
                        return;
                    }
                    // The footer is reset before the next page is requested; loadMoreComplete in
                    // the callback ends it.
                    rvContent.getDefaultFootView().setState(0);
                    requestMoreCommentDetail(true);
                }
            }
        });
    }


    /**
     * 获取评论数据
     *
     * @param loadMore
     */
    public void requestMoreCommentDetail(final boolean loadMore) {
        // Each page is 20 items: page 1 sends offset "0" and page 3 sends "40". commentPage only
        // advances when a page returns items, so after an empty page the next request repeats the
        // same offset.
        if (!loadMore) {
            commentPage = 1;
        }
        String offset = (commentPage - 1) * 20 + "";
        List<String> pathParams = new ArrayList<>();
        pathParams.add(newsDetail.id + "");
        pathParams.add(offset);
        pathParams.add("lst");
        // Cleared in both callbacks, so paging can resume after either result.
        loadingComments = true;
        commentCall = HttpClient.getInstance(NyApplication.getInstance()).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.CMM_GET_PATH), CommentBean.class, pathParams, new HttpClient.ResultCallback<CommentBean>() {
            public void onError(String msg, int code) {
                rvContent.loadMoreComplete();
                loadingComments = false;
                ToastUtils2.showLongToastRes(R.string.network_error_page);
            }

            public void onSuccess(CommentBean commentBean) {
                loadingComments = false;

                // A missing body or list ends the footer loading and leaves the adapter unchanged.
                if (commentBean != null && commentBean.data != null && commentBean.data.commentVoList != null) {
                    comments = commentBean.data.commentVoList;
                } else {
                    rvContent.loadMoreComplete();
                    return;
                }
                if (comments.size() > 0) {
                    commentPage++;
                }
                // The first load replaces the adapter contents and toggles the empty view; later
                // loads append and mark no more data once a page comes back empty.
                if (!loadMore) {
                    if (comments.size() > 0) {
                        rlEmpty.setVisibility(View.GONE);
                        rvContent.setVisibility(View.VISIBLE);
                    } else {
                        rlEmpty.setVisibility(View.VISIBLE);
                        rvContent.setVisibility(View.GONE);
                    }
                    rvContent.loadMoreComplete();
                    commentAdapter.setComments(comments);
                } else {
                    rvContent.loadMoreComplete();
                    if (comments.size() > 0) {
                        commentAdapter.addComments(comments);
                    }
                    if (comments.size() == 0) {
                        rvContent.setNoMore(true);
                    }
                }

            }
        });
    }

    public void initVideoInfoAndComment() {
        String title = newsDetail.title;//标题
        tvTitle.setText(title);

        String source = newsDetail.source;//来源
        tvSource.setText(source);

        // An empty summary gets placeholder text but stays hidden, and the icon starts in its
        // collapsed form.
        if (!TextUtils.isEmpty(newsDetail.summary)) {
            tvDiscribe.setText(newsDetail.summary);
            hideShowTitleIv.setImageResource(R.mipmap.icon_summary_close);
        } else {
            tvDiscribe.setText("暂无详情。");
            tvDiscribe.setVisibility(View.GONE);
            hideShowTitleIv.setImageResource(R.mipmap.icon_summary_open);

        }

        if (newsDetail.ext != null) {
            if (!StringUtils.isEmpty(newsDetail.ext.copyDesc)) {
                llCopyrightInformation.setVisibility(View.VISIBLE);
                tvCopyrightInformation.setText(newsDetail.ext.copyDesc);
            }
            if (newsDetail.ext.channel == 1) {//channel 1-原创资讯
                //原创
                channelTypeTv.setVisibility(View.VISIBLE);
                channelTypeTv.setText(R.string.yuanchuang);
            }
        }


        //发布时间
        String str = CommonUtils.formatDate(newsDetail.publishTime, "yyyy-MM-dd HH:mm");
        tvPublishTime.setText(str);

        //榜单  标签
        llContent.removeAllViews();
        List<String> articleTags = newsDetail.tags;
        if (articleTags != null && articleTags.size() != 0) {
            if (newsDetail.tags.size() == 0) {
                svTag.setVisibility(View.GONE);
            } else {
                svTag.setVisibility(View.VISIBLE);
            }




            // Each tag becomes an inflated chip; the tag is captured in a final local so each
            // click looks up its own label.
            for (int i = 0; i < newsDetail.tags.size(); i++) {
                final String tag = newsDetail.tags.get(i);
                View viewTagItem = LayoutInflater.from(VideoPlayActivity.this).inflate(R.layout.comment_lable_item, null);
                TextView tv_table_item = (TextView) viewTagItem.findViewById(R.id.tv_table_item);
                tv_table_item.setText(tag);
                llContent.addView(viewTagItem);
                viewTagItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestLableId(tag);
                    }
                });
            }
        } else {
            svTag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to consume Back; the activity closes only if it
        // declines.
        if (videoView != null && videoView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // While the floating window shows, PipManager releases playback; otherwise the local view
        // is released if onPause has not already cleared it.
        if (playerManager.isShowing()) {
            playerManager.release();
        } else{
            if (videoView != null) {
                videoView.release();
            }
        }
        // Cancels whichever requests were last started.
        if (commentCall != null) commentCall.cancel();
        if (lableCall != null) lableCall.cancel();
        if (likeCall != null) likeCall.cancel();
        if (likeHitCall != null) likeHitCall.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the floating window is up, pausing this activity pauses the floating player
        // through PipManager.
        if (playerManager.isShowing()) {
            playerManager.pauseVideo();
        } else {
            // When the activity is finishing, the controller built for this screen is detached
            // from the shared instance and the reference is dropped, so onDestroy does not release
            // it.
            if (isFinishing() && videoView != null) {
                videoView.setVideoController(null);
                videoView = null;
            }
            if (videoView != null)
                // 暂停播放
                videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerManager == null) {
            playerManager = PipManager.getInstance();
        }
        if (playerManager.isShowing()) {
            playerManager.startPlayback();
        } else {
            if (videoView != null) {
                videoView.start();
            }
        }
    }

    /**
     * 请求权限
     */
    public void requestPipPermission() {
        // Asks for the overlay permission that drawing a floating window needs; a grant continues
        // in onPipPermissionGranted, and a denial does nothing.
        AndPermission.with(this)
                .overlay()
                .onGranted(this::onPipPermissionGranted)
                .onDenied(VideoPlayActivity::onPipPermissionDenied)
                .start();
    }

    /**
     * 权限被同意回调
     *
     * @param data
     */
    private void onPipPermissionGranted(Void data) {
        // Moves the instance from the "seamless" tag to "pip" and hands it to PipManager; the
        // activity then finishes while playback continues in the floating window.
        VideoViewManager.instance().remove("seamless");
        VideoViewManager.instance().add(videoView, "pip");

        playerManager.setVideoView(videoView);
        playerManager.showPip();
        playerManager.startPlayback();

        finish();
    }

    /**
     * 权限被拒绝回调
     *
     * @param data
     */
    private static void onPipPermissionDenied(Void data) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void requestLableId(String lable) {
        if (lableLoading) {
            return;
        }
        lableLoading = true;
        // Path segments are the label name, "1", "5" and "lst" on the label path.
        List<String> pathParams = new ArrayList<>();
        pathParams.add(lable);
        pathParams.add("1");
        pathParams.add("5");
        pathParams.add("lst");
        lableCall = HttpClient.getInstance(this).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.LABEL_NEWS_NAME_PATH), SubLable.class, pathParams, new HttpClient.ResultCallback<SubLable>() {
            @Override
            public void onError(String msg, int code) {
                lableLoading = false;
            }

            @Override
            public void onSuccess(SubLable lableBean) {
                lableLoading = false;
                // A non-zero code ends silently; otherwise the visit is logged and
                // LableDetailActivity opens with the label id and name.
                if (lableBean.code != 0) {
                    return;
                }
                String title = lableBean.data.lableName;
                StatHelper.getInstance().onEvent("label_visit", title);
                Intent intent = new Intent(VideoPlayActivity.this, LableDetailActivity.class);
                intent.putExtra("id", lableBean.data.id);
                intent.putExtra("labelName", lableBean.data.lableName);
                startActivity(intent);
            }
        });
    }

    private void popShareWindow() {
        // A new window is built on every call, replacing the previous reference, with
        // dayNightClickListener wired to its day/night control.
        sharePopWindow = new ShareNewsPopWindow(this, dayNightClickListener);
        // On devices with the picture-in-picture feature, setIsVideoShare(false) is applied;
        // elsewhere the window keeps its default.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            sharePopWindow.setIsVideoShare(false);
        }
        sharePopWindow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @RequiresApi(api = 26)
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        sharePopWindow.showAtLocation(playerMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new ShareNewsPopWindow.IShareNews() {
            @Override
            public void transferData(int position, String content) {
                // Only "socialShare" acts: the window closes and shareTo runs with the tapped
                // position, while "fontSetting" does nothing here.
                if ("socialShare".equals(content)) {
                    //分享
                    dismissPop();
                    shareTo(position);
                } else if ("fontSetting".equals(content)) {
                    //字体设置
                }
            }
        });

    }

    private void shareTo(int position) {
        ShareHelper mShareHelper = new ShareHelper();
        // Shares newsUrl as the VIDEO type, anchored to layoutButtom, then logs an event that
        // includes the category id.
        mShareHelper.shareNewsByType(this, layoutButtom, position, newsDetail.newsUrl, newsDetail, StatistcalShareType.VIDEO);

        StatHelper.getInstance().onEvent("video_social_sharing", "视频类型categoryId：" + categoryId);
    }

    public void saveBrowseRecord() {
        // The browse entry stores the news JSON, the "video" type and the current time in its
        // publish-time field, keyed by news id.
        String data = HttpClient.getInstance(this).getGson().toJson(newsDetail);
        Browse browse = new Browse();
        browse.setData(data);

        browse.setVideoOrVr("video");
        browse.setPublishTime(System.currentTimeMillis());
        browse.setId(newsDetail.id);
        BrowseRecordUtil.save(this, browse);
    }


    private void initWebView(){
        // Without a news URL, neither the view report nor the page load happens.
        if(!StringUtils.isEmpty(newsDetail.newsUrl)) {
            NewsStatReporter.reportNewsView(newsDetail.id,newsDetail.newsType);
            WebSettings webSettings = wvPagePV.getSettings();
            // Appends "/netwin/" plus the app version name to the WebView's default user agent.
            String userAgent =webSettings.getUserAgentString()+"/netwin/" + DeviceUtils.getVersionName(this);
            webSettings.setUserAgentString(userAgent);
            wvPagePV.loadUrl(newsDetail.newsUrl);
        }

    }

    //点赞
    private void likeHit() {
        Map<String, String> parameters = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        // The URL is the base path + "/" + id + "/like/hit", using newsId when set and
        // newsDetail.id otherwise; the form body is empty.
        sb.append(UrlConfig.getApiUrl(ApiEndpoints.ABOUT_NEWS_PATH)).append("/");
        if (StringUtils.isEmpty(newsId)) {
            sb.append(newsDetail.id + "");
        } else {
            sb.append(newsId);
        }
        sb.append("/" + "like").append("/" + "hit");
        this.likeHitCall = HttpClient.getInstance(this).postFormWithClass(sb.toString(), GetLikeBean.class, parameters, new HttpClient.ResultCallback<GetLikeBean>() {
            @Override
            public void onError(String msg, int code) {
                // A failure resets the state to 0 so the next tap tries the server again; a
                // success sets 1 and shows the server's count in the liked style.
                likeState = 0;
                ToastUtils2.showLongToastResId(R.string.no_network_exception);
            }

            @Override
            public void onSuccess(GetLikeBean getLikeBean) {
                //设置状态
                likeState = 1;
                //设置数字
                tvLikenumInt.setText(getLikeBean.data.num + "");
                tvLikenumInt.setBackground(getResources().getDrawable(R.drawable.round_red));
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_favour_select);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvLikenumInt.setCompoundDrawables(null, null, drawable, null); //设置右图标
            }
        });
    }

}
