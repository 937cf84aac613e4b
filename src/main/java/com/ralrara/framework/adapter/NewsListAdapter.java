/*
 * Drives a news list that can carry one header view and one footer view around the data rows.
 * Adapter positions map to data indexes by subtracting one when a header exists, and view-type
 * lookup, binding and span sizing all use that mapping. setItems installs the list and builds an
 * ID map, which appendItems later uses to drop news IDs it has already seen. Each data row binds
 * an image, title, source, channel label, PGC avatar, a detail-page click and an optional delete
 * button that also removes the item from the collection cache. In a GridLayoutManager the header
 * and footer span the full row.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.RequiresApi;

import com.solbefen.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.NewsNavigator;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.cache.NewsCacheManager;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.CustomRoundAngleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.ApiEndpoints;

/**
 * 新闻列表适配器
 */
public class NewsListAdapter<T> extends
        RecyclerView.Adapter<NewsListAdapter.HeaderFooterViewHolder>{
    private Context context;
    private int typeExtraOne = 1003;
    private int typeExtraTwo = 1004;
    private List<T> items;
    /**
     * Keyed by NewsDetail id and built by setItems; filterNewItems both reads and updates it.
     */
    private HashMap<Long, T> itemIdMap;
    private ItemRemovedListener deleteListener;
    /**
     * getItemViewType returns these two values for the extra rows. A newsType of 1001 or 1002
     * would therefore be created from the header or footer view.
     */
    private int headerViewType = 1001;
    private int footerViewType = 1002;
    private View headerView;
    private View footerView;
    /**
     * Read on each bind. setShowDelete does not refresh the list, so the caller must notify for
     * visible rows to change.
     */
    private boolean showDelete = false;
    boolean flag = false;
    private RecyclerView recyclerView;

    public NewsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置点击事件
     *
     * @param news
     * @param view
     */
    private void setItemClick(NewsDetail news, View view){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                NewsNavigator.openNewsDetail(context, news);
            }
        });
    }

    /**
     * pgc 标签
     * @param image
     * @param news
     */
    private void bindPgcPicture(ImageView image, NewsDetail news){
        // Bit 0x20 of newsFlag marks a PGC item, and the avatar URL is the base URL plus
        // ext.pgc_id plus ".jpg". If the bit is set but ext is null, the view is shown and no
        // image is requested.
        if((news.newsFlag & 0x20) > 0){
            image.setVisibility(View.VISIBLE);
            if(news.ext != null){
                String imgUrl = ApiEndpoints.PGC_USER_IMAGE_BASE_URL + news.ext.pgc_id + ".jpg";
                ImageLoaderManager.getInstance().loadImage(imgUrl, image);
            }

        }else{
            image.setVisibility(View.GONE);
        }
    }

    /**
     * title source time
     *
     * @param titleView
     * @param sourceView
     * @param timeView
     * @param news
     */
    private void bindTitleAndSource(TextView titleView, TextView sourceView, TextView timeView, NewsDetail news){
        titleView.setText(news.title);
        // The source is cut by truncateText to 12, and the time view is always hidden.
        sourceView.setText(CommonUtils.truncateText(news.source, 12));
        timeView.setVisibility(View.GONE);
        timeView.setSingleLine(true);
    }

    /**
     * 展示IV_DEL
     *
     * @param deleteView
     * @param position
     */
    private void bindDeleteButton(View deleteView, int position){
        // position is already the data index here, not the adapter position.
        if(showDelete){
            deleteView.setVisibility(View.VISIBLE);
        }else{
            deleteView.setVisibility(View.GONE);
        }

        // The captured object, not the position, identifies the row. A tap after other rows were
        // removed therefore still finds the right entry.
        final Object boundItem = items.get(position);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                try{
                    // The item's current data index is looked up at click time. The cached
                    // collection entry is removed before the list entry.
                    // Any exception shows a toast instead of crashing.
                    int index = items.indexOf(boundItem);
                    if(index < 0) return;
                    NewsDetail news = (NewsDetail)items.get(index);
                    NewsCacheManager.getInstance().deleteCollectionById(news.id);
                    items.remove(index);
                    notifyDataSetChanged();
                    if(deleteListener != null){
                        deleteListener.onItemRemoved();
                    }
                }catch(Exception e){
                    ToastUtils2.showLongToastResId(R.string.adb_exception);
                }
            }
        });
    }

    //加载新闻列表布局
    private View inflateView(int layoutId){
        // Inflating with a null parent drops the row root's XML layout params.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    private boolean hasHeader(){
        return headerView != null;
    }

    private void adjustGridSpan(){
        if(recyclerView == null) return;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if(lm instanceof GridLayoutManager){
            GridLayoutManager gridManager = (GridLayoutManager)lm;
            gridManager.getSpanSizeLookup();
            //头部和尾部占满整行
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){
                @Override
                public int getSpanSize(int position){
                    // With a span count of 3, a header at position 0 gets span 3 and each data row
                    // gets 1, so three news items share a grid line.
                    if(isHeaderPosition(position) || isFooterPosition(position)){
                        return ((GridLayoutManager)lm).getSpanCount();
                    }else{
                        return 1;
                    }
                }
            });
        }
    }

    //是否为Footer
    private boolean isFooterPosition(int position){
        // The footer is always the last adapter position. With 10 items plus a header and a
        // footer, getItemCount is 12 and the footer sits at position 11.
        if(hasFooter() && position == getItemCount() - 1) return true;
        return false;
    }

    //是否为Header
    private boolean isHeaderPosition(int position){
        if(hasHeader() && position == 0) return true;
        return false;
    }

    /**
     * 频道类型设置
     *
     * @param news
     * @param channelTypeTv
     */
    private void bindChannelType(NewsDetail news, TextView channelTypeTv){
        // The label comes from the first matching bit in the order 2, 4, 8, 0x10, 0x40. For
        // example, newsFlag 6 has bits 2 and 4 and shows the first label.
        if((news.newsFlag & 2) > 0){
            channelTypeTv.setVisibility(View.VISIBLE);
            channelTypeTv.setText(R.string.channel_type_text_table);
        }else if((news.newsFlag & 4) > 0){
            channelTypeTv.setVisibility(View.VISIBLE);
            channelTypeTv.setText(R.string.channel_type_text_Advertisement);
        }else if((news.newsFlag & 8) > 0){
            channelTypeTv.setVisibility(View.VISIBLE);
            channelTypeTv.setText(R.string.channel_type_text_Extension);
        }else if((news.newsFlag & 0x10) > 0){
            channelTypeTv.setVisibility(View.VISIBLE);
            channelTypeTv.setText(R.string.channel_type_text_public_welfare);
        }else if((news.newsFlag & 0x40) > 0){
            channelTypeTv.setVisibility(View.VISIBLE);
            channelTypeTv.setText(R.string.channel_type_text_live);
        }else{
            channelTypeTv.setVisibility(View.GONE);
        }
    }

    //添加Footer
    public void addFooter(View footer){
        // A second footer is ignored while one is set. The footer is stored before
        // notifyItemInserted, so getItemCount already counts it and the inserted index is the last
        // position.
        if(!hasFooter()){
            footer.setLayoutParams(new ViewGroup.LayoutParams(-1, ViewGroup.LayoutParams.WRAP_CONTENT));
            footerView = footer;
            adjustGridSpan();
            notifyItemInserted(getItemCount() - 1);
        }
    }

    //添加Header
    public void addHeader(View header){
        // As in addFooter, a second header is ignored. Inserting at 0 shifts every data row down
        // by one adapter position.
        if(!hasHeader()){
            header.setLayoutParams(new ViewGroup.LayoutParams(-1, ViewGroup.LayoutParams
                    .WRAP_CONTENT));
            headerView = header;
            adjustGridSpan();
            notifyItemInserted(0);
        }
    }

    @Override
    public int getItemCount(){
        // A null items counts as zero, so before setItems only the header and footer rows can
        // exist.
        int count = items == null ? 0 : items.size();
        if(footerView != null){
            count++;
        }
        if(headerView != null){
            count++;
        }
        return count;
    }

    /**
     * itemType
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position){
        if(this.isHeaderPosition(position)){
            return headerViewType;
        }
        if(this.isFooterPosition(position)){
            return footerViewType;
        }

        // The header offset is removed before indexing the data list, and the row's newsType
        // becomes its view type.
        int realPosition = hasHeader()? position - 1 : position;
        NewsDetail newsDetail = (NewsDetail)items.get(realPosition);
        return newsDetail.newsType;
    }

    public int getDataSize(){
        return items.size() > 0 ? items.size() : 0;
    }

    /**
     * setData
     * @param items
     */
    public void setItems(List<T> items){
        // A null list is ignored and the current data stays. The list is stored by reference, so
        // later appends, inserts and deletes change the caller's list, and the ID map is rebuilt
        // from its NewsDetail entries only.
        if(items == null){
            return;
        }
        this.items = items;
        itemIdMap = new HashMap<Long, T>();
        for(int i = 0; i < this.items.size(); i++){
            if(this.items.get(i) instanceof NewsDetail){
                NewsDetail model = (NewsDetail)this.items.get(i);
                itemIdMap.put(model.id, this.items.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 加载更多
     * @param items
     */
    public void appendItems(List<T> items){
        // setItems must have run first, because both items and itemIdMap are used here. Only news
        // with new IDs reach the list.
        List<T> newItems = this.filterNewItems(items);
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * 插入数据
     * @param items
     */
    public void insertItems(List<T> items){
        // New items go in at data index 5, after the first five rows. List.addAll throws
        // IndexOutOfBoundsException when the list holds fewer than five.
        this.items.addAll(5,items);
        notifyDataSetChanged();
    }

    public boolean hasFooter(){
        return footerView != null;
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try{
            if(this.recyclerView == null && this.recyclerView != recyclerView){
                this.recyclerView = recyclerView;
            }
            // adjustGridSpan runs here because the RecyclerView reference it needs is only known
            // from this point.
            adjustGridSpan();
        }catch(Exception e){
           e.printStackTrace();
        }
    }

    public void setFlag(boolean flag){
        this.flag = flag;
    }

    public void setShowDelete(boolean showDelete){
        this.showDelete = showDelete;
    }

    @RequiresApi(api = 23)
    @Override
    public void onBindViewHolder(HeaderFooterViewHolder holder, int position){
        // The header and footer are fixed views with nothing to bind. For data rows the position
        // then shifts down by one when a header exists.
        if(isHeaderPosition(position) || isFooterPosition(position)){
            return;
        }else{
            if(hasHeader()){
                position = position - 1;
            }
        }

        // Entries that are not NewsDetail are left unbound.
        if(!(items.get(position) instanceof NewsDetail)) return;
        NewsDetail news = (NewsDetail)items.get(position);
        NewsViewHolder newsViewHolder = (NewsViewHolder)holder;
        // Any exception during binding is printed and the rest of the bind is skipped.
        try{
            // The image is a third of the screen width less a 30-unit margin scaled by
            // scaleByDensityDpi, and its height comes from scaleToTenSixteenths. For example, a
            // 1080-pixel screen with the margin scaled to 90 gives (1080 - 90) / 3 = 330 pixels
            // wide.
            int ivNewsSIz=(CommonUtils.getScreenWidth(NyApplication.getInstance()) - (int) CommonUtils.scaleByDensityDpi(30, context))/3 ;
            RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(ivNewsSIz, CommonUtils.scaleToTenSixteenths(NyApplication.getInstance(),ivNewsSIz));

            newsViewHolder.image.setLayoutParams(params);
            //加载图片
            if(!news.imgUrl.isEmpty()){
                ImageLoaderManager.getInstance().loadPlaceholderImage(
                        news.imgUrl.get(0), newsViewHolder.image);
            }else{
                newsViewHolder.image.setImageDrawable(null);
            }

            //pgc type
            bindPgcPicture(newsViewHolder.pgcPictureView, news);
            bindTitleAndSource(newsViewHolder.titleView, newsViewHolder.sourceView, newsViewHolder.timeView, news);
            bindChannelType(news, newsViewHolder.channelTypeView);
            setItemClick(news, newsViewHolder.itemView);

            //删除文章
            bindDeleteButton(newsViewHolder.deleteView, position);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public HeaderFooterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the single stored view. Every other type, whatever its
        // newsType, uses the same new_item_out layout.
        if (viewType == footerViewType)
            return new HeaderFooterViewHolder(footerView);
        if (viewType == headerViewType)
            return new HeaderFooterViewHolder(headerView);

        return new NewsViewHolder(inflateView(R.layout.new_item_out));
    }

    /**
     * 过滤list数据
     *
     * @param newItems
     * @return
     */
    public List<T> filterNewItems(List<T> newItems){
        // Keeps only NewsDetail items whose id is not yet in itemIdMap. Map.put returns the
        // earlier value, so a known id is dropped but its map entry is replaced with the new
        // object, and a repeat within the same batch is dropped too. For example, with ids 1 and 2
        // loaded, a batch of 2, 3, 3 returns only the first 3.
        List<T> result = new ArrayList<T>();
        for(int i = 0; i < newItems.size(); i++){
            if(newItems.get(i) instanceof NewsDetail){
                NewsDetail model = (NewsDetail)newItems.get(i);
                T item = itemIdMap.put(model.id, newItems.get(i));
                if(item == null){
                    result.add(newItems.get(i));
                }
            }
        }
        return result;
    }

    public static class HeaderFooterViewHolder extends RecyclerView.ViewHolder{
        public HeaderFooterViewHolder(View view){
            super(view);
        }
    }

    public interface ItemRemovedListener{
        void onItemRemoved();
    }

    /**
     * Finds the row's views once at creation, and onBindViewHolder casts every data-row holder to
     * this type.
     */
    class NewsViewHolder extends HeaderFooterViewHolder{
        CustomRoundAngleImageView image;
        TextView titleView;
        TextView channelTypeView;
        ImageView deleteView;
        TextView sourceView;
        TextView timeView;
        CircleImageView pgcPictureView;

        public NewsViewHolder(View itemView){
            super(itemView);
            image = (CustomRoundAngleImageView)itemView.findViewById(R.id.iv_news);
            titleView = (TextView)itemView.findViewById(R.id.tv_item_title);
            channelTypeView = (TextView)itemView.findViewById(R.id.channel_type_tv);
            deleteView = (ImageView)itemView.findViewById(R.id.iv_del_item);
            sourceView = (TextView)itemView.findViewById(R.id.tv_source);
            timeView = (TextView)itemView.findViewById(R.id.tv_time);
            pgcPictureView = (CircleImageView)itemView.findViewById(R.id.pgc_picture_img);
        }
    }
}
