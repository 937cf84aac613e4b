/*
 * Fills one row with a horizontal list of service entries. convert sets up the nested RecyclerView
 * with a horizontal LinearLayoutManager, a fresh ServiceAdapter and one spacing decoration. It
 * then loads the IndexServiceBean list from the item's esStyleCard. Tapping an entry opens a page
 * through NavigationHelper, using that entry's name, id and link.
 */
package com.ralrara.framework.new2023.adapter.provider.news;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.adapter.SpacingItemDecoration;
import com.ralrara.framework.bean.IndexServiceBean;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.new2023.adapter.ServiceAdapter;
import com.ralrara.framework.util.NavigationHelper;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class ServiceSlideProvider extends BaseItemProvider<NewsDetailBean> {

    public static final int viewType = 15;

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_list_service_horizontal_slide_layout;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsDetailBean item) {
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        // A new layout manager and adapter are built on every bind, so no part of a previous
        // item's list carries over to a recycled row.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        ServiceAdapter serviceAdapter = new ServiceAdapter();
        // The count check stops a recycled row from gaining one more SpacingItemDecoration on each
        // bind, which would stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacingItemDecoration(10));
        }
        recyclerView.setAdapter(serviceAdapter);
        // getEsStyleCard() is dereferenced here, so items of this type must carry a non-null
        // esStyleCard.
        serviceAdapter.setList(item.getEsStyleCard().getIndexServiceArr());
        serviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The bean is read by the clicked position from the adapter's current data, which
                // is the list set just above.
                IndexServiceBean bean = (IndexServiceBean) adapter.getData().get(position);
                NavigationHelper.openNewsWeb(context, bean.getServiceName(), "",
                        null, bean.getServiceId(), bean.getServiceLink());
            }
        });
    }
}
