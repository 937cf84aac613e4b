/*
 * Follows audio books from the section list through a book's page to playback. A PlaybackService
 * is created and bound through Robolectric, so its playback state can be read directly. setUp
 * registers media info for SONG and sets Wi-Fi. Each test then feeds canned section, introduction
 * and chapter replies and taps through the screens, building each next activity from the intent
 * the previous one started. The service is registered for binding before the detail activity is
 * built, so the binding that screen makes reaches this instance.
 */
package com.ralrara.framework.activity.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralrara.framework.activity.video.MediaTestViews;
import com.ralrara.framework.musicplayer.PlaybackService;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 7: audio books: the sections, a book's introduction and chapters, and the player. */
@RunWith(RobolectricTestRunner.class)
public class AudioBookJobTest {

    /**
     * The chapter URL. The same string is registered with ShadowMediaPlayer and returned in the
     * chapter replies, so the two must match exactly.
     */
    private static final String SONG = "http://127.0.0.1/a/poem1.mp3";

    @Before
    public void setUp() {
        Backend.start();
        MediaTestViews.onWifi();
        // ShadowMediaPlayer needs media info for a data source before it can prepare it: here a
        // 90000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(90000, 0));
    }

    @Test
    public void sectionToBookToPlayer() {
        // Two section lists are fed. The test waits for Serial from the second list before tapping
        // Poems, so both lists have loaded.
        Backend.json("voice/section/fetch/1/lst.json", "{\"code\":0,\"data\":[{\"sectionId\":5,\"sectionName\":\"Poems\",\"sectionImg\":\"\"}]}");
        Backend.json("voice/section/fetch/2/lst.json", "{\"code\":0,\"data\":[{\"sectionId\":6,\"sectionName\":\"Serial\",\"sectionImg\":\"\"}]}");
        Backend.json("voice/section/5/one.json", "{\"code\":0,\"data\":{\"sectionIntroduce\":\"Old poems read aloud\"}}");
        Backend.json("voice/song/5/1/lst.json", "{\"code\":0,\"data\":[{\"voiceId\":1,\"voiceName\":\"Chapter one\","
                + "\"voicePublish\":\"2026\",\"voiceInfo\":{\"url\":\"" + SONG + "\"}}]}");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ReadersectionFragment()).commitNow();
        View decor = host.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(() -> Backend.texts(decor).contains("Serial")));
        MediaTestViews.tap(decor, "Poems");
        Intent book = shadowOf(host).getNextStartedActivity();
        assertEquals(AudioReadingDetailActivity.class.getName(), book.getComponent().getClassName());

        // The service's binder is registered under its component name, so a bindService call for
        // PlaybackService connects to this created instance.
        PlaybackService service = Robolectric.buildService(PlaybackService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class), service.onBind(new Intent()));
        AudioReadingDetailActivity detail = Robolectric.buildActivity(AudioReadingDetailActivity.class, book).setup().get();
        View ddecor = detail.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(() -> Backend.texts(ddecor).contains("Old poems read aloud")));
        // Chapters arrive separately from the introduction, so each one is awaited on its own.
        assertTrue(Backend.idleUntil(() -> MediaTestViews.text(ddecor, "Chapter one") != null));
        MediaTestViews.tap(ddecor, "Chapter one");
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), play.getComponent().getClassName());

        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, play).setup().get();
        // Playback begins only after binding and preparing, so isPlaying is polled rather than
        // checked at once.
        assertTrue(Backend.idleUntil(service::isPlaying));
        assertEquals("Chapter one", service.getPlayingSong().getVoiceName());
        assertTrue(Backend.texts(player.getWindow().getDecorView()).contains("Chapter one"));
    }

    @Test
    public void listenButtonPlaysABookOfOneChapter() {
        Backend.json("voice/song/5/1/lst.json", "{\"code\":0,\"data\":[{\"voiceId\":1,\"voiceName\":\"Chapter one\","
                + "\"voicePublish\":\"2026\",\"voiceInfo\":{\"url\":\"" + SONG + "\"}}]}");
        PlaybackService service = Robolectric.buildService(PlaybackService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class), service.onBind(new Intent()));
        // The intent is built by hand with id 5, which must match the 5 in the chapter path fed
        // above.
        Intent book = new Intent(RuntimeEnvironment.getApplication(), AudioReadingDetailActivity.class)
                .putExtra("id", 5).putExtra("img", "").putExtra("title", "Poems");
        AudioReadingDetailActivity detail = Robolectric.buildActivity(AudioReadingDetailActivity.class, book).setup().get();
        View decor = detail.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(() -> MediaTestViews.text(decor, "Chapter one") != null));

        // The listen button must start playback from the loaded chapter list alone; no player
        // screen is built in this test.
        detail.findViewById(R.id.btn_play).performClick();
        assertTrue(Backend.idleUntil(service::isPlaying));
        assertEquals("Chapter one", service.getPlayingSong().getVoiceName());
    }
}
