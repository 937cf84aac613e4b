/*
 * Lists the courses of one subject in a pull-to-refresh list and tells the host
 * CoursePlayerActivity which course the user picks. The subject id and the current course come
 * from arguments set by newInstance and are read once, when the view is first created. setupViews
 * then wires the adapter and the refresh and load-more listeners. loadCourses fetches pages of 100
 * courses at startPos pageIndex*100, replacing the list on refresh and appending on load more. The
 * loading flag keeps a second request from starting before the first one answers.
 */
package com.ralrara.framework.activity.video;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrara.framework.adapter.CourseListAdapter;
import com.ralrara.framework.model.CourseListBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;

import okhttp3.Call;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class CourseListFragment extends Fragment {

    @BindView(R.id.recyclerView) RecyclerView rcv;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_empty) View viewEmpty;

    private CourseListAdapter adapter;

    /**
     * Backing list passed to the adapter; the click handler reads the picked course from it by
     * position.
     */
    List<NewsDetail> courseList = new ArrayList<>();

    NewsDetail newsDetail;
    private Call request;
    private String courseId;
    /**
     * True from sending a request until its callback runs. Both loadCourses and the load-more
     * listener check it.
     */
    private boolean loading;
    private int pageIndex = 0;
    private View rootView;
    private Handler handler;

    private void initViews() {

    }

    /**
     * The fragment should be built here, because onCreateView reads these arguments without
     * checking getArguments for null.
     */
    public static CourseListFragment newInstance(String courseId, NewsDetail newsDetail) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putSerializable("newsDetail", newsDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in rootView, so a recreated view reuses it, and setupViews
        // and the first load run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_courselist, container, false);
            ButterKnife.bind(this, rootView);
            Bundle arguments = getArguments();
            courseId = arguments.getString("courseId");
            newsDetail = (NewsDetail) arguments.getSerializable("newsDetail");
            setupViews();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
        }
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

    @TargetApi(Build.VERSION_CODES.M)
    public void setupViews() {
        adapter = new CourseListAdapter(getActivity(), courseList, newsDetail);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The picked course becomes the adapter's current item before the list is redrawn.
                // The host must be a CoursePlayerActivity, or the cast that follows throws.
                newsDetail = courseList.get(position);
                adapter.setCurrentDetail(newsDetail);
                ((CoursePlayerActivity) getActivity()).reloadNews(courseList.get(position));
                adapter.setList(courseList);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rcv.setLayoutManager(linearLayoutManager);
        rcv.setAdapter(adapter);
        // Auto load-more is off, so reaching the bottom does not fetch by itself and the user must
        // pull up.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh sets page 0, which is startPos=0, the same as the first load with the
                // field's initial 0.
                pageIndex = 0;
                loadCourses(false);
            }
        });

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A pull made while a request is pending is closed at once and the page number
                // does not change.
                if (loading) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The page moves forward before the request, and the failure paths step it back so
                // the next pull retries the same page.
                pageIndex++;
                loadCourses(true);
            }
        });
        // Without a network the first load is skipped, and the list stays empty until the user
        // refreshes.
        if (CommonUtils.isNetworkConnected(getActivity())) {
            loadCourses(false);
        }
    }

    public void loadCourses(boolean loadMore) {
        // Drops the call while another request is still pending.
        if (loading) {
            return;
        }
        ArrayList<String> params = new ArrayList<>();
        String url = UrlConfig.getApiUrl(ApiEndpoints.SUBJECT_LIST_PATH);
        // For example, pageIndex 2 gives startPos=200 and len=100, which asks for rows 200 to 299.
        url += "?subjectId=" + courseId + "&startPos=" + pageIndex * 100 + "&len=100";
        loading = true;
        request = HttpClient.getInstance(getActivity()).getPathWithClass(url, CourseListBean.class, params, new HttpClient.ResultCallback<CourseListBean>() {
            @Override public void onSuccess(CourseListBean o) {
                loading = false;
                if (null != o && null != o.getData() && null != o.getData().getArr()) {
                    // A non-zero code shows the server message, leaves the list untouched and
                    // stops the refresh indicators.
                    if (o.code != 0) {
                        ToastUtils2.showShortToast(o.msg);
                        if (loadMore) {
                            pageIndex--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        return;
                    }
                    // A page with fewer than 100 rows is treated as the last one and load-more is
                    // disabled. A page of exactly 100 leaves it on.
                    if (o.getData().getArr().size() < 100) {
                        refreshLayout.setNoMoreData(true);
                    }
                    if (loadMore) {
                        // Load more only appends, and the empty view is left as it is because
                        // earlier pages are already on screen.
                        courseList.addAll(o.getData().getArr());
                        adapter.setList(courseList);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    } else {
                        // Refresh and the first load replace the whole list, and the empty view
                        // shows when the page had no rows.
                        courseList.clear();
                        courseList.addAll(o.getData().getArr());
                        adapter.setList(courseList);
                        viewEmpty.setVisibility(courseList.isEmpty() ? View.VISIBLE : View.GONE);
                        refreshLayout.finishRefresh();
                    }
                } else {
                    // A response with no data or a null array changes nothing in the list. Only
                    // the indicators stop, and the empty view follows the current list size.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    if (courseList.size() == 0) {
                        viewEmpty.setVisibility(View.VISIBLE);
                    } else {
                        viewEmpty.setVisibility(View.GONE);
                    }
                }
            }

            @Override public void onError(String errorMsg, int errorCode) {
                loading = false;
                // Steps the page back so the next pull asks again for the page that failed; the
                // list itself is unchanged.
                if (loadMore) {
                    pageIndex--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
}
