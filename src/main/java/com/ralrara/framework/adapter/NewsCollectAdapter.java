/*
 * Binds saved-item rows for a list that has an edit mode. Every type except the gallery shares one
 * layout with a single cover image. The gallery type uses a three-image strip whose height comes
 * from the screen width. Each row shows the title, an optional source, the publish time and a
 * selection icon driven by collectState. When the adapter is built for video, rows also get a play
 * badge. Taps on the selection icon, and on the content area in video mode, go through the base
 * adapter's child-click mechanism using the position minus the header count.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.StringUtils;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import java.util.List;

/*
收藏列表
 */
public class NewsCollectAdapter extends BaseMultiItemQuickAdapter<NewsDetail, BaseViewHolder> {
    private Context mContext;

    private List<NewsDetail> data;
    /**
     * Set once in the constructor. It switches every non-gallery row to video mode, with a play
     * badge and a clickable content area.
     */
    boolean isVideo;

    public NewsCollectAdapter(Context mContext, List<NewsDetail> sectionList, boolean isVideo) {
        super(sectionList);
        addItemType(NewsDetail.NEWS_TYPE_TEXT, R.layout.item_news_collect);//文本和视频
        addItemType(NewsDetail.NEWS_TYPE_SIGN_IMG, R.layout.item_news_collect);//单张图片
        addItemType(NewsDetail.NEWS_TYPE_GALLERY, R.layout.item_news_collect_gallery);//最多三张图片
        addItemType(NewsDetail.NEWS_TYPE_VIDEO, R.layout.item_news_collect);
        addItemType(NewsDetail.NEWS_TYPE_BIT_IMG, R.layout.item_news_collect);
        addItemType(NewsDetail.NEWS_TYPE_SMAILL_IMAGE, R.layout.item_news_collect);
        this.mContext = mContext;
        this.isVideo = isVideo;
        this.data = sectionList;
    }

    @Override
    protected void convert(BaseViewHolder v, NewsDetail item) {
        int viewType = item.getItemType();
        // The root is stretched to the full screen width on each bind. The cast only succeeds when
        // cl_parent sits directly inside a ConstraintLayout.
        ConstraintLayout cl_parent = (ConstraintLayout) v.getView(R.id.cl_parent);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl_parent.getLayoutParams();
        params.width = CommonUtils.getScreenWidth(mContext);
        cl_parent.setLayoutParams(params);
        v.setText(R.id.tv_title, item.title);
        // In this library setGone(id, true) sets the view to GONE and setGone(id, false) shows
        // it, so an empty source takes no space.
        if (StringUtils.isEmpty(item.source)) {
            v.setGone(R.id.tv_source, true);
        } else {
            v.setGone(R.id.tv_source, false);
            v.setText(R.id.tv_source, item.source);
        }
        v.setText(R.id.tv_push_time, CommonUtils.formatPublishTime(item.publishTime));
        //编辑模式下的选择icon
        ImageView iv_select = v.getView(R.id.iv_select);
        // collectState 1 shows the empty selection icon and 2 shows the checked icon. Any other
        // value hides the icon, which is the normal, non-edit state.
        if (item.collectState == 1) {
            v.setGone(R.id.iv_select, false);
            iv_select.setImageResource(R.drawable.ic_unslect);
        } else if (item.collectState == 2) {
            v.setGone(R.id.iv_select, false);
            iv_select.setImageResource(R.mipmap.ic_select_collect);
        } else {
            v.setGone(R.id.iv_select, true);
        }
        // The listener is set again on every bind so that it reads the holder's current position.
        // Subtracting getHeaderLayoutCount turns that into a data index; for example, adapter
        // position 3 with one header gives index 2.
        v.getView(R.id.iv_select).setOnClickListener(clicked -> setOnItemChildClick(clicked, v.getAdapterPosition() - getHeaderLayoutCount()));
        if (viewType == NewsDetail.NEWS_TYPE_SIGN_IMG || viewType == NewsDetail.NEWS_TYPE_TEXT || viewType == NewsDetail.NEWS_TYPE_VIDEO ||
                viewType == NewsDetail.NEWS_TYPE_BIT_IMG || viewType == NewsDetail.NEWS_TYPE_SMAILL_IMAGE) {
            ImageView iv_img = v.getView(R.id.iv_img);
            // imgUrl is read with no null check, so each item of these types must carry a list,
            // though it may be empty. An empty list hides the image view.
            if (item.imgUrl.size() >= 1) {
                v.setGone(R.id.iv_img, false);
                ImageLoaderManager.getInstance().loadTransformedImage(item.imgUrl.get(0), iv_img, 4);
            } else {
                v.setGone(R.id.iv_img, true);
                iv_img.setImageResource(R.mipmap.defined_image);
            }
            if (isVideo) {
                v.setGone(R.id.iv_play, false);
                // In video mode the whole content area reports child clicks, using the same
                // header-adjusted index as the selection icon.
                v.getView(R.id.content_layout).setOnClickListener(clicked -> setOnItemChildClick(clicked, v.getAdapterPosition() - getHeaderLayoutCount()));
            } else {
                v.setGone(R.id.iv_play, true);
            }
        } else if (viewType == NewsDetail.NEWS_TYPE_GALLERY) {
            // Row height is a quarter of the screen width minus 38dp. On a 1080px screen at
            // density 3, 38dp is 114px, so (1080 - 114) / 4 gives 241px. That value becomes the
            // height of ll_item_content.
            final int px5 = (int) CommonUtils.dpToPx(5 + 33, NyApplication.getInstance());
            int width = CommonUtils.getScreenWidth(NyApplication.getInstance());
            int imgWidth = (width - px5) / 4;
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgWidth);
            v.getView(R.id.ll_item_content).setLayoutParams(imgParams);
            ImageView ivFirst = v.getView(R.id.iv_item_first);
            ImageView ivSecond = v.getView(R.id.iv_item_second);
            ImageView ivThird = v.getView(R.id.iv_item_third);
            // At most three URLs are drawn. Image views beyond the list size are cleared, so a
            // recycled row drops the pictures of its last item.
            if (item.imgUrl.size() >= 1) {
                ImageLoaderManager.getInstance().loadTransformedImage(item.imgUrl.get(0), ivFirst, 4);
            } else {
                ivFirst.setImageDrawable(null);
            }
            if (item.imgUrl.size() >= 2) {
                ImageLoaderManager.getInstance().loadTransformedImage(item.imgUrl.get(1), ivSecond, 4);
            } else {
                ivSecond.setImageDrawable(null);
            }
            if (item.imgUrl.size() >= 3) {
                ImageLoaderManager.getInstance().loadTransformedImage(item.imgUrl.get(2), ivThird, 4);
            } else {
                ivThird.setImageDrawable(null);
            }
        }

    }
}
