/*
 * Keeps one IjkMediaPlayer and its status for panorama playback. The caller runs init, setSurface,
 * openRemoteFile and prepare in that order, and onPrepared starts playback before notifying the
 * outside listener. pause and resume act only in the matching status. destroy stops and releases
 * the player, after which init must be called again to get a new one.
 */
package com.ralrara.framework.activity.video.playerParams;

import android.util.Log;
import android.view.Surface;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 全景视频所用的播放器封装：准备完成后自动开始播放，画面输出到全景库给出的 Surface
 */
public class MediaPlayerWrapper implements IMediaPlayer.OnPreparedListener {
    private static final String TAG = "MediaPlayerWrapper";

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PREPARING = 1;
    private static final int STATUS_PREPARED = 2;
    private static final int STATUS_STARTED = 3;
    private static final int STATUS_PAUSED = 4;
    private static final int STATUS_STOPPED = 5;

    protected IMediaPlayer mPlayer;
    private IMediaPlayer.OnPreparedListener mPreparedListener;
    /**
     * Own record of the player's status, used to guard calls that the player accepts only in
     * certain states.
     */
    private int mStatus = STATUS_IDLE;

    public void init() {
        mStatus = STATUS_IDLE;
        mPlayer = new IjkMediaPlayer();
        mPlayer.setOnPreparedListener(this);
    }

    public void setSurface(Surface surface) {
        if (mPlayer != null) {
            mPlayer.setSurface(surface);
        }
    }

    /**
     * Needs init first, since mPlayer is used without a null check. Errors are only logged, and
     * the status stays IDLE.
     */
    public void openRemoteFile(String url) {
        try {
            mPlayer.setDataSource(url);
        } catch (Exception e) {
            Log.e(TAG, "openRemoteFile: " + url, e);
        }
    }

    public IMediaPlayer getPlayer() {
        return mPlayer;
    }

    public void prepare() {
        if (mPlayer == null) return;
        // Preparation runs only from IDLE or STOPPED, so repeated prepare calls during preparation
        // or playback are ignored.
        if (mStatus == STATUS_IDLE || mStatus == STATUS_STOPPED) {
            mPlayer.prepareAsync();
            mStatus = STATUS_PREPARING;
        }
    }

    public void pause() {
        if (mPlayer == null) return;
        if (mPlayer.isPlaying() && mStatus == STATUS_STARTED) {
            mPlayer.pause();
            mStatus = STATUS_PAUSED;
        }
    }

    public void resume() {
        start();
    }

    private void start() {
        if (mPlayer == null) return;
        // Starting is allowed from PREPARED or PAUSED. A resume during preparation does nothing,
        // but onPrepared starts playback anyway.
        if (mStatus == STATUS_PREPARED || mStatus == STATUS_PAUSED) {
            mPlayer.start();
            mStatus = STATUS_STARTED;
        }
    }

    public void destroy() {
        if (mPlayer != null) {
            if (mStatus == STATUS_STARTED || mStatus == STATUS_PAUSED) {
                // stop is called only if playback had started; the surface is then cleared and the
                // player released.
                mPlayer.stop();
            }
            mPlayer.setSurface(null);
            mPlayer.release();
        }
        mStatus = STATUS_STOPPED;
        mPlayer = null;
    }

    public void setPreparedListener(IMediaPlayer.OnPreparedListener preparedListener) {
        this.mPreparedListener = preparedListener;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        mStatus = STATUS_PREPARED;
        // Playback is started before the outside listener is called, so the listener sees a
        // playing player.
        start();
        if (mPreparedListener != null) {
            mPreparedListener.onPrepared(mp);
        }
    }
}
