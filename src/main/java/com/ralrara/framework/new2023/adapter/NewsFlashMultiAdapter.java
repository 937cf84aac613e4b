/*
 * Lists flash news items, choosing a line, summary or title row provider for each one by the
 * layout type that the item itself carries.
 */
package com.ralrara.framework.new2023.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.new2023.adapter.provider.newsflash.LineItemProvider;
import com.ralrara.framework.new2023.adapter.provider.newsflash.SummaryItemProvider;
import com.ralrara.framework.new2023.adapter.provider.newsflash.TitleItemProvider;

import java.util.List;

/**
 * desc :   新闻快讯
 */
public class NewsFlashMultiAdapter extends BaseProviderMultiAdapter<NewsDetailBean> {

    public NewsFlashMultiAdapter() {
        addItemProvider(new LineItemProvider());
        addItemProvider(new SummaryItemProvider());
        addItemProvider(new TitleItemProvider());
    }

    @Override
    protected int getItemType(@NonNull List<? extends NewsDetailBean> list, int i) {
        // There is no mapping or fallback here: the item's value must equal the type of one of the
        // three registered providers.
        return  list.get(i).getExtendLayoutType();
    }
}
