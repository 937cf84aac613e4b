/*
 * Plays voice news through MusicService by calling the framework MediaSession.Callback directly,
 * which is reached by reflection from the service's session field. setUp registers four 20-second
 * files and parses two news items, each with three voices. It installs them as
 * MediaBrowserManager's MusicProvider list before the service is created. A MediaControllerCompat
 * on the service's token reads back the playback state and the shuffle and repeat modes.
 * playing(url) holds only when the service's MediaPlayer has that data source, its shadow is
 * STARTED and the session reports STATE_PLAYING. tearDown clears the provider and SOUND_TYPE_KEY
 * so a voice chosen in one test does not carry over.
 */
package com.ralrara.framework.mediasession.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.mediasession.client.MediaBrowserManager;
import com.ralrara.framework.mediasession.model.MusicProvider;
import com.ralrara.framework.new2023.activity.SoundSettingActivity;
import com.ralrara.framework.widgit.ChangeVoicePopupWindow;
import com.solbefen.Backend;
import com.solbefen.R;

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
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 6: voice news played by MusicService. The media session service of the device is not there
 * under Robolectric, so commands are handed to the session's callback the way that service hands
 * over a controller's transport command.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceNewsJobTest {

    /**
     * The URLs follow voice(): news id, then speaker type. A is news 1 type 2, B is news 2 type 2,
     * A_MALE is news 1 type 1 and A_CANTONESE is news 1 type 3.
     */
    private static final String A = "http://127.0.0.1/a/1-2.mp3";
    private static final String B = "http://127.0.0.1/a/2-2.mp3";
    private static final String A_MALE = "http://127.0.0.1/a/1-1.mp3";
    private static final String A_CANTONESE = "http://127.0.0.1/a/1-3.mp3";

    private MusicService service;
    /**
     * The callback that receives transport commands, called directly by each test.
     */
    private MediaSession.Callback session;
    /**
     * Used only to read what the session publishes.
     */
    private MediaControllerCompat controller;
    private List<NewsDetailBean> items;

    @Before
    public void setUp() {
        // Each news has a voice per speaker type; the default speaker is type 2.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(A), new ShadowMediaPlayer.MediaInfo(20000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(B), new ShadowMediaPlayer.MediaInfo(20000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(A_MALE), new ShadowMediaPlayer.MediaInfo(20000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(A_CANTONESE), new ShadowMediaPlayer.MediaInfo(20000, 0));
        items = new Gson().fromJson("["
                + voice(1, "Bridge reopens") + "," + voice(2, "Market opens") + "]", new TypeToken<List<NewsDetailBean>>() {}.getType());
        // What MediaBrowserManager.start and FloatingService's playlist set-up leave behind.
        MediaBrowserManager.getInstance().musicProvider = new MusicProvider(items);
        MediaBrowserManager.getInstance().musicProvider.setNewsList(items);
        service = Robolectric.buildService(MusicService.class).create().get();
        controller = new MediaControllerCompat(RuntimeEnvironment.getApplication(), service.getSessionToken());
        MediaSession fwk = (MediaSession) ((MediaSessionCompat) ReflectionHelpers.getField(service, "session")).getMediaSession();
        // Two nested mCallback fields lead from the framework session to the callback that
        // commands reach.
        session = ReflectionHelpers.getField(ReflectionHelpers.getField(fwk, "mCallback"), "mCallback");
    }

    @After
    public void tearDown() {
        MediaBrowserManager.getInstance().musicProvider = null;
        SPUtils.getInstance().remove(SoundSettingActivity.SOUND_TYPE_KEY);
    }

    /**
     * Builds one news item whose voiceArr has types "1", "2" and "3", each 20 long, at
     * "<id>-<type>.mp3". For example, voice(1, ...) gives 1-1, 1-2 and 1-3.
     */
    private static String voice(int id, String title) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"source\":\"City desk\",\"imgUrl\":[],\"ext\":{\"voiceArr\":["
                + "{\"type\":\"1\",\"time\":\"20\",\"url\":\"http://127.0.0.1/a/" + id + "-1.mp3\"},"
                + "{\"type\":\"2\",\"time\":\"20\",\"url\":\"http://127.0.0.1/a/" + id + "-2.mp3\"},"
                + "{\"type\":\"3\",\"time\":\"20\",\"url\":\"http://127.0.0.1/a/" + id + "-3.mp3\"}]}}";
    }

    private int state() {
        PlaybackStateCompat s = controller.getPlaybackState();
        // Returns -1 when the controller has no state yet. No state constant the asserts compare
        // against equals -1.
        return s == null ? -1 : s.getState();
    }

    private MediaPlayer player() {
        // Read by reflection from the service's private field. It may still be null before the
        // first play.
        return ReflectionHelpers.getField(service, "mediaPlayer");
    }

    private boolean playing(String url) {
        MediaPlayer mp = player();
        return mp != null && DataSource.toDataSource(url).equals(shadowOf(mp).getDataSource())
                && shadowOf(mp).getState() == ShadowMediaPlayer.State.STARTED && state() == PlaybackStateCompat.STATE_PLAYING;
    }

    @Test
    public void playPauseSeekAndSkip() {
        session.onPrepare();
        // The media id "1" is the news id, so news 1 plays in the default type 2 voice, which is
        // A.
        session.onPlayFromMediaId("1", null);
        assertTrue("the default speaker's file plays", Backend.idleUntil(() -> playing(A)));

        session.onPause();
        // Pause is checked at once. The seek on the next step is waited on, because the position
        // reaches the player later.
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state());
        session.onSeekTo(5000);
        // 5000 ms lies inside the 20000 ms duration registered for A.
        assertTrue("the seek reaches the player", Backend.idleUntil(() -> player().getCurrentPosition() == 5000));
        session.onPlay();
        // Checked without waiting, so resuming must take effect synchronously.
        assertTrue("play resumes the paused news", playing(A));

        session.onSkipToNext();
        assertTrue(Backend.idleUntil(() -> playing(B)));
        session.onSkipToNext();
        // With two items, skipping next from B must go back to A rather than stop.
        assertTrue("skipping past the last news wraps to the first", Backend.idleUntil(() -> playing(A)));
    }

    @Test
    public void shuffleAndRepeatReachTheSession() {
        // MediaControllerCompat sends these two as custom actions to a framework session.
        Bundle shuffle = new Bundle();
        // The mode travels in the argument bundle. Reading it back through the controller shows
        // the service set it on the session.
        shuffle.putInt(MediaSessionCompat.ACTION_ARGUMENT_SHUFFLE_MODE, PlaybackStateCompat.SHUFFLE_MODE_ALL);
        session.onCustomAction(MediaSessionCompat.ACTION_SET_SHUFFLE_MODE, shuffle);
        assertEquals(PlaybackStateCompat.SHUFFLE_MODE_ALL, controller.getShuffleMode());
        Bundle repeat = new Bundle();
        repeat.putInt(MediaSessionCompat.ACTION_ARGUMENT_REPEAT_MODE, PlaybackStateCompat.REPEAT_MODE_ONE);
        session.onCustomAction(MediaSessionCompat.ACTION_SET_REPEAT_MODE, repeat);
        assertEquals(PlaybackStateCompat.REPEAT_MODE_ONE, controller.getRepeatMode());
    }

    @Test
    public void voiceChosenInSoundSettingsIsTheOnePlayed() {
        SoundSettingActivity settings = Robolectric.buildActivity(SoundSettingActivity.class).setup().get();
        // The setting is made through the real screen, and tearDown clears SOUND_TYPE_KEY
        // afterwards so the choice stays within this test.
        settings.findViewById(R.id.male_voice).performClick();
        // FloatingService hands its playlist over again before each play.
        MediaBrowserManager.getInstance().musicProvider.setNewsList(items);
        session.onPlayFromMediaId("1", null);
        assertTrue("the male speaker's file plays", Backend.idleUntil(() -> playing(A_MALE)));
    }

    @Test
    public void voiceChosenInTheArticlePopupIsTheOnePlayed() {
        // A plain activity is enough to host the popup.
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        ChangeVoicePopupWindow popup = new ChangeVoicePopupWindow(article);
        // The word the settings row shows for this voice.
        assertEquals("粤语女声", ((android.widget.TextView) popup.getContentView().findViewById(R.id.type_3)).getText().toString());
        // Choosing type_3 in the popup must make news 1 play its type 3 file.
        popup.getContentView().findViewById(R.id.type_3).performClick();
        MediaBrowserManager.getInstance().musicProvider.setNewsList(items);
        session.onPlayFromMediaId("1", null);
        assertTrue("the third speaker's file plays", Backend.idleUntil(() -> playing(A_CANTONESE)));
    }
}
