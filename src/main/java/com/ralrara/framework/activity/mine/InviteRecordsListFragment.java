/*
 * Fragment form of the invite-records list: the same layout, request logic, pull-to-refresh and
 * load-more as the activity, running inside a host activity. onCreateView inflates and binds the
 * layout, and initViews sets up the list but starts no request. The first page loads when
 * setUserVisibleHint reports the fragment visible and a token exists. loadRecords sends every
 * request: requesting lets one run at a time, page holds the next load-more page, and refreshing
 * suppresses a pending load-more during a refresh. onDestroyView unbinds the views, cancels the
 * latest request and clears delayHandler.
 */
package com.ralrara.framework.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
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

public class InviteRecordsListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to null the bound
     * fields.
     */
    Unbinder unbinder;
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
     * Next page load-more asks for. It becomes 2 after a first page with rows and rises by one on
     * each load that returns rows.
     */
    private int page = 1;
    /**
     * Set while a request is outstanding; loadRecords returns early while it is true.
     */
    private boolean requesting;
    private boolean refreshing;// 是否正在刷新
    /**
     * Latest request only, cancelled in onDestroyView.
     */
    private Call call;
    private Handler delayHandler = new Handler();
    private static final String TAG = "InviteRecordsListActivity";
    /**
     * Host context captured in initViews and used for the adapter, layout manager, HTTP client and
     * network check; it is null until initViews runs.
     */
    private Context context;

    /**
     * Same list setup as the activity, but it ends without loading; setUserVisibleHint starts the
     * first request.
     */
    private void initViews() {
        context = getContext();
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.black_3, R.color.black_3, R.color.black_3, R.color.black_3);
        swipeContainer.setDistanceToTriggerSync(400);
        swipeContainer.setProgressBackgroundColor(R.color.white);
        swipeContainer.setSize(SwipeRefreshLayout.DEFAULT);

        records = new ArrayList<>();
        adapter = new InviteRecordsAdapter(context);
        rvContent.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rvContent.setAdapter(adapter);
        rvContent.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last visible adapter position, updated on every scroll.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.info(TAG, "加载");
                LogUtils.info(TAG, "上拉加载更多，time=" + System.currentTimeMillis());
                // Load-more fires when scrolling stops with the final row visible, e.g. 20 rows
                // and last visible position 19 gives 19 + 1 == 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked when the delayed task runs, so a refresh started within the
                            // 600 ms takes precedence.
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
    }

    /**
     * Shows the loading image; only a first-page result hides it again.
     */
    private void showLoading() {
        if (gifLoading.getVisibility() == View.GONE) {
            gifLoading.setVisibility(View.VISIBLE);
        }
        gifLoading.setImageResource(R.mipmap.loading_gif_day);
    }

    /**
     * Asks for page 1 (refresh, rows replaced) or for page (load-more, rows appended) and updates
     * the views from the result; at most one request runs at a time.
     */
    public void loadRecords(final boolean loadMore) {
        if (loadMore) {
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
        // Set before sending, so overlapping calls are turned away until onError or onSuccess
        // clears it.
        requesting = true;
        call = HttpClient.getInstance(context).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.INVITE_RECORD_PATH),
                UserInviteRecordsBean.class, pathParams, new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onError(String errorMsg, int errorCode) {
                        LogUtils.info(TAG, "errorMsg=" + errorMsg);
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
                        // Unlike the activity, a "401" error also shows the no-records view before
                        // the login-invalid toast. Otherwise a first-page failure with an empty
                        // list shows the no-network view, and other failures show the error banner
                        // for 1 s.
                        if ("401".equals(errorMsg)) {
                            rlNoRecords.setVisibility(View.VISIBLE);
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
                        // Cleared first, so the early return for an empty list still lets later
                        // requests run.
                        requesting = false;
                        if (loadMore) {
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
                        // Hidden on any success; an empty first page shows it again below.
                        if (rlNoRecords.getVisibility() == View.VISIBLE) {
                            rlNoRecords.setVisibility(View.GONE);
                        }
                        LogUtils.info(TAG, "result=" + HttpClient.getInstance(context).getGson()
                                .toJson(result));
                        // A non-zero code only shows the server message; rows and page stay as
                        // they were.
                        if (beanResult.code != 0) {
                            ToastUtils2.showShortToast(beanResult.msg);
                        } else {
                            // An empty load-more leaves page unchanged, so the next load-more asks
                            // for the same page again.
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
                            // Example: after pages 1 to 3 are loaded page is 4; a refresh that
                            // returns rows sets it to 1 and then 2.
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

    /**
     * loadRecords asks for page 1 here, so every caller restarts from page 1.
     */
    public void loadFirstPage() {
        loadRecords(false);
    }

    /**
     * The immediate-action text casts the host to InviteFriendsActivity, so for that click this
     * fragment must be hosted by it. The no-network text retries page 1 only when the network is
     * connected.
     */
    @OnClick({R.id.tv_no_network, R.id.tv_immediately_onclick})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_immediately_onclick:
                ((InviteFriendsActivity) getActivity()).jumpToFriendsTab();
                break;
            case R.id.tv_no_network:
                if (CommonUtils.isNetworkConnected(context)) {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the activity's layout; binding must happen before initViews, which reads the bound
        // views.
        View view = inflater.inflate(R.layout.activity_invite_records_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the latest request and drops the pending delayed refresh, load-more and hides
        // together with the view.
        unbinder.unbind();
        if (call != null) {
            call.cancel();
        }
        delayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page statistics end and start under the same name the activity uses.
        StatHelper.getInstance().onPageEnd(getActivity(), "InviteRecordsListActivity");
    }

    @Override
    public void onRefresh() {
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
    public void onResume() {
        super.onResume();
        StatHelper.getInstance().onPageStart(getActivity(), "InviteRecordsListActivity");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.onHiddenChanged(isVisibleToUser);
        if (isVisibleToUser) {
            if (!HttpClient.getInstance(context).hasToken() && rlNoRecords != null) {
                rlNoRecords.setVisibility(View.VISIBLE);
                ToastUtils2.showLongToastResId(R.string.login_state_invalid1);
                return;
            }
            showLoading();
            loadFirstPage();
        }
    }
}
