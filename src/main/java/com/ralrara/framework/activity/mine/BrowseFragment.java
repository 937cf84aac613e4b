/*
 * Lists saved browse-history entries of one content type and lets the user select and delete them
 * in an edit mode. The type comes from the fragment arguments and decides the empty-view look and
 * whether a whole-item tap opens the detail. The details list is shared with CollectNewsAdapter:
 * setEditing, onClick and the item-child listener change each entry's collectState and then
 * refresh the adapter. initView must run before setEditing or onClick, because it creates the
 * adapter and fills details via loadDetails.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrara.database.Browse;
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

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.android.core.HttpClient;

public class BrowseFragment extends Fragment {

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
     * Read from arguments in onCreateView; 1 selects video styling and messages, 2 enables
     * whole-item taps, other values get neither.
     */
    int type;
    /**
     * Handed to the adapter in initView; loadDetails clears and refills this same instance and
     * returns it.
     */
    private List<NewsDetail> details=new ArrayList<>();
    private CollectNewsAdapter adapter;
    /**
     * Last result of queryRecentBrowse, kept between loadDetails calls.
     */
    List<Browse> browses;

    /**
     * Use this factory: onCreateView reads "type" from the arguments, and getArguments() is null
     * for a fragment made with the bare constructor.
     */
    public static BrowseFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        BrowseFragment fragment = new BrowseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // collectState: 0 = normal, 1 = editing and not selected, 2 = selected
    public void setEditing(boolean isEditing) {
        // Needs initView to have run, since the adapter is created there; any exception, such as a
        // null adapter, is printed and ends the call.
        try {
            if (isEditing) {
                for (int i = 0; i < details.size(); i++) {
                    details.get(i).collectState = 1;
                }
                adapter.replaceData(details);
                // The delete bar only appears when there is at least one entry.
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
                // Select-all is a toggle: if every entry is 2 all become 1, otherwise all become
                // 2; e.g. states [2,1] become [2,2], then a second tap gives [1,1].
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
                    // Every entry in state 2 is deleted by id; if a delete throws, the remaining
                    // deletes, the reload and the event below are skipped.
                    for (int i = 0; i < details.size(); i++) {
                        detail = details.get(i);
                        if (detail.collectState == 2)
                            NewsCacheManager.getInstance().deleteBrowse(detail.id);
                    }
                    // Reloading resets every collectState to 0, so the list also leaves edit mode.
                    details = loadDetails(true);
                    adapter.replaceData(details);
                    ToastUtils2.showLongToast("清除成功");
                    // Tells subscribers to leave edit mode, since the bar is hidden here but their
                    // state is not.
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
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // against a container.
        View view = inflater.inflate(R.layout.fragment_browse, null);
        ButterKnife.bind(this, view);
        type = getArguments().getInt("type");
        // Runs once per view creation, so the list is loaded when the view is built and not again
        // on resume.
        initView();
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

    }

    /**
     * Returns true for an empty list; e.g. states [2,2,1] return false at the third entry.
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

        // Expired entries are purged before loading; a failure here is printed and loading still
        // goes on.
        try{
            NewsCacheManager.getInstance().deleteExpiredBrowse();
        }catch (Exception e){
            e.printStackTrace();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets the details instance, so later changes to entries' collectState show
        // after a notify.
        adapter = new CollectNewsAdapter(getActivity(), details, type == 1);
        recyclerView.setAdapter(adapter);

        View emptyView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_not_network, null);
        // The shared empty layout is reused, with its container forced visible and the description
        // shown.
        emptyView.findViewById(R.id.ll_no_network).setVisibility(View.VISIBLE);
        ImageView ivNoNetork = emptyView.findViewById(R.id.iv_no_network);
        TextView tvNoNetworkTitle = emptyView.findViewById(R.id.tv_no_network_title);
        TextView tvNoNetworkDesc = emptyView.findViewById(R.id.tv_no_network_desc);
        TextView tvNoNetwork = emptyView.findViewById(R.id.tv_no_network);
        tvNoNetworkDesc.setVisibility(View.VISIBLE);
        ivNoNetork.setImageResource(R.mipmap.ic_news_empty);
        // Type 1 gets the video image and texts; every other type keeps the news image set just
        // above.
        if (type == 1) {
            ivNoNetork.setImageResource(R.mipmap.ic_video_empty);
            tvNoNetworkDesc.setText("目前还无观看过的视频哦～");
            tvNoNetwork.setText("去看视频");
            tvNoNetworkTitle.setText("暂无观看记录");
            tvNoNetwork.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host activity is finished first, then the event asks another screen to
                    // switch to the video tab.
                    getActivity().finish();
                    EventBus.getDefault().post(new EventMessage("", "jump_integral_main_videoFragment"));
                }
            });
        } else {
            tvNoNetworkDesc.setText("目前还无浏览过的内容哦～");
            tvNoNetwork.setText("查看资讯");
            tvNoNetworkTitle.setText("暂无浏览");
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
        // A view inflated with a null parent has no layout params until it is added to a
        // container, so this read must follow setEmptyView.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
        // Height is screen height minus 50 dp; e.g. a 1920 px screen where dip2px gives 150 yields
        // 1770.
        params.height = CommonUtils.getScreenHeight(getActivity()) - CommonUtils.dip2px(getActivity(), 50.0F);
        emptyView.setLayoutParams(params);
        // The first load passes false; in both calls here loadDetails queries the cache the same
        // way.
        details = loadDetails(false);
        adapter.replaceData(details);
        // The history is loaded in one go, so paging is turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        // Only type 2 opens the detail from a tap anywhere on the item; other types rely on the
        // content_layout child tap below.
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
                // Tapping the check icon flips 1 to 2 and anything else to 1, so a tap outside
                // edit mode (state 0) puts the entry into state 1.
                if (view.getId() == R.id.iv_select) {
                    if (detail.collectState == 1) {
                        detail.collectState = 2;
                    } else {
                        detail.collectState = 1;
                    }
                    adapter.notifyItemChanged(position);
                    // The select-all icon is recomputed after each single toggle so it matches
                    // isAllSelected.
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
     * Queries the recent entries of the current type and parses each stored JSON string into a
     * NewsDetail with the client's Gson.
     */
    public List<NewsDetail> loadDetails(boolean fromDatabase) {
        // Clearing first means a null or empty query result leaves an empty list.
        details.clear();
        browses = NewsCacheManager.getInstance().queryRecentBrowse(type);
        if (browses != null && browses.size() != 0) {
            for (int i = 0; i < browses.size(); i++) {
                NewsDetail detail = HttpClient.getInstance(getActivity()).getGson().fromJson(browses.get(i).getData(), NewsDetail.class);
                // Parsed entries always start unselected, outside edit mode.
                detail.collectState = 0;
                details.add(detail);
            }
        }
        return details;
    }

}
