/*
 * Shows a paged PGC news list in a pull-to-refresh RecyclerView and chooses which list to show
 * from the user's subscription state. loadData checks the network and calls loadAttentionCount. A
 * zero count or a "401" error switches to the recommend list through loadSubscribeList with a
 * logged-in or not-logged-in header, while a nonzero count loads url through loadNewsList. The
 * useNewestList flag set by that step then decides which loader refresh and load-more call, and
 * each loader keeps its own page counter. The shared AppConfig.subscribeListLoaded flag lets
 * onResume or setUserVisibleHint load once, and EventBus login and subscribe events reload.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.model.AttentionCountBean;
import com.ralrara.framework.model.PGCNewsListBean;
import com.ralrara.framework.model.VoicePlayBean;
import com.ralrara.framework.new2023.adapter.NewsMultiAdapter;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.LoginHelper;
import com.ralrara.framework.util.NewsNavigator;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.AppConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;

import com.ralrara.framework.event.EventMessage;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MySubscriptionListFragment extends Fragment{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_network)
    ImageView ivNoNetwork;
    @BindView(R.id.tv_no_network_title)
    TextView tvNoNetworkTitle;
    @BindView(R.id.tv_no_network_desc)
    TextView tvNoNetworkDesc;
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    /**
     * Holds every page shown so far, so load-more can hand the whole list to adapter.setList; a
     * first-page response replaces its contents.
     */
    List<NewsDetailBean> newsList = new ArrayList<>();
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private View rootView;
    private Handler handler;
    /**
     * Stops loadNewsList from starting a second request while one is pending; it is set before the
     * request and cleared in both callbacks, and loadSubscribeList does not use it.
     */
    private boolean isLoading;
    private PGCNewsListBean pgcNewsListBean;
    /**
     * The url-list page to request next, starting at 1; it advances only when a response has
     * items, so after pages 1 and 2 both return rows it is 3, and an empty page is asked for
     * again.
     */
    private int pageIndex = 1;
    /**
     * The same counter for the recommend list, kept apart so switching lists does not mix page
     * numbers.
     */
    private int subscribePageIndex = 1;
    private NewsMultiAdapter adapter;
    /**
     * Set from fragmentType in initListeners; true selects the attention-news URL and turns on the
     * empty-subscription message in loadNewsList.
     */
    private boolean isDynamicPgc;
    private String fragmentType = "NewestPgcFragment";
    private Call subscribeCall;
    private Call listCall;
    private Call attentionCall;
    /**
     * Set by loadAttentionCount: true when the recommend list is shown (zero subscriptions or a
     * 401), false for the url list. The refresh and load-more listeners read it.
     */
    private boolean useNewestList;
    private SkeletonScreen skeletonScreen;
    /**
     * True after any successful count response and false after a 401; load-more passes it on to
     * loadSubscribeList.
     */
    private boolean isLoggedIn;
    private String url = UrlConfig.getApiUrl(ApiEndpoints.PGC_NEWEST_PATH);
    private void initListeners() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                NewsDetailBean newsDetailBean = (NewsDetailBean) adapter.getData().get(position);
                NewsNavigator.openNews(getActivity(), newsDetailBean);
            }
        });
        // Registering voice_btn is what lets the child-click listener below receive taps on that
        // button.
        adapter.addChildClickViewIds(R.id.voice_btn);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.voice_btn:
                        List<?> data = adapter.getData();
                        // Posts a "play_voice" message carrying the tapped item's id and the
                        // adapter's full current data list.
                        EventBus.getDefault().post(new EventMessage(
                                new VoicePlayBean(((NewsDetailBean) data.get(position)).getId(), (List) data), "play_voice"));
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh resets both counters and hides the offline panel; on the recommend list
                // it re-runs the count check so the choice of list can change, otherwise it
                // reloads page 1 of url.
                pageIndex = 1;
                subscribePageIndex = 1;
                llNoNetwork.setVisibility(View.GONE);
                if (useNewestList) {
                    loadAttentionCount();
                } else {
                    loadNewsList(false);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more continues whichever list the last count check chose.
                if (useNewestList){
                    loadSubscribeList(isLoggedIn,true);
                } else {
                    loadNewsList(true);
                }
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
                // Only a scroll step larger than 40 pixels in either direction posts the message;
                // a dy of 25 posts nothing, while -60 posts "hide_voice_ohter_view".
                if (Math.abs(dy) > 40){
                    EventBus.getDefault().post(new EventMessage("", "hide_voice_ohter_view"));
                }
            }
        });

        // This must run before loadData in onCreateView, because loadNewsList reads url and
        // isDynamicPgc.
        if ("DynamicPgcFragment".equals(fragmentType)) {
            //动态pgc
            isDynamicPgc = true;
            url = UrlConfig.getApiUrl(ApiEndpoints.PGC_ATTENTION_NEWS_LIST_PATH);
        } else {
            //最新pgc
            isDynamicPgc = false;
            url = UrlConfig.getApiUrl(ApiEndpoints.PGC_NEWEST_PATH);
        }
    }

    private void initRecyclerView() {
        // Registration here pairs with the unregister in onDestroyView; onCreateView registers
        // again when it reuses the cached view.
        EventBus.getDefault().register(this);
        adapter = new NewsMultiAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Shows 10 placeholder rows of the skeleton layout over the list until a loader callback
        // calls hide.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                .angle(0)
                .color(R.color.color_f5f5f5)
                .frozen(true)
                .duration(1000)
                .count(10)
                .load(R.layout.skeleton_layout_my_subscription_list)
                .show();
    }

    /**
     * The title is stored under "mFragmentType"; "DynamicPgcFragment" selects the attention-news
     * URL and any other value selects the newest URL.
     */
    public static MySubscriptionListFragment newInstance(String title) {
        MySubscriptionListFragment fragment = new MySubscriptionListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mFragmentType", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Page name reported to StatHelper in onResume and onPause.
     */
    public String getPageName() {
        return "NewestPgcFragment_最新";
    }

    /**
     * Inflating with recyclerView as the parent but without attaching gives the header the right
     * layout params. "没登录" shows the login icon, the not-logged-in text and a visible tv_login,
     * which is recolored in debug builds. Any other text shows the no-subscription message and
     * hides tv_login, so its listener only matters in the first case.
     */
    public View createHeadView(String text) {
        View headView = getLayoutInflater().inflate(R.layout.new_item_my_subscribe_head, recyclerView, false);
        ImageView ivHead = headView.findViewById(R.id.iv_head);
        TextView tvDesc = headView.findViewById(R.id.tv_desc);
        TextView tvLogin = headView.findViewById(R.id.tv_login);
        if ("没登录".equals(text)) {
            ivHead.setImageResource(R.mipmap.icon_dl);
            tvDesc.setText(R.string.my_subscribe_no_login);
            if (CommonUtils.isDebugEnabled()) {
                tvLogin.setTextColor(getActivity().getResources().getColor(R.color.special_data_main_color));
            }
            tvLogin.setVisibility(View.VISIBLE);
        } else {
            ivHead.setImageResource(R.mipmap.icon_dy);
            tvDesc.setText(R.string.no_subscribe);
            tvLogin.setVisibility(View.GONE);
        }
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //这里点击登录，登录后，会有eventbus消息，接收到消息，重新刷新数据
                LoginHelper.startLogin();
            }
        });
        return headView;
    }

    /**
     * Entry point for every full reload. When offline it shows the offline panel and sends no
     * request, and any exception is printed and dropped.
     */
    public void loadData() {
        try {
            if (CommonUtils.isNetworkConnected(getActivity())) {
                loadAttentionCount();
            } else {
                llNoNetwork.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadNewsList(boolean isLoadMore) {
        // Returns at once while a request is pending, so a refresh or load-more made during it
        // sends nothing.
        if (isLoading) return;
        if (!isLoadMore) {
            pageIndex = 1;
        }
        // The page number is the only parameter sent.
        final ArrayList<String> params = new ArrayList<>();
        params.add(String.valueOf(pageIndex));
        isLoading = true;
        recyclerView.setVisibility(View.VISIBLE);
        if (isDynamicPgc){
            LogUtil.log("devlog", "mUrl=" + url);
        }
        // The call is kept so onDestroy can cancel it.
        listCall = HttpClient.getInstance(getActivity()).getPathWithClass(url, PGCNewsListBean.class, params, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                llNoNetwork.setVisibility(View.GONE);
                isLoading = false;
                pgcNewsListBean = (PGCNewsListBean) result;
                // A body with a data list goes through the paging path below; anything else falls
                // through to the end, where a first page shows the offline panel and a load-more
                // marks the list as having no more data.
                if (pgcNewsListBean != null && pgcNewsListBean.data != null && pgcNewsListBean.data != null) {
                    // A nonzero code shows the server message and ends the loading state. The list
                    // stays as it was.
                    if (pgcNewsListBean.code != 0) {
                        ToastUtils2.showShortToast(pgcNewsListBean.msg);
                        skeletonScreen.hide();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    List<NewsDetailBean> newItems = pgcNewsListBean.data;

                    if (newItems.size() > 0) {
                        pageIndex++;
                    }
                    if (!isLoadMore) {
                        skeletonScreen.hide();
                        newsList.clear();
                        newsList.addAll(newItems);
                        // The first page gives the adapter the response list itself while newsList
                        // holds a copy; later load-more pages switch the adapter over to newsList.
                        adapter.setList(newItems);
                        refreshLayout.finishRefresh();

                        // An empty first page on the attention list reuses the offline panel with
                        // the "立即订阅" button text, which onClick checks so it switches tab instead
                        // of retrying.
                        if (isDynamicPgc && pgcNewsListBean.data.size() == 0) {
                            llNoNetwork.setVisibility(View.VISIBLE);
                            tvNoNetworkTitle.setText("暂无订阅文章");
                            tvNoNetworkDesc.setText("您还没有任何订阅哦~");
                            tvNoNetwork.setText("立即订阅");
                        }

                    } else {
                        newsList.addAll(newItems);
                        adapter.setList(newsList);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // An empty load-more page turns off further load-more through
                        // setNoMoreData.
                        if (newItems.size() == 0) {
                            refreshLayout.setNoMoreData(true);
                        }
                    }
                    return;
                }
                if (!isLoadMore) {
                    skeletonScreen.hide();
                    llNoNetwork.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setNoMoreData(true);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                LogUtil.log("devlog", "数据异常");
            }

            @Override
            public void onError(String error, int error_code) {
                isLoading = false;
                skeletonScreen.hide();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A failed first load with nothing shown brings up the offline panel. Otherwise
                // the existing rows stay, and the rlError banner shows for 1000 ms through a
                // lazily made handler whose pending hide onDestroyView removes.
                if (!isLoadMore && adapter.getItemCount() == 0) {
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
            }
        });
    }

    /**
     * Loads the recommend list for users with no subscriptions or no login. Unlike loadNewsList it
     * has no isLoading guard and no code check. A first page sets the header at index 0 from
     * isLogin, and later pages add to newsList.
     */
    public void loadSubscribeList(boolean isLogin, boolean isLoadMore) {
        if (!isLoadMore) {
            subscribePageIndex = 1;
        }
        final ArrayList<String> params = new ArrayList<>();
        params.add(String.valueOf(subscribePageIndex));
        subscribeCall = HttpClient.getInstance(getActivity()).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.PGC_RECOMMEND_NEWS_LIST_PATH), PGCNewsListBean.class, params, new HttpClient.ResultCallback<PGCNewsListBean>() {
            @Override
            public void onSuccess(PGCNewsListBean pgcNewsListBean) {
                if (pgcNewsListBean != null && pgcNewsListBean.data != null) {
                    if (pgcNewsListBean.data.size() > 0) {
                        subscribePageIndex++;
                    }
                    List<NewsDetailBean> newItems = pgcNewsListBean.data;
                    if (!isLoadMore) {
                        skeletonScreen.hide();
                        if (isLogin) {
                            adapter.setHeaderView(createHeadView("登录"), 0);
                        } else {
                            adapter.setHeaderView(createHeadView("没登录"), 0);
                        }
                        newsList.clear();
                        newsList.addAll(newItems);
                        adapter.setList(newItems);
                        refreshLayout.finishRefresh();
                    } else {
                        newsList.addAll(newItems);
                        adapter.setList(newsList);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (newItems.size() == 0) {
                            refreshLayout.setNoMoreData(true);
                        }
                    }
                } else {
                    // A null body or null data only ends the indicators and leaves the list as it
                    // was.
                    skeletonScreen.hide();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(String error, int error_code) {
                skeletonScreen.hide();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Sends no parameters. Any success marks the user as logged in; a zero count loads the
     * recommend list with the logged-in header, and a nonzero count removes headers and loads page
     * 1 of url. A null body shows the offline panel.
     */
    public void loadAttentionCount() {
        final ArrayList<String> params = new ArrayList<>();
        attentionCall = HttpClient.getInstance(getActivity()).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.MY_ATTENTION_COUNT_PATH), AttentionCountBean.class, params, new HttpClient.ResultCallback<AttentionCountBean>() {
            @Override
            public void onSuccess(AttentionCountBean attentionCountBean) {
                isLoggedIn = true;
                if (attentionCountBean != null && attentionCountBean.data != null) {
                    if (attentionCountBean.data.attentionCount == 0) {
                        useNewestList = true;
                        //登录且订阅0个
                        loadSubscribeList(true, false);
                    } else {
                        useNewestList = false;
                        adapter.removeAllHeaderView();
                        loadNewsList(false);
                    }
                } else {
                    skeletonScreen.hide();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    llNoNetwork.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error, int error_code) {
                // The error is compared as the string "401". That case counts as not logged in and
                // loads the recommend list with the login prompt, while any other error shows the
                // offline panel.
                if ("401".equals(error)){
                    useNewestList = true;
                    isLoggedIn = false;
                    adapter.removeAllHeaderView();
                    loadSubscribeList(false, false);
                } else {
                    skeletonScreen.hide();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    llNoNetwork.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Bound to tv_no_network. The parent fragment must be a DuChuangPgcFragment, or the cast
     * throws. With the "立即订阅" text the parent switches to its first tab; otherwise this retries by
     * showing the skeleton, hiding the panel and re-running the count check.
     */
    @OnClick(R.id.tv_no_network)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_immediately_onclick:
                ((DuChuangPgcFragment) getParentFragment()).resetToFirstTab();
                break;
            case R.id.tv_no_network:
                if ("立即订阅".equals(tvNoNetwork.getText().toString())) {
                    ((DuChuangPgcFragment) getParentFragment()).resetToFirstTab();
                    break;
                }
                skeletonScreen.show();
                llNoNetwork.setVisibility(View.GONE);
                loadAttentionCount();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is rebuilt and reloaded when there is no earlier view or no list response has
        // been stored yet; otherwise the cached root is returned and only the EventBus
        // registration is restored.
        if (rootView == null || pgcNewsListBean == null) {
            rootView = inflater.inflate(R.layout.fragment_my_subscription, null);
            ButterKnife.bind(this, rootView);
            // getArguments must be non-null here, which newInstance ensures.
            fragmentType = getArguments().getString("mFragmentType");
            // Clearing the shared flag makes the next onResume or visible hint run loadData again.
            AppConfig.subscribeListLoaded = false;
            initRecyclerView();
            initListeners();
            loadData();
        } else if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request so its callback does not update this fragment after destroy.
        if (attentionCall != null) {
            attentionCall.cancel();
        }
        if (subscribeCall != null){
            subscribeCall.cancel();
        }
        if (listCall != null){
            listCall.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending rlError hide and unregisters, pairing with the registration made
        // when the view was created or reused.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // Both a login change and a subscription change trigger loadData; other message types are
        // ignored.
        if ("login_state".equals(eventMessage.getType())) {
            LogUtil.log("devlog", "login_state_msg,接受来自登录的消息");
            //登录后要刷新一次
            loadData();
        } else if ("subscribe_state_to_subscribe_list".equals(eventMessage.getType())) {//订阅状态
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatHelper.getInstance().onPageEnd(getActivity(), getPageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while the shared flag is false, then sets it, so either this method or
        // setUserVisibleHint loads, whichever runs first.
        if (!AppConfig.subscribeListLoaded) {
            AppConfig.subscribeListLoaded = true;
            llNoNetwork.setVisibility(View.GONE);
            loadData();
        }


        StatHelper.getInstance().onPageStart(getActivity(), getPageName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!AppConfig.subscribeListLoaded) {
            // The null check skips calls made before the views are bound; the flag then stays
            // false so onResume can load later.
            if (isVisibleToUser && llNoNetwork != null) {
                AppConfig.subscribeListLoaded = true;
                llNoNetwork.setVisibility(View.GONE);
                loadData();
            }
        }
    }
}
