/*
 * Binds one news row of the image-only layout. It loads cover 0 into image_iv, grays it when the
 * item's ext has a blackSkin of 1, and picks a label for type_tag_tv from newsFlag. Unlike the
 * other providers here, it writes no title and does not call NewsItemTagBinder, so all of its
 * label logic sits in convert.
 */
package com.ralrara.framework.new2023.adapter.provider.news;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.util.GrayscaleHelper;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

public class ImageOnlyNewsProvider extends BaseItemProvider<NewsDetailBean> {

    /**
     * Items whose type is 0 are bound by this provider. No other provider here uses 0.
     */
    public static final int viewType = 0;

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        // The layout must contain image_iv and type_tag_tv, since convert looks up both ids.
        return R.layout.news_list_only_image_text;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsDetailBean item) {
        // Uses the placeholder loader, unlike the other image layouts, which pass a SizeUtils.dp2px(2.0F)
        // value.
        ImageLoaderManager.getInstance().loadPlaceholderImage(item.getCoverImageByIndex(0), (ImageView) helper.getView(R.id.image_iv));
        boolean gray = item.getExt() != null && item.getExt().getBlackSkin() == 1;
        GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.image_iv), gray);
        // Each flag branch sets both the text and the visibility, and the final else hides the
        // tag, so a recycled holder never keeps the previous row's label. For example, newsFlag 12
        // shows "推广", while an unlisted value such as 3 hides type_tag_tv.
        if (item.getNewsFlag() == 8) {
            helper.setText(R.id.type_tag_tv, "广告");
            helper.setVisible(R.id.type_tag_tv, true);
        } else if (item.getNewsFlag() == 12) {
            helper.setText(R.id.type_tag_tv, "推广");
            helper.setVisible(R.id.type_tag_tv, true);
        } else if (item.getNewsFlag() == 13) {
            helper.setText(R.id.type_tag_tv, "公益");
            helper.setVisible(R.id.type_tag_tv, true);
        } else if (item.getNewsFlag() == 64) {
            helper.setText(R.id.type_tag_tv, "直播");
            helper.setVisible(R.id.type_tag_tv, true);
        } else if (item.getNewsFlag() == 1) {
            helper.setText(R.id.type_tag_tv, "专题");
            helper.setVisible(R.id.type_tag_tv, true);
        } else if (item.getNewsFlag() == 2) {
            helper.setText(R.id.type_tag_tv, "图集");
            helper.setVisible(R.id.type_tag_tv, true);
        } else {
            helper.setVisible(R.id.type_tag_tv, false);
        }
    }
}
