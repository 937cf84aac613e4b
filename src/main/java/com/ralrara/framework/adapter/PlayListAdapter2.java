/*
 * Shows play list entries by title and marks the selected one with a red title and a visible
 * playing indicator, while the others get a dark title and a hidden indicator. The indicator
 * drawable is loaded on every bind whatever the selection, and only its visibility changes.
 */
package com.ralrara.framework.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.mediasession.model.MediaItemInfo;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import androidx.core.content.res.ResourcesCompat;

import java.util.List;

public class PlayListAdapter2 extends BaseQuickAdapter<MediaItemInfo, BaseViewHolder> {

    public PlayListAdapter2(@Nullable List<MediaItemInfo> data) {
        super(R.layout.play_list_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaItemInfo item) {
        ImageView imageView = helper.getView(R.id.state_iv);
        ImageLoaderManager.getInstance().loadResource(R.drawable.playing, imageView);
        // Both branches set the color and the visibility, so a recycled row never keeps the
        // previous item's selected look.
        if (item.isSelected()) {
            helper.setTextColor(R.id.title_tv, ResourcesCompat.getColor(NyApplication.getInstance().getResources(), R.color.color_E34848, null));
            helper.setVisible(R.id.state_iv, true);
        } else {
            helper.setTextColor(R.id.title_tv, ResourcesCompat.getColor(NyApplication.getInstance().getResources(), R.color.color_2C2C2C, null));
            helper.setVisible(R.id.state_iv, false);
        }
        helper.setText(R.id.title_tv, item.getTitle());
    }

}
