/*
 * Shows a paged news list for one category in a pull-to-refresh, pull-to-load RecyclerView, with a
 * banner header built from the first page. Every load goes through loadNews: a refresh resets the
 * page to 1, replaces the items and rebuilds the header, while a load-more appends the next page.
 * The fields loading and page are shared by the refresh listener, the load listener, the retry
 * button and baseFresh; loading lets only one request run at a time, and page advances only after
 * a usable response. The fragment expects its arguments from newInstance, and onDestroyView
 * cancels any request still in flight.
 */
package com.ralrara.framework.activity.video;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.base.BasePermissionFragment;
import com.ralrara.framework.adapter.NewsBannerView;
import com.ralrara.framework.adapter.NewsListAdapter;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.RecommendBean;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import com.ralrara.framework.theme.ThemeUtil;

import pl.droidsonroids.gif.GifImageView;

public class LearningFragment extends BasePermissionFragment {

    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.iv_no_network)
    ImageView ivNoNetwork;
    @BindView(R.id.tv_no_network)
    TextView tvNoNetwork;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.rv_content)
    PullToLoadRecyclerView rvContent;

    private NewsListAdapter adapter;
    /**
     * True from the moment a request is issued until its callback runs or onDestroyView cancels
     * it; while true, loadNews returns at once.
     */
    public boolean loading;
    public String cate;
    /**
     * Next page to request, counting from 1. After a successful refresh it is 2, so the next
     * load-more asks for the path segments cate, 2, index.json.
     */
    public int page = 1;
    /**
     * In practice holds at most one header, because createHeaderView removes the previous entry
     * before it adds a new one.
     */
    private ArrayList<View> headerViews = new ArrayList<>();
    /**
     * Latest request handle, kept so onDestroyView can cancel it.
     */
    private Call call;
    private String categoryName;

    public ArrayList<NewsDetail> newsList;
    private String hours24Key = "hours24Attribute";
    private String hotSelectionKey = "hotSelectionAttribute";
    boolean hideTip = false;


    /**
     * The bundle keys written here must match the ones onCreateView reads; "Cate" has no default,
     * so leaving it out gives a null category.
     */
    public static LearningFragment newInstance(String mcategoryName, String cate, boolean hideTip) {
        LearningFragment learningFragment = new LearningFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryName", mcategoryName);
        bundle.putBoolean("hideTip", hideTip);
        bundle.putString("Cate", cate);
        learningFragment.setArguments(bundle);
        return learningFragment;
    }

    @Override
    public void baseFresh(String msg) {
        // Ignores msg and reloads from the first page.
        loadNews(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recommend_fragment, null);
        ButterKnife.bind(this, view);
        // getArguments() is dereferenced without a check, so the fragment must be created through
        // newInstance or given arguments in some other way.
        cate = getArguments().getString("Cate");
        categoryName = getArguments().getString("categoryName", "");
        hideTip = getArguments().getBoolean("hideTip", false);
        // Runs after ButterKnife.bind because initViews uses the bound views and starts the first
        // load.
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (call != null) {
            call.cancel();
            // Reset here so a recreated view is not blocked by a request that was cancelled.
            loading = false;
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
     * Replaces the banner header: it removes the last header from both the RecyclerView and the
     * list, inflates a new one and hands arr to NewsBannerView to fill it in. The caller still has
     * to add the returned view to rvContent.
     */
    public View createHeaderView(List<NewsDetail> arr) {
        // Only the most recent header is kept; drop the previous one first
        if (headerViews.size() != 0) {
            rvContent.removeHeaderView(headerViews.get(headerViews.size() - 1));
            headerViews.remove(headerViews.size() - 1);
        }
        // rvContent is passed as parent only for layout parameters; attach is false because
        // addHeaderView attaches it.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.header_view, rvContent, false);
        new NewsBannerView(getActivity(), arr, headerView);
        headerViews.add(headerView);


        // The theme is applied again on every attach, so a header that is detached and attached
        // again picks up the current theme.
        headerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ThemeUtil.applyTheme(headerView, getContext().getTheme());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        });
        return headerView;
    }

    public void loadNews(boolean more) {
        if (loading) {
            return;
        }
        if (!more) {
            page = 1;
            // The full-screen spinner appears only when nothing is shown yet; a refresh over
            // existing items relies on the pull indicator.
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        // Path segments are category, page and a fixed file name, for example [cate, 3,
        // index.json] when page is 3.
        ArrayList<String> path = new ArrayList<>();
        String url = UrlConfig.getApiUrl(ApiEndpoints.NEWS_V2_LIST_PATH);
        path.add(cate);
        path.add(page + "");
        path.add("index.json");
        // Set before the request is made, so a second trigger during the network wait returns
        // early.
        loading = true;
        call = HttpClient.getInstance(getActivity()).getPathWithClass(url, RecommendBean.class, path, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onError(String msg, int code) {
                // Both indicators are stopped on any error, so neither stays spinning.
                rvContent.completeRefresh();
                rvContent.completeLoad(0);
                loading = false;
                // Code 3 leaves the error banner, spinner and no-network view untouched; any other
                // code shows the banner for one second.
                if (code == 3) {

                } else {
                    rlError.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlError.setVisibility(View.GONE);
                        }
                    }, 1000L);
                    gifLoading.setVisibility(View.GONE);
                    // The full-screen no-network view appears only when the first page failed and
                    // the list is empty; a failed load-more keeps the current items.
                    if (page == 1 && adapter.getItemCount() == 0) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSuccess(Object result) {
                gifLoading.setVisibility(View.GONE);
                RecommendBean data = (RecommendBean) result;
                loading = false;
                // page advances only here, so a failed or malformed response asks for the same
                // page again next time.
                if (data != null && data.data != null && data.data.arr != null) {
                    page++;
                    if (!more) {
                        // A refresh replaces the items, swaps in a new banner built from
                        // data.first and clears any earlier no-more state.
                        adapter.setItems(data.data.arr);
                        rvContent.addHeaderView(createHeaderView(data.data.first));
                        rvContent.completeRefresh();
                        rvContent.setNoMore(false);
                        rvContent.completeLoad(0);
                    } else {
                        adapter.appendItems(data.data.arr);
                        // The count passed to completeLoad is the size of what
                        // adapter.filterNewItems returns for this page.
                        rvContent.completeLoad(adapter.filterNewItems(data.data.arr).size());
                        // An empty page switches on the no-more state, which stays until the next
                        // successful refresh clears it.
                        if (data.data.arr.size() == 0) {
                            rvContent.setNoMore(true);
                        }
                        rvContent.completeRefresh();

                    }
                } else {
                    // A response without data.data.arr stops both indicators and leaves page and
                    // items unchanged.
                    rvContent.completeRefresh();
                    rvContent.completeLoad(0);
                }
            }
        });
    }

    @OnClick(R.id.tv_no_network)
    public void onClick(View view) {
        // Only tv_no_network is wired to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.tv_no_network:
                llNoNetwork.setVisibility(View.GONE);
                gifLoading.setVisibility(View.VISIBLE);
                loadNews(false);
                break;
        }
    }


    public String getCategoryName() {
        return categoryName;
    }

    public void initViews() {
        gifLoading.setImageResource(R.mipmap.loading_gif_day);
        adapter = new NewsListAdapter(getActivity());
        adapter.setFlag(hideTip);

        rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        rvContent.setAdapter(adapter);
        rvContent.setOnRefreshListener(new com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                llNoNetwork.setVisibility(View.GONE);
                // Pulls are ignored while a request runs. An exception from casting the host to
                // MainActivity or from refreshFirstFragment is swallowed, so the list reload still
                // runs.
                if (!loading) {
                    try{
                        ((MainActivity)getActivity()).refreshFirstFragment();
                    }
                    catch (Exception e){
                    }
                    loadNews(false);
                }
            }
        });
        rvContent.setLoadEnable(true);
        rvContent.setOnLoadListener(new com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener() {
            @Override
            public void onLoad(int currentPage) {
                if (!loading) {
                    loadNews(true);
                }
            }
        });
        // First load, done as a refresh so page starts at 1 and the header is built.
        loadNews(false);
    }
}
