/*
 * Shows a paged feed of short news items under a collapsing app bar, with pull-to-refresh,
 * load-more, a share popup and a button that plays the loaded items as audio. onCreate binds the
 * views and then calls three setup steps in order: initViews sets up the adapter and listeners,
 * initToolbar ties the toolbar colour and icons to the app bar offset, and loadNews fetches page
 * one. The refresh and load-more listeners change pageNum before each loadNews. The callback then
 * rebuilds or extends displayList, which holds the rows the adapter shows, and sourceNews, which
 * holds the raw items handed to voice playback. Only the latest request is kept in loadCall, and
 * it is cancelled on destroy.
 */
package com.ralrara.framework.new2023.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.bean.IndexNewsListBean;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.VoicePlayBean;
import com.ralrara.framework.new2023.adapter.NewsFlashMultiAdapter;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.ralrara.framework.util.NewsNavigator;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StatusBarUtils;
import com.ralrara.framework.widgit.ShareNewsPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.config.ApiEndpoints;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import com.ralrara.framework.event.EventMessage;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class NewsFlashActivity extends BaseFragmentActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.more_menu_btn)
    ImageView mMoreMenuBtn;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.date_tv)
    TextView dateTV;
    @BindView(R.id.play_btn)
    ImageView playBtn;
    @BindView(R.id.main_layout)
    LinearLayout mainLayout;

    /**
     * Created anew on every tap of the more-menu button; the field keeps only the most recent
     * popup.
     */
    private ShareNewsPopWindow sharePopWindow;


    /**
     * Holds the newest request only; each loadNews overwrites it, so onDestroy can cancel just
     * that one.
     */
    private Call loadCall;


    /**
     * One-based page being shown or fetched: refresh sets it to 1, load-more adds one, and a
     * failed later page steps it back.
     */
    int pageNum = 1;

    private NewsFlashMultiAdapter adapter;
    /**
     * Rows for the adapter, each tagged with a layout type: 0 for the first ten items, 1 for a
     * single empty divider row, 2 for the full list.
     */
    private List<NewsDetailBean> displayList = new ArrayList<NewsDetailBean>();
    /**
     * Items exactly as the server returned them, with no divider row, used as the playlist for the
     * play button.
     */
    public List<NewsDetailBean> sourceNews = new ArrayList<NewsDetailBean>();

    /**
     * Only the "socialShare" way is acted on. It shares a fixed headline, an empty summary, no
     * images and the news-flash web page, with the more-menu button as the anchor view.
     */
    private void popShareWindow() {
        sharePopWindow = new ShareNewsPopWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        sharePopWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new ShareNewsPopWindow.IShareNews() {
            @Override
            public void transferData(int type, String way) {
                if ("socialShare".equals(way)) {
                    ShareHelper shareHelper = new ShareHelper();
                    NewsDetail newsDetail = new NewsDetail();
                    newsDetail.title = "快讯";
                    newsDetail.summary = "";
                    // The shared link is a fixed page under the web base URL, not tied to any
                    // single item.
                    newsDetail.newsUrl = UrlConfig.getWebBaseUrl() + "inmail/index.html#/expressNews";
                    newsDetail.imgUrl = new ArrayList<String>();
                    shareHelper.shareNewsByType(NewsFlashActivity.this, mMoreMenuBtn, type,
                            newsDetail.newsUrl,
                            newsDetail,
                            StatistcalShareType.IMAGE_TEXT);
                }
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, NewsFlashActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the status bar is transparent before the base activity
        // sets up its window.
        StatusBarUtils.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_featured_list);

        // Must come before initViews and initToolbar, which use the bound fields straight away.
        ButterKnife.bind(this);
        initViews();
        initToolbar();
        loadNews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A request still in flight after the screen closes would otherwise call back into views
        // that are gone.
        if (loadCall != null) loadCall.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Keeps the RGB of color1 and scales only its alpha by ratio. For opaque white and ratio 0.5,
     * alpha becomes (int)(255 * 0.5) = 127 and the result is half-transparent white.
     */
    public int blendColor(int color1, float ratio) {
        int red1 = Color.red(color1);
        int green1 = Color.green(color1);
        int blue1 = Color.blue(color1);

        int blendedRed = (int) (red1);
        int blendedGreen = (int) (green1);
        int blendedBlue = (int) (blue1);

        return Color.argb((int) (Color.alpha(color1) * ratio), blendedRed, blendedGreen, blendedBlue);
    }


    /**
     * The page number and "index.json" go to getPathWithClass as a list of path parts, so each
     * page is its own static JSON resource under the quick-news path.
     */
    public void loadNews() {
        ArrayList<String> urlList = new ArrayList<>();
        urlList.add(String.valueOf(pageNum));
        urlList.add("index.json");
        // Captures the page this request is for, so a late reply can be matched against pageNum
        // when it arrives.
        final int requestPage = pageNum;
        loadCall = HttpClient.getInstance(this).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.NEWS_QUICK_PATH), IndexNewsListBean.class, urlList,
                new HttpClient.ResultCallback<IndexNewsListBean>() {
                    @Override
                    public void onSuccess(IndexNewsListBean response) {
                        // A response for a page other than the current one is outdated.
                        if (requestPage != pageNum) return;
                        if (response != null && response.getData().getContentLst() != null) {
                            // Page one rebuilds both lists. Up to ten items go in as type-0 rows,
                            // then one empty bean goes in as a type-1 row, before the full list is
                            // appended below.
                            if (pageNum == 1) {
                                displayList.clear();
                                sourceNews.clear();
                                int count = 0;
                                for (NewsDetailBean newsDetailBean : response.getData().getContentLst()) {
                                    // Caps the top block at ten. With 15 items, page one gives 10
                                    // + 1 + 15 = 26 rows.
                                    if (count == 10) break;
                                    newsDetailBean.setExtendLayoutType(0);
                                    displayList.add(newsDetailBean);
                                    count++;
                                }

                                // This bean carries no data; it only marks where the adapter draws
                                // its separating layout.
                                NewsDetailBean newsDetailBean = new NewsDetailBean();
                                newsDetailBean.setExtendLayoutType(1);
                                displayList.add(newsDetailBean);
                            }
                            List<NewsDetailBean> contentLst = response.getData().getContentLst();
                            for (NewsDetailBean newsDetailBean : contentLst) {
                                // A JSON round trip makes a separate object. Without it, setting
                                // type 2 would also change the type-0 rows built from the same
                                // beans.
                                NewsDetailBean copy = GsonUtils.fromJson(GsonUtils.toJson(newsDetailBean), NewsDetailBean.class);
                                copy.setExtendLayoutType(2);
                                displayList.add(copy);
                            }
                            // sourceNews gets the original beans, so its first ten share objects
                            // with the type-0 rows.
                            sourceNews.addAll(response.getData().getContentLst());
                            adapter.setList(displayList);
                            mSmartRefreshLayout.finishRefresh();
                            // An empty page means the feed has run out, so load-more is shut off
                            // until a refresh turns it back on.
                            if (response.getData().getContentLst().size() == 0)
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            else mSmartRefreshLayout.finishLoadMore();
                        } else {
                            mSmartRefreshLayout.finishRefresh();
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(String responseError, int code) {
                        if (requestPage != pageNum) return;
                        // Rolls back the load-more increment, so the next pull asks for the same
                        // page again. Page one is never stepped below 1.
                        if (pageNum > 1) pageNum--;
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();
                    }
                });
    }

    public void initToolbar() {
        // Pads the toolbar by the status bar height because the status bar was made transparent
        // and the content is drawn under it.
        mToolbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The ratio runs from 0 when fully expanded to 1 when fully collapsed. The toolbar
                // fades from clear to opaque white as the bar collapses.
                mToolbar.setBackgroundColor(blendColor(getResources().getColor(R.color.white), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
                // Integer division gives -1 only at full collapse. With a range of 300, an offset
                // of -300 gives -1, but -299 gives 0. Dark icons then show on white; otherwise
                // white icons show over the header.
                if ((verticalOffset / appBarLayout.getTotalScrollRange()) == -1) {
                    mToolbar.setNavigationIcon(R.mipmap.icon_back);
                    mMoreMenuBtn.setImageResource(R.mipmap.more_menu_btn_icon);
                } else {
                    mToolbar.setNavigationIcon(R.mipmap.white_back_icon);
                    mMoreMenuBtn.setImageResource(R.mipmap.white_more_menu_btn_icon);
                }
            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewsFlashActivity.this.finish();
            }
        });
    }

    public void initViews() {
        // Shows today's month and day in that pattern, followed by the Chinese weekday name with
        // its short prefix swapped for the long one.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        dateTV.setText(TimeUtils.getNowString(simpleDateFormat) + "  " + TimeUtils.getChineseWeek(new Date()).replace("周", "星期"));

        adapter = new NewsFlashMultiAdapter();
        adapter.setList(displayList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                // Load-more may have been shut off by an empty page, so a refresh turns it back on
                // before fetching again.
                mSmartRefreshLayout.setEnableLoadMore(true);
                loadNews();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances first so loadNews fetches the next page. On failure the error callback
                // steps it back.
                pageNum++;
                loadNews();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Every row type, including the empty divider row, is passed to NewsNavigator.
                NewsDetailBean newsDetailBean = (NewsDetailBean) adapter.getData().get(position);
                NewsNavigator.openNews(NewsFlashActivity.this, newsDetailBean);
            }
        });

        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback starts at the first loaded item and gets the whole raw list as its
                // queue. The event goes out on the default EventBus under the "play_voice" tag.
                if (sourceNews != null && sourceNews.size() > 0) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(new VoicePlayBean(sourceNews.get(0).getId(), sourceNews), "play_voice"));
                }
            }
        });

        mMoreMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popShareWindow();
            }
        });
    }
}
