/*
 * Lists songs with a title, publish value and one-based index, and registers the play button for
 * child clicks. Each bind resets the colours and shows the download view. A row counts as playing
 * only if its URL equals the current song's URL and its own state is 1.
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
 * 简介:音乐列表的Adapter
 */
public class SongAdapter extends BaseQuickAdapter<Song, BaseViewHolder> {
    Song playingSong;
    Context context;
    public SongAdapter(Context context,List<Song> data) {
        super(R.layout.item_medias, data);
        addChildClickViewIds(R.id.iv_play);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Song item) {
        //标题
        helper.setText(R.id.tv_title,item.getVoiceName());
        //发布时间
        helper.setText(R.id.tv_push_time, String.valueOf(item.getVoicePublish()));
        //下标
        helper.setText(R.id.tv_index,String.valueOf(getItemPosition(item)+1));
        //标题颜色
        helper.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.color_333));
        //下标颜色
        helper.setTextColor(R.id.tv_index, ContextCompat.getColor(context, R.color.color_333));
        //下载图标
        helper.setGone(R.id.tv_download, false);

        if (playingSong != null) {
            //如果是当前的播放的歌曲显示为播放状态，否则显示为暂停状态
            if (item.getVoiceInfo().getUrl().equals(playingSong.getVoiceInfo().getUrl()) && item.getState() == 1) {
                helper.setImageResource(R.id.iv_play, R.mipmap.ic_list_pause);
                helper.setTextColor(R.id.tv_title, ContextCompat.getColor(context, R.color.theme_color));
                helper.setTextColor(R.id.tv_index, ContextCompat.getColor(context, R.color.theme_color));
            } else {
                helper.setImageResource(R.id.iv_play, R.mipmap.icon_list_play);
            }
        } else {
            helper.setImageResource(R.id.iv_play, R.mipmap.icon_list_play);
        }

    }

    /**
     * Stores the song without refreshing, so a notify call must follow.
     */
    public  void setPlayingSong(Song playingSong) {
        this.playingSong=playingSong;
    }


}
