package com.ralrara.framework.mediasession.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.mediasession.client.MediaBrowserManager;
import com.ralrara.framework.mediasession.model.MusicProvider;
import com.solbefen.Backend;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 6: voice news played by MusicService through its media session. */
@RunWith(RobolectricTestRunner.class)
public class VoiceNewsJobTest {

    private MediaControllerCompat controller;

    @Before
    public void setUp() {
        // Each news has a voice per speaker type; the default speaker is type 2. Only those files exist.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/a/1-2.mp3"), new ShadowMediaPlayer.MediaInfo(20000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/a/2-2.mp3"), new ShadowMediaPlayer.MediaInfo(20000, 0));
        List<NewsDetailBean> items = new Gson().fromJson("["
                + voice(1, "Bridge reopens") + "," + voice(2, "Market opens") + "]", new TypeToken<List<NewsDetailBean>>() {}.getType());
        MusicProvider provider = new MusicProvider(items);
        provider.setNewsList(items);
        MediaBrowserManager.getInstance().musicProvider = provider;
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        controller = new MediaControllerCompat(RuntimeEnvironment.getApplication(), service.getSessionToken());
    }

    @After
    public void tearDown() {
        MediaBrowserManager.getInstance().musicProvider = null;
    }

    private static String voice(int id, String title) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"source\":\"City desk\",\"imgUrl\":[],\"ext\":{\"voiceArr\":["
                + "{\"type\":\"1\",\"time\":\"20\",\"url\":\"http://127.0.0.1/a/" + id + "-1.mp3\"},"
                + "{\"type\":\"2\",\"time\":\"20\",\"url\":\"http://127.0.0.1/a/" + id + "-2.mp3\"}]}}";
    }

    private int state() {
        PlaybackStateCompat s = controller.getPlaybackState();
        return s == null ? -1 : s.getState();
    }

    private String title() {
        return controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE);
    }

    @Test
    public void playPauseSeekAndSkip() {
        controller.getTransportControls().playFromMediaId("1", null);
        assertTrue("the default speaker's file plays", Backend.idleUntil(() -> state() == PlaybackStateCompat.STATE_PLAYING));
        assertEquals("Bridge reopens", title());

        controller.getTransportControls().pause();
        assertTrue(Backend.idleUntil(() -> state() == PlaybackStateCompat.STATE_PAUSED));
        controller.getTransportControls().seekTo(5000);
        assertTrue(Backend.idleUntil(() -> controller.getPlaybackState().getPosition() == 5000));

        controller.getTransportControls().skipToNext();
        assertTrue(Backend.idleUntil(() -> state() == PlaybackStateCompat.STATE_PLAYING && "Market opens".equals(title())));
        controller.getTransportControls().skipToNext();
        assertTrue("skipping past the last news wraps to the first",
                Backend.idleUntil(() -> state() == PlaybackStateCompat.STATE_PLAYING && "Bridge reopens".equals(title())));
    }

    @Test
    public void repeatAndShuffleReachTheSession() {
        controller.getTransportControls().setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL);
        assertTrue(Backend.idleUntil(() -> controller.getShuffleMode() == PlaybackStateCompat.SHUFFLE_MODE_ALL));
        controller.getTransportControls().setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE);
        assertTrue(Backend.idleUntil(() -> controller.getRepeatMode() == PlaybackStateCompat.REPEAT_MODE_ONE));
    }
}
