/*
 * Feeds news items into a banner whose pages show the item's first cover image, passed through the
 * image loader's transform, together with its title. Pages are inflated from the image-title
 * layout and filled one at a time by onBindView.
 */
package com.ralrara.framework.new2023.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.solbefen.R;
import com.blankj.utilcode.util.SizeUtils;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<NewsDetailBean, ImageBannerAdapter.ImageBannerViewHolder> {

    public ImageBannerAdapter(List<NewsDetailBean> mDatas) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(mDatas);
    }

    @Override
    public void onBindView(ImageBannerViewHolder holder, NewsDetailBean data, int position, int size) {
        // Any exception from loading or setting text is printed and swallowed, so one bad item
        // does not stop the banner; if the image call throws, the title keeps its earlier text.
        try{
            // The transform's third argument is 4dp converted to pixels, so it scales with screen
            // density.
            ImageLoaderManager.getInstance().loadTransformedImage(data.getCoverImageByIndex(0), holder.imageView, SizeUtils.dp2px(4.0F));
            holder.titleView.setText(data.getTitle());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public ImageBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false because the banner's RecyclerView attaches the
        // view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent, false);
        return new ImageBannerViewHolder(view);
    }

    public class ImageBannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public ImageBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            titleView = itemView.findViewById(R.id.bannerTitle);
        }
    }

}
