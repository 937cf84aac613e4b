/*
 * Binds a news card with one cover image inside a multi-type list adapter. The adapter uses
 * getItemViewType and getLayoutId to pick and inflate this row, then calls convert for each item.
 * convert writes the title, loads cover 0 into image_iv with a pixel value derived from 2 dp,
 * binds the tags, and finally sets or clears grayscale on that same image view.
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

public class BigImageNewsProvider extends BaseItemProvider<NewsDetailBean> {
    /**
     * The multi-provider adapter sends items of this view type to this provider, so the value must
     * not match any other provider registered in the same adapter.
     */
    public static final int itemType = 10;

    @Override
    public int getItemViewType() {
        return itemType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_list_big_image_item;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsDetailBean item) {
        // A null or empty title clears title_tv.
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.title_tv,item.getTitle());
        } else {
            helper.setText(R.id.title_tv,"");
        }
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(0),(ImageView) helper.getView(R.id.image_iv),SizeUtils.dp2px(2.0F));
        NewsItemTagBinder.bindNewsTags(helper,item);
        // Grayscale applies only when blackSkin is exactly 1. Grayscale is cleared when ext is
        // null.
        boolean gray = item.getExt() != null && item.getExt().getBlackSkin() == 1;
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image_iv),gray);
    }
}
