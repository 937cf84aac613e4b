/*
 * Binds the reader menu list, mapping each SectionModel type to a heading, grid tile, book or list
 * row layout. Headings and list rows take their icon from item.resId. Grid tiles pick a fixed
 * bundled icon from the section id. List rows also fill a description and a type label, then load
 * a remote cover into the same image view.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.model.SectionModel;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import java.util.List;

public class ReaderMenuAdapter extends BaseMultiItemQuickAdapter<SectionModel, BaseViewHolder> {
    private List<SectionModel> data;
    private Context context;

    public ReaderMenuAdapter(Context context, List<SectionModel> datas) {
        super(datas);
        addItemType(SectionModel.ITEM_HEAD, R.layout.item_reader_title);//作品title
        addItemType(SectionModel.ITEM_MEDIA_GRID, R.layout.item_reader_grid);//网格布局
        addItemType(SectionModel.ITEM_MEDIA_BOOK, R.layout.item_reader_book);
        addItemType(SectionModel.ITEM_MEDIA_LIST, R.layout.item_reader_list);//linearlayout
        this.context = context;
        this.data = datas;
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionModel item) {
        int itemViewType = item.getItemType();
        if (itemViewType == SectionModel.ITEM_HEAD) {
            helper.setText(R.id.tv_title, item.getSectionName());
            helper.setImageResource(R.id.iv_title, item.resId);
        } else if (itemViewType == SectionModel.ITEM_MEDIA_GRID) {
            helper.setText(R.id.tv_title, item.getSectionName());
            int resId = 0;
            // Section ids 1 to 6 each map to a bundled icon. Any other id leaves resId at 0, and
            // that 0 is passed to setImageResource unchanged.
            switch (item.getSectionId()) {
                case 1:
                    resId = R.mipmap.ic_hb_story;
                    break;
                case 2:
                    resId = R.mipmap.ic_lh_story;
                    break;
                case 3:
                    resId = R.mipmap.ic_cy_story;
                    break;
                case 4:
                    resId = R.mipmap.ic_story_box;
                    break;
                case 5:
                    resId = R.mipmap.ic_child_music;
                    break;
                case 6:
                    resId = R.mipmap.ic_zqhb_story;
                    break;
                default:
                    break;
            }
            helper.setImageResource(R.id.iv_title, resId);
        } else if (itemViewType == SectionModel.ITEM_MEDIA_LIST) {
            helper.setText(R.id.tv_title, item.getSectionName());
            // item.resId is set on iv_img first, and then loadImage targets the same view with the
            // section image URL.
            helper.setImageResource(R.id.iv_img, item.resId);
            helper.setText(R.id.tv_desc, item.getSectionPeriodicalName());
            helper.setText(R.id.tv_type, item.getSectionTname());
            ImageView ivImg = helper.getView(R.id.iv_img);
            ImageLoaderManager.getInstance().loadImage(item.getSectionImg(), ivImg);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
