/*
 * Shows a list of mall products as a two-column staggered grid, fetched page by page over HTTP,
 * and opens a product's web page when its cell is tapped. onCreateView binds the views and calls
 * initRecycler, which builds the adapter and listeners and then starts the first loadData(false).
 * Later loads come from the retry view, the refresh listener or the load-more listener. loadData
 * shares the page counter, adapter, call and handler fields with its callbacks, and shows or hides
 * the loading gif, no-network view, error banner and empty-data text according to the outcome.
 * onDestroyView unbinds the views, drops pending banner hides and cancels the last request.
 */
package com.ralrara.framework.activity.mine.integral;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.model.MallProductBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.BaseListAdapter;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.ViewHolder;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

public class IntegralMalllFragment extends Fragment  {
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.iv_no_network)
    ImageView ivNoNetwork;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    @BindView(R.id.tv_not_data)
    TextView tvNotData;
    private Context context;
    /**
     * Next page to request. A non-append load asks for page 1; it is set after each response
     * that carries a list.
     */
    private int page = 1;
    /**
     * Holds the last response's data. The adapter is created with this initial instance's arr, and
     * each successful response replaces the whole object.
     */
    private MallProductBean.Data mallData = new MallProductBean.Data();
    private BaseListAdapter<MallProductBean.Data.MallProduct> adapter;
    /**
     * Holds the most recent request, which onDestroyView cancels. Each loadData call overwrites
     * it, so only the latest request is cancelled.
     */
    private Call call;
    /**
     * Created on the first error that needs the timed banner and reused after that; its callbacks
     * are removed in onDestroyView.
     */
    private Handler handler;
    Unbinder binding;

    /**
     * When refresh is true, the next page is appended (load more); when false, the list is
     * reloaded from page 1 and its items are replaced. Trace: the first call requests page 1 and
     * sets page to 2, and a following loadData(true) requests 2 and sets page to 3.
     */
    private void loadData(final boolean refresh) {
        final int requestPage = refresh ? page : 1;
        if (!refresh) {
            // The loading gif only covers an empty list; when items are already shown, the reload
            // runs without it.
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        // Path segments are passed in order: the page number, then "lst".
        List<String> pathParams = new ArrayList<>();
        pathParams.add(requestPage + "");

        pathParams.add("lst");
        call = HttpClient.getInstance(NyApplication.getInstance()).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.MALL_PRODUCT_PREFIX), MallProductBean.class, pathParams, new HttpClient.ResultCallback<MallProductBean>() {
            @Override
            public void onError(String errorMsg, int statusCode) {
                gifLoading.setVisibility(View.GONE);
                // Nothing shown yet: full no-network view; otherwise a short error banner
                if (!refresh&&adapter.getItemCount()==0){
                    llNoNetwork.setVisibility(View.VISIBLE);
                }else {
                    if (handler == null){
                        handler = new Handler();
                    }
                    rlError.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlError.setVisibility(View.GONE);
                        }
                    },1000);
                }
                // Both the loading and load-more states are ended with 0 loaded items, so the list
                // can start another request.
                rcv.finishLoading();
                rcv.onLoadFinished(0);
            }

            @Override
            public void onSuccess(MallProductBean response) {
                gifLoading.setVisibility(View.GONE);
                // The page counter advances only when the response carries a list. A missing body,
                // data or arr goes to the no-network branch and leaves page unchanged.
                if (response != null && response.data != null && response.data.arr != null) {
                    page = requestPage + 1;
                    mallData = response.data;
                    // Page-1 load: the items are replaced and the no-more state is cleared. An
                    // empty first page also shows the no-data text.
                    if (!refresh) {
                        if (mallData.arr.size() == 0) {
                            tvNotData.setVisibility(View.VISIBLE);
                        }
                        adapter.setItems(mallData.arr);
                        rcv.finishLoading();
                        rcv.setNoMore(false);
                    }
                    else {
                        // Append: the new items are added after the current ones. An empty page
                        // sets the no-more state with the fixed footer message.
                        adapter.addItems(mallData.arr);
                        rcv.onLoadFinished(mallData.arr.size());
                        if (mallData.arr.size() <= 0) {
                            rcv.setNoMore(true, "更多宝贝，敬请期待");
                        }
                        rcv.finishLoading();
                    }
                }else {
                    llNoNetwork.setVisibility(View.VISIBLE);
                    rcv.finishLoading();
                    rcv.onLoadFinished(0);
                }
            }
        });
    }

    private void initRecycler() {
        context = getActivity();
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcv.setLayoutManager(staggeredGridLayoutManager);
        // Square items: half of the screen width minus 60dp of spacing
        int horizontalSpacing = (int) CommonUtils.scaleByDensityDpi(60, NyApplication.getInstance());
        int screenWidth = CommonUtils.getScreenWidth(NyApplication.getInstance());
        // Example: a 1080 px screen with 180 px of scaled spacing gives (1080 - 180) / 2 = 450 px
        // per item.
        final int itemWidth = (screenWidth-horizontalSpacing) / 2;

        // Each cell sets the product name, forces the image into an itemWidth square and loads the
        // cover into it.
        adapter = new BaseListAdapter<MallProductBean.Data.MallProduct>(context, mallData.arr, R.layout.item_ingegral_commodity) {
            @Override
            protected void convert(ViewHolder holder, int position, MallProductBean.Data.MallProduct data, String payload, int orientation) {
                ((TextView) holder.getView(R.id.tv_commodity_name)).setText(data.productName);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
                ((ImageView)holder.getView(R.id.iv_commodity_img)).setLayoutParams(params);
                ImageLoaderManager.getInstance().loadPlaceholderImage(data.productCover, (ImageView) holder.getView(R.id.iv_commodity_img));

            }
        };
        rcv.setAdapter(adapter);
        // Refresh reloads page 1 and load-more appends the next page. Both gestures are then
        // turned off by setRefreshEnable(false) and setLoadEnable(false).
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
        rcv.setRefreshEnable(false);
        rcv.setLoadEnable(false);
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int page) {
                // The library's page argument is ignored; loadData uses this fragment's own page
                // counter.
                loadData(true);
            }
        });
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the adapter's current items, so the position maps to what is listed,
                // including appended pages.
                List<MallProductBean.Data.MallProduct> data = adapter.getItems();
                Intent intent = new Intent(context, ExternalWebActivity.class);
                intent.putExtra("mUrl", ApiEndpoints.POINTS_GOODS_URL_PREFIX + data.get(position).productId);
                intent.putExtra("isShowTitle", true);
                intent.putExtra("mTitle", data.get(position).productName);
                intent.putExtra("isShowTitle", true);
                context.startActivity(intent);
            }
        });
        rcv.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Returning true consumes the long press without any action.
                return true;
            }
        });
        // Runs last because loadData reads adapter.getItemCount(), so the adapter must already
        // exist.
        loadData(false);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integral_malll, container, false);
        // Binding must happen before initRecycler, which uses rcv and the other bound views.
        binding=ButterKnife.bind(this,view);
        initRecycler();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the bound view fields are null. Pending banner hides and the last request
        // are cancelled next.
        binding.unbind();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (call != null) {
            call.cancel();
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

    @OnClick({2131363472, 2131362765, 2131362766})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Retry from the no-network view: hides that view, shows the loading gif and reloads
            // page 1.
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadData(false);
                break;
            // model1 and model2 show the same fixed toast message and load nothing.
            case R.id.model1:
                ToastUtils2.showLongToast("示例积分商城即将上线，敬请期待");
                break;
            case R.id.model2:
                ToastUtils2.showLongToast("示例积分商城即将上线，敬请期待");
                break;
            default:
                break;
        }

    }


}
