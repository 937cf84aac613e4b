/*
 * Shows the news list of one label, chosen by the id intent extra, with pull-to-refresh and paged
 * load-more, and lets the user follow or unfollow that label. initView sets up the list and starts
 * the first page load. onResume fetches the follow state each time the screen comes to the front,
 * and toggleFollow flips it on the server. The loading flag keeps at most one news request
 * pending, and page tracks the next page for load-more. onDestroy cancels outstanding calls and
 * the pending error-hide callback.
 */
package com.ralrara.framework.activity.find;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.NewsMultiItemAdapter;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.LabelRelationBean;
import com.ralrara.framework.model.LableDetailBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.SubLable;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.NewsNavigator;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

/**
 * 标签详情页
 */
public class LableDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;
    @BindView(R.id.btn_operate)
    Button btnOperate;

    @BindView(R.id.head_layout_img)
    RelativeLayout headLayoutImg;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_no_network)
    ImageView ivNoNetwork;
    @BindView(R.id.tv_no_network_title)
    TextView tvNoNetworkTitle;
    @BindView(R.id.tv_no_network_desc)
    TextView tvNoNetworkDesc;
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Read from the long extra id. It stays 0 when the extra is absent and is sent as the first
     * path segment of every request.
     */
    private long labelId;

    /**
     * 标签关系状态 0 未关注 1 已经关注
     */
    private int relation;
    /**
     * This is the next page to request. A successful refresh resets it to 1, and it only advances
     * after a response that contains a news list.
     */
    private int page = 1;
    /**
     * Created on the first failed load that does not show the no-network view. It stays null if no
     * such failure happens.
     */
    private Handler handler;
    /**
     * True while a news request is pending. loadNews sets it, and both of its callbacks and
     * onDestroy clear it.
     */
    private boolean loading;
    /**
     * Holds every page loaded since the last successful refresh. Load-more appends to it and hands
     * it to the adapter.
     */
    private List<NewsDetail> newsList = new ArrayList<>();
    private NewsMultiItemAdapter adapter;

    /**
     * Kept so onDestroy can cancel them. Each holds only the latest call stored in it.
     */
    private Call relationCall, followCall, newsCall, detailCall;
    private String labelName;
    private SubLable subLabel;

    public void initView() {

        gifLoading.setImageResource(R.mipmap.loading_gif_day);

        btnOperate.setVisibility(View.VISIBLE);

        labelId = getIntent().getLongExtra("id", 0);
        // A non-empty labelName extra fixes the title. Otherwise the title is filled from each
        // successful news response.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("labelName"))) {
            labelName = getIntent().getStringExtra("labelName");
            headTitle.setText(labelName);
        }


        adapter = new NewsMultiItemAdapter(this, newsList, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // An item click opens the NewsDetail at the tapped position in the adapter's own data.
        adapter.setOnItemClickListener((adapter1, view, position) -> NewsNavigator.openNewsDetail(this, (NewsDetail) adapter1.getData().get(position)));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                llNoNetwork.setVisibility(View.GONE);
                // A pull that arrives while a request is pending starts nothing new.
                if (!loading) {
                    loadNews(false);
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!loading) {
                    loadNews(true);
                }
            }
        });

        // Only news is loaded here. The follow state comes from loadRelation, which onResume calls
        // after this first start.
        loadNews(false);

    }

    /**
     * Fetches whether the user follows the label, then sets relation and the button text from the
     * answer. A null body or null data leaves both as they were.
     */
    public void loadRelation() {
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(labelId + "");
        relationCall = HttpClient.getInstance(this).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.LABEL_USER_REL_PATH), LabelRelationBean.class, paths, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onError(String msg, int errorCode) {
                // A failure only shows a toast. relation keeps its last value, which is 0 on a
                // fresh screen.
                ToastUtils2.showLongToastResId(R.string.no_network_exception);
            }

            @Override
            public void onSuccess(Object responese) {
                LabelRelationBean labelRelationBean = (LabelRelationBean) responese;

                if (labelRelationBean == null) {
                    return;
                }

                LabelRelationBean.Data data = labelRelationBean.data;
                if (data == null) {
                    return;
                }

                relation = data.relation;
                if (relation == 1) {
                    btnOperate.setText(R.string.cancle_attention);
                } else {
                    btnOperate.setText(R.string.add_attention);
                }

                if (btnOperate.getVisibility() == View.GONE) {
                    btnOperate.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Requests one page of label news. A refresh (loadMore false) replaces the list, and load-more
     * appends to it.
     */
    private void loadNews(boolean loadMore) {

        // Returns at once while another news request is pending, so a refresh and a load-more
        // never overlap.
        if (loading) {
            return;
        }

        // The loading gif appears only when nothing is shown yet, so existing items stay visible.
        if (!loadMore) {
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }

        loading = true;
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(labelId + "");
        // A refresh asks for page 1 and resets page only on success, so a failed refresh leaves
        // load-more on the page after the items still shown.
        paths.add((loadMore ? page : 1) + "");
        // The path segments are labelId, page number, lst and index.json. For example, label 42 on
        // load-more with page 3 gives 42/3/lst/index.json.
        paths.add("lst");
        paths.add("index.json");
        newsCall = HttpClient.getInstance(this).getPathSegments(UrlConfig.getApiUrl(ApiEndpoints.LABEL_NEWS_PATH), paths, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onError(String msg, int errorCode) {
                // Both finish calls run on every outcome, so whichever gesture started the request
                // stops its indicator.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                gifLoading.setVisibility(View.GONE);
                loading = false;

                // page stays 1 only until the first successful response. So the full no-network
                // view appears only when nothing has loaded yet and the list is empty. Otherwise
                // the existing items stay and a short error banner shows instead.
                if (page == 1 && adapter.getItemCount() == 0) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                } else {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    rlError.setVisibility(View.VISIBLE);
                    // The banner hides itself after 1000 ms. onDestroy removes this runnable if it
                    // is still pending.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlError.setVisibility(View.GONE);
                        }
                    }, 1000);
                }

            }

            @Override
            public void onSuccess(Object responese) {
                gifLoading.setVisibility(View.GONE);

                // The response is turned into text and parsed into a LableDetailBean with the Gson
                // of the application-wide HttpClient.
                LableDetailBean lableDetail = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(responese.toString(), LableDetailBean.class);
                loading = false;

                // A missing body, data or news list leaves page, the list and the no-more-data
                // flag untouched and only stops the indicators.
                if (lableDetail == null || lableDetail.data == null || lableDetail.data.arrNews == null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    return;
                }

                if (StringUtils.isEmpty(labelName)) {
                    headTitle.setText(lableDetail.data.lableName);
                }

                // Trace: a refresh succeeds, so page becomes 1 and then 2. Load-more then asks for
                // page 2 and, on success, moves page to 3. page advances even when the returned
                // list is empty.
                if (!loadMore) {
                    page = 1;
                }
                page++;

                List<NewsDetail> news = lableDetail.data.arrNews;

                if (!loadMore) {
                    newsList.clear();
                    newsList.addAll(news);
                    // The adapter receives the response list here. Later load-more calls hand it
                    // newsList, which by then holds these items plus each new page.
                    adapter.setList(news);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // A successful refresh opens load-more again; an empty later page closes it.
                    refreshLayout.setNoMoreData(false);
                } else {
                    newsList.addAll(news);
                    adapter.setList(newsList);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    // Only an empty load-more page ends paging. A short but non-empty page leaves
                    // load-more open.
                    if (lableDetail.data.arrNews.size() == 0) {
                        refreshLayout.setNoMoreData(true);
                    }
                }
            }
        });
    }


    @OnClick({R.id.rl_btn, R.id.btn_operate, R.id.tv_no_network})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.btn_operate:
                toggleFollow();
                break;
            // The retry text of the no-network view reloads the news and the follow state.
            case R.id.tv_no_network:
                // The gif is shown here even when items exist, which loadNews alone does only for
                // an empty list.
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadNews(false);
                loadRelation();
                break;
            default:
                break;
        }
    }

    /**
     * Sends follow or unfollow for the label depending on relation. It flips relation and the
     * button text only when the server answers with code 0.
     */
    private void toggleFollow() {
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(labelId + "");
        if (relation == 1) {
            //1 已经关注, 点击之后只需要传递『unfollow』
            paths.add("unfollow");
        } else {
            paths.add("follow");
        }
        followCall = HttpClient.getInstance(this).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.LABEL_MY_PATH), BaseRespone.class, paths, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onError(String msg, int errorCode) {
                //401 未授权，跳转登录
                if ("401".equals(msg)) {
                    NavigationHelper.redirectToLogin(LableDetailActivity.this, null);
                } else {
                    ToastUtils2.showLongToastResId(R.string.no_network_exception);
                }
            }

            @Override
            public void onSuccess(Object responese) {

                // Any nonzero code leaves relation and the button unchanged and shows no message.
                BaseRespone baseRespone = (BaseRespone) responese;
                if (baseRespone.code == 0) {
                    // The button text is read before it is flipped, so the toast names the action
                    // just done. With relation 1 the button shows the cancel text and unfollow is
                    // sent. On success the toast shows that text plus the success string, and
                    // relation becomes 0.
                    String followTag = btnOperate.getText().toString();
                    ToastUtils2.showShortToast(followTag + getString(R.string.success));
                    if (relation == 1) {
                        relation = 0;
                        btnOperate.setText(R.string.add_attention);
                    } else {
                        relation = 1;
                        btnOperate.setText(R.string.cancle_attention);
                    }
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every @BindView id in it
        // and throws if one is missing.
        setContentView(R.layout.table_detail_activity);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each pending call is canceled so its request does not outlive the activity.
        if (relationCall != null) {
            relationCall.cancel();
        }
        if (followCall != null) {
            followCall.cancel();
        }
        if (newsCall != null) {
            newsCall.cancel();
        }
        if (detailCall != null) {
            detailCall.cancel();
        }

        loading = false;

        // Passing null removes every pending callback, including the banner-hide runnable.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the statistics page that onResume starts under the same page name.
        StatHelper.getInstance().onPageEnd(this, "LableDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a follow change made on another screen shows up when the user
        // returns.
        loadRelation();
        StatHelper.getInstance().onPageStart(this, "LableDetailActivity");
    }

}
