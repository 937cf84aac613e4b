/*
 * Lists the recommend entries of a PhotosBean, one cell per NewsDetail, showing its title, first
 * image and image count. setData swaps the bean and refreshes the view. Tapping a cell's container
 * sends that NewsDetail to RecommendClickListener.
 */
package com.ralrara.framework.activity.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbefen.R;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.model.PhotosBean;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

public class PhotoRecommendAdapter extends BaseAdapter {
    private RecommendClickListener listener;
    private PhotosBean photosBean;
    private Context context;

    /**
     * Holds the cell's child views so a recycled row skips the findViewById lookups.
     */
    static class RecommendViewHolder{
        ImageView image;
        TextView title;
        View container;  //整个Item的容器布局
        TextView imageCount;

        public RecommendViewHolder(View view){
            image = (ImageView) view.findViewById(R.id.iv_gallery);
            title = (TextView) view.findViewById(R.id.tv_title);
            container = view.findViewById(R.id.ll_grid);
            imageCount  = (TextView) view.findViewById(R.id.tv_img_size);
        }
    }

    public PhotoRecommendAdapter(Context context, RecommendClickListener listener){
        this.listener = listener;
        this.context = context;
    }

    public void setData(PhotosBean photosBean){
        this.photosBean = photosBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returning 0 without data keeps getItem and getView from ever reading a null bean.
        if(photosBean != null && photosBean.recommend != null){
            return photosBean.recommend.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return photosBean.recommend.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder = null;
        // New rows are inflated and tagged with their holder. Recycled rows reuse the holder
        // stored in their tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery_recommendation,null);
            holder = new RecommendViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (RecommendViewHolder) convertView.getTag();
        }

        final NewsDetail newsDetail = photosBean.recommend.get(position);
        holder.title.setText(newsDetail.title+" ");

        // Text is white while "isDayNight" is false or unset, and uses the gary_80ffffff color
        // when it is true.
        if(!PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
            holder.title.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.gary_80ffffff));
        }

        // Shows only the first URL, so each NewsDetail needs a non-empty imgUrl list, or get(0)
        // throws.
        ImageLoaderManager.getInstance().loadPlaceholderImage(newsDetail.imgUrl.get(0),holder.image);
        // Set on every bind so a recycled row reports its current item rather than the one it
        // first showed.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRecommendClick(newsDetail);
            }
        });

        // Shows the URL count followed by a suffix, for example 3 URLs give "3" plus that suffix.
        holder.imageCount.setText(newsDetail.imgUrl.size()+"图");


        return convertView;
    }

    public interface RecommendClickListener{
        void onRecommendClick(NewsDetail newsDetail);
    }
}
