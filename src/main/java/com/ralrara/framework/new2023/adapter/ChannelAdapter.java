/*
 * Shows each channel as one item of a single layout, with its icon loaded into the image view
 * through the shared image loader and its name in the text view.
 */
package com.ralrara.framework.new2023.adapter;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.model.ChannelResponse;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

public class ChannelAdapter extends BaseQuickAdapter<ChannelResponse.Channel,BaseViewHolder> {

    public ChannelAdapter() {
        // Every channel uses this one item layout.
        super(R.layout.second_column_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ChannelResponse.Channel channel) {
        ImageLoaderManager.getInstance().loadPlaceholderImage(channel.getCategoryIcon(),baseViewHolder.getView(R.id.image_iv));
        baseViewHolder.setText(R.id.name_tv,channel.getCategoryName());
    }
}
