/*
 * Lists the songs of a play queue with a one-based index. The row whose audio URL equals the
 * current song's URL gets a pause icon and theme colours. convert first resets both text colours
 * so recycled rows lose an old highlight.
 */
package com.ralrara.framework.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.solbefen.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrara.framework.model.Song;

import java.util.List;

/**
 * 简介:播放列表适配器
 */

public class PlayListAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {
    Song playingSong;
    Context context;
    public PlayListAdapter(Context context,List<Song> data) {
        super(R.layout.item_play_medias, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Song item) {
        //标题
        helper.setText(R.id.tv_title,item.getVoiceName());
        //下标
        helper.setText(R.id.tv_index,String.valueOf(getItemPosition(item)+1));
        //标题颜色
        helper.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.color_333));
        //下标颜色
        helper.setTextColor(R.id.tv_index, ContextCompat.getColor(context, R.color.color_333));
        //如果是当前的播放的歌曲，显示为播放状态；
        if (playingSong != null) {
            // Matching is by URL string, so entries that share a URL are all highlighted.
            if (item.getVoiceInfo().getUrl().equals(playingSong.getVoiceInfo().getUrl()) ) {
                helper.setImageResource(R.id.iv_play, R.mipmap.ic_list_pause);
                helper.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.theme_color));
                helper.setText(R.id.tv_index,String.valueOf(getItemPosition(item)+1));
                helper.setTextColor(R.id.tv_index, ContextCompat.getColor(context, R.color.theme_color));
            } else {
                helper.setImageResource(R.id.iv_play, R.mipmap.icon_list_play);

            }
        } else {
            helper.setImageResource(R.id.iv_play, R.mipmap.icon_list_play);

        }

    }

    /**
     * Only stores the song. The caller must refresh the list for rows to change.
     */
    public  void setPlayingSong(Song playingSong) {
        this.playingSong=playingSong;
    }
}
