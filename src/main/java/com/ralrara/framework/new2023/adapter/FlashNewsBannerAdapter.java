/*
 * Feeds news items into a banner, one page per item, with each page showing only the item's title
 * in an underlined-title layout. The banner creates pages through onCreateHolder and fills them
 * through onBindView.
 */
package com.ralrara.framework.new2023.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.ralrara.framework.bean.NewsDetailBean;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class FlashNewsBannerAdapter extends BannerAdapter<NewsDetailBean, FlashNewsBannerAdapter.FlashNewsBannerViewHolder> {

    public FlashNewsBannerAdapter(List<NewsDetailBean> mDatas) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(mDatas);
    }

    @Override
    public void onBindView(FlashNewsBannerViewHolder holder, NewsDetailBean data, int position, int size) {
        // Only the title is bound; the position and size the banner passes in are not used.
        holder.titleView.setText(data.getTitle());
    }

    @Override
    public FlashNewsBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        View view = BannerUtils.getView(parent, R.layout.flash_news_under_line_title_layout);
        return new FlashNewsBannerViewHolder(view);
    }

    /**
     * Finds the title view once when the holder is created, so binding does not search the view
     * tree again for each page.
     */
    public class FlashNewsBannerViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public FlashNewsBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_tv);
        }
    }

}
