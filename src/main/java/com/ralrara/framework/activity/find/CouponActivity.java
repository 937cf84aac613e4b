/*
 * Shows a paged, pull-to-refresh list of coupon activities fetched from the server, and opens a
 * web page for the entry the user taps. onCreate binds the views, initViews prepares the layout
 * manager and the loading indicator, and initList builds the adapter, wires the refresh,
 * load-more, click and long-click listeners and starts the first load. Every fetch goes through
 * loadCoupons, and the isLoading flag keeps it to one request at a time. Its callbacks share the
 * page counter, the adapter and the visibility of the loading, no-network, error and empty panels.
 * A handler created on first use hides the error banner after a delay and is cleared in onDestroy.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.model.CouponListBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.BaseListAdapter;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.config.ApiEndpoints;
import pl.droidsonroids.gif.GifImageView;

public class CouponActivity extends BaseFragmentActivity {

  /**
   * Set to this activity in initViews.
   */
  private Context context;
  @BindView(R.id.head_title)
  TextView headTitle;
  @BindView(R.id.rl_btn)
  RelativeLayout rlBtn;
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
   * Created in initList before the first loadCoupons call, which reads getItemCount on it, so it
   * must exist before any request starts.
   */
  private BaseListAdapter adapter;
  /**
   * True from the moment a request is sent until onError or onSuccess runs; while it is set,
   * loadCoupons and both list listeners do nothing.
   */
  public boolean isLoading;
  private String defaultText = "";
  /**
   * Latest page returned by the server; the initial empty DATA supplies the arr handed to the
   * adapter in initList.
   */
  private CouponListBean.DATA data = new CouponListBean.DATA();
  /**
   * Next page to ask for on load-more. It starts at 1 and is set to requestPage + 1 only after a
   * usable response, so a failed request asks for the same page again.
   */
  private int page = 1;
  private Handler handler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_hot_topic);
    ButterKnife.bind(this);
    initViews();
    // Runs last because it ends by starting the first request, which uses the views that initViews
    // has just set up.
    initList();
  }

  private void initViews() {
    rvContent.setLayoutManager(new PTLLinearLayoutManager(LinearLayoutManager.VERTICAL));
    context = this;
    gifLoading.setVisibility(View.VISIBLE);
    gifLoading.setImageResource(R.mipmap.loading_gif_day);
    headTitle.setText(R.string.coupon_title);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (handler != null) {
      // Drops any pending banner-hiding runnable so it cannot touch the views after the activity
      // is gone.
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
   * The back button closes the screen; the retry text on the no-network panel shows the loader,
   * hides the panel and reloads page one.
   */
  @OnClick({ R.id.rl_btn, R.id.tv_no_network })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rl_btn:
        finish();
        break;
      case R.id.tv_no_network:
        gifLoading.setVisibility(View.VISIBLE);
        llNoNetwork.setVisibility(View.GONE);
        loadCoupons(false);
        break;
    }
  }

  private void loadCoupons(boolean append) {
    if (isLoading) {
      return;
    }
    // A refresh asks for page 1, but page itself only moves once a response is usable.
    final int requestPage = append ? page : 1;
    // A refresh shows the loader only over an empty list; refreshing a populated list leaves the
    // indicator hidden.
    if (!append) {
      if (adapter.getItemCount() == 0) {
        gifLoading.setVisibility(View.VISIBLE);
      }
    }
    isLoading = true;
    List<String> list = new ArrayList<>();
    // The page number travels as the single path value, e.g. load-more with page 3 sends "3",
    // while a refresh always sends "1".
    list.add(requestPage + "");
    HttpClient.getInstance(this)
        .getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.COUPON_ACTIVITY_PAGE_PATH), CouponListBean.class, list,
            new HttpClient.ResultCallback<CouponListBean>() {
              @Override
              public void onError(String errorMsg, int errorCode) {

                isLoading = false;
                gifLoading.setVisibility(View.GONE);
                // A failed first load with nothing on screen shows the full no-network panel;
                // otherwise the list stays and an error banner shows for 1000 ms.
                if (requestPage == 1 && adapter.getItemCount() == 0) {
                  //第一次打开 如果没网络要显示无网络
                  llNoNetwork.setVisibility(View.VISIBLE);
                } else {
                  if (handler == null)
                    handler = new Handler();
                  rlError.setVisibility(View.VISIBLE);
                  handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      rlError.setVisibility(View.GONE);
                    }
                  }, 1000);

                }

                // Both completion calls run so that whichever gesture started the request, refresh
                // or load-more, is ended; 0 reports no new items.
                rvContent.refreshComplete();
                rvContent.loadComplete(0);
              }

              @Override
              public void onSuccess(CouponListBean comList) {
                isLoading = false;
                gifLoading.setVisibility(View.GONE);

                // Short-circuiting means code is read only when comList is non-null. In this
                // branch page is not advanced and the adapter is left untouched.
                if (comList == null || comList.data == null || comList.data.arr == null) {
                  rvContent.refreshComplete();
                  rvContent.loadComplete(0);
                  //到底了
                  if (comList == null || comList.code != 0) {
                    llNoNetwork.setVisibility(View.VISIBLE);
                  } else {
                    rvContent.setNoMore(true, "更多活动，敬请期待");
                  } //如果为0就到底了，不为0就是其他错误，比如没网络
                  return;
                }

                data = comList.data;
                // Example: a refresh sets page to 2; a load-more that asked for page 4 sets it to
                // 5.
                page = requestPage + 1;
                // A refresh replaces the list and shows the empty layout when zero items arrive;
                // setNoMore(false) turns load-more back on after an earlier end of list.
                if (!append) {
                  if (data.arr.size() <= 0) {
                    layoutNotVote.setVisibility(View.VISIBLE);
                  } else {
                    layoutNotVote.setVisibility(View.GONE);
                  }
                  //刷新
                  adapter.setData(data.arr);
                  rvContent.refreshComplete();
                  rvContent.setNoMore(false);
                  rvContent.loadComplete(0);
                } else {
                  //加载
                  adapter.addData(data.arr);
                  rvContent.loadComplete(data.arr.size());
                  //如果加载0个，说明没有数据了，显示到底了
                  if (data.arr.size() == 0) {
                    rvContent.setNoMore(true, "更多活动，敬请期待");
                  }
                  rvContent.refreshComplete();
                }

              }
            });


  }

  //    初始化列表
  private void initList() {
    // The adapter starts on the arr of the initial empty DATA and is filled later by setData and
    // addData.
    adapter = new BaseListAdapter<CouponListBean.DATA.Coupon>(this, data.arr, R.layout.item_vote) {
      @Override
      protected void convert(ViewHolder h, int position, CouponListBean.DATA.Coupon mDatasX, String msg,
          int jetted) {
        ((TextView) h.getView(R.id.tv_title)).setText(mDatasX.getActivityName());
        //状态
        long current = new Date().getTime();
        // Times are compared with the current epoch milliseconds. Before start shows one badge,
        // strictly between start and end shows another, and anything else hides it, including the
        // exact start instant.
        if (current < mDatasX.getStartTime()) {
          ((ImageView) h.getView(R.id.iv_vote_state)).setImageResource(R.mipmap.img_wks);
          ((ImageView) h.getView(R.id.iv_vote_state)).setVisibility(View.VISIBLE);
        } else if (current > mDatasX.getStartTime() && current < mDatasX.getEndTime()) {
          ((ImageView) h.getView(R.id.iv_vote_state)).setImageResource(R.mipmap.img_jxz);
          ((ImageView) h.getView(R.id.iv_vote_state)).setVisibility(View.VISIBLE);
        } else {
          ((ImageView) h.getView(R.id.iv_vote_state)).setVisibility(View.GONE);
        }

        ((TextView) h.getView(R.id.tv_end_time)).setText("截止时间：" + CommonUtils.formatDotDate(mDatasX.getEndTime()));
        // The image spans the full screen width, and its height comes from
        // CommonUtils.scaleToNineSixteenths of that width; both are recomputed on every bind.
        int widthPixels = CommonUtils.getScreenWidth(NyApplication.getInstance());
        int scaleToNineSixteenths = CommonUtils.scaleToNineSixteenths(widthPixels);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(widthPixels, scaleToNineSixteenths);
        ((ImageView) h.getView(R.id.tv_img)).setLayoutParams(layoutParams);
        // The image URL is the item's showMedia with the resize suffix appended.
        ImageLoaderManager.getInstance().loadPlaceholderImage(
            mDatasX.getShowMedia() + ApiEndpoints.IMAGE_RESIZE_500_SUFFIX,
            ((ImageView) h.getView(R.id.tv_img)));
      }
    };
    rvContent.setAdapter(adapter);
    rvContent.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh() {
        //刷新
        llNoNetwork.setVisibility(View.GONE);
        // Hides the no-network panel first, so a pull while a request is running only clears the
        // panel.
        if (!isLoading) {
          loadCoupons(false);
        }
      }
    });

    // Turns on pull-to-load so that onLoad below can fire.
    rvContent.setLoadEnable(true);

    rvContent.setOnLoadListener(new OnLoadListener() {
      @Override
      public void onLoad(int currentPage) {
        //加载
        if (!isLoading) {
          loadCoupons(true);
        }
      }
    });

    rvContent.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        //点击事件
        List<CouponListBean.DATA.Coupon> mDatas = adapter.getData();
        Intent intent = new Intent(CouponActivity.this, ExternalWebActivity.class);
        // ExternalWebActivity reads these extras. The URL is the activity base URL, then the
        // coupon prefix, then the item id.
        intent.putExtra("mUrl",
            UrlConfig.getActivityUrl() + ApiEndpoints.COUPON_PAGE_PREFIX + (mDatas.get(position)
                .getId()));
        intent.putExtra("isShowTitle", true);
        intent.putExtra("isShare", true);
        startActivity(intent);
      }
    });

    rvContent.setOnItemLongClickListener(new OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(int position) {
        // Returning true consumes the long press, so it has no further effect.
        return true;
      }
    });
    // Starts the first load of page one once all listeners are in place.
    loadCoupons(false);
  }

}
