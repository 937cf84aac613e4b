/*
 * Wraps the caller's adapter in WrapAdapter, which appends the shared LoadingMoreFooter as one
 * extra item while loading more is enabled. When scrolling settles with the last position visible,
 * onScrollStateChanged shows the footer's spinner and calls onLoadMore. isLoadingData then blocks
 * further requests until loadMoreComplete or setNoMore is called, and isNoMore blocks them until
 * setNoMore(false). In grids the footer is given every span.
 */
package com.ralrara.framework.widgit.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

/**
 * RecyclerView with a load-more footer: scrolled to its end, it shows the footer and asks the
 * loading listener for more, until the caller reports the load complete or that there is no more.
 */
public class XRecyclerView extends RecyclerView {
    /**
     * View type of the footer item; the wrapped adapter must not use this value for its own types,
     * or those rows would be given the footer view.
     */
    private static final int TYPE_FOOTER = -10001;

    private final ArrowRefreshHeader refreshHeader;
    private final LoadingMoreFooter footView;
    private WrapAdapter wrapAdapter;
    private LoadingListener loadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * True from the moment onLoadMore is called until the caller reports the load done.
     */
    private boolean isLoadingData;
    /**
     * Set by setNoMore; while it is true, reaching the end requests nothing.
     */
    private boolean isNoMore;
    private int progressStyle;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = new ArrowRefreshHeader(context);
        footView = new LoadingMoreFooter(context);
    }

    public ArrowRefreshHeader getDefaultRefreshHeaderView() {
        return refreshHeader;
    }

    public LoadingMoreFooter getDefaultFootView() {
        return footView;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        // The footer item is added or removed only when the flag really flips, so repeated calls
        // send no notifications.
        boolean changed = loadingMoreEnabled != enabled;
        loadingMoreEnabled = enabled;
        if (!enabled) {
            footView.setState(LoadingMoreFooter.STATE_COMPLETE);
        }
        if (changed && wrapAdapter != null) {
            if (enabled) {
                // getItemCount already includes the new footer, so its position is count - 1: with
                // 10 items, the footer is inserted at 10.
                wrapAdapter.notifyItemInserted(wrapAdapter.getItemCount() - 1);
            } else {
                // getItemCount no longer includes the footer, so the old footer position equals
                // it: with 10 items, position 10 is removed.
                wrapAdapter.notifyItemRemoved(wrapAdapter.getItemCount());
            }
        }
    }

    /** Style code of the loading spinner; the footer shows the platform spinner for every style. */
    public void setLoadingMoreProgressStyle(int style) {
        progressStyle = style;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void loadMoreComplete() {
        // Clears the guard so the next scroll to the end can ask for more.
        isLoadingData = false;
        footView.setState(LoadingMoreFooter.STATE_COMPLETE);
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        footView.setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each adapter gets a new wrapper; null clears it, and the span lookup then falls back to
        // the grid's own lookup.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            // Keeps the manager's existing lookup and defers to it for every position that is not
            // the footer.
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (wrapAdapter != null && wrapAdapter.isFooter(position)) {
                        // The footer takes the whole row: with 3 spans it gets 3.
                        return grid.getSpanCount();
                    }
                    return lookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checks only once scrolling has stopped, and only when a listener exists, loading more is
        // on and no load is pending or exhausted.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || isLoadingData || isNoMore) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisible;
        if (layoutManager instanceof LinearLayoutManager) {
            // This branch also covers GridLayoutManager, which is a subclass of
            // LinearLayoutManager.
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // Each span reports its own last visible position; the largest of them is the furthest
            // point reached.
            lastVisible = into[0];
            for (int value : into) {
                lastVisible = Math.max(lastVisible, value);
            }
        } else {
            // Other layout managers never trigger loading more.
            return;
        }
        // getItemCount counts the footer, so this fires once the footer's position is visible: 20
        // items plus the footer give 21, and the footer at 20 satisfies 20 >= 20. getChildCount
        // guards against a layout with nothing laid out.
        if (layoutManager.getChildCount() > 0 && lastVisible >= layoutManager.getItemCount() - 1) {
            isLoadingData = true;
            // The footer state is set before the listener runs, so a listener that completes at
            // once leaves the footer hidden again.
            footView.setState(LoadingMoreFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The caller's adapter with the footer as one more item at its end. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Inner positions equal wrapped positions because the footer only follows them, so
            // range notifications pass through with the same numbers.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        boolean isFooter(int position) {
            // The footer is the last position only while loading more is on; otherwise every
            // position belongs to the inner adapter.
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            if (isFooter(position)) {
                return NO_ID;
            }
            return adapter.getItemId(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // footView is one instance shared by every footer holder, and a view may have only
                // one parent, so it is detached from any earlier parent first.
                if (footView.getParent() != null) {
                    ((ViewGroup) footView.getParent()).removeView(footView);
                }
                // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
                return new ViewHolder(footView) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The footer has nothing to bind; its look comes from setState.
            if (!isFooter(position)) {
                adapter.onBindViewHolder(holder, position);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!isFooter(position)) {
                adapter.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            // Footer holders were never created by the inner adapter, so its window and recycle
            // callbacks skip them.
            if (holder.itemView != footView) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (holder.itemView != footView) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (holder.itemView != footView) {
                adapter.onViewRecycled(holder);
            }
        }
    }
}
