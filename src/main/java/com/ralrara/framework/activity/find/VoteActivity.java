/*
 * Shows a paged list of votes that the user can pull to refresh and pull to load more, and opens a
 * tapped vote in ExternalWebActivity. onCreate binds the views, then setupAdapter wires the list
 * listeners and sends the first request. Every request goes through loadVotes, which asks the HTTP
 * client for one page and then updates the rows, the loading GIF, the empty view and the error
 * views in its callbacks. The loading flag, the page counter and the data holder are shared by
 * those callbacks, and the flag keeps at most one request running at a time. The retry button on
 * the no-network view starts again from page 1.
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

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.config.ApiEndpoints;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.model.VoteListBean;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.BaseListAdapter;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.ViewHolder;
import com.ralrara.framework.util.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class VoteActivity extends BaseFragmentActivity{


    @BindView(R.id.rv_content)
    PullToLoadRecyclerView rvContent;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.layout_not_vote)
    RelativeLayout layoutNotVote;

    /**
     * Raw-typed adapter whose rows are VoteListBean.DATA.Subject items; a refresh replaces its
     * contents and a load-more appends to them.
     */
    private BaseListAdapter adapter;
    private Context activityContext;
    private boolean hasPendingLoad;
    private Handler handler;
    /**
     * Set from the moment loadVotes sends a request until either callback runs. loadVotes and both
     * list listeners return early while it is set, so a refresh and a load-more never overlap.
     */
    public boolean loading;
    private String url = "";
    /**
     * Replaced by each response that carries a list; the empty instance only supplies the initial
     * list given to the adapter.
     */
    private VoteListBean.DATA data = new VoteListBean.DATA();
    /**
     * Next page to request, starting at 1. A refresh asks for page 1. Every response that carries a
     * list sets it to the page after the one it answered, even when that list is empty.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_topic);
        // Views must be bound before initViews and setupAdapter touch rvContent and the other
        // bound fields.
        ButterKnife.bind(this);
        initViews();
        // setupAdapter ends by sending the first request, so the layout manager set in initViews
        // is already in place when rows arrive.
        setupAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupAdapter() {
        // convert runs for every bound row, recycled ones included, so each branch below sets both
        // the badge image and its visibility.
        adapter = new BaseListAdapter<VoteListBean.DATA.Subject>(this, data.arr, R.layout.item_vote) {
            @Override
            protected void convert(ViewHolder holder, int position, VoteListBean.DATA.Subject bean, String string, int type) {
                holder.<TextView>getView(R.id.tv_title).setText(bean.voteName);
                // State badge: not started, in progress, or ended (hidden)
                long currenttime=new Date().getTime();
                // Vote times are compared with the device clock in epoch milliseconds. With
                // voteStartTime still ahead the not-started badge shows; once the clock passes
                // voteEndTime the badge is hidden.
                if (currenttime<bean.voteStartTime){
                    holder.<ImageView>getView(R.id.iv_vote_state).setBackground(getResources().getDrawable(R.mipmap.img_wks));
                    holder.<ImageView>getView(R.id.iv_vote_state).setVisibility(View.VISIBLE);
                } else if (currenttime>bean.voteStartTime && currenttime<bean.voteEndTime){
                    holder.<ImageView>getView(R.id.iv_vote_state).setBackground(getResources().getDrawable(R.mipmap.img_jxz));
                    holder.<ImageView>getView(R.id.iv_vote_state).setVisibility(View.VISIBLE);
                }else {
                    holder.<ImageView>getView(R.id.iv_vote_state).setBackground(getResources().getDrawable(R.mipmap.img_yjs));
                    holder.<ImageView>getView(R.id.iv_vote_state).setVisibility(View.GONE);
                }
                // CommonUtils.formatDotDate turns voteEndTime into the text after the deadline
                // label.
                holder.<TextView>getView(R.id.tv_end_time).setText("截止时间："+ CommonUtils.formatDotDate(bean.voteEndTime));
                // Appends the resize suffix from ApiEndpoints to the image URL before handing it
                // to the shared image loader, which shows a placeholder.
                ImageLoaderManager.getInstance().loadPlaceholderImage(bean.voteImg + ApiEndpoints.IMAGE_RESIZE_500_SUFFIX, holder.<ImageView>getView(R.id.tv_img));
            }
        };
        rvContent.setAdapter(adapter);
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                llNoNetwork.setVisibility(View.GONE);
                // A refresh always calls loadVotes(false), which asks for page 1 and replaces the
                // rows.
                if (!loading) {
                    loadVotes(false);
                }
            }
        });
        rvContent.setLoadEnable(true);
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int i) {
                if (!loading) {
                    loadVotes(true);
                }
            }
        });
        rvContent.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // The position indexes the adapter's current data, so it matches the rows as they
                // stand after any refresh or appended pages.
                VoteListBean.DATA.Subject bean = (VoteListBean.DATA.Subject) adapter.getData().get(i);
                Intent activityIntent = new Intent(activityContext, ExternalWebActivity.class);
                // voteVersion 1 opens the page under VOTE_PAGE_PREFIX. Any other value, 0
                // included, opens the page under VOTE_NEW_PAGE_PREFIX; both URLs end with the vote
                // id.
                if (bean.voteVersion==1){
                    activityIntent.putExtra("mUrl", UrlConfig.getActivityUrl() + ApiEndpoints.VOTE_PAGE_PREFIX + bean.voteId);
                }else {
                    activityIntent.putExtra("mUrl", UrlConfig.getActivityUrl() + ApiEndpoints.VOTE_NEW_PAGE_PREFIX+ bean.voteId);
                }
                activityIntent.putExtra("isShowTitle", true);
                activityIntent.putExtra("isShare", true);
                activityContext.startActivity(activityIntent);
            }
        });
        rvContent.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int i) {
                // Returning true consumes long presses without doing anything.
                return true;
            }
        });
        // First request for page 1; initViews has already shown the loading GIF.
        loadVotes(false);
    }
    private void initViews() {
        rvContent.setLayoutManager(new PTLLinearLayoutManager(LinearLayoutManager.VERTICAL));
        // Kept as a Context for building and starting the vote page intent inside the listeners.
        activityContext = this;
        gifLoading.setVisibility(View.VISIBLE);
        gifLoading.setImageResource(R.mipmap.loading_gif_day);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a pending hide of the error banner so it does not run after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * Requests one page of votes. With loadMore false it asks for page 1 and replaces the list;
     * with true it asks for the stored page and appends. Returns at once if a request is already
     * running.
     */
    private void loadVotes(boolean loadMore) {
        if (loading) {
            return;
        }
        // Final so both callbacks see the page this call asked for. After two successful loads
        // page is 3: a load-more asks for 3, while a refresh still asks for 1.
        final int requestPage = loadMore ? page : 1;
        if (!loadMore) {
            // The full-screen GIF shows only when a refresh starts with an empty list; a refresh
            // over existing rows uses the list's own indicator.
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        loading = true;
        List<String> params = new ArrayList<>();
        // The page number is passed as a path parameter of the vote list URL.
        params.add("" + requestPage);
        HttpClient.getInstance(this).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.SIGNUP_VOTE_LIST_PATH), VoteListBean.class, params, new HttpClient.ResultCallback<VoteListBean>() {
            @Override
            public void onError(String errorMessage, int statusCode) {
                loading = false;
                gifLoading.setVisibility(View.GONE);
                // A failed first page with nothing on screen shows the full no-network view. A
                // failure while rows are showing keeps them and shows rlError for 1000 ms instead.
                if (requestPage == 1 && adapter.getItemCount() == 0) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                } else {
                    if (handler == null) {
                        // Created on the first banner so that onDestroy can clear its pending
                        // callbacks.
                        handler = new Handler();
                    }
                    // Show the error banner briefly
                    rlError.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlError.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
                // Both indicators are ended on every failure, because the request may have come
                // from either a refresh or a load-more.
                rvContent.completeRefresh();
                rvContent.completeLoad(0);
            }
            @Override
            public void onSuccess(VoteListBean response) {
                loading = false;
                gifLoading.setVisibility(View.GONE);
                if (response != null &&  response.data!= null && response.data.arr!= null) {
                    data = response.data;
                    // The page advances even when the list is empty: if page 2 comes back empty,
                    // page becomes 3.
                    page = requestPage + 1;
                    if (!loadMore) {
                        if(data.arr.size()<=0){
                            layoutNotVote.setVisibility(View.VISIBLE);
                        }else {
                            layoutNotVote.setVisibility(View.GONE);
                        }
                        adapter.setData(data.arr);
                        rvContent.completeRefresh();
                        // A refresh clears any earlier no-more state so that load-more works
                        // again.
                        rvContent.setNoMore(false);
                        rvContent.completeLoad(0);
                    } else {
                        adapter.addData(data.arr);
                        // completeLoad gets the number of appended rows; an empty page also shows
                        // the no-more footer.
                        rvContent.completeLoad(data.arr.size());
                        if (data.arr.size() == 0) {
                            rvContent.setNoMore(true, "更多活动，敬请期待");
                        }
                        rvContent.completeRefresh();
                    }
                } else {
                    rvContent.completeRefresh();
                    rvContent.completeLoad(0);
                    // A response with code 0 but no list ends the list with the no-more footer; a
                    // null response or a non-zero code shows the no-network view.
                    if (response == null || response.code != 0) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                    } else {
                        rvContent.setNoMore(true, "更多活动，敬请期待");
                    }
                }
            }
        });
    }
    @OnClick(R.id.tv_no_network)
    public void onViewClicked(View view) {
        // Only tv_no_network is bound to this method; retrying shows the GIF, hides the no-network
        // view and reloads page 1.
        switch (view.getId()) {
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadVotes(false);
                break;
        }
    }

}
