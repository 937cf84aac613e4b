/*
 * Drives VideoPlayActivity the way a user reaches it. open() builds the main screen, taps the
 * video tab and taps the single video row. It then builds the player activity from the intent the
 * list started. setUp serves like count 12 for news 7, registers a 60-second file for URL and
 * switches to Wi-Fi through MediaTestViews. The tests then check playback, likes, tags and the
 * move to the floating window. tearDown removes the "seamless" and "pip" players from
 * VideoViewManager and closes PipManager's window, because both are process-wide singletons a
 * later test would otherwise find still holding a player.
 */
package com.ralrara.framework.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.activity.video.widget.PipManager;
import com.solbefen.Backend;
import com.solbefen.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;

/** Job 2: a video from the video list plays in VideoPlayActivity, with likes and tags. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayJobTest {

    /**
     * The same string goes into the list item's resourceId and into the ShadowMediaPlayer
     * registration, so the player asks for a source the shadow knows.
     */
    private static final String URL = "http://127.0.0.1/v/harbour.m3u8";

    @Before
    public void setUp() {
        Backend.start();
        MediaTestViews.onWifi();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Every test opens news 7, so the like count it first shows is the 12 served here.
        Backend.json("baw-news/about/news/7/like/get.json", "{\"code\":0,\"data\":{\"num\":12}}");
    }

    /** A video row of the video tab tapped: the list opens the player with its own VideoView. */
    private VideoPlayActivity open() {
        // One category, id 31 and type 0. Its list holds only news 7, a newsType 4 item with
        // comments allowed and the single tag "Coast".
        Backend.json("baw-news/v2/category/category/single/v1/8/index.json",
                "{\"code\":0,\"data\":{\"arr\":[{\"categoryId\":31,\"categoryName\":\"Clips\",\"categoryType\":0}]}}");
        Backend.json("baw-news/v2/news/news/lst/31/1/index.json", "{\"code\":0,\"data\":{\"arr\":["
                + "{\"id\":7,\"newsType\":4,\"title\":\"Harbour at dawn\",\"imgUrl\":[],"
                + "\"allowComment\":true,\"tags\":[\"Coast\"],\"ext\":{\"resourceId\":\"" + URL + "\"}}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.idleUntil(() -> true);
        main.findViewById(R.id.ll_video1).performClick();
        View decor = main.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(() -> MediaTestViews.text(decor, "Harbour at dawn") != null));
        // The row itself (its title reports to the list's child-click listener).
        ((View) MediaTestViews.text(decor, "Harbour at dawn").getParent()).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so it is taken once
        // and then reused to build the activity with the extras the list put in.
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), it.getComponent().getClassName());
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, it).setup().get();
        // The list opens this screen with a shared-element transition (ActivityOptionsCompat
        // .makeSceneTransitionAnimation); the system starts it once the screen is drawn.
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getSharedElementEnterTransition(), "start");
        return activity;
    }

    @After
    public void tearDown() {
        VideoViewManager.instance().remove("seamless");
        PipManager.getInstance().closePip();
        VideoViewManager.instance().remove("pip");
    }

    @Test
    public void tappedVideoPlaysAndShowsItsLikes() {
        VideoPlayActivity activity = open();
        View decor = activity.getWindow().getDecorView();
        // The wait ends only when videoView exists and reports STATE_PLAYING. The message on the
        // next assert tells which of the two was missing.
        boolean playing = Backend.idleUntil(() -> activity.videoView != null
                && activity.videoView.getCurrentPlayState() == VideoView.STATE_PLAYING);
        assertTrue("player state " + (activity.videoView == null ? "no player" : activity.videoView.getCurrentPlayState()), playing);
        assertTrue(Backend.idleUntil(() -> Backend.texts(decor).contains("12")));
        assertTrue(Backend.texts(decor).contains("Harbour at dawn"));
    }

    @Test
    public void likeIsPostedOnceAndShowsTheNewCount() {
        // Registered before open(), so the hit path answers 13 when the like is posted.
        Backend.json("baw-news/about/news/7/like/hit.json", "{\"code\":0,\"data\":{\"num\":13}}");
        VideoPlayActivity activity = open();
        View decor = activity.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(() -> Backend.texts(decor).contains("12")));
        // Counts any hit requests made so far, so index asked is the one this tap produces.
        int asked = Backend.requests("baw-news/about/news/7/like/hit").size();
        activity.findViewById(R.id.tv_likenum_int).performClick();
        assertTrue(Backend.idleUntil(() -> Backend.texts(decor).contains("13")));
        // The first tap must reach the server as a POST and show the returned 13.
        assertEquals("POST", Backend.requests("baw-news/about/news/7/like/hit").get(asked).method);
        activity.findViewById(R.id.tv_likenum_int).performClick();
        // The second tap is checked without waiting and must bring back 12.
        assertTrue("a second tap takes the like back locally", Backend.texts(decor).contains("12"));
        // The request count stays at asked + 1, which proves the second tap sent nothing.
        assertEquals(asked + 1, Backend.requests("baw-news/about/news/7/like/hit").size());
    }

    @Test
    public void tagOpensItsLabelPage() {
        // Registered before open() so the label lookup for "Coast" has an answer when the tag is
        // tapped.
        Backend.json("lable/news/name/Coast/1/5/lst.json", "{\"code\":0,\"data\":{\"id\":3,\"lableName\":\"Coast\"}}");
        VideoPlayActivity activity = open();
        MediaTestViews.tap(activity.getWindow().getDecorView(), "Coast");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it.
        assertTrue(Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LableDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tag text itself travels as the "labelName" extra.
        assertEquals("Coast", next.getStringExtra("labelName"));
    }

    @Test
    public void titleBarMovesThePlayerToTheFloatingWindow() {
        // The floating window path needs the draw-overlays permission, which is granted here
        // before the screen opens.
        ShadowSettings.setCanDrawOverlays(true);
        VideoPlayActivity activity = open();
        activity.findViewById(R.id.title_container).performClick();
        assertTrue(Backend.idleUntil(() -> PipManager.getInstance().isShowing()));
        // Once the player is in the floating window, the full-screen activity must be finishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoShowsOnlyItsOwnTags() {
        VideoPlayActivity activity = open();
        ViewGroup tags = activity.findViewById(R.id.ll_content);
        assertTrue(Backend.idleUntil(() -> Backend.texts(tags).contains("Coast")));
        // Comparing against a one-element list fails both on a missing tag and on any extra or
        // duplicated tag view inside ll_content.
        assertEquals(Collections.singletonList("Coast"), Backend.texts(tags));
    }
}
