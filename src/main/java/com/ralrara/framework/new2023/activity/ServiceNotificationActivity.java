/*
 * Shows a paged list of service notifications fetched as JSON with pageNum and pageSize query
 * parameters, with pull-to-refresh and load-more. onCreate binds views and wires listeners but
 * does not fetch. onResume resets to page one and loads, so the list reloads on first show and
 * after every return. Tapping an item opens an in-app web page for that notification.
 */
package com.ralrara.framework.new2023.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.bean.ServiceNotificationListBean;
import com.ralrara.framework.new2023.adapter.ServiceNotificationAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.ApiEndpoints;

import okhttp3.Call;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class ServiceNotificationActivity extends BaseFragmentActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.back_btn)
    LinearLayout backBtn;

    ServiceNotificationAdapter adapter;

    /**
     * One-based page of the next or current request: reset to 1 on resume and refresh, raised by
     * load-more, and stepped back when a later page fails.
     */
    int pageNum = 1;
    /**
     * Sent as the page size on every request and never changed.
     */
    int pageSize = 10;
    /**
     * The accumulated notifications, passed to the adapter with setList after each page.
     */
    List<ServiceNotificationListBean.Data.ServiceNotification> notifications = new ArrayList<>();

    private Call loadCall;

    public static void start(Context context) {
        Intent intent = new Intent(context, ServiceNotificationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_notification);

        ButterKnife.bind(this);
        initViews();

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadCall != null) loadCall.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts again from page one, including the first one after onCreate, which
        // is where the first load happens.
        pageNum = 1;
        // Undoes any earlier no-more-data state so paging works again after a reload.
        mSmartRefreshLayout.setEnableLoadMore(true);
        loadNotifications();
    }

    public void loadNotifications() {
        String notifyListUrl = UrlConfig.getApiUrl(ApiEndpoints.MAIL_NOTICE_HOMEPAGE_PATH) + "?pageNum=" + pageNum + "&pageSize=" + pageSize;
        // Lets the callbacks spot replies for a page that pageNum has since moved away from.
        final int requestPage = pageNum;
        loadCall = HttpClient.getInstance(this).requestString(notifyListUrl, new HashMap<>(),
                new HttpClient.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // A response for a page other than the current one is outdated.
                        if (requestPage != pageNum) return;
                        // The reply is parsed here from a raw string. A null bean, data or list
                        // ends paging as if no more data existed.
                        final ServiceNotificationListBean serviceNotificationListBean = GsonUtils.fromJson(response, ServiceNotificationListBean.class);
                        if (serviceNotificationListBean == null ||
                                serviceNotificationListBean.getData() == null ||
                                serviceNotificationListBean.getData().getList() == null) {
                            mSmartRefreshLayout.finishRefresh();
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            return;
                        }

                        // Page one replaces the list; later pages append to it.
                        if (pageNum == 1) {
                            notifications.clear();
                        }
                        notifications.addAll(serviceNotificationListBean.getData().getList());
                        adapter.setList(notifications);
                        mSmartRefreshLayout.finishRefresh();
                        // An empty page means the end, so load-more is turned off until a refresh
                        // or resume turns it back on.
                        if (serviceNotificationListBean.getData().getList().size() == 0)
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        else mSmartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onError(String responseError, int code) {
                        // A stale failure must not roll back a page that a newer request now owns.
                        if (requestPage != pageNum) return;
                        // A failed page is requested again on the next load.
                        if (pageNum > 1) pageNum--;
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadMore();

                    }
                });
    }

    public void initViews() {
        adapter = new ServiceNotificationAdapter();
        adapter.setList(notifications);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                mSmartRefreshLayout.setEnableLoadMore(true);
                loadNotifications();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                loadNotifications();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Item positions match the list order, since the adapter holds notifications in
                // server order.
                ServiceNotificationListBean.Data.ServiceNotification serviceNotification = (ServiceNotificationListBean.Data.ServiceNotification) adapter.getData().get(position);
                Intent intent = new Intent(ServiceNotificationActivity.this, ExternalWebActivity.class);
                // The notification's id goes in as the receiveUserId parameter. The page is shown
                // with a title bar and with sharing turned off.
                intent.putExtra("mUrl", UrlConfig.getWebBaseUrl() + "inmail/index.html#/inmail?receiveUserId=" + serviceNotification.getId());
                intent.putExtra("isShowTitle", true);
                intent.putExtra("isShare", false);
                startActivity(intent);
            }
        });
    }
}
