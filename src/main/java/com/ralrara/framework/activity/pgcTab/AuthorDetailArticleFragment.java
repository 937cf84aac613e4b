/*
 * Shows one author's article list, paged from a URL built from pgcId and categoryId, with
 * pull-to-refresh and load-more. newInstance stores the two ids in the arguments, and onCreateView
 * reads them back and sets up the list. It then sets up the refresh layout, which also starts the
 * first load. Every load goes through loadArticles: the requesting flag drops calls while one is
 * in flight, page holds the next page for load-more, and articles keeps what is shown so load-more
 * can append. Each result toggles the loading gif, the no-network panel, the empty-state panel or
 * a one-second error banner. Item taps open the article, and voice taps and large scrolls post
 * EventBus messages.
 */
package com.ralrara.framework.activity.pgcTab;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.model.PGCNewsListBean;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.model.VoicePlayBean;
import com.ralrara.framework.new2023.adapter.NewsMultiAdapter;
import com.ralrara.framework.new2023.util.ShareStatistics;
import com.ralrara.framework.new2023.util.StatisticalCode;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.NewsNavigator;
import com.ralrara.framework.util.ToastUtils2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

import com.ralrara.framework.event.EventMessage;

/**
 * Description: 作者详情文章列表
 * <p>
 */
public class AuthorDetailArticleFragment extends Fragment {

    /**
     * Full-page panel shown when a first-page load fails and the list is empty; its tv_no_network
     * button retries from page 1.
     */
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.iv_no_network)
    ImageView ivNoNetwork;
    @BindView(R.id.tv_no_network_title)
    TextView tvNoNetworkTitle;
    @BindView(R.id.tv_no_network_desc)
    TextView tvNoNetworkDesc;
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    /**
     * Banner shown for 1000 ms when a request fails while items are already listed or during
     * load-more.
     */
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    public interface SubscribeCallback {
        void onSubscribe(SubscribeBean subscribeBean, String pgcNickName);
    }

    private NewsMultiAdapter articleAdapter;
    private SubscribeBean subscribeBean;
    /**
     * requestCall is replaced by each loadArticles call; onDestroy cancels both calls when they
     * are non-null.
     */
    private Call pendingCall, requestCall;
    /**
     * requesting is set just before a request starts and cleared in every callback path, so it
     * blocks overlapping loads.
     */
    private boolean requesting, subscribed;
    /**
     * Created on the first error banner and reused; onDestroy removes its pending hide task.
     */
    private Handler errorHandler;
    private long pgcId;
    private int categoryId;
    /**
     * Next page for load-more, advanced only after a response with non-null data and code 0.
     * Example: page 1 succeeds so page becomes 2; load-more asks for 2 and, on success, page
     * becomes 3.
     */
    private int page = 1;

    @BindView(R.id.iv_tv_no_data)
    ImageView ivTvNoData;
    @BindView(R.id.tv_no_data_title)
    TextView tvNoDataTitle;
    @BindView(R.id.tv_no_data_desc)
    TextView tvNoDataDesc;
    @BindView(R.id.tv_immediately_onclick)
    TextView tvImmediatelyOnclick;
    @BindView(R.id.rl_no_records)
    RelativeLayout rlNoRecords;

    /**
     * Refresh clears and refills this list; load-more appends to it and hands the whole list to
     * the adapter.
     */
    private List<NewsDetailBean> articles = new ArrayList<>();

    /**
     * The ids go into the arguments bundle, and onCreateView reads them with a default of 0.
     */
    public static AuthorDetailArticleFragment newInstance(long pgcId, int categoryId) {
        AuthorDetailArticleFragment fragment = new AuthorDetailArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("pgcId", pgcId);
        bundle.putInt("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptl_recyclerview_layout, null);
        ButterKnife.bind(this, view);
        // Needs non-null arguments, so the fragment must be created through newInstance.
        Bundle arguments = getArguments();
        pgcId = arguments.getLong("pgcId", 0);
        categoryId = arguments.getInt("categoryId", 0);
        // The list is set up before the refresh layout because initRefreshLayout starts the first
        // load, and its callbacks use articleAdapter.
        initRecyclerView();
        initRefreshLayout();
        ShareStatistics.reportCodeWithText(StatisticalCode.browse_pgc_list, "", "订阅库页面");

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding requests and drops the delayed banner-hide task when the fragment is
        // destroyed.
        if (pendingCall != null) pendingCall.cancel();
        if (requestCall != null) requestCall.cancel();
        if (errorHandler != null) errorHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initRecyclerView() {
        articleAdapter = new NewsMultiAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(articleAdapter);
        articleAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter data, which is cast to NewsDetailBean.
            NewsDetailBean bean = (NewsDetailBean) adapter.getData().get(position);
            NewsNavigator.openNews(getActivity(),bean);
        });
        articleAdapter.addChildClickViewIds(R.id.voice_btn);

        articleAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.voice_btn) {
                List data = adapter.getData();
                // The play_voice event carries the tapped item's id together with the whole
                // adapter list.
                EventBus.getDefault().post(new EventMessage(new VoicePlayBean(((NewsDetailBean) data.get(position)).getId(), data), "play_voice"));
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a scroll step of more than 40 px in either direction posts the hide event.
                // Example: dy=25 posts nothing; dy=-50 posts.
                if (Math.abs(dy) > 40) {
                    EventBus.getDefault().post(new EventMessage("", "hide_voice_ohter_view"));
                }
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh hides the no-network panel and reloads from page 1 (more=false).
                llNoNetwork.setVisibility(View.GONE);
                loadArticles(false);
                ShareStatistics.reportCodeWithText(StatisticalCode.browse_pgc_list_reference, "", "订阅库页面");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more requests the current value of page.
                loadArticles(true);
                ShareStatistics.reportCodeWithText(StatisticalCode.browse_pgc_list_more, "", "订阅库页面");
            }
        });

        // The loading gif is shown before the first request and hidden in both success and error
        // callbacks.
        gifLoading.setVisibility(View.VISIBLE);
        gifLoading.setImageResource(R.mipmap.loading_gif_day);
        loadArticles(false);
    }

    @OnClick({R.id.tv_no_network, R.id.tv_immediately_onclick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                // loadArticles(false) always requests page 1. If that request fails, page stays 1,
                // so the next load-more also asks for page 1.
                page = 1;
                loadArticles(false);
                break;
            case R.id.tv_immediately_onclick:
                // The empty-state retry also hides the empty-state panel before reloading.
                rlNoRecords.setVisibility(View.GONE);
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                page = 1;
                loadArticles(false);
                break;
        }
    }

    /**
     * Requests one page and updates the list and panels from the result. more=true appends the
     * page stored in page; more=false replaces the list with page 1.
     */
    public void loadArticles(final boolean more) {
        // While a request is in flight, any further call returns without doing anything.
        if (requesting) return;

        final int requestPage = more ? page : 1;

        final String url = UrlConfig.getApiUrl(ApiEndpoints.PGC_PATH);
        ArrayList<String> params = new ArrayList<>();
        // Example: pgcId 42, requestPage 3 and categoryId 7 give base/42/news/lst/3?categoryId=7.
        String requestUrl = url + "/" + pgcId + "/news/lst/" + requestPage + "?categoryId=" + categoryId;
        // Set before the call is issued so a second call made meanwhile is rejected.
        requesting = true;

        requestCall = HttpClient.getInstance(getActivity()).getPathWithClass(requestUrl, PGCNewsListBean.class, params,
                new HttpClient.ResultCallback<PGCNewsListBean>() {

                    @Override
                    public void onError(String errorMsg, int statusCode) {
                        LogUtil.log("desaco", "PGC作者详情列表List,onReqFailed errorMsg=" + errorMsg);
                        requesting = false;
                        gifLoading.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A failed first-page load with an empty adapter shows the full no-network
                        // panel. Any other failure, such as a load-more while 20 items are shown,
                        // flashes the error banner.
                        if (!more && articleAdapter.getItemCount() == 0) {
                            llNoNetwork.setVisibility(View.VISIBLE);
                        } else {
                            if (errorHandler == null) errorHandler = new Handler();
                            rlError.setVisibility(View.VISIBLE);
                            errorHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rlError.setVisibility(View.GONE);
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onSuccess(PGCNewsListBean result) {
                        LogUtil.log("desaco", "PGC作者详情列表List,onReqSuccess result=" + result.toString());
                        llNoNetwork.setVisibility(View.GONE);
                        gifLoading.setVisibility(View.GONE);
                        requesting = false;
                        List<NewsDetailBean> newsList = result.data;
                        // Null data is checked before the response code. On refresh it shows the
                        // no-network panel; on load-more it only stops the spinners. page is not
                        // advanced.
                        if (newsList == null) {
                            if (!more) {
                                llNoNetwork.setVisibility(View.VISIBLE);
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        // A non-zero code shows the server's msg as a toast and leaves page and
                        // the list unchanged.
                        if (result.code != 0) {
                            ToastUtils2.showShortToast(result.msg);
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            return;
                        }
                        // The next page is derived from the page that was actually requested, not
                        // from the current value of page.
                        page = requestPage + 1;
                        final List<NewsDetailBean> articles = result.data;
                        if (more) {
                            // Appends to the kept list, then gives the adapter the full combined
                            // list.
                            AuthorDetailArticleFragment.this.articles.addAll(articles);
                            articleAdapter.setList(AuthorDetailArticleFragment.this.articles);
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            // An empty load-more page marks the end of data. page has already been
                            // advanced at this point.
                            if (result.data.size() == 0) {
                                refreshLayout.setNoMoreData(true);
                            }
                        } else {
                            // An empty first page shows the empty-state panel with a reload
                            // button; otherwise that panel is hidden.
                            if (articles.size() == 0) {
                                ivTvNoData.setImageResource(R.mipmap.icon_no_data);
                                rlNoRecords.setVisibility(View.VISIBLE);
                                tvNoDataTitle.setText("暂无数据");
                                tvNoDataDesc.setVisibility(View.GONE);
                                tvImmediatelyOnclick.setText("重新加载");
                            } else {
                                rlNoRecords.setVisibility(View.GONE);
                            }
                            // The kept list is reset to this page so that later load-more calls
                            // append to it.
                            AuthorDetailArticleFragment.this.articles.clear();
                            AuthorDetailArticleFragment.this.articles.addAll(articles);
                            articleAdapter.setNewInstance(articles);
                            refreshLayout.finishRefresh();
                        }
                    }
                });

    }


}
