/*
 * Binds news items into the recommend layout, showing title, source and the first image with a
 * transform, or a bundled default picture when the item has no image urls.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import java.util.List;

public class NewsRecommendAdapter extends BaseQuickAdapter<NewsDetail, BaseViewHolder> {

    private Context context;
    private List<NewsDetail> items;

    public NewsRecommendAdapter(Context mContext, List<NewsDetail> datas) {

        super(R.layout.item_news_recommend, datas);
        context = mContext;
        items = datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsDetail item) {
        // Calling toString() on title and source means both must be non-null for every bound item.
        helper.setText(R.id.tv_title, item.title.toString());
        helper.setText(R.id.tv_source, item.source.toString());
        ImageView imageView = helper.getView(R.id.iv_img);

        // One or more urls loads only the first, with transform argument 4; an empty list falls
        // back to the default picture.
        if (item.imgUrl.size() >= 1) {
            ImageLoaderManager.getInstance().loadTransformedImage(item.imgUrl.get(0), imageView, 4);
        } else {
            imageView.setImageResource(R.mipmap.defined_image);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor, held in items.
        return items.size();
    }
}
