/*
 * Shows subjects in the same horizontal item layout as the news subject row, each with its subject
 * name and first cover image.
 */
package com.ralrara.framework.new2023.adapter;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.bean.SubjectBean;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

public class SubjectAdapter extends BaseQuickAdapter<SubjectBean, BaseViewHolder> {

    public SubjectAdapter() {
        super(R.layout.horizontal_subject_item_layout);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, SubjectBean item) {
        baseViewHolder.setText(R.id.title_tv, item.getSubjectName());
        // Only the first cover is shown, even when a subject has several.
        ImageLoaderManager.getInstance().loadPlaceholderImage(item.getCoverImageByIndex(0), baseViewHolder.getView(R.id.image_iv));
    }
}
