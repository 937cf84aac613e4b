/*
 * Process-wide singleton that reads a list of news items aloud, one after another, through a
 * MediaPlayer. playAt releases any old player, creates a new one for the item's voiceUrl and
 * prepares it asynchronously. onPrepared starts playback if playRequested is still set, and
 * onCompletion moves to the next index until the list ends. play and pause toggle the prepared
 * player, clearNews and reset stop it and empty the list, and list or state changes are reported
 * to the single registered PlaybackListener. The public fields newsList, currentIndex, page and
 * categoryId are shared with the callers that load and page the list.
 */
package com.ralrara.framework.activity.video;

import android.media.MediaPlayer;
import android.util.Log;

import com.ralrara.framework.model.NewsDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻朗读播放管理：保存当前分类的新闻列表、播放位置与页码，按顺序播放每条新闻的合成语音
 */
public class PlaybackManager {
    private static final String TAG = "PlaybackManager";

    private static PlaybackManager instance;

    public List<NewsDetail> newsList = new ArrayList<>();
    public int currentIndex;
    public int page = 1;
    public String categoryId;
    public boolean isPlaying;

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    /**
     * Records whether sound is wanted. It is checked when preparation finishes, so a pause made
     * during the async prepare is honoured.
     */
    private boolean playRequested;
    private PlaybackListener playbackListener;

    public interface PlaybackListener {
        void onListChanged();

        void onPlay();

        void onPause();
    }

    public static synchronized PlaybackManager getInstance() {
        if (instance == null) {
            instance = new PlaybackManager();
        }
        return instance;
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    /**
     * Appends to the end, so the indices of items already queued, including currentIndex, stay
     * valid.
     */
    public void addNews(List<NewsDetail> list) {
        newsList.addAll(list);
        if (playbackListener != null) {
            playbackListener.onListChanged();
        }
    }

    public void clearNews() {
        stop();
        newsList.clear();
        // page returns to 1 so the next load starts from the first page.
        currentIndex = 0;
        page = 1;
        if (playbackListener != null) {
            playbackListener.onListChanged();
        }
    }

    /**
     * 切换分类时清空播放状态
     */
    public void reset() {
        clearNews();
        categoryId = null;
    }

    public void play() {
        playRequested = true;
        // A prepared, idle player resumes in place, and with no player the current item is opened.
        // While a player exists but is still preparing, only the flag is set and onPrepared starts
        // playback later.
        if (mediaPlayer != null && prepared && !isPlaying) {
            mediaPlayer.start();
            isPlaying = true;
            if (playbackListener != null) {
                playbackListener.onPlay();
            }
        } else if (mediaPlayer == null) {
            playAt(currentIndex);
        }
    }

    public void pause() {
        playRequested = false;
        if (mediaPlayer != null && isPlaying) {
            mediaPlayer.pause();
        }
        isPlaying = false;
        if (playbackListener != null) {
            playbackListener.onPause();
        }
    }

    public void playAt(int position) {
        // Out-of-range positions, including any position on an empty list, are ignored and leave
        // the current player alone.
        if (position < 0 || position >= newsList.size()) {
            return;
        }
        stop();
        playRequested = true;
        currentIndex = position;
        NewsDetail news = newsList.get(position);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playRequested) {
                    play();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                isPlaying = false;
                // Example: with three items, finishing index 1 plays index 2, while finishing
                // index 2 stops and reports onPause.
                if (currentIndex + 1 < newsList.size()) {
                    playAt(currentIndex + 1);
                } else if (playbackListener != null) {
                    playbackListener.onPause();
                }
            }
        });
        try {
            mediaPlayer.setDataSource(news.ext == null ? null : news.ext.voiceUrl);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "playAt: " + position, e);
            if (position + 1 < newsList.size()) {
                playAt(position + 1);
                return;
            }
        }
        if (playbackListener != null) {
            playbackListener.onListChanged();
        }
    }

    /**
     * Releasing the player rather than stopping it means each item gets a fresh MediaPlayer from
     * playAt.
     */
    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        isPlaying = false;
    }
}
