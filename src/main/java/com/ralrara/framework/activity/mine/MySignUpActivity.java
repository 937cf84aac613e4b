/*
 * Shows the user's event sign-ups as a paged list with pull-to-refresh and load-more. Refresh, the
 * retry button, the first load and the "sign_up_update" bus event all call loadSignupList(false),
 * which restarts at page 1; scrolling to the end calls loadSignupList(true) for the next page. The
 * shared isLoading flag keeps only one request in flight, and page holds the number of the next
 * page to fetch. Each request result decides which of the loading GIF, empty-state panel,
 * no-network panel or short error banner is visible, and a 401 error logs the user out and closes
 * the screen.
 */
package com.ralrara.framework.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.config.ApiEndpoints;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.find.FindActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.model.SignupInfoListBean;
import com.ralrara.framework.util.LoginHelper;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.BaseListAdapter;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.ViewHolder;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.droidsonroids.gif.GifImageView;

import com.ralrara.framework.event.EventMessage;

/**
 * 我的报名
 */
public class MySignUpActivity extends BaseFragmentActivity {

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

    private boolean nightMode;
    private Context activityContext;
    private String placeholder = "";
    /**
     * Created on the first error that needs the timed banner; onDestroy clears its pending
     * callbacks.
     */
    private Handler handler;
    /**
     * True while a list request is in flight; set before the request and cleared first thing in
     * both callbacks, so refresh and load-more triggers that arrive meanwhile are ignored.
     */
    public boolean isLoading;
    private BaseListAdapter adapter;
    /**
     * Holds the most recent page's response data and is replaced on each successful request; the
     * adapter is first built over the arr of this fresh instance.
     */
    private SignupInfoListBean.Data data = new SignupInfoListBean.Data();
    /**
     * Number of the next page to request: reset to 1 by a refresh and incremented after each
     * successful response, so the first load asks for /1 and the following load-more for /2.
     */
    private int page = 1;

    /**
     * The layout must be set before ButterKnife.bind so the annotated views can be found;
     * initViews installs the layout manager and loading GIF before initRecyclerView attaches the
     * adapter and starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sign_up);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent receives sign-up updates only
        // while the screen exists.
        EventBus.getDefault().register(this);

        initViews();
        initRecyclerView();
    }


    /**
     * Back closes the screen; the no-network retry swaps the panel for the loading GIF and reloads
     * from page 1; the empty-state button opens FindActivity.
     */
    @OnClick({R.id.rl_btn, R.id.tv_no_network, R.id.tv_immediately_onclick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadSignupList(false);
                break;
            case R.id.tv_immediately_onclick:
                startActivity(new Intent(this, FindActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Builds the row adapter, wires refresh and load-more to loadSignupList in first-page or
     * next-page mode, and ends by requesting page 1.
     */
    private void initRecyclerView() {
        // Each row shows the event's name and image, shows the pay-mark link for any nonzero
        // payStatus, and binds click handlers that capture that row's item.
        adapter = new BaseListAdapter<SignupInfoListBean.Data.SignupInfo>(this, data.arr, R.layout.item_my_sign_up) {
            @Override
            protected void convert(ViewHolder holder, int position, SignupInfoListBean.Data.SignupInfo item, String tag, int color) {
                if (item != null) {
                    ((TextView) holder.getView(R.id.tv_title)).setText(item.activityName);
                    ImageLoaderManager.getInstance().loadPlaceholderImage(item.activityImg, (ImageView) holder.getView(R.id.iv_img));
                    if (item.payStatus == 0) {// 0 没有缴费标记 ,1 有缴费标记
                        holder.getView(R.id.tv_pay_mark).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.tv_pay_mark).setVisibility(View.VISIBLE);
                    }
                    // The pay-mark link passes the whole item to MyPayMarkActivity under the
                    // "data" extra.
                    holder.getView(R.id.tv_pay_mark).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, MyPayMarkActivity.class);
                            intent.putExtra("data", item);
                            context.startActivity(intent);
                        }
                    });
                    holder.getView(R.id.tv_source).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ExternalWebActivity.class);

                            // The web page URL joins the activity base URL, the sign-up page
                            // prefix and this item's signupActivityId, and the page opens with its
                            // title and share option shown.
                            intent.putExtra("mUrl", UrlConfig.getActivityUrl() + ApiEndpoints.SIGNUP_INFO_PAGE_PREFIX + item.signupActivityId);
                            intent.putExtra("isShowTitle", true);
                            intent.putExtra("isShare", true);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        };
        rvContent.setAdapter(adapter);
        // Pull-to-refresh hides any no-network panel and reloads page 1 unless a request is
        // already running.
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                llNoNetwork.setVisibility(View.GONE);
                if (!isLoading) {
                    loadSignupList(false);
                }
            }
        });
        rvContent.setLoadEnable(true);
        // Load-more fetches the next page; its callback either completes the load with the new
        // item count or marks the end of the list.
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int i2) {
                if (!isLoading) {
                    loadSignupList(true);
                }
            }
        });
        rvContent.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        // Returning true marks long presses as handled.
        rvContent.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                return true;
            }
        });

        loadSignupList(false);
    }

    private void initViews() {

        rvContent.setLayoutManager(new PTLLinearLayoutManager(LinearLayoutManager.VERTICAL));
        activityContext = this;
        gifLoading.setVisibility(View.VISIBLE);

        // nightMode is the negation of the stored isDayNight flag, so with nothing stored (default
        // false) it becomes true.
        nightMode = !PreferenceUtil.getInstance().getBoolean("isDayNight", false);

        gifLoading.setImageResource(R.mipmap.loading_gif_day);

        headTitle.setText(R.string.my_sign_up_title);
    }

    /**
     * Called on a 401 response: clears the login state and closes the screen.
     */
    private void logoutAndFinish() {
        LoginHelper.logout();
        finish();
    }

    /**
     * 报名列表
     */
    private void loadSignupList(boolean isLoadMore) {
        // Repeated guard so every caller, including onEvent and the retry button, is dropped while
        // a request is running.
        if (isLoading) {
            return;
        }
        // A refresh starts again from page 1 and shows the loading GIF only when the list is still
        // empty, so existing rows stay visible while reloading.
        if (!isLoadMore) {
            page = 1;
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        isLoading = true;
        HashMap<String, String> params = new HashMap<String, String>();
        // The page number is appended as the last path segment of the list endpoint; params stays
        // empty.
        HttpClient.getInstance(this)
                .getWithClass(UrlConfig.getApiUrl(ApiEndpoints.MY_SIGNUP_LIST_PATH) + "/" + page, SignupInfoListBean.class, params,
                        new HttpClient.ResultCallback<SignupInfoListBean>() {
                            @Override
                            public void onError(String errorNo, int errorCode) {
                                isLoading = false;
                                gifLoading.setVisibility(View.GONE);
                                // An errorNo of "401" means the session is no longer accepted: the
                                // user sees an expired-login toast, is logged out and the screen
                                // closes, skipping the refresh and load completion below.
                                if ("401".equals(errorNo)) {
                                    ToastUtils2.showShortToast("登录信息失效，请重新登录。");
                                    logoutAndFinish();
                                    return;
                                } else {
                                    // On a first-page failure with nothing listed, the full
                                    // no-network panel replaces the list; otherwise the rows stay
                                    // and the error banner shows for 1000 ms.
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
                                }
                                // Both pull indicators are ended because the failed request may
                                // have been either a refresh or a load-more.
                                rvContent.completeRefresh();
                                rvContent.completeLoad(0);
                            }

                            @Override
                            public void onSuccess(SignupInfoListBean response) {
                                isLoading = false;
                                gifLoading.setVisibility(View.GONE);
                                // Only a body with a non-null data.arr counts as a page; page then
                                // advances by one, from 1 to 2 after the first load.
                                if (response != null && response.data != null && response.data.arr != null) {
                                    data = response.data;
                                    page++;
                                    if (!isLoadMore) {
                                        // An empty first page fills the empty-state panel with the
                                        // no-sign-ups image, its texts and the sign-up button that
                                        // opens FindActivity.
                                        if (data.arr.size() <= 0) {
                                            ivTvNoData.setImageResource(R.mipmap.img_zanwubaoming);
                                            tvNoDataTitle.setText("暂无报名");
                                            tvNoDataDesc.setText("目前还没有报名哦～");
                                            tvNoDataDesc.setVisibility(View.VISIBLE);
                                            tvImmediatelyOnclick.setText("立即报名");
                                            tvImmediatelyOnclick.setVisibility(View.VISIBLE);
                                            rlNoRecords.setVisibility(View.VISIBLE);
                                        } else {
                                            rlNoRecords.setVisibility(View.GONE);
                                        }
                                        // A refresh replaces all rows and clears any earlier
                                        // end-of-list state with setNoMore(false).
                                        adapter.setData(data.arr);
                                        rvContent.completeRefresh();
                                        rvContent.setNoMore(false);
                                        rvContent.completeLoad(0);
                                    } else {
                                        // A load-more appends the rows and passes their count to
                                        // completeLoad; an empty page shows the end-of-list
                                        // message.
                                        adapter.addData(data.arr);
                                        rvContent.completeLoad(data.arr.size());
                                        if (data.arr.size() == 0) {
                                            rvContent.setNoMore(true, "更多活动，敬请期待");
                                        }
                                        rvContent.completeRefresh();
                                    }
                                } else {
                                    rvContent.completeRefresh();
                                    rvContent.completeLoad(0);
                                    // Without a usable list, a missing response or a nonzero code
                                    // shows the no-network panel, while code 0 with no data is
                                    // treated as the end of the list.
                                    if (response == null || response.code != 0) {
                                        llNoNetwork.setVisibility(View.VISIBLE);
                                    } else {
                                        rvContent.setNoMore(true, "更多活动，敬请期待");
                                    }
                                }
                            }
                        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending banner-hide runnable so it does not run after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any "sign_up_update" message reloads the list from page 1; with EventBus's default thread
     * mode this runs on the posting thread, and since the reload touches views the event is
     * expected to be posted from the main thread.
     */
    @Subscribe
    public void onEvent(EventMessage msg) {
        String type = msg.getType();
        if ("sign_up_update".equals(type)) {
            loadSignupList(false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
