/*
 * Shows subscribable authors, each with a subscribe button. The adapter keeps its own reference to
 * the list it also hands to the base adapter. replaceData and addData change that list in place
 * and call notifyDataSetChanged, while setItem swaps one entry without notifying. Clicks on the
 * button and on the row reach a single ItemClickListener with an action string, but only when
 * CommonUtils.isClickAllowed lets them through.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.View;

import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.StringUtils;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.CustomTextViewBorder;

import java.util.ArrayList;

public class SubscriptionLibraryAdapter extends BaseQuickAdapter<SubscribeBean, BaseViewHolder> {

    /**
     * The same list object that was given to the constructor; every mutation in this class goes
     * through it.
     */
    private ArrayList<SubscribeBean> items;
    private ItemClickListener clickListener;

    public SubscriptionLibraryAdapter(Context context, ArrayList<SubscribeBean> items) {
        super(R.layout.item_pgc_author_list, items);
        this.items = items;
    }

    /**
     * Empties the current list and then appends the new items. A null argument leaves everything
     * unchanged. An empty argument leaves the list empty, and the rows are still redrawn through
     * addData.
     */
    public void replaceData(ArrayList<SubscribeBean> items) {
        if (items == null) {
            return;
        }
        if (this.items != null && this.items.size() > 0) {
            this.items.clear();
        }
        addData(items);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SubscribeBean item) {
        helper.setText(R.id.pgc_author, item.fullname);
        helper.setText(R.id.pgc_author_descript, item.signature);
        CustomTextViewBorder attentionBt = (CustomTextViewBorder) helper.getView(R.id.subscribe_pgc);
        if (item.attention) {
            attentionBt.setText(R.string.subscriped);
            // Subscribed rows use the same colors under both themes. Only the unsubscribed button
            // follows CommonUtils.isSpecialTheme().
            attentionBt.setTextColor(getContext().getResources().getColor(R.color.white));
            attentionBt.setBorderColor(getContext().getResources().getColor(R.color.gray_dedede));
        } else {
            attentionBt.setText(R.string.subscription);
            if (CommonUtils.isSpecialTheme()) {
                attentionBt.setTextColor(getContext().getResources().getColor(R.color.special_data_main_color));
                attentionBt.setBorderColor(getContext().getResources().getColor(R.color.color_FDEEEF));
            } else {
                attentionBt.setTextColor(getContext().getResources().getColor(R.color.color_00A2E9));
                attentionBt.setBorderColor(getContext().getResources().getColor(R.color.color_E0EEFA));
            }
        }
        if (!StringUtils.isEmpty(item.avatar)) {
            CircleImageView authorIcon = (CircleImageView) helper.getView(R.id.pgc_img);
            ImageLoaderManager.getInstance().loadNoCache(item.avatar, authorIcon);
        }

        helper.getView(R.id.subscribe_pgc_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action is "btClick" for the subscribe button and "itemClick" for the whole
                // row. The position is the raw adapter position, with no header adjustment.
                if (clickListener != null && CommonUtils.isClickAllowed())
                    clickListener.onItemEvent(item, "btClick", helper.getAdapterPosition());
            }
        });

        helper.getView(R.id.item_pgc_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null && CommonUtils.isClickAllowed())
                    clickListener.onItemEvent(item, "itemClick", helper.getAdapterPosition());
            }
        });
    }

    public void addData(ArrayList<SubscribeBean> items) {
        if (items == null) {
            return;
        }
        // Appends to the shared list and redraws every row. A null argument is ignored.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ArrayList<SubscribeBean> getItems() {
        return items;
    }

    public int getDataCount() {
        // Equals items.size(); the ternary returns 0 only when the size is already 0.
        return items.size() > 0 ? items.size() : 0;
    }

    public void setItemClickListener(ItemClickListener onClickEvent) {
        clickListener = onClickEvent;
    }

    public interface ItemClickListener {
        void onItemEvent(SubscribeBean item, String action, int position);
    }

    /**
     * Replaces the entry at position with subscribeBean. A position outside 0 to size - 1 matches
     * no index, so nothing changes. No notify call is made here, so the caller must redraw the row
     * itself.
     */
    public void setItem(int position, SubscribeBean subscribeBean) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (i == position) {
                items.remove(i);
                items.add(i, subscribeBean);
                break;
            }
        }
    }
}
