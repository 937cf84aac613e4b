/*
 * Shows a paged list of sign-up activities fetched from the server, with pull-to-refresh,
 * scroll-to-load-more and a tap that opens the entry's page in ExternalWebActivity. onCreate binds
 * the views, prepares the list view, then builds the adapter and makes the first request. loadData
 * is the one path for every fetch, and the loading flag allows only one request in flight. Each
 * response either replaces the list (refresh) or appends to it (load more), and pageNum records
 * which page to ask for next. A failure shows a full no-network layout when nothing is displayed
 * yet, otherwise a one-second error banner run by a Handler created on first use.
 */
package com.ralrara.framework.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.config.ApiEndpoints;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.model.SignupListBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class SignUpActivity extends BaseFragmentActivity {
    @BindView(R.id.rv_content)
    PullToLoadRecyclerView rvContent;
    /**
     * Created the first time the error banner is shown; its pending callbacks are cleared in
     * onDestroy.
     */
    private Handler handler;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.layout_not_vote)
    RelativeLayout layoutNotVote;
    private Context context;
    /**
     * True while a request is outstanding. loadData sets it and both callbacks reset it, so
     * refresh and load-more triggers during that time are dropped.
     */
    public boolean loading;
    private String tag = "";
    private BaseListAdapter adapter;
    /**
     * Holds the payload of the last successful response; its arr also seeds the adapter's first
     * list.
     */
    private SignupListBean.DATA listData = new SignupListBean.DATA();
    /**
     * Holds the 1-based page to request next. A refresh asks for page 1; it is set after each
     * successful response.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_topic);
        // Binding must come before initViews and initList, which use the bound views. initList
        // must run last because it creates the adapter that loadData reads.
        ButterKnife.bind(this);
        initViews();
        initList();
    }

    private void initViews() {
        rvContent.setLayoutManager(new PTLLinearLayoutManager(1));
        context = this;
        // The spinner is shown up front, and the first response, success or error, hides it.
        gifLoading.setVisibility(View.VISIBLE);
        gifLoading.setImageResource(R.mipmap.loading_gif_day);
    }

    /**
     * isLoadMore chooses between fetching page 1 to replace the list and fetching pageNum to
     * append to it.
     */
    private void loadData(final boolean isLoadMore) {
        if (loading) {
            return;
        }
        // Example: after a refresh succeeds pageNum is 2, so the next load-more asks for page 2
        // and, on success, sets pageNum to 3.
        final int requestPage = isLoadMore ? pageNum : 1;
        if (!isLoadMore) {
            // The spinner reappears only for a refresh of an empty list; when items are showing,
            // the pull-to-refresh header is the only indicator.
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        loading = true;
        List<String> stringList = new ArrayList<>();
        // The page number is sent as the only element of the argument list given to
        // getPathWithClass.
        stringList.add(requestPage + "");
        HttpClient.getInstance(this).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.SIGNUP_ACTIVITY_LIST_PATH), SignupListBean.class,
                stringList, new HttpClient.ResultCallback<SignupListBean>() {
                    @Override
                    public void onError(String erroInfo, int id) {
                        loading = false;
                        gifLoading.setVisibility(View.GONE);
                        // A failed first-page request with nothing on screen gets the full
                        // no-network layout and its retry control; any other failure keeps the
                        // list and flashes rlError for 1000 ms.
                        if (requestPage == 1 && adapter.getItemCount() == 0) {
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
                        // Both indicators are stopped because the failed request may have been
                        // either a refresh or a load-more.
                        rvContent.refreshComplete();
                        rvContent.loadComplete(0);
                    }

                    @Override
                    public void onSuccess(SignupListBean signupListBean) {
                        loading = false;
                        gifLoading.setVisibility(View.GONE);
                        // Only a response that carries a data array counts as success. pageNum
                        // advances only here, so a failed page is requested again on the next
                        // attempt.
                        if (signupListBean != null && signupListBean.data != null && signupListBean.data.arr != null) {
                            listData = signupListBean.data;
                            pageNum = requestPage + 1;
                            if (!isLoadMore) {
                                if (listData.arr.size() <= 0) {
                                    layoutNotVote.setVisibility(View.VISIBLE);
                                } else {
                                    layoutNotVote.setVisibility(View.GONE);
                                }
                                // A refresh swaps in the new page and clears any earlier no-more
                                // state so loading more works again.
                                adapter.replace(listData.arr);
                                rvContent.refreshComplete();
                                rvContent.setNoMore(false);
                                rvContent.loadComplete(0);
                            } else {
                                adapter.addAll(listData.arr);
                                // Reports how many rows were added; an empty page marks the end of
                                // the list and shows the end-of-list message.
                                rvContent.loadComplete(listData.arr.size());
                                if (listData.arr.size() == 0) {
                                    rvContent.setNoMore(true, "更多活动，敬请期待");
                                }
                                rvContent.refreshComplete();
                            }
                        } else {
                            rvContent.refreshComplete();
                            rvContent.loadComplete(0);
                            // A null body or a non-zero code is treated like a network failure,
                            // while code 0 with no array means there is nothing further to load.
                            if (signupListBean == null || signupListBean.code != 0) {
                                llNoNetwork.setVisibility(View.VISIBLE);
                            } else {
                                rvContent.setNoMore(true, "更多活动，敬请期待");
                            }
                        }
                    }
                });
    }

    private void initList() {
        // The adapter starts from listData.arr and is later filled through replace and addAll in
        // loadData.
        adapter = new BaseListAdapter<SignupListBean.DATA.SignupBean>(this, listData.arr, R.layout.item_vote) {
            @Override
            protected void convert(final com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.ViewHolder helper, int position,
                                   SignupListBean.DATA.SignupBean item, String shopbie, int layout_type) {
                ((TextView) helper.getView(R.id.tv_title)).setText(item.getName());
                long current = new Date().getTime();
                // Status badge: before the start time it shows the not-started image, and strictly
                // between start and end it shows the in-progress image. Otherwise the ended image
                // is set but hidden, and a current time exactly equal to getStartTime() also lands
                // in that last branch.
                if (current < item.getStartTime()) {// 未开始
                    ((ImageView) helper.getView(R.id.iv_vote_state)).setBackground(SignUpActivity.this.getResources().getDrawable(R.mipmap.img_wks));
                    ((ImageView) helper.getView(R.id.iv_vote_state)).setVisibility(View.VISIBLE);
                } else if (current > item.getStartTime() && current < item.getEndTime()) {// 已开始
                    ((ImageView) helper.getView(R.id.iv_vote_state)).setBackground(SignUpActivity.this.getResources().getDrawable(R.mipmap.img_jxz));
                    ((ImageView) helper.getView(R.id.iv_vote_state)).setVisibility(View.VISIBLE);
                } else {// 已结束
                    ((ImageView) helper.getView(R.id.iv_vote_state)).setBackground(SignUpActivity.this.getResources().getDrawable(R.mipmap.img_yjs));
                    ((ImageView) helper.getView(R.id.iv_vote_state)).setVisibility(View.GONE);
                }
                ((TextView) helper.getView(R.id.tv_end_time)).setText("截止时间：" + CommonUtils.formatDotDate(item.getEndTime()));
                // The image spans the screen width minus 24 scaled by density, and its height is
                // derived from that width, so each card keeps the same proportions on any screen.
                int imageWidth = CommonUtils.getScreenWidth(NyApplication.getInstance()) - (int) CommonUtils.scaleByDensityDpi(24.0F, NyApplication.getInstance());
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(imageWidth, CommonUtils.scaleToNineSixteenths(imageWidth));
                ((ImageView) helper.getView(R.id.tv_img)).setLayoutParams(layoutParams);
                // The resize suffix is appended to the image URL before loading.
                ImageLoaderManager.getInstance().loadPlaceholderImage(item.getActivityImg() + ApiEndpoints.IMAGE_RESIZE_500_SUFFIX,
                        (ImageView) helper.getView(R.id.tv_img));
            }
        };
        rvContent.setAdapter(adapter);
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh hides the no-network layout before retrying.
                llNoNetwork.setVisibility(View.GONE);
                if (!loading) {
                    loadData(false);
                }
            }
        });
        rvContent.setLoadEnable(true);
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int totalCount) {
                // This check repeats the guard inside loadData, so a load-more trigger during a
                // request is ignored.
                if (!loading) {
                    loadData(true);
                }
            }
        });
        rvContent.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                Intent intent = new Intent(SignUpActivity.this, ExternalWebActivity.class);
                // Reads the adapter's current data, so index must point to a row still held after
                // the latest replace or addAll.
                List<SignupListBean.DATA.SignupBean> dataList = adapter.getData();
                // The page URL is the activity base URL plus the sign-up prefix and the entry's
                // id; the extras ask the web page to show a title and allow sharing.
                intent.putExtra("mUrl", UrlConfig.getActivityUrl() + ApiEndpoints.SIGNUP_PAGE_PREFIX + dataList.get(index).getSignupActivityId());
                intent.putExtra("isShowTitle", true);
                intent.putExtra("isShare", true);
                startActivity(intent);
            }
        });
        rvContent.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int index) {
                // Returning true consumes long presses so they have no other effect.
                return true;
            }
        });
        // The first load runs only after the adapter and all listeners are in place.
        loadData(false);
    }

    @OnClick(R.id.tv_no_network)
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_no_network) {
            // Retry from the no-network layout: show the spinner, hide the layout and reload page
            // 1.
            gifLoading.setVisibility(View.VISIBLE);
            llNoNetwork.setVisibility(View.GONE);
            loadData(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending banner-hide task so it cannot touch rlError after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
