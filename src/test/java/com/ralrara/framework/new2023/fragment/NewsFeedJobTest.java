/*
 * Robolectric tests of the home feed inside MainActivity. setUp serves channel 5, Local, with a
 * sub-channel Schools, and channel 6, City, plus a first page for channel 5 with one banner and
 * one story. It then starts the activity and waits for the story to appear. The tests find rows by
 * their text with find and itemOf and tap them.
 */
package com.ralrara.framework.new2023.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.new2023.activity.MainActivity;
import com.ralrara.framework.new2023.activity.SecondColumnNewsListActivity;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The home feed: channel tabs, the channel's news list with banner and sub-channel strip, taps. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedJobTest {
    private MainActivity main;
    private View root;
    /**
     * Count of channel 5 list requests before this setUp's launch, used to check that the launch
     * asked exactly once.
     */
    private int feedAsked;

    @Before
    public void setUp() {
        Backend.start();
        Backend.json("baw-news/sys/app/config", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"arr\":[]}}");
        Backend.json("baw-news/v2/category/category/single/v1/1/index.json", "{\"code\":0,\"msg\":\"ok\",\"data\":["
                + "{\"categoryId\":5,\"categoryName\":\"Local\",\"childs\":[{\"categoryId\":51,\"categoryName\":\"Schools\",\"childs\":[]}]},"
                + "{\"categoryId\":6,\"categoryName\":\"City\",\"childs\":[]}]}");
        Backend.json("baw-news/v2/news/news/lst/5/1/index.json", "{\"code\":0,\"msg\":\"ok\",\"data\":{"
                + "\"bannerLst\":[{\"id\":300,\"title\":\"Banner story\",\"newsFlag\":0,\"imgUrl\":[]}],\"contentLst\":["
                + "{\"id\":101,\"title\":\"River bridge reopens\",\"newsFlag\":0,\"newsUrl\":\"http://example.invalid/n/101.html\",\"imgUrl\":[]}]}}");
        feedAsked = Backend.requests("baw-news/v2/news/news/lst/5/1/index.json").size();
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        root = main.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(() -> Backend.texts(root).contains("River bridge reopens")));
        // Clears what was started during setup, so each test reads only the intent its own tap
        // fired.
        shadowOf(main).clearNextStartedActivities();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text; returns
     * null when none matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Climbs from v to the view that is a direct child of a RecyclerView, the row the tests tap. v
     * must sit inside a RecyclerView, since above the window root the parent is no longer a View
     * and the cast fails.
     */
    private static View itemOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void feedShowsChannelsBannerAndNews() {
        assertTrue(Backend.texts(root).containsAll(java.util.Arrays.asList("Local", "City", "Schools")));
        assertNotNull(root.findViewById(R.id.banner));
        // Exactly one request for channel 5's first page since setUp took its count.
        assertEquals(feedAsked + 1, Backend.requests("baw-news/v2/news/news/lst/5/1/index.json").size());
    }

    @Test
    public void flashCardShowsItsNewsInTheBanner() {
        // Channel 5's list is replaced by one card with newsFlag 15 that holds a single flash
        // item, and a second MainActivity is started to load it.
        Backend.json("baw-news/v2/news/news/lst/5/1/index.json", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"contentLst\":["
                + "{\"id\":102,\"newsFlag\":15,\"esStyleCard\":{\"displayType\":0,\"newsArr\":[{\"id\":7,\"title\":\"Flash one\"}]}}]}}");
        View flash = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get().getWindow().getDecorView();

        // The test waits until the flash title appears exactly twice on the new screen.
        assertTrue(Backend.idleUntil(() -> java.util.Collections.frequency(Backend.texts(flash), "Flash one") == 2));
    }

    @Test
    public void tappingNewsOpensIt() {
        itemOf(find(root, "River bridge reopens")).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://example.invalid/n/101.html", opened.getStringExtra("mUrl"));
    }

    @Test
    public void subChannelOpensItsList() {
        itemOf(find(root, "Schools")).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SecondColumnNewsListActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void voiceButtonAsksForTheFloatingPlayer() {
        // Overlay drawing is denied, so the voice button should show a toast asking for permission
        // and open the overlay settings screen.
        ShadowSettings.setCanDrawOverlays(false);
        itemOf(find(root, "River bridge reopens")).findViewById(R.id.voice_btn).performClick();
        // Runs the work the tap posted to the main looper before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("当前无权限，请授权", ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, opened.getAction());
    }
}
