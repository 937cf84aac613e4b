/*
 * Contract for audio playback. Control methods return whether the request was accepted. Registered
 * callbacks are told about track switches, completion, play-state changes and the moment a
 * prepared track actually starts.
 */
package com.ralrara.framework.musicplayer;

import androidx.annotation.Nullable;

import com.ralrara.framework.model.PlayList;
import com.ralrara.framework.model.Song;

/**
 * 音频播放接口
 */
public interface IPlayback {

    boolean play();

    /**
     * In PlaybackService, a null list or a startIndex outside the list makes this return false
     * without playing.
     */
    boolean play(PlayList list, int startIndex);

    boolean playLast();

    boolean playNext();

    boolean pause();

    boolean isPlaying();

    int getProgress();

    Song getPlayingSong();

    boolean seekTo(int progress);

    void registerCallback(Callback callback);

    void unregisterCallback(Callback callback);

    interface Callback {

        void onSwitchLast(@Nullable Song last);

        void onSwitchNext(@Nullable Song next);

        void onComplete(@Nullable Song next);

        void onPlayStatusChanged(boolean isPlaying);

        void onAsycStart();
    }
}
