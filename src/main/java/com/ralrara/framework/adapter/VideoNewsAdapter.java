/*
 * Renders a mixed video news feed: convert branches on each item's type to fill a header image, a
 * section title, video cards with preload and duration, small-image news rows, or a plain
 * image-and-title row for the rest. Video and big-image items share one layout and one branch.
 * Taps on the title, the more link and the player container are registered as child clicks, and
 * the reported count adds header views to the item list.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import java.util.List;

import com.ralrara.framework.activity.video.VideoProxy;
import com.ralrara.framework.widgit.PrepareView;

public class VideoNewsAdapter extends BaseMultiItemQuickAdapter<NewsDetail, BaseViewHolder> {
    private List<NewsDetail> items;
    private Context context;



    public VideoNewsAdapter(Context mContext, List<NewsDetail> datas) {

        super(datas);
        // NEWS_TYPE_VIDEO and NEWS_TYPE_BIT_IMG both map to item_video and are filled by the same
        // branch in convert.
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_HEAD, R.layout.item_video_head);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_TITLE, R.layout.item_video_title);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_TWO, R.layout.item_video_two);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO_ONE, R.layout.item_video_one);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO, R.layout.item_video);
        addItemType(NewsDetail.NEWS_TYPE_BIT_IMG, R.layout.item_video);
        addItemType(NewsDetail.NEWS_TYPE_SMAILL_IMAGE, R.layout.item_news_smaill_image);
        // Clicks on these views go to whatever item child click listener is set on the adapter,
        // not to handlers set here.
        addChildClickViewIds(R.id.tv_title,R.id.tv_more,R.id.player_container);
        context = mContext;
        items = datas;


    }

    @Override
    protected void convert(BaseViewHolder helper, NewsDetail item) {
        int type = item.getItemType();
        if (type == NewsDetail.NEWS_TYPE_VIDEO_HEAD) {
            ImageView imageView = helper.getView(R.id.iv_img);
            // Reads imgUrl.get(0) with no size check, so header items need at least one image url.
            ImageLoaderManager.getInstance().loadPlaceholderImage(item.imgUrl.get(0), imageView);
        } else if (type == NewsDetail.NEWS_TYPE_VIDEO_TITLE) {
            helper.setText(R.id.tv_title, item.title);
        } else if (type == NewsDetail.NEWS_TYPE_VIDEO_TWO) {
            ImageView imageView = helper.getView(R.id.iv_img);
            if (item.imgUrl.size() >= 1) {
                ImageLoaderManager.getInstance().loadTransformedImage(item.imgUrl.get(0), imageView, 3);
            }

            helper.setText(R.id.tv_title, item.title);
        } else if (type == NewsDetail.NEWS_TYPE_VIDEO||type== NewsDetail.NEWS_TYPE_BIT_IMG) {
            FrameLayout players = helper.getView(R.id.player_container);
            PrepareView prepareView = (PrepareView) helper.getView(R.id.prepare_view);
            ImageView thumb = prepareView.findViewById(R.id.thumb);
            TextView videoLength=prepareView.getVideoLength();
            // item.ext must be non-null for these types; an .mp4 resource is queued for preload at
            // the item's position in the adapter.
            if (!TextUtils.isEmpty(item.ext.resourceId) && (item.ext.resourceId.toLowerCase().endsWith(".mp4"))) {
                VideoProxy.getInstance(context).addPreloadTask(item.ext.resourceId, getItemPosition(item));
            }
            // Thumbnail order: video_snapshot if present, else the first image url, else the
            // default picture.
            if (!StringUtils.isEmpty(item.ext.video_snapshot)) {
                ImageLoaderManager.getInstance().loadTransformedImage(item.ext.video_snapshot, thumb, 3);
            } else {
                if (item.imgUrl.size() >= 1) {
                    ImageLoaderManager.getInstance().loadTransformedImage(item.imgUrl.get(0), thumb, 3);
                }else {
                    thumb.setImageResource(R.mipmap.defined_image);
                }
            }

            helper.setText(R.id.tv_title, item.title);
            String length=item.ext.time;
            // The duration label shows only when ext.time is non-empty; otherwise its text is
            // cleared and PrepareView is told to hide it.
            if (!TextUtils.isEmpty(length)){
                videoLength.setText(length);
                prepareView.setNeedShowVideoLength(true);
            }else {
                videoLength.setText("");
                prepareView.setNeedShowVideoLength(false);
            }

            // Visibility is set in both branches so a reused row does not keep another item's
            // source.
            if (!StringUtils.isEmpty(item.source)) {
                helper.setText(R.id.tv_source, item.source);
                helper.setVisible(R.id.tv_source, true);
            } else {
                helper.setVisible(R.id.tv_source, false);
            }
            helper.setText(R.id.tv_publish_time, CommonUtils.formatRelativeDate(item.publishTime));
         } else if (type==NewsDetail.NEWS_TYPE_SMAILL_IMAGE){
            helper.setText(R.id.tv_item_title, item.title);

            if (!StringUtils.isEmpty(item.source)) {
                helper.setText(R.id.tv_source, item.source);
                helper.setVisible(R.id.tv_source, true);
            } else {
                helper.setVisible(R.id.tv_source, false);
            }
            helper.setText(R.id.tv_time,CommonUtils.formatRelativeDate(item.publishTime));
             ImageView iv_news = helper.getView(R.id.iv_news);

            // Three images share the screen width minus a 30-unit margin scaled by CommonUtils;
            // for example a 1080 screen where the margin scales to 90 gives (1080 - 90) / 3 = 330.
            // The height is CommonUtils.scaleToTenSixteenths of that width.
            int width = (CommonUtils.getScreenWidth(NyApplication.getInstance()) -
                    (int) CommonUtils.scaleByDensityDpi(30f,context))/3;
            RelativeLayout.LayoutParams para1 = new RelativeLayout.LayoutParams(width, CommonUtils.scaleToTenSixteenths(NyApplication.getInstance(),width));
            iv_news.setLayoutParams(para1);
            // With no image, iv_news shows the default picture.
            if (item.imgUrl != null && item.imgUrl.size() > 0) {
                ImageLoaderManager.getInstance().loadPlaceholderImage(item.imgUrl.get(0), iv_news);
            } else {
                iv_news.setImageResource(R.mipmap.defined_image);
            }

        }else{
            // Any other registered type, such as NEWS_TYPE_VIDEO_ONE, shows the first image with
            // transform 3 and the title.
            ImageView imageView = helper.getView(R.id.iv_img);
            if (item.imgUrl.size() >= 1) {
                ImageLoaderManager.getInstance().loadTransformedImage(item.imgUrl.get(0), imageView, 3);
            }
            helper.setText(R.id.tv_title, item.title);
                }
    }

    @Override
    public int getItemCount() {
        int len = items.size();
        // Adds the header view count to the data size so positions taken by headers are counted
        // too.
        return len + getHeaderLayoutCount();
    }
}
