/*
 * Shows video news items in a horizontal subject row with the title and first cover image, or with
 * a default video background when there is no cover.
 */
package com.ralrara.framework.new2023.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

public class SubjectVideoAdapter extends BaseQuickAdapter<NewsDetailBean, BaseViewHolder> {

    public SubjectVideoAdapter() {
        super(R.layout.subject_horizontal_video_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, NewsDetailBean bean) {
        baseViewHolder.setText(R.id.title_tv, bean.getTitle());
        // A null or empty cover clears the drawable first, so a recycled item does not keep the
        // previous cover, and then shows the default video background.
        if (TextUtils.isEmpty(bean.getCoverImageByIndex(0))){
            baseViewHolder.setImageDrawable(R.id.image_iv, null);
            baseViewHolder.getView(R.id.image_iv).setBackgroundResource(R.mipmap.video_default_bg);
        }else{
            // The transform's third argument is 2dp converted to pixels.
            ImageLoaderManager.getInstance().loadTransformedImage(bean.getCoverImageByIndex(0), baseViewHolder.getView(R.id.image_iv), SizeUtils.dp2px(2.0F));
        }
    }
}
