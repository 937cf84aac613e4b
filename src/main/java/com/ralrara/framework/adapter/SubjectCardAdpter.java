/*
 * Binds horizontally scrolled subject cards from NewsDetail items. Single-image items use one card
 * layout that shows their image in iv_back. Video, big-image and small-image items share a second
 * layout that uses a rounded image view. Both paths load only the first image URL, with a suffix
 * appended, and set the title.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.config.ApiEndpoints;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.CustomRoundAngleImageView;

import java.util.List;

public class SubjectCardAdpter extends BaseMultiItemQuickAdapter<NewsDetail, BaseViewHolder> {

    public SubjectCardAdpter(Context mContext, List<NewsDetail> sectionList) {
        super(sectionList);
        addItemType(NewsDetail.NEWS_TYPE_SIGN_IMG, R.layout.new_item_scroll_item);//单张图片
        addItemType(NewsDetail.NEWS_TYPE_VIDEO, R.layout.new_item_scroll_video_item);
        addItemType(NewsDetail.NEWS_TYPE_BIT_IMG, R.layout.new_item_scroll_video_item);
        addItemType(NewsDetail.NEWS_TYPE_SMAILL_IMAGE, R.layout.new_item_scroll_video_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsDetail item) {
        int itemViewType = item.getItemType();
        if (itemViewType == NewsDetail.NEWS_TYPE_SIGN_IMG) {
            ImageView imageView = helper.getView(R.id.iv_back);
            List<String> imgUrls = item.imgUrl;
            // ApiEndpoints.IMAGE_SUFFIX is appended to the first URL. With no URL the default image
            // goes in as background, not as the image source.
            if (imgUrls != null && imgUrls.size() > 0) {
                ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(0) + ApiEndpoints.IMAGE_SUFFIX, imageView);
            } else {
                imageView.setImageDrawable(null);
                imageView.setBackgroundResource(R.mipmap.defined_image);
            }
            helper.setText(R.id.tv_item_title, item.title);
        } else if (itemViewType == NewsDetail.NEWS_TYPE_VIDEO || itemViewType == NewsDetail.NEWS_TYPE_BIT_IMG || itemViewType == NewsDetail.NEWS_TYPE_SMAILL_IMAGE) {
            CustomRoundAngleImageView imageView = helper.getView(R.id.image_subject);
            List<String> imgUrls = item.imgUrl;
            if (imgUrls != null && imgUrls.size() > 0) {
                ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(0) + ApiEndpoints.IMAGE_SUFFIX, imageView);
            } else {
                // Clearing the drawable before setting the background means a recycled card shows
                // only the default picture, not the previous item's image.
                imageView.setImageDrawable(null);
                imageView.setBackgroundResource(R.mipmap.defined_image);
            }
            helper.setText(R.id.tv_item_title, item.title);
        }

    }
}
