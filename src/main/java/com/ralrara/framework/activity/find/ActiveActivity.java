/*
 * Shows a paged list of activity entries fetched from the server, with pull-to-refresh,
 * pull-to-load-more and a detail web page opened on tap. onCreate binds the views, then
 * initRecyclerView builds the adapter, wires the listeners and starts the first load. Every load
 * goes through loadActives, which checks the shared loading flag, requests one page and, in its
 * callback, either replaces the list on a reload or appends to it on a load-more. The page
 * counter, the in-flight call and the lazily made handler are shared state; onDestroy cancels the
 * call and drops pending handler tasks.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.model.ActiveBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.BaseListAdapter;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.ViewHolder;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class ActiveActivity extends BaseFragmentActivity {

    private Context context;
    private BaseListAdapter adapter;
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
    private String text = "";
    /**
     * Next page to request. It starts at 1; a reload asks for page 1. It is set only after a
     * response with data, so after the first load it is 2.
     */
    private int page = 1;
    /**
     * True from the moment a request is sent until its success or failure callback runs; the
     * refresh and load listeners and loadActives itself check it so only one page request is in
     * flight at a time.
     */
    public boolean loading;
    /**
     * Each load overwrites this with its call, so onDestroy can cancel only the latest one.
     */
    Call request;
    /**
     * Created on the first failure that shows the error banner and null until then, which is why
     * onDestroy checks it for null.
     */
    private Handler handler;
    /**
     * The list handed to the adapter when it is built; later changes go through adapter.setData
     * and adapter.addData.
     */
    List<ActiveBean.Data> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_topic);
        // Must follow setContentView and come before initViews, since the bound view fields stay
        // null until this call.
        ButterKnife.bind(this);
        initViews();
        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops the pending task that hides rlError a second after a failure, so it does not
            // run once the screen is gone.
            handler.removeCallbacksAndMessages(null);
        }
        if (request != null) {
            request.cancel();
        }
    }

    @Override public void onPause() {
        super.onPause();

    }

    @Override public void onResume() {
        super.onResume();

    }

    private void initViews() {
        // 1 = vertical orientation
        rvContent.setLayoutManager(new PTLLinearLayoutManager(1));
        context = this;
        // The spinner is shown before the first request is sent; both callbacks hide it again.
        gifLoading.setVisibility(View.VISIBLE);
        gifLoading.setImageResource(R.mipmap.loading_gif_day);
    }
    @OnClick({R.id.tv_no_network})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no_network:
                // A retry from the no-network panel shows the spinner again, hides the panel and
                // reloads from page 1.
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                // 加载数据
                loadActives(false);
                break;
        }
    }

    private void initRecyclerView() {
        adapter = new BaseListAdapter<ActiveBean.Data>(ActiveActivity.this, data, R.layout.item_active) {
            // Fills one row: the image is loaded with transform argument 5, the time line joins
            // the formatted begin and end dates with " - ", and the address goes after its label.
            @Override protected void convert(ViewHolder holder, int position, ActiveBean.Data item, String type, int Tag) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_img);
                ImageLoaderManager.getInstance()
                    .loadTransformedImage(item.getAnImgLst(), imageView, 5);
                ((TextView) holder.getView(R.id.tv_title)).setText(item.getAnTitle());
                ((TextView) holder.getView(R.id.tv_time)).setText("时间：" +
                    CommonUtils.formatDotDate(item.getAnBtime()) + " - " +
                    CommonUtils.formatDotDate(item.getAnEtime()));
                ((TextView) holder.getView(R.id.tv_local)).setText("地点：" + item.getAnAddr());
            }
        };
        rvContent.setAdapter(adapter);
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新第一页的数据
                llNoNetwork.setVisibility(View.GONE);
                // A refresh gesture made while a load is running starts no new request.
                if(!loading)
                loadActives(false);
            }
        });
        rvContent.setLoadEnable(true);
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int maxCurCount) {
                // 加载更多的数据
                if(!loading)
                    loadActives(true);
            }
        });

        rvContent.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's current list; the detail URL is the base URL,
                // then ACTIVE_DETAIL, then the item id, so an id of 42 ends the URL with "42".
                List data = adapter.getData();
                Intent intent = new Intent(context, ExternalWebActivity.class);
                intent.putExtra("mUrl", UrlConfig.getBaseUrl() +
                        ApiEndpoints.ACTIVE_DETAIL + ((ActiveBean.Data)data.get(position)).getAnId());

                intent.putExtra("isShowTitle", true);
                intent.putExtra("isShare", true);
                context.startActivity(intent);
            }
        });
        rvContent.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Returning true consumes the long press without any action.
                return true;
            }
        });

        // 加载第一页数据
        loadActives(false);
    }


    /*** 加载活动数据*/
    private void loadActives(final boolean isLoadMore) {
        // Checked here as well as in the listeners, because the first load and the retry button
        // call this directly.
        if (loading)return;
        // A reload always asks for page 1, a load-more asks for the stored page; after a first
        // load page is 2, so the next load-more requests page 2.
        final int requestPage = isLoadMore ? page : 1;
        if (!isLoadMore) {
            // The full-screen spinner appears only when the list is empty, so a pull-to-refresh
            // over existing rows shows only the pull indicator.
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        // 加载接口数据
        loading = true;
        // The request arguments are the page number as text followed by "lst".
        List<String> args = new ArrayList<>();
        args.add(requestPage + "");
        args.add("lst");
        request = HttpClient.getInstance(this)
            .request(UrlConfig.buildUrl(ApiEndpoints.ACTIVE_LIST),
                ActiveBean.class, args,
                new HttpClient.ResultCallback<ActiveBean>() {


                    @Override public void onFailure(String error, int id) {
                        loading=false;
                        gifLoading.setVisibility(View.GONE);
                        // A failure on page 1 with nothing shown brings up the no-network panel;
                        // any other failure shows the error banner for 1000 ms and the handler
                        // then hides it.
                        if (requestPage == 1 && adapter.getItemCount() == 0) {
                            llNoNetwork.setVisibility(View.VISIBLE);
                        } else {
                            if (handler == null) handler = new Handler();
                            rlError.setVisibility(View.VISIBLE);
                            handler.postDelayed(new Runnable() {
                                @Override public void run() {
                                    rlError.setVisibility(View.GONE);
                                }
                            }, 1000);
                        }
                        // Both indicators are completed because the failed request may have come
                        // from either a refresh or a load-more.
                        rvContent.completeRefresh();
                        rvContent.completeLoad(0);
                    }

                    @Override public void onSuccess(ActiveBean response) {
                        loading=false;
                        gifLoading.setVisibility(View.GONE);
                        // A null body or null data list leaves page unchanged: a null response or
                        // a nonzero code shows the no-network panel, while code 0 with no list
                        // sets the no-more footer.
                        if(response == null || response.data==null) {
                            rvContent.completeRefresh();
                            rvContent.completeLoad(0);
                            if (response == null || response.code != 0) {
                                llNoNetwork.setVisibility(View.VISIBLE);
                            } else {
                                rvContent.setNoMore(true, "更多活动，敬请期待");
                            }

                            return;
                        }

                        // The page advances only on a response with data, so a load-more that
                        // returned page 2 sets it to 3.
                        page = requestPage + 1;
                        if (!isLoadMore) {
                            // An empty first page shows the empty-state layout instead of a blank
                            // list.
                            if (response.data.size() <= 0) {
                                layoutNotVote.setVisibility(View.VISIBLE);
                            } else {
                                layoutNotVote.setVisibility(View.GONE);
                            }
                            adapter.setData(response.data);
                            rvContent.completeRefresh();
                            // A successful reload clears any earlier no-more state so load-more
                            // works again.
                            rvContent.setNoMore(false);
                            rvContent.completeLoad(0);
                        } else {
                            adapter.addData(response.data);
                            // The load indicator is told how many rows were added; a page of zero
                            // items also sets the no-more footer.
                            rvContent.completeLoad(response.data.size());
                            if (response.data.size() == 0) {
                                rvContent.setNoMore(true, "更多活动，敬请期待");
                            }
                            rvContent.completeRefresh();
                        }
                    }
                });
    }

}
