/*
 * Shows subscription entries as a single item type, each with a resized avatar, the full name and
 * the signature, and strokes the title heavier for style 1.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import java.util.List;

import app.config.ApiEndpoints;

public class ScrollSubscribeAdapter extends BaseMultiItemQuickAdapter<SubscribeBean, BaseViewHolder> {

    public ScrollSubscribeAdapter(Context mContext, List<SubscribeBean> datas) {
        super(datas);
        // Type 0 is the only registered layout, so every item must report item type 0.
        addItemType(0, R.layout.new_item_scroll_videowanquhao);
    }

    @Override
    protected void convert(final BaseViewHolder helper, SubscribeBean item) {
        ImageView subjectImage = helper.getView(R.id.image_subject);
        if (item != null && !StringUtils.isEmpty(item.avatar)) {
            // Loads the avatar url with ApiEndpoints.IMAGE_RESIZE_300_SUFFIX appended.
            ImageLoaderManager.getInstance().loadPlaceholderImage(item.avatar + ApiEndpoints.IMAGE_RESIZE_300_SUFFIX, subjectImage);
        } else {
            // Clearing the drawable lets the default background show, since a reused view may
            // still hold an earlier avatar.
            subjectImage.setImageDrawable(null);
            subjectImage.setBackgroundResource(R.mipmap.defined_image);
        }

        helper.setText(R.id.tv_item_title, item.fullname);
        helper.setText(R.id.tv_item_desc, item.signature);

        TextView textView = (TextView) helper.getView(R.id.tv_item_title);

        Paint paint = textView.getPaint();
        // Stroke width 2 for style 1 and 0 otherwise, reset on every bind so a reused title does
        // not keep the earlier row's weight.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if(item.style==1){
            paint.setStrokeWidth(2);
        }else{
            paint.setStrokeWidth(0);
        }

    }
}
