/*
 * Shows a news list for read-aloud playback whose items, current index, page, category and play
 * state live in the shared PlaybackManager singleton rather than in the activity. onCreate binds
 * the views and calls setupViews, which registers a playback listener and then either reuses the
 * manager's list when the intent's category matches or resets the manager and fetches the first
 * page. loadNews fetches one page from one of two endpoints, filters it and appends it to the
 * manager, and the adapter then rereads the manager's list. Pull-to-refresh, the change button and
 * the play and pause buttons all act through that same manager.
 */
package com.ralrara.framework.activity.video;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import app.config.ApiEndpoints;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.ToastUtils2;

import com.solbefen.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.RecommendBean;
import com.ralrara.framework.model.SubNews;
import com.ralrara.framework.widgit.IndexSwipRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SpeechActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.head_title)
    TextView headTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_current)
    TextView tvCurrent;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.iv_pause)
    ImageView ivPause;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.rl_btn)
    RelativeLayout rlBtn;
    @BindView(R.id.swipe_container)
    IndexSwipRefreshLayout swipeContainer;


    /**
     * Holds no data of its own; every count and title is read from the manager's list, so it must
     * be notified after any change to that list.
     */
    private SpeechAdapter adapter;

    /**
     * Both in-flight requests are kept so onDestroy can cancel them.
     */
    private Call recommendCall;
    private Call subNewsCall;
    /**
     * Guards loadNews against overlapping requests; each success and failure callback clears it.
     */
    public boolean loading;
    private PlaybackManager.PlaybackListener playbackListener;

    /**
     * Returns a new list with every item whose newsType is 4, 6, 7, 8 or 10 removed, keeping the
     * order of the rest. For example, items of types 1, 4, 2 and 10 give a list of the types 1 and
     * 2. The input list is left unchanged.
     */
    public List<NewsDetail> filterNews(List<NewsDetail> arr) {
        List<NewsDetail> newsDetails = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            if (arr.get(i).newsType != 4 && arr.get(i).newsType != 6 && arr.get(i).newsType != 7 && arr.get(i).newsType != 8 && arr.get(i).newsType != 10) {
                newsDetails.add(arr.get(i));
            }
        }
        return newsDetails;
    }

    public void setupViews() {
        swipeContainer.setOnRefreshListener(this);
        /** 设置刷新控件颜色 **/
        swipeContainer.setColorSchemeResources(R.color.black_3, R.color.black_3,
                R.color.black_3, R.color.black_3);
        swipeContainer.setDistanceToTriggerSync(400);
        swipeContainer.setProgressBackgroundColor(R.color.white);

        swipeContainer.setSize(SwipeRefreshLayout.DEFAULT);
        headTitle.setText(R.string.news_broadcast);

        // The manager calls this back so the buttons and the current title follow playback even
        // when it changes outside this screen, for example when a title is tapped in the list.
        playbackListener = new PlaybackManager.PlaybackListener() {
            @Override
            public void onListChanged() {
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPlay() {
                ivPlay.setVisibility(View.INVISIBLE);
                ivPause.setVisibility(View.VISIBLE);
                tvCurrent.setText(PlaybackManager.getInstance().newsList.get(PlaybackManager.getInstance().currentIndex).title);
            }

            @Override
            public void onPause() {
                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.INVISIBLE);
                tvCurrent.setText(PlaybackManager.getInstance().newsList.get(PlaybackManager.getInstance().currentIndex).title);
            }
        };
        PlaybackManager.getInstance().setPlaybackListener(playbackListener);
        String categoryId = getIntent().getStringExtra("categoryId");

        // The same category means the manager already holds this list, so it is shown as it is and
        // no request is made.
        if (categoryId.equals(PlaybackManager.getInstance().categoryId)) {
            PlaybackManager.getInstance().categoryId = categoryId;
            // The adapter is set before updatePlayState so the list and the controls show the same
            // state.
            adapter = new SpeechAdapter();
            lvContent.setAdapter(adapter);
            updatePlayState();
        } else {
            // The adapter must exist before loadNews, because its callbacks call
            // notifyDataSetChanged on it.
            adapter = new SpeechAdapter();
            lvContent.setAdapter(adapter);
            PlaybackManager.getInstance().reset();
            // The category is stored after the reset so that loadNews reads the new id.
            PlaybackManager.getInstance().categoryId = categoryId;
            loadNews();
        }
        lvContent.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only when the list sits exactly at its top. With the
                // first visible position 0 and the first child's top at 0 it is enabled; scrolled
                // by one pixel, the top is -1 and it is disabled. An empty list also disables it.
                boolean enable = false;
                if (lvContent != null && lvContent.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = lvContent.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = lvContent.getChildAt(0).
                            getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                swipeContainer.setEnabled(enable);
            }

        });
    }

    /**
     * Syncs the play and pause icons and the current title with the manager. It does nothing while
     * the list is empty, so reading the item at currentIndex never runs on an empty list.
     */
    public void updatePlayState() {
        if (PlaybackManager.getInstance().newsList.size() != 0 && PlaybackManager.getInstance().newsList.get(PlaybackManager.getInstance().currentIndex) != null) {
            if (PlaybackManager.getInstance().isPlaying) {
                ivPlay.setVisibility(View.INVISIBLE);
                ivPause.setVisibility(View.VISIBLE);
                tvCurrent.setText(PlaybackManager.getInstance().newsList.get(PlaybackManager.getInstance().currentIndex).title);
            } else {
                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.INVISIBLE);
                tvCurrent.setText(PlaybackManager.getInstance().newsList.get(PlaybackManager.getInstance().currentIndex).title);
            }
        }
    }

    /**
     * Requests the manager's current page for its category and appends the filtered items. A
     * second call made while a request is still pending returns at once.
     */
    public void loadNews() {
        if (loading) return;
        loading = true;
        // Category "1" uses the recommend endpoint, whose path arguments carry an extra leading
        // "1". Every other category uses the list endpoint with the category id, page and
        // "index.json".
        if ("1".equals(PlaybackManager.getInstance().categoryId)) {
            List<String> args1 = new ArrayList<String>();
            args1.add("1");
            args1.add(PlaybackManager.getInstance().categoryId);
            args1.add(PlaybackManager.getInstance().page + "");
            args1.add("index.json");
            loading = true;
            recommendCall = HttpClient.getInstance(this).request(UrlConfig.getUrl(ApiEndpoints.RECOMMEND_NEWS), RecommendBean.class, args1, new HttpClient.ResultCallback<Object>() {
                @Override
                public void onSuccess(Object object) {
                    RecommendBean newsContent = (RecommendBean) object;
                    loading = false;
                    if (newsContent.data.arr == null || newsContent.data.arr.size() == 0) {
                        return;
                    }

                    // The page advances only after a non-empty response, so an empty or failed
                    // page is requested again on the next call.
                    PlaybackManager.getInstance().page++;
                    PlaybackManager.getInstance().addNews(filterNews(newsContent.data.arr));
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(String msg, int e) {
                    loading = false;
                    ToastUtils2.show(R.string.no_network_exception);
                }
            });
        } else {
            List<String> args1 = new ArrayList<String>();
            args1.add(PlaybackManager.getInstance().categoryId);
            args1.add(PlaybackManager.getInstance().page + "");
            args1.add("index.json");
            // Same flow as the recommend branch, but the response is parsed as SubNews.
            subNewsCall = HttpClient.getInstance(this).request(UrlConfig.getUrl(ApiEndpoints.NEWS_V2_LIST_PATH), SubNews.class, args1, new HttpClient.ResultCallback<Object>() {
                @Override
                public void onSuccess(Object object) {
                    SubNews newsContent = (SubNews) object;
                    loading = false;
                    if (newsContent.data.arr == null || newsContent.data.arr.size() == 0) {
                        return;
                    }

                    PlaybackManager.getInstance().page++;
                    PlaybackManager.getInstance().addNews(filterNews(newsContent.data.arr));
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(String msg, int e) {
                    loading = false;
                    ToastUtils2.show(R.string.no_network_exception);
                }
            });
        }
    }

    @OnClick({R.id.rl_btn, R.id.tv_change, R.id.iv_pause, R.id.iv_play})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_btn:
                this.finish();
                break;
            case R.id.tv_change:
                // Fetches the next page and appends it; it does not replace the list.
                loadNews();
                break;
            case R.id.iv_pause:
                // The icons are switched at once, before the manager reports back through onPause.
                ivPlay.setVisibility(View.VISIBLE);
                ivPause.setVisibility(View.INVISIBLE);
                PlaybackManager.getInstance().pause();
                break;
            case R.id.iv_play:
                ivPause.setVisibility(View.VISIBLE);
                ivPlay.setVisibility(View.INVISIBLE);
                PlaybackManager.getInstance().play();
                // Starting speech also stops the main activity's player, so the two never play at
                // the same time.
                NyApplication.getInstance().getMainActivity().getPlayerManager().stopPlay();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so the manager no longer updates this activity's views after it is
        // gone, then cancels any pending requests so their callbacks do not run.
        PlaybackManager.getInstance().setPlaybackListener(null);
        if (recommendCall != null)
            recommendCall.cancel();
        if (subNewsCall != null)
            subNewsCall.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so the statistics cover only the time the screen is
        // in the foreground.
        StatHelper.getInstance().onPageEnd(this, "SpeechActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatHelper.getInstance().onPageStart(this, "SpeechActivity");
    }

    @Override
    public void onRefresh() {
        // After a 600 ms delay, empties the manager's list, redraws the now empty list, hides the
        // spinner and then fetches again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PlaybackManager.getInstance().clearNews();
                adapter.notifyDataSetChanged();
                swipeContainer.setRefreshing(false);
                loadNews();
            }
        }, 600);
    }


    private class SpeechAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return PlaybackManager.getInstance().newsList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view is ignored.
            View v = LayoutInflater.from(SpeechActivity.this).inflate(R.layout.speech_item, null);
            TextView tvTitle = (TextView) v.findViewById(R.id.tv_speech_title);
            tvTitle.setText(PlaybackManager.getInstance().newsList.get(position).title);
            // The row at the manager's currentIndex is drawn in red. Drawing it also stops the
            // main activity's player.
            if (position == PlaybackManager.getInstance().currentIndex) {
                tvTitle.setTextColor(Color.parseColor("#d32f24"));
                NyApplication.getInstance().getMainActivity().getPlayerManager().stopPlay();
            }
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a title asks the manager to play from that position; the icons and
                    // title then update through the listener's callbacks.
                    PlaybackManager.getInstance().playAt(position);
                }
            });
            return v;
        }
    }
}
