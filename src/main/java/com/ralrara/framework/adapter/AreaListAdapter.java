/*
 * Feeds a list widget with one row per area, showing each entry's categoryName and reusing rows
 * through a holder kept in the row's tag. Every row except the last shows a divider, so the list
 * ends without a trailing separator.
 */
package com.ralrara.framework.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solbefen.R;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.AreaBean;

import java.util.ArrayList;
import java.util.List;

public class AreaListAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with its argument, which may be null; getCount then
     * reports zero rows.
     */
    List<AreaBean.AreaData> areas = new ArrayList<AreaBean.AreaData>();

    public AreaListAdapter(List<AreaBean.AreaData> adapters) {
        this.areas = adapters;
    }

    @Override
    public int getCount() {
        if (areas != null && areas.size() > 0) {

            return areas.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        View view = null;
        AreaViewHolder holder;
        // A recycled row already carries its holder in its tag, so view lookups by id happen only
        // when a new row is inflated.
        if (contentView == null) {
            holder = new AreaViewHolder();
            view = LayoutInflater.from(NyApplication.getInstance()).inflate(R.layout.item_popwindow_lbs, null);
            holder.nameText = (TextView) view.findViewById(R.id.tv_text_name);
            holder.divider = (View) view.findViewById(R.id.line);
            view.setTag(holder);
        } else {
            view = contentView;
            holder = (AreaViewHolder) view.getTag();
        }
        holder.nameText.setText(areas.get(position).categoryName);
        // With three areas, positions 0 and 1 show the divider and position 2 hides it.
        if (areas.size()-1 > position) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        return view;
    }

    class AreaViewHolder {
        TextView nameText;
        View divider;
    }
}
