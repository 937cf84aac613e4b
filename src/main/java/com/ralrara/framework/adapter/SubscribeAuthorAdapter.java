/*
 * Lists authors in a RecyclerView with name, signature, avatar and a subscribe button whose text
 * and colors follow the attention flag. All data lives in one items list: setData replaces it and
 * addData extends it, and both refresh the whole list, while removeItem and updateItem change it
 * without notifying and leave the refresh to the caller. Taps on the subscribe area and on the row
 * go to one OnSubscribeClickListener with an action string, throttled by a shared one-second
 * window. A bind that carries payloads redraws only the subscribe button.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbefen.R;
import com.ralrara.framework.model.SubscribeBean;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.CircleImageView;
import com.ralrara.framework.widgit.CustomTextViewBorder;

import java.util.ArrayList;
import java.util.List;

public class SubscribeAuthorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SubscribeBean> items;
    private OnSubscribeClickListener clickListener;

    /**
     * Time of the last accepted tap in milliseconds, shared by both tap targets of every row, so
     * any tap within one second of the previous accepted tap is dropped.
     */
    private long lastClickTime = 0;

    public SubscribeAuthorAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = new ArrayList<>();
    }

    /**
     * For example, a tap accepted at 5000 sets the window; a tap at 5800 is rejected and does not
     * move it; a tap at 6000 is also rejected because 1000 is not greater than 1000; a tap at 6001
     * is accepted.
     */
    private boolean isClickAllowed() {
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * Replaces the contents: a null argument keeps the current items, and an empty list clears
     * them and still refreshes.
     */
    public void setData(ArrayList<SubscribeBean> data) {
        if (data == null) {
            return;
        }
        if (items != null && items.size() > 0) {
            items.clear();
        }
        addData(data);
    }

    public void addData(ArrayList<SubscribeBean> list) {
        if (list == null) {
            return;
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    public ArrayList<SubscribeBean> getData() {
        return items;
    }

    /**
     * Returns the same value as items.size(), which is 0 for an empty list.
     */
    public int getDataSize() {
        int size = 0;
        if (items.size() > 0) {
            size = items.size();
        }
        return size;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The bean's id is the item id; RecyclerView uses it only when stable ids are enabled.
     */
    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    /**
     * The loop only looks for index position, so an out-of-range position removes nothing. When
     * the removal empties the list, the listener gets "removeAllItem" with the given model and
     * position.
     */
    public void removeItem(int position, SubscribeBean model) {
        int count = items.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                items.remove(i);
                if (items.size() == 0) {
                    if (clickListener != null) {
                        clickListener.onItemAction(model, "removeAllItem", position);
                    }
                }
                return;
            }
        }
    }

    public void setClickListener(OnSubscribeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the entry at position in place and ignores positions out of range; a change
     * notified with a payload reaches the partial bind below, which redraws only the button.
     */
    public void updateItem(int position, SubscribeBean news) {
        int count = items.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                items.remove(i);
                items.add(i, news);
                return;
            }
        }
    }

    public interface OnSubscribeClickListener {
        void onItemAction(SubscribeBean model, String action, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SubscribeBean subscribe = items.get(position);
        // Every row can be cast to AuthorViewHolder because onCreateViewHolder inflates a single
        // layout for all view types.
        AuthorViewHolder viewHolder = (AuthorViewHolder) holder;
        viewHolder.authorName.setText(subscribe.fullname);
        viewHolder.descriptionText.setText(subscribe.signature);
        // Both states set text, text color and border color, so a recycled button never mixes the
        // two looks.
        if (subscribe.attention) {
            viewHolder.subscribeButton.setText(R.string.subscriped);
            viewHolder.subscribeButton.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.subscribeButton.setBorderColor(context.getResources().getColor(R.color.gray_dedede));
        } else {
            viewHolder.subscribeButton.setText(R.string.subscription);
            viewHolder.subscribeButton.setTextColor(context.getResources().getColor(R.color.color_00A2E9));
            viewHolder.subscribeButton.setBorderColor(context.getResources().getColor(R.color.color_E0EEFA));
        }
        // With an empty avatar URL no load is started and the image view is left as it was.
        if (!StringUtils.isEmpty(subscribe.avatar)) {
            ImageLoaderManager.getInstance().loadNoCache(subscribe.avatar, viewHolder.avatarImage);
        }
        // The subscribe area reports "btClick" and the rest of the row reports "itemClick", and
        // both go through isClickAllowed first.
        viewHolder.subscribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    if (isClickAllowed()) {
                        clickListener.onItemAction(subscribe, "btClick", position);
                    }
                }
            }
        });
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    if (isClickAllowed()) {
                        clickListener.onItemAction(subscribe, "itemClick", position);
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_pgc_author_list, parent, false);
        AuthorViewHolder viewHolder = new AuthorViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind; any payload refreshes only the subscribe
        // button from the current attention flag and leaves name, signature, avatar and listeners
        // as they were.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            SubscribeBean subscribe = items.get(position);
            AuthorViewHolder viewHolder = (AuthorViewHolder) holder;
            if (subscribe.attention) {
                viewHolder.subscribeButton.setText(R.string.subscriped);
                viewHolder.subscribeButton.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.subscribeButton.setBorderColor(context.getResources().getColor(R.color.gray_dedede));
            } else {
                viewHolder.subscribeButton.setText(R.string.subscription);
                viewHolder.subscribeButton.setTextColor(context.getResources().getColor(R.color.color_00A2E9));
                viewHolder.subscribeButton.setBorderColor(context.getResources().getColor(R.color.color_E0EEFA));
            }
        }
    }


    class AuthorViewHolder extends RecyclerView.ViewHolder {

        TextView authorName;
        TextView descriptionText;

        CustomTextViewBorder subscribeButton;

        RelativeLayout itemLayout;
        CircleImageView avatarImage;
        LinearLayout subscribeLayout;

        public AuthorViewHolder(View itemView) {
            super(itemView);
            authorName = (TextView) itemView.findViewById(R.id.pgc_author);
            descriptionText = (TextView) itemView.findViewById(R.id.pgc_author_descript);
            subscribeButton = (CustomTextViewBorder) itemView.findViewById(R.id.subscribe_pgc);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_pgc_layout);
            avatarImage = (CircleImageView) itemView.findViewById(R.id.pgc_img);
            subscribeLayout = (LinearLayout) itemView.findViewById(R.id.subscribe_pgc_layout);
        }
    }
}
