/*
 * Shows the paged vote list as a fragment under a header titled "活动", with the header's rl_btn
 * hidden, and opens a tapped vote in ExternalWebActivity. onCreateView inflates and binds the
 * layout, initViews sets up the list and header, and setupAdapter wires the listeners and sends
 * the first request. loadVotes fetches one page, with the page number and "index.json" as path
 * parameters, and its callbacks update the rows, GIF, empty view and error views. The loading
 * flag, page counter and data holder are shared by those callbacks, and the flag keeps only one
 * request running at a time.
 */
package com.ralrara.framework.activity.find;

import android.content.Context;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.config.ApiEndpoints;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BasePermissionFragment;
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

public class VoteFragment extends BasePermissionFragment {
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
    @BindView(R.id.layout_not_vote)
    RelativeLayout layoutNotVote;

    /**
     * Raw-typed adapter whose rows are VoteListBean.DATA.Subject items; a refresh replaces them
     * and a load-more appends.
     */
    private BaseListAdapter adapter;
    private Context activityContext;
    private boolean hasPendingLoad;
    private Handler handler;
    /**
     * Set while a request is running and cleared in both callbacks; loadVotes and both list
     * listeners check it, so requests never overlap.
     */
    public boolean loading;
    private String url = "";
    private VoteListBean.DATA data = new VoteListBean.DATA();
    /**
     * Next page for load-more, starting at 1. A refresh always asks for 1, and each response that
     * carries a list sets this to the requested page plus one.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fra_findview = inflater.inflate(R.layout.fragment_hot_topic, null);
        // Fields must be bound to the inflated view before initViews and setupAdapter use them.
        ButterKnife.bind(this, fra_findview);
        initViews();
        setupAdapter();
        return fra_findview;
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
        // activityContext was set in initViews, which runs first, so the adapter receives the host
        // activity.
        adapter = new BaseListAdapter<VoteListBean.DATA.Subject>(activityContext, data.arr, R.layout.item_vote) {
            @Override
            protected void convert(ViewHolder holder, int position, VoteListBean.DATA.Subject bean, String string, int type) {
                holder.<TextView>getView(R.id.tv_title).setText(bean.voteName);
                // State badge: not started, in progress, or ended
                long currenttime=new Date().getTime();
                // The badge is always visible here; only the image changes with the device clock
                // compared against the vote's start and end times.
                if (currenttime<bean.voteStartTime){
                    holder.<ImageView>getView(R.id.iv_vote_state).setImageResource(R.mipmap.img_wks);
                }else if (currenttime>bean.voteStartTime && currenttime<bean.voteEndTime){
                    holder.<ImageView>getView(R.id.iv_vote_state).setImageResource(R.mipmap.img_jxz);
                }else {
                    holder.<ImageView>getView(R.id.iv_vote_state).setImageResource(R.mipmap.img_yjs);
                }
                holder.<TextView>getView(R.id.tv_end_time). setText("截止时间："+ CommonUtils.formatDotDate(bean.voteEndTime));
                // Each row's image is given the full screen width, with a height from
                // CommonUtils.scaleToNineSixteenths of that width.
                int screenWidth = CommonUtils.getScreenWidth(NyApplication.getInstance());
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(screenWidth, CommonUtils.scaleToNineSixteenths(screenWidth));
                holder.<ImageView>getView(R.id.tv_img).setLayoutParams(layoutParams);
                ImageLoaderManager.getInstance().loadPlaceholderImage(bean.voteImg + ApiEndpoints.IMAGE_RESIZE_500_SUFFIX, holder.<ImageView>getView(R.id.tv_img));
            }
        };
        rvContent.setAdapter(adapter);
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                llNoNetwork.setVisibility(View.GONE);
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
                List<VoteListBean.DATA.Subject> objects = adapter.getData();
                Intent activityIntent = new Intent(activityContext, ExternalWebActivity.class);
                // Every vote opens under VOTE_PAGE_PREFIX followed by its id, taken from the
                // adapter's current list at the clicked position.
                activityIntent.putExtra("mUrl", UrlConfig.getActivityUrl() + ApiEndpoints.VOTE_PAGE_PREFIX + objects.get(i).voteId);
                activityIntent.putExtra("isShowTitle", true);
                activityIntent.putExtra("isShare", true);
                activityContext.startActivity(activityIntent);
            }
        });
        rvContent.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int i) {
                return true;
            }
        });
        // First request for page 1; initViews has already shown the loading GIF.
        loadVotes(false);
    }

    private void initViews() {
        rvContent.setLayoutManager(new PTLLinearLayoutManager(LinearLayoutManager.VERTICAL));
        // The host activity serves as the Context for the adapter, the HTTP client and the vote
        // page intent.
        activityContext = getActivity();
        gifLoading.setVisibility(View.VISIBLE);
        gifLoading.setImageResource(R.mipmap.loading_gif_day);
        rlBtn.setVisibility(View.GONE);
        headTitle.setText("活动");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a pending hide of the error banner once the fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Requests one page. With loadMore false it asks for page 1 and replaces the rows; with true
     * it asks for the stored page and appends. Returns at once if a request is running.
     */
    private void loadVotes(boolean loadMore) {
        if (loading) {
            return;
        }
        if (!loadMore) {
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        loading = true;
        // Final so both callbacks see the page this call asked for; after page 2 succeeds, page is
        // 3 and the next load-more asks for 3.
        final int requestPage = loadMore ? page : 1;
        List<String> params = new ArrayList<>();
        params.add("" + requestPage);
        // Sent after the page number as a second path parameter of the vote list URL.
        params.add("index.json");
        HttpClient.getInstance(activityContext).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.SIGNUP_VOTE_LIST_PATH), VoteListBean.class, params, new HttpClient.ResultCallback<VoteListBean>() {
            @Override
            public void onError(String errorMessage, int statusCode) {
                loading = false;
                gifLoading.setVisibility(View.GONE);
                // An empty list that fails on page 1 shows the full no-network view; otherwise the
                // rows stay and rlError shows for 1000 ms.
                if (requestPage == 1 && adapter.getItemCount() == 0) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                } else {
                    if (handler == null) {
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
                // Both indicators are ended because the request may have come from either a
                // refresh or a load-more.
                rvContent.completeRefresh();
                rvContent.completeLoad(0);
            }

            @Override
            public void onSuccess(VoteListBean response) {
                loading = false;
                gifLoading.setVisibility(View.GONE);
                if (response != null && response.data!= null && response.data.arr!= null) {
                    data = response.data;
                    // The page advances even for an empty list, so repeated load-mores past the
                    // end keep increasing it.
                    page = requestPage + 1;
                    if (!loadMore) {
                        if(data.arr.size()<=0){
                            layoutNotVote.setVisibility(View.VISIBLE);
                        }else {
                            layoutNotVote.setVisibility(View.GONE);
                        }
                        adapter.setData(data.arr);
                        rvContent.completeRefresh();
                        // A refresh clears the no-more state so that load-more is possible again.
                        rvContent.setNoMore(false);
                        rvContent.completeLoad(0);
                    } else {
                        adapter.addData(data.arr);
                        rvContent.completeLoad(data.arr.size());
                        // An empty appended page marks the end of the list with the footer text.
                        if (data.arr.size() == 0) {
                            rvContent.setNoMore(true, "更多活动，敬请期待");
                        }
                        rvContent.completeRefresh();
                    }
                } else {
                    rvContent.completeRefresh();
                    rvContent.completeLoad(0);
                    // A response with code 0 but no list ends the list; a null response or a
                    // non-zero code shows the no-network view.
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
        switch (view.getId()) {
            // Retrying shows the GIF, hides the no-network view and reloads from page 1.
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadVotes(false);
                break;
        }
    }
}
