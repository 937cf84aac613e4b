/*
 * Lays out video items as portrait tiles sized from the screen width, each with a blurred
 * background and a plain copy of the first image, and the title.
 */
package com.ralrara.framework.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solbefen.R;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import java.util.List;

/**
 * Binds each item into a fixed-size portrait tile. The tile size is recomputed on every bind, so
 * it always follows the current value of ScreenUtils.getScreenWidth().
 */
public class VideoListAdapter extends BaseQuickAdapter<NewsDetail, BaseViewHolder> {
    public VideoListAdapter(@Nullable List<NewsDetail> data) {
        super(R.layout.video_list_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NewsDetail item) {
        FrameLayout viewContent = (FrameLayout) helper.getView(R.id.item_layout);
        // Width is 40% of ScreenUtils.getScreenWidth(). For example, 1080 gives 432.
        int imageWidth = (int) (ScreenUtils.getScreenWidth() * 0.4);
        // 9:16 portrait frame
        int imageHeight = (int) (imageWidth / 0.5625);
        // Set on the item root as RecyclerView LayoutParams; with width 432 the height is 432 /
        // 0.5625 = 768.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(imageWidth, imageHeight);
        viewContent.setLayoutParams(params);
        // A null or empty imgUrl clears both images, since the view may be reused, and shows the
        // default video background instead.
        if (item.imgUrl != null && item.imgUrl.size() > 0) {
            ImageLoaderManager.getInstance().loadBlurImage(item.imgUrl.get(0), (ImageView) helper.getView(R.id.bg_iv), 3);
            ImageLoaderManager.getInstance().loadPlaceholderImage(item.imgUrl.get(0), (ImageView) helper.getView(R.id.image_iv));
        } else {
            ((ImageView) helper.getView(R.id.image_iv)).setImageBitmap(null);
            ((ImageView) helper.getView(R.id.bg_iv)).setImageBitmap(null);
            helper.getView(R.id.bg_iv).setBackgroundResource(R.mipmap.video_default_bg);
        }
        helper.setText(R.id.title_tv, item.title);
    }
}
