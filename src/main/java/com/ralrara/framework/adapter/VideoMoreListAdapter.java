/*
 * Binds video items into two-column card tiles. The screen width minus a dp margin is split in
 * two, and the height fits a 9:16 image plus a title strip. Each card then gets a blurred and a
 * plain copy of the first image, or cleared images and a default background.
 */
package com.ralrara.framework.adapter;

import android.widget.ImageView;

import androidx.cardview.widget.CardView;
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

public class VideoMoreListAdapter extends BaseQuickAdapter<NewsDetail, BaseViewHolder> {

    public VideoMoreListAdapter(@Nullable List<NewsDetail> data) {
        super(R.layout.video_list_more_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NewsDetail item) {
        CardView viewContent = (CardView) helper.getView(R.id.card_view);
        // Width is half of what remains after subtracting u_2.w(40.0F) from ScreenUtils.getScreenWidth(). Integer
        // division drops any odd remainder.
        int imageWidth = (ScreenUtils.getScreenWidth() - com.blankj.utilcode.util.SizeUtils.dp2px(40.0F)) / 2;
        // 9:16 portrait frame plus room for the title area
        int imageHeight = (int) (imageWidth / 0.5625) + com.blankj.utilcode.util.SizeUtils.dp2px(74.0F);
        // For example, a 1080-pixel screen at 3x density gives (1080 - 120) / 2 = 480 wide and 853
        // + 222 = 1075 high.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(imageWidth, imageHeight);
        viewContent.setLayoutParams(params);
        // Without images both views are cleared and the default background set, so a reused card
        // keeps nothing from its previous item.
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
