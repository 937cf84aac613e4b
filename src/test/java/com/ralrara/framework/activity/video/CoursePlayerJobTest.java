/*
 * Opens a course screen from an intent shaped like the web page's and feeds the news detail and
 * lesson list replies. It checks that the video named by the detail's resourceId is handed to the
 * player and started. It also checks that the lesson list is fetched with the course's subjectId.
 * setUp and tearDown clear the player's recorded calls and set its prepares flag, so the test sees
 * only its own calls.
 */
package com.ralrara.framework.activity.video;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.solbefen.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/** Job 4: a course opened from a web page: its detail, lesson list and video. */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayerJobTest {

    @Before
    public void setUp() {
        Backend.start();
        MediaTestViews.onWifi();
        IjkMediaPlayer.CALLS.clear();
        // Set to true so the player can go on to start; tearDown sets it back to false.
        IjkMediaPlayer.prepares = true;
    }

    @After
    public void tearDown() {
        IjkMediaPlayer.prepares = false;
        IjkMediaPlayer.CALLS.clear();
    }

    @Test
    public void courseFromTheWebPageLoadsLessonsAndPlays() {
        // The ext.resourceId is the stream URL expected in setDataSource below, and subjectId 300
        // matches the courseId extra.
        Backend.json("baw-news/v2/news/detail/21.json", "{\"code\":0,\"data\":{\"id\":21,\"title\":\"Lesson one\","
                + "\"summary\":\"Knots for sailors\",\"categoryId\":77,\"imgUrl\":[],"
                + "\"ext\":{\"resourceId\":\"http://127.0.0.1/v/l1.m3u8\",\"subjectId\":\"300\",\"time\":\"05:00\"}}}");
        Backend.json("subject/subject/sub/lst.json", "{\"code\":0,\"data\":{\"arr\":["
                + "{\"id\":21,\"title\":\"Lesson one\",\"imgUrl\":[],\"ext\":{\"time\":\"05:00\"}},"
                + "{\"id\":22,\"title\":\"Lesson two\",\"imgUrl\":[],\"ext\":{\"time\":\"06:00\"}}]}}");
        // The intent the web bridge builds for "open course".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayerActivity.class);
        intent.putExtra("newsId", "21");
        intent.putExtra("courseId", "300");
        intent.putExtra("subChannelID", "77");
        intent.putExtra("nativeItem", false);
        CoursePlayerActivity activity = Robolectric.buildActivity(CoursePlayerActivity.class, intent).setup().get();
        View decor = activity.getWindow().getDecorView();
        // The recorded call list is the failure message, so a miss shows what the player did
        // receive.
        assertTrue(IjkMediaPlayer.CALLS.toString(), Backend.idleUntil(() -> IjkMediaPlayer.CALLS.contains("start")));
        assertTrue(IjkMediaPlayer.CALLS.contains("setDataSource:http://127.0.0.1/v/l1.m3u8"));
        // Lesson two appears only in the lesson-list reply, so seeing it proves that list was
        // loaded and rendered.
        assertTrue(Backend.texts(decor).toString(), Backend.idleUntil(() -> Backend.texts(decor).contains("Lesson two")));
        // The lesson request must carry subjectId 300, read from its params.
        assertTrue("300".equals(Backend.requests("subject/subject/sub/lst").get(0).params().get("subjectId")));
    }
}
