/*
 * Binds news entries to two scroll-row layouts through the BaseMultiItemQuickAdapter type
 * registry: text and single-image items use the plain scroll item, while video, big-image and
 * small-image items use the video-style item with a rounded image. For either layout, convert
 * loads the first image URL with the 300 resize suffix and sets the title, or shows a default
 * picture when the entry has no image.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.CustomRoundAngleImageView;

import app.config.ApiEndpoints;

import java.util.List;

public class NewsScrollAdapter extends BaseMultiItemQuickAdapter<NewsDetail, BaseViewHolder> {

    /**
     * Several item types share a layout, and the switch in convert groups them the same way,
     * because each branch looks up an image view id that exists only in its own layout.
     */
    public NewsScrollAdapter(Context context, List<NewsDetail> datas) {
        super(datas);
        addItemType(NewsDetail.NEWS_TYPE_TEXT, R.layout.new_item_scroll_item);
        addItemType(NewsDetail.NEWS_TYPE_SIGN_IMG, R.layout.new_item_scroll_item);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO, R.layout.new_item_scroll_video_item);
        addItemType(NewsDetail.NEWS_TYPE_BIT_IMG, R.layout.new_item_scroll_video_item);
        addItemType(NewsDetail.NEWS_TYPE_SMAILL_IMAGE, R.layout.new_item_scroll_video_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsDetail media) {
        // An entry whose item type is not listed in the switch gets no binding at all.
        switch (media.getItemType()) {
            case NewsDetail.NEWS_TYPE_SIGN_IMG:
            case NewsDetail.NEWS_TYPE_TEXT:
                ImageView imageView = helper.getView(R.id.iv_back);
                if (media.imgUrl != null && media.imgUrl.size() > 0) {
                    ImageLoaderManager.getInstance().loadPlaceholderImage(media.imgUrl.get(0)+ApiEndpoints.IMAGE_RESIZE_300_SUFFIX,imageView);
                } else {
                    imageView.setImageDrawable(null);
                    imageView.setBackgroundResource(R.mipmap.defined_image);
                }
                helper.setText(R.id.tv_item_title,media.title);
                break;
            case NewsDetail.NEWS_TYPE_VIDEO:
            case NewsDetail.NEWS_TYPE_BIT_IMG:
            case NewsDetail.NEWS_TYPE_SMAILL_IMAGE:
                CustomRoundAngleImageView imgSubject = helper.getView(R.id.image_subject);
                if (media.imgUrl != null && media.imgUrl.size() > 0) {
                    ImageLoaderManager.getInstance().loadPlaceholderImage(media.imgUrl.get(0)+ApiEndpoints.IMAGE_RESIZE_300_SUFFIX,imgSubject);
                } else {
                    // The same fallback as the text branch, applied to the rounded image in the
                    // video-style layout.
                    imgSubject.setImageDrawable(null);
                    imgSubject.setBackgroundResource(R.mipmap.defined_image);
                }
                helper.setText(R.id.tv_item_title,media.title);
                break;
        }
    }
}
