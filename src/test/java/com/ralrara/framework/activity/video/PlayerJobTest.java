/*
 * Plays news items in PlayerActivity from intents shaped like the navigator's. The recorded calls
 * of IjkMediaPlayer and MDVRLibrary show what reached the player. A plain video's resourceId is
 * resolved to a URL through the play/url request before playback. A 360° item's resourceId is used
 * as the data source directly and also goes through the VR library. Recorded calls are cleared
 * before and after each test, and prepares is on only for the test's span.
 */
package com.ralrara.framework.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.asha.vrlib.MDVRLibrary;
import com.solbefen.Backend;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** Job 3: video, live and 360° news in PlayerActivity, played by the native player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobTest {

    @Before
    public void setUp() {
        Backend.start();
        MediaTestViews.onWifi();
        IjkMediaPlayer.CALLS.clear();
        MDVRLibrary.CALLS.clear();
        IjkMediaPlayer.prepares = true;
    }

    @After
    public void tearDown() {
        IjkMediaPlayer.prepares = false;
        IjkMediaPlayer.CALLS.clear();
        MDVRLibrary.CALLS.clear();
    }

    /** The intent NewsNavigator builds for a video (newsType 4) or a 360° video (newsType 7). */
    private static Intent intent(String json, boolean vr) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        intent.putExtra("data", json);
        intent.putExtra("nativeItem", true);
        // Only VR intents carry the vr extra. categoryId is 32 for VR and 31 otherwise, and the
        // related request below must echo it.
        if (vr) intent.putExtra("vr", true);
        intent.putExtra("categoryId", vr ? "32" : "31");
        return intent;
    }

    @Test
    public void videoResourceIsResolvedAndPlayed() {
        // The reply's URL is what setDataSource must receive, while res-9 from the news JSON must
        // be sent as resourceIds.
        Backend.json("baw-news/v2/video/play/url.json", "{\"code\":0,\"data\":{\"url\":\"http://127.0.0.1/v/live.m3u8\"}}");
        Robolectric.buildActivity(PlayerActivity.class,
                intent("{\"id\":9,\"newsType\":4,\"title\":\"Live harbour\",\"imgUrl\":[],\"ext\":{\"resourceId\":\"res-9\"}}", false)).setup();
        assertTrue(IjkMediaPlayer.CALLS.toString(), Backend.idleUntil(() -> IjkMediaPlayer.CALLS.contains("start")));
        assertTrue(IjkMediaPlayer.CALLS.contains("setDataSource:http://127.0.0.1/v/live.m3u8"));
        assertTrue(Backend.requests("baw-news/v2/video/play/url").get(0).params().get("resourceIds").equals("res-9"));
    }

    @Test
    public void videoUrlRefusedShowsRetryAndPlaysNothing() {
        // A non-zero code gives no URL, so the retry panel must show and setDataSource must never
        // be called.
        Backend.json("baw-news/v2/video/play/url.json", "{\"code\":5,\"msg\":\"gone\"}");
        PlayerActivity activity = Robolectric.buildActivity(PlayerActivity.class,
                intent("{\"id\":10,\"newsType\":4,\"title\":\"Gone\",\"imgUrl\":[],\"ext\":{\"resourceId\":\"res-10\"}}", false)).setup().get();
        android.view.View retry = activity.findViewById(com.solbefen.R.id.net_tips_layout);
        assertTrue(Backend.idleUntil(() -> retry.getVisibility() == android.view.View.VISIBLE));
        assertTrue(!IjkMediaPlayer.CALLS.toString().contains("setDataSource"));
    }

    @Test
    public void vrVideoOpensInThe360Player() {
        Robolectric.buildActivity(PlayerActivity.class,
                intent("{\"id\":11,\"newsType\":7,\"title\":\"Round harbour\",\"imgUrl\":[],\"ext\":{\"resourceId\":\"http://127.0.0.1/v/vr.mp4\"}}", true)).setup();
        // No play/url reply is fed here, because the vr.mp4 resourceId is itself the data source.
        assertTrue(IjkMediaPlayer.CALLS.toString(), Backend.idleUntil(() -> IjkMediaPlayer.CALLS.contains("setDataSource:http://127.0.0.1/v/vr.mp4")));
        assertTrue(IjkMediaPlayer.CALLS.contains("prepareAsync"));
        // At least one recorded VR library call shows the 360° path was taken.
        assertTrue(MDVRLibrary.CALLS.toString(), !MDVRLibrary.CALLS.isEmpty());
    }

    @Test
    public void videoPageAsksForItsRelatedVideos() {
        Backend.json("baw-news/v2/video/play/url.json", "{\"code\":0,\"data\":{\"url\":\"http://127.0.0.1/v/live.m3u8\"}}");
        Backend.json("baw-news/v2/news/related/recommend.json", "{\"code\":0,\"data\":{\"arr\":["
                + "{\"id\":12,\"newsType\":4,\"title\":\"Harbour at dusk\",\"imgUrl\":[]}]}}");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class,
                intent("{\"id\":9,\"newsType\":4,\"title\":\"Live harbour\",\"imgUrl\":[],\"tags\":[\"Harbour\",\"Dawn\"],\"ext\":{\"resourceId\":\"res-9\"}}", false)).setup().get();
        assertTrue(Backend.idleUntil(() -> !Backend.requests("baw-news/v2/news/related/recommend").isEmpty()));
        // The related request must carry the news id 9, the intent's category 31, and the two tags
        // joined by a comma.
        Map<String, String> asked = Backend.requests("baw-news/v2/news/related/recommend").get(0).params();
        assertEquals("9", asked.get("newsId"));
        assertEquals("31", asked.get("categoryId"));
        assertEquals("Harbour,Dawn", asked.get("tags"));
        // The related reply's only title must be rendered on the page.
        assertTrue(Backend.idleUntil(() -> Backend.texts(player.getWindow().getDecorView()).contains("Harbour at dusk")));
    }
}
