/*
 * Shows a list of activity banners as a paging carousel inside parent's rl_lunbo container, or
 * hides that container when there is nothing to show. The constructor does all the work: it sizes
 * the container from the screen width, wraps the list and a TextIndicator in a PageBean, and
 * registers a PageHelperListener. BannerViewPager then calls getItemView for each page, which
 * fills the image and title and attaches a click handler. The handler opens ExternalWebActivity on
 * a URL built from the banner's activityId.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbefen.R;
import com.android.core.UrlConfig;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.model.FindActivityBannerBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.viewpagelib.anim.MzTransformer;
import com.ralrara.framework.widgit.viewpagelib.bean.PageBean;
import com.ralrara.framework.widgit.viewpagelib.callback.PageHelperListener;
import com.ralrara.framework.widgit.viewpagelib.indicator.TextIndicator;
import com.ralrara.framework.widgit.viewpagelib.view.BannerViewPager;

import app.config.ApiEndpoints;

import java.util.List;

/**
 * @Description:活动轮播
 */
public class ActivityBannerView {

    public ActivityBannerView(Context context, List<FindActivityBannerBean.Data.ActivityBanner> banners, View parent) {

        View rl_lunbo = parent.findViewById(R.id.rl_lunbo);

        // A null or empty list hides the whole carousel area and returns before any pager setup,
        // so the pager is never given an empty PageBean.
        if (banners == null || banners.size() <= 0) {
            rl_lunbo.setVisibility(View.GONE);
            return;
        }
        rl_lunbo.setVisibility(View.VISIBLE);
        // Screen width is read through the application instance, not the passed context. The full
        // width goes to scaleToNineSixteenths, and its result becomes the container's fixed
        // height.
        int heightRatio = CommonUtils.getScreenWidth(NyApplication.getInstance());
        rl_lunbo.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.scaleToNineSixteenths(heightRatio)));
        BannerViewPager bv_lunbo = parent.findViewById(R.id.loop_viewpager);
        TextIndicator mRecyIndicator = parent.findViewById(R.id.recy_text_indicator);
        // The PageBean carries both the banner list and the indicator, so the indicator is tied to
        // the same data the pager pages through.
        PageBean pageBean = new PageBean.Builder<FindActivityBannerBean.Data.ActivityBanner>()
                .setDataObjects(banners)
                .setIndicator(mRecyIndicator)
                .builder();
        // The transformer is installed before setPageListener, so pages built by the listener
        // already use it. Unlike the news banner, this view never calls setLoop and keeps the
        // pager's default.
        bv_lunbo.setPageTransformer(false, new MzTransformer());
        bv_lunbo.setPageListener(pageBean, R.layout.loop_layout, new PageHelperListener<FindActivityBannerBean.Data.ActivityBanner>() {
            @Override
            public void getItemView(View view, FindActivityBannerBean.Data.ActivityBanner banner) {
                ImageView mImageViewIcon = view.findViewById(R.id.loop_icon);
                TextView mTextViewText = view.findViewById(R.id.loop_text);
                // Views are looked up first, but a null banner returns early, leaving that page
                // with no text, image or click handler.
                if (banner == null) {
                    return;
                }
                // A null activityImg skips the load and leaves the ImageView as inflated.
                // Otherwise IMAGE_SUFFIX is appended to the image path before loading.
                if (banner.activityImg != null) {
                    ImageLoaderManager.getInstance().loadPlaceholderImage(banner.activityImg + ApiEndpoints.IMAGE_SUFFIX, mImageViewIcon);
                }

                mTextViewText.setText(banner.activityTitle);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is activity base URL + ACTIVITY_PATH + activityId, read from the
                        // banner captured for this page. The page opens with its title bar and
                        // sharing enabled.
                        Intent intent = new Intent(context, ExternalWebActivity.class);
                        intent.putExtra("mUrl", UrlConfig.getActivityBaseUrl() + ApiEndpoints.ACTIVITY_PATH + banner.activityId);
                        intent.putExtra("isShowTitle", true);
                        intent.putExtra("isShare", true);
                        context.startActivity(intent);
                    }
                });
            }
        });
    }
}
