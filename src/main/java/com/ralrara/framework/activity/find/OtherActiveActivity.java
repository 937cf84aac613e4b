/*
 * Shows a paged list of activities in a pull-to-refresh, pull-to-load recycler and opens a tapped
 * item's link in an in-app web screen. setupList wires the adapter and listeners and starts the
 * first load. loadData handles both a refresh (page 1) and a load-more (the stored page), guarded
 * by the shared loading flag so only one request runs at a time. Each callback clears that flag,
 * hides the loading gif and ends the recycler's refreshing and loading states. A failed first load
 * with no rows shows the no-network panel, whose retry button starts a fresh refresh; later
 * failures only flash an error banner.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.model.ActiveOtherBean;
import com.ralrara.framework.model.ActiveOtherListBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.BaseListAdapter;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.ViewHolder;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 活动列表
 */
public class OtherActiveActivity extends BaseFragmentActivity {
    @BindView(R.id.rv_content)
    PullToLoadRecyclerView rvContent;
    /**
     * Set true just before a request goes out and false at the start of either callback; the
     * refresh, load-more and retry paths all check it, so overlapping gestures do not start a
     * second request.
     */
    public boolean loading;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.layout_not_vote)
    RelativeLayout layoutNotVote;
    private String text = "";
    /**
     * Holds the data of the latest successful response; its arr list is given to the adapter when
     * it is built, and each successful response replaces the whole object.
     */
    private ActiveOtherListBean.Data data = new ActiveOtherListBean.Data();
    private BaseListAdapter adapter;
    /**
     * Created lazily on the first error that keeps existing rows, only to hide the error banner
     * after a delay; onDestroy drops its pending callbacks.
     */
    private Handler handler;
    /**
     * Assigned in initViews and used by the item click listener to start the web screen.
     */
    private Context context;
    /**
     * Next page to request. A refresh asks for page 1; it is set only after a response that carries
     * an arr.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_topic);
        // Binding has to happen before initViews and setupList, since both use the bound view
        // fields straight away.
        ButterKnife.bind(this);
        initViews();
        setupList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending banner-hiding runnable so it cannot run after the activity is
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

    /**
     * Builds the row adapter, attaches the refresh, load-more, click and long-click listeners,
     * then starts the first load; it runs after initViews, which sets the layout manager and the
     * context the click listener uses.
     */
    private void setupList() {
        adapter = (new BaseListAdapter<ActiveOtherBean>(this, data.arr, R.layout.item_vote) {
            @Override
            protected void convert(ViewHolder viewHolder, int position, ActiveOtherBean item, String payload, int itemViewType) {
                // Each row's status badge comes from comparing the current wall-clock millis with
                // activityStart and activityEnd. With start 1000 and end 2000, now 500 gives the
                // not-started badge, 1500 the running badge and 2500 the ended branch; a time
                // exactly equal to either bound also lands in the ended branch.
                viewHolder.<TextView>getView(R.id.tv_title).setText(item.activityTitle);
                Date date = new Date();
                long currentTime = date.getTime();
                if (currentTime < item.activityStart) {//未开始
                    viewHolder.<ImageView>getView(R.id.iv_vote_state).setBackground(getResources().getDrawable(R.mipmap.img_wks));
                    viewHolder.<ImageView>getView(R.id.iv_vote_state).setVisibility(View.VISIBLE);
                } else if (currentTime > item.activityStart && currentTime < item.activityEnd) {//进行中
                    viewHolder.<ImageView>getView(R.id.iv_vote_state).setBackground(getResources().getDrawable(R.mipmap.img_jxz));
                    viewHolder.<ImageView>getView(R.id.iv_vote_state).setVisibility(View.VISIBLE);
                } else {//已结束
                    viewHolder.<ImageView>getView(R.id.iv_vote_state).setBackground(getResources().getDrawable(R.mipmap.img_yjs));
                    // Ended items get the ended drawable, but the badge is then hidden, so only
                    // upcoming and running activities show a status mark.
                    viewHolder.<ImageView>getView(R.id.iv_vote_state).setVisibility(View.GONE);
                }
                viewHolder.<TextView>getView(R.id.tv_end_time).setText("截止时间："+ CommonUtils.formatTime(item.activityEnd));
                // The image is sized to the full screen width, with a height that
                // CommonUtils.getScaledHeight derives from that width; this is reapplied on every
                // bind, so recycled rows keep the same size.
                int width = CommonUtils.getScreenWidth(NyApplication.getInstance());
                ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(width, CommonUtils.getScaledHeight(width));
                viewHolder.<ImageView>getView(R.id.tv_img).setLayoutParams(layoutParams1);
                // Appends a resize suffix to the image URL before loading it with a placeholder.
                ImageLoaderManager.getInstance().loadPlaceholderImage(item.activityImg+ ApiEndpoints.IMAGE_RESIZE_500_SUFFIX, viewHolder.<ImageView>getView(R.id.tv_img));
            }
        });
        rvContent.setAdapter(adapter);

        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh hides the no-network panel first; if a request is already
                // running, the gesture starts nothing new.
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
                if (!loading) {
                    loadData(true);
                }
            }
        });

        rvContent.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's current data list directly, and the cast
                // relies on that list holding ActiveOtherBean items.
                ActiveOtherBean activeBean = (ActiveOtherBean) adapter.getData().get(position);
                Intent intent = new Intent(context, ExternalWebActivity.class);
                // Passes the item's link, plus flags for showing a title and allowing sharing, as
                // string-keyed extras.
                intent.putExtra("mUrl", activeBean.activityLink);
                intent.putExtra("isShowTitle", true);
                intent.putExtra("isShare", true);
                context.startActivity(intent);
            }
        });
        rvContent.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                return true;
            }
        });
        // The initial load is a refresh, so it requests page 1 and replaces the list.
        loadData(false);
    }


    private void initViews() {
        // 单列布局
        PTLLinearLayoutManager layoutManager = new PTLLinearLayoutManager(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(layoutManager);
        context = OtherActiveActivity.this;
        // The loading gif is shown at once, so the screen is not blank before the first response
        // arrives.
        gifLoading.setVisibility(View.VISIBLE);
        gifLoading.setImageResource(R.mipmap.loading_gif_day);
    }


    /**
     * With loadMore false, it requests page 1 and replaces the rows; with true, it requests the
     * stored page and appends. Example: the first success sets page to 2; a load-more requests 2
     * and then sets 3; a later refresh requests 1 and resets page to 2.
     */
    private void loadData(boolean loadMore) {
        // Returns early while a request is running, so any caller is covered even without its own
        // check.
        if (loading)
            return;
        // Kept final so the callbacks advance page from the page actually requested, not from
        // whatever page holds when the response comes back.
        final int requestPage = loadMore ? page : 1;
        if (!loadMore) {
            // The gif is shown only when refreshing an empty list; when rows are already visible
            // it stays hidden.
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }

        loading = true;
        // Path arguments in order are the requested page number as text, then the literal "lst";
        // page 3 gives ["3", "lst"].
        List<String> lists = new ArrayList();
        lists.add(requestPage + "");
        lists.add("lst");
        HttpClient.getInstance(OtherActiveActivity.this).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.OTHER_ACTIVITY_PRODUCT_PATH), ActiveOtherListBean.class, lists,
                new HttpClient.ResultCallback<ActiveOtherListBean>() {
                    @Override
                    public void onError(String error, int errorRes) {
                        loading = false;
                        gifLoading.setVisibility(View.GONE);
                        // The full no-network panel is used only when a first-page request fails
                        // with nothing on screen. Otherwise the rows stay and rlError shows for
                        // 1000 ms.
                        if (requestPage == 1 && adapter.getItemCount() == 0) {
                            llNoNetwork.setVisibility(View.VISIBLE);
                        } else {
                            if (handler == null) {
                                handler = new Handler();
                            }
                            rlError.setVisibility(View.VISIBLE);
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    rlError.setVisibility(View.GONE);
                                }
                            }, 1000);
                        }
                        // Both indicators are finished whichever gesture started the request;
                        // finishLoading(0) reports no new items.
                        rvContent.finishRefreshing();
                        rvContent.finishLoading(0);
                    }

                    @Override
                    public void onSuccess(ActiveOtherListBean response) {
                        loading = false;
                        gifLoading.setVisibility(View.GONE);
                        // If the response, its data or its arr is missing, page is not advanced. A
                        // null response or a non-zero code shows the no-network panel, while code
                        // 0 without an arr marks the end of the list with a closing message.
                        if (null == response || null == response.data || null == response.data.arr) {
                            rvContent.finishRefreshing();
                            rvContent.finishLoading(0);
                            if (response == null || response.code != 0) {
                                llNoNetwork.setVisibility(View.VISIBLE);
                            } else {
                                rvContent.setNoMore(true, "更多活动，敬请期待");
                            }
                        } else {
                            data = response.data;
                            // Advances only on a response that has an arr, even an empty one.
                            page = requestPage + 1;
                            if (!loadMore) {
                                // An empty first page shows the empty-state layout; a page with
                                // items hides it again.
                                if (data.arr.size() <= 0) {
                                    layoutNotVote.setVisibility(View.VISIBLE);
                                } else {
                                    layoutNotVote.setVisibility(View.GONE);
                                }
                                adapter.replaceData(data.arr);
                                rvContent.finishRefreshing();
                                // Clearing the no-more state after a refresh lets load-more work
                                // again if an earlier load-more had hit the end.
                                rvContent.setNoMore(false);
                                rvContent.finishLoading(0);
                            } else {
                                // Appended rows are reported to finishLoading by count; an empty
                                // page marks the end with the closing message.
                                adapter.addData(data.arr);
                                rvContent.finishLoading(data.arr.size());
                                if (data.arr.size() == 0) {
                                    rvContent.setNoMore(true, "更多活动，敬请期待");
                                }
                                rvContent.finishRefreshing();
                            }
                        }
                    }
                });
    }


    @OnClick({R.id.tv_no_network})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no_network:
                // Retry shows the gif, hides the panel and reloads page 1 as a refresh.
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadData(false);
                break;
        }
    }
}
