/*
 * Shows one channel's paged news list in a pull-to-refresh RecyclerView, with an optional banner
 * carousel and a row of sub-channels added as adapter header views. onCreateView reads the channel
 * argument, wires the adapter and listeners in initViews, then fetches the first page. Refresh
 * resets pageIndex to 1 and load-more increments it before calling loadNewsList, whose callback
 * appends to newsList and rebuilds the headers from a first page's banners. The fields pageIndex,
 * newsList, bannerList and call are shared between the listeners and the request callback.
 * Voice-button taps and large scrolls are broadcast over EventBus, which the fragment subscribes
 * to from onCreate until onDestroy.
 */
package com.ralrara.framework.new2023.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.activity.base.BasePermissionFragment;
import com.ralrara.framework.bean.IndexNewsListBean;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.model.ChannelResponse;
import com.ralrara.framework.model.VoicePlayBean;
import com.ralrara.framework.new2023.activity.SecondColumnNewsListActivity;
import com.ralrara.framework.new2023.adapter.ChannelAdapter;
import com.ralrara.framework.new2023.adapter.ImageBannerAdapter;
import com.ralrara.framework.new2023.adapter.NewsMultiAdapter;
import com.ralrara.framework.new2023.util.ShareStatistics;
import com.ralrara.framework.new2023.util.StatisticalCode;
import com.ralrara.framework.util.NewsNavigator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;

import com.ralrara.framework.event.EventMessage;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 频道
 */
public class NewsListFragment extends BasePermissionFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * One-based page number sent with the request. Refresh sets it to 1, load-more raises it
     * before the request, and a failed request lowers it again.
     */
    int pageIndex = 1;
    Banner banner;
    /**
     * Taken from the "channel" argument and stays null if none was given. loadNewsList reads its
     * category id without a check, so it must be set before any load.
     */
    ChannelResponse.Channel channel;
    private NewsMultiAdapter newsAdapter;
    /**
     * Items from all loaded pages. It is cleared only when a first page succeeds, and it is handed
     * to the adapter after every successful load.
     */
    private List<NewsDetailBean> newsList = new ArrayList<>();
    /**
     * Banners from the most recent first page that contained any. A first page with no banners
     * leaves the previous ones in place.
     */
    private List<NewsDetailBean> bannerList = new ArrayList<>();
    private Call call;

    /**
     * Putting the channel in the arguments Bundle lets it come back when the system recreates the
     * fragment.
     */
    public static NewsListFragment newInstance(ChannelResponse.Channel channel) {
        Bundle args = new Bundle();
        args.putParcelable("channel", channel);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_list, null);
        ButterKnife.bind(this, rootView);
        if (null != getArguments() && null != getArguments().getParcelable("channel")) {
            channel = getArguments().getParcelable("channel");
        }
        initViews();
        if (channel != null) {
            ShareStatistics.reportCodeWithText(StatisticalCode.browse_news_list, channel.getCategoryId() + "", channel.getCategoryName());
        }
        loadNewsList();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != call) {
            call.cancel();
        }
    }

    @Subscribe
    public void onEvent(EventMessage event) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Headers are normally attached only when a first page brings banners. This lets the
        // sub-channel row appear on resume even if that response has not arrived or had no
        // banners.
        if (!newsAdapter.hasHeaderLayout()) {
            refreshHeaderViews();
        }
    }

    public void loadNewsList() {
        // Values for the list endpoint, in order: category id, page, then "index.json". For
        // example, category 12, page 3 gives "12", "3", "index.json".
        ArrayList<String> params = new ArrayList();
        params.add(String.valueOf(channel.getCategoryId()));
        params.add(String.valueOf(pageIndex));
        params.add("index.json");
        call = HttpClient.getInstance(getActivity()).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.NEWS_V2_LIST_PATH), IndexNewsListBean.class, params, new HttpClient.ResultCallback<IndexNewsListBean>() {
            @Override
            public void onError(String errorMsg, int code) {
                // Undoes the increment made by load-more. For example, 2 becomes 3 for a
                // load-more, and a failure returns it to 2, so the next load-more asks for page 3
                // again. A failed refresh stays at 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                // Both finish calls run because the callback cannot tell whether a refresh or a
                // load-more started the request.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(IndexNewsListBean indexNewsListBean) {
                if (indexNewsListBean != null && indexNewsListBean.getData() != null && indexNewsListBean.getData().getContentLst() != null) {
                    // A first page replaces the list instead of appending to it. Banners and
                    // headers are rebuilt only when the page has at least one banner.
                    if (pageIndex == 1) {
                        newsList.clear();
                        if (indexNewsListBean.getData() != null && indexNewsListBean.getData().getBannerLst() != null && indexNewsListBean.getData().getBannerLst().size() > 0) {
                            bannerList.clear();
                            bannerList.addAll(indexNewsListBean.getData().getBannerLst());
                            refreshHeaderViews();
                        }
                    }
                    newsList.addAll(indexNewsListBean.getData().getContentLst());
                    newsAdapter.setList(newsList);
                    mSmartRefreshLayout.finishRefresh();
                    // An empty page marks the end of the list and blocks load-more until a refresh
                    // re-enables it.
                    if (indexNewsListBean.getData().getContentLst().size() == 0) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mSmartRefreshLayout.finishLoadMore();
                    }
                } else {
                    // A response without data or without a content list is treated as the end of
                    // the list.
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    /**
     * 初始化banner
     */
    public View createBannerView() {
        // Returning null tells refreshHeaderViews to skip the banner header.
        if (bannerList == null || bannerList.size() == 0) {
            return null;
        }
        // The RecyclerView is passed only for layout params; the adapter attaches the view later
        // as a header.
        View headView = getLayoutInflater().inflate(R.layout.news_list_banner_item_layout, mRecyclerView, false);
        banner = headView.findViewById(R.id.banner);
        ImageBannerAdapter bannerAdapter = new ImageBannerAdapter(bannerList);
        banner.setAdapter(bannerAdapter);
        banner.setIndicator(new CircleIndicator(getActivity()));
        banner.setIndicatorGravity(1);
        banner.setIndicatorNormalColorRes(R.color.color_eee);
        banner.setIndicatorSelectedColorRes(R.color.color_E72410);
        // Auto-looping is turned on only when there is more than one banner.
        if (bannerList.size() > 1) {
            banner.isAutoLoop(true);
        } else {
            banner.isAutoLoop(false);
        }

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The click data is an element of bannerList, so the cast to NewsDetailBean
                // matches what the banner adapter was given.
                NewsNavigator.openNews(getActivity(), (NewsDetailBean) data);
            }
        });
        // Ties the carousel's playback to this fragment's lifecycle.
        banner.addBannerLifecycleObserver(this);
        return headView;
    }

    public void refreshHeaderViews() {
        // Both views are built before the old headers are removed. Clearing first stops repeat
        // calls from stacking duplicates, and the banner is always added above the sub-channel
        // row.
        View bannerView = createBannerView();
        View secondColumnView = createSecondColumnView();
        newsAdapter.removeAllHeaderView();
        if (bannerView != null) {
            newsAdapter.addHeaderView(bannerView);
        }
        if (secondColumnView != null) {
            newsAdapter.addHeaderView(secondColumnView);
        }
    }

    /**
     * 二级分类
     */
    public View createSecondColumnView() {
        // Returns null when the channel has no children, so no sub-channel row is shown.
        if (channel == null || channel.getChilds() == null || channel.getChilds().size() <= 0) {
            return null;
        }
        View secondColumnHeadView = getLayoutInflater().inflate(R.layout.second_column_list_layout, mRecyclerView, false);
        RecyclerView secondColumnList = secondColumnHeadView.findViewById(R.id.recyclerView);

        BaseQuickAdapter<ChannelResponse.Channel, BaseViewHolder> mAdapter = new ChannelAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        secondColumnList.setLayoutManager(manager);
        secondColumnList.setAdapter(mAdapter);
        mAdapter.setList(channel.getChilds());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                //二级频道新闻列表
                SecondColumnNewsListActivity.start(getActivity(), (ChannelResponse.Channel) adapter.getData().get(position));
            }
        });
        return secondColumnHeadView;
    }

    /**
     * 初始化列表及监听
     */
    public void initViews() {
        newsAdapter = new NewsMultiAdapter();
        // The adapter starts out with the same, still empty, newsList that the loads later fill.
        newsAdapter.setList(newsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(newsAdapter);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                // Re-enables load-more, which a previous end-of-list result may have turned off.
                mSmartRefreshLayout.setEnableLoadMore(true);
                loadNewsList();
                if (channel != null) {
                    ShareStatistics.reportCodeWithText(StatisticalCode.browse_news_list_reference, channel.getCategoryId() + "", channel.getCategoryName());
                }
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page. The error callback reverts this increment if the request
                // fails.
                pageIndex++;
                loadNewsList();
                if (channel != null) {
                    ShareStatistics.reportCodeWithText(StatisticalCode.browse_news_list_more, channel.getCategoryId() + "", channel.getCategoryName());
                }
            }
        });
        newsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                NewsDetailBean itemObj = (NewsDetailBean) adapter.getData().get(position);
                NewsNavigator.openNews(getActivity(), itemObj);
            }
        });
        // Registering the id is what makes taps on the voice button reach the child-click listener
        // below.
        newsAdapter.addChildClickViewIds(R.id.voice_btn);
        newsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.voice_btn) {
                    List dataList = adapter.getData();
                    NewsDetailBean detailBean = (NewsDetailBean) dataList.get(position);
                    // Sends the tapped item's id together with the whole adapter list, tagged
                    // "play_voice".
                    EventBus.getDefault().post(new EventMessage(new VoicePlayBean(detailBean.getId(), dataList), "play_voice"));
                }
            }
        });
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A vertical move of more than 40 pixels in a single callback, in either
                // direction, posts the hide event; smaller moves post nothing.
                if (Math.abs(dy) > 40) {
                    EventBus.getDefault().post(new EventMessage("", "hide_voice_ohter_view"));
                }
            }
        });
    }
}
