/*
 * Supplies the separator row of the multi-type news list: items of view type 1 inflate the line
 * layout, and convert binds nothing because the row shows no item data.
 */
package com.ralrara.framework.new2023.adapter.provider.newsflash;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.bean.NewsDetailBean;

public class LineItemProvider extends BaseItemProvider<NewsDetailBean> {
    /**
     * View type key for this row; it must differ from the title (0) and summary (2) types so each
     * item reaches exactly one layout.
     */
    public static final int TYPE_LINE = 1;

    @Override
    public int getItemViewType() {
        return TYPE_LINE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.featured_list_line_layout;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NewsDetailBean entity) {
    }

}
