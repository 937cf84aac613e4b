/*
 * Binds a heading row of view type 0 in the news list by putting the item's title into title_tv of
 * the title layout; no other field of the bean is read.
 */
package com.ralrara.framework.new2023.adapter.provider.newsflash;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.bean.NewsDetailBean;

public class TitleItemProvider extends BaseItemProvider<NewsDetailBean> {
    public static final int TYPE_TITLE = 0;


    @Override
    public int getItemViewType() {
        return TYPE_TITLE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.featured_list_title_item_layout;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsDetailBean entity) {
        helper.setText(R.id.title_tv, entity.getTitle());

    }

}
