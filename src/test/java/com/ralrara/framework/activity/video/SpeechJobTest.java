/*
 * Checks that SpeechActivity, opened with categoryId "5", lists the readable news of that
 * category, leaves out a video item, and starts playback when its play button is tapped. setUp
 * starts Backend and gives ShadowMediaPlayer a file for the first item's voice URL, so the player
 * can prepare it. tearDown resets the PlaybackManager singleton so a playing state does not carry
 * into the next test.
 */
package com.ralrara.framework.activity.video;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ralrara.framework.activity.MainActivity;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Job 8: a category's news read aloud in SpeechActivity. */
@RunWith(RobolectricTestRunner.class)
public class SpeechJobTest {

    @Before
    public void setUp() {
        Backend.start();
        // MediaInfo(20000, 0) gives a 20000 ms duration and no preparation delay, so the file is
        // ready as soon as the player asks for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/a/n1.mp3"), new ShadowMediaPlayer.MediaInfo(20000, 0));
    }

    @After
    public void tearDown() {
        PlaybackManager.getInstance().reset();
    }

    @Test
    public void categoryNewsIsListedAndReadAloud() {
        // Item 1 carries a voiceUrl. Item 2 has newsType 4 and an empty ext. The test expects only
        // item 1 on screen.
        Backend.json("baw-news/v2/news/news/lst/5/1/index.json", "{\"code\":0,\"data\":{\"arr\":["
                + "{\"id\":1,\"newsType\":1,\"title\":\"Bridge reopens\",\"imgUrl\":[],\"ext\":{\"voiceUrl\":\"http://127.0.0.1/a/n1.mp3\"}},"
                + "{\"id\":2,\"newsType\":4,\"title\":\"A video\",\"imgUrl\":[],\"ext\":{}}]}}");
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeechActivity.class).putExtra("categoryId", "5");
        SpeechActivity speech = Robolectric.buildActivity(SpeechActivity.class, intent).setup().get();
        View decor = speech.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(() -> Backend.texts(decor).contains("Bridge reopens")));
        assertTrue("videos are not read aloud", !Backend.texts(decor).contains("A video"));
        speech.findViewById(R.id.iv_play).performClick();
        // The assert passes only once idleUntil sees PlaybackManager's isPlaying flag turn true
        // after the tap.
        assertTrue(Backend.idleUntil(() -> PlaybackManager.getInstance().isPlaying));
    }
}
