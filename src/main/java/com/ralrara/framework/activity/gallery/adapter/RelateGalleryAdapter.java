/*
 * Backs the related-gallery grid from an AtlasBean's relateGalleryArrayList. Each cell shows the
 * entry's title and fades in its image with a default drawable. Tapping a cell hands the entry to
 * RelateGalleryClickListener. setData must follow the filling of that list, because getCount reads
 * only relateGalleryArrayList.
 */
package com.ralrara.framework.activity.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbefen.R;
import com.ralrara.framework.model.AtlasBean;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

public class RelateGalleryAdapter extends BaseAdapter {
    private RelateGalleryClickListener listener;
    private AtlasBean atlasBean;
    private Context context;

    /**
     * Caches the cell's image, title and container so recycled cells avoid repeated lookups.
     */
    static class RelateViewHolder{
        ImageView image;
        TextView title;
        LinearLayout container;  //整个Item的容器布局

        public RelateViewHolder(View view){
            image = (ImageView) view.findViewById(R.id.iv_gallery);
            title = (TextView) view.findViewById(R.id.tv_title);
            container = (LinearLayout) view.findViewById(R.id.ll_grid);
        }
    }

    public RelateGalleryAdapter(Context context, RelateGalleryClickListener listener){
        this.listener = listener;
        this.context = context;
    }

    public void setData(AtlasBean atlasBean){
        this.atlasBean = atlasBean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero when no bean is set or its list was never built, which keeps getView and getItem
        // from running.
        if(atlasBean != null && atlasBean.relateGalleryArrayList != null){
            return atlasBean.relateGalleryArrayList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return atlasBean.relateGalleryArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelateViewHolder holder = null;
        // Only new rows are inflated and given a holder. Recycled rows read theirs back from the
        // tag.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gallery_recommendation,null);
            holder = new RelateViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (RelateViewHolder) convertView.getTag();
        }
        final AtlasBean.RelateGallery relateGallery = atlasBean.relateGalleryArrayList.get(position);
        holder.title.setText(relateGallery.relateGalleryTitle + " ");


            // Loads the entry's URL into the cell with bg_default_video_common_big as the default
            // image.
            ImageLoaderManager.getInstance().loadFadeImageInContext(relateGallery.relateGalleryUrl, R.drawable.bg_default_video_common_big, holder.image);

        // Rebound on every call so a recycled cell reports the entry it currently shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRelateGalleryClick(relateGallery);
            }
        });

        return convertView;
    }

    public interface RelateGalleryClickListener{
        void onRelateGalleryClick(AtlasBean.RelateGallery relateGallery);
    }
}
