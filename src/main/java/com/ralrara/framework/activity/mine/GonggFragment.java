/*
 * Lists ReceiverBean records read page by page from NewsCacheManager in a RecyclerView with
 * pull-to-refresh. onCreateView binds the views and calls initRecyclerView, which sets up the
 * refresh layout, the adapter and a scroll listener, then loads page 1. Reaching the bottom of the
 * list appends the next page. A refresh resets to page 1 and replaces the list. The receivers list
 * is shared between loadPage and the adapter. setEditMode shows the delete icons, and a tap on one
 * deletes that record from the cache and from the list.
 */
package com.ralrara.framework.activity.mine;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbefen.R;
import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.cache.NewsCacheManager;
import com.ralrara.framework.util.StringUtils;

import java.util.ArrayList;

public class GonggFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;

    /**
     * Backing list read directly by the adapter, so every change to it must be followed by a
     * notify call on the adapter.
     */
    private ArrayList<ReceiverBean> receivers = new ArrayList<>();

    private ReceiverAdapter adapter;

    /**
     * Number of the last page requested; loadFirstPage resets it to 1 and each append raises it by
     * one before querying.
     */
    private int page = 1;
    /**
     * Re-entry guard for loadPage. The query runs synchronously, so the flag is set and cleared
     * within a single call.
     */
    private boolean loading;

    private boolean editMode = false;

    /**
     * adapter is created in initRecyclerView, so this may be called only after onCreateView has
     * run.
     */
    public void setEditMode(boolean edit) {
        editMode = edit;
        adapter.notifyDataSetChanged();
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gongg_fragment, null);
        ButterKnife.bind(this, view);

        initRecyclerView();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Waits 600 ms on the calling thread's looper, stops the spinner, then reloads page 1 in
        // place of the current list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeContainer.setRefreshing(false);
                page = 1;
                loadFirstPage();
            }
        }, 600);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void initRecyclerView() {
        swipeContainer.setOnRefreshListener(this);
        swipeContainer.setColorSchemeResources(R.color.black_3, R.color.black_3, R.color.black_3, R.color.black_3);
        swipeContainer.setDistanceToTriggerSync(400);
        swipeContainer.setProgressBackgroundColor(R.color.white);
        swipeContainer.setSize(SwipeRefreshLayout.DEFAULT);

        receivers.clear();
        adapter = new ReceiverAdapter();
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(adapter);
        // Each scroll-state change that finds the list at its bottom appends the next page.
        rvContent.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (isAtBottom(recyclerView)) {
                    loadPage(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });

        loadFirstPage();
    }

    /**
     * True when the visible extent plus the scroll offset reaches the total range. For example,
     * range 2000, extent 800 and offset 1200 give 2000 ≥ 2000, which is true. A list shorter than
     * the screen has range equal to extent and offset 0, so it always counts as at the bottom.
     */
    protected boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }

        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    public void loadFirstPage() {
        page = 1;
        loadPage(false);
    }

    /**
     * With append, the page number is raised first, and that page's records are added after the
     * current ones: page 1 loaded, then append queries page 2. Without append, the current page is
     * queried and replaces the whole list.
     */
    public void loadPage(boolean append) {
        if (loading) {
            return;
        }

        loading = true;

        if (append) {
            page++;
            ArrayList<ReceiverBean> more = NewsCacheManager.getInstance().queryReceivers(page);
            receivers.addAll(more);
        } else {
            ArrayList<ReceiverBean> more = NewsCacheManager.getInstance().queryReceivers(page);
            receivers.clear();
            receivers.addAll(more);
        }

        adapter.notifyDataSetChanged();

        loading = false;
    }

    /**
     * Reads the outer fragment's receivers and editMode directly, so both setEditMode and loadPage
     * only need to call notifyDataSetChanged.
     */
    private class ReceiverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ReceiverAdapter() {
        }

        @Override
        public int getItemCount() {
            return receivers.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ReceiverViewHolder viewHolder = (ReceiverViewHolder) holder;

            viewHolder.contentView.setText(receivers.get(position).getMessage());
            viewHolder.timeView.setText(StringUtils.formatTime(receivers.get(position).getPush_time()));
            // INVISIBLE rather than GONE keeps the icon's space, so rows keep their layout when
            // edit mode is toggled.
            if (editMode) {
                viewHolder.deleteView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deleteView.setVisibility(View.INVISIBLE);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Deletes from the cache first and then from the in-memory list, then redraws the
            // whole list.
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsCacheManager.getInstance().deleteReceiver(receivers.get(position));

                    receivers.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ReceiverViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.gongg_item, parent, false));
        }

        /**
         * Finds the row's child views once per inflated row, so rebinding a recycled row skips the
         * findViewById calls.
         */
        class ReceiverViewHolder extends RecyclerView.ViewHolder {
            TextView contentView;
            TextView timeView;
            TextView titleView;
            ImageView deleteView;

            public ReceiverViewHolder(View v) {
                super(v);

                titleView = (TextView) v.findViewById(R.id.tv_title);
                contentView = (TextView) v.findViewById(R.id.tv_content);
                timeView = (TextView) v.findViewById(R.id.tv_time);
                deleteView = (ImageView) v.findViewById(R.id.iv_del_item);
            }
        }
    }
}
