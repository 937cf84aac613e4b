/*
 * Runs FloatingService and MusicService together. setUp creates both and passes music to
 * SessionRouting.install. It also makes a bind to MusicService's browser interface return music's
 * own binder, so MediaBrowserManager can connect inside the test. play(id) hands a one-item list
 * to the floating player's binder and waits until MusicService's player runs that id's file.
 * openFromFloatingPlayer taps the floating title and builds NewsBroadcastActivity from the intent
 * that tap started. tearDown unregisters the floating service from EventBus and empties the
 * MediaBrowserManager singleton's listeners, provider, browser and controller, which would
 * otherwise outlive the test.
 */
package com.ralrara.framework.mediasession.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.mediasession.client.MediaBrowserManager;
import com.ralrara.framework.mediasession.service.MusicService;
import com.ralrara.framework.server.FloatingService;
import com.solbefen.Backend;
import com.solbefen.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 6, the full voice player: the floating player's title opens NewsBroadcastActivity on the
 * news playing, which shows it, loads its detail and comment count, and drives the player.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsBroadcastJobTest {

    /**
     * Set by play and compared by playing() and openFromFloatingPlayer.
     */
    private int playingId;
    private FloatingService floating;
    private MusicService music;

    @Before
    public void setUp() {
        Backend.start();
        NyApplication.getInstance().initMainProcess();
        // Granted so FloatingService can show its window.
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        floating = Robolectric.buildService(FloatingService.class).create().get();
        music = Robolectric.buildService(MusicService.class).create().get();
        SessionRouting.install(music);
        Intent bindMusic = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(new ComponentName(app, MusicService.class));
        // The application shadow answers a bindService for this intent with music's binder under
        // that component.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindMusic, bindMusic.getComponent(), music.onBind(bindMusic));
    }

    /** What the main screen does on "play_voice" once the floating player is bound. */
    private void play(int id) {
        // Each id gets its own 20-second entry at url(id), so any id can be played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(id)), new ShadowMediaPlayer.MediaInfo(20000, 0));
        List<NewsDetailBean> news = new Gson().fromJson("[{\"id\":" + id + ",\"title\":\"Market opens\",\"source\":\"City desk\",\"imgUrl\":[],"
                + "\"ext\":{\"voiceArr\":[{\"type\":\"2\",\"time\":\"20\",\"url\":\"" + url(id) + "\"}]}}]", new TypeToken<List<NewsDetailBean>>() {}.getType());
        ((FloatingService.PlayerBinder) floating.onBind(new Intent(RuntimeEnvironment.getApplication(), FloatingService.class))).playList(news, id);
        playingId = id;
        // play fails the test at once if playback never starts.
        assertTrue(Backend.idleUntil(this::playing));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(floating);
        MediaBrowserManager m = MediaBrowserManager.getInstance();
        m.clearListeners();
        m.musicProvider = null;
        ReflectionHelpers.setField(m, "mediaBrowser", null);
        // Cleared by reflection so no browser or controller from this test remains in the
        // singleton.
        ReflectionHelpers.setField(m, "mediaController", null);
    }

    private static String url(int id) {
        return "http://127.0.0.1/a/" + id + "-2.mp3";
    }

    private boolean playing() {
        MediaPlayer mp = ReflectionHelpers.getField(music, "mediaPlayer");
        // Unlike a session-state check, this looks only at the MediaPlayer's source and STARTED
        // state.
        return mp != null && DataSource.toDataSource(url(playingId)).equals(shadowOf(mp).getDataSource())
                && shadowOf(mp).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private NewsBroadcastActivity openFromFloatingPlayer() {
        View window = ReflectionHelpers.getField(floating, "rootView");
        window.findViewById(R.id.tv_title).performClick();
        // The tap starts the screen through the application, so the application's shadow holds the
        // intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsBroadcastActivity.class.getName(), started.getComponent().getClassName());
        // The playing id arrives as a string "newsId" extra.
        assertEquals(String.valueOf(playingId), started.getStringExtra("newsId"));
        return Robolectric.buildActivity(NewsBroadcastActivity.class, started).setup().get();
    }

    @Test
    public void showsTheNewsPlayingWithItsCommentCountAndPausesAndResumes() {
        play(2);
        // The detail path and the comment count path for news 2 are served before the screen
        // opens, and the count 7 is expected in commentNum.
        Backend.json("/baw-news/v2/news/detail/2", "{\"code\":0,\"data\":{\"id\":2,\"title\":\"Market opens\",\"newsUrl\":\"http://example.invalid/n/2.html\"}}");
        Backend.json("/baw-cos/cmm/count/0/2", "{\"code\":0,\"data\":7}");
        NewsBroadcastActivity a = openFromFloatingPlayer();
        assertEquals("Market opens", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
        assertTrue(Backend.idleUntil(() -> "7".equals(((TextView) a.findViewById(R.id.commentNum)).getText().toString())));
        // Shows that the detail request for news 2 was actually made.
        assertTrue(!Backend.requests("/baw-news/v2/news/detail/2").isEmpty());

        // play_btn toggles: the first click pauses and the second resumes.
        a.findViewById(R.id.play_btn).performClick();
        assertTrue("paused", Backend.idleUntil(() -> !playing()));
        a.findViewById(R.id.play_btn).performClick();
        assertTrue("resumed", Backend.idleUntil(this::playing));
    }

    @Test
    public void detailThatCannotBeLoadedToastsTheNetworkMessage() {
        // Nothing is served for news 9's detail, so the load fails. The toast must carry
        // no_network_exception while the title still comes from the playing item.
        play(9);
        NewsBroadcastActivity a = openFromFloatingPlayer();
        assertTrue(Backend.idleUntil(() -> a.getString(R.string.no_network_exception).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Market opens", ((TextView) a.findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void playlistOpensWhenThePlayerWentAwayBeforeTheScreenCameUp() {
        play(2);
        View window = ReflectionHelpers.getField(floating, "rootView");
        window.findViewById(R.id.tv_title).performClick();
        // The floating service is destroyed after the intent is queued but before the screen is
        // built.
        floating.onDestroy();
        Application app = RuntimeEnvironment.getApplication();
        NewsBroadcastActivity a = Robolectric.buildActivity(NewsBroadcastActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        a.findViewById(R.id.play_list_btn).performClick();
        PopupWindow list = shadowOf(app).getLatestPopupWindow();
        // The playlist popup must show even though the floating player is gone.
        assertTrue("the playlist is shown", list != null && list.isShowing());
        assertTrue(Backend.idleUntil(() -> Backend.texts(list.getContentView()).contains("Market opens")));
    }

    @Test
    public void closedScreenNoLongerListensToThePlayer() {
        play(2);
        // This is a live reference to the manager's list, so its size can be read after each step.
        List<?> listeners = ReflectionHelpers.getField(MediaBrowserManager.getInstance(), "listeners");
        int before = listeners.size();
        View window = ReflectionHelpers.getField(floating, "rootView");
        window.findViewById(R.id.tv_title).performClick();
        ActivityController<NewsBroadcastActivity> screen = Robolectric.buildActivity(NewsBroadcastActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // Setting up the screen adds exactly one listener, and destroying it must remove that
        // listener again.
        assertEquals(before + 1, listeners.size());
        screen.pause().stop().destroy();
        assertEquals(before, listeners.size());
    }
}
