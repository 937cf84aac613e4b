/*
 * Static helpers that detach a player view from its current parent before it is attached
 * elsewhere. They also pause the players registered with VideoViewManager under the tags "pip" and
 * "seamless", except the one passed in.
 */
package com.ralrara.framework.activity.video;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

/**
 * 播放器辅助方法
 */
public class PlayerUtils {

    /**
     * 将View从父控件中移除
     */
    public static void removeFromParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Same as removeFromParent.
     */
    public static void detach(View view) {
        removeFromParent(view);
    }

    /**
     * 停止其它已登记的播放器，并把当前播放器从原父控件中移除
     */
    public static void stopOtherPlayers(VideoView current) {
        removeFromParent(current);
        for (String tag : new String[]{"pip", "seamless"}) {
            // A tag with no registered player gives null and is skipped; the current player keeps
            // playing.
            VideoView other = VideoViewManager.instance().get(tag);
            if (other != null && other != current) {
                other.pause();
            }
        }
    }
}
