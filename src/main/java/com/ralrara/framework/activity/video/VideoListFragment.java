/*
 * A fragment that fetches news and video items from a remote list endpoint into a RecyclerView and
 * plays videos inline by moving one shared VideoView, registered under the key "seamless", into
 * the tapped row's player container. onCreateView reads the arguments and runs initPlayer and then
 * initList, and initList ends by calling loadData, which fills newsList, the list handed to the
 * adapter. Tapping a video row opens VideoPlayActivity with a shared-element transition, and
 * onStart later puts the shared player back into its row, either at once or when the exit
 * transition ends. playingPosition and pendingPosition record which row owns the player, with -1
 * meaning none. While PipManager reports a showing window, most playback paths return early, and
 * an EventBus "close_pip_view" message moves the player registered as "pip" back under "seamless".
 */
package com.ralrara.framework.activity.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.ralrara.framework.activity.video.widget.PipManager;
import com.ralrara.framework.adapter.VideoHeaderAdapter;
import com.ralrara.framework.adapter.VideoNewsAdapter;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.ShenVideoModel;
import com.ralrara.framework.model.SubNews;
import com.ralrara.framework.util.NewsNavigator;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.widgit.CenterLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import app.config.ApiEndpoints;

import org.jetbrains.annotations.NotNull;

import com.ralrara.framework.event.EventMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.orhanobut.logger.Logger;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.ralrara.framework.activity.video.PlayerUtils;
import com.ralrara.framework.activity.video.ProgressManagerImpl;

import com.ralrara.framework.activity.video.VideoProxy;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * The categoryType argument picks the data shape: 1 loads a single grouped ShenVideoModel page
 * with no paging, and any other value loads paged SubNews results filtered by item type.
 */
public class VideoListFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView rcv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Set true when a video row opens VideoPlayActivity. While true, onPause keeps the player
     * alive and completion does not scroll to the next row. onResume clears it.
     */
    private boolean videoPlayLaunched;
    /**
     * Guards loadData against overlapping requests. It is set before the request and cleared in
     * onError, in onSuccess, and in the delayed runnable of the category-1 load-more path.
     */
    private boolean loading;

    /**
     * Reset to false in onStart and set to true only when the shared-element exit transition ends.
     * onResume uses it to decide whether a player coming back from a launched detail screen should
     * be released.
     */
    private boolean transitionDone = false;

    @BindView(R.id.tv_immediately_onclick)
    TextView tvImmediatelyOnclick;
    @BindView(R.id.tv_no_data_title)
    TextView tvNoDataTitle;
    @BindView(R.id.iv_tv_no_data)
    ImageView ivTvNoData;
    @BindView(R.id.rl_no_records)
    View viewEmpty;

    /**
     * Created in initList and used to find row views by adapter position and to smooth-scroll to
     * the next row.
     */
    CenterLayoutManager layoutManager;

    /**
     * One-based page number, sent as the second path segment. Refresh resets it to 1, load-more
     * increments it before requesting, and a failed load-more decrements it back.
     */
    private int page = 1;
    private VideoNewsAdapter adapter;
    /**
     * Replaced by the "videoType" argument in onCreateView before any request is made.
     */
    private String videoType = "31";
    /**
     * Only the latest call is kept, so onDestroy can cancel it.
     */
    private Call request;
    /**
     * Holds the last parsed SubNews. For categoryType 1, onSuccess parses into a local variable of
     * the same name, so this field stays null and onCreateView rebuilds the view on every call.
     */
    private SubNews subNews;
    private View rootView;
    private SkeletonScreen skeletonScreen;
    int categoryType;
    /**
     * Gson text of the last ShenVideoModel response. Both the "more" button and the pinned-header
     * click pass it to LearningTabActivity as "data".
     */
    String json;
    /**
     * Rebound on every onCreateView and released in onDestroyView.
     */
    Unbinder binder;


    /**
     * Stores both values in the arguments Bundle, which onCreateView reads back. For example,
     * newInstance("31", 1) yields a fragment that requests path segments "31", page and
     * "index.json" and parses them as ShenVideoModel.
     */
    public static VideoListFragment newInstance(String videoType, int categoryType) {
        VideoListFragment videoListFragment = new VideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoType", videoType);
        bundle.putInt("categoryType", categoryType);
        videoListFragment.setArguments(bundle);
        return videoListFragment;
    }

    /**
     * Backing list shared with the adapter. Click listeners and playAt index it directly with the
     * adapter's position values.
     */
    List<NewsDetail> newsList = new ArrayList<>();
    //视频播放器
    protected VideoView videoView;
    //系统提供的视频控制层
    protected StandardVideoController controller;

    //自定义出错时的界面
    protected ErrorView errorView;
    //自定义播放完成时的界面
    protected CompleteView completeView;
    //自定义标题栏,需要自己去写返回按钮和标题的逻辑
    protected TitleView titleView;


    protected int playingPosition = -1;//当前正在播放的位置
    /**
     * Filled when the player reaches play state 0, and replayed by onResume when no detail screen
     * was launched.
     */
    protected int pendingPosition = -1;//当发生跳转或其它操作时，记录当前播放的Position


    /**
     * Releases the shared player, leaves fullscreen, forces portrait orientation, clears
     * playingPosition and turns off orientation-driven fullscreen. It needs initPlayer to have run
     * and an attached activity. onResume turns orientation back on after replaying a pending row.
     */
    private void releaseVideo() {
        videoView.release();
        if (videoView.isFullScreen()) {
            videoView.stopFullScreen();
        }
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //竖屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        playingPosition = -1;
        controller.setEnableOrientation(false);
    }

    /**
     * Used by onStart while a picture-in-picture window is showing. It binds the playing row's
     * prepare_view to the controller and sets the literal controller states 0 and 10 without
     * moving the player.
     */
    private void attachPrepareView() {
        View view = layoutManager.findViewByPosition(playingPosition);
        BaseViewHolder baseViewHolder;
        // Nothing is attached when no row is playing (-1) or the row is not laid out.
        if (view == null) return;
        baseViewHolder = (BaseViewHolder) rcv.getChildViewHolder(view);
        // The RecyclerView gives each row view its BaseViewHolder; the casts here and below depend
        // on that.
        controller.addControlComponent((IControlComponent) baseViewHolder.getView(R.id.prepare_view), true);
        controller.setPlayState(0);
        controller.setPlayerState(10);
    }

    /**
     * Restores inline playback after returning from another screen. It takes the VideoView
     * registered as "seamless", detaches it from wherever it sits, inserts it at index 0 of the
     * playing row's player_container, and copies its current play and player states into the
     * controller.
     */
    private void reattachSeamlessPlayer() {
        View view = layoutManager.findViewByPosition(playingPosition);
        BaseViewHolder baseViewHolder;
        if (view == null || videoView == null) return;
        baseViewHolder = (BaseViewHolder) rcv.getChildViewHolder(view);
        // Without a "seamless" registration the current videoView and row are left untouched.
        if (VideoViewManager.instance().get("seamless") == null) return;
        videoView = VideoViewManager.instance().get("seamless");
        PlayerUtils.removeFromParent(videoView);
        ((FrameLayout) baseViewHolder.getView(R.id.player_container)).addView(videoView, 0);
        controller.addControlComponent((IControlComponent) baseViewHolder.getView(R.id.prepare_view), true);
        controller.setPlayState(videoView.getCurrentPlayState());
        controller.setPlayerState(videoView.getCurrentPlayerState());
        // The controller is attached after 100 ms and only if it has no parent view at that
        // moment. Any exception is printed, not thrown.
        rcv.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (controller.getParent() == null) {
                        videoView.setVideoController(controller);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * Returns true when the window has a shared-element exit transition, after hooking a one-shot
     * listener that reattaches the player when the transition ends. A false result tells onStart
     * to reattach immediately.
     */
    private boolean listenSharedElementExit() {
        Transition exitTrans = getActivity().getWindow().getSharedElementExitTransition();
        if (exitTrans != null) {
            exitTrans.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {

                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    transitionDone = true;
                    reattachSeamlessPlayer();
                    // The listener removes itself so later transitions on the same window do not
                    // reattach again. A cancelled transition also removes it, but never sets
                    // transitionDone or reattaches.
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionPause(Transition transition) {

                }

                @Override
                public void onTransitionResume(Transition transition) {

                }
            });
            return true;
        }
        return false;
    }

    /**
     * Builds the single VideoView and its StandardVideoController with error, complete, title,
     * control and gesture components, then registers the player as "seamless". It must run before
     * initList, because loadData and the listeners use videoView and controller.
     */
    public void initPlayer() {
        videoView = new VideoView(getActivity());
        videoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                try {
                    // State changes are ignored entirely while picture-in-picture is showing.
                    if (PipManager.getInstance().isShowing()) {
                        return;
                    }
                    // On state 0 the player leaves its row, and the row index moves into
                    // pendingPosition so onResume can replay it.
                    if (playState == 0) {
                        PlayerUtils.removeFromParent(videoView);
                        pendingPosition = playingPosition;
                        playingPosition = -1;
                    }
                    // On state 5 the list only scrolls. For example, with 8 items playing at 3 it
                    // smooth-scrolls to row 4, while at row 7 (the last) it does nothing. No
                    // playback is started here.
                    if (playState == 5) {
                        if (playingPosition < newsList.size() - 1 && !videoPlayLaunched) {
                            layoutManager.smoothScrollToPosition(rcv, new RecyclerView.State(), playingPosition + 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        controller = new StandardVideoController(getActivity());
        errorView = new ErrorView(getActivity());
        controller.addControlComponent(errorView);
        completeView = new CompleteView(getActivity());
        controller.addControlComponent(completeView);
        titleView = new TitleView(getActivity());
        controller.addControlComponent(titleView);
        controller.addControlComponent(new VodControlView(getActivity()));
        controller.addControlComponent(new GestureView(getActivity()));
        //根据屏幕方向自动进入/退出全屏
        controller.setEnableOrientation(true);
        videoView.setVideoController(controller);
        VideoViewManager.instance().add(videoView, "seamless");//把videoView加入进行
    }

    /**
     * Sets up the empty view, adapter, skeleton placeholder, click handlers, pinned title headers,
     * layout manager, detach, refresh and scroll listeners, then issues the first loadData(false).
     * layoutManager is assigned here, so nothing that finds rows may run before this method.
     */
    public void initList() {
        ivTvNoData.setBackground(getResources().getDrawable(R.mipmap.icon_no_data));
        tvNoDataTitle.setText("暂无数据");
        tvImmediatelyOnclick.setText("重新加载");
        // Retry reloads at the current page value without resetting it.
        tvImmediatelyOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewEmpty.setVisibility(View.GONE);
                loadData(false);
            }
        });
        adapter = new VideoNewsAdapter(getActivity(), newsList);
        // Shows ten shimmering placeholder rows until a response arrives. loadData shows it again
        // on a refresh while the adapter is empty.
        skeletonScreen = com.ethanhua.skeleton.Skeleton.bind(rcv)
                .adapter(adapter)
                .shimmer(true).angle(0)
                .color(R.color.color_f5f5f5)
                .frozen(true)
                .duration(1000)
                .count(10)
                .load(R.layout.skeleton_layout_video_list)
                .show();
        // NEWS_TYPE_VIDEO rows open VideoPlayActivity with the item serialized to JSON. The other
        // listed types go to NewsNavigator, and any remaining types do nothing.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsDetail item = newsList.get(position);
                if (item.getItemType() == NewsDetail.NEWS_TYPE_VIDEO) {
                    videoPlayLaunched = true;
                    Intent it = new Intent(getActivity(), VideoPlayActivity.class);
                    Bundle bundle = new Bundle();
                    it.putExtra("vr", false);
                    it.putExtra("categoryId", "30");
                    it.putExtra("nativeItem", true);
                    it.putExtra("data", HttpClient.getInstance(getActivity()).getGson().toJson(item));
                    // Tapping the row that is already playing asks the next screen to continue the
                    // running player. Any other row releases the player, resets the controller to
                    // state 0 and records that row, so onStart later reattaches to it.
                    if (playingPosition == position) {
                        bundle.putBoolean("seamless_play", true);
                    } else {
                        if (videoView == null) return;
                        videoView.release();
                        controller.setPlayState(0);
                        bundle.putBoolean("seamless_play", false);
                        playingPosition = position;
                    }
                    it.putExtras(bundle);
                    // The clicked row's player_container is the shared element, under the
                    // transition name "player_container". This assumes the row is laid out, since
                    // it was just tapped.
                    View transitionView = layoutManager.findViewByPosition(position)
                            .findViewById(R.id.player_container);
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                            transitionView, "player_container");
                    ContextCompat.startActivity(getActivity(), it, options.toBundle());
                } else if (item.getItemType() == NewsDetail.NEWS_TYPE_VIDEO_ONE ||
                        item.getItemType() == NewsDetail.NEWS_TYPE_VIDEO_TWO
                        || item.getItemType() == NewsDetail.NEWS_TYPE_BIT_IMG
                        || item.getItemType() == NewsDetail.NEWS_TYPE_SMAILL_IMAGE) {
                    NewsNavigator.openNewsDetail(getActivity(), item);
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a player_container first closes and releases any picture-in-picture
                // window. If videoView is null while a "pip" player exists, that player is
                // re-registered as "seamless" and released. Then playAt moves playback to the
                // tapped row.
                NewsDetail item = newsList.get(position);
                switch (view.getId()) {
                    case R.id.player_container:
                        if (PipManager.getInstance().isShowing()) {
                            PipManager.getInstance().closePip();
                            PipManager.getInstance().release();
                            releaseVideo();
                        }
                        if (videoView == null && VideoViewManager.instance().get("pip") != null) {
                            videoView = VideoViewManager.instance().get("pip");
                            VideoViewManager.instance().remove("pip");
                            VideoViewManager.instance().add(videoView, "seamless");
                            releaseVideo();
                        }
                        playAt(position);
                        break;
                    case R.id.tv_more: {
                        // Only title rows react to the "more" button, opening LearningTabActivity
                        // with the cached response JSON and the row's title as channel_name.
                        if (item.getItemType() == NewsDetail.NEWS_TYPE_VIDEO_TITLE) {
                            Intent intent = new Intent(getActivity(), LearningTabActivity.class);
                            intent.putExtra("data", json);//把之前获取的数据传到详情页
                            intent.putExtra("channel_name", item.title);
                            getActivity().startActivity(intent);
                        }
                    }
                    break;
                }
            }
        });
        com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener headerClickListener =
                new com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener() {

            @Override
            public void onHeaderLongClick(View itemView, int position, int renderParams) {

            }

            @Override
            public void onHeaderClick(View itemView, int position, int renderParams) {

                // The library's renderParams value is treated as a one-based index into newsList.
                // For example, renderParams 3 reads newsList.get(2). Zero or a negative value does
                // nothing.
                if (renderParams > 0) {
                    NewsDetail item = newsList.get(renderParams - 1);
                    Intent intent = new Intent(getActivity(), LearningTabActivity.class);
                    intent.putExtra("data", json);//把之前获取的数据传到详情页
                    intent.putExtra("channel_name", item.title);
                    getActivity().startActivity(intent);
                }
            }
        };
        // Rows of type NEWS_TYPE_VIDEO_TITLE are pinned at the top as section headers while
        // scrolling.
        rcv.addItemDecoration(new com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration.Builder(NewsDetail.NEWS_TYPE_VIDEO_TITLE)
                .setHeaderClickListener(headerClickListener).create());
        layoutManager = new CenterLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rcv.setLayoutManager(layoutManager);
        rcv.setAdapter(adapter);
        rcv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull @NotNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull @NotNull View view) {
                // Rows without a player_container are skipped. Child 0 is checked because playAt
                // and reattachSeamlessPlayer insert the player at index 0.
                FrameLayout playerContainer = view.findViewById(R.id.player_container);
                if (playerContainer != null) {
                    View v = playerContainer.getChildAt(0);
                    // When a row carrying the player scrolls off, the player is released unless
                    // videoView.isFullScreen() is true.
                    if (v != null && v == videoView && !videoView.isFullScreen()) {
                        releaseVideo();
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh always restarts from page 1 and replaces the list.
                page = 1;
                loadData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // A load-more that arrives while a request is in flight neither changes the page
                // nor loads.
                if (!loading) {
                    page++;
                    loadData(true);
                }
            }
        });
        rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Walks the attached children from the top and returns at the first row whose
            // player_container is fully visible. A child without a holder ends the scan, and a row
            // with no player_container throws, which is caught and printed.
            private void checkVisiblePlayers(RecyclerView rcv) {
                try {
                    if (PipManager.getInstance().isShowing()) return;
                    if (rcv == null) return;
                    int count = rcv.getChildCount();
                    Logger.d("ChildCount:" + count);
                    for (int i = 0; i < count; i++) {
                        View view = rcv.getChildAt(i);
                        if (view == null) continue;
                        BaseViewHolder baseViewHolder;
                        baseViewHolder = (BaseViewHolder) rcv.getChildViewHolder(view);
                        // A child without a holder ends the whole scan, not just that child.
                        if (baseViewHolder == null) return;
                        Rect rect = new Rect();
                        FrameLayout frameLayout;
                        frameLayout = baseViewHolder.getView(R.id.player_container);
                        frameLayout.getLocalVisibleRect(rect);
                        int videoHeight = frameLayout.getHeight();
                        //播放容器完全可见时停止检查
                        if (rect.top == 0 && rect.bottom == videoHeight) {
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check is skipped while the refresh header is being dragged or has just been
                // released, so only real list scrolls trigger it.
                if (!refreshLayout.getState().isDragging && refreshLayout.getState() != RefreshState.RefreshReleased) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {//列表停止滚动时检查可见的播放容器
                        checkVisiblePlayers(recyclerView);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rcv, int dx, int dy) {
                super.onScrolled(rcv, dx, dy);
                // Each scroll delta is compared on its own. For example, dy of -55 posts
                // "hide_voice_ohter_view" and dy of 30 does not.
                if (Math.abs(dy) > 40) {//40的阈值，可以设置这个值
                    EventBus.getDefault().post(new EventMessage("", "hide_voice_ohter_view"));
                }
            }
        });
        loadData(false);
    }

    /**
     * Inflates header_view against rcv without attaching it and hands it to a new
     * VideoHeaderAdapter, which is not kept. Only the view is returned for the list header.
     */
    public View createHeaderView(List<NewsDetail> list) {
        View header = getActivity().getLayoutInflater().inflate(R.layout.header_view, rcv, false);
        new VideoHeaderAdapter(getActivity(), list, header);
        return header;
    }

    /**
     * Builds the path segments videoType, page and "index.json". For example, type "31" on page 2
     * gives "31", "2", "index.json". The response class follows categoryType, and a true more
     * means append rather than replace.
     */
    public void loadData(boolean more) {

        // A call made while another is in flight is dropped with no callback.
        if (loading) return;
        if (!more) {
            if (adapter.getItemCount() == 0) {
                skeletonScreen.show();
            }

        }
        List<String> urlParams = new ArrayList<>();
        urlParams.add(videoType);
        urlParams.add(page + "");
        urlParams.add("index.json");

        // loading is set before the category check, so the category-1 load-more path must clear it
        // in its delayed runnable.
        loading = true;

        Class classOfT;
        if (categoryType == 1) {
            classOfT = ShenVideoModel.class;
            // Category 1 has a single page, so load-more never hits the network. After 20 ms it
            // clears loading, marks no more data and finishes both indicators.
            if (more) {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        refreshLayout.setNoMoreData(true);
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                }, 20);
                return;
            }
        } else {
            classOfT = SubNews.class;
        }
        request = HttpClient.getInstance(getActivity()).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.NEWS_V2_LIST_PATH), classOfT, urlParams, new HttpClient.ResultCallback<Object>() {

            @Override
            public void onError(String message, int code) {
                // A failed load-more steps page back. For example, a failure on page 3 returns it
                // to 2, so the next load-more asks for page 3 again.
                skeletonScreen.hide();
                loading = false;
                if (more) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Object t) {
                loading = false;
                if (categoryType == 1) {
                    ShenVideoModel subNews = (ShenVideoModel) t;

                    Gson gson = new Gson();
                    // The raw response is serialized before the null checks, so json is refreshed
                    // even when the data turns out missing.
                    json = gson.toJson(subNews, ShenVideoModel.class);
                    // Missing data keeps the current list and only toggles the empty view, based
                    // on whether newsList already holds rows.
                    if (subNews == null || subNews.getData() == null || subNews.getData().getArr() == null) {
                        skeletonScreen.hide();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (newsList.size() == 0) {
                            viewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            viewEmpty.setVisibility(View.GONE);
                        }
                        return;
                    }
                    if (subNews.getCode() != 0) {
                        ToastUtils2.showShortToast(subNews.getMsg());
                        skeletonScreen.hide();
                        refreshLayout.finishRefresh();
                        return;
                    }

                    skeletonScreen.hide();
                    // Category 1 always replaces the whole list with one title row per group
                    // followed by a few of that group's items.
                    newsList.clear();
                    List<ShenVideoModel.DataBean.ArrBean> arr = subNews.getData().getArr();
                    for (int i = 0; i < arr.size(); i++) {
                        ShenVideoModel.DataBean.ArrBean arrBean = arr.get(i);
                        NewsDetail newsDetail = new NewsDetail();
                        newsDetail.newsType = NewsDetail.NEWS_TYPE_VIDEO_TITLE;
                        newsDetail.categoryId = arrBean.getCategoryId();
                        newsDetail.title = arrBean.getCategoryName();
                        newsList.add(newsDetail);
                        List<NewsDetail> newsLst = arrBean.getNewsLst();
                        // A group with a null item list still contributes its title row.
                        if (newsLst == null) {
                            continue;
                        }
                        // Group 1 keeps 1 item and group 2 keeps 2, both as VIDEO_ONE. Group 4
                        // keeps 4 and every other group keeps 2, both as VIDEO_TWO. For example,
                        // three groups of five items give 3 + 2 + 3 = 8 rows. The newsType of the
                        // response objects is overwritten in place.
                        if (i == 1) {
                            int min = Math.min(newsLst.size(), 1);
                            for (int j = 0; j < min; j++) {
                                newsLst.get(j).newsType = NewsDetail.NEWS_TYPE_VIDEO_ONE;
                                newsList.add(newsLst.get(j));
                            }
                        } else if (i == 2) {
                            int min = Math.min(newsLst.size(), 2);
                            for (int j = 0; j < min; j++) {
                                newsLst.get(j).newsType = NewsDetail.NEWS_TYPE_VIDEO_ONE;
                                newsList.add(newsLst.get(j));
                            }
                        } else if (i == 4) {
                            int min = Math.min(newsLst.size(), 4);
                            for (int j = 0; j < min; j++) {
                                newsLst.get(j).newsType = NewsDetail.NEWS_TYPE_VIDEO_TWO;
                                newsList.add(newsLst.get(j));
                            }
                        } else {
                            int min = Math.min(newsLst.size(), 2);
                            for (int j = 0; j < min; j++) {
                                newsLst.get(j).newsType = NewsDetail.NEWS_TYPE_VIDEO_TWO;
                                newsList.add(newsLst.get(j));
                            }
                        }
                    }

                    // The header is rebuilt only when the first list is non-empty. An empty list
                    // leaves any earlier header in place.
                    if (subNews.getData().getFirst().size() > 0) {
                        adapter.removeAllHeaderView();
                        adapter.addHeaderView(createHeaderView(subNews.getData().getFirst()));
                    }
                    adapter.setList(newsList);
                    refreshLayout.setNoMoreData(true);
                    refreshLayout.finishRefresh();

                } else {
                    subNews = (SubNews) t;

                    if (subNews == null || subNews.data == null || subNews.data.arr == null) {
                        skeletonScreen.hide();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (newsList.size() == 0) {
                            viewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            viewEmpty.setVisibility(View.GONE);
                        }
                        return;
                    }
                    if (subNews.code != 0) {
                        ToastUtils2.showShortToast(subNews.msg);
                        skeletonScreen.hide();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        return;
                    }

                    // The no-more-data check uses the raw count before filtering. For example, 10
                    // items with 3 removed still allow another page, while 9 raw items stop
                    // paging.
                    int size = subNews.data.arr.size();
                    if (size < 10) {
                        refreshLayout.setNoMoreData(true);
                    }
                    // Only items of newsType 4, 7, 10 or 12 are kept. The loop runs backwards so
                    // that each removal does not shift indices still to be visited.
                    for (int i = size - 1; i >= 0; i--) {
                        if (subNews.data.arr.get(i).newsType != 4
                                && subNews.data.arr.get(i).newsType != 7
                                && subNews.data.arr.get(i).newsType != 10
                                && subNews.data.arr.get(i).newsType != 12) {
                            subNews.data.arr.remove(i);
                        }
                    }
                    // Load-more appends to newsList, and a refresh clears it first. Both push the
                    // same list back to the adapter and update the empty view.
                    if (more) {
                        newsList.addAll(subNews.data.arr);
                        adapter.setList(newsList);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (newsList.size() == 0) {
                            viewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            viewEmpty.setVisibility(View.GONE);
                        }
                    } else {
                        skeletonScreen.hide();
                        newsList.clear();
                        newsList.addAll(subNews.data.arr);
                        adapter.setList(newsList);
                        if (newsList.size() == 0) {
                            viewEmpty.setVisibility(View.VISIBLE);
                        } else {
                            viewEmpty.setVisibility(View.GONE);
                        }
                        refreshLayout.finishRefresh();

                    }
                }

            }
        });

    }

    /**
     * Undoes the EventBus registration made in onCreateView and cancels the latest request, if
     * any.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (request != null)
            request.cancel();
    }

    /**
     * Moves playback to a row. It returns if that row is already playing, and otherwise releases
     * the current one. It then sets the URL with a referer header, attaches the prepare view and
     * controller, moves the player to index 0 of the row's container and starts it.
     * playingPosition is set only after a successful start, and any exception, such as a null ext,
     * is printed.
     */
    protected void playAt(int position) {
        try {
            if (playingPosition == position) return;
            if (playingPosition != -1) {
                releaseVideo();
            }
            NewsDetail item = newsList.get(position);
            String playUrl = "";
            // The suffix test is case-insensitive, so ".MP4" addresses also go through VideoProxy.
            // Other addresses are played as given.
            if (!item.ext.resourceId.toLowerCase().endsWith(".mp4")) {
                playUrl = item.ext.resourceId;
            } else {// .mp4 后缀的地址通过视频代理播放
                playUrl = VideoProxy.getProxy(getActivity()).getProxyUrl(item.ext.resourceId);
            }
            Map<String, String> map = new HashMap<>();
            Uri uri = Uri.parse(playUrl);
            // The referer is built from the final playUrl, so proxied files send the proxy
            // address's scheme and host.
            map.put("referer", uri.getScheme() + "://" + uri.getHost()); //header
            videoView.setUrl(playUrl, map);
            titleView.setTitle(item.title);
            View view = layoutManager.findViewByPosition(position);
            // If the row is not laid out, the URL is already set but nothing starts and
            // playingPosition stays unchanged.
            if (view == null) return;
            BaseViewHolder baseViewHolder;
            baseViewHolder = (BaseViewHolder)rcv.getChildViewHolder(view);
            controller.addControlComponent((IControlComponent) baseViewHolder.getView(R.id.prepare_view), true);
            videoView.setVideoController(controller);
            PlayerUtils.removeFromParent(videoView);// 删除view
            ((FrameLayout) baseViewHolder.getView(R.id.player_container)).addView(videoView, 0);
            adapter.notifyItemChanged(playingPosition);
            videoView.start();

            playingPosition = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The existing view is reused only when both rootView and subNews are set. Otherwise
        // arguments are read and initPlayer runs before setProgressManager and initList, since
        // both need videoView.
        if (rootView == null || subNews == null) {
            rootView = inflater.inflate(R.layout.fragment_videolist, container, false);
            ButterKnife.bind(this, rootView);
            Bundle bundle = getArguments();
            // getArguments is assumed non-null, which holds for fragments created through
            // newInstance.
            videoType = bundle.getString("videoType");
            categoryType = bundle.getInt("categoryType");
            initPlayer();
            videoView.setProgressManager(new ProgressManagerImpl());
            initList();
            // The registration check avoids a duplicate EventBus registration when the view is
            // rebuilt.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
        // Binding again on every call gives onDestroyView a matching Unbinder, even when rootView
        // is reused.
        binder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
    }

    /**
     * Only "close_pip_view" is handled. It prefers the "pip" player and re-registers it as
     * "seamless", otherwise it adopts the existing "seamless" player. Other message types are
     * ignored.
     */
    @Subscribe
    public void onEvent(EventMessage messageEvent) {

        if ("close_pip_view".equals(messageEvent.getType())) {
            if (VideoViewManager.instance().get("pip") != null) {
                videoView = VideoViewManager.instance().get("pip");
                VideoViewManager.instance().remove("pip");
                VideoViewManager.instance().add(videoView, "seamless");
            } else if (VideoViewManager.instance().get("seamless") != null) {
                videoView = VideoViewManager.instance().get("seamless");
            }
        }
    }

    /**
     * Leaving the screen stops playback unless a detail screen was launched to continue it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!videoPlayLaunched) {
            releaseVideo();
        }
    }

    /**
     * Returns early while picture-in-picture is showing or the parent fragment is hidden. A null
     * parent throws and is caught. After a launched detail screen, the flag is cleared and the
     * player is released unless the exit transition finished. Otherwise the pending row replays,
     * if there is one.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (PipManager.getInstance().isShowing()) return;
            if (getParentFragment().isHidden()) return;
            if (videoPlayLaunched) {
                videoPlayLaunched = false;
                if (!transitionDone)
                    releaseVideo();//如果没有过渡动画，就直接停止
            } else {
                if (pendingPosition == -1) return;
                playAt(pendingPosition);
                controller.setEnableOrientation(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While picture-in-picture shows, only the prepare view is attached. Otherwise transitionDone
     * is reset and the shared player is reattached, either now or when the exit transition ends.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (PipManager.getInstance().isShowing()) {
            attachPrepareView();
            return;
        }
        //重新关联播放器
        transitionDone = false;
        if (!listenSharedElementExit()) {
            reattachSeamlessPlayer();
        }
    }

}
