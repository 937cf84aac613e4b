/*
 * Lays out the reading section list with four row kinds registered by item type: header, grid,
 * book and list. convert fills a header with the section's name and resId, picks a fixed icon by
 * sectionId for a grid row, and gives a list row its title, description, type text and a loaded
 * image. The book type has a layout but no case in the switch, so its rows keep the layout's
 * defaults. getItemCount reads the list passed to the constructor.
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

/**
 * 阅读栏目列表的适配器
 */
public class ReaderSectionAdapter extends BaseMultiItemQuickAdapter<SectionModel, BaseViewHolder> {

    private Context context;
    /**
     * Keeps the constructor's list reference so getItemCount can read it directly.
     */
    private List<SectionModel> sections;

    public ReaderSectionAdapter(Context context, List<SectionModel> datas) {
        super(datas);
        addItemType(SectionModel.ITEM_HEAD, R.layout.item_reader_title);
        addItemType(SectionModel.ITEM_MEDIA_GRID, R.layout.item_reader_grid);
        addItemType(SectionModel.ITEM_MEDIA_BOOK, R.layout.item_reader_book);
        addItemType(SectionModel.ITEM_MEDIA_LIST, R.layout.item_reader_list);
        this.context = context;
        this.sections = datas;
    }


    @Override
    protected void convert(BaseViewHolder helper, SectionModel section) {
        switch (section.getItemType()) {
            case SectionModel.ITEM_HEAD:
                helper.setText(R.id.tv_title, section.getSectionName());
                helper.setImageResource(R.id.iv_title, section.resId);
                break;
            case SectionModel.ITEM_MEDIA_GRID:
                helper.setText(R.id.tv_title, section.getSectionName());
                // Section ids 1 through 6 each map to a bundled icon; any other id leaves icno at
                // 0, and 0 is passed on as the image resource.
                int icno = 0;
                switch (section.getSectionId()) {
                    case 1:
                        icno = R.mipmap.ic_hb_story;
                        break;
                    case 2:
                        icno = R.mipmap.ic_lh_story;
                        break;
                    case 3:
                        icno = R.mipmap.ic_cy_story;
                        break;
                    case 4:
                        icno = R.mipmap.ic_story_box;
                        break;
                    case 5:
                        icno = R.mipmap.ic_child_music;
                        break;
                    case 6:
                        icno = R.mipmap.ic_zqhb_story;
                        break;
                }
                helper.setImageResource(R.id.iv_title, icno);
                break;
            case SectionModel.ITEM_MEDIA_LIST:
                helper.setText(R.id.tv_title, section.getSectionName());
                // The image view first gets the local resId and is then handed to the image loader
                // with the URL from getSectionImg.
                helper.setImageResource(R.id.iv_img, section.resId);
                helper.setText(R.id.tv_desc, section.getSectionPeriodicalName());
                helper.setText(R.id.tv_type, section.getSectionTname());
                ImageView view = (ImageView) helper.getView(R.id.iv_img);
                ImageLoaderManager.getInstance().loadPlaceholderImage(section.getSectionImg(), view);
                break;
        }
    }

    /**
     * The count comes from the list reference kept in the constructor, so it matches the base
     * class data only while both refer to the same list object.
     */
    @Override
    public int getItemCount() {
        return sections.size();
    }
}
