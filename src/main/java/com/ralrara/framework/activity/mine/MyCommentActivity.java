/*
 * Shows a pull-to-refresh, pull-to-load list of comments fetched page by page from the CMM_MY_PATH
 * endpoint, and opens the related article when a comment is tapped. onCreate binds the views and
 * calls initView, which builds the adapter and listeners and starts the first load. loadComments
 * then drives every refresh and page load; it shares the page counter and the loading flag, so
 * only one comment request runs at a time. A tap reaches onTaskClick through the adapter, which
 * fetches article details and hands them to NewsNavigator. onDestroy cancels both requests and any
 * pending handler callbacks.
 */
package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.CommentRecyclerAdapter;
import com.ralrara.framework.model.CommentBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsDetailsBean;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.NewsNavigator;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;

import okhttp3.Call;

import com.ralrara.framework.listener.TaskClickListener;

import pl.droidsonroids.gif.GifImageView;

public class MyCommentActivity extends BaseFragmentActivity implements TaskClickListener {

    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.rv_content)
    PullToLoadRecyclerView rvContent;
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
    /**
     * Next page to request on load-more. It starts at 1, and after a non-empty response it becomes
     * one past the page just fetched.
     */
    private int page = 1;
    private CommentRecyclerAdapter adapter;
    /**
     * Holds only the most recent response's list, not every loaded comment. The adapter keeps the
     * accumulated list.
     */
    List<CommentBean.Data.Comment> comments = new ArrayList<>();
    /**
     * True while a comment request is in flight. loadComments returns at once when it is set, so a
     * refresh and a load-more never overlap.
     */
    private boolean loading;
    /**
     * Created on the first error that needs it, and used to hide the error banner after a delay.
     */
    private Handler handler;
    private String categoryId;
    private Call commentCall;
    private NewsDetail newsDetail;
    private Call newsCall;

    /**
     * Fetches one page of comments: page 1 for a refresh, or the stored page for load-more. It
     * then replaces or appends the adapter's data to match.
     */
    public void loadComments(final boolean isLoadMore) {
        if (loading) {
            return;
        }
        // Example: after a refresh that returned comments, page is 2, so a load-more requests page
        // 2. A refresh always asks for page 1.
        final int requestPage = isLoadMore ? page : 1;
        if (!isLoadMore) {
            // The full-screen loading animation shows only when the list is still empty.
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        ArrayList<String> param = new ArrayList<>();
        // offset of the requested page, 10 comments per page
        param.add("" + (requestPage - 1) * 10);
        param.add("lst");
        // Set before the call so a second trigger during the request is ignored. Both callbacks
        // clear it.
        loading = true;
        commentCall = HttpClient.getInstance(NyApplication.getInstance()).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.CMM_MY_PATH), CommentBean.class, param, new HttpClient.ResultCallback<CommentBean>() {
            @Override
            public void onSuccess(CommentBean response) {
                gifLoading.setVisibility(View.GONE);
                loading = false;
                if (response != null) {
                    final CommentBean.Data data = response.data;
                    if (data != null) {
                        final List<CommentBean.Data.Comment> commentVoList = data.commentVoList;
                        if (commentVoList != null) {
                            comments = commentVoList;

                            // page is reset to the requested page before the increment, so an
                            // empty page leaves it unchanged. Example: requestPage 3 with 10
                            // comments makes page 4; with 0 comments, page stays 3.
                            page = requestPage;
                            if (comments.size() > 0) {
                                page++;
                            }
                            // Refresh path: replaces the adapter's data and resets the load-more
                            // footer so paging can resume.
                            if (!isLoadMore) {
                                if (comments.size() == 0) {
                                    rlNoRecords.setVisibility(View.VISIBLE);
                                } else {
                                    rlNoRecords.setVisibility(View.GONE);
                                }
                                adapter.setComments(comments);
                                rvContent.finishLoading();
                                rvContent.setNoMore(false);
                                rvContent.setDataCount(0);
                            } else {
                                // Load-more path: appends the new comments. An empty page marks
                                // the list as exhausted with the end-of-list message.
                                adapter.addComments(comments);
                                rvContent.setDataCount(comments.size());
                                if (comments.size() == 0) {
                                    rvContent.setNoMore(true, "已显示全部内容");
                                }
                                rvContent.finishLoading();
                            }
                            return;
                        }
                    }
                }
                // Reached when the response, its data or its list is null. It stops the loading
                // state without changing the adapter or page.
                rvContent.finishLoading();
                rvContent.setDataCount(0);
            }

            @Override
            public void onError(String info, int code) {
                // Every failure first stops the loading indicators and clears the loading flag, so
                // later loads can run.
                rvContent.finishLoading();
                rvContent.setDataCount(0);
                gifLoading.setVisibility(View.GONE);
                loading = false;
                // Only the info text is checked for 401, which sends the user to login. The code
                // parameter is not consulted.
                if ("401".equals(info)) {
                    NavigationHelper.redirectToLogin(MyCommentActivity.this, null);
                } else {
                    // A failed first load with nothing on screen shows the full no-network panel,
                    // whose tv_no_network view retries. Otherwise the list keeps its content and
                    // an error banner shows for one second.
                    if (requestPage == 1 && adapter.getItemCount() == 0) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                    } else {
                        if (handler == null) {
                            handler = new android.os.Handler();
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
            }
        });
    }

    @Override
    public void onTaskClick(Object articleId) {
        ArrayList<String > param=new ArrayList<>();
        param.add(articleId.toString());
        // Uses the context held by UMSLEnvelopeBuild, not the application instance used by
        // loadComments.
        newsCall = HttpClient.getInstance(UMSLEnvelopeBuild.mContext).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.NEWS_DETAIL_PATH),
                NewsDetailsBean.class, param,
                new HttpClient.ResultCallback<NewsDetailsBean>() {

                    @Override
                    public void onError(String info, int code) {
                        LogUtil.log("exampledev", info.toString());
                        // info carries the status as text: 401 redirects to login, 404 means the
                        // article does not exist, and anything else is shown as a network failure.
                        if ("401".equals(info)) {
                            NavigationHelper.redirectToLogin(UMSLEnvelopeBuild.mContext, null);
                        } else if (info.equals("404")) {
                            ToastUtils2.showLongToastResId(R.string.article_not_exist);
                        } else {
                            ToastUtils2.showLongToastResId(R.string.no_network_exception);
                        }
                    }

                    @Override
                    public void onSuccess(NewsDetailsBean response) {
                        // Only code 0 is handled; any other code leaves the screen unchanged.
                        if (response.code == 0) {
                            try {
                                // Converts response.data into a NewsDetail by serialising it and
                                // reparsing it with the shared Gson. A failure in either step
                                // lands in the catch and is reported as a missing article.
                                String toJson = HttpClient.getInstance(NyApplication.getInstance()).getGson().toJson(response.data);
                                newsDetail = HttpClient.getInstance(NyApplication.getInstance()).getGson().fromJson(toJson, NewsDetail.class);
                                // A null result or a categoryId of 0 is treated as no article.
                                if (newsDetail == null || newsDetail.categoryId == 0) {
                                    ToastUtils2.showLongToastResId(R.string.article_not_exist);
                                } else {
                                    NewsNavigator.openNewsDetail(MyCommentActivity.this, newsDetail);
                                }
                            } catch (Exception ex) {
                                ToastUtils2.showLongToastResId(R.string.article_not_exist);
                                ex.printStackTrace();
                            }
                        }
                    }
                });
    }

    @OnClick({R.id.rl_btn, R.id.tv_no_network})
    public void onClick(View view) {
        switch (view.getId()) {
            // 关闭页面
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadComments(false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        // Views must be bound before initView, which uses them immediately.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (commentCall != null) {
            commentCall.cancel();
        }
        if (newsCall != null) {
            newsCall.cancel();
        }
        loading = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page-end here and page-start in onResume use the same page name, so the two must stay
        // matched.
        StatHelper.getInstance().onPageEnd(this, "CommentActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatHelper.getInstance().onPageStart(this, "CommentActivity");
    }


    /**
     * Sets up the empty-state text, reads the optional categoryId extra, and wires the adapter and
     * the refresh and load listeners before starting the first load. The adapter must exist before
     * loadComments runs, because it reads the item count.
     */
    public void initView() {
        gifLoading.setImageResource(R.mipmap.loading_gif_day);
        tvNoDataTitle.setText(R.string.not_comment);
        tvNoDataDesc.setVisibility(View.GONE);
        tvImmediatelyOnclick.setVisibility(View.GONE);
        if (getIntent().getExtras() != null) {
            categoryId = getIntent().getStringExtra("categoryId");
        }
        headTitle.setText(R.string.my_comment);
        // 1 = vertical orientation
        rvContent.setLayoutManager(new PTLLinearLayoutManager(1));
        adapter = new CommentRecyclerAdapter(this,"MyCommentActivity");
        rvContent.setAdapter(adapter);
        adapter.setNewsClickListener(this);

        // Pull-to-refresh hides the no-network panel and reloads page 1 unless a request is
        // already running.
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                llNoNetwork.setVisibility(View.GONE);
                if (!loading) {
                    loadComments(false);
                }
            }
        });
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int currentPage) {
                if (!loading) {
                    loadComments(true);
                }
            }
        });
        loadComments(false);
    }

}
