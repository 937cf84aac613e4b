/*
 * Drives a subject's short-video list under Robolectric, from the list screen into the full-screen
 * swipe player. The server answers the subject list with three videos, and the list is opened with
 * only two of them in hand. The test checks that the third arrives from the request and that the
 * request carried the subject id. Tapping a title must then open the swipe player at that video's
 * index and reach the playing state. Swiping to the next page must play that page's clip. setUp
 * gives the shadow media player a duration for the two clips the test plays.
 */
package com.ralrara.framework.activity.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrara.framework.activity.video.MediaTestViews;
import com.ralrara.framework.model.NewsDetail;
import com.solbefen.Backend;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import xyz.doikki.videoplayer.player.VideoView;

/** Job 5: a subject's short videos, then the full-screen swipe player. */
@RunWith(RobolectricTestRunner.class)
public class SubjectVideoJobTest {

    /**
     * Three items of the same newsType that differ only in id, title and stream URL. A and B are
     * handed to the list, while the server supplies all three, so C can only appear through the
     * request.
     */
    private static final String A = "{\"id\":61,\"newsType\":4,\"title\":\"Gulls\",\"imgUrl\":[],\"ext\":{\"resourceId\":\"http://127.0.0.1/v/gulls.m3u8\"}}";
    private static final String B = "{\"id\":62,\"newsType\":4,\"title\":\"Tide\",\"imgUrl\":[],\"ext\":{\"resourceId\":\"http://127.0.0.1/v/tide.m3u8\"}}";
    private static final String C = "{\"id\":63,\"newsType\":4,\"title\":\"Ferry\",\"imgUrl\":[],\"ext\":{\"resourceId\":\"http://127.0.0.1/v/ferry.m3u8\"}}";

    @Before
    public void setUp() {
        Backend.start();
        MediaTestViews.onWifi();
        // Registers each played stream with a 30000 ms duration and no preparation delay, so the
        // shadow player can prepare it and the VideoView can reach STATE_PLAYING. Ferry is never
        // played, so it gets none.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/v/gulls.m3u8"), new ShadowMediaPlayer.MediaInfo(30000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/v/tide.m3u8"), new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    @Test
    public void subjectListOpensTheSwipePlayerOnTheTappedVideo() {
        Backend.json("baw-news/subject/subject/sub/lst.json", "{\"code\":0,\"data\":{\"arr\":[" + A + "," + B + "," + C + "]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<NewsDetail> shown = new Gson().fromJson("[" + A + "," + B + "]", new TypeToken<List<NewsDetail>>() {}.getType());
        // The fourth argument is "300", which the check below shows is what the list sends as
        // subjectId.
        SubjectVideoDetailListActivity.start(caller, "77", "300", "Harbour life", shown);
        // start only fires an intent from the caller, so the list is built from that captured
        // intent and receives exactly the extras start packed.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SubjectVideoDetailListActivity list = Robolectric.buildActivity(SubjectVideoDetailListActivity.class, intent).setup().get();
        View decor = list.getWindow().getDecorView();
        assertTrue("the server's further videos are appended",
                Backend.idleUntil(() -> Backend.texts(decor).contains("Ferry")));
        // The first recorded request to the sub-list path must carry the subject id that was
        // passed to start.
        assertEquals("300", Backend.requests("baw-news/subject/subject/sub/lst").get(0).params().get("subjectId"));

        MediaTestViews.tap(decor, "Gulls");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(TiktokVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        // Gulls is the first of the shown items, so the player must open at index 0.
        assertEquals(0, next.getIntExtra("index", -1));
        TiktokVideoDetailActivity player = Robolectric.buildActivity(TiktokVideoDetailActivity.class, next).setup().get();
        assertTrue(Backend.idleUntil(() -> {
            VideoView v = MediaTestViews.find(player.getWindow().getDecorView(), VideoView.class);
            return v != null && v.getCurrentPlayState() == VideoView.STATE_PLAYING;
        }));

        // Moving the pager to page 1 acts as the swipe; Tide is the second item.
        player.mViewPager.setCurrentItem(1);
        assertTrue("the swiped-to page plays", Backend.idleUntil(() -> {
            VideoView v = MediaTestViews.find(player.getWindow().getDecorView(), VideoView.class);
            // Climbs from the VideoView to the pager's direct child, the page that holds it. That
            // page's texts must show Tide, which proves the player moved to the new page and is
            // not still playing on page 0.
            View page = v;
            while (page.getParent() != player.mViewPager) page = (View) page.getParent();
            return Backend.texts(page).contains("Tide") && v.getCurrentPlayState() == VideoView.STATE_PLAYING;
        }));
    }
}
