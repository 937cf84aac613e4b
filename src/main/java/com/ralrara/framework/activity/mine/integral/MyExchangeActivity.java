/*
 * Shows the user's exchange records in a pull-to-refresh, load-more list. initView builds an
 * adapter over MallExchangeBean rows, wires the refresh and load listeners, and starts the first
 * load. loadExchanges fetches one page and either replaces the list or appends to it. It shares
 * the page counter, the loading GIF, the no-network layout and a transient error banner with its
 * callbacks. Clicks either close the screen or retry from page 1.
 */
package com.ralrara.framework.activity.mine.integral;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.ApiEndpoints;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.MallExchangeBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.BaseListAdapter;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 我的兑换记录
 */
public class MyExchangeActivity extends BaseFragmentActivity {
    @BindView(R.id.head_title)
    TextView     headTitle;
    @BindView(R.id.rl_btn)
    RelativeLayout    rlBtn;
    @BindView(R.id.gif_loading)
    GifImageView      gifLoading;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.ll_no_network)
    LinearLayout      llNoNetwork;
    @BindView(R.id.rl_error)
    RelativeLayout    rlError;
    @BindView(R.id.tv_not_data)
    TextView          tvNotData;
    /**
     * Holds the displayed rows across pages; exchangeData only keeps the latest response.
     */
    private BaseListAdapter<MallExchangeBean.Data.MallExchange> adapter;
    private Context context;
    /**
     * Starts as an empty Data whose arr backs the adapter until the first response arrives.
     */
    private MallExchangeBean.Data exchangeData = new MallExchangeBean.Data();
    /**
     * Created lazily on the first non-fatal error to hide the error banner later.
     */
    private Handler  handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exchange);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending banner-hide runnable so it cannot touch views after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView() {
        context = this;
        headTitle.setText(R.string.my_exchange);
        // 初始化加载动画
        gifLoading.setVisibility(View.VISIBLE);
        PreferenceUtil.getInstance().getBoolean("isDayNight", false);
        gifLoading.setImageResource(R.mipmap.loading_gif_day);

        // 设置数据
        adapter = new BaseListAdapter<MallExchangeBean.Data.MallExchange>(this, exchangeData.arr, R.layout.item_my_exchange) {
            @Override
            protected void convert(ViewHolder holder, int position, MallExchangeBean.Data.MallExchange model, String mark, int type) {
                // 商品图片
                ImageLoaderManager.getInstance().loadImage(model.productCover, (ImageView) holder.getView(R.id.iv_commodity));
                // 商品名称
                ((TextView) holder.getView(R.id.tv_commodity_name)).setText(model.productName);
                // 兑换时间

                ((TextView) holder.getView(R.id.tv_time)).setText(CommonUtils.formatTime(model.exchangeTime));
                // 兑换标识(1：待发货，2：已发货，3：被拒绝)
                TextView statusView = (TextView) holder.getView(R.id.tv_shipping_status);
                // The view's original text colors are cached once in a tag and restored on every
                // bind. Without this, a recycled "shipped" row would keep its red color when
                // showing another status.
                if (statusView.getTag(R.id.tv_shipping_status) == null) {
                    statusView.setTag(R.id.tv_shipping_status, statusView.getTextColors());
                }
                statusView.setTextColor((ColorStateList) statusView.getTag(R.id.tv_shipping_status));
                // Flag 1 means awaiting shipment, 2 means shipped (drawn in red) and 3 means
                // refused.
                switch (model.exchangeFlag) {
                    case 1:
                        ((TextView) holder.getView(R.id.tv_shipping_status)).setText(R.string.To_send_the_goods);
                        break;
                    case 2:
                        ((TextView) holder.getView(R.id.tv_shipping_status)).setText(R.string.shipped);
                        ((TextView) holder.getView(R.id.tv_shipping_status)).setTextColor(getResources().getColor(R.color.color_C9323B));
                        break;
                    case 3:
                        ((TextView) holder.getView(R.id.tv_shipping_status)).setText(R.string.refuse);
                        break;
                    default:
                        break;
                }
            }
        };
        rcv.setAdapter(adapter);
        // Pull-to-refresh restarts from page 1; reaching the bottom appends the next page.
        rcv.setOnRefreshListener(new com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadExchanges(false);
            }
        });
        rcv.setLoadEnable(true);
        rcv.setOnLoadListener(new com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener() {
            @Override
            public void onLoad(int totalItems) {
                loadExchanges(true);
            }
        });

        rcv.setOnItemClickListener(new com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                List<MallExchangeBean.Data.MallExchange> commodityBeans = exchangeData.arr;

            }
        });
        // Returning true consumes long presses so no further handling follows.
        rcv.setOnItemLongClickListener(new com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                return true;
            }
        });
        // 首次加载数据
        loadExchanges(false);
    }

    /**
     * isLoadMore false resets to page 1 and shows the loader only while the list is still empty.
     */
    private void loadExchanges(boolean isLoadMore) {
        if (!isLoadMore) {
            page = 1;
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }

        // Path keys go to getPathWithClass in this order: page number, then "lst"; for page 2 they
        // are "2" and "lst".
        ArrayList<String> keys = new ArrayList<String>();
        keys.add("" + page);
        keys.add("lst");
        HttpClient.getInstance(this).getPathWithClass (UrlConfig.getApiUrl(ApiEndpoints.MALL_PRODUCT_EXCHANGE_PREFIX), MallExchangeBean.class, keys, new HttpClient.ResultCallback<MallExchangeBean>() {
            @Override
            public void onError(String message, int code) {
                gifLoading.setVisibility(View.GONE);
                // An error on a first load or refresh with nothing shown gets the full no-network
                // layout. Otherwise a banner appears for 1000 ms over the existing rows.
                if (!isLoadMore && adapter.getItemCount() == 0) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                } else {
                    if (handler == null) {
                        handler = new Handler();
                    }
                    rlError.setVisibility(View.VISIBLE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rlError.setVisibility(View.GONE);
                        }
                    }, 1000);
                }
                // Both indicators are stopped because the caller may have been either a refresh or
                // a load-more.
                rcv.completeRefresh();
                rcv.completeLoad(0);
            }

            @Override
            public void onSuccess(MallExchangeBean response) {
                gifLoading.setVisibility(View.GONE);
                // A reply missing data or its list is handled like a network failure.
                if (response == null || response.data == null || response.data.arr == null) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                    rcv.completeRefresh();
                    rcv.completeLoad(0);
                    return;
                }
                // Each good reply advances page, so after the first refresh page is 2 and the next
                // load-more asks for page 2.
                page++;

                exchangeData = response.data;
                // Refresh replaces all rows, toggles the empty-data text and re-enables loading
                // more.
                if (!isLoadMore) {
                    if (exchangeData.arr.size() == 0) {
                        tvNotData.setVisibility(View.VISIBLE);
                    } else {
                        tvNotData.setVisibility(View.GONE);
                    }
                    adapter.setData(exchangeData.arr);
                    rcv.completeRefresh();
                    rcv.setNoMore(false);
                } else {
                    // Load-more appends; an empty page marks the end so no further loads fire.
                    adapter.addData(exchangeData.arr);
                    rcv.completeLoad(exchangeData.arr.size());
                    if (exchangeData.arr.size() == 0) {
                        rcv.setNoMore(true);
                    }
                    rcv.completeRefresh();
                }
            }
        });

    }

    /**
     * rl_btn closes the screen; tv_no_network hides the error layout and reloads from page 1.
     */
    @OnClick({R.id.rl_btn, R.id.tv_no_network})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_no_network:
                // 重新加载数据
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadExchanges(false);
                break;
            default:
                break;
        }
    }


    /**
     * Next page to request; reset to 1 by refresh and incremented after each successful reply.
     */
    public int page = 1;


}
