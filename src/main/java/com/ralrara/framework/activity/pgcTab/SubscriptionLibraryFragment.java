/*
 * Shows a paged list of authors that the user can subscribe to, open, refresh and extend.
 * onCreateView inflates and binds the layout. On a fresh hierarchy it runs initViews, which sets
 * up the adapter, skeleton, pull listeners and item callbacks, and then initData, which registers
 * for EventBus and loads page 1. loadSubscribeList fetches one page per request: it replaces the
 * rows on a full load and appends them on load-more. subscribe and unsubscribe post to per-author
 * follow and unfollow endpoints, then rewrite the item's attention flag from the response.
 * EventBus messages toggle an item by id or reload after login, and onDestroy cancels pending
 * requests and delayed posts.
 */
package com.ralrara.framework.activity.pgcTab;

import android.content.Intent;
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
import butterknife.Unbinder;

import app.config.ApiEndpoints;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.activity.mine.integral.IntegralEarnRequest;
import com.ralrara.framework.adapter.PgcAuthorAdapter;
import com.ralrara.framework.adapter.SubscribeAuthorAdapter;
import com.ralrara.framework.enums.TaskEnum;
import com.ralrara.framework.model.SubscibeUnscribeBean;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.model.SubscribeListBean;
import com.ralrara.framework.new2023.util.ShareStatistics;
import com.ralrara.framework.new2023.util.StatisticalCode;
import com.ralrara.framework.util.AppConfig;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.ToastUtils2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.ralrara.framework.event.EventMessage;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

public class SubscriptionLibraryFragment extends Fragment {

    /**
     * Kept across view recreation: once a list response has arrived, onCreateView returns this
     * same hierarchy instead of inflating a new one, and the delayed hides look views up in it.
     */
    private View rootView;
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
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Next page number to request. A full reload resets it to 1 first, and it advances only when a
     * page comes back with at least one item.
     */
    private int page=1;
    private PgcAuthorAdapter adapter;
    /**
     * Set before a list request and cleared in both callbacks, so a refresh, load-more or retry
     * made while a request is pending is ignored.
     */
    private  boolean loadingList;
    /**
     * Last list response; while it is still null, onCreateView inflates and initializes a new
     * hierarchy.
     */
    private SubscribeListBean listBean;
    private Call listCall;
    private Call subscribeCall;
    private Call unsubscribeCall;
    /**
     * The subscribe and unsubscribe guards are separate, so one of each kind may be in flight at
     * once, but never two of the same kind.
     */
    private boolean subscribing;
    private boolean unsubscribing;
    private SkeletonScreen skeletonScreen;
    private ArrayList<SubscribeBean> subscribeList = new ArrayList<>();
      //记录点击列表中的某一个item
    private int selectedPosition=-1;
    private Handler handler;
    /**
     * Bean most recently passed to subscribe or unsubscribe, or clicked; the success callbacks
     * update this field and use its id, not the bean the request was started with.
     */
    private SubscribeBean selectedBean;

    /**
     * Hides the loading gif 500 ms after a response. The handler is created on first use and
     * shared with the error banner; pending posts are cleared in onDestroy. Both hides look the
     * view up in rootView, which outlives the unbind in onDestroyView, so a hide that fires while
     * the view is away neither crashes nor is lost when the view comes back.
     */
    private void hideLoadingDelayed() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rootView.findViewById(R.id.gif_loading).setVisibility(View.GONE);
            }
        }, 500);
    }

    private void initViews() {

        adapter=new PgcAuthorAdapter(getActivity(),subscribeList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        // Ten shimmering placeholder rows cover the list until a successful full load or any error
        // hides them; the retry button shows them again.
        skeletonScreen = Skeleton.bind(recyclerView)
                .adapter(adapter)
                .shimmer(true)
                .angle(0)
                .color(R.color.color_f5f5f5)
                .frozen(true)
                .duration(1000)
                .count(10)
                .load(R.layout.skeleton_layout_subscription_library)
                .show();

        // Pull-to-refresh restarts from page 1 so the response replaces the rows.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=1;
                loadSubscribeList(false);
                ShareStatistics.reportCodeWithText(StatisticalCode.browse_pgc_list_reference,"","订阅库页面");
            }
        });
        // Load-more keeps the page counter, which already points one past the last non-empty page
        // received.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadSubscribeList(true);
                ShareStatistics.reportCodeWithText(StatisticalCode.browse_pgc_list_more,"","订阅库页面");
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //隐藏新闻列表页声音播放条
                if (Math.abs(dy)>40){
                    EventBus.getDefault().post(new EventMessage("", "hide_voice_ohter_view"));
                }
            }
        });

          //item子view点击事件 adapter设置监听
        adapter.setOnAuthorClickListener(new SubscribeAuthorAdapter.OnSubscribeClickListener() {
            @Override
            public void onItemAction(SubscribeBean bean, String type, int position) {
                 //点击订阅按钮
                if ("btClick".equals(type)){

                    selectedBean=bean;
                    selectedPosition=position;
                    //未登录则去登陆
                    if (!HttpClient.getInstance(getActivity()).hasToken()) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("from_click","subscribe_bt_click");
                        getActivity().startActivityForResult(intent,200);
                    } else {
                        AppConfig.hasPendingSubscribe=false;
                        //已登录
                        if (bean.attention){
                            //已登录后直接进行取消订阅操作
                            gifLoading.setVisibility(View.VISIBLE);
                            unsubscribe(bean,position);
                        }else {
                            //已登录后直接进行订阅操作
                            gifLoading.setVisibility(View.VISIBLE);
                            subscribe(bean,position);
                        }
                    }
                    //点击item进行页面跳转
                }else if ("itemClick".equals(type)){
                    // Opens the detail screen with the author's fields as extras; a null bean only
                    // shows a toast.
                    if (bean!=null){
                        Intent intent = new Intent();
                        intent.putExtra("pgcId", bean.id);//id
                        intent.putExtra("attention",bean.attention);//是否订阅
                        intent.putExtra("pgcName",bean.fullname);
                        intent.putExtra("pgcDesc",bean.signature);//简介
                        intent.putExtra("pgcHeadImg",bean.avatar);//头像
                        intent.putExtra("pgcBackgRround",bean.bgImg);//topBg
                        intent.putExtra("style",bean.style);
                        intent.setClass(getActivity(), PgcDetailActivity.class);
                        getActivity().startActivity(intent);
                    }else {
                        ToastUtils2.showShortToast("数据异常，请稍候再试！");
                    }
                }
            }
        });
    }

    public static SubscriptionLibraryFragment newInstance(String param1) {
        SubscriptionLibraryFragment fragment = new SubscriptionLibraryFragment();
        return fragment;
    }

    /**
     * Must run after initViews, since it uses the bound gifLoading and the adapter, skeleton and
     * refresh layout that loadSubscribeList touches. Setting the shared flag to true means
     * onResume will not reload until other code clears it. Registration is guarded because a
     * re-inflation calls this method again.
     */
    public void initData() {
          //这就是个初始化开关，判断是否需要刷新订阅库页面
        AppConfig.libraryNeedsRefresh=true;
          //订阅
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        gifLoading.setImageResource(R.mipmap.loading_gif_day);
        loadSubscribeList(false);
        ShareStatistics.reportCodeWithText(StatisticalCode.browse_pgc_list,"","订阅库页面");
    }

    /**
     *  初始化recycleview数据
     * @param loadMore 是否为加载更多
     */
    public void loadSubscribeList(final boolean loadMore){
        //防止重复加载
        if (loadingList){
            return;
        }
        // The page number goes as the only element of the path parameter list.
        ArrayList<String> param = new ArrayList<>();
        param.add(page+"");
        loadingList=true;
        listCall = HttpClient.getInstance(getActivity()).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.PGC_LIST_PATH), SubscribeListBean.class, param, new HttpClient.ResultCallback<SubscribeListBean>() {
            @Override
            public void onError(String errorMsg, int errorCode) {
                loadingList = false;
                skeletonScreen.hide();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // When a full load fails with no rows showing, the no-network panel appears;
                // otherwise the existing rows stay and an error banner shows for 1 second.
                if (!loadMore && adapter.getItemCount() == 0) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                } else {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    rlError.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rootView.findViewById(R.id.rl_error).setVisibility(View.GONE);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onSuccess(SubscribeListBean resultBean) {
                LogUtil.logDebug("devuser","result="+resultBean);
                loadingList = false;
                // llNoNetwork is null once onDestroyView has unbound the views, so a response
                // arriving then only clears the loading flag; page and the rows stay unchanged.
                if (llNoNetwork == null) {
                    return;
                }
                llNoNetwork.setVisibility(View.GONE);
                listBean=resultBean;
                if (listBean != null && listBean.data != null &&listBean.getData()!=null ) {
                    if (listBean.code==0){

                        // For example, page 2 returns 5 items and page becomes 3; page 3 then
                        // returns 0, page stays 3, and a load-more marks the list as having no
                        // more data.
                        if (listBean.getData().size() > 0) {
                            page++;
                        }
                        if (loadMore) {
                            adapter.addItems(listBean.getData());
                            if (listBean.getData().size() == 0) {
                                refreshLayout.setNoMoreData(true);
                            }
                        } else {
                            // A full load replaces the rows and re-enables load-more, which an
                            // earlier empty page may have turned off.
                            skeletonScreen.hide();
                            adapter.setItems(listBean.getData());
                            refreshLayout.setNoMoreData(false);
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }else {
                        // A non-zero server code keeps the current rows and shows the server's
                        // message.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        ToastUtils2.showShortToast(listBean.msg);
                    }
                } else {
                    // With no usable body, the no-network panel appears only for a full load; a
                    // failed load-more leaves the rows in place.
                    if (!loadMore) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                    }
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                }
            }
        });

    }
    /**
     * pgc 列表 item 的订阅操作
     *
     */
    public void subscribe(SubscribeBean bean , final int position){
        // The statistic is reported before the in-flight guard, so a tap that is ignored is still
        // counted.
        ShareStatistics.reportCode(StatisticalCode.pgc_list_subscribe);
        selectedBean=bean;
        if (subscribing) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        // The endpoint is the PGC base path followed by /{id}/follow, sent with an empty form.
        String url = UrlConfig.getApiUrl(ApiEndpoints.PGC_PATH) + "/" + bean.id + "/follow";
        subscribing = true;
         //订阅
        subscribeCall = HttpClient.getInstance(getActivity()).postFormWithClass(url,SubscibeUnscribeBean.class, param, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onError(String errorMsg, int errorCode) {
                LogUtil.logDebug("devuser","订阅接口 errorMsg="+errorMsg);
                subscribing = false;
                hideLoadingDelayed();
                // An error message of "401" sends the user to login instead of showing the failure
                // toast.
                if ("401".equals(errorMsg)){
                        NavigationHelper.redirectToLogin(SubscriptionLibraryFragment.this.getActivity(),null);
                }else {
                    ToastUtils2.showShortToast("订阅失败，请重试！");
                }
            }

            @Override
            public void onSuccess(Object o) {
                //订阅领取积分
                TaskEnum task = TaskEnum.subscribeTask;
                // The points request is sent on any success callback, before the body's code is
                // checked, using selectedBean's id.
                IntegralEarnRequest.requestEarn(task.getTaskID(), task.getSubTaskID(), selectedBean.id + "", null);
                subscribing = false;
                hideLoadingDelayed();

                LogUtil.logDebug("devuser","订阅接口 result="+o);
                // The callback is typed Object, so the body is cast to the class passed to
                // postFormWithClass.
                SubscibeUnscribeBean bean=(SubscibeUnscribeBean)o;

                if (bean.code==0) {
                    // Broadcasts the change so that other screens listening for this type can
                    // update.
                    EventBus.getDefault().post(new EventMessage("", "subscribe_state_to_subscribe_list"));
                    // The server's flag sets the new state here: true means subscribed now.
                    if (bean.getData().isFlag()){
                        selectedBean.attention=true;
                    }else {
                        selectedBean.attention=false;
                    }
                    adapter.replaceItem(position,selectedBean);
                    adapter.notifyItemChanged(position);
                }else {
                    ToastUtils2.showShortToast(bean.msg);
                }
            }
        });

    }
    /**
     * pgc 列表 item 的取消订阅操作
     *
     */
    public void unsubscribe(SubscribeBean bean, int pos){
        selectedBean=bean;
        if (unsubscribing) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        // Same request shape as subscribe, with /unfollow in place of /follow.
        String url = UrlConfig.getApiUrl(ApiEndpoints.PGC_PATH) + "/" + bean.id + "/unfollow";
        unsubscribing = true;
         //取消订阅
        unsubscribeCall = HttpClient.getInstance(getActivity()).postFormWithClass(url,SubscibeUnscribeBean.class, param, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onError(String errorMsg, int errorCode) {
                LogUtil.logDebug("devuser","取消订阅接口 errorMsg="+errorMsg);
                unsubscribing = false;
                hideLoadingDelayed();
                if ("401".equals(errorMsg)){
                    NavigationHelper.redirectToLogin(SubscriptionLibraryFragment.this.getActivity(),null);
                }else {
                    ToastUtils2.showShortToast("取消订阅失败，请重试！");
                }
            }

            @Override
            public void onSuccess(Object o) {

                unsubscribing = false;
                hideLoadingDelayed();


                LogUtil.logDebug("devuser","取消订阅接口 result="+o);
                SubscibeUnscribeBean bean=(SubscibeUnscribeBean)o;
                if (bean.code==0) {
                    EventBus.getDefault().post(new EventMessage("", "subscribe_state_to_subscribe_list"));
                    // The flag reads inversely here: true means no longer subscribed.
                    if (bean.getData().isFlag()){
                        selectedBean.attention=false;
                    }else {
                        selectedBean.attention=true;
                    }
                    adapter.replaceItem(pos,selectedBean);
                    adapter.notifyItemChanged(pos);
                }
            }
        });
    }

    /**
     * Retry from the no-network panel: shows the skeleton again, hides the panel and reloads from
     * page 1.
     */
    @OnClick({R.id.tv_no_network})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_no_network) {
            skeletonScreen.show();
            llNoNetwork.setVisibility(View.GONE);
            page=1;
            loadSubscribeList(false);
            ShareStatistics.reportCodeWithText(StatisticalCode.browse_pgc_list,"","订阅库页面");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The hierarchy is built once and reused. While no list response has been received, a
        // fresh one is inflated and initViews and initData run again.
        if (rootView == null || listBean == null) {
            rootView = inflater.inflate(R.layout.point_fragment, null);
            ButterKnife.bind(this, rootView);
            initViews();
            initData();
        }

        // Binds on every call so that fields nulled by the previous onDestroyView point at views
        // again; this Unbinder is the one onDestroyView releases.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled so that their work is abandoned once the fragment is
        // gone.
        if (listCall != null) {
            listCall.cancel();
        }
        if (subscribeCall != null) {
            subscribeCall.cancel();
        }
        if (unsubscribeCall != null) {
            unsubscribeCall.cancel();
        }
        if (handler != null) {
            // Drops any pending delayed hides of the loading gif and error banner.
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    Unbinder unbinder;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
         //解除 ButterKnife 绑定
        unbinder.unbind();
    }
    //订阅
    @Subscribe
    public void onEvent(EventMessage event){
        // Toggles the attention flag of the first item whose id equals the event data. The data's
        // string form must parse as a long.
        if ("subscribe_state_to_newsdetail".equals(event.getType())){
            ArrayList<SubscribeBean> beans = adapter.getItems();
            for (int i = 0; i < beans.size(); i++) {
                SubscribeBean bean = beans.get(i);
                if (Long.parseLong(event.getData().toString())==bean.id){
                    bean.attention=!bean.attention;
                    adapter.replaceItem(i,bean);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }else if ("login_state".equals(event.getType())){
            // After a login change, the list reloads from page 1.
            page=1;
            loadSubscribeList(false);
            ShareStatistics.reportCodeWithText(StatisticalCode.browse_pgc_list_reference,"","订阅库页面");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatHelper.getInstance().onPageEnd(getActivity(),"PgcSubscribeListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after other code has cleared the shared flag. Setting it back to true first
        // makes each clear trigger one reload.
        if (!AppConfig.libraryNeedsRefresh){
            AppConfig.libraryNeedsRefresh=true;
            page=1;
            loadSubscribeList(false);
            ShareStatistics.reportCodeWithText(StatisticalCode.browse_pgc_list_reference,"","订阅库页面");
        }
        // Page-timing start here pairs with the end reported in onPause, under the same page name.
        StatHelper.getInstance().onPageStart(getActivity(),"PgcSubscribeListFragment");
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
