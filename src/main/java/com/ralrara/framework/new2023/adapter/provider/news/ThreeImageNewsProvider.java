/*
 * Binds a news item to the three-image layout. The title goes into title_tv, covers 0 to 2 load
 * into image1 to image3, one grayscale flag from ext.blackSkin applies to all three, and
 * NewsItemTagBinder adds the tags.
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

public class ThreeImageNewsProvider extends BaseItemProvider<NewsDetailBean> {

    public static final int viewType = 3;

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        // The layout must contain title_tv and image1 through image3, since convert looks up each
        // of these ids.
        return R.layout.news_list_item_three_image;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsDetailBean item) {
        // A null or empty title clears title_tv.
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.title_tv, item.getTitle());
        } else {
            // Writing "" rather than skipping the call clears the title that a recycled holder
            // kept from its previous item.
            helper.setText(R.id.title_tv, "");
        }
        // Index n loads into image(n+1): 0 into image1, 1 into image2 and 2 into image3. Each call
        // passes the same dp2px(2.0F) value as the other multi-image layouts.
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(0), (ImageView) helper.getView(R.id.image1), SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(1), (ImageView) helper.getView(R.id.image2), SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(2), (ImageView) helper.getView(R.id.image3), SizeUtils.dp2px(2.0F));
        // Turned off when ext is null. A blackSkin of 1 grays all three images, and any other
        // value passes false.
        boolean gray = item.getExt() != null && item.getExt().getBlackSkin() == 1;
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image1), gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image2), gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image3), gray);

        // 绑定标签
        NewsItemTagBinder.bindNewsTags(helper, item);
    }
}
