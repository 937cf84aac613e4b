/*
 * Lists notices fetched page by page from the user notice endpoint in a pull-to-refresh,
 * pull-to-load list, and opens MessageDetailActivity for a tapped notice. onCreate binds views,
 * then initViews, then initRecycler, which wires the list listeners and starts the first load.
 * Every request goes through loadNotices, and the shared loading flag keeps it to one request at a
 * time. Its callbacks update the adapter, the notices list used by item clicks, and the loading,
 * empty, no-network and error views. An EventBus message of type "sign_up_update" also reloads
 * from page 1.
 */
package com.ralrara.framework.activity.mine.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.NotificationDetailBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.LoginHelper;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.BaseListAdapter;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.ViewHolder;

import app.config.ApiEndpoints;

import com.ralrara.framework.event.EventMessage;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

//消息
public class MessageActivity extends BaseFragmentActivity {
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;
    @BindView(R.id.rv_content)
    PullToLoadRecyclerView rvContent;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.tv_no_data_title)
    TextView tvNoDataTitle;
    @BindView(R.id.tv_no_data_desc)
    TextView tvNoDataDesc;
    @BindView(R.id.tv_immediately_onclick)
    TextView tvImmediatelyOnclick;
    @BindView(R.id.rl_no_records)
    RelativeLayout rlNoRecords;
    @BindView(R.id.iv_tv_no_data)
    ImageView ivTvNoData;
    private String emptyText = "";
    private BaseListAdapter adapter;
    /**
     * Holds the most recent page response; its data list is given to the adapter at construction,
     * and the field is replaced on each successful load.
     */
    private NotificationDetailBean noticeBean = new NotificationDetailBean();
    // All notices currently listed, in adapter order, across every loaded page.
    private final ArrayList<NotificationDetailBean.Notice> notices = new ArrayList<>();
    private Call call;
    /**
     * Created lazily on the first error that has items already shown, and used only to hide the
     * error banner after a delay.
     */
    private Handler handler;
    /**
     * Next page to request. A refresh resets it to 1 and each successful response increments it,
     * so after page 1 loads, a pull-to-load asks for page 2.
     */
    private int page = 1;
    private Context context;

    /**
     * True while a request is in flight; both callbacks clear it, so refreshes, loads and events
     * arriving meanwhile are dropped.
     */
    public boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sign_up);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // initViews must run first because it installs the layout manager and sets context, which
        // the item click listener uses.
        initViews();
        initRecycler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks keeps the delayed banner hide from touching views after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (call != null) {
            call.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        if ("sign_up_update".equals(message.getType())) {
            loadNotices(false);
        }
    }

    private void initRecycler() {
        // Each row shows the title, the description and a relative time formatted from currDate; a
        // null item leaves the row untouched.
        adapter = new BaseListAdapter<NotificationDetailBean.Notice>(this, noticeBean.data, R.layout.item_message) {

            @Override
            protected void convert(ViewHolder holder, final int position, final NotificationDetailBean.Notice bean, String o, int listSize) {
                if (bean != null) {

                    ((TextView) holder.getView(R.id.tv_title)).setText(bean.noticeTitle);
                    ((TextView) holder.getView(R.id.tv_desc)).setText(bean.noticeDesc);
                    ((TextView) holder.getView(R.id.tv_time)).setText(CommonUtils.formatRelativeDate(bean.currDate));

                }
            }
        };

        rvContent.setAdapter(adapter);
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                llNoNetwork.setVisibility(View.GONE);
                if (!loading) {
                    loadNotices(false);
                }
            }
        });
        rvContent.setLoadEnable(true);
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int page) {
                if (!loading) {
                    loadNotices(true);
                }
            }
        });
        rvContent.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes the description and id under the "content" and "id" keys that
                // MessageDetailActivity reads back.
                NotificationDetailBean.Notice noticeData = notices.get(position);
                Intent intent = new Intent(context, MessageDetailActivity.class);
                intent.putExtra("content", noticeData.noticeDesc);
                intent.putExtra("id", noticeData.id);
                startActivity(intent);
            }
        });

        loadNotices(false);

    }

    private void initViews() {
        // 1 = vertical orientation
        rvContent.setLayoutManager(new PTLLinearLayoutManager(1));
        context = this;
        gifLoading.setVisibility(View.VISIBLE);
        gifLoading.setImageResource(R.mipmap.loading_gif_day);
        headTitle.setText(R.string.notification);
    }

    @OnClick({R.id.rl_btn, R.id.tv_no_network})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //头部返回
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadNotices(false);
                break;
        }
    }

    private void logout() {
        // Called when a request answers with code 401.
        LoginHelper.clearLoginInfo();
        finish();
    }


    /**
     * isAddData false means refresh: request page 1 and replace the list. true means append the
     * page at the current counter. Returns at once while another request is running.
     */
    private void loadNotices(final boolean isAddData) {
        if (loading) {
            return;
        }
        if (!isAddData) {
            page = 1;
            // The full-screen loading animation appears only when a refresh starts on an empty
            // list.
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        loading = true;

        HashMap<String, String> params = new HashMap<>();
        // The page is part of the path: page 3 gives the notice base URL followed by "/3/lst". The
        // form body is empty.
        final String url = UrlConfig.getApiUrl(ApiEndpoints.USER_NOTICE_PATH) + "/" + page + "/lst";
        call = HttpClient.getInstance(this).postFormWithClass(url, NotificationDetailBean.class, params, new HttpClient.ResultCallback<NotificationDetailBean>() {
            @Override
            public void onError(String code, int monthCode) {
                loading = false;
                gifLoading.setVisibility(View.GONE);
                // On 401 the code shows a toast and logs out instead of showing an error view.
                if ("401".equals(code)) {
                    ToastUtils2.showShortToast("登录信息失效，请重新登录。");
                    logout();
                } else {
                    // With nothing shown yet, the no-network panel and its retry button cover the
                    // list. Otherwise the items stay and a banner shows for 1000 ms. page only
                    // advances on success, so a retried load-more asks for the same page.
                    if (page == 1 && adapter.getItemCount() == 0) {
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
                    rvContent.completeRefresh();
                    rvContent.completeLoad(0);

                }
            }

            @Override
            public void onSuccess(NotificationDetailBean result) {
                loading = false;
                gifLoading.setVisibility(View.GONE);
                // A null result or null data becomes an empty list, so the size checks and addAll
                // calls below always have a list.
                if (result == null) {
                    result = new NotificationDetailBean();
                }
                if (result.data == null) {
                    result.data = new ArrayList<>();
                }
                noticeBean = result;
                if (!isAddData) {
                    // A refresh discards earlier pages before appending, keeping notices in step
                    // with the adapter rows.
                    notices.clear();
                }
                notices.addAll(noticeBean.data);
                page++;

                if (!isAddData) {
                    // An empty first page shows the no-records panel with the notification image
                    // and title, and hides its action button.
                    if (noticeBean.data.size() <= 0) {
                        ivTvNoData.setImageResource(R.mipmap.img_notification);
                        tvNoDataTitle.setText("暂无通知");
                        tvImmediatelyOnclick.setText("立即报名");
                        tvImmediatelyOnclick.setVisibility(View.GONE);
                        rlNoRecords.setVisibility(View.VISIBLE);
                    } else {
                        rlNoRecords.setVisibility(View.GONE);
                    }
                    // Clearing the no-more state lets loading more work again after an earlier end
                    // of list.
                    adapter.replaceAll(noticeBean.data);
                    rvContent.completeRefresh();
                    rvContent.setNoMore(false);
                    rvContent.completeLoad(0);
                } else {

                    // Passes the page size to completeLoad; an empty page marks the end of the
                    // list with the no-more message.
                    adapter.addAll(noticeBean.data);
                    rvContent.completeLoad(noticeBean.data.size());
                    if (noticeBean.data.size() == 0) {
                        rvContent.setNoMore(true, "已显示全部内容");
                    }
                    rvContent.completeRefresh();
                }
            }
        });
    }
}
