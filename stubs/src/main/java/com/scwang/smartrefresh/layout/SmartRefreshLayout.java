// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which the registry does not serve.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A layout that hosts one content view and adds pull-down-to-refresh and pull-up-to-load-more.
 * Pulling the content down from its top past the trigger distance and releasing starts a
 * refresh; pulling it up at its end, or a list scrolling to its last row, starts a load-more.
 * The listeners run until the caller calls finishRefresh() / finishLoadMore().
 * Setting a load-more listener turns load-more on unless setEnableLoadMore was called.
 * A refresh clears the "no more data" mark; while it is set, no load-more starts.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int triggerDistance;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData = false;
    private RefreshState state = RefreshState.None;

    private float downY;
    private RecyclerView watchedList;

    private final RecyclerView.OnScrollListener endListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && enableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        RecyclerView list = findList(child);
        if (list != null && watchedList == null) {
            watchedList = list;
            list.addOnScrollListener(endListener);
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View scrollTarget() {
        if (watchedList != null) {
            return watchedList;
        }
        return content();
    }

    private boolean canPullDown() {
        View target = scrollTarget();
        return enableRefresh && (target == null || !target.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View target = scrollTarget();
        return enableLoadMore && !noMoreData && (target == null || !target.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return beginDrag(ev.getY() - downY);
            default:
                return false;
        }
    }

    private boolean beginDrag(float dy) {
        if (state != RefreshState.None) {
            return state.isDragging;
        }
        if (dy > touchSlop && canPullDown()) {
            state = RefreshState.PullDownToRefresh;
            return true;
        }
        if (dy < -touchSlop && canPullUp()) {
            state = RefreshState.PullUpToLoad;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (!state.isDragging && !beginDrag(dy)) {
                    return true;
                }
                // Only the content view moves, by half the finger travel, and no header or footer
                // view is drawn, unlike the library, which shows a header or footer in the gap
                // while pulling.
                float offset = dy / 2;
                View content = content();
                if (state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh) {
                    offset = Math.max(0, offset);
                    state = offset >= triggerDistance ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh;
                } else {
                    offset = Math.min(0, offset);
                    state = -offset >= triggerDistance ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad;
                }
                if (content != null) {
                    content.setTranslationY(offset);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                View content = content();
                if (content != null) {
                    // The content snaps back at once and stays put while the listener runs, unlike
                    // the library, which animates and holds the header open during a refresh.
                    content.setTranslationY(0);
                }
                if (state == RefreshState.ReleaseToRefresh) {
                    state = RefreshState.RefreshReleased;
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    state = RefreshState.LoadReleased;
                    startLoadMore();
                } else if (state.isDragging) {
                    state = RefreshState.None;
                }
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        state = RefreshState.Refreshing;
        noMoreData = false;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadMore() {
        if (!enableLoadMore || noMoreData || loadMoreListener == null) {
            if (state == RefreshState.LoadReleased) {
                state = RefreshState.None;
            }
            return;
        }
        if (state != RefreshState.None && state != RefreshState.LoadReleased) {
            return;
        }
        state = RefreshState.Loading;
        loadMoreListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // State goes back to None at once with nothing to animate, unlike the library, which
        // closes the header with an animation.
        if (state == RefreshState.Refreshing || state == RefreshState.RefreshReleased) {
            state = RefreshState.None;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading || state == RefreshState.LoadReleased) {
            state = RefreshState.None;
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    /**
     * Starts a refresh as if the user had pulled: the refresh listener is called on the next
     * turn of the main thread. Returns false when a refresh or load is already running or
     * refresh is off.
     */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        state = RefreshState.RefreshReleased;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.RefreshReleased) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public RefreshState getState() {
        return state;
    }
}
