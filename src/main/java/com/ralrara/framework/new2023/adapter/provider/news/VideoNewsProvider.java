/*
 * Binds a video news row. The title goes into title_tv, cover 0 or a default background goes into
 * video_image_iv, the ext time text goes into video_time_tv, and NewsItemTagBinder adds the tags.
 * The grayscale step and the time step each check ext for null on their own, so an item without
 * ext still binds, with no gray and a blank time.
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

public class VideoNewsProvider extends BaseItemProvider<NewsDetailBean> {

    public static final int viewType = 11;

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        // The layout must hold title_tv, video_image_iv and video_time_tv, all of which convert
        // looks up.
        return R.layout.news_list_video_item;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsDetailBean item) {
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.title_tv, item.getTitle());
        } else {
            helper.setText(R.id.title_tv, "");
        }
        // With no cover, the default video background is set and grayscale is cleared.
        if (TextUtils.isEmpty(item.getCoverImageByIndex(0))) {
            ((ImageView) helper.getView(R.id.video_image_iv)).setImageDrawable(null);
            // The drawable was cleared just before this, so a cover loaded for an earlier item in
            // this recycled holder does not hide the background.
            helper.getView(R.id.video_image_iv).setBackgroundResource(R.mipmap.video_default_bg);
            GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.video_image_iv), false);
        } else {
            ImageLoaderManager.getInstance().loadTransformedImage(item.getCoverImageByIndex(0), (ImageView) helper.getView(R.id.video_image_iv), SizeUtils.dp2px(2.0F));
            // gray is evaluated only when a cover exists. A blackSkin of 1 with no cover still
            // leaves the view un-grayed.
            boolean gray = item.getExt() != null && item.getExt().getBlackSkin() == 1;
            GrayscaleHelper.getInstance().setGrayscale(helper.getView(R.id.video_image_iv), gray);
        }

        if (item.getExt() != null && !TextUtils.isEmpty(item.getExt().getTime())) {
            helper.setText(R.id.video_time_tv, item.getExt().getTime());
        } else {
            // A null ext or an empty time writes two spaces, which replaces the previous row's
            // time.
            helper.setText(R.id.video_time_tv, "  ");
        }
        // 绑定标签
        NewsItemTagBinder.bindNewsTags(helper, item);
    }
}
