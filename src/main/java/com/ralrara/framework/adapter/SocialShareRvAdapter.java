/*
 * Shows share targets in a RecyclerView from ShareBean entries holding icon and title resource
 * ids, and forwards taps to a single listener. The hosting screen fills the list with
 * setShareBeans or addShareBeans and registers an OnItemClickListener; each bind wires the row's
 * container to that listener and picks the title color from a stored day/night preference.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbefen.R;
import com.ralrara.framework.model.ShareBean;
import com.ralrara.framework.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享的adapter
 */

public class SocialShareRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ShareBean> shareBeans;
    private Context context;

    private LayoutInflater layoutInflater;

    public SocialShareRvAdapter(Context context) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.shareBeans = new ArrayList<>();
    }

    public void reset() {

    }

    /**
     * Null keeps the current entries; the inner list is created in the constructor and never
     * reassigned, so the check before clearing always passes and the list is then refilled and
     * redrawn through addShareBeans.
     */
    public void setShareBeans(List<ShareBean> shareBeans) {
        if (null == shareBeans) {
            return;
        }
        if (null != this.shareBeans) {
            this.shareBeans.clear();
        }
        addShareBeans(shareBeans);
    }

    public void addShareBeans(List<ShareBean> shareBeans) {
        if (null == shareBeans) {
            return;
        }
        this.shareBeans.addAll(shareBeans);
        this.notifyDataSetChanged();
    }

    /**
     * Optional; while null, taps on share rows are ignored.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped view, the position the row had when bound, and a type tag that this
         * adapter always sets to socialShare.
         */
        void setOnItemClick(View view, int position, String type);
    }

    @Override
    public int getItemCount() {
        return shareBeans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ShareBean shareBean = shareBeans.get(position);
        ((ShareHolder) holder).shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.setOnItemClick(view, position, "socialShare");
                }
            }
        });

        ((ShareHolder) holder).itemShareIv.setBackgroundResource(shareBean.img);
        ((ShareHolder) holder).itemTitleTv.setText(context.getString(shareBean.title));

        // Read on every bind: true gives the gray title color, false or unset the dark one, so a
        // preference change shows only after rows are rebound.
        boolean isDayNight = PreferenceUtil.getInstance().getBoolean("isDayNight", false);

        if (isDayNight){
            ((ShareHolder) holder).itemTitleTv.setTextColor(context.getResources().getColor(R.color.gray_a9a9aa));
        }else{
            ((ShareHolder) holder).itemTitleTv.setTextColor(context.getResources().getColor(R.color.black_28292d));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_share, parent, false);
        return new ShareHolder(view);
    }

    /**
     * 自定义HoldView
     */
    static class ShareHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.share_item_llayout)
        LinearLayout shareLayout;
        @BindView(R.id.item_share)
        ImageView itemShareIv;
        @BindView(R.id.item_title)
        TextView itemTitleTv;

        ShareHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
