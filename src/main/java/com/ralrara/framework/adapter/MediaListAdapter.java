/*
 * Shows a numbered list of Song rows and marks the one that is playing. convert writes the name,
 * the publish value and a 1-based index, resets both text colors, then compares the row with the
 * song stored by setCurrentSong. setCurrentSong only stores the song, so rows change only after
 * the caller refreshes the list.
 */
package com.ralrara.framework.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.model.Song;

import java.util.List;

public class MediaListAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {
    private Context mContext;

    /**
     * Null until setCurrentSong is called; while null, every row shows the play icon.
     */
    Song currentSong;

    public MediaListAdapter(Context context, List<Song> data) {
        super(R.layout.item_medias, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Song item) {
        helper.setText(R.id.tv_title, item.getVoiceName());
        helper.setText(R.id.tv_push_time, item.getVoicePublish() + "");
        helper.setText(R.id.tv_index, (helper.getPosition() + 1) + "");
        // Colors are reset on each bind so a recycled row does not keep the highlight of the song
        // it showed before.
        helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.color_333));
        helper.setTextColor(R.id.tv_index, ContextCompat.getColor(mContext, R.color.color_333));
        helper.getView(R.id.iv_play).setOnClickListener(clicked -> setOnItemChildClick(clicked, helper.getAdapterPosition() - getHeaderLayoutCount()));
        helper.setGone(R.id.tv_download, false);
        if (currentSong != null) {
            // Both a matching voice URL and state 1 are needed; a matching song in any other state
            // keeps the play icon and default colors.
            if (item.getVoiceInfo().getUrl().equals(currentSong.getVoiceInfo().getUrl()) && item.getState() == 1) {
                helper.setImageResource(R.id.iv_play, R.mipmap.ic_list_pause);
                helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.theme_color));
                helper.setTextColor(R.id.tv_index, ContextCompat.getColor(mContext, R.color.theme_color));
            } else {
                helper.setImageResource(R.id.iv_play, R.mipmap.icon_list_play);
            }
        } else {
            helper.setImageResource(R.id.iv_play, R.mipmap.icon_list_play);
        }
    }

    public void setCurrentSong(Song currentSong) {
        this.currentSong = currentSong;
    }
}
