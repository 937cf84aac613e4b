/*
 * Plays a list of videos in a full-screen, vertically paged feed, starting at a given index.
 * Callers encode the list as JSON in the Intent. onCreate decodes it into newsList, which the
 * pager adapter was built over, then selects the start page and posts the first playback. One
 * VideoView and one TikTokController are reused: whenever a page is selected, startPlay releases
 * the player, picks a direct or proxied URL, and adds the view to that page's container. Scroll
 * state and direction are reported to VideoProxy, and the pager adapter calls back into this class
 * for like, collect, comment, share and close actions.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.TikTokPagerAdapter;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.model.GetLikeBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.new2023.util.ShareStatistics;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.ralrara.framework.new2023.util.StatisticalCode;
import com.ralrara.framework.util.CollectionHelper;
import com.ralrara.framework.util.FavoriteAnimHelper;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.widgit.ShareNewsPopWindow;
import com.ralrara.framework.widgit.TikTokController;
import com.ralrara.framework.widgit.TikTokRenderViewFactory;
import com.ralrara.framework.widgit.VerticalViewPager;

import app.config.ApiEndpoints;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.orhanobut.logger.Logger;
import com.ralrara.framework.activity.video.PlayerUtils;
import com.ralrara.framework.activity.video.VideoProxy;
import xyz.doikki.videoplayer.player.VideoView;

public class TiktokVideoDetailActivity extends BaseFragmentActivity implements TikTokPagerAdapter.TikTokActionListener {
    /**
     * This is the key that start and startFromJson write as the literal "index".
     */
    private static final String INDEX_EXTRA = "index";
    @BindView(R.id.vvp)
    VerticalViewPager mViewPager;
    private TikTokPagerAdapter pagerAdapter;
    private VideoView videoView;
    private TikTokController controller;
    /**
     * Position of the page that holds the VideoView. It starts at 0 and changes only in startPlay,
     * after a matching page is found.
     */
    private int currentPosition;
    private VideoProxy proxy;
    private ShareNewsPopWindow sharePopWindow;
    private Collection collection;
    private String categoryId;
    /**
     * Set from the subjectId extra; it is null when the activity is opened through startFromJson,
     * which omits that extra.
     */
    String subjectId = "";
    private List<NewsDetail> newsList = new ArrayList<NewsDetail>();

    /**
     * Applies the view's default inset handling, then returns the result with the top inset set to
     * 0 and the left, right and bottom insets kept. Content therefore lays out beneath the
     * transparent status bar.
     */
    private static WindowInsets applyWindowInsets(View v, WindowInsets insets) {
        WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
        return defaultInsets.replaceSystemWindowInsets(
                defaultInsets.getSystemWindowInsetLeft(),
                0,
                defaultInsets.getSystemWindowInsetRight(),
                defaultInsets.getSystemWindowInsetBottom());

    }

    /**
     * Posts an empty form to the news endpoint with the id in the path; for id 42 the path ends in
     * /42/like/hit. The reply is ignored on both success and error.
     */
    private void sendLikeHit(String newsId) {//赞
        Map<String, String> params = new HashMap<>();
        String url = UrlConfig.getApiUrl(ApiEndpoints.ABOUT_NEWS_PATH);
        HttpClient.getInstance(this)
                .postFormWithClass(url + "/" + newsId + "/like/hit",
                        GetLikeBean.class,
                        params,
                        new HttpClient.ResultCallback<GetLikeBean>() {
                            @Override
                            public void onSuccess(GetLikeBean baseData) {
                            }

                            @Override
                            public void onError(String errorMsg, int statusCode) {
                            }
                        });

    }

    /**
     * Builds a new popup on every call and stores it in sharePopWindow, which dismissPop, the
     * day-night listener and onShareClick then refer to.
     */
    private void showSharePopup(final NewsDetail newsDetail) {
        sharePopWindow = new ShareNewsPopWindow(this, dayNightClickListener);

        // On devices that report picture-in-picture support, the popup's video-share flag is set
        // to false.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            sharePopWindow.setIsVideoShare(false);
        }
        sharePopWindow.showAtLocation(mViewPager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new ShareNewsPopWindow.IShareNews() {
            @Override
            public void transferData(int data, String tag) {
                // A social share closes the popup first, then passes the chosen channel code to
                // shareNews.
                if ("socialShare".equals(tag)) {
                    dismissPop();
                    shareNews(data, newsDetail);

                } else if ("fontSetting".equals(tag)) {

                }
            }
        });
    }

    private void shareNews(int social, final NewsDetail newsDetail) {
        // ShareHelper receives the item's newsUrl and the VIDEO statistic type; an analytics event
        // labelled with categoryId follows.
        new ShareHelper().shareNewsByType(this, mViewPager, social, newsDetail.newsUrl, newsDetail, StatistcalShareType.VIDEO);
        StatHelper.getInstance().onEvent("video_social_sharing", "视频类型categoryId：" + categoryId);

    }

    /**
     * newsId is stored under "subjectId".
     */
    public static void start(Context context, String newsId, String categoryId, List<NewsDetail> newsList, int index) {
        Intent intent = new Intent(context, TiktokVideoDetailActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("newsListStr", GsonUtils.toJson(newsList));
        intent.putExtra("subjectId", newsId);
        intent.putExtra("categoryId", categoryId);
        context.startActivity(intent);
    }

    /**
     * Works like start but takes NewsDetailBean items and adds no subjectId extra. The JSON is
     * read back as NewsDetail, so only fields whose JSON names match carry over.
     */
    public static void startFromJson(Context context, String categoryId, List<NewsDetailBean> newsList, int index) {
        Intent intent = new Intent(context, TiktokVideoDetailActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("newsListStr", GsonUtils.toJson(newsList));
        intent.putExtra("categoryId", categoryId);
        context.startActivity(intent);
    }



    private void startPlay(int position) {
        // Only the pages the pager has attached as children are searched. If none has the
        // requested position, nothing plays and currentPosition is left unchanged.
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            // Each child's tag is assumed to be a TikTokViewHolder; any other tag fails the cast.
            TikTokPagerAdapter.TikTokViewHolder tikTokViewHolder = (TikTokPagerAdapter.TikTokViewHolder) itemView.getTag();
            if (tikTokViewHolder.position == position) {
                // The shared player is released and other players are stopped before the new
                // source is set, so the previous video stops before the next one loads.
                videoView.release();
                PlayerUtils.stopOtherPlayers(videoView);
                NewsDetail mVideoBean = newsList.get(position);
                String videoUrl = "";
                // A missing ext or an empty resourceId leaves the URL empty. A resourceId ending
                // in .mp4, in any letter case, goes through VideoProxy.getProxyUrl. Anything else
                // is played as given; for example, a name ending in .m3u8 is used directly.
                if (mVideoBean.ext != null && !TextUtils.isEmpty(mVideoBean.ext.resourceId)) {
                    if (!mVideoBean.ext.resourceId.toLowerCase().endsWith(".mp4")) {
                        videoUrl = mVideoBean.ext.resourceId;
                    } else {
                        videoUrl = VideoProxy.getInstance(this).getProxyUrl(mVideoBean.ext.resourceId);
                    }
                }
                Logger.i("startPlay: position: " + position + "  url: " + videoUrl);

                Map<String, String> headers = new HashMap<>();
                Uri videoUrl_ = Uri.parse(videoUrl);
                // The referer uses only the final URL's scheme, then "://", then the host, with no
                // path or query. For a proxied URL these parts come from the proxy address.
                String referer = videoUrl_.getScheme() + "://";
                referer += videoUrl_.getHost();
                headers.put("referer", referer);

                videoView.setUrl(videoUrl, headers);
                // The controller takes the page's player component. The VideoView is inserted at
                // index 0 of the page container, so the page's other children draw over it.
                controller.addControlComponent(tikTokViewHolder.player, true);
                tikTokViewHolder.container.addView(videoView, 0);
                videoView.start();
                // Recorded only after a match, so onPageSelected and the proxy callbacks see the
                // page that is actually playing.
                currentPosition = position;
                break;
            }
        }
    }

    private void dismissPop() {
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }

    private View.OnClickListener dayNightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // When the theme preference is true, the toggle does nothing.
            boolean isLock = PreferenceUtil.getInstance().getBoolean("theme", false);
            if (isLock) {
                return;
            }
            // Flips the stored day-night flag, lets the application apply it, then restyles the
            // open popup to match.
            boolean isNigth = !PreferenceUtil.getInstance().getBoolean("isDayNight", false);
            PreferenceUtil.getInstance().putBoolean("isDayNight", isNigth);
            NyApplication.getInstance().checkDayNight();
            sharePopWindow.setDayNight(isNigth, true);
        }
    };

    /**
     * Decodes the JSON into newsList in place, and the adapter, built over this list, is notified
     * afterwards. A parse failure is printed and leaves the list unchanged.
     */
    private void loadNewsFromIntent() {
        try {
            if (getIntent().hasExtra("newsListStr")) {

                //新闻列表
                newsList.addAll((List<NewsDetail>) GsonUtils.fromJson(getIntent().getStringExtra("newsListStr"), new TypeToken<List<NewsDetail>>() {}.getType()));
                pagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initVideoView() {
        videoView = new VideoView(this);
        // Looping replays the current video until the user pages away.
        videoView.setLooping(true);

        //使用自定义的渲染View
        videoView.setRenderViewFactory(TikTokRenderViewFactory.create());

        controller = new TikTokController(this);
        videoView.setVideoController(controller);
    }

    private void initViewPager() {
        // Keeps up to four pages attached on each side of the current one, which also widens the
        // set of children startPlay can find.
        mViewPager.setOffscreenPageLimit(4);
        // Must run before loadNewsFromIntent, which calls notifyDataSetChanged on this adapter.
        pagerAdapter = new TikTokPagerAdapter(newsList);
        pagerAdapter.setListener(this);

        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            private int dragStartPosition;
            private boolean movingBackward;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // The direction changes only when the reported page differs from the page where
                // the drag began. Dragging back from page 3 reports 2, which sets movingBackward.
                if (position == dragStartPosition) {
                    return;
                }
                movingBackward = position < dragStartPosition;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // The drag start is captured when a drag begins. Every state change is then
                // reported to the proxy, with the playing position and direction: idle as a scroll
                // end, dragging or settling as active scrolling.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    dragStartPosition = mViewPager.getCurrentItem();
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    proxy.onScrollIdle(currentPosition, movingBackward);
                } else {
                    proxy.onScrollActive(currentPosition, movingBackward);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Skips the page that is already playing, so settling back onto it does not
                // restart the video.
                if (position == currentPosition) return;
                startPlay(position);
            }
        });
    }

    protected void initWindowInsets() {
        final View decor = getWindow().getDecorView();
        // applyWindowInsets handles the insets, a new inset pass is requested so the listener
        // takes effect now, and the status bar is made transparent.
        decor.setOnApplyWindowInsetsListener((v, insets) -> applyWindowInsets(v, insets));
        ViewCompat.requestApplyInsets(decor);
        final int color = ContextCompat.getColor(this, android.R.color.transparent);
        getWindow().setStatusBarColor(color);

    }

    @Override
    public void onCollectClick(int position, View ivFavorited) {
        // The animation plays before the id check, so it shows even when the item is rejected
        // below.
        FavoriteAnimHelper.playFavoriteAnimation(this, ivFavorited);

        collection = new Collection();
        collection.setId(newsList.get(position).id);
        collection.setData(HttpClient.getInstance(this).getGson().toJson(newsList.get(position)));
        // An id of 0 is treated as bad data, and only a toast is shown.
        if (collection.getId() != 0) {
            collection.setVideoOrVr("video");

            collection.setCategoryId(categoryId);
            // A numeric categoryId such as "12" becomes 12; any non-numeric value becomes 0.
            long cateId = StringUtils.isNumeric(categoryId) ? Long.valueOf(categoryId) : 0;

            // toggleCollection gets a new NewsDetail whose only field set here is categoryId,
            // along with the collect and cancel statistic codes.
            NewsDetail item = new NewsDetail();
            item.categoryId = cateId;
            CollectionHelper.toggleCollection(collection, item, StatisticalCode.collect_video, StatisticalCode.collect_cancel_video);
        } else {
            ToastUtils2.showLongToastResId(R.string.dataError);
        }
    }

    @Override
    public void onCloseClick(int position) {
        finish();
    }

    @Override
    public void onCommentClick(int position) {
        Intent intent = new Intent(this, PopupCommentActivity.class);
        // The whole item is passed to PopupCommentActivity as the newsDetail extra, and the pop
        // animations replace the default transition.
        intent.putExtra("newsDetail", newsList.get(position));
        startActivity(intent);
        overridePendingTransition(R.anim.pop_enter_anim, R.anim.pop_exit_anim);
        ShareStatistics.reportDetail(StatisticalCode.comment_video, newsList.get(position));
    }

    @Override
    public void onShareClick(int position) {
        showSharePopup(newsList.get(position));
        // Must come after showSharePopup, which creates the popup whose font and day-night row is
        // hidden here.
        sharePopWindow.llFontDaynight.setVisibility(View.GONE);
    }

    @Override
    public void onLikeClick(int position) {
        //点赞
        sendLikeHit(String.valueOf(newsList.get(position).id));
    }

    @Override
    public void onBackPressed() {
        // The VideoView handles the back press first; the activity closes only when there is no
        // view or the view does not consume the press.
        if (videoView == null || !videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowInsets();
        setContentView(R.layout.activity_tiktok_video_detail);
        ButterKnife.bind(this);
        // 读取跳转过来时传入的数据
        final Intent intent = getIntent();
        // A missing index defaults to page 0.
        final int index = intent.getIntExtra(INDEX_EXTRA, 0);
        categoryId = intent.getStringExtra("categoryId");
        subjectId = intent.getStringExtra("subjectId");
        // 初始化ViewPager
        initViewPager();
        // 初始化VideoView
        initVideoView();

        // Obtained before the list loads and before any scroll can reach the page listener that
        // uses it.
        proxy = VideoProxy.getInstance(this);
        //加载文章列表
        loadNewsFromIntent();
        // For index 0 the pager listener cannot start playback, because onPageSelected returns
        // early while currentPosition is still 0. The posted call below covers that case, as well
        // as any case where the pages were not yet attached.
        mViewPager.setCurrentItem(index);

        // start playback once the pager has laid out its pages
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                startPlay(index);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the activity ends; the pause and resume calls below follow the
        // activity's visibility.
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }
}
