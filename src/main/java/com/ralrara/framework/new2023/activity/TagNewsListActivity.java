/*
 * Shows a paged news list for one tag passed as the "tagStr" extra. onCreate makes the status bar
 * transparent, sets up the collapsing app bar, reads the tag, wires the adapter and listeners,
 * then loads page 1. loadNews builds the request URL from the shared page counter, which refresh
 * resets to 1 and load-more increments before calling it. Callbacks for a page other than the
 * current one are ignored. Item clicks open the article, the voice button posts a "play_voice"
 * event carrying the whole list, and the menu button opens a share popup for the tag's web page.
 */
package com.ralrara.framework.new2023.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.bean.IndexNewsListBean;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.VoicePlayBean;
import com.ralrara.framework.new2023.adapter.NewsMultiAdapter;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.ralrara.framework.util.NewsNavigator;
import com.ralrara.framework.util.ShareHelper;
import com.ralrara.framework.util.StatusBarUtils;
import com.ralrara.framework.widgit.ShareNewsPopWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;

import com.ralrara.framework.event.EventMessage;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class TagNewsListActivity extends BaseFragmentActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title_tv)
    TextView mTitleView;
    @BindView(R.id.main_layout)
    LinearLayout mainLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.more_menu_btn)
    ImageView moreMenuBtn;

    @BindView(R.id.tag_tv)
    TextView mTagTv;
    @BindView(R.id.total_tv)
    TextView mTotalTextView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Created in initListeners and backed by the same newsList instance.
     */
    private NewsMultiAdapter adapter;
    /**
     * Holds items from all loaded pages; it is cleared only when page 1 arrives and is handed to
     * the adapter again after each append.
     */
    private List<NewsDetailBean> newsList = new ArrayList<>();
    /**
     * The latest request, cancelled in onDestroy; each loadNews call replaces it.
     */
    private Call call;

    /**
     * Empty until initTag reads the extra; the tag is used in the request URL, the share title and
     * the share link.
     */
    String tag = "";

    /**
     * 1-based page counter shared by refresh, load-more and the response callbacks.
     */
    int page = 1;

    private ShareNewsPopWindow sharePopWindow;

    /**
     * Each call shows a new popup at the bottom centre of mainLayout. The popup's own click
     * listener does nothing, so sharing happens only when the IShareNews callback reports
     * "socialShare".
     */
    private void popShareWindow() {
        sharePopWindow = new ShareNewsPopWindow(this, new View.OnClickListener() {
            @Override public void onClick(View v) {

            }
        });
        sharePopWindow.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        sharePopWindow.setiShareNews(new ShareNewsPopWindow.IShareNews() {
            @Override public void transferData(int type, String str) {
                if ("socialShare".equals(str)) {
                    ShareHelper share = new ShareHelper();
                    NewsDetail detail = new NewsDetail();
                    detail.title = tag;
                    detail.summary = "";
                    // The shared link is the web label page, e.g. web base +
                    // "label.html?labelName=" + the URL-encoded tag.
                    detail.newsUrl = UrlConfig.getWebUrl() + "label.html?labelName=" + Uri.encode(tag);
                    detail.imgUrl = new ArrayList<>();
                    share.shareNewsByType(TagNewsListActivity.this, moreMenuBtn, type, detail.newsUrl, detail,
                            StatistcalShareType.IMAGE_TEXT);
                }
            }
        });
    }

    public static void start(Context context, String tagStr) {
        Intent intent = new Intent(context, TagNewsListActivity.class);
        intent.putExtra("tagStr", tagStr);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {

        StatusBarUtils.setTransparentStatusBar(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_news_list);
        ButterKnife.bind(this);

        // Order matters: initTag must run before loadNews because the URL embeds the tag, and
        // initListeners creates the adapter that the load callbacks fill.
        initAppBar();
        initTag();
        initListeners();
        loadNews();
    }


    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onDestroy() {
        // Cancels the last request before the screen is destroyed.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    /**
     * Keeps color1's RGB and scales only its alpha by ratio. For example, white (alpha 255) with
     * ratio 0.5 gives 127.5, truncated to 127, and ratio 0 gives full transparency.
     */
    public int blendColor(int color1, float ratio) {
        int r1 = Color.red(color1);
        int g1 = Color.green(color1);
        int b1 = Color.blue(color1);
        int a1 = Color.alpha(color1);

        float a2 = ratio * a1;

        return Color.argb((int)a2, r1, g1, b1);
    }

    public void loadNews(){
        ArrayList<String> pathSegments = new ArrayList<>();
        // For example, page 2 with tag "a b" gives the endpoint prefix +
        // "2/index.json?labelName=a%20b"; the list passed with it is empty because page and tag
        // are already in the URL.
        String url = UrlConfig.getApiUrl(ApiEndpoints.LABEL_PATH_PREFIX) + page + "/index.json?labelName=" + Uri.encode(tag);

        HttpClient instance = HttpClient.getInstance(this);
        // Records the page this request is for, so the callbacks can tell whether refresh or
        // load-more has moved the counter since.
        final int requestPage = page;
        call = instance.getPathWithClass(url, IndexNewsListBean.class, pathSegments, new HttpClient.ResultCallback<IndexNewsListBean>() {
            // On error the spinners finish, the page counter is stepped back and a message is shown.
            @Override public void onError(String message, int code) {
                // A failed load-more steps the counter back, for example page 3 back to 2, so the
                // next load-more asks for page 3 again; a failed page 1 stays at 1.
                if (requestPage != page) return;
                if (page > 1) {
                    page--;
                }
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                Toast.makeText(TagNewsListActivity.this, R.string.no_network_exception, Toast.LENGTH_SHORT).show();
            }

            @Override public void onSuccess(IndexNewsListBean response) {
                // A response for a page other than the current one is outdated.
                if (requestPage != page) return;
                // A null response or a null content list ends both spinners and shows the
                // no-more-data state.
                if(response != null && response.getData().getContentLst() != null){
                    // Page 1 replaces the list, as on a refresh; later pages append to it.
                    if(page == 1){
                        newsList.clear();
                    }
                    newsList.addAll(response.getData().getContentLst());
                    adapter.setList(newsList);

                    mSmartRefreshLayout.finishRefresh();
                    // An empty page marks the end of the data; otherwise load-more stays
                    // available.
                    if(response.getData().getContentLst().size() == 0){
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }else{
                        mSmartRefreshLayout.finishLoadMore();
                    }

                    // Shows the server's total count, not the number of items loaded so far.
                    mTotalTextView.setText("共" + response.getData().getTotal() + "篇相关文章");
                }else{
                    mSmartRefreshLayout.finishRefresh();
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    public void initAppBar(){
        //解决和标题栏的重叠问题
        mToolbar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);

        //设置导航栏颜色
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Toolbar opacity follows the collapse: the ratio is |offset| / scroll range, so
                // an offset of -150 on a range of 300 gives half-opaque white.
                mToolbar.setBackgroundColor(blendColor(getResources().getColor(R.color.white), Math.abs(1.0f * verticalOffset) / appBarLayout.getTotalScrollRange()));

                // Integer division gives -1 only when the offset equals minus the range, which is
                // the fully collapsed state. For example, -299/300 is 0, so the title stays hidden
                // until the bar is fully collapsed.
                if(verticalOffset / appBarLayout.getTotalScrollRange() == -1){
                    mTitleView.setVisibility(View.VISIBLE);
                }else{
                    mTitleView.setVisibility(View.INVISIBLE);
                }
            }
        });

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                TagNewsListActivity.this.finish();
            }
        });
    }

    public void initTag(){
        if(getIntent().hasExtra("tagStr")){
            tag = getIntent().getStringExtra("tagStr");
            mTagTv.setText("#" + tag + "#");
        }
    }

    public void initListeners(){
        adapter = new NewsMultiAdapter();
        adapter.setList(newsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener(){

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and re-enables load-more before reloading.
                page = 1;
                mSmartRefreshLayout.setEnableLoadMore(true);
                loadNews();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter moves before the request is made; the error path in loadNews steps
                // it back on failure.
                page++;
                loadNews();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                NewsNavigator.openNews(TagNewsListActivity.this, (NewsDetailBean) adapter.getData().get(position));
            }
        });

        // The voice button must be registered for child clicks, otherwise the child click listener
        // below is not called for it.
        adapter.addChildClickViewIds(R.id.voice_btn);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener(){

            @Override public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if(view.getId() == R.id.voice_btn){
                    List data = adapter.getData();

                    NewsDetailBean newsDetailBean = (NewsDetailBean)data.get(position);

                    // Sends the clicked item's id together with the adapter's whole current list,
                    // tagged "play_voice".
                    EventBus.getDefault().post(new EventMessage(new VoicePlayBean(newsDetailBean.getId(), data), "play_voice"));
                }
            }
        });

        moreMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                popShareWindow();
            }
        });

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A scroll step of more than 40 pixels in either direction posts
                // "hide_voice_ohter_view".
                if (Math.abs(dy) > 40) {
                    EventBus.getDefault().post(new EventMessage("", "hide_voice_ohter_view"));
                }
            }
        });
    }
}
