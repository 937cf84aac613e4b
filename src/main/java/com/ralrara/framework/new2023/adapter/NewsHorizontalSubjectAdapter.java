/*
 * Shows news items in a horizontal subject row, each with its title and its first cover image
 * loaded through the shared image loader.
 */
package com.ralrara.framework.new2023.adapter;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

public class NewsHorizontalSubjectAdapter extends BaseQuickAdapter<NewsDetailBean, BaseViewHolder> {

    public NewsHorizontalSubjectAdapter() {
        // Shares its item layout with the subject adapter, so both bind the same title and image
        // ids.
        super(R.layout.horizontal_subject_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, NewsDetailBean item) {
        baseViewHolder.setText(R.id.title_tv, item.getTitle());
        ImageLoaderManager.getInstance().loadPlaceholderImage(item.getCoverImageByIndex(0), baseViewHolder.getView(R.id.image_iv));
    }
}
