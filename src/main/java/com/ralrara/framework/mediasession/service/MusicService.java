/*
 * Plays audio behind a media session. Clients connect through the browser root, list items through
 * onLoadChildren, and send transport commands that SessionCallback turns into player work. The
 * play list and metadata are read from the shared provider on every call, so the service follows
 * whatever that provider currently holds. playMediaId builds a new MediaPlayer for each track,
 * prepares it asynchronously and starts it once ready, and completion moves on through skip. Every
 * change to state goes through setState, which also publishes it to the session.
 */
package com.ralrara.framework.mediasession.service;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;

import com.ralrara.framework.mediasession.client.MediaBrowserManager;
import com.ralrara.framework.mediasession.model.MusicProvider;
import com.ralrara.framework.mediasession.model.MusicSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 语音播报服务：以 MediaSession 对外提供播放、暂停、拖动、上一条/下一条、随机与顺序播放，
 * 曲目来自 MediaBrowserManager 的 MusicProvider
 */
public class MusicService extends MediaBrowserServiceCompat {
    private static final String TAG = "MusicService";
    private static final String MEDIA_ROOT_ID = "__ROOT__";

    private MediaSessionCompat session;
    private MediaPlayer mediaPlayer;
    /**
     * Filled only by onAddQueueItem and published to the session; playback walks the provider's
     * list, not this queue.
     */
    private final List<MediaSessionCompat.QueueItem> queue = new ArrayList<>();
    /**
     * The track last chosen; skip finds its position in the list by media id, and onPlay replays
     * it when no player exists.
     */
    private MediaMetadataCompat currentMetadata;
    /**
     * The state last published, and the basis for onPlay and onPause deciding whether to act.
     */
    private int state = PlaybackStateCompat.STATE_NONE;
    /**
     * Changed only through the session callbacks; SHUFFLE_MODE_ALL makes skip choose a random
     * index.
     */
    private int shuffleMode = PlaybackStateCompat.SHUFFLE_MODE_NONE;
    private final Random random = new Random();

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSessionCompat(this, TAG);
        session.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
                | MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS);
        session.setCallback(new SessionCallback());
        // The token is set in onCreate so that browsers which connect get this session.
        setSessionToken(session.getSessionToken());
        // Publishes STATE_NONE with the full action list, so controllers see the supported actions
        // before anything plays.
        updatePlaybackState();
    }

    @Override
    public void onDestroy() {
        // The player is released before the session it reports to.
        releasePlayer();
        session.release();
        super.onDestroy();
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        // Every client gets the same root.
        return new BrowserRoot(MEDIA_ROOT_ID, null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        MusicProvider provider = MediaBrowserManager.getInstance().musicProvider;
        if (provider == null) {
            // When there is no provider an empty list is still sent, so the browser request is
            // answered.
            result.sendResult(new ArrayList<MediaBrowserCompat.MediaItem>());
        } else {
            result.sendResult(provider.getChildren(parentId));
        }
    }

    private List<MediaBrowserCompat.MediaItem> playList() {
        MusicProvider provider = MediaBrowserManager.getInstance().musicProvider;
        if (provider == null) {
            return new ArrayList<>();
        }
        return provider.getChildren(MEDIA_ROOT_ID);
    }

    /**
     * Returns -1 when nothing has been chosen yet or when the current id is no longer in the list.
     */
    private int currentIndex(List<MediaBrowserCompat.MediaItem> items) {
        if (currentMetadata == null) return -1;
        String mediaId = currentMetadata.getDescription().getMediaId();
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(mediaId, items.get(i).getMediaId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Worked: with 5 items, current index 4 and step 1 give 5, which wraps to 0; current 0 and
     * step -1 give -1, which wraps to 4. With no current item (-1), next gives 0 and previous
     * gives -2, which becomes 4, the last item. In shuffle any index can come up, the current one
     * included.
     */
    private void skip(int step) {
        List<MediaBrowserCompat.MediaItem> items = playList();
        if (items.isEmpty()) return;
        int index;
        if (shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL) {
            index = random.nextInt(items.size());
        } else {
            index = currentIndex(items) + step;
            if (index >= items.size()) index = 0;
            if (index < 0) index = items.size() - 1;
        }
        playMediaId(items.get(index).getMediaId());
    }

    private void playMediaId(String mediaId) {
        MusicProvider provider = MediaBrowserManager.getInstance().musicProvider;
        // An unknown id or a missing provider leaves the current player, metadata and state
        // untouched.
        MediaMetadataCompat metadata = provider == null ? null : provider.getMetadata(mediaId);
        if (metadata == null) {
            Log.d(TAG, "playMediaId: unknown media id " + mediaId);
            return;
        }
        currentMetadata = metadata;
        session.setMetadata(metadata);
        session.setActive(true);
        // The old player is released before the new one is made, so only one player exists at a
        // time.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts as soon as preparation finishes, whichever call started it.
                mp.start();
                setState(PlaybackStateCompat.STATE_PLAYING);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After each track the next one starts, and the last wraps to the first, so
                // playback keeps going until it is stopped.
                skip(1);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(PlaybackStateCompat.STATE_ERROR);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener, which would skip ahead.
                return true;
            }
        });
        try {
            // The source is the metadata's MusicSource.SOURCE string; if setDataSource or
            // prepareAsync throws, the state becomes ERROR.
            mediaPlayer.setDataSource(metadata.getString(MusicSource.SOURCE));
            // BUFFERING is published before preparation starts, and the prepared listener moves it
            // to PLAYING.
            setState(PlaybackStateCompat.STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            setState(PlaybackStateCompat.STATE_ERROR);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setState(int newState) {
        state = newState;
        updatePlaybackState();
    }

    private void updatePlaybackState() {
        long position = 0;
        // The position is read from the player only while it is playing or paused; in every other
        // state it is reported as 0.
        if (mediaPlayer != null && (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED)) {
            position = mediaPlayer.getCurrentPosition();
        }
        session.setPlaybackState(new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
                        | PlaybackStateCompat.ACTION_SEEK_TO | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE | PlaybackStateCompat.ACTION_SET_REPEAT_MODE)
                .setState(state, position, 1.0f)
                .build());
    }

    private class SessionCallback extends MediaSessionCompat.Callback {

        @Override
        public void onAddQueueItem(MediaDescriptionCompat description) {
            // The queue item id is the description's hashCode.
            queue.add(new MediaSessionCompat.QueueItem(description, description.hashCode()));
            session.setQueue(queue);
        }

        @Override
        public void onPrepare() {
            // Puts only the first item's metadata on the session and creates no player, so a later
            // onPlay goes through the replay branch.
            if (currentMetadata == null && !playList().isEmpty()) {
                currentMetadata = MediaBrowserManager.getInstance().musicProvider.getMetadata(playList().get(0).getMediaId());
                session.setMetadata(currentMetadata);
            }
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            playMediaId(mediaId);
        }

        @Override
        public void onPlay() {
            // Three cases: when paused, resume the same player; with no player, replay the current
            // track or start the list with skip(1); with a player in any other state, such as
            // buffering, nothing happens.
            if (mediaPlayer != null && state == PlaybackStateCompat.STATE_PAUSED) {
                mediaPlayer.start();
                setState(PlaybackStateCompat.STATE_PLAYING);
            } else if (mediaPlayer == null) {
                if (currentMetadata != null) {
                    playMediaId(currentMetadata.getDescription().getMediaId());
                } else {
                    skip(1);
                }
            }
        }

        @Override
        public void onPause() {
            // Only a playing player is paused; a pause during buffering is ignored, and playback
            // still starts once it is prepared.
            if (mediaPlayer != null && state == PlaybackStateCompat.STATE_PLAYING) {
                mediaPlayer.pause();
                setState(PlaybackStateCompat.STATE_PAUSED);
            }
        }

        @Override
        public void onStop() {
            // Releasing the player means the next onPlay builds a new one and plays the current
            // track from its start.
            releasePlayer();
            setState(PlaybackStateCompat.STATE_STOPPED);
            session.setActive(false);
        }

        @Override
        public void onSeekTo(long pos) {
            if (mediaPlayer != null) {
                // The position is cast to int milliseconds, and updatePlaybackState then publishes
                // it.
                mediaPlayer.seekTo((int) pos);
                updatePlaybackState();
            }
        }

        @Override
        public void onSkipToNext() {
            skip(1);
        }

        @Override
        public void onSkipToPrevious() {
            skip(-1);
        }

        @Override
        public void onSetShuffleMode(int mode) {
            // Stores the mode for skip and reports it back through the session.
            shuffleMode = mode;
            session.setShuffleMode(mode);
        }

        @Override
        public void onSetRepeatMode(int mode) {
            // The player's sequential-play switch sends a repeat mode, so shuffle goes off here
            // and the session reports it.
            shuffleMode = PlaybackStateCompat.SHUFFLE_MODE_NONE;
            session.setShuffleMode(shuffleMode);
            session.setRepeatMode(mode);
        }
    }
}
