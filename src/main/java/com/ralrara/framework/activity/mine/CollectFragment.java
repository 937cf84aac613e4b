/*
 * Lists the user's saved collection entries of one content type and lets the user select and
 * remove them in an edit mode. The type comes from the fragment arguments and decides the
 * empty-view texts and whether a whole-item tap opens the detail. initView runs on every onResume,
 * building a new adapter over the shared details list and reloading from the cache;
 * pull-to-refresh reloads too. setEditing, onClick and the item-child listener change each entry's
 * collectState and then refresh the adapter, so they depend on initView having run once.
 */
package com.ralrara.framework.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.core.HttpClient;
import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrara.database.Collection;
import com.ralrara.framework.adapter.CollectNewsAdapter;
import com.ralrara.framework.cache.NewsCacheManager;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.NewsNavigator;
import com.ralrara.framework.util.ToastUtils2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.ralrara.framework.event.EventMessage;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class CollectFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_opr)
    LinearLayout llOpr;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @BindView(R.id.ll_pick_all)
    LinearLayout llPickAll;
    @BindView(R.id.tv_cancel_collect)
    TextView tvCancelCollect;

    /**
     * Read from arguments in onCreateView; 1 selects video texts, 2 enables whole-item taps.
     */
    int type;
    /**
     * Shared with each adapter built in initView; loadDetails clears and refills this same
     * instance.
     */
    private List<NewsDetail> details=new ArrayList<>();
    private CollectNewsAdapter adapter;
    /**
     * Last result of queryCollectionsByType, kept between loadDetails calls.
     */
    List<Collection> collections;

    /**
     * Use this factory: onCreateView reads "type" from the arguments, which are null for a
     * fragment made with the bare constructor.
     */
    public static CollectFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        CollectFragment fragment = new CollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // collectState: 0 = normal, 1 = editing and not selected, 2 = selected
    public void setEditing(boolean isEditing) {
        // The adapter is only created in initView during onResume; an exception from calling this
        // earlier is printed and ends the call.
        try {
            if (isEditing) {
                for (int i = 0; i < details.size(); i++) {
                    details.get(i).collectState = 1;
                }
                adapter.replaceData(details);
                // The bar is only shown if there is at least one entry to act on.
                if (details.size() > 0) {
                    llOpr.setVisibility(View.VISIBLE);
                }
            } else {
                for (int i = 0; i < details.size(); i++) {
                    details.get(i).collectState = 0;
                }
                adapter.replaceData(details);
                llOpr.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_pick_all, R.id.tv_cancel_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pick_all:
                // Toggle rule: all 2 becomes all 1, anything else becomes all 2; an empty list
                // counts as all selected and only resets the icon.
                if (isAllSelected()) {
                    ivSelectAll.setImageResource(R.drawable.ic_unslect_collect);
                    for (int i = 0; i < details.size(); i++) {
                        details.get(i).collectState = 1;
                    }
                } else {
                    ivSelectAll.setImageResource(R.mipmap.ic_select_collect);
                    for (int i = 0; i < details.size(); i++) {
                        details.get(i).collectState =2;
                    }
                }
                adapter.replaceData(details);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_cancel_collect:
                try {
                    NewsDetail detail;
                    // Each entry in state 2 is removed by id; an exception ends the loop and skips
                    // the reload, toast, event and hiding of the bar.
                    for (int i = 0; i < details.size(); i++) {
                        detail = details.get(i);
                        if (detail.collectState == 2)
                            NewsCacheManager.getInstance().deleteCollectionById(detail.id);
                    }
                    // The reload gives fresh entries with collectState 0, which also exits edit
                    // mode in the list.
                    details = loadDetails(true);
                    adapter.replaceData(details);
                    ToastUtils2.showLongToast("取消成功");
                    // Lets subscribers leave their own edit state to match the hidden bar.
                    EventBus.getDefault().post(new EventMessage("", "finish_edit"));
                    llOpr.setVisibility(View.GONE);
                }catch (Exception e){
                    // failures while deleting are ignored
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, null);
        ButterKnife.bind(this, view);
        // The list is not filled here; onResume does that through initView.
        type = getArguments().getInt("type");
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
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes made on other screens, at the cost of a new
        // adapter and empty view every time.
        initView();
    }

    /**
     * Vacuously true for no entries; e.g. states [2,1] return false at the second entry.
     */
    public boolean isAllSelected() {
        for (int i = 0; i < details.size(); i++) {
            if (details.get(i).collectState != 2) {
                return false;
            }
        }
        return true;
    }

    public void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The third argument is true only for type 1.
        adapter = new CollectNewsAdapter(getActivity(), details, type == 1);
        View emptyView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_not_network, null);
        emptyView.findViewById(R.id.ll_no_network).setVisibility(View.VISIBLE);
        ImageView ivNoNetork = emptyView.findViewById(R.id.iv_no_network);
        TextView tvNoNetworkTitle = emptyView.findViewById(R.id.tv_no_network_title);
        TextView tvNoNetworkDesc = emptyView.findViewById(R.id.tv_no_network_desc);
        TextView tvNoNetwork = emptyView.findViewById(R.id.tv_no_network);
        tvNoNetworkDesc.setVisibility(View.VISIBLE);
        // The title is the same for every type; only image, description and button differ below.
        tvNoNetworkTitle.setText("暂无收藏");
        ivNoNetork.setImageResource(R.mipmap.ic_news_empty);
        // Type 1 swaps in the video image; every other type keeps the news image set above.
        if (type == 1) {

            ivNoNetork.setImageResource(R.mipmap.ic_video_empty);
            tvNoNetworkDesc.setText("目前还无收藏过的视频哦～");
            tvNoNetwork.setText("去看视频");


            tvNoNetwork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the host activity, then posts the event that asks another screen to
                    // switch to the video tab.
                    getActivity().finish();
                    EventBus.getDefault().post(new EventMessage("", "jump_integral_main_videoFragment"));
                }
            });
        } else {
            tvNoNetworkDesc.setText("目前还无收藏过的内容哦～");
            tvNoNetwork.setText("查看资讯");
            tvNoNetwork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as the video branch but with the first-tab event.
                    getActivity().finish();
                    EventBus.getDefault().post(new EventMessage("", "jump_integral_main_firstFragment"));
                }
            });
        }
        adapter.setEmptyView(emptyView);
        // The view was inflated with a null parent, so it only has params once setEmptyView has
        // added it to a container.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
        // Height is screen height minus 50 dp; e.g. with 1920 px and dip2px returning 150 it is
        // 1770.
        params.height = CommonUtils.getScreenHeight(getActivity()) - CommonUtils.dip2px(getActivity(), 50.0F);
        emptyView.setLayoutParams(params);
        // Unlike BrowseFragment, the adapter is attached only after its empty view is set up.
        recyclerView.setAdapter(adapter);
        details = loadDetails(false);
        adapter.replaceData(details);
        // Paging is off because loadDetails returns all matching entries at once.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A pull reloads from the cache and ends the spinner at once, since the load is
                // synchronous; any edit selection is lost because loaded entries start at 0.
                details = loadDetails(false);
                adapter.replaceData(details);
                refreshlayout.finishRefresh();
            }
        });
        // Whole-item taps only open the detail for type 2; every type still gets content_layout
        // child taps.
        if (type == 2) {
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    NewsDetail detail = details.get(position);
                    NewsNavigator.openNewsDetail(getActivity(), detail);
                }
            });
        }
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NewsDetail detail = details.get(position);
                // The check icon flips 1 to 2 and any other state to 1, so a tap in normal mode
                // sets state 1.
                if (view.getId() == R.id.iv_select) {
                    if (detail.collectState == 1) {
                        detail.collectState = 2;
                    } else {
                        detail.collectState = 1;
                    }
                    adapter.notifyItemChanged(position);
                    // Each single toggle recomputes the select-all icon from the whole list.
                    if (isAllSelected()) {
                        ivSelectAll.setImageResource(R.mipmap.ic_select_collect);
                    } else {
                        ivSelectAll.setImageResource(R.drawable.ic_unslect_collect);
                    }
                } else if (view.getId() == R.id.content_layout) {
                    NewsNavigator.openNewsDetail(getActivity(), detail);
                }
            }
        });
    }

    /**
     * Queries stored collections of the current type and turns each one's JSON data into a
     * NewsDetail using the client's Gson.
     */
    public List<NewsDetail> loadDetails(boolean fromDatabase) {
        // Cleared first, so a null or empty query result leaves an empty list.
        details.clear();
        collections = NewsCacheManager.getInstance().queryCollectionsByType(type);
        if (collections != null && collections.size() != 0) {
            for (int i = 0; i < collections.size(); i++) {
                NewsDetail detail = HttpClient.getInstance(getActivity()).getGson().fromJson(collections.get(i).getData(), NewsDetail.class);
                // Every loaded entry starts in state 0, outside edit mode.
                detail.collectState = 0;
                details.add(detail);
            }
        }
        return details;
    }

}
