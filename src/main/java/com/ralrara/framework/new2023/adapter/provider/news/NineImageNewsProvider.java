/*
 * Binds a news item to the nine-image layout. The title goes to title_tv, covers 0 through 8 load
 * into image1 through image9 in order, and each cell then gets the same grayscale flag from
 * ext.blackSkin. NewsItemTagBinder finishes with the tags. Title, images and gray state are all
 * written on every bind, so a recycled holder is refreshed in full. The class keeps no state of
 * its own, and every input comes from the item.
 */
package com.ralrara.framework.new2023.adapter.provider.news;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.util.GrayscaleHelper;
import com.ralrara.framework.util.NewsItemTagBinder;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

public class NineImageNewsProvider extends BaseItemProvider<NewsDetailBean> {

    /**
     * View type 9 routes items to this layout. The providers here use the distinct values 0, 1, 2,
     * 3, 6, 7, 9, 11, 14 and 15.
     */
    public static final int viewType = 9;

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        // The layout must hold title_tv and image1 through image9, since convert looks up each of
        // these ids.
        return R.layout.news_list_item_nine_image;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsDetailBean item) {
        // A null or empty title clears title_tv.
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.title_tv, item.getTitle());
        } else {
            // The empty string is written instead of skipping the call, so a recycled holder does
            // not keep the previous row's title.
            helper.setText(R.id.title_tv, "");
        }
        // All nine cells pass the same SizeUtils.dp2px(2.0F) value.
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(0), (ImageView) helper.getView(R.id.image1), SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(1), (ImageView) helper.getView(R.id.image2), SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(2), (ImageView) helper.getView(R.id.image3), SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(3), (ImageView) helper.getView(R.id.image4), SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(4), (ImageView) helper.getView(R.id.image5), SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(5), (ImageView) helper.getView(R.id.image6), SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(6), (ImageView) helper.getView(R.id.image7), SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(7), (ImageView) helper.getView(R.id.image8), SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(8), (ImageView) helper.getView(R.id.image9), SizeUtils.dp2px(2.0F));

        // Without ext, grayscale is turned off. A blackSkin of exactly 1 turns grayscale on for
        // every cell, and any other value passes false.
        boolean gray = item.getExt() != null && item.getExt().getBlackSkin() == 1;
        // These calls come after the loads above and use the same nine views in the same order, so
        // each loaded cell also gets its gray state.
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image1), gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image2), gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image3), gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image4), gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image5), gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image6), gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image7), gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image8), gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image9), gray);

        // 绑定标签
        NewsItemTagBinder.bindNewsTags(helper, item);
    }
}
