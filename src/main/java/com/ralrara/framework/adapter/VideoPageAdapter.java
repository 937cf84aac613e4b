/*
 * Binds the video page, which mixes a head banner, section titles, two-column tiles, full video
 * rows and small-image rows, each type with its own layout. Title rows are given the full span
 * through FullSpanUtil. Image choice depends on type: video and big-image rows prefer the snapshot
 * in item.ext, while the others use the first URL in imgUrl. Taps on a title or its more link go
 * through the base child-click mechanism with a header-adjusted index.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.StringUtils;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import java.util.List;

/*
视频列表
 */
public class VideoPageAdapter extends BaseMultiItemQuickAdapter<NewsDetail, BaseViewHolder> {

    private List<NewsDetail> data;
    private Context context;

    public VideoPageAdapter(Context context, List<NewsDetail> datas) {
        super(datas);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_HEAD, R.layout.item_video_head);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_TITLE, R.layout.item_video_title);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_TWO, R.layout.item_video_two);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_ONE, R.layout.item_video_one);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO, R.layout.item_video);
        addItemType(NewsDetail.NEWS_TYPE_BIT_IMG, R.layout.item_video);
        addItemType(NewsDetail.NEWS_TYPE_SMAILL_IMAGE, R.layout.item_news_smaill_image);
        this.context = context;
        this.data = datas;
    }


    @Override
    protected void convert(BaseViewHolder helper, NewsDetail item) {
        int itemViewType = item.getItemType();
        if (itemViewType == NewsDetail.NEWS_TYPE_VIDEO_HEAD) {
            ImageView iv_img = helper.getView(R.id.iv_img);
            // The head type reads imgUrl.get(0) with no size check, so a head item needs at least
            // one URL.
            ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(0), iv_img);
        } else if (itemViewType == NewsDetail.NEWS_TYPE_VIDEO_TITLE) {
            helper.setText(R.id.tv_title, item.title);
            // The title and the more link report the same index, the adapter position minus the
            // header count; for example, position 5 with one header gives 4. The clicked view
            // tells the two apart.
            helper.getView(R.id.tv_title).setOnClickListener(clicked -> setOnItemChildClick(clicked, helper.getAdapterPosition() - getHeaderLayoutCount()));
            helper.getView(R.id.tv_more).setOnClickListener(clicked -> setOnItemChildClick(clicked, helper.getAdapterPosition() - getHeaderLayoutCount()));

        } else if (itemViewType == NewsDetail.NEWS_TYPE_VIDEO_TWO) {
            ImageView ivImg = helper.getView(R.id.iv_img);
            // When the list is empty, no image call is made for this view.
            if (item.imgUrl.size() >= 1) {
                ImageLoaderManager.getInstance().loadTransformedImage(item.imgUrl.get(0), ivImg, 3);
            }
            helper.setText(R.id.tv_title, item.title);
        } else if (itemViewType == NewsDetail.NEWS_TYPE_VIDEO || itemViewType == NewsDetail.NEWS_TYPE_BIT_IMG) {
            ImageView ivImg = helper.getView(R.id.iv_img);
            // item.ext must not be null here. The snapshot is tried first, then the first image
            // URL, then the bundled default.
            if (!StringUtils.isEmpty(item.ext.video_snapshot)) {
                ImageLoaderManager.getInstance().loadTransformedImage(item.ext.video_snapshot, ivImg, 3);
            } else if (item.imgUrl.size() >= 1) {
                ImageLoaderManager.getInstance().loadTransformedImage(item.imgUrl.get(0), ivImg, 3);
            } else {
                ivImg.setImageResource(R.mipmap.defined_image);
            }
            helper.setText(R.id.tv_title, item.title);
            String timeStr = item.ext.time;
            // In this library setVisible(false) hides a view but keeps its space, unlike setGone.
            // So the length badge and the source keep their slots when they are empty.
            if (!TextUtils.isEmpty(timeStr)) {
                helper.setText(R.id.tv_length, timeStr);
                helper.setVisible(R.id.tv_length, true);
            } else {
                helper.setText(R.id.tv_length, "");
                helper.setVisible(R.id.tv_length, false);
            }
            if (!StringUtils.isEmpty(item.source)) {
                helper.setText(R.id.tv_source, item.source);
                helper.setVisible(R.id.tv_source, true);
            } else {
                helper.setVisible(R.id.tv_source, false);
            }
            helper.setText(R.id.tv_publish_time, CommonUtils.formatTime(item.publishTime));
        } else if (itemViewType == NewsDetail.NEWS_TYPE_SMAILL_IMAGE) {
            helper.setText(R.id.tv_item_title, item.title);
            if (!StringUtils.isEmpty(item.source)) {
                helper.setText(R.id.tv_source, item.source);
                helper.setVisible(R.id.tv_source, true);
            } else {
                helper.setVisible(R.id.tv_source, false);
            }
            helper.setText(R.id.tv_time, CommonUtils.formatTime(item.publishTime));
            ImageView ivImg = helper.getView(R.id.iv_news);
            // Image width is one third of the screen after a 30dp margin. For example, at 1080px
            // and density 3, (1080 - 90) / 3 = 330px; the height comes from
            // CommonUtils.scaleToTenSixteenths.
            int newsImgWidth = (CommonUtils.getScreenWidth(NyApplication.getInstance()) - (int) CommonUtils.dpToPx(30, context)) / 3;
            // The height comes from CommonUtils.scaleToTenSixteenths and is applied together with
            // the width before the image loads.
            RelativeLayout.LayoutParams newsImgParams = new RelativeLayout.LayoutParams(newsImgWidth, CommonUtils.scaleToTenSixteenths(NyApplication.getInstance(), newsImgWidth));
            ivImg.setLayoutParams(newsImgParams);
            List<String> imgUrls = item.imgUrl;
            if (imgUrls != null && imgUrls.size() > 0) {
                ImageLoaderManager.getInstance().loadImage(item.imgUrl.get(0), ivImg);
            } else {
                ivImg.setImageResource(R.mipmap.defined_image);
            }
        } else {
            // Any other registered type, such as NEWS_TYPE_VIDEO_ONE, binds like the two-column
            // tile: the first URL if there is one, then the title.
            ImageView ivImg = helper.getView(R.id.iv_img);
            if (item.imgUrl.size() >= 1) {
                ImageLoaderManager.getInstance().loadTransformedImage(item.imgUrl.get(0), ivImg, 3);
            }
            helper.setText(R.id.tv_title, item.title);
        }

    }

    @Override
    public int getItemCount() {
        // Adds the header count to the data size, which matches the header offset subtracted in
        // the title click listeners.
        return data.size() + getHeaderLayoutCount();
    }

    /**
     * The title type is passed to FullSpanUtil both here and in onViewAttachedToWindow. Both
     * hooks use the same type.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Passing the title type here lets title rows take the full span when the adapter is
        // attached to a grid-style layout.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, NewsDetail.NEWS_TYPE_VIDEO_TITLE);

    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, NewsDetail.NEWS_TYPE_VIDEO_TITLE);
    }
}
