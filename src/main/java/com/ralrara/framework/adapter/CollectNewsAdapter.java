/*
 * Binds collected-news rows into a multi-type list and picks a layout for each NewsDetail item
 * type. Each row shows the title, source, relative publish time, a selection icon and images. The
 * constructor registers the type-to-layout map and the child-click views, and convert runs for
 * every bound row and branches on the type. Single-picture types show at most the first image plus
 * a play icon that depends on the constructor flag. The gallery type sizes a strip and fills up to
 * three image slots.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import java.util.List;

public class CollectNewsAdapter extends BaseMultiItemQuickAdapter<NewsDetail, BaseViewHolder> {
    List<NewsDetail> items;
    Context context;
    boolean showPlayIcon;

    /**
     * Gallery rows have their own layout and every other listed type shares item_news_collect, so
     * the non-gallery branch may only touch views in the shared layout. Taps on iv_select and
     * content_layout go to the base adapter's item-child click listener, not to the row click.
     */
    public CollectNewsAdapter(Context context, List<NewsDetail> data,boolean showPlayIcon) {
        super(data);
        addItemType(NewsDetail.NEWS_TYPE_TEXT, R.layout.item_news_collect);
        addItemType(NewsDetail.NEWS_TYPE_SIGN_IMG, R.layout.item_news_collect);
        addItemType(NewsDetail.NEWS_TYPE_GALLERY, R.layout.item_news_collect_gallery);
        addItemType(NewsDetail.NEWS_TYPE_VIDEO, R.layout.item_news_collect);
        addItemType(NewsDetail.NEWS_TYPE_BIT_IMG, R.layout.item_news_collect);
        addItemType(NewsDetail.NEWS_TYPE_SMAILL_IMAGE, R.layout.item_news_collect);
        addChildClickViewIds(R.id.iv_select,R.id.content_layout);
        this.context=context;
        this.showPlayIcon=showPlayIcon;
        this.items=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsDetail item) {
        int  type = item.getItemType();
        // The root is widened to the full screen width on every bind, so a recycled row never
        // keeps an older width.
        ConstraintLayout cl_parent = (ConstraintLayout)helper.getView(R.id.cl_parent);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cl_parent.getLayoutParams();
        layoutParams.width = CommonUtils.getScreenWidth(context);
        cl_parent.setLayoutParams(layoutParams);

        //新闻标题
        helper.setText(R.id.tv_title,item.title);
        //来源
        if(StringUtils.isEmpty(item.source)){
            helper.setGone(R.id.tv_source,true);
        }else{
            helper.setGone(R.id.tv_source,false);
            helper.setText(R.id.tv_source,item.source);
        }
        //发布时间
        helper.setText(R.id.tv_push_time, CommonUtils.formatTimeAgo(item.publishTime));
        //选择按钮
        ImageView iv_select = (ImageView)helper.getView(R.id.iv_select);
        // collectState 1 shows the empty selection icon and 2 shows the checked one. Any other
        // value, for example 0, hides the icon.
        if(item.collectState==1){
            helper.setGone(R.id.iv_select,false);
            iv_select.setImageResource(R.drawable.ic_unslect);
        }else if(item.collectState==2){
            helper.setGone(R.id.iv_select,false);
            iv_select.setImageResource(R.mipmap.ic_select_collect);
        } else{
           helper.setGone(R.id.iv_select,true);
        }

        if(type == NewsDetail.NEWS_TYPE_SIGN_IMG
                ||type == NewsDetail.NEWS_TYPE_TEXT
                ||type == NewsDetail.NEWS_TYPE_VIDEO
                ||type == NewsDetail.NEWS_TYPE_BIT_IMG
                ||type == NewsDetail.NEWS_TYPE_SMAILL_IMAGE){
            ImageView iv_ = (ImageView)helper.getView(R.id.iv_img);
            // A null or empty imgUrl hides the picture and still sets the default image, so a
            // recycled view drops the earlier row's picture. Otherwise only the first URL is
            // loaded, with transform argument 4.
            if(item.imgUrl!=null&&item.imgUrl.size()>=1){
                helper.setGone(R.id.iv_img,false);
                ImageLoaderManager.getInstance().loadTransformedImage(item.imgUrl.get(0), iv_, 4);
            }else{
                helper.setGone(R.id.iv_img,true);
                iv_.setImageResource(R.mipmap.defined_image);
            }
            // Every non-gallery row shows or hides iv_play from the constructor flag alone,
            // whether or not the item is a video.
            if (showPlayIcon){
                helper.setGone(R.id.iv_play,false);
            }else{
                helper.setGone(R.id.iv_play,true);
            }

        }else if(type == NewsDetail.NEWS_TYPE_GALLERY){
            // The strip height is a quarter of the screen width less a 38-unit margin scaled by
            // scaleByDensityDpi. For example, a 1080-pixel screen with the margin scaled to 114
            // gives (1080 - 114) / 4 = 241 pixels.
            int size=(CommonUtils.getScreenWidth(NyApplication.getInstance())-(int)CommonUtils.scaleByDensityDpi(38,NyApplication.getInstance()))/4 ;
            LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,size);
            helper.getView(R.id.ll_item_content).setLayoutParams(params);
            ImageView iv_1 = (ImageView)helper.getView(R.id.iv_item_first);
            ImageView iv_2 = (ImageView)helper.getView(R.id.iv_item_second);
            ImageView iv_3 = (ImageView)helper.getView(R.id.iv_item_third);
            // Each slot loads the URL at its own index when the list is long enough and is cleared
            // otherwise. Two URLs fill the first two slots and blank the third.
            if(item.imgUrl.size() >= 1){
                ImageLoaderManager.getInstance().loadTransformedImage(item.imgUrl.get(0), iv_1, 4);
            }else{
                iv_1.setImageDrawable(null);
            }
            if(item.imgUrl.size() >= 2){
                ImageLoaderManager.getInstance().loadTransformedImage(item.imgUrl.get(1), iv_2, 4);
            }else{
                iv_2.setImageDrawable(null);
            }
            if(item.imgUrl.size() >= 3){
                ImageLoaderManager.getInstance().loadTransformedImage(item.imgUrl.get(2), iv_3, 4);
            }else{
                iv_3.setImageDrawable(null);
            }
        }else if(type == NewsDetail.NEWS_TYPE_BIT_IMG){

        }
    }
}
