/*
 * Keeps one process-wide MediaBrowserCompat connection to MusicService and relays controller
 * events to registered listeners. start loads the news items into the shared MusicProvider and,
 * only when no browser exists, creates one and connects it. When the connection succeeds, the
 * connection callback builds a MediaControllerCompat, registers the controller callback, pushes
 * the current metadata and playback state to listeners, notifies the OnConnectedListener, and then
 * subscribes to the browser root so that loaded children are appended to the controller's queue.
 * release stops playback, unregisters the callback and disconnects, after which
 * getTransportControls throws until a later start connects again.
 */
package com.ralrara.framework.mediasession.client;

import android.content.ComponentName;
import android.os.RemoteException;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.mediasession.model.MusicProvider;
import com.ralrara.framework.mediasession.service.MusicService;

import java.util.ArrayList;
import java.util.List;

public class MediaBrowserManager {
    private static final String TAG = "MediaBrowserManager";

    /**
     * Created on the first start and reused after that; later starts only replace its item list.
     */
    public MusicProvider musicProvider;

    public MediaBrowserCompat getMediaBrowser() {
        return mediaBrowser;
    }

    private MediaBrowserCompat mediaBrowser;
    @Nullable
    private MediaControllerCompat mediaController;
    /**
     * The callbacks are single instances, so the controllerCallback registered in onConnected is
     * the same object that release unregisters.
     */
    private final MediaBrowserConnectionCallback connectionCallback = new MediaBrowserConnectionCallback();
    private final MediaControllerCallback controllerCallback = new MediaControllerCallback();
    private final MediaBrowserSubscriptionCallback subscriptionCallback = new MediaBrowserSubscriptionCallback();

    private OnConnectedListener connectedListener;
    /**
     * Listeners are called in insertion order. A listener added twice is called twice, and
     * removeListener drops only its first occurrence.
     */
    private List<MediaControllerListener> listeners = new ArrayList<>();

    public MediaBrowserSubscriptionCallback getSubscriptionCallback() {
        return subscriptionCallback;
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void removeListener(MediaControllerListener listener) {
        listeners.remove(listener);
    }

    public void addListener(MediaControllerListener listener) {
        listeners.add(listener);
    }

    public interface MediaControllerListener {
        void onQueueChanged(List<MediaSessionCompat.QueueItem> queueItems);

        void onMetadataChanged(MediaMetadataCompat metadataCompat);

        void onPlaybackStateChanged(@NonNull PlaybackStateCompat state);

        void onRepeatModeChanged(int repeatMode);

        void onShuffleModeChanged(int shuffleMode);
    }

    public interface OnConnectedListener {
        void onConnected();
    }

    /**
     * Each controller event is passed unchanged to every listener, in list order.
     */
    public class MediaControllerCallback extends MediaControllerCompat.Callback {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            for (MediaControllerListener l : listeners) {
                l.onMetadataChanged(metadata);
            }
        }

        @Override
        public void onPlaybackStateChanged(@Nullable PlaybackStateCompat state) {
            for (MediaControllerListener l : listeners) {
                l.onPlaybackStateChanged(state);
            }
        }

        @Override
        public void onSessionDestroyed() {
            // Loss of the session reaches listeners as a STATE_NONE playback state.
            onPlaybackStateChanged(new PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_NONE,
                            PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f)
                    .build());
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
            for (MediaControllerListener l : listeners) {
                l.onRepeatModeChanged(repeatMode);
            }
        }

        @Override
        public void onShuffleModeChanged(int shuffleMode) {
            for (MediaControllerListener l : listeners) {
                l.onShuffleModeChanged(shuffleMode);
            }
        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {
            for (MediaControllerListener l : listeners) {
                l.onQueueChanged(queue);
            }
        }
    }

    /**
     * Throws IllegalStateException until onConnected has built the controller, and again after
     * release has cleared it.
     */
    public MediaControllerCompat.TransportControls getTransportControls() {
        if (mediaController == null) {
            Log.d(TAG, "getTransportControls: MediaController is null!");
            throw new IllegalStateException();
        }
        return mediaController.getTransportControls();
    }

    @Nullable
    public MediaControllerCompat getMediaController() {
        return mediaController;
    }

    /**
     * INSTANCE is created on the first getInstance call, through class initialization, which the
     * JVM runs only once.
     */
    private static class SingletonHolder {
        private static final MediaBrowserManager INSTANCE = new MediaBrowserManager();
    }

    public static MediaBrowserManager getInstance() {
        return MediaBrowserManager.SingletonHolder.INSTANCE;
    }

    /**
     * Every call replaces the connected listener, but only a call that finds no browser connects.
     * If a browser is already connected or connecting, the new listener is stored and this method
     * does not trigger onConnected again.
     */
    public void start(List<NewsDetailBean> items, OnConnectedListener listener) {
        this.connectedListener = listener;
        if (musicProvider == null) {
            musicProvider = new MusicProvider(items);
        } else {
            musicProvider.setNewsList(items);
        }
        if (mediaBrowser == null) {
            mediaBrowser = new MediaBrowserCompat(NyApplication.getInstance(),
                    new ComponentName(NyApplication.getInstance(), MusicService.class),
                    connectionCallback,
                    null);
            mediaBrowser.connect();
        }
        Log.d(TAG, "onStart: Creating MediaBrowser, and connecting");
    }

    /**
     * Both steps are null-guarded, so calling release twice, or before start, only logs.
     */
    public void release() {
        if (mediaController != null) {
            MediaControllerCompat.TransportControls controls = getTransportControls();
            controls.stop();
            mediaController.unregisterCallback(controllerCallback);
            mediaController = null;
        }
        // The browser is disconnected and cleared whether connected or still connecting, so the
        // next start creates a new browser.
        if (mediaBrowser != null) {
            mediaBrowser.disconnect();
            mediaBrowser = null;
        }
        Log.d(TAG, "onStop: Releasing MediaController, Disconnecting from MediaBrowser");
    }

    public class MediaBrowserConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
        @Override
        public void onConnected() {

            // A failure while building the controller or notifying is logged and swallowed, and
            // the root subscription below still runs.
            try {
                mediaController = new MediaControllerCompat(NyApplication.getInstance(),
                        mediaBrowser.getSessionToken());
                mediaController.registerCallback(controllerCallback);
                // Seeds listeners with the session's current metadata and state, so they do not
                // wait for the next change.
                controllerCallback.onMetadataChanged(mediaController.getMetadata());
                controllerCallback.onPlaybackStateChanged(mediaController.getPlaybackState());
                connectedListener.onConnected();
            } catch (Exception e) {
                Log.d(TAG, String.format("onConnected: Problem: %s", e.toString()));
                e.printStackTrace();
            }
            // Children of the root are delivered to subscriptionCallback, which queues them on the
            // controller.
            mediaBrowser.subscribe(mediaBrowser.getRoot(), subscriptionCallback);

        }
    }

    public class MediaBrowserSubscriptionCallback extends MediaBrowserCompat.SubscriptionCallback {
        @Override
        public void onChildrenLoaded(@NonNull String parentId,
                                     @NonNull List<MediaBrowserCompat.MediaItem> children) {
            // If the controller was never built, for example because construction failed in
            // onConnected, the loaded children are dropped.
            if (mediaController == null) {
                return;
            }
            // Children are appended without checking the existing queue, so a repeated load adds
            // the same items again.
            for (MediaBrowserCompat.MediaItem item : children) {
                mediaController.addQueueItem(item.getDescription());
            }
        }
    }
}
