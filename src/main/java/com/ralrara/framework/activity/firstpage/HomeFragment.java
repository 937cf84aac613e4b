/*
 * Shows one news category as a paged list. onCreateView reads the category from the arguments, and
 * initViews wires the adapter, the skeleton placeholder and the refresh/load-more listeners, shows
 * any cached response and then requests page 1. loadData fetches one page: a refresh replaces the
 * list, the banner header and the cache entry, while a load-more appends to newsList. The loading
 * flag stops a second request from starting while one is pending, and page holds the next page to
 * ask for. EventBus messages scroll the list to the top and refresh it while the fragment is
 * visible, and onDestroyView cancels the pending call and unregisters.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragment;
import com.ralrara.framework.adapter.NewsBannerView;
import com.ralrara.framework.adapter.NewsMultiItemAdapter;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.RecommendBean;
import com.ralrara.framework.new2023.util.ShareStatistics;
import com.ralrara.framework.new2023.util.StatisticalCode;
import com.ralrara.framework.util.CacheManager;
import com.ralrara.framework.util.NewsNavigator;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.widgit.PreloadWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralrara.framework.event.EventMessage;

public class HomeFragment extends BaseFragment {
    /**
     * The pending request, kept so onDestroyView can cancel it.
     */
    private okhttp3.Call call;
    private String categoryName;
    /**
     * Set just before a request is sent and cleared in onSuccess, in onError or on cancel;
     * loadData and both refresh listeners check it so refresh and load-more never overlap.
     */
    public boolean loading;
    /**
     * Next page to request. A refresh asks for page 1, and it is set only after a response that
     * carries a list. For example, a successful refresh leaves it at 2, so the first load-more
     * asks for page 2.
     */
    public int page = 1;

    @BindView(R.id.recyclerView)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    @BindView(R.id.view_empty)
    View viewEmpty;

    /**
     * Backing list handed to the adapter; a refresh clears and refills it, and a load-more appends
     * to it and passes the whole list back to the adapter.
     */
    List<NewsDetail> newsList = new ArrayList<>();
    private NewsMultiItemAdapter adapter;
    /**
     * Category key, used both as the first request segment and as the cache key.
     */
    public String cate;

    boolean hideTip = false;
    private Context context;
    private SkeletonScreen skeleton;

    /**
     * Any refresh request from the base class reloads page 1; msg is ignored.
     */
    @Override
    public void baseFresh(String msg) {
        loadData(false);
    }

    /**
     * The bundle keys here must match the ones read back in onCreateView.
     */
    public static HomeFragment newInstance(String catoryName, String Cate, boolean hideTip) {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryName", catoryName);
        bundle.putBoolean("hideTip", hideTip);
        bundle.putString("Cate", Cate);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Retry from the no-network panel: shows the placeholder again, hides the panel and reloads
     * page 1.
     */
    @OnClick({R.id.tv_no_network})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no_network:
                skeleton.show();
                llNoNetwork.setVisibility(View.GONE);
                loadData(false);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        long startTime = System.currentTimeMillis();
        View layout = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, layout);
        // Arguments are expected to come from newInstance; initViews below needs cate and
        // categoryName already set, because it reports them and reads the cache by cate.
        cate = getArguments().getString("Cate");
        categoryName = getArguments().getString("categoryName", "");
        hideTip = getArguments().getBoolean("hideTip", false);
        initViews();
        if (NyApplication.getInstance().isStatScope) {
            /*这段代码是用来统计信息流页面加载时间*/
            /*首页第一次启动，加载首页完成埋点*/
            if (PreferenceUtil.getInstance().getBoolean("isIndexFirstLaunch", false)) {
                // Measured from a start time stored elsewhere, and the flag is cleared so only the
                // first channel built afterwards reports it.
                long index_page_load_time = System.currentTimeMillis() - PreferenceUtil.getInstance().getLong("indexPageStartTime", 0);
                StatHelper.getInstance().onEventDuration(getActivity(), "index_page_load_time", index_page_load_time);
                PreferenceUtil.getInstance().putBoolean("isIndexFirstLaunch", false);
            }
            /*频道页面加载耗时埋点*/
            long channel_page_load_time = System.currentTimeMillis() - startTime;
            StatHelper.getInstance().onEventDuration(getActivity(), "channel_page_load_time", channel_page_load_time);

        }
        // Paired with the unregister in onDestroyView, so events only reach a fragment that has a
        // live view.
        EventBus.getDefault().register(this);
        return layout;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing loading lets a recreated view start a new request.
        if (call != null) {
            call.cancel();
            loading = false;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the visible page reacts to first_page_refer: it jumps to the top, and autoRefresh
     * triggers onRefresh, which calls loadData(false).
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        String type = message.getType();
        if ("first_page_refer".equals(type)) {
            if (userVisible) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rcv.getLayoutManager();
                linearLayoutManager.scrollToPosition(0);
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatHelper.getInstance().onPageEnd(getActivity(), "RecommendFragment_推荐频道");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatHelper.getInstance().onPageStart(getActivity(), "RecommendFragment_推荐频道");
    }

    /**
     * rcv is passed only for layout parameters (attach is false), and NewsBannerView fills the
     * header from detailList.
     */
    public View createHeaderView(List<NewsDetail> detailList) {
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.header_view, rcv, false);
        new NewsBannerView(getActivity(), detailList, headerView);
        return headerView;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void initViews() {
        ShareStatistics.reportCodeWithText(StatisticalCode.browse_news_list, cate, categoryName);
        context = getActivity();
        ivEmpty.setImageResource(R.mipmap.icon_invite_no_data);
        tvTitle.setText(R.string.no_data);
        // The adapter is built over newsList, so later changes to that list and to the adapter's
        // data go together.
        adapter = new NewsMultiItemAdapter(getActivity(), newsList, true);
        // Covers rcv with 10 shimmering placeholder rows until skeleton.hide() runs in a response
        // callback.
        skeleton = Skeleton.bind(rcv)
                .adapter(adapter)
                .shimmer(true)
                .angle(0)
                .color(R.color.color_f5f5f5)
                .frozen(true)
                .duration(1000)
                .count(10)
                .load(R.layout.skeleton_layout_home)
                .show();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcv.setLayoutManager(layoutManager);
        rcv.setAdapter(adapter);
        // Opens the detail for the item at the clicked position in the adapter's own data.
        adapter.setOnItemClickListener((adapter1, view, position) -> NewsNavigator.openNewsDetail(getActivity(), (NewsDetail) adapter1.getData().get(position)));
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            view.getId();
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!loading) {
                    loadData(false);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!loading) {
                    loadData(true);
                }
            }
        });
        rcv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView rcv, int dx, int dy) {
                super.onScrolled(rcv, dx, dy);
                // A single scroll step larger than 40 px in either direction posts
                // hide_voice_ohter_view.
                if (Math.abs(dy) > 40) {
                    EventBus.getDefault().post(new EventMessage("", "hide_voice_ohter_view"));
                }
                if (userVisible) {
                    LinearLayoutManager manager1 = (LinearLayoutManager) rcv.getLayoutManager();
                    int firstPosition = manager1.findFirstVisibleItemPosition();
                    int lastPosition = manager1.findLastVisibleItemPosition();
                    for (int i = firstPosition; i < lastPosition; i++) {
                    }
                }
            }
        });

        // Cached content is shown at once, and the network refresh that follows replaces it.
        loadCachedData();
        loadData(false);
    }

    /**
     * Updated by setUserVisibleHint; onEvent and the scroll listener act only while it is true.
     */
    private boolean userVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    /**
     * b true means load more from page; false means reload page 1.
     */
    public void loadData(boolean b) {
        if (loading) return;
        // Fixed before the call so the callback sets page from the page that was actually asked
        // for, e.g. a load-more at page 3 leaves page at 4.
        final int requestPage = b ? page : 1;
        if (!b) {
            // The placeholder appears only when nothing is listed, so cached items stay visible
            // during a refresh.
            if (adapter.getItemCount() == 0) {
                skeleton.show();
            }
            ShareStatistics.reportCodeWithText(StatisticalCode.browse_news_list_reference, cate, categoryName);
        } else {
            ShareStatistics.reportCodeWithText(StatisticalCode.browse_news_list_more, cate, categoryName);
        }
        // Handed to getPathWithClass in this order: category, page number, then index.json.
        List<String> list = new ArrayList<>();
        String path = UrlConfig.getApiUrl(ApiEndpoints.NEWS_V2_LIST_PATH);
        list.add(cate);
        list.add(requestPage + "");
        list.add("index.json");
        loading = true;
        call = HttpClient.getInstance(getActivity()).getPathWithClass(path, RecommendBean.class, list, new HttpClient.ResultCallback<RecommendBean>() {
            @Override
            public void onError(String msg, int requestCode) {
                // Ends both the refresh and the load-more animation, whichever one started this
                // request.
                skeleton.hide();
                llNoNetwork.setVisibility(View.VISIBLE);
                loading = false;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(RecommendBean recommendBean) {
                loading = false;
                if (recommendBean != null) {
                    if (recommendBean.data != null && recommendBean.data.arr != null) {
                        List<NewsDetail> arr = recommendBean.data.arr;
                        // Advanced only when the response carries a list, even an empty one.
                        page = requestPage + 1;
                        if (!b) {
                            skeleton.hide();//SkeletonScreen隐藏
                            // Only refresh responses are cached, as the full response JSON under
                            // cate, so loadCachedData restores page 1.
                            CacheManager.getInstance().put(cate, HttpClient.getInstance(NyApplication.getInstance()).getGson().toJson(recommendBean));
                            adapter.getData();
                            if (arr.size() == 0) {
                                viewEmpty.setVisibility(View.VISIBLE);
                            } else {
                                viewEmpty.setVisibility(View.GONE);
                            }
                            List<NewsDetail> first = recommendBean.data.first;
                            /*banner数据*/
                            if (first != null && first.size() > 0) {
                                adapter.removeAllHeaderView();
                                View headerView = createHeaderView(first);
                                adapter.addHeaderView(headerView);
                            }
                            newsList.clear();
                            newsList.addAll(arr);
                            adapter.setList(arr);
                            refreshLayout.finishRefresh();
                        } else {
                            // Before appending, clears the history of the preloaded web view.
                            PreloadWebView.getInstance().clearHistory(PreloadWebView.getInstance().getWebView(context));
                            newsList.addAll(arr);
                            adapter.setList(newsList);
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            // An empty page ends paging for good; page has still been advanced.
                            if (arr.size() == 0) {
                                refreshLayout.setNoMoreData(true);
                            }

                        }
                        // Skips the fallback below, which runs only when the response or its list
                        // is null.
                        return;
                    }
                }
                // With no usable list, the empty view depends on whether anything is already
                // listed.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                if (newsList.size() == 0) {
                    viewEmpty.setVisibility(View.VISIBLE);
                } else {
                    viewEmpty.setVisibility(View.GONE);
                }

            }
        });
    }

    /*读取缓存的数据*/
    public void loadCachedData() {
        //缓存的历史数据

        if (FirstPageState.current != null) {
            // When FirstPageState.current is set, the cache is not read at all.
            return;
        }
        // An empty string means there is no cached entry for this category.
        String data = CacheManager.getInstance().get(cate, "");
        if (!"".equals(data)) {
            RecommendBean recommendBean = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(data, RecommendBean.class);
            if (recommendBean != null) {
                // A cached response whose list is empty or null shows nothing.
                if (recommendBean.data.arr == null || recommendBean.data.arr.size() == 0) {
                    if (cate.equals(FirstNewFragment.currentCategory)) {
                    }

                } else {
                    // This path adds the header even if first is null or empty; a later refresh
                    // with banner data removes it before adding its own.
                    View headerView = createHeaderView(recommendBean.data.first);
                    adapter.addHeaderView(headerView);
                    adapter.setList(recommendBean.data.arr);
                }
            }
        }
    }


}
