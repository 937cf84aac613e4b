/*
 * Shows a paged, pull-to-refresh list of subject cards fetched as HotTopBean pages, either from a
 * style-card subject path when a "styleCardId" extra is given or from the news recommend list
 * otherwise. onCreate binds views, then initViews sets up the header and loading state, and
 * initList installs the adapter and listeners before starting the first refresh through loadData.
 * loadData is the only network entry point: the shared loading flag drops overlapping requests,
 * and the page field records the next page to fetch after each success. Tapping a card opens its
 * subject page in ExternalWebActivity, and the right header icon opens a share popup whose link is
 * built from the title and style card id.
 */
package com.ralrara.framework.activity.firstpage.listPage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.model.HotTopBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.Subject;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.BaseListAdapter;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.ViewHolder;
import com.ralrara.framework.widgit.ShareNewsPopWindow;
import com.umeng.socialize.UMShareAPI;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class HotTopicActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.rv_content)
    PullToLoadRecyclerView rvContent;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.main)
    RelativeLayout main;
    /**
     * Taken from the "mTitle" extra; shown in the header and reused in the share URL and in the
     * shared NewsDetail.
     */
    private String title = "";
    /**
     * Holds the last successful response; its data list is what the adapter is built with in
     * initList, before any request has returned.
     */
    private HotTopBean topBean = new HotTopBean();
    /**
     * True while a request is in flight; it is set before the request and cleared in both
     * callbacks, so loadData calls made in between return at once.
     */
    public boolean loading;
    /**
     * Next page to ask for on load-more; after a success it becomes requestPage + 1, so a refresh
     * that returns page 1 resets it to 2.
     */
    private int page = 1;
    private Context context;
    /**
     * -1 means no style card; this value picks both the list endpoint and the share URL format.
     */
    private int styleCardId = -1;
    private BaseListAdapter adapter;
    /**
     * Created lazily on the first error that keeps content on screen; its pending callbacks are
     * removed in onDestroy.
     */
    private Handler handler;
    /**
     * Replaced with a new popup on each share tap.
     */
    private ShareNewsPopWindow sharePopWindow;

    /**
     * 下载数据
     *
     * @param isLoad true 为加载更多，false 为刷新
     */
    private void loadData(boolean isLoad) {
        // Returns without stopping the refresh or load indicators, since the running request's
        // callback will stop them.
        if (loading) {
            return;
        }
        // A refresh always asks for page 1 and load-more asks for the stored page; for example,
        // after pages 1 and 2 have loaded, page is 3.
        final int requestPage = isLoad ? page : 1;
        if (!isLoad) {
            // The full-screen spinner is shown only when the list is empty; a refresh over
            // existing items relies on the pull header alone.
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        loading = true;
        List<String> list = new ArrayList<>();
        String url;
        // Path segments passed to getPathWithClass: with a style card they are [id, page,
        // "index.json"], e.g. "12", "2", "index.json"; without one they are [page, "index.json"].
        if (styleCardId != -1) {
            url = UrlConfig.getApiUrl(ApiEndpoints.SUBJECT_STYLECARD_PATH);
            list.add(String.valueOf(styleCardId));
            list.add(requestPage + "");
            list.add("index.json");
        } else {
            url = UrlConfig.getApiUrl(ApiEndpoints.NEWS_RECOMMEND_LIST_PATH);
            list.add(requestPage + "");
            list.add("index.json");
        }
        HttpClient.getInstance(this).getPathWithClass(url, HotTopBean.class, list,
            new HttpClient.ResultCallback<HotTopBean>() {
                @Override
                public void onError(String error, int code) {
                    loading = false;
                    gifLoading.setVisibility(View.GONE);
                    // A failed first page with nothing shown brings up the no-network panel, whose
                    // tv_no_network retries; otherwise the rlError banner flashes for 1000 ms over
                    // the existing items.
                    if (requestPage == 1 && adapter.getItemCount() == 0) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                    } else {
                        if (handler == null) {
                            handler = new Handler();
                        }
                        rlError.setVisibility(View.VISIBLE);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rlError.setVisibility(View.GONE);
                            }
                        }, 1000);
                    }
                    // Both are completed because either a pull-to-refresh or a load-more may have
                    // started this request.
                    rvContent.completeRefresh();
                    rvContent.completeLoad(0);
                }

                @Override
                public void onSuccess(HotTopBean data) {
                    loading = false;
                    gifLoading.setVisibility(View.GONE);
                    // A null body or list is handled like a network failure, and page is left
                    // unchanged.
                    if (data == null || data.data == null) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                        rvContent.completeRefresh();
                        rvContent.completeLoad(0);
                        return;
                    }
                    if (data != null && data.data != null) {
                        topBean = data;
                        // page advances only on success, so a failed load-more retries the same
                        // page.
                        page = requestPage + 1;
                        // A refresh replaces the data and clears the no-more state so that
                        // load-more works again.
                        if (!isLoad) {
                            adapter.refreshData(topBean.data);
                            rvContent.completeRefresh();
                            rvContent.setNoMore(false);
                            rvContent.completeLoad(0);
                        } else {
                            adapter.addData(topBean.data);
                            // completeLoad gets the count of new items; an empty page sets no-more
                            // until a later refresh clears it.
                            rvContent.completeLoad(topBean.data.size());
                            if (topBean.data.size() == 0) {
                                rvContent.setNoMore(true);
                            }
                            rvContent.completeRefresh();
                        }
                    }
                }
            });
    }

    /**
     * 初始化列表
     */
    private void initList() {
        // The adapter starts with topBean.data from construction time; later pages reach it only
        // through refreshData and addData.
        adapter = new BaseListAdapter<Subject>(this, topBean.data, R.layout.item_hot_top) {
            @Override
            protected void convert(ViewHolder holder, int position, Subject item, String tag, int type) {
                TextView txtTitle = (TextView) holder.getView(R.id.tv_title);
                txtTitle.setText(item.subjectName);

                // The image spans the screen width, and its height is derived from that width by
                // CommonUtils.scaleToNineSixteenths.
                int width = CommonUtils.getScreenWidth(NyApplication.getInstance());
                int height = CommonUtils.scaleToNineSixteenths(width);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                ImageView img = (ImageView) holder.getView(R.id.tv_img);
                img.setLayoutParams(layoutParams);
                // The image URL gets IMAGE_RESIZE_500_SUFFIX appended to the item's imgUrl.
                ImageLoaderManager.getInstance().loadPlaceholderImage(item.imgUrl + ApiEndpoints.IMAGE_RESIZE_500_SUFFIX,
                    img);
            }
        };
        rvContent.setAdapter(adapter);
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the no-network panel on every pull; the loading check means a pull made
                // during a request starts nothing new.
                llNoNetwork.setVisibility(View.GONE);
                if (!loading) {
                    loadData(false);
                }
            }
        });
        rvContent.setLoadEnable(true);
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int position) {
                if (!loading) {
                    loadData(true);
                }
            }
        });

        rvContent.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int location) {
                try {
                    // location is used directly as an index into the adapter data; any exception,
                    // such as an index out of range, is printed and the tap is ignored.
                    List<Subject> list = ((BaseListAdapter<Subject>)adapter).getData();
                    Intent intent = new Intent(context, ExternalWebActivity.class);
                    // The page URL is the base URL + SPECIAL_SUBJECT_PAGE_PREFIX + subjectId; the
                    // extras ask the web screen to show a title bar and sharing.
                    intent.putExtra("mUrl", UrlConfig.getBawUrl() + ApiEndpoints.SPECIAL_SUBJECT_PAGE_PREFIX
                        + list.get(location).subjectId);
                    intent.putExtra("isShowTitle", true);
                    intent.putExtra("isShare", true);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rvContent.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Returning true consumes the long press, so nothing else runs for it.
                return true;
            }
        });

        // Initial fetch; the adapter is normally empty here, so the spinner stays visible until
        // the callback.
        loadData(false);
    }

    private void initViews() {
        rvContent.setLayoutManager(new PTLLinearLayoutManager(1));
        // Stored for the item click handler, which builds its Intent from it.
        context = this;
        gifLoading.setVisibility(View.VISIBLE);
        gifLoading.setImageResource(R.mipmap.loading_gif_day);
        // Without extras the title stays "" and the header text is left unchanged.
        if (getIntent().getExtras() != null) {
            title = getIntent().getStringExtra("mTitle");
            tvTitle.setText(title);
        }

        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.icon_nav_more);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_topic);
        ButterKnife.bind(this);
        // Read before initList runs, so the first loadData already uses the right endpoint.
        if (getIntent().hasExtra("styleCardId")) {
            styleCardId = getIntent().getIntExtra("styleCardId", -1);
        }
        // Order matters: initViews sets the layout manager and context before initList attaches
        // the adapter and loads.
        initViews();
        initList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending runnable that hides rlError, so it does not run after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_left, R.id.tv_no_network, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // popShareWindow assigns sharePopWindow, so the field is set by the next line,
                // which hides the font and day/night row.
                popShareWindow();
                sharePopWindow.llFontDaynight.setVisibility(View.GONE);
                break;
            case R.id.tv_no_network:
                // Retry after a failure: show the spinner, hide the panel and reload from page 1.
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadData(false);
                break;
            default:
                break;
        }
    }

    /**
     * 弹出分享列表
     */
    private void popShareWindow() {
        // A new popup is built on every tap rather than reused.
        sharePopWindow = new ShareNewsPopWindow(this, null);
        sharePopWindow.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopWindow.setiShareNews(new ShareNewsPopWindow.IShareNews() {
            @Override
            public void transferData(int strId, String fontSize) {
                // The share link depends on styleCardId: with -1 it is the base URL +
                // NEWS_DETAIL_PATH + "?title=" + title; with 7 and the title "abc" it is the base
                // URL + SUBJECT_PATH + "7&title=abc".
                dismissPop();
                String url;
                if (styleCardId == -1) {
                    url = UrlConfig.getBawUrl() + ApiEndpoints.NEWS_DETAIL_PATH + "?title=" + title;
                } else {
                    url = UrlConfig.getBawUrl() + ApiEndpoints.SUBJECT_PATH + styleCardId + "&title=" + title;
                }
                NewsDetail newsDetail = new NewsDetail();
                newsDetail.title = title;
                newsDetail.newsUrl = url;
                // The shared detail carries no images, only the title and the link.
                newsDetail.imgUrl = new ArrayList<>();
                new ShareHelper().shareNewsByType(HotTopicActivity.this, ivRight, strId, url, newsDetail,
                    StatistcalShareType.LINK);
            }
        });
    }

    /**
     * 隐藏分享
     */
    private void dismissPop() {
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI as well as to the base class.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
