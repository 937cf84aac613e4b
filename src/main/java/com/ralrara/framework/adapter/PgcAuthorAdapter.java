/*
 * Shows a list of authors with name, signature, avatar and a subscribe button whose text and
 * colours follow each item's attention flag. Changes to the list go through setItems and addItems,
 * which share the items list and refresh every row. Taps on the button area and on the row go to
 * one listener with an action string and the position read at bind time, and only when
 * CommonUtils.isClickAllowed agrees.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.CustomTextViewBorder;

import java.util.ArrayList;

public class PgcAuthorAdapter extends BaseQuickAdapter<SubscribeBean, BaseViewHolder> {

    private ArrayList<SubscribeBean> items;
    Context context;
    /**
     * Receives both kinds of tap; its type is the one from SubscribeAuthorAdapter, set through
     * setOnAuthorClickListener.
     */
    private SubscribeAuthorAdapter.OnSubscribeClickListener listener;

    public PgcAuthorAdapter(Context mContext, ArrayList<SubscribeBean> datas) {
        super(R.layout.item_pgc_author_list, datas);
        items = datas;
        context = mContext;
    }

    /**
     * A null list is ignored and keeps the current items; otherwise the held list is cleared and
     * datas appended through addItems, which calls notifyDataSetChanged.
     */
    public void setItems(ArrayList<SubscribeBean> datas) {
        if (null == datas) {
            return;
        }
        if (null != items && items.size() > 0) {
            items.clear();
        }
        addItems(datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscribeBean item) {
        helper.setText(R.id.pgc_author, item.fullname);
        helper.setText(R.id.pgc_author_descript, item.signature);

        TextView textView = (TextView) helper.getView(R.id.pgc_author);

        Paint paint = textView.getPaint();
        // FILL_AND_STROKE with width 2 thickens the name for style 1; width 0 resets it, which
        // matters because a recycled row brings its Paint along from an earlier item.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (item.style == 1) {
            paint.setStrokeWidth(2);
        } else {
            paint.setStrokeWidth(0);
        }

        CustomTextViewBorder button = (CustomTextViewBorder) helper.getView(R.id.subscribe_pgc);
        // Both branches set text, text colour and border colour, so a reused button never keeps
        // the other state's look.
        if (item.attention) {
            button.setText(R.string.subscriped);
            button.setTextColor(context.getResources().getColor(R.color.white));
            button.setBorderColor(context.getResources().getColor(R.color.gray_dedede));
        } else {
            button.setText(R.string.subscription);
            button.setTextColor(context.getResources().getColor(R.color.special_data_main_color));
            button.setBorderColor(context.getResources().getColor(R.color.color_FDEEEF));
        }

        if (!StringUtils.isEmpty(item.avatar)) {
            ImageLoaderManager.getInstance().loadNoCache(item.avatar, (CircleImageView) helper.getView(R.id.pgc_img));
        }


        // Position is read once here and captured by both click handlers, so they report the index
        // the item had when it was bound.
        int position = this.getItemPosition(item);


        helper.getView(R.id.subscribe_pgc_layout).setOnClickListener(new View.OnClickListener() {//点击关注
            @Override
            public void onClick(View v) {
                if (null != listener && CommonUtils.isClickAllowed()) {
                    listener.onItemAction(item, "btClick", position);
                }
            }
        });
            helper.getView(R.id.item_pgc_layout).setOnClickListener(new View.OnClickListener() {//点击item
                @Override
                public void onClick(View v) {
                    if (null != listener && CommonUtils.isClickAllowed()) {
                        listener.onItemAction(item, "itemClick", position);
                    }
                }
            });

    }

    /**
     * Appends to the held list and redraws every row; null does nothing.
     */
    public void addItems(ArrayList<SubscribeBean> datas) {
       if(null==datas){
            return;
        }
        items.addAll(datas);
        notifyDataSetChanged();
    }

    public ArrayList<SubscribeBean> getItems() {
        return items;
    }

    public int getDataSize() {
        // Yields items.size(), since a size is never negative.
        return items.size() > 0 ? items.size() : 0;
    }

    public void setOnAuthorClickListener(SubscribeAuthorAdapter.OnSubscribeClickListener listener) {
        this.listener = listener;
    }

    public interface OnAuthorClickListener {
        void onClick2(SubscribeBean item, String type, int position);
    }


    /**
     * Swaps in bean at position when 0 <= position < size; any other position changes nothing. No
     * notify is sent, so the caller must refresh the view.
     */
    public void replaceItem(int position, SubscribeBean bean) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (i == position) {
                items.remove(i);
                items.add(i, bean);
                return;
            }
        }
    }


}
