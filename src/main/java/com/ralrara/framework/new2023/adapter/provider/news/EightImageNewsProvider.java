/*
 * Binds a news card with eight cover images, in the same steps as the other image providers: it
 * sets the title, loads one image per slot, sets grayscale on every slot, then binds the tags.
 * Slot imageN always shows cover index N-1, from image1 = index 0 to image8 = index 7. Layout ids
 * and indexes must stay paired in this way if slots are added or removed.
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

public class EightImageNewsProvider extends BaseItemProvider<NewsDetailBean> {
    /**
     * View type that routes items to this provider; it must be distinct among the providers
     * registered in the same adapter.
     */
    public static final int itemType = 8;

    @Override
    public int getItemViewType() {
        return itemType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_list_item_eight_image;
    }

    /**
     * Each bind rewrites the title, all eight image slots and their grayscale state, because
     * RecyclerView reuses row views across different items.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsDetailBean item) {
        // A null or empty title clears title_tv.
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.title_tv,item.getTitle());
        } else {
            helper.setText(R.id.title_tv,"");
        }
        // The transform argument comes from 2 dp converted at bind time, so it scales with screen
        // density. For example, at density 3.0 it is 6 px (2 × 3.0 + 0.5, truncated).
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(0),(ImageView) helper.getView(R.id.image1),SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(1),(ImageView) helper.getView(R.id.image2),SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(2),(ImageView) helper.getView(R.id.image3),SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(3),(ImageView) helper.getView(R.id.image4),SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(4),(ImageView) helper.getView(R.id.image5),SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(5),(ImageView) helper.getView(R.id.image6),SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(6),(ImageView) helper.getView(R.id.image7),SizeUtils.dp2px(2.0F));
        ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(7),(ImageView) helper.getView(R.id.image8),SizeUtils.dp2px(2.0F));
        // All eight images share one flag: grayscale only when blackSkin is exactly 1. It is
        // turned off when ext is null.
        boolean gray = item.getExt() != null && item.getExt().getBlackSkin() == 1;
        // All eight views get the same computed flag, so a card is never partly grayscale.
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image1),gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image2),gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image3),gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image4),gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image5),gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image6),gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image7),gray);
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image8),gray);

        NewsItemTagBinder.bindNewsTags(helper,item);
    }
}
