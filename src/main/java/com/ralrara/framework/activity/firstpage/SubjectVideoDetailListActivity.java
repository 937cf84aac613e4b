/*
 * Shows a two-column grid of video items for one subject and opens the vertical video player when
 * an item is tapped. start packs the subject id, category id, title and a starting item list into
 * the Intent. onCreate binds the views, moves the title bar below the status bar, reads those
 * extras, builds the adapter over newsList, and then loads items. Loading first shows the list
 * from the Intent, then asks the server for up to 100 items from position 0 and appends only the
 * ones past the current count. newsList is the list the adapter draws from and the list handed to
 * the player, so every change to it is followed by a notify call.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.adapter.VideoMoreListAdapter;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.SubNews;
import com.ralrara.framework.widgit.GridSpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.config.ApiEndpoints;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifImageView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SubjectVideoDetailListActivity extends BaseFragmentActivity {

    @BindView(R.id.back_btn)
    ImageView mBackImageView;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.title_tv)
    TextView mTitleTextView;
    @BindView(R.id.view_empty)
    View viewEmpty;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.recyclerView)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;

    VideoMoreListAdapter adapter;
    String title = "";
    /**
     * Stays empty unless the Intent carries titleStr. It is both the query key for the server list
     * and the id passed to the player.
     */
    String subjectId = "";
    String categoryId = "";
    /**
     * This is the instance given to the adapter in initAdapter. It is cleared and refilled rather
     * than replaced, so the adapter keeps drawing from it.
     */
    List<NewsDetail> newsList = new ArrayList<NewsDetail>();

    @OnClick(R.id.back_btn)
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_video_detail_list);
        ButterKnife.bind(this);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.theme_color));
        // Adds a top margin equal to the status bar height so the title bar sits below the
        // coloured status bar. The cast assumes the bar's parent is a LinearLayout.
        LinearLayout.LayoutParams titleBarLp = (LinearLayout.LayoutParams) mTitleBar.getLayoutParams();
        int statusBarHeight = BarUtils.getStatusBarHeight();
        titleBarLp.setMargins(0, statusBarHeight, 0, 0);
        mTitleBar.setLayoutParams(titleBarLp);
        // Order matters: initViews sets the subjectId the request uses, and initAdapter must
        // create adapter before loadNews calls notifyDataSetChanged on it.
        initViews();
        initAdapter();
        loadNews();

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
     * The list is cast to Serializable for putExtra, so a List that does not implement it makes
     * the cast throw ClassCastException. newsId is stored under the subjectId key.
     */
    public static void start(Context context, String categoryId, String newsId, String title, List<NewsDetail> newsList) {
        Intent intent = new Intent(context, SubjectVideoDetailListActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("newsList", (Serializable) newsList);
        intent.putExtra("titleStr", title);
        intent.putExtra("subjectId", newsId);
        context.startActivity(intent);
    }

    private void initViews() {
        // Pull-to-refresh stays on and reloads from position 0. Load-more is off because one
        // request already asks for up to 100 items.
        refreshLayout.setEnableLoadMore(false);
        rcv.setLayoutManager(new GridLayoutManager(this, 2));
        rcv.addItemDecoration(new GridSpaceItemDecoration(2, SizeUtils.dp2px(9f), SizeUtils.dp2px(9f)));

        // The three values are read only when titleStr is present, which start always puts.
        // Without it, subjectId and categoryId stay empty strings.
        if(getIntent().hasExtra("titleStr")){
            title = getIntent().getStringExtra("titleStr");
            mTitleTextView.setText(title);
            subjectId = getIntent().getStringExtra("subjectId");
            categoryId = getIntent().getStringExtra("categoryId");
        }

    }

    private void loadNews() {
        // Clearing first lets a pull-to-refresh rebuild the list instead of appending a second
        // copy of the Intent items.
        newsList.clear();
        if(getIntent().hasExtra("newsList") && getIntent().getSerializableExtra("newsList") !=null){
            newsList.addAll((List<NewsDetail>) getIntent().getSerializableExtra("newsList"));
            adapter.notifyDataSetChanged();
        }
        Map<String, String> params = new HashMap<>();
        params.put("subjectId", subjectId);
        params.put("startPos", "0");
        params.put("len", "100");

        HttpClient.getInstance(NyApplication.getInstance())
                .getWithClass(UrlConfig.getApiUrl((ApiEndpoints.SUBJECT_SUB_LIST_PATH)), SubNews.class, params, new HttpClient.ResultCallback<SubNews>() {
                    @Override
                    public void onSuccess(SubNews baseData) {
                        // only append the items that are not already shown
                        if(baseData!=null&&baseData.data!=null&&baseData.data.arr!=null&&baseData.data.arr.size()>newsList.size()){
                            // This assumes the server list starts with the same items, in the same
                            // order, as the Intent list. With 4 shown and 10 returned, subList(4,
                            // 10) appends the last 6; with 4 or fewer returned, nothing changes.
                            newsList.addAll(baseData.data.arr.subList(newsList.size(),baseData.data.arr.size()));
                            adapter.notifyDataSetChanged();
                        }
                        // The refresh is finished on both success and error, so the indicator
                        // stops whatever the outcome.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(String errorMsg, int statusCode) {
                        refreshLayout.finishRefresh();

                    }
                });


    }

    /**
     * Binds the adapter to newsList and the refresh gesture to loadNews. A tap opens the player at
     * that position with the current list, passing subjectId in the news id slot.
     */
    public void initAdapter() {
        adapter = new VideoMoreListAdapter(newsList);
        rcv.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadNews();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TiktokVideoDetailActivity.start(SubjectVideoDetailListActivity.this, subjectId, categoryId, newsList, position);
            }
        });
    }

}
