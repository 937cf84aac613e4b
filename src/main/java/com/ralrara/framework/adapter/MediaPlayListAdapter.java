/*
 * Lists Song rows for the play queue, each with a 1-based index, and highlights the current song.
 * A row counts as playing whenever its voice URL equals the stored song's, with no check of its
 * state. setCurrentSong only stores the song, so the list changes only after the caller refreshes
 * it.
 */
package com.ralrara.framework.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.model.Song;

import java.util.List;

public class MediaPlayListAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {
    private Context mContext;
    /**
     * Null until setCurrentSong is called; every row then shows the play icon.
     */
    Song currentSong;
    public MediaPlayListAdapter(Context context, List<Song> objects) {
        super(R.layout.item_play_medias, objects);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Song item) {
        helper.setText(R.id.tv_title,item.getVoiceName());
        helper.setText(R.id.tv_index,(helper.getPosition()+1)+"");
        // Default colors are set first so a recycled row loses the earlier highlight.
        helper.setTextColor(R.id.tv_title,ContextCompat.getColor(mContext,R.color.color_333));
        helper.setTextColor(R.id.tv_index,ContextCompat.getColor(mContext,R.color.color_333));
        if (currentSong != null) {
            if (item.getVoiceInfo().getUrl().equals(currentSong.getVoiceInfo().getUrl())) {
                helper.setImageResource(R.id.iv_play,R.mipmap.ic_list_pause);
                helper.setTextColor(R.id.tv_title,ContextCompat.getColor(mContext,R.color.theme_color));
                helper.setText(R.id.tv_index, (helper.getPosition() + 1) + "");
                helper.setTextColor(R.id.tv_index,ContextCompat.getColor(mContext,R.color.theme_color));
            } else {
                helper.setImageResource(R.id.iv_play,R.mipmap.icon_list_play);
            }
        } else {
            helper.setImageResource(R.id.iv_play,R.mipmap.icon_list_play);
        }
    }
    public void setCurrentSong(Song currentSong){
        this.currentSong=currentSong;
    }
}
