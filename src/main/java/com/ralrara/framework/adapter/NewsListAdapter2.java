/*
 * Shows news entries in a RecyclerView, but setNewsList keeps only entries whose newsType is 4 or
 * 7, so rows of other types appear only when addNewsList is called with them directly. Each
 * entry's newsType is used as its view type: onCreateViewHolder picks a layout from it, and
 * onBindViewHolder checks the holder's class to fill title, source, channel label, thumbnail,
 * duration and publish time. Taps are passed to the registered OnNewsItemClickListener together
 * with a screen name string. newsList backs every count and bind, while videoNewsList is a buffer
 * that setNewsList refills on each call.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbefen.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import app.config.ApiEndpoints;

import java.util.ArrayList;
import java.util.List;

/**
 * 视讯列表适配器
 */
public class NewsListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<NewsDetail> newsList;
    /**
     * Scratch list that setNewsList fills with the filtered entries before copying them into
     * newsList; it is never bound to rows itself.
     */
    private List<NewsDetail> videoNewsList;
    private OnNewsItemClickListener itemClickListener;

    public NewsListAdapter2(Context context) {
        super();
        this.context = context;
        // The inflater comes from the constructor's context and inflates every row layout in
        // onCreateViewHolder.
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.newsList = new ArrayList<NewsDetail>();
        this.videoNewsList = new ArrayList<NewsDetail>();
    }

    public void setNewsList(List<NewsDetail> newsList) {
        if (newsList == null) {
            return;
        }
        // Clearing both lists first makes this call a replace rather than an append; if
        // videoNewsList were not emptied, the previous call's entries would be copied in again.
        if (this.newsList != null) {
            this.newsList.clear();
        }
        if (videoNewsList != null && videoNewsList.size() > 0) {
            videoNewsList.clear();
        }
        // For input types [1, 4, 2, 7], only the entries of type 4 and 7 are kept, in their
        // original order.
        if (newsList.size() > 0) {
            for (int i = 0; i < newsList.size(); i++) {
                NewsDetail model = newsList.get(i);
                if (model.newsType == 4 || model.newsType == 7) {
                    videoNewsList.add(model);
                }
            }
        }
        // The filtered buffer is appended to the now empty newsList, and that append also triggers
        // the full refresh.
        addNewsList(videoNewsList);
    }

    /**
     * Appends without any type filtering and redraws every row; a null list is ignored, while an
     * empty list still triggers a refresh.
     */
    public void addNewsList(List<NewsDetail> newsList) {
        if (newsList == null) {
            return;
        }
        this.newsList.addAll(newsList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnNewsItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * objName carries a screen name: "NewsDetailActivity" from text and single-image rows,
     * "playerActivity" from video rows.
     */
    public interface OnNewsItemClickListener {
        public void onItemClick(View v, int position, NewsDetail model, String objName);
    }

    /**
     * newsList is created in the constructor and never set to null, so the count needs no null
     * check.
     */
    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * The raw newsType is also the view type, so holders are recycled only between rows of the
     * same newsType; types 4 and 7 get separate pools even though both use the video layout.
     */
    @Override
    public int getItemViewType(int position) {
        return newsList.get(position).newsType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NewsDetail newsDetail = newsList.get(position);
        // The holder's class, fixed in onCreateViewHolder from newsType, decides which fields are
        // filled.
        if (holder instanceof TextNewsViewHolder) {
            TextNewsViewHolder textHolder = (TextNewsViewHolder) holder;
            textHolder.titleView.setText(newsDetail.title);
            // An empty source is set to "" so a recycled row does not keep the previous item's
            // source text.
            if (!StringUtils.isEmpty(newsDetail.source)) {
                textHolder.sourceView.setText(newsDetail.source);
            } else {
                textHolder.sourceView.setText("");
            }
            final int newsFlag = newsDetail.newsFlag;
            // Bit 0 of newsFlag wins over bit 1: a flag of 3 shows channel_type_text, a flag of 2
            // shows channel_type_text_table, and 0 or 4 hides the label.
            int newsFlagBinary = newsFlag & 1;
            if (newsFlagBinary > 0) {
                textHolder.channelTypeView.setVisibility(View.VISIBLE);
                textHolder.channelTypeView.setText(R.string.channel_type_text);
            } else {
                int newsFlagBinary2 = newsFlag & 2;
                if (newsFlagBinary2 > 0) {
                    textHolder.channelTypeView.setVisibility(View.VISIBLE);
                    textHolder.channelTypeView.setText(R.string.channel_type_text_table);
                } else {
                    textHolder.channelTypeView.setVisibility(View.GONE);
                }
            }
            // 点击新闻
            textHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, newsDetail, "NewsDetailActivity");
                    }
                }
            });
        } else if (holder instanceof SingleImageNewsViewHolder) { // 单个图片
            SingleImageNewsViewHolder imagesHolder = (SingleImageNewsViewHolder) holder;
            imagesHolder.titleView.setText(newsDetail.title);
            if (!StringUtils.isEmpty(newsDetail.source)) {
                imagesHolder.sourceView.setText(newsDetail.source);
            } else {
                imagesHolder.sourceView.setText("");
            }
            final int newsFlag = newsDetail.newsFlag;
            int newsFlagBinary = newsFlag & 1;
            if (newsFlagBinary > 0) {
                imagesHolder.channelTypeView.setVisibility(View.VISIBLE);
                imagesHolder.channelTypeView.setText(R.string.channel_type_text);
            } else {
                int newsFlagBinary2 = newsFlag & 2;
                if (newsFlagBinary2 > 0) {
                    imagesHolder.channelTypeView.setVisibility(View.VISIBLE);
                    imagesHolder.channelTypeView.setText(R.string.channel_type_text_table);
                } else {
                    imagesHolder.channelTypeView.setVisibility(View.GONE);
                }
            }
            // The thumbnail is one third of the screen width, and its height is the 16:9 height
            // plus 20; on a 1080-pixel-wide screen that is 360 wide and 360*9/16+20 = 202+20 = 222
            // high.
            int screenWidth = CommonUtils.getScreenWidth(NyApplication.getInstance()) / 3;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 9 / 16 + 20);
            imagesHolder.imageView.setLayoutParams(lp);
            // Uses the first entry of imgUrl, with the 300 resize suffix appended, as the
            // thumbnail address.
            ImageLoaderManager.getInstance().loadPlaceholderImage(newsList.get(position).imgUrl.get(0) + ApiEndpoints.IMAGE_RESIZE_300_SUFFIX, imagesHolder.imageView);
            // 点击新闻
            imagesHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, newsDetail, "NewsDetailActivity");
                    }
                }
            });
        } else if (holder instanceof EmptyNewsViewHolder) {

        } else if (holder instanceof VideoNewsViewHolder) {
            VideoNewsViewHolder imagesHolder = (VideoNewsViewHolder) holder;
            // Video rows always hide the play icon, and the cover image keeps a reference to its
            // holder in its tag.
            imagesHolder.playIcon.setVisibility(View.GONE);
            imagesHolder.coverImage.setTag(holder);
            imagesHolder.titleView.setText(newsDetail.title);
            final int newsFlag = newsDetail.newsFlag;
            int newsFlagBinary = newsFlag & 1;

            if (newsFlagBinary > 0) {
                imagesHolder.channelTypeView.setVisibility(View.VISIBLE);
                imagesHolder.channelTypeView.setText(R.string.channel_type_text);
            } else {
                int newsFlagBinary2 = newsFlag & 2;
                if (newsFlagBinary2 > 0) {
                    imagesHolder.channelTypeView.setVisibility(View.VISIBLE);
                    imagesHolder.channelTypeView.setText(R.string.channel_type_text_table);
                } else {
                    imagesHolder.channelTypeView.setVisibility(View.GONE);
                }
            }
            int screenWidth = CommonUtils.getScreenWidth(NyApplication.getInstance()) / 3;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, screenWidth * 9 / 16 + 20);
            imagesHolder.coverImage.setLayoutParams(lp);

            // The cover is loaded only when at least one image URL exists; otherwise the cover
            // view is left as it was.
            if (newsList.get(position).imgUrl != null && newsList.get(position).imgUrl.size() > 0) {
                ImageLoaderManager.getInstance().loadPlaceholderImage(newsList.get(position).imgUrl.get(0) + ApiEndpoints.IMAGE_RESIZE_300_SUFFIX, imagesHolder.coverImage);
            }
            // Duration comes from ext.time, and the field is hidden when ext is null or the time
            // is empty, so a recycled row cannot keep a stale duration.
            if (newsDetail.ext != null && !StringUtils.isEmpty(newsDetail.ext.time)) {
                imagesHolder.durationView.setVisibility(View.VISIBLE);
                imagesHolder.durationView.setText(newsDetail.ext.time);
            } else {
                imagesHolder.durationView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(newsDetail.source)) {
                // The source text goes through truncateTitle with a limit of 5 before it is shown.
                imagesHolder.sourceView.setText(CommonUtils.truncateTitle(newsDetail.source, 5));
            } else {
                imagesHolder.sourceView.setText("");
            }
            // publishTime is shown as a relative date produced by CommonUtils.formatRelativeDate.
            imagesHolder.publishTimeView.setText(CommonUtils.formatRelativeDate(newsDetail.publishTime));
            // 点击视频新闻
            imagesHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position, newsDetail, "playerActivity");
                    }
                }
            });
            // Only the last row hides its divider; with 5 items, position 4 hides it and positions
            // 0 to 3 show it.
            if (newsList.size() - 1 == position) {
                imagesHolder.divider.setVisibility(View.GONE);
            } else {
                imagesHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 uses the text layout, type 2 the single-image layout, and types 4 and 7 share the
        // video layout.
        if (viewType == 1) {
            View itemView = inflater.inflate(R.layout.item_news_text, parent, false);
            TextNewsViewHolder viewHolder = new TextNewsViewHolder(itemView);
            return viewHolder;
        } else if (viewType == 2) { //单个图片
            View itemView = inflater.inflate(R.layout.item_news_single_img, parent, false);
            SingleImageNewsViewHolder viewHolder = new SingleImageNewsViewHolder(itemView);
            return viewHolder;
        } else if (viewType == 3) { //空的
            return null;
        } else if (viewType == 4 || viewType == 7) { //视频新闻
            View itemView = inflater.inflate(R.layout.item_news_video, parent, false);
            VideoNewsViewHolder viewHolder = new VideoNewsViewHolder(itemView);
            return viewHolder;
        }
        return null;
    }

    class EmptyNewsViewHolder extends RecyclerView.ViewHolder {

        public EmptyNewsViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Each holder looks up its views once when it is created; here sourceView is the view with id
     * news_publish_time and receives the source string.
     */
    class SingleImageNewsViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        TextView titleView;
        ImageView imageView;
        TextView sourceView;
        TextView channelTypeView;

        public SingleImageNewsViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.item_singleimg_layout);
            imageView = (ImageView) itemView.findViewById(R.id.news_related_single_imgs);
            titleView = (TextView) itemView.findViewById(R.id.news_title);
            sourceView = (TextView) itemView.findViewById(R.id.news_publish_time);
            channelTypeView = (TextView) itemView.findViewById(R.id.channel_type_tv);
        }
    }

    /**
     * Same lookups as the single-image holder minus the image, and sourceView is again the
     * news_publish_time view.
     */
    class TextNewsViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        TextView titleView;
        TextView sourceView;
        TextView channelTypeView;

        public TextNewsViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.item_text_layout);
            titleView = (TextView) itemView.findViewById(R.id.news_title);
            sourceView = (TextView) itemView.findViewById(R.id.news_publish_time);
            channelTypeView = (TextView) itemView.findViewById(R.id.channel_type_tv);
        }

    }

    /**
     * In the video holder, publishTimeView and sourceView are separate views, and divider is the
     * separator that the last row hides.
     */
    class VideoNewsViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        ImageView coverImage;
        TextView durationView;
        TextView titleView;
        ImageView playIcon;
        TextView channelTypeView;
        TextView publishTimeView;
        TextView sourceView;
        View divider;

        public VideoNewsViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.item_video_layout);
            coverImage = (ImageView) itemView.findViewById(R.id.news_related_vedio_iv);
            durationView = (TextView) itemView.findViewById(R.id.video_width_tv);
            titleView = (TextView) itemView.findViewById(R.id.news_title_tv);
            playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
            channelTypeView = (TextView) itemView.findViewById(R.id.channel_type_tv);
            publishTimeView = (TextView) itemView.findViewById(R.id.news_publish_time);
            sourceView = (TextView) itemView.findViewById(R.id.tv_news_source);
            divider = itemView.findViewById(R.id.line);
        }

    }
}
