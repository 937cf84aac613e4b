/*
 * Shows each user with an avatar, full name and signature, and draws the name with a thicker
 * stroke when the user's style is 1.
 */
package com.ralrara.framework.new2023.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.bean.PgcUserBean;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import app.config.ApiEndpoints;

public class PgcUserAdapter extends BaseQuickAdapter<PgcUserBean,BaseViewHolder> {

    public PgcUserAdapter() {
        super(R.layout.new_item_scroll_videowanquhao);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PgcUserBean item) {

        ImageView imageView = baseViewHolder.getView(R.id.image_subject);
        if (item!= null && !StringUtils.isEmpty(item.getAvatar())){
            // A fixed suffix from the endpoint constants is appended to the avatar URL before
            // loading.
            ImageLoaderManager.getInstance().loadPlaceholderImage(item.getAvatar()+ ApiEndpoints.IMAGE_RESIZE_300_SUFFIX,imageView);
        }else{
            // Without an avatar the drawable is cleared, so a recycled row does not keep the
            // previous user's image, and the default picture is shown as the background.
            imageView.setImageDrawable(null);
            imageView.setBackgroundResource(R.mipmap.defined_image);
        }
        baseViewHolder.setText(R.id.tv_item_title, item.getFullname());
        baseViewHolder.setText(R.id.tv_item_desc, item.getSignature());
        Paint paint = ((TextView)baseViewHolder.getView(R.id.tv_item_title)).getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The paint belongs to the reused text view, so the width is set in both branches;
        // otherwise a row once drawn with style 1 would keep its thicker stroke.
        if (item.getStyle() == 1){
            paint.setStrokeWidth(2f); //设置线宽
        }else{
            paint.setStrokeWidth(0); //设置线宽
        }
    }
}
