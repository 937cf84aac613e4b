/*
 * Binds subscription account cards showing an avatar, full name and signature. It has one layout
 * registered under item type 0, so each SubscribeBean shown here must report type 0 to find that
 * layout.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.config.ApiEndpoints;
import com.ralrara.framework.util.StringUtils;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import java.util.List;

public class SubjectWanQuHaoCardAdpter extends BaseMultiItemQuickAdapter<SubscribeBean, BaseViewHolder> {

    public SubjectWanQuHaoCardAdpter(Context mContext, List<SubscribeBean> sectionList) {
        super(sectionList);
        addItemType(0, R.layout.new_item_scroll_videowanquhao);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeBean item) {
        ImageView imageView = helper.getView(R.id.image_subject);
        // A non-empty avatar URL gets ApiEndpoints.IMAGE_SUFFIX appended before loading. A null
        // item or an empty avatar clears the image and sets the default picture as the background
        // instead.
        if (item != null && !StringUtils.isEmpty(item.avatar)) {
            ImageLoaderManager.getInstance().loadImage(item.avatar + ApiEndpoints.IMAGE_SUFFIX, imageView);
        } else {
            imageView.setImageDrawable(null);
            imageView.setBackgroundResource(R.mipmap.defined_image);
        }
        helper.setText(R.id.tv_item_title, item.fullname);
        helper.setText(R.id.tv_item_desc, item.signature);
    }
}
