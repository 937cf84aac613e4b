/*
 * RecyclerView adapter for a paged list of invite records. replaceRecords loads the first page and
 * appendRecords adds later pages. Each row binds one record's nickname, mobile, formatted creation
 * time and head image, which is loaded through ImageLoaderManager. The adapter owns the list, and
 * each change refreshes every row.
 */
package com.ralrara.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solbefen.R;
import com.ralrara.framework.model.UserInviteRecordsBean;
import com.ralrara.framework.util.CommonUtils;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per invited user: head portrait, nickname, mobile and the time of the invitation.
 */
public class InviteRecordsAdapter extends RecyclerView.Adapter<InviteRecordsAdapter.RecordHolder> {

    private final LayoutInflater inflater;
    /**
     * The adapter's own list; the elements of each page passed in are copied into it.
     */
    private final List<UserInviteRecordsBean.Record> records = new ArrayList<>();

    public InviteRecordsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Adds the next page after the rows already shown.
     */
    public void appendRecords(List<UserInviteRecordsBean.Record> list) {
        // A null page adds nothing but still triggers a refresh.
        if (list != null) {
            records.addAll(list);
        }
        // Whole-list refresh, which also redraws the rows already shown.
        notifyDataSetChanged();
    }

    /**
     * Shows the first page in place of the rows already shown.
     */
    public void replaceRecords(List<UserInviteRecordsBean.Record> list) {
        records.clear();
        // Because the list is cleared first, passing null empties the rows.
        appendRecords(list);
    }

    @NonNull
    @Override
    public RecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordHolder(inflater.inflate(R.layout.item_invite_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecordHolder holder, int position) {
        UserInviteRecordsBean.Record record = records.get(position);
        holder.tvNickname.setText(record.nickName);
        holder.tvMobile.setText(record.mobile);
        // createTime is converted to a String before formatting, so its numeric value reaches
        // formatMillisString as text.
        holder.tvTime.setText(CommonUtils.formatMillisString(String.valueOf(record.createTime)));
        ImageLoaderManager.getInstance().loadImage(record.headImg, holder.ivHead);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Looks up the four row views once per holder, so binding does not search the layout again.
     */
    static class RecordHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvNickname;
        TextView tvMobile;
        TextView tvTime;

        RecordHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.iv_head);
            tvNickname = itemView.findViewById(R.id.tv_nickname);
            tvMobile = itemView.findViewById(R.id.tv_mobile);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
