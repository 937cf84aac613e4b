/*
 * Backs a GridView of share options from a list of ShareBean entries holding resource ids for an
 * icon and a title string. Every getView call inflates a fresh item_share cell and binds a new
 * holder, so cells are not reused from convertView.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbefen.R;
import com.ralrara.framework.model.ShareBean;

import java.util.List;

/**
 * @description 自定义GridView适配器
 */

public class MyGridAdapter extends BaseAdapter {
    private Context context;
    private List<ShareBean> shareBeans;

    public MyGridAdapter(Context context, List<ShareBean> shareBeans) {
        this.context = context;
        this.shareBeans = shareBeans;
    }

    private int selectedPosition = -1;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return shareBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return shareBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id identifies an item only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The passed convertView is overwritten, so each call builds a new cell; inflating with a
        // null parent means the root's layout parameters are not taken from a parent.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_share, null);
        ViewHolder holder = new ViewHolder(convertView);
        convertView.setTag(holder);

        int img = shareBeans.get(position).img;
        int title = shareBeans.get(position).title;
        // A resource id of 0 means unset: the icon is decoded only for a nonzero drawable id and
        // the title looked up only for a nonzero string id, otherwise the fresh cell keeps its
        // layout defaults.
        if (img != 0) {
            holder.itemShare.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), shareBeans.get(position).img));
        }
        if (title != 0) {
            holder.itemTitle.setText(context.getString(shareBeans.get(position).title));
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.item_share)
        ImageView itemShare;
        @BindView(R.id.item_title)
        TextView itemTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
