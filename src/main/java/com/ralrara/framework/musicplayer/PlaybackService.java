/*
 * Bound service that owns one MediaPlayer plus the current PlayList and index. play() either
 * resumes a paused track or resets the player and prepares the current song's address
 * asynchronously, starting it once prepared. The next and previous methods move the index, with
 * wrap-around or by play mode, call play(), and then notify the callbacks. Completion advances the
 * same way. onDestroy releases the player and clears the list and the callbacks.
 */
package com.ralrara.framework.musicplayer;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ralrara.framework.model.PlayList;
import com.ralrara.framework.model.PlayMode;
import com.ralrara.framework.model.Song;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 有声书播放服务：在同一进程内通过 LocalBinder 提供 IPlayback
 */
public class PlaybackService extends Service implements IPlayback, MediaPlayer.OnCompletionListener {
    private static final String TAG = "PlaybackService";

    private final Binder mBinder = new LocalBinder();
    /**
     * Notified in registration order. A callback registered twice is called twice, and remove
     * drops only the first copy.
     */
    private final List<Callback> mCallbacks = new ArrayList<>(2);
    private MediaPlayer mPlayer;
    private PlayList mPlayList;
    /**
     * -1 means no song is selected, so getPlayingSong returns null.
     */
    private int mPlayingIndex = -1;
    /**
     * True only after pause() succeeded, so play() resumes the same track instead of loading it
     * again.
     */
    private boolean isPaused;

    /**
     * Hands out the service object itself, which works only for clients in the same process.
     */
    public class LocalBinder extends Binder {
        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(this);
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public boolean play() {
        // Resumes from the paused position without preparing the track again.
        if (isPaused) {
            mPlayer.start();
            isPaused = false;
            notifyPlayStatusChanged(true);
            return true;
        }
        Song song = getPlayingSong();
        // Returns false without touching the player.
        if (song == null || song.getVoiceInfo() == null) {
            return false;
        }
        try {
            // setDataSource is valid only in the idle state, so the player is reset from whatever
            // state it was in.
            mPlayer.reset();
            mPlayer.setDataSource(song.getVoiceInfo().getUrl());
            // Replaces the previous prepared listener on every load.
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    for (Callback callback : mCallbacks) {
                        // Listeners get onAsycStart before onPlayStatusChanged(true).
                        callback.onAsycStart();
                    }
                    notifyPlayStatusChanged(true);
                }
            });
            // Returns at once: true below means preparation has begun, not that audio is playing.
            // Errors during preparation never reach the catch.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "play: ", e);
            notifyPlayStatusChanged(false);
            return false;
        }
        return true;
    }

    @Override
    public boolean play(PlayList list, int startIndex) {
        if (list == null || startIndex < 0 || startIndex >= list.getSongs().size()) {
            return false;
        }
        // Clears the paused state so play() loads the new song instead of resuming the old one.
        isPaused = false;
        mPlayList = list;
        mPlayingIndex = startIndex;
        return play();
    }

    @Override
    public boolean playLast() {
        if (mPlayList == null || mPlayList.getSongs().isEmpty()) return false;
        isPaused = false;
        int size = mPlayList.getSongs().size();
        // Always wraps backwards, whatever the play mode: with 5 songs, index 0 becomes 4.
        mPlayingIndex = mPlayingIndex - 1 < 0 ? size - 1 : mPlayingIndex - 1;
        boolean result = play();
        // Fires even when play() returned false, and passes the newly selected song.
        for (Callback callback : mCallbacks) {
            callback.onSwitchLast(getPlayingSong());
        }
        return result;
    }

    @Override
    public boolean playNext() {
        if (mPlayList == null || mPlayList.getSongs().isEmpty()) return false;
        isPaused = false;
        mPlayingIndex = nextIndex();
        boolean result = play();
        for (Callback callback : mCallbacks) {
            callback.onSwitchNext(getPlayingSong());
        }
        return result;
    }

    /**
     * Callers must ensure mPlayList is non-null and not empty; with 0 songs, Random.nextInt would
     * throw.
     */
    private int nextIndex() {
        int size = mPlayList.getSongs().size();
        switch (mPlayList.getPlayMode()) {
            case PlayMode.SINGLE:
                return mPlayingIndex;
            case PlayMode.SHUFFLE:
                // May pick the current index again.
                return new Random().nextInt(size);
            case PlayMode.LOOP:
            default:
                // Wraps around: with 3 songs, index 2 becomes 0.
                return mPlayingIndex + 1 >= size ? 0 : mPlayingIndex + 1;
        }
    }

    @Override
    public boolean pause() {
        // Returns false while a track is still preparing or already stopped, leaving isPaused
        // unchanged.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            isPaused = true;
            notifyPlayStatusChanged(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public int getProgress() {
        // Position in milliseconds, the same unit as the fragment's seek bar.
        return mPlayer.getCurrentPosition();
    }

    @Override
    public Song getPlayingSong() {
        // Null when there is no list, the index is -1, or the index is beyond the list's current
        // size.
        if (mPlayList == null || mPlayingIndex < 0 || mPlayingIndex >= mPlayList.getSongs().size()) {
            return null;
        }
        return mPlayList.getSongs().get(mPlayingIndex);
    }

    @Override
    public boolean seekTo(int progress) {
        if (getPlayingSong() == null) return false;
        // MediaPlayer seeks asynchronously, so true means only that the seek was requested.
        mPlayer.seekTo(progress);
        return true;
    }

    @Override
    public void registerCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    @Override
    public void unregisterCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stays null without a list, and onComplete(null) is still sent.
        Song next = null;
        if (mPlayList != null && !mPlayList.getSongs().isEmpty()) {
            // In SINGLE mode the same track plays again.
            mPlayingIndex = nextIndex();
            next = getPlayingSong();
            play();
        }
        for (Callback callback : mCallbacks) {
            callback.onComplete(next);
        }
    }

    private void notifyPlayStatusChanged(boolean isPlaying) {
        for (Callback callback : mCallbacks) {
            callback.onPlayStatusChanged(isPlaying);
        }
    }

    /**
     * Afterwards mPlayer is null, so no other method may be called on this instance.
     */
    private void releasePlayer() {
        mPlayList = null;
        // Reset stops any playback or preparation before the native resources are released.
        mPlayer.reset();
        mPlayer.release();
        mPlayer = null;
        mCallbacks.clear();
    }
}
