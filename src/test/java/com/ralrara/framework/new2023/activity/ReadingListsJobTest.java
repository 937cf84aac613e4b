/*
 * Robolectric tests that open three list screens of the reading part the way the app does. Each
 * test calls the screen's start from a plain caller activity and builds the activity from the
 * intent it fired, then checks the text shown and the query sent to Backend. page builds the list
 * reply, which NewsFlashJobTest also uses.
 */
package com.ralrara.framework.new2023.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.ChannelResponse;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Lists of the reading part: tag news, a second column's news, service notifications. */
@RunWith(RobolectricTestRunner.class)
public class ReadingListsJobTest {
    /**
     * Plain activity used only to fire the start intents; setUp rebuilds it for each test.
     */
    private Activity caller;

    @Before
    public void setUp() {
        Backend.start();
        NyApplication.getInstance().initMainProcess();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a one-page list reply whose total is the title count; item i gets id 100 + i and a
     * news.test URL with that id, so page("A", "B") yields ids 100 and 101 and total 2. Titles go
     * into the JSON unescaped, so they must hold no quotes or backslashes.
     */
    static String page(String... titles) {
        StringBuilder b = new StringBuilder("{\"code\":0,\"data\":{\"total\":" + titles.length + ",\"contentLst\":[");
        for (int i = 0; i < titles.length; i++) {
            b.append(i == 0 ? "" : ",").append("{\"id\":").append(100 + i).append(",\"newsFlag\":0,\"newsType\":1,\"title\":\"")
                    .append(titles[i]).append("\",\"newsUrl\":\"http://news.test/").append(100 + i).append(".html\"}");
        }
        return b.append("]}}").toString();
    }

    @Test
    public void tagListShowsTheTagsNewsAndTotal() {
        Backend.json("/baw-news/v2/label/1/index.json", page("Bridge reopens", "Market day"));
        TagNewsListActivity.start(caller, "traffic");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        TagNewsListActivity a = Robolectric.buildActivity(TagNewsListActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(() -> Backend.texts(root).contains("Bridge reopens")));
        // The tag is shown wrapped in # signs, and the count line comes from total, 2 here.
        assertTrue(Backend.texts(root).contains("#traffic#"));
        assertTrue(Backend.texts(root).contains("共2篇相关文章"));
        // The tag travels in the query string of the label path, not in the path itself.
        assertEquals("labelName=traffic", Backend.requests("/baw-news/v2/label/1/index.json").get(0).query);
    }

    @Test
    public void secondColumnShowsTheChannelsNews() {
        Backend.json("/baw-news/v2/news/news/lst/77/1/index.json", page("Column story"));
        // The channel is parsed from JSON with Gson; its id 77 picks the list path served above.
        ChannelResponse.Channel channel = new Gson().fromJson("{\"categoryId\":77,\"categoryName\":\"Culture\"}", ChannelResponse.Channel.class);
        SecondColumnNewsListActivity.start(caller, channel);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SecondColumnNewsListActivity a = Robolectric.buildActivity(SecondColumnNewsListActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(() -> Backend.texts(root).contains("Column story")));
        assertTrue(Backend.texts(root).contains("Culture"));
    }

    @Test
    public void serviceNotificationsShowAndOpenTheirMailPage() {
        Backend.json("/baw-cos/notice/mail/homepage", "{\"code\":0,\"data\":{\"list\":[{\"id\":\"5\",\"nickName\":\"City Desk\","
                + "\"createTime\":\"1700000000000\",\"msgCount\":2,\"messageType\":1,\"messageContent\":\"Road works\"}]}}");
        ServiceNotificationActivity.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ServiceNotificationActivity a = Robolectric.buildActivity(ServiceNotificationActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(() -> Backend.texts(root).contains("City Desk")));
        // The first page is requested with a page size of 10.
        assertEquals("pageNum=1&pageSize=10", Backend.requests("/baw-cos/notice/mail/homepage").get(0).query);
    }

    @Test
    public void tagWithAnAmpersandReachesTheServerWhole() {
        Backend.json("/baw-news/v2/label/1/index.json", page("Night market"));
        TagNewsListActivity.start(caller, "Food & Drink");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Robolectric.buildActivity(TagNewsListActivity.class, intent).setup();
        assertTrue(Backend.idleUntil(() -> !Backend.requests("/baw-news/v2/label/1/index.json").isEmpty()));
        // params() gives the decoded value, so a match shows the ampersand was encoded and not
        // read as a parameter separator.
        assertEquals("Food & Drink", Backend.requests("/baw-news/v2/label/1/index.json").get(0).params().get("labelName"));
    }
}
