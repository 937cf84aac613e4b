/*
 * Shows video news items as fixed-size cards. Each card has a blurred copy of the first cover in a
 * background view, the cover itself in a front view, and the title, or the default video
 * background when there is no cover.
 */
package com.ralrara.framework.new2023.adapter;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

public class VideoListAdapter extends BaseQuickAdapter<NewsDetailBean, BaseViewHolder> {

    public VideoListAdapter(){
        super(R.layout.video_list_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, NewsDetailBean newsDetailBean) {
        FrameLayout layout = baseViewHolder.getView(R.id.item_layout);
        //设置宽高
        int width = (int) (ScreenUtils.getScreenWidth() * 0.4d);
        // Width is 40% of the screen, and height is width divided by 0.5625; on a 1080-pixel-wide
        // screen that gives 432 by 768. The params are replaced on every bind.
        layout.setLayoutParams(new RecyclerView.LayoutParams(width, (int) (width / 0.5625d)));
        if (!TextUtils.isEmpty(newsDetailBean.getCoverImageByIndex(0))){
            // Both image views load the same first cover; only the background view goes through
            // the blur loader.
            ImageLoaderManager.getInstance().loadBlurImage(newsDetailBean.getCoverImageByIndex(0), baseViewHolder.getView(R.id.bg_iv), 3);
            ImageLoaderManager.getInstance().loadPlaceholderImage(newsDetailBean.getCoverImageByIndex(0), baseViewHolder.getView(R.id.image_iv));
        }else{
            ((ImageView)baseViewHolder.getView(R.id.image_iv)).setImageBitmap(null);
            ((ImageView)baseViewHolder.getView(R.id.bg_iv)).setImageBitmap(null);
            // Both bitmaps are cleared first so a recycled card shows no earlier cover; only the
            // background view gets the default picture.
            baseViewHolder.getView(R.id.bg_iv).setBackgroundResource(R.mipmap.video_default_bg);
        }
        baseViewHolder.setText(R.id.title_tv, newsDetailBean.getTitle());
    }
}
