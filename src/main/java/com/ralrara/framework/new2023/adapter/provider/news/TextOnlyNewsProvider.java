/*
 * Binds a text-only news row. The title goes to title_tv, or an empty string when it is null or
 * empty, and NewsItemTagBinder adds the tags. No image or grayscale step runs.
 */
package com.ralrara.framework.new2023.adapter.provider.news;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.util.NewsItemTagBinder;

public class TextOnlyNewsProvider extends BaseItemProvider<NewsDetailBean> {

    public static final int viewType = 14;

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        // The layout must contain title_tv, the only view that convert sets directly.
        return R.layout.news_list_none_image_item;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsDetailBean item) {
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.title_tv, item.getTitle());
        } else {
            helper.setText(R.id.title_tv, "");
        }
        NewsItemTagBinder.bindNewsTags(helper, item);
    }
}
