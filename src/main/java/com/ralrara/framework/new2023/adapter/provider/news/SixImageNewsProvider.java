/*
 * Binds a news item to the six-image layout. The title goes into title_tv, covers 0 through 5 load
 * into image1 through image6, a single grayscale flag from ext.blackSkin applies to each cell, and
 * NewsItemTagBinder adds the tags. The steps match those of the other multi-image providers, and
 * only the cell count, layout and view type differ. A change to the shared steps has to be made in
 * each of them.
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

public class SixImageNewsProvider extends BaseItemProvider<NewsDetailBean> {

    /**
     * View type 6 routes items to this layout. No other provider here uses 6.
     */
    public static final int viewType = 6;

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        // The layout must contain title_tv and image1 through image6, since convert looks up each
        // of them.
        return R.layout.news_list_item_six_image;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsDetailBean item) {
        // A null or empty title clears title_tv.
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.title_tv, item.getTitle());
        } else {
            // The empty string overwrites a title left in the recycled holder by a previous item.
            helper.setText(R.id.title_tv, "");
        }
        // All six cells pass the same SizeUtils.dp2px(2.0F) value.
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(0), (ImageView) helper.getView(R.id.image1), SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(1), (ImageView) helper.getView(R.id.image2), SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(2), (ImageView) helper.getView(R.id.image3), SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(3), (ImageView) helper.getView(R.id.image4), SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(4), (ImageView) helper.getView(R.id.image5), SizeUtils.dp2px(2.0F));
        // Index n loads into image(n+1), so index 5 fills image6, the last cell, and any later
        // covers are not shown.
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(5), (ImageView) helper.getView(R.id.image6), SizeUtils.dp2px(2.0F));
        // Turned off when ext is null. A blackSkin of exactly 1 grays all six cells, and any
        // other value passes false.
        boolean gray = item.getExt() != null && item.getExt().getBlackSkin() == 1;
        // The flag is set on the same six views that were just given to the loader.
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image1), gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image2), gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image3), gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image4), gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image5), gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image6), gray);
        // 绑定标签
        NewsItemTagBinder.bindNewsTags(helper, item);
    }
}
