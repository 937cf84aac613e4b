/*
 * Drives the floating mini player through EventBus messages and clicks on its window, then uses
 * Backend.idleUntil to wait until MusicService's shadowed MediaPlayer reaches the expected data
 * source and state. setUp creates FloatingService and MusicService by hand and registers their
 * binders with the application shadow before MainActivity is set up. As a result, any bind the
 * activity makes is answered by these two instances. The helpers read private state from those
 * same instances by reflection: mediaPlayer from MusicService and rootView from FloatingService.
 * tearDown resets the MediaBrowserManager singleton so the next test starts with no browser,
 * controller, provider or listeners.
 */
package com.ralrara.framework.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.event.EventMessage;
import com.ralrara.framework.mediasession.client.MediaBrowserManager;
import com.ralrara.framework.mediasession.service.MusicService;
import com.ralrara.framework.mediasession.ui.SessionRouting;
import com.ralrara.framework.model.VoicePlayBean;
import com.ralrara.framework.new2023.activity.MainActivity;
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
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 6, the floating mini player: the main screen binds FloatingService on "play_voice" and the
 * service's binder plays the list through MediaBrowserManager and MusicService. Robolectric creates
 * no service on bindService, so both services are built here and handed to the bind calls.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingPlayerJobTest {

    /**
     * Created in setUp and handed to the bind call; its rootView is the floating window the tests
     * click.
     */
    private FloatingService floating;
    /**
     * Owner of the mediaPlayer field that playing() inspects.
     */
    private MusicService music;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        Backend.start();
        Backend.json("baw-news/sys/app/config", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"arr\":[]}}");
        for (int id = 1; id <= 2; id++) {
            // Registers only the two voice urls with ShadowMediaPlayer, each 20000 ms long with no
            // preparation delay; the third news has no url to register.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(id)), new ShadowMediaPlayer.MediaInfo(20000, 0));
        }
        // Overlay permission is granted so the window can be attached; the last test turns it off.
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        floating = Robolectric.buildService(FloatingService.class).create().get();
        Intent bindFloating = new Intent(app, FloatingService.class);
        // The binder registered is the one onBind returned, so the activity ends up talking to the
        // same instance the tests inspect.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindFloating, bindFloating.getComponent(), floating.onBind(bindFloating));
        music = Robolectric.buildService(MusicService.class).create().get();
        SessionRouting.install(music);
        // The action MediaBrowserServiceCompat.SERVICE_INTERFACE plus an explicit component is how
        // MediaBrowserCompat binds, so the shadow can match the bind to music's binder.
        Intent bindMusic = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE).setComponent(new ComponentName(app, MusicService.class));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindMusic, bindMusic.getComponent(), music.onBind(bindMusic));
        // Set up last so that any bind it makes, including the one on play_voice, finds both
        // services registered.
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        // Unregistered so events posted in a later test do not reach this test's service.
        EventBus.getDefault().unregister(floating);
        MediaBrowserManager m = MediaBrowserManager.getInstance();
        m.clearListeners();
        m.musicProvider = null;
        // mediaBrowser and mediaController are private, so they are nulled by reflection.
        ReflectionHelpers.setField(m, "mediaBrowser", null);
        ReflectionHelpers.setField(m, "mediaController", null);
    }

    /**
     * Builds the voice url for a news id; for example, id 2 gives a path ending in /a/2-2.mp3. The
     * same string feeds the JSON and ShadowMediaPlayer, so the data sources compare equal.
     */
    private static String url(int id) {
        return "http://127.0.0.1/a/" + id + "-2.mp3";
    }

    /**
     * Parses three news with Gson: ids 1 and 2 each carry one voice from voice(), and id 3 has an
     * empty voiceArr.
     */
    private static List<NewsDetailBean> news() {
        // The third news has no voice and is left out of the list played.
        return new Gson().fromJson("[" + voice(1, "Bridge reopens") + "," + voice(2, "Market opens") + ","
                + "{\"id\":3,\"title\":\"Silent\",\"imgUrl\":[],\"ext\":{\"voiceArr\":[]}}]", new TypeToken<List<NewsDetailBean>>() {}.getType());
    }

    /**
     * The single voiceArr entry points at url(id), the same url registered with ShadowMediaPlayer
     * in setUp.
     */
    private static String voice(int id, String title) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"source\":\"City desk\",\"imgUrl\":[],\"ext\":{\"voiceArr\":["
                + "{\"type\":\"2\",\"time\":\"20\",\"url\":\"" + url(id) + "\"}]}}";
    }

    /**
     * True only if the player exists, its data source equals url's, and its state is STARTED. A
     * paused player therefore reads false, which the pause checks depend on.
     */
    private boolean playing(String url) {
        MediaPlayer mp = ReflectionHelpers.getField(music, "mediaPlayer");
        return mp != null && DataSource.toDataSource(url).equals(shadowOf(mp).getDataSource())
                && shadowOf(mp).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private View window() {
        return ReflectionHelpers.getField(floating, "rootView");
    }

    @Test
    public void playVoiceShowsTheFloatingPlayerAndPlaysTheChosenNews() {
        // With 2 as the first argument, the news titled Market opens and url(2) are expected to
        // play.
        EventBus.getDefault().post(new EventMessage(new VoicePlayBean(2, news()), "play_voice"));
        assertTrue("the chosen news plays", Backend.idleUntil(() -> playing(url(2))));
        assertTrue(window().isAttachedToWindow());
        assertEquals("Market opens", ((TextView) window().findViewById(R.id.tv_title)).getText().toString());
        // Two root children rather than three show that the voiceless news was dropped from the
        // list.
        assertEquals("news without a voice is left out", 2,
                MediaBrowserManager.getInstance().musicProvider.getChildren("__ROOT__").size());

        // Next on the second of the two playable news wraps back to url(1), titled Bridge reopens.
        window().findViewById(R.id.iv_next).performClick();
        assertTrue("next wraps to the first news", Backend.idleUntil(() -> playing(url(1))));
        assertEquals("Bridge reopens", ((TextView) window().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void playButtonInTheWindowPausesAndResumes() {
        EventBus.getDefault().post(new EventMessage(new VoicePlayBean(1, news()), "play_voice"));
        assertTrue(Backend.idleUntil(() -> playing(url(1))));
        // iv_play toggles: the first click pauses, and the second resumes the same url.
        window().findViewById(R.id.iv_play).performClick();
        assertTrue("paused", Backend.idleUntil(() -> !playing(url(1))));
        window().findViewById(R.id.iv_play).performClick();
        assertTrue("resumed", Backend.idleUntil(() -> playing(url(1))));
    }

    @Test
    public void pauseVoiceEventReachesThePlayer() {
        EventBus.getDefault().post(new EventMessage(new VoicePlayBean(1, news()), "play_voice"));
        assertTrue(Backend.idleUntil(() -> playing(url(1))));
        EventBus.getDefault().post(new EventMessage("", "pause_voice"));
        assertTrue(Backend.idleUntil(() -> !playing(url(1))));
    }

    @Test
    public void playOneVoicePlaysThatNewsOnceTheWindowIsBound() {
        // play_one_voice carries one NewsDetailBean, id 2, instead of a VoicePlayBean.
        EventBus.getDefault().post(new EventMessage(news().get(1), "play_one_voice"));
        assertTrue(Backend.idleUntil(() -> playing(url(2))));
        assertEquals("Market opens", ((TextView) window().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void closeInTheWindowStopsTheFloatingService() {
        EventBus.getDefault().post(new EventMessage(new VoicePlayBean(1, news()), "play_voice"));
        assertTrue(Backend.idleUntil(() -> playing(url(1))));
        window().findViewById(R.id.iv_close).performClick();
        // Closing is expected to stop FloatingService, which the application shadow records as the
        // next stopped service.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(FloatingService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void withoutOverlayPermissionTheServiceStillPlaysTheChosenNews() {
        // With the permission off, a second service gets no window; its binder is called directly
        // and the title is read from currentMetadata.
        ShadowSettings.setCanDrawOverlays(false);
        FloatingService hidden = Robolectric.buildService(FloatingService.class).create().get();
        ((FloatingService.PlayerBinder) hidden.onBind(new Intent(RuntimeEnvironment.getApplication(), FloatingService.class))).playList(news(), 2);
        assertTrue("the chosen news plays", Backend.idleUntil(() -> playing(url(2))));
        assertEquals("Market opens", hidden.currentMetadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        // tearDown only unregisters floating, so this instance is unregistered here.
        EventBus.getDefault().unregister(hidden);
    }
}
