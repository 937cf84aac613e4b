/*
 * Shows the user's coupons as a paged list with pull-to-refresh and load-more, and opens a detail
 * screen for a tapped coupon. onCreate binds the views, setupViews sets the layout manager and
 * loading animation, and setupList builds the adapter, attaches the listeners and starts the first
 * load. loadCoupons posts for one page, and its callback updates the shared page counter, the
 * adapter and the empty, no-network and error overlays. The loading flag keeps a second request
 * from starting while one is running. A 401 error logs the user out and closes the screen.
 */
package com.ralrara.framework.activity.mine;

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

import app.config.ApiEndpoints;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.MyCouponListBean;
import com.ralrara.framework.util.LoginHelper;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.BaseListAdapter;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.ViewHolder;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

public class MyCouponActivity extends BaseFragmentActivity {


    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;
    private Context context;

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
     * Holds the data from the latest successful response. Its arr list is the adapter's starting
     * data in setupList, and onSuccess replaces the whole object.
     */
    private MyCouponListBean.DATA couponData = new MyCouponListBean.DATA();//最近一次请求返回的优惠券数据
    private BaseListAdapter adapter;
    /**
     * Next page to ask for on load-more; each response that carries a list sets it to requestPage
     * + 1. Example: a refresh fetches page 1 and leaves 2, then load-more fetches 2 and leaves 3.
     */
    private int page = 1;

    /**
     * Set in setupViews to the inverse of the stored isDayNight preference.
     */
    private boolean dayMode;
    /**
     * True from the moment a request is sent until either callback runs. loadCoupons returns early
     * while it is set, and the refresh and load listeners also check it.
     */
    public boolean loading;
    private String tag = "";

    @BindView(R.id.tv_go)
    TextView tvGo;
    /**
     * Created on the first error that shows the short error banner. It hides that banner later,
     * and onDestroy clears its pending callbacks.
     */
    private Handler handler;

    /**
     * 加载优惠券列表数据
     *
     * @param isLoadMore 是否为加载更多，true为加载下一页，false为首次加载或刷新
     */
    private void loadCoupons(final boolean isLoadMore) {
        // Ignores the call while a request is running, so a refresh and a load-more never overlap.
        if (loading) return;

        // A refresh asks for page 1. The full-screen loading animation is shown only when the
        // list is empty, so a refresh over existing items keeps them visible.
        final int requestPage = isLoadMore ? page : 1;
        if (!isLoadMore) {
            if (adapter.getItemCount() == 0) {
                gifLoading.setVisibility(View.VISIBLE);
            }
        }
        loading = true;
        // The body is empty because the page number travels in the URL path.
        HashMap params = new HashMap<>();
        // The page is appended as the last path segment, so requestPage 3 asks for the page path
        // followed by "/3".
        HttpClient.getInstance(this).postFormWithClass(UrlConfig.getApiUrl(ApiEndpoints.MY_COUPON_PAGE_PATH) + "/" + requestPage, MyCouponListBean.class, params, new HttpClient.ResultCallback<MyCouponListBean>() {

            @Override
            public void onError(String errorCode, int httpStatusCode) {
                loading = false;
                gifLoading.setVisibility(View.GONE);
                // Returns before the refresh and load indicators are completed, because
                // exitToLogin closes the screen.
                if ("401".equals(errorCode)) {
                    ToastUtils2.showShortToast("登录信息失效，请重新登录。");
                    exitToLogin();
                    return;
                } else {
                    // The full no-network panel appears only when page 1 failed and nothing is
                    // listed. Otherwise existing items stay visible under an error banner that
                    // hides after 1000 ms.
                    if (requestPage == 1 && adapter.getItemCount() == 0) {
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
                }

                // Both indicators are ended whichever request failed; completeLoad(0) reports that
                // no items were added.
                rvContent.completeRefresh();
                rvContent.completeLoad(0);
            }

            @Override
            public void onSuccess(MyCouponListBean response) {
                loading = false;
                gifLoading.setVisibility(View.GONE);

                // A response with a non-null list is handled as data, even when that list is
                // empty.
                if (response != null && response.data != null && response.data.arr != null) {
                    couponData = response.data;
                    page = requestPage + 1;

                    if (!isLoadMore) {//首次加载或刷新
                        // An empty first page shows the empty placeholder, and a non-empty one
                        // hides it again after an earlier empty result.
                        if (couponData.arr.size() <= 0) {
                            layoutNotVote.setVisibility(View.VISIBLE);
                        } else {
                            layoutNotVote.setVisibility(View.GONE);
                        }
                        adapter.setData(couponData.arr);//刷新
                        rvContent.completeRefresh();
                        // Clears an earlier end-of-list state, so a refreshed list can page again.
                        rvContent.setNoMore(false);
                        rvContent.completeLoad(0);
                    } else {//加载下页数据
                        adapter.addData(couponData.arr);
                        // Reports how many items this page added.
                        rvContent.completeLoad(couponData.arr.size());

                        // An empty page is taken as the end of the list, and the footer shows the
                        // end message.
                        if (couponData.arr.size() == 0) {
                            rvContent.setNoMore(true, "更多活动，敬请期待");
                        }

                        rvContent.completeRefresh();
                    }
                } else {
                    // A missing list with a null response or a non-zero code shows the no-network
                    // panel even when items are listed. Code 0 without a list is treated as the
                    // end of the data.
                    rvContent.completeRefresh();
                    rvContent.completeLoad(0);
                    if (response == null || response.code != 0) {
                        llNoNetwork.setVisibility(View.VISIBLE);
                    } else {
                        rvContent.setNoMore(true, "更多活动，敬请期待");
                    }
                }
            }
        });
    }

    /**
     * 设置优惠券列表
     */
    private void setupList() {


        // Starts on couponData.arr. For each non-null coupon, convert sets the title and loads the
        // cover image with a placeholder.
        adapter = new BaseListAdapter<MyCouponListBean.DATA.Coupon>(this, couponData.arr, R.layout.item_my_coupon) {
            @Override
            protected void convert(ViewHolder holder, int position, final MyCouponListBean.DATA.Coupon coupon, String mPayloads, int type) {

                if (coupon != null) {
                    TextView tvCouponTitle = (TextView) holder.getView(R.id.tv_title);
                    tvCouponTitle.setText(coupon.getCouponName());


                    //封面
                    ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
                    ImageLoaderManager.getInstance().loadPlaceholderImage(coupon.getActivityCouponImg(), ivImg);

                }


            }


        };
        rvContent.setAdapter(adapter);
        // A pull-to-refresh hides the no-network panel and reloads page 1.
        rvContent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                llNoNetwork.setVisibility(View.GONE);
                if (!loading) {
                    loadCoupons(false);
                }
            }
        });
        rvContent.setLoadEnable(true);
        rvContent.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int itemCount) {
                if (!loading) {
                    loadCoupons(true);
                }
            }
        });
        rvContent.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked position indexes the adapter's list directly. The coupon is passed
                // under the key "data", which MyCouponDetailActivity reads with
                // getSerializableExtra.
                MyCouponListBean.DATA.Coupon data = (MyCouponListBean.DATA.Coupon) adapter.getData().get(position);
                Intent intent = new Intent(context, MyCouponDetailActivity.class);
                intent.putExtra("data", data);
                context.startActivity(intent);

            }
        });

        rvContent.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {

                // Consumes long presses without doing anything.
                return true;
            }
        });
        // Runs after every listener is attached, so the first response finds the adapter and
        // callbacks in place.
        loadCoupons( false);//数据初始化
    }

    /**
     * 页面上控件首始化
     */
    private void setupViews() {
        PTLLinearLayoutManager layoutManager = new PTLLinearLayoutManager(1);//纵向列表
        rvContent.setLayoutManager(layoutManager);

        // Must be set before any item click, since the click listener starts the detail screen
        // through it. setupViews runs before setupList, so it always is.
        context = this;
        // The animation stays visible until either request callback hides it.
        gifLoading.setVisibility(View.VISIBLE);
        dayMode = !PreferenceUtil.getInstance().getBoolean("isDayNight", false);
        gifLoading.setImageResource(R.mipmap.loading_gif_day);


        headTitle.setText(R.string.my_coupon_title);

    }

    /**
     * 登录失效时退出登录并关闭页面
     */
    private void exitToLogin() {
        // Clears the login through LoginHelper, then closes this screen.
        LoginHelper.logout();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        // Binding has to follow setContentView and come before setupViews and setupList, because
        // both use the bound views.
        ButterKnife.bind(this);
        setupViews();
        setupList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes a pending banner-hide runnable so it cannot run after the screen is
            // destroyed.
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

    /**
     * The back button closes the screen. tv_go closes it and posts an event to the default
     * EventBus. The no-network retry hides the panel and reloads page 1.
     */
    @OnClick({R.id.rl_btn, R.id.tv_go, R.id.tv_no_network})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            case R.id.tv_go:
                finish();
                // finish does not stop execution, so the event is still posted after the close is
                // requested.
                EventBus.getDefault().post(new EventMessage("","jump_integral_main_ActiveFragment"));
                break;
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadCoupons(false);
                break;
        }
    }




}
