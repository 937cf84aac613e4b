/*
 * Feeds a full-screen video pager: each page shows a NewsDetail's title, like count, comment count
 * and collect icon, and passes close, share, comment, like and collect taps to one
 * TikTokActionListener with the page position. Pages leaving the pager go into recycledViews and
 * are reused by instantiateItem, which recovers their TikTokViewHolder from the view tag. Video
 * preloading follows the same lifecycle: an .mp4 resourceId is queued with VideoProxy when its
 * page is built and removed when the page is destroyed.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import androidx.annotation.NonNull;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.solbefen.R;
import com.ralrara.database.Collection;
import com.ralrara.framework.cache.NewsCacheManager;
import com.ralrara.framework.model.GetLikeBean;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.CommentHelper;
import com.ralrara.framework.widgit.TikTokView;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiEndpoints;
import com.ralrara.framework.activity.video.VideoProxy;

public class TikTokPagerAdapter extends PagerAdapter {

    private List<NewsDetail> details;
    private TikTokActionListener listener;
    /**
     * Detached page views waiting for reuse; destroyItem appends and instantiateItem takes from
     * the front.
     */
    private List<View> recycledViews = new ArrayList<>();

    public TikTokPagerAdapter(List<NewsDetail> details) {
        this.details = details;
    }

    public interface TikTokActionListener {
        void onCloseClick(int position);

        void onShareClick(int position);

        void onCommentClick(int position);

        void onLikeClick(int position);


        void onCollectClick(int position,View view);
    }

    public void setListener(TikTokActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup object, int position,
                            @NonNull Object object2) {
        View view = (View) object2;
        object.removeView(view);
        // Reads details at the same position, so that entry must still exist when the page is
        // destroyed.
        NewsDetail newsDetail = details.get(position);
        if (newsDetail.ext != null && newsDetail.ext.resourceId != null
                && (newsDetail.ext.resourceId.toLowerCase().endsWith(".mp4"))) {
            VideoProxy.getInstance(object.getContext()).removePreloadTask(newsDetail.ext.resourceId);
        }
        // Kept for reuse; its tag still holds the holder built when it was inflated.
        recycledViews.add(view);
    }

    @Override
    public int getCount() {
        return details == null ? 0 : details.size();
    }

    @Override
    public @NonNull Object instantiateItem(@NonNull ViewGroup object, int position) {
        Context context = object.getContext();
        TikTokViewHolder viewHolder;
        View view = null;
        // Takes the oldest recycled view if there is one; a fresh view is inflated without
        // attaching because addView below attaches it.
        if (recycledViews.size() > 0) {
            view = recycledViews.get(0);
            recycledViews.remove(0);
        }
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, object, false);
            viewHolder = new TikTokViewHolder(view);
        } else {
            // The tag set in the TikTokViewHolder constructor returns the holder for a reused
            // view.
            viewHolder = (TikTokViewHolder) view.getTag();
        }
        NewsDetail newsDetail = details.get(position);

        // Both counts are reloaded on every bind so a reused page never shows the previous item's
        // numbers.
        loadLikeCount(String.valueOf(newsDetail.id),viewHolder.likeCountView);
        CommentHelper.showCommentCountOrLabel(newsDetail.id,viewHolder.commentCountView);
        // The Collection holds the id and the item serialised with the client's Gson;
        // NewsCacheManager checks this object, and the collect handler below reuses it.
        final Collection collection = new Collection();
        try {
            collection.setId(newsDetail.id);
            collection.setData(HttpClient.getInstance(context).getGson().toJson(newsDetail));
            if (NewsCacheManager.getInstance().hasCollection(collection)) {
                // 已收藏
                viewHolder.collectIcon.setImageResource(R.mipmap.video_collect_checked_icon);
            } else {
                // 未收藏
                viewHolder.collectIcon.setImageResource(R.mipmap.video_collect_icon);
            }
        } catch (Exception e) {
            // A failed check is only logged and leaves the icon as it was.
            e.printStackTrace();
        }


        // Queued with the page position; destroyItem removes the same resource when the page goes
        // away.
        if (newsDetail.ext != null && !TextUtils.isEmpty(newsDetail.ext.resourceId) && (newsDetail.ext.resourceId.toLowerCase().endsWith(".mp4"))) {
            VideoProxy.getInstance(context).addPreloadTask(newsDetail.ext.resourceId, position);
        }

        viewHolder.titleView.setText(newsDetail.title);
        viewHolder.position = position;

        // Every bind resets the like icon to the unliked picture, which the like handler's
        // comparison depends on.
        viewHolder.likeIcon.setImageResource(R.mipmap.video_like_icon);
        final TikTokViewHolder finalViewHolder = viewHolder;
        final TikTokViewHolder finalViewHolder1 = viewHolder;
        // A tap while the unliked icon shows raises the displayed count by one, so "12" becomes
        // "13", switches to the selected icon and notifies the listener; later taps do nothing
        // until the page is bound again. An empty count text is left unchanged.
        viewHolder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only react while the icon still shows the "not liked" state
                if (context.getResources().getDrawable(R.mipmap.video_like_icon).getConstantState()
                        .equals(finalViewHolder.likeIcon.getDrawable().getCurrent().getConstantState())) {
                    if (!TextUtils.isEmpty(finalViewHolder1.likeCountView.getText())) {
                        finalViewHolder1.likeCountView.setText(String.valueOf(Integer.parseInt(finalViewHolder1.likeCountView.getText().toString()) + 1));
                    }
                    finalViewHolder1.likeIcon.setImageResource(R.mipmap.video_like_select_icon);
                    if (listener != null) {
                        listener.onLikeClick(position);
                    }
                }
            }
        });

        // These handlers are set again on every instantiate so each captures this page's position,
        // even on a reused view.
        viewHolder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClick(position);
                }
            }
        });
        viewHolder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(position);
                }
            }
        });
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClick(position);
                }
            }
        });
        // The icon is set opposite to what NewsCacheManager holds at the moment of the tap, and
        // only then is the listener called.
        viewHolder.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!NewsCacheManager.getInstance().hasCollection(collection)) {
                        // 已收藏
                        viewHolder.collectIcon.setImageResource(R.mipmap.video_collect_checked_icon);
                    } else {
                        // 未收藏
                        viewHolder.collectIcon.setImageResource(R.mipmap.video_collect_icon);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCollectClick(position,v);
                }
            }
        });

        // The page view itself is returned as the key object, which isViewFromObject compares by
        // identity.
        object.addView(view);
        return view;
    }

    /**
     * Requests ABOUT_NEWS_PATH with path segments {id, "like", "get"}. Errors are ignored, leaving
     * the text empty. A reply is shown only if the view is still bound to the same id.
     */
    private void loadLikeCount(String nwesId,TextView mTextView) {
        // The tag records which id this view is waiting for; binding another id overwrites it.
        mTextView.setText("");
        mTextView.setTag(nwesId);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(nwesId);
        paths.add("like");
        paths.add("get");
        HttpClient.getInstance(mTextView.getContext()).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.ABOUT_NEWS_PATH),
                GetLikeBean.class, paths, new HttpClient.ResultCallback<GetLikeBean>() {
                    @Override
                    public void onError(String errorMessage, int errorCode) {
                    }
                    @Override
                    public void onSuccess(GetLikeBean getLikeBean) {
                        if (nwesId.equals(mTextView.getTag())) {
                            mTextView.setText(""+getLikeBean.data.num);
                        }
                    }
                });
    }
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Caches the page's subviews so reused pages skip repeated findViewById calls.
     */
    public static class TikTokViewHolder {
        public TikTokView player;
        public ImageView thumbView;
        public TextView titleView;
        public FrameLayout container;
        public int position;
        public LinearLayout likeButton;
        public LinearLayout commentButton;
        public LinearLayout shareButton;
        public LinearLayout collectButton;
        public ImageView closeButton;
        public TextView likeCountView;
        public TextView commentCountView;

        public ImageView likeIcon;
        public ImageView collectIcon;

        TikTokViewHolder(View rootView) {
            player = rootView.findViewById(R.id.tiktok_View);
            // Title and thumbnail are looked up inside the TikTokView; all other views come from
            // the page root.
            titleView = player.findViewById(R.id.tv_title);
            thumbView = player.findViewById(R.id.iv_thumb);
            container = rootView.findViewById(R.id.container);
            likeButton = rootView.findViewById(R.id.like_btn);
            commentButton = rootView.findViewById(R.id.comment_btn);
            shareButton = rootView.findViewById(R.id.share_btn);
            collectButton = rootView.findViewById(R.id.collect_btn);
            closeButton = rootView.findViewById(R.id.close_btn);
            likeCountView = rootView.findViewById(R.id.like_count_tv);
            commentCountView = rootView.findViewById(R.id.comment_count_tv);
            collectIcon = rootView.findViewById(R.id.img_collection);
            likeIcon = rootView.findViewById(R.id.like_iv);
            rootView.setTag(this);
        }
    }
}
