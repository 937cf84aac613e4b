/*
 * Exercises the video tab of MainActivity, using JSON served for the category list and for each
 * category's list under paths built from CATEGORIES and LIST. openVideoTab builds the main screen
 * and taps the tab. Each test then waits with Backend.idleUntil before reading texts, because the
 * lists fill only after their requests are answered. The tests cover filtering out non-video news,
 * a channel's "more" link into LearningTabActivity, and a row that plays in place and then opens
 * the player with seamless play asked for. findRowWithText walks the view tree to the RecyclerView
 * that holds a given text.
 */
package com.ralrara.framework.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrara.framework.activity.MainActivity;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import xyz.doikki.videoplayer.player.VideoView;

/** Job 1: the video tab of the main screen, its category lists and the learning channels. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabJobTest {

    /**
     * In these tests, categoryType 0 marks a plain video category and 1 a channel whose list holds
     * sub-categories with their own newsLst.
     */
    private static final String CATEGORIES = "baw-news/v2/category/category/single/v1/8/index.json";
    /**
     * A category id and "/1/index.json" are appended. For example, LIST + "31/1/index.json" is the
     * list of category 31.
     */
    private static final String LIST = "baw-news/v2/news/news/lst/";

    @Before
    public void setUp() {
        Backend.start();
    }

    private MainActivity openVideoTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.idleUntil(() -> true);
        main.findViewById(R.id.ll_video1).performClick();
        return main;
    }

    @Test
    public void videoTabShowsCategoriesAndTheFirstList() {
        Backend.json(CATEGORIES, "{\"code\":0,\"data\":{\"arr\":["
                + "{\"categoryId\":31,\"categoryName\":\"Clips\",\"categoryType\":0},"
                + "{\"categoryId\":32,\"categoryName\":\"Shows\",\"categoryType\":0}]}}");
        // Item 7 is newsType 4 with a resourceId, and item 8 is newsType 1 with no ext. Only item
        // 7 should appear.
        Backend.json(LIST + "31/1/index.json", "{\"code\":0,\"data\":{\"arr\":["
                + "{\"id\":7,\"newsType\":4,\"title\":\"Harbour at dawn\",\"imgUrl\":[],\"ext\":{\"resourceId\":\"http://v.example/a.m3u8\"}},"
                + "{\"id\":8,\"newsType\":1,\"title\":\"Plain text news\",\"imgUrl\":[]}]}}");
        MainActivity main = openVideoTab();
        View decor = main.getWindow().getDecorView();
        // On failure, the message prints the requests made so far and the screen's texts, showing
        // whether the list was asked for at all.
        assertTrue(Backend.requests("baw-news").toString() + Backend.texts(decor), Backend.idleUntil(() -> Backend.texts(decor).contains("Harbour at dawn")));
        assertTrue(Backend.texts(decor).contains("Clips"));
        assertTrue(Backend.texts(decor).contains("Shows"));
        assertTrue("only video types are kept", !Backend.texts(decor).contains("Plain text news"));
    }

    @Test
    public void moreOnAChannelTitleOpensItsLearningTab() {
        Backend.json(CATEGORIES, "{\"code\":0,\"data\":{\"arr\":["
                + "{\"categoryId\":41,\"categoryName\":\"School\",\"categoryType\":1}]}}");
        // For the type-1 category, the list holds sub-categories Maths (51) and Art (52), each
        // with a one-item newsLst, and these appear as titled rows.
        Backend.json(LIST + "41/1/index.json", "{\"code\":0,\"data\":{\"first\":[],\"arr\":["
                + "{\"categoryId\":51,\"categoryName\":\"Maths\",\"newsLst\":[{\"id\":1,\"title\":\"Fractions\",\"imgUrl\":[]}]},"
                + "{\"categoryId\":52,\"categoryName\":\"Art\",\"newsLst\":[{\"id\":2,\"title\":\"Colours\",\"imgUrl\":[]}]}]}}");
        // Served ahead because the learning screen loads Art's own list under its id 52.
        Backend.json(LIST + "52/1/index.json", "{\"code\":0,\"data\":{\"first\":[],\"arr\":["
                + "{\"id\":9,\"newsType\":4,\"title\":\"Mixing paint\",\"imgUrl\":[\"http://127.0.0.1/i/paint.jpg\"],\"ext\":{\"resourceId\":\"http://v.example/p.mp4\"}}]}}");
        MainActivity main = openVideoTab();
        View decor = main.getWindow().getDecorView();
        assertTrue(Backend.requests("baw-news").toString() + Backend.texts(decor), Backend.idleUntil(() -> Backend.texts(decor).contains("Art")));
        // The loop keeps the last child whose texts include "Art", so the click goes to that row's
        // own tv_more.
        RecyclerView rcv = findRowWithText(decor, "Art");
        View row = null;
        for (int i = 0; i < rcv.getChildCount(); i++) {
            if (Backend.texts(rcv.getChildAt(i)).contains("Art")) row = rcv.getChildAt(i);
        }
        row.findViewById(R.id.tv_more).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LearningTabActivity.class.getName(), next.getComponent().getClassName());
        // The sub-category name reaches the learning screen as the "channel_name" extra.
        assertEquals("Art", next.getStringExtra("channel_name"));

        LearningTabActivity learning = Robolectric.buildActivity(LearningTabActivity.class, next).setup().get();
        View ldecor = learning.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(() -> Backend.texts(ldecor).contains("Mixing paint")));
        // The learning screen shows the other channel, Maths, as well as Art's own list.
        assertTrue(Backend.texts(ldecor).contains("Maths"));
    }

    @Test
    public void tappedPictureThenRowPlaysInPlaceAndOpensTheSamePlayback() {
        String url = "http://127.0.0.1/v/bay.m3u8";
        // Wi-Fi and the media entry are needed only in this test, because only here does a video
        // actually play in the list.
        MediaTestViews.onWifi();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Backend.json(CATEGORIES, "{\"code\":0,\"data\":{\"arr\":[{\"categoryId\":31,\"categoryName\":\"Clips\",\"categoryType\":0}]}}");
        Backend.json(LIST + "31/1/index.json", "{\"code\":0,\"data\":{\"arr\":["
                + "{\"id\":7,\"newsType\":4,\"title\":\"Bay\",\"imgUrl\":[],\"ext\":{\"resourceId\":\"" + url + "\"}}]}}");
        MainActivity main = openVideoTab();
        View decor = main.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(() -> Backend.texts(decor).contains("Bay")));
        // The list holds one item, so child 0 is the "Bay" row.
        View row = findRowWithText(decor, "Bay").getChildAt(0);
        row.findViewById(R.id.player_container).performClick();
        assertTrue(Backend.idleUntil(() -> {
            // The VideoView is looked up again on each check, because it is placed into the row
            // only after the tap.
            VideoView v = MediaTestViews.find(row, VideoView.class);
            return v != null && v.getCurrentPlayState() == VideoView.STATE_PLAYING;
        }));
        row.performClick();
        // The row tapped while its video plays must start the player with "seamless_play" true.
        // The default false makes an intent without the extra fail.
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("seamless_play", false));
    }

    /**
     * Depth-first search. It returns v itself when v is a RecyclerView whose texts contain the
     * text. Otherwise it returns the first match among the children in order, or null when none
     * matches. An outer RecyclerView containing the text is therefore returned before any nested
     * one.
     */
    private static RecyclerView findRowWithText(View v, String text) {
        if (v instanceof RecyclerView && Backend.texts(v).contains(text)) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findRowWithText(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }
}
