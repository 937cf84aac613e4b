/*
 * Binds recommended videos into one layout showing the title, the source and the first image. It
 * falls back to a bundled default image when imgUrl is empty.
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

public class VideoRecommedAdapter extends BaseQuickAdapter<NewsDetail, BaseViewHolder> {
    private List<NewsDetail> data;
    private Context context;

    public VideoRecommedAdapter(Context context, List<NewsDetail> data) {
        super(R.layout.item_news_recommend, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsDetail item) {
        // toString is called on both title and source, so neither may be null.
        holder.setText(R.id.tv_title, item.title.toString());
        holder.setText(R.id.tv_source, item.source.toString());
        ImageView imageView = holder.getView(R.id.iv_img);
        if (item.imgUrl.size() >= 1) {
            ImageLoaderManager.getInstance().loadTransformedImage(item.imgUrl.get(0), imageView, 4);
        } else {
            imageView.setImageResource(R.mipmap.defined_image);
        }
    }


    @Override
    public int getItemCount() {
        // Returns only the size of the constructor's list, with nothing added for header or footer
        // views.
        return data.size();
    }

}
