/*
 * Shows a pull-to-refresh list of news flash items fetched from one API endpoint, and opens the
 * detail screen for a tapped item. onCreate binds the views and calls initViews. initViews builds
 * the row adapter, registers refresh, load-more, click and long-click listeners, and starts the
 * first fetch through loadNews. Each usable response replaces newsFlash, whose data list both
 * feeds the adapter and resolves click positions. A failed fetch shows either a full no-network
 * panel or a one-second error banner, and a set of buttons adds or removes numbered header and
 * footer views on the list.
 */
package com.ralrara.framework.activity.firstpage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.NewsFlashBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.NewsNavigator;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener;
import com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemLongClickListener;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.BaseListAdapter;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class NewsFlashActivity extends BaseFragmentActivity {
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;
    /**
     * Set to the activity in initViews so the anonymous click listener, where this means the
     * listener itself, can pass a Context to NewsNavigator.
     */
    private Context context;
    /**
     * Replaced wholesale by each successful response that has data; its data list is what click
     * positions index into, so it has to stay the same list the adapter was last given.
     */
    private NewsFlashBean newsFlash = new NewsFlashBean();
    /**
     * Header and footer views added through the buttons, in insertion order; removal always takes
     * the last entry, and the current size gives the next label number.
     */
    private ArrayList<View> headerViews = new ArrayList<>();
    private ArrayList<View> footerViews = new ArrayList<>();
    private BaseListAdapter adapter;
    /**
     * Created lazily by the first error that shows the banner; onDestroy clears its pending
     * messages.
     */
    private Handler handler;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending banner-hiding runnable so it does not run against this activity's views
        // after destruction; handler is still null if no banner was ever shown.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_flash);
        ButterKnife.bind(this);
        // Set before initViews, which attaches the adapter and starts the first load.
        rcv.setLayoutManager(new PTLLinearLayoutManager(1));
        initViews();
    }

    private void initViews() {
        context = this;
        headTitle.setText(R.string.newsFlash);
        // The loading animation stays visible until loadNews reports success or error.
        gifLoading.setVisibility(View.VISIBLE);
        gifLoading.setImageResource(R.mipmap.loading_gif_day);
        adapter = new BaseListAdapter<NewsDetail>(this, newsFlash.data, R.layout.item_news_flash) {
            @Override
            protected void convert(ViewHolder holder, int position, NewsDetail bean, String s, int layoutPosition) {
                // The first row hides its line_1 divider and every later row shows it; both
                // branches are needed because holders are recycled and would otherwise keep the
                // previous row's visibility.
                if (position == 0) {
                    holder.getView(R.id.line_1).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.line_1).setVisibility(View.VISIBLE);
                }
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                String relativeTime = CommonUtils.formatRelativeDate(bean.publishTime);
                tv_time.setText(relativeTime);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                tv_content.setText(bean.title);
                TextView tv_source = (TextView) holder.getView(R.id.tv_source);
                // The source name is passed to truncateTitle with a limit of 5.
                tv_source.setText(CommonUtils.truncateTitle(bean.source, 5));
            }
        };
        rcv.setAdapter(adapter);
        rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNews(true);
            }
        });
        // Loading is enabled so a pull-up fires onLoad, which closes itself at once; a successful
        // refresh re-arms it with setNoMore(false).
        rcv.setLoadEnable(true);
        rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int state) {
                // There is no further page to load, so finish at once and report no more data
                rcv.completeLoad(0);
                rcv.setNoMore(true);
            }
        });
        rcv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Looks up the tapped item in the current response's list and opens its detail
                // screen.
                List datas = newsFlash.data;
                NewsNavigator.openNewsDetail(context, (NewsDetail) datas.get(position));
            }
        });
        rcv.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Returning true marks the long press as handled; no other action is taken.
                return true;
            }
        });
        loadNews(true);
    }

    /**
     * Fetches the news flash list with an empty parameter map and updates the rows, panels and
     * refresh state from the callback. is_new_feed true means the response replaces the adapter's
     * rows; every caller in this class passes true.
     */
    private void loadNews(final boolean is_new_feed) {
        HashMap<String, String> params = new HashMap<>();
        Class clazz = NewsFlashBean.class;
        HttpClient.getInstance(this).getWithClass(UrlConfig.getApiUrl(ApiEndpoints.QUICK_READ_INDEX_PATH), clazz, params,
                new HttpClient.ResultCallback<NewsFlashBean>() {
                    @Override
                    public void onSuccess(NewsFlashBean response) {
                        gifLoading.setVisibility(View.GONE);
                        // A missing body or data list is handled like a network failure: the
                        // no-network panel appears and both the refresh and load indicators are
                        // ended so the list is not left spinning.
                        if (response == null || response.data == null) {
                            llNoNetwork.setVisibility(View.VISIBLE);
                            rcv.completeRefresh();
                            rcv.completeLoad(0);
                            return;
                        }
                        // Stored before setData so later click lookups read the same list the
                        // adapter shows.
                        newsFlash = response;
                        if (is_new_feed) {
                            adapter.setData(newsFlash.data);
                            rcv.completeRefresh();
                            // Clears the no-more flag set by onLoad so the next pull-up fires
                            // onLoad again.
                            rcv.setNoMore(false);
                        }
                    }

                    @Override
                    public void onError(String url, int errorCode) {
                        gifLoading.setVisibility(View.GONE);
                        // With nothing on screen after a fresh fetch, the full no-network panel
                        // offers a retry; otherwise the existing rows stay and only the rl_error
                        // banner appears, hidden again after 1000 ms. For example, a failed
                        // pull-to-refresh over a filled list shows the banner.
                        if (is_new_feed && adapter.getItemCount() == 0) {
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
                        // Run on both branches so a failed refresh or load stops its indicator.
                        rcv.completeRefresh();
                        rcv.completeLoad(0);
                    }
                });
    }

    private View createFooter() {
        // Inflated with rcv as parent so it gets matching layout parameters, but not attached;
        // addFooterView does the attaching.
        View view = getLayoutInflater().inflate(R.layout.item_footer, rcv, false);

        TextView item = (TextView) view.findViewById(R.id.tv);
        // The label uses the count before adding, so the first footer reads Footer0 and the second
        // Footer1.
        item.setText("Footer" + footerViews.size());

        footerViews.add(view);
        return view;
    }

    private View createHeader() {
        View view = getLayoutInflater().inflate(R.layout.item_header, rcv, false);

        TextView item = (TextView) view.findViewById(R.id.tv);
        // Numbered like footers, so Header0 is the first; after a removal the freed number is
        // reused.
        item.setText("Header" + headerViews.size());

        headerViews.add(view);
        return view;
    }


    /**
     * Every listed id reaches this handler through the binding class's click listeners.
     */
    @OnClick(
            {
                    R.id.btn_add_header, R.id.btn_remove_header,
                    R.id.btn_add_footer, R.id.btn_remove_footer,
                    R.id.rl_btn, R.id.tv_no_network
            })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_btn:
                finish();
                break;
            // Retry from the no-network panel: show the loading animation again, hide the panel
            // and refetch as a new feed.
            case R.id.tv_no_network:
                gifLoading.setVisibility(View.VISIBLE);
                llNoNetwork.setVisibility(View.GONE);
                loadNews(true);
                break;
            case R.id.btn_add_header:
                rcv.addHeaderView(createHeader());
                break;
            case R.id.btn_remove_header: {
                // Nothing to remove; returning here has the same effect as breaking, since nothing
                // follows the switch.
                if (headerViews.size() == 0) {
                    return;
                }

                // Removes the most recently added header from the list view and then from the
                // tracking list, keeping both in step.
                View headerView = headerViews.get(headerViews.size() - 1);
                rcv.removeHeaderView(headerView);
                headerViews.remove(headerViews.size() - 1);
                break;
            }
            case R.id.btn_add_footer: {
                View footerView = createFooter();
                rcv.addFooterView(footerView);
                break;
            }
            case R.id.btn_remove_footer: {
                if (footerViews.size() == 0) {
                    return;
                }

                // Same last-in, first-out removal as for headers.
                View footerView = footerViews.get(footerViews.size() - 1);
                rcv.removeFooterView(footerView);
                footerViews.remove(footerViews.size() - 1);
                break;
            }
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
}
