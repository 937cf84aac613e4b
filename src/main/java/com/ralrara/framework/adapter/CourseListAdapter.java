package com.ralrara.framework.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.util.CommonUtils;

import java.util.List;

/**
 * Binds NewsDetail items to item_course rows and colours the title of the row whose id equals
 * currentDetail's id.
 */
public class CourseListAdapter extends BaseQuickAdapter<NewsDetail, BaseViewHolder> {

    Context mContext;
    NewsDetail currentDetail;


    public CourseListAdapter(Context context, List<NewsDetail> data, NewsDetail currentDetail) {
        super(R.layout.item_course, data);
        mContext = context;
        this.currentDetail = currentDetail;
    }


    @Override
    protected void convert(BaseViewHolder holder, NewsDetail item) {

        // Duration text comes from item.ext.time, and the publish time is formatted by
        // formatChineseDate.
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_length, item.ext.time);
        holder.setText(R.id.tv_push_time, CommonUtils.formatChineseDate(item.publishTime));
        // Both branches set a colour, because recycled holders would otherwise keep the red colour
        // of a previous highlighted row.
        if (item.id == currentDetail.id) {
            holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.red_ee2049));
        } else {
            holder.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_333));
        }

    }

    /**
     * This only stores the new reference. Rows already bound keep their colours until convert runs
     * for them again.
     */
    public void setCurrentDetail(NewsDetail currentDetail) {
        this.currentDetail = currentDetail;
    }
}
