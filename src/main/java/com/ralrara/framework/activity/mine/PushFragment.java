/*
 * Shows a paged list of stored push records that are read from NewsCacheManager. A pull-to-load
 * RecyclerView displays them through a BaseListAdapter that shares receiverList with this
 * fragment. Pull-to-refresh resets page to 1 and replaces the list, and load-more advances page
 * and appends. In both cases the query runs at once and the list change is posted 300 ms later. In
 * delete mode each row shows a delete icon that removes its record from the cache and from the
 * list. Tapping a row marks it read if needed and passes it to NyApplication.jumpNotifi.
 */
package com.ralrara.framework.activity.mine;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbefen.R;
import com.solbefen.receiver.PushDataParser;
import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.cache.NewsCacheManager;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.util.ptlrecyclerview.LayoutManager.PTLLinearLayoutManager;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.OnLoadListener;
import com.ralrara.framework.util.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.ralrara.framework.util.ptlrecyclerview.PullToRefresh.OnRefreshListener;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.BaseListAdapter;
import com.ralrara.framework.util.ptlrecyclerview.SimpleAdapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PushFragment extends Fragment {
    /**
     * Holds receiverList itself, so after changing that list a notifyDataChanged call on rcv is
     * enough to redraw the rows.
     */
    private BaseListAdapter adapter;
    /**
     * Read by convert each time a row is bound, so setDeleteMode only has to trigger a redraw to
     * show or hide every row's delete icon.
     */
    private boolean deleteMode = false;
    @BindView(R.id.rcv)
    PullToLoadRecyclerView rcv;
    /**
     * This list is the one shared with the adapter and used for click positions, so entries are
     * cleared and refilled in place instead of the list being replaced.
     */
    private List<ReceiverBean> receiverList = new ArrayList<>();

    /**
     * Sets up the image area and the unread marker for one row based on push_type. Type 1 hides
     * the image area. Types 2 to 5 load the thumbnail and pick the small overlay icon: type 2 gets
     * none, and types 3, 4 and 5 each get a different icon.
     */
    private void bindItem(ViewHolder viewHolder, ReceiverBean receiverBean) {
        // The row is made visible first because recycled rows may still be hidden from an earlier
        // type 1 record.
        viewHolder.getView(R.id.rl_image).setVisibility(View.VISIBLE);
        if ("1".equals(receiverBean.getPush_type())) {
            viewHolder.getView(R.id.rl_image).setVisibility(View.GONE);
        } else if ("2".equals(receiverBean.getPush_type())) {
            ImageLoaderManager.getInstance().loadPlaceholderImage(PushDataParser.getThumbImageUrl(receiverBean), viewHolder.getView(R.id.iv_content));
            ((ImageView) viewHolder.getView(R.id.iv_log)).setImageDrawable(null);
        } else if ("3".equals(receiverBean.getPush_type())) {
            ImageLoaderManager.getInstance().loadPlaceholderImage(PushDataParser.getThumbImageUrl(receiverBean), viewHolder.getView(R.id.iv_content));
            ((ImageView) viewHolder.getView(R.id.iv_log)).setImageResource(R.mipmap.icon_shipin_small);
        } else if ("4".equals(receiverBean.getPush_type())) {
            ImageLoaderManager.getInstance().loadPlaceholderImage(PushDataParser.getThumbImageUrl(receiverBean), viewHolder.getView(R.id.iv_content));
            ((ImageView) viewHolder.getView(R.id.iv_log)).setImageResource(R.mipmap.icon_yinpin_small);
        } else if ("5".equals(receiverBean.getPush_type())) {
            ImageLoaderManager.getInstance().loadPlaceholderImage(PushDataParser.getThumbImageUrl(receiverBean), viewHolder.getView(R.id.iv_content));
            ((ImageView) viewHolder.getView(R.id.iv_log)).setImageResource(R.mipmap.icon_tuji_small);
        }
        // Read items use INVISIBLE rather than GONE, so the marker keeps its space and the row
        // layout doesn't shift.
        if (receiverBean.getHas_read()) {
            viewHolder.getView(R.id.iv_read).setVisibility(View.INVISIBLE);
        } else {
            viewHolder.getView(R.id.iv_read).setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        this.rcv.setLayoutManager(new PTLLinearLayoutManager(1));
        // R.layout.push_item is inflated for every row, and convert fills it from the ReceiverBean
        // at that position.
        this.adapter = new BaseListAdapter<ReceiverBean>(getActivity(), this.receiverList, R.layout.push_item) {
            @Override
            protected void convert(ViewHolder viewHolder, int position, final ReceiverBean receiverBean, String payload, int viewType) {
                if (PushFragment.this.deleteMode) {
                    viewHolder.getView(R.id.iv_del_item).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getView(R.id.iv_del_item).setVisibility(View.GONE);
                }
                ((TextView) viewHolder.getView(R.id.tv_title)).setText(receiverBean.getTitle());
                ((TextView) viewHolder.getView(R.id.tv_content)).setText(receiverBean.getMessage());
                ((TextView) viewHolder.getView(R.id.tv_time)).setText(StringUtils.formatTime(receiverBean.getPush_time()));
                // bindItem is called after the text fields are set, so each rebind also refreshes
                // the image area and the unread marker.
                PushFragment.this.bindItem(viewHolder, receiverBean);
                viewHolder.getView(R.id.iv_del_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The record is deleted from the cache as well as from the in-memory list,
                        // so it stays gone after a reload.
                        NewsCacheManager.getInstance().deleteReceiver(receiverBean);
                        PushFragment.this.receiverList.remove(receiverBean);
                        PushFragment.this.rcv.notifyDataChanged();
                    }
                });
            }
        };
        this.rcv.setAdapter(this.adapter);
        // A refresh always starts again from page 1, whatever page load-more had reached.
        this.rcv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                PushFragment.this.page = 1;
                PushFragment.this.loadMessages(false);
            }
        });
        this.rcv.setLoadEnable(true);
        this.rcv.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(int i) {
                PushFragment.this.loadMessages(true);
            }
        });
        // The index from the click is used directly as a position in receiverList.
        this.rcv.setOnItemClickListener(new com.ralrara.framework.util.ptlrecyclerview.HeaderAndFooter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                String str;
                // Sends code "4" for a record that was already read. An unread record is first
                // marked read and the list redrawn to hide its marker, then code "3" is sent.
                if (((ReceiverBean) PushFragment.this.receiverList.get(i)).getHas_read()) {
                    str = "4";
                } else {
                    ((ReceiverBean) PushFragment.this.receiverList.get(i)).setHas_read(true);
                    PushFragment.this.rcv.notifyDataChanged();
                    str = "3";
                }
                NyApplication.getInstance().jumpNotifi(str, (ReceiverBean) PushFragment.this.receiverList.get(i));
            }
        });
    }

    /**
     * Set to true only while loadMessages itself is running and cleared before it returns. The
     * delayed list updates run after it has already been reset.
     */
    private boolean loading;
    /**
     * The page number passed to queryPushReceivers. It starts at 1 and goes up by one with each
     * load-more.
     */
    private int page = 1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated with a null parent, so the layout is not attached here and the fragment
        // framework adds the returned view.
        View inflate = layoutInflater.inflate(R.layout.fragment_push, (ViewGroup) null);
        // Assigns rcv through PushFragment_ViewBinding. It must run before initRecyclerView, which
        // uses rcv.
        ButterKnife.bind(this, inflate);
        initRecyclerView();
        loadFirstPage();
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Can be called only after onCreateView has bound rcv. It redraws every row so the delete
     * icons follow the new mode.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        this.rcv.notifyDataChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onPageStart call in onResume under the same page name, so the time
        // between resume and pause is recorded as one page view.
        StatHelper.getInstance().onPageEnd(getActivity(), "PushFragment_推送记录");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatHelper.getInstance().onPageStart(getActivity(), "PushFragment_推送记录");
    }

    @TargetApi(23)
    public void loadFirstPage() {
        this.page = 1;
        loadMessages(false);
    }

    // true appends the next page, false reloads the current page
    public void loadMessages(boolean loadMore) {
        if (this.loading) {
            return;
        }
        this.loading = true;
        if (loadMore) {
            // page is advanced before the query, so the first load-more after a refresh asks for
            // page 2.
            this.page++;
            final List<ReceiverBean> queryPushReceivers = NewsCacheManager.getInstance().queryPushReceivers(this.page);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PushFragment.this.receiverList.addAll(queryPushReceivers);
                    // completeLoad is given the number of new records. If that number is zero,
                    // no-more is also set, so further load-more requests stop until the next
                    // refresh clears that flag.
                    PushFragment.this.rcv.completeLoad(queryPushReceivers.size());
                    if (queryPushReceivers.size() <= 0) {
                        PushFragment.this.rcv.setNoMore(true);
                    }
                    PushFragment.this.rcv.notifyDataChanged();
                }
            }, 300L);
        } else {
            // Queries the current page number. After a refresh or loadFirstPage that is page 1.
            final ArrayList<ReceiverBean> reloadedReceivers = NewsCacheManager.getInstance().queryPushReceivers(this.page);
            // The query runs now, while the list is replaced and the adapter notified 300 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The queried results are held in a separate list, so clearing receiverList
                    // first does not lose them.
                    PushFragment.this.receiverList.clear();
                    PushFragment.this.receiverList.addAll(reloadedReceivers);
                    PushFragment.this.adapter.setData(PushFragment.this.receiverList);
                    // Clears the no-more flag left by an empty load-more, so loading can continue
                    // after the reload.
                    PushFragment.this.rcv.setNoMore(false);
                    PushFragment.this.rcv.notifyDataChanged();
                    PushFragment.this.rcv.completeLoad(0);
                }
            }, 300L);
        }
        this.loading = false;
    }
}
