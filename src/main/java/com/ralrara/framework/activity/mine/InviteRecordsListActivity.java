/*
 * Shows a paged list of invite records from the invite-record endpoint, with pull-to-refresh,
 * load-more at the end of the list, and empty, no-network and error views. onCreate binds the
 * views. initViews then sets up the list and requests the first page. onRefresh and the scroll
 * listener call loadRecords after a 600 ms delay on delayHandler. loadRecords is the only place a
 * request is sent: requesting lets one run at a time, page holds the next page for load-more, and
 * refreshing stops a pending load-more while a refresh is under way.
 */
package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.InviteRecordsAdapter;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.UserInviteRecordsBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.LogUtils;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.ToastUtils2;

import java.util.ArrayList;

import app.config.ApiEndpoints;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class InviteRecordsListActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.head_title)
    TextView tvHeadTitle;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetLayout;
    @BindView(R.id.tv_no_network)
    TextView tvRefreshData;
    @BindView(R.id.rl_no_records)
    RelativeLayout rlNoRecords;
    @BindView(R.id.load_more_pb)
    ProgressBar pb;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    private ArrayList<NewsDetail> records;
    private InviteRecordsAdapter adapter;
    /**
     * Next page number that load-more asks for. It becomes 2 after a first page with rows and
     * rises by one after each load that returns rows, e.g. 1 → 2 → 3.
     */
    private int page = 1;
    /**
     * True from the moment a request is sent until its onError or onSuccess runs; while it is set,
     * loadRecords returns without sending.
     */
    private boolean requesting;
    /**
     * Set by onRefresh and cleared when the first-page request ends or is turned away; the delayed
     * load-more reads it when it runs.
     */
    private boolean refreshing;// 是否正在刷新
    /**
     * Holds only the most recent request, which onDestroy cancels; each new request overwrites it.
     */
    private Call call;
    /**
     * Runs the delayed refresh, load-more and hides. onDestroy clears its pending messages.
     */
    private Handler delayHandler = new Handler();
    private static final String TAG = "InviteRecordsListActivity";

    /**
     * Sets up the pull-to-refresh control and the list, then shows the loading image and requests
     * the first page. It must run after ButterKnife.bind because every field it touches is a bound
     * view.
     */
    private void initViews() {
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.black_3, R.color.black_3, R.color.black_3, R.color.black_3);
        swipeContainer.setDistanceToTriggerSync(400);
        swipeContainer.setProgressBackgroundColor(R.color.white);
        swipeContainer.setSize(SwipeRefreshLayout.DEFAULT);

        records = new ArrayList<>();
        adapter = new InviteRecordsAdapter(this);
        rvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvContent.setAdapter(adapter);
        rvContent.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Adapter position of the last visible row, updated by onScrolled and read when
            // scrolling stops.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.info(TAG, "加载");
                LogUtils.info(TAG, "上拉加载更多，time=" + System.currentTimeMillis());
                // Load-more fires only when scrolling settles with the final row visible: with 10
                // rows and last visible position 9, 9 + 1 == 10 matches, while position 8 does
                // not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // refreshing is read when the delayed task runs, not when it is
                            // posted, so a pull-to-refresh begun during the 600 ms suppresses this
                            // load-more.
                            if (!refreshing) {
                                LogUtils.info(TAG, "加载 isRefresh" + refreshing);
                                loadRecords(true);
                            }
                        }
                    }, 600);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

            }
        });
        showLoading();
        loadFirstPage();
    }

    /**
     * Makes the loading image visible; only the outcome of a first-page request hides it again,
     * whether it succeeds or fails.
     */
    private void showLoading() {
        if (gifLoading.getVisibility() == View.GONE) {
            gifLoading.setVisibility(View.VISIBLE);
        }
        gifLoading.setImageResource(R.mipmap.loading_gif_day);
    }

    /**
     * Sends one request, either for page (loadMore true, rows appended) or for page 1 (loadMore
     * false, rows replace the list). It then settles the spinner, loading image, progress bar and
     * empty or error views from the result.
     */
    public void loadRecords(final boolean loadMore) {
        if (loadMore) {
            // The bottom progress bar is shown even when the request is turned away just below.
            pb.setVisibility(View.VISIBLE);
        }
        if (requesting) {
            // A refresh turned away here still ends its spinner, so later load-more isn't blocked.
            if (!loadMore) {
                refreshing = false;
                swipeContainer.setRefreshing(false);
            }
            return;
        }
        ArrayList<String> pathParams = new ArrayList<>();
        // A refresh asks for page 1 and resets page only when that page replaces the list, so a
        // failed refresh leaves load-more on the page after the rows still shown.
        pathParams.add((loadMore ? page : 1) + "");
        pathParams.add("lst");
        // Set before the call goes out, so a second loadRecords that arrives before the response
        // is turned away.
        requesting = true;
        call = HttpClient.getInstance(this).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.INVITE_RECORD_PATH),
                UserInviteRecordsBean.class, pathParams, new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onError(String errorMsg, int errorCode) {
                        LogUtils.info(TAG, "errorMsg=" + errorMsg);
                        // A first-page request ends the refresh spinner and the loading image; a
                        // load-more only hides its progress bar.
                        if (!loadMore) {
                            refreshing = false;
                            swipeContainer.setRefreshing(false);
                            if (gifLoading.getVisibility() == View.VISIBLE) {
                                gifLoading.setVisibility(View.GONE);
                            }
                        } else {
                            pb.setVisibility(View.GONE);
                        }
                        requesting = false;
                        // An error message of "401" shows only the login-invalid toast. Otherwise
                        // a failed first-page load with no rows on screen switches to the full
                        // no-network view, and any other failure shows the error banner for 1 s.
                        if ("401".equals(errorMsg)) {
                            ToastUtils2.showLongToastResId(R.string.login_state_invalid);
                        } else if (!loadMore && adapter.getItemCount() == 0) {
                            llNoNetLayout.setVisibility(View.VISIBLE);
                        } else {
                            rlError.setVisibility(View.VISIBLE);
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rlError.setVisibility(View.GONE);
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        UserInviteRecordsBean beanResult = (UserInviteRecordsBean) result;
                        // Cleared before the early return below, so the next request is allowed.
                        requesting = false;
                        if (loadMore) {
                            // The load-more progress bar hides 300 ms after the response.
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pb.setVisibility(View.GONE);
                                }
                            }, 300);
                        }
                        if (!loadMore) {
                            if (llNoNetLayout.getVisibility() == View.VISIBLE) {
                                llNoNetLayout.setVisibility(View.GONE);
                            }
                            if (gifLoading.getVisibility() == View.VISIBLE) {
                                gifLoading.setVisibility(View.GONE);
                            }
                            refreshing = false;
                            swipeContainer.setRefreshing(false);

                        }
                        // The no-records view is hidden on every success and shown again below
                        // only if the first page comes back empty.
                        if (rlNoRecords.getVisibility() == View.VISIBLE) {
                            rlNoRecords.setVisibility(View.GONE);
                        }
                        LogUtils.info(TAG, "result=" + HttpClient.getInstance(InviteRecordsListActivity.this).getGson()
                                .toJson(result));
                        // A non-zero code shows the server message and leaves both the list and
                        // page unchanged.
                        if (beanResult.code != 0) {
                            ToastUtils2.showShortToast(beanResult.msg);
                        } else {
                            // A null or empty list ends here without touching page: an empty first
                            // page shows the no-records view, and an empty load-more shows the
                            // no-more toast.
                            if (beanResult.data.getArr() == null || beanResult.data.getArr().size() == 0) {
                                if (!loadMore) {
                                    if (rlNoRecords.getVisibility() == View.GONE) {
                                        rlNoRecords.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    //无更多数据
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils2.showShortToast("没有更多了哟");
                                        }
                                    }, 400);
                                }
                                return;
                            }
                            // Trace: a refresh that returns rows sets page to 1 and then to 2, so
                            // the next load-more asks for page 2 however many pages were loaded
                            // before.
                            if (!loadMore) {
                                page = 1;
                            }
                            page++;
                            if (loadMore) {
                                adapter.appendRecords(beanResult.data.getArr());
                            } else {
                                adapter.replaceRecords(beanResult.data.getArr());
                            }
                        }
                    }
                });
    }

    public void loadFirstPage() {
        loadRecords(false);
    }

    /**
     * Back closes the screen. The no-network text retries the first page only when the network is
     * connected; otherwise it only shows a toast.
     */
    @OnClick({R.id.btn_back, R.id.tv_no_network})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_no_network:
                if (CommonUtils.isNetworkConnected(InviteRecordsListActivity.this)) {
                    showLoading();
                    if (llNoNetLayout.getVisibility() == View.VISIBLE) {
                        llNoNetLayout.setVisibility(View.GONE);
                    }
                    page = 1;
                    loadFirstPage();
                } else {
                    ToastUtils2.showLongToastResId(R.string.no_network_exception);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_records_list);
        // Views must be bound before initViews, which uses them and starts the first request.
        ButterKnife.bind(this);
        tvHeadTitle.setText("邀请记录");
        initViews();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the request held in call is cancelled; earlier requests are no longer referenced.
        if (call != null) {
            call.cancel();
        }
        delayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page statistics: this ends the page that onResume started, under the same name.
        StatHelper.getInstance().onPageEnd(this, "InviteRecordsListActivity");
    }

    @Override
    public void onRefresh() {
        // The spinner and refreshing flag are set at once, but the request goes out 600 ms later.
        // loadRecords(false) then clears both, whether it succeeds, fails or is turned away
        // because a request is already running.
        swipeContainer.setRefreshing(true);
        refreshing = true;
        if (rlNoRecords.getVisibility() == View.VISIBLE) {
            rlNoRecords.setVisibility(View.GONE);
        }
        LogUtils.info(TAG, "刷新，time=" + System.currentTimeMillis());
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFirstPage();

            }
        }, 600);

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatHelper.getInstance().onPageStart(this, "InviteRecordsListActivity");
    }
}
