/*
 * Shows a paged list of past push notifications. onCreate binds the views, builds the adapter with
 * a skeleton placeholder, then loads page 1. Pull-to-refresh calls loadPushHistory(false), which
 * restarts at page 1 and replaces the list. Load-more calls loadPushHistory(true), which appends
 * the next page. The page counter and newsList carry state between these calls. onResume shows a
 * banner when notifications are disabled. Item taps open the news entry, and voice-button taps
 * post a play_voice EventBus message. onDestroy cancels the request in flight.
 */
package com.ralrara.framework.activity.mine.setting;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.model.PushHistory;
import com.ralrara.framework.model.VoicePlayBean;
import com.ralrara.framework.new2023.adapter.NewsMultiAdapter;
import com.ralrara.framework.util.NewsNavigator;
import com.ralrara.framework.util.NotificationUtils;
import com.ralrara.framework.widgit.Progress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import com.ralrara.framework.event.EventMessage;

import app.config.ApiEndpoints;

public class PushHistoryActivity extends BaseFragmentActivity {

    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_empty)
    View viewEmpty;
    @BindView(R.id.recyclerView)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    @BindView(R.id.push_info_layout)
    LinearLayout mPushInfoLayout;
    @BindView(R.id.to_push_setting_tv)
    TextView mToPushSettingBtn;
    /**
     * Holds every item loaded so far across pages; a load-more step appends to it and then hands
     * the whole list to the adapter.
     */
    List<NewsDetailBean> newsList = new ArrayList<>();
    /**
     * The next page number to request, starting at 1. It resets to 1 on refresh and goes up by one
     * after each successful response that carries a list.
     */
    public int page = 1;
    private NewsMultiAdapter adapter;
    private SkeletonScreen skeletonScreen;
    /**
     * The most recent request; each load replaces it, so onDestroy can cancel only the latest
     * call.
     */
    private Call requestCall;
    private Progress progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_history);
        ButterKnife.bind(this);
        mToPushSettingBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mToPushSettingBtn.getPaint().setAntiAlias(true);//抗锯齿

        // initViews must run before the first load, because loadPushHistory uses the adapter and
        // skeletonScreen created there.
        initViews();
        loadPushHistory(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still in flight, because its callback would otherwise update views
        // of a destroyed activity.
        if (requestCall != null) {
            requestCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the banner disappears after the user enables notifications
        // through the settings link and comes back.
        if(NotificationUtils.isNotificationEnabled(PushHistoryActivity.this)){
            mPushInfoLayout.setVisibility(View.GONE);
        }else{
            mPushInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    public void initViews() {
        ivEmpty.setImageResource(R.mipmap.icon_invite_no_data);
        tvTitle.setText(R.string.no_data);
        headTitle.setText(R.string.push_history);
        progressDialog = new Progress(this, "");
        adapter = new NewsMultiAdapter();
        // Shows 10 shimmering placeholder rows over the list until a load callback calls hide().
        skeletonScreen = Skeleton.bind(rcv)
                .adapter(adapter)
                .shimmer(true)
                .angle(0)
                .color(R.color.color_f5f5f5)
                .frozen(true)
                .duration(1000)
                .count(10)
                .load(R.layout.skeleton_layout_home)
                .show();
        final LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rcv.setLayoutManager(manager);
        rcv.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
            }
        });
        // Only views registered here forward their clicks to the child click listener, so
        // voice_btn must be listed.
        adapter.addChildClickViewIds(R.id.voice_btn);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.voice_btn) {
                    List<?> data = adapter.getData();
                    // The bean combines the clicked item's id with the whole current data list.
                    VoicePlayBean bean = new VoicePlayBean(((NewsDetailBean) data.get(position)).getId(), (List) data);
                    // Posted with the play_voice tag for whichever EventBus subscriber handles
                    // that tag.
                    EventBus.getDefault().post(new EventMessage(bean, "play_voice"));
                }
            }
        });

        rcv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * @param newState 0是停止 1是拖动 2是惯性滑动
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only vertical motion above 40 pixels per callback counts; for example, dy = -50
                // gives abs 50 > 40 and posts the hide event, while dy = 30 posts nothing.
                if (Math.abs(dy) > 40) {
                    EventBus.getDefault().post(new EventMessage("", "hide_voice_ohter_view"));
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // position indexes straight into the adapter's data, which the load callbacks fill
                // from the same news beans.
                NewsDetailBean bean = (NewsDetailBean) adapter.getData().get(position);
                NewsNavigator.openNews(PushHistoryActivity.this, bean);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // A pull-to-refresh restarts from page 1.
                loadPushHistory(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Load-more requests whatever page the counter holds now.
                loadPushHistory(true);
            }
        });

        rcv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * @param newState 0是停止 1是拖动 2是惯性滑动
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Math.abs(dy) > 40) {
                    EventBus.getDefault().post(new EventMessage("", "hide_voice_ohter_view"));
                }
            }
        });
    }

    /**
     * Four ids share this handler: rl_btn finishes the screen, tv_no_network retries from page 1,
     * close_iv hides the notification banner, and to_push_setting_tv opens notification settings.
     */
    @OnClick({R.id.tv_no_network, R.id.rl_btn, R.id.to_push_setting_tv, R.id.close_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_no_network:
                // The retry shows the skeleton and hides the no-network panel before reloading, so
                // the user sees loading rather than the old error.
                skeletonScreen.show();
                llNoNetwork.setVisibility(View.GONE);
                loadPushHistory(false);
                break;
            case R.id.close_iv:
                // Hides the banner only until the next onResume, which shows it again if
                // notifications are still off.
                mPushInfoLayout.setVisibility(View.GONE);
                break;
            case R.id.to_push_setting_tv:
                NotificationUtils.openNotificationSettings(PushHistoryActivity.this);
                break;
        }
    }

    //加载推送历史，nextpage 为 true 时加载下一页
    public void loadPushHistory(boolean nextpage) {
        // A fresh load resets paging. The skeleton is shown only when the adapter is empty, so
        // refreshing over existing items does not cover them.
        if (!nextpage) {
            page = 1;
            if(adapter.getItemCount() == 0){
                skeletonScreen.show();
            }

        }
        // The request carries the page number and then "lst" as path segments; for example, on
        // page 3 the list is ["3", "lst"].
        List<String> pathList = new ArrayList<>();
        String url = UrlConfig.getApiUrl(ApiEndpoints.JPUSH_RELATION_PATH);
        pathList.add(page + "");
        pathList.add("lst");
        requestCall = HttpClient.getInstance(PushHistoryActivity.this).getPathWithClass(url,PushHistory.class, pathList,new HttpClient.ResultCallback<PushHistory>() {
            @Override
            public void onError(String msg, int errCode) {
                skeletonScreen.hide();
                llNoNetwork.setVisibility(View.VISIBLE);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(PushHistory pushHistory) {
                llNoNetwork.setVisibility(View.GONE);
                if (pushHistory != null) {
                    List<NewsDetailBean> data = pushHistory.data;
                    if (data != null && data != null) {
                        // page goes up only when a list arrived. The first load requests page 1
                        // and leaves page at 2, so the next load-more requests page 2.
                        page++;
                        // nextpage is the argument of the enclosing call and decides between
                        // replacing and appending.
                        if (!nextpage) {
                            skeletonScreen.hide();
                            if (data.size() == 0) {
                                // An empty first page shows the empty view; otherwise the view is
                                // hidden.
                                viewEmpty.setVisibility(View.VISIBLE);
                            } else {
                                viewEmpty.setVisibility(View.GONE);
                            }
                            // A refresh replaces both newsList and the adapter contents with this
                            // page alone.
                            newsList.clear();
                            newsList.addAll(data);
                            adapter.setList(data);
                            refreshLayout.finishRefresh();
                        } else {
                            newsList.addAll(data);
                            // The adapter receives the whole accumulated list, not just the new
                            // page.
                            adapter.setList(newsList);
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            // An empty extra page marks the end, so the refresh layout stops
                            // offering load-more.
                            if (data.size() == 0) {
                                refreshLayout.setNoMoreData(true);
                            }
                        }
                    } else {
                        // With no list in the response, loading stops and page stays the same; the
                        // empty view depends on whether earlier pages left any items.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (newsList.size() == 0) {
                            viewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            viewEmpty.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Same handling for a null response: stop both indicators and show the empty
                    // view only if nothing is loaded.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (newsList.size() == 0) {
                        viewEmpty.setVisibility(View.VISIBLE);
                    } else {
                        viewEmpty.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
