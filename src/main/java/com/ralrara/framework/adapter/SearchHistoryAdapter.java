/*
 * Shows each saved search string in a row and registers the delete icon as a child click target,
 * so the owner's child click listener receives taps on that icon.
 */
package com.ralrara.framework.adapter;

import android.content.Context;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter(Context context, List<String> datas) {
        super(R.layout.item_search_history, datas);
        addChildClickViewIds(R.id.img_del);
    }

    @Override
    protected void convert(BaseViewHolder helper, String sea) {
        helper.setText(R.id.tv_content, sea);
    }

}
