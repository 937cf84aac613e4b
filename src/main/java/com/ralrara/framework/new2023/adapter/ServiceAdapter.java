/*
 * Shows each service as an item with its name and its icon, which is loaded through the shared
 * image loader.
 */
package com.ralrara.framework.new2023.adapter;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.bean.IndexServiceBean;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

public class ServiceAdapter extends BaseQuickAdapter<IndexServiceBean, BaseViewHolder> {
    public ServiceAdapter() {
        super(R.layout.service_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, IndexServiceBean item) {
        baseViewHolder.setText(R.id.name_tv, item.getServiceName());
        // The icon URL is passed as it is, so an empty value is left to the image loader to
        // handle.
        ImageLoaderManager.getInstance().loadPlaceholderImage(item.getServiceIcon(), baseViewHolder.getView(R.id.image_iv));
    }
}
