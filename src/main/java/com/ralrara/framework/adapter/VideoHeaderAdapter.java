/*
 * Sets up a banner pager inside an already inflated header view, or hides the banner area when
 * there is nothing to show. It finds the pager and indicator in the header, wraps the list and
 * indicator in a page bean, and registers a callback that the pager calls for each page to bind
 * that page's item. The class keeps no fields, so nothing outlives the constructor except the
 * listeners it installs on the pager and its pages.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbefen.R;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.NewsNavigator;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.viewpagelib.bean.PageBean;
import com.ralrara.framework.widgit.viewpagelib.callback.PageHelperListener;
import com.ralrara.framework.widgit.viewpagelib.indicator.NormalIndicator;
import com.ralrara.framework.widgit.viewpagelib.view.BannerViewPager;

import java.util.List;

/**
 * Fills the video tab's header banner with the featured videos: one page per video with its
 * cover and title, and a tap opens the video. All work happens in the constructor.
 */
public class VideoHeaderAdapter {

    public VideoHeaderAdapter(final Context context, List<NewsDetail> videos, View header) {
        View rl_lunbo = header.findViewById(R.id.rl_lunbo);
        // A null or empty list hides the whole banner region and returns before the pager is
        // touched.
        if (videos == null || videos.size() <= 0) {
            rl_lunbo.setVisibility(View.GONE);
            return;
        }
        // Setting the region visible here undoes a GONE left by an earlier empty call on the same
        // header.
        rl_lunbo.setVisibility(View.VISIBLE);
        BannerViewPager bv_lunbo = header.findViewById(R.id.loop_viewpager);
        NormalIndicator indicator = header.findViewById(R.id.recy_text_indicator);
        PageBean pageBean = new PageBean.Builder<NewsDetail>()
                .setDataObjects(videos)
                .setIndicator(indicator)
                .builder();
        // Looping is on only when there are two or more videos, so a single page does not wrap
        // onto itself.
        bv_lunbo.setLoop(videos.size() > 1);
        bv_lunbo.setPageListener(pageBean, R.layout.loop_layout, new PageHelperListener<NewsDetail>() {
            @Override
            public void getItemView(View view, final NewsDetail detail) {
                // A null entry leaves that page's inflated layout as it is.
                if (detail == null) {
                    return;
                }
                ImageView cover = view.findViewById(R.id.loop_icon);
                TextView title = view.findViewById(R.id.loop_text);
                // Only the first image URL is used as the cover; with no URLs the image view keeps
                // whatever its layout gives it.
                if (detail.imgUrl != null && detail.imgUrl.size() > 0) {
                    ImageLoaderManager.getInstance().loadPlaceholderImage(detail.imgUrl.get(0), cover);
                }
                title.setText(detail.title);
                // The listener captures this page's own item, so each page opens its own video.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsNavigator.openNewsDetail(context, detail);
                    }
                });
            }
        });
    }
}
