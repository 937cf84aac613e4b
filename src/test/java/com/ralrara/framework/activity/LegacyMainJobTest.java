/*
 * Robolectric tests of the older MainActivity and of its HomeAdapter list, fed with canned
 * responses from the stub backend. setUp starts the stub, initialises the main process and serves
 * an empty app config, so each test only adds the channel and news-list responses it needs. The
 * screen loads asynchronously, so tests wait with Backend.idleUntil until the expected text
 * appears before asserting or clicking. The row helper climbs from a matching TextView to the
 * RecyclerView's direct child, so a click reaches the row's own listener. The last test binds
 * HomeAdapter directly to check rows whose image lists are short or empty.
 */
package com.ralrara.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.adapter.HomeAdapter;
import com.ralrara.framework.model.NewsDetail;

import com.solbefen.Backend;
import com.solbefen.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older main screen (five tabs) as login, register and the push receivers still start it. */
@RunWith(RobolectricTestRunner.class)
public class LegacyMainJobTest {
    /**
     * Path of the channel list; tests set its response before building the activity and count
     * requests made to it.
     */
    private static final String CHANNELS = "baw-news/v2/category/channel/1/index.json";

    @Before
    public void setUp() {
        Backend.start();
        NyApplication.getInstance().initMainProcess();
        Backend.json("baw-news/sys/app/config", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"arr\":[]}}");
    }

    @Test
    public void homeTabShowsChannelsAndTheirNews() {
        Backend.json(CHANNELS, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"arr\":["
                + "{\"categoryId\":5,\"categoryName\":\"Local\"},{\"categoryId\":6,\"categoryName\":\"City\"}]}}");
        // The news-list path embeds categoryId 5 from the channel response, so this list belongs
        // to the first channel.
        Backend.json("baw-news/v2/news/news/lst/5/1/index.json", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"first\":[],\"arr\":["
                + "{\"id\":101,\"title\":\"Harbour ferry timetable\",\"newsType\":1,\"newsFlag\":0}]}}");
        // Counted before the activity is built, so the final check shows the screen asked for
        // channels exactly once.
        int asked = Backend.requests(CHANNELS).size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        View root = main.getWindow().getDecorView();

        // Waits for the news title as proof that both loads finished, then checks that both
        // channel names are shown.
        assertTrue(Backend.idleUntil(() -> Backend.texts(root).contains("Harbour ferry timetable")));
        assertTrue(Backend.texts(root).contains("Local"));
        assertTrue(Backend.texts(root).contains("City"));
        assertEquals(asked + 1, Backend.requests(CHANNELS).size());
    }

    @Test
    public void tappingANewsRowOpensIt() {
        Backend.json(CHANNELS, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"arr\":[{\"categoryId\":5,\"categoryName\":\"Local\"}]}}");
        Backend.json("baw-news/v2/news/news/lst/5/1/index.json", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"first\":[],\"arr\":["
                + "{\"id\":101,\"title\":\"Harbour ferry timetable\",\"newsType\":1,\"newsFlag\":0,\"newsUrl\":\"http://example.invalid/n/101.html\"}]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        assertTrue(Backend.idleUntil(() -> Backend.texts(main.getWindow().getDecorView()).contains("Harbour ferry timetable")));
        // Clicks the row's item view rather than the TextView, so the adapter's row click handler
        // runs and starts the detail screen with newsUrl as mUrl.
        row(main.getWindow().getDecorView(), "Harbour ferry timetable").performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://example.invalid/n/101.html", opened.getStringExtra("mUrl"));
    }

    /** The list row that shows text. */
    private static View row(View v, String text) {
        // On a TextView whose text matches exactly, climbs parents until the next parent is a
        // RecyclerView and returns that item view; the climb expects the TextView to sit inside a
        // RecyclerView.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            while (!(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            return v;
        }
        // Depth-first over the children, returning the first match. The loop condition also ends
        // at once for views that are not ViewGroups, which then fall through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = row(((ViewGroup) v).getChildAt(i), text);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void channelFailureShowsNoNetwork() {
        // A body that is not JSON makes the channel load fail, which should show the no-network
        // panel and a toast.
        Backend.json(CHANNELS, "Service Unavailable");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();

        // The panel may not exist when the wait starts, so it is checked for null before its
        // visibility is read.
        assertTrue(Backend.idleUntil(() -> main.findViewById(R.id.ll_no_network) != null
                && main.findViewById(R.id.ll_no_network).getVisibility() == View.VISIBLE));
        assertEquals("No network exception", ShadowToast.getTextOfLatestToast());
    }

    /** The older home list binds a hot-topic row with one entry and a video row without images. */
    @Test
    public void homeRowsWithShortListsStillShowTheirTexts() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsDetail child = new NewsDetail();
        child.title = "Clip of the week";
        NewsDetail hot = new NewsDetail();
        // hot has newsImplantType 4 and a childNewsArr with one entry. video and small have empty
        // imgUrl lists. gallery has one image URL, fewer than its row's image slots.
        hot.newsImplantType = 4;
        hot.childNewsArr = new ArrayList<>(List.of(child));
        NewsDetail video = new NewsDetail();
        video.newsType = 4;
        video.title = "Storm over the bay";
        video.imgUrl = new ArrayList<>();
        NewsDetail small = new NewsDetail();
        small.newsType = NewsDetail.NEWS_TYPE_SMAILL_IMAGE;
        small.title = "Harbour lights";
        small.imgUrl = new ArrayList<>();
        NewsDetail gallery = new NewsDetail();
        gallery.newsType = NewsDetail.NEWS_TYPE_GALLERY;
        gallery.title = "Lantern festival";
        gallery.imgUrl = new ArrayList<>(List.of("http://img.test/lantern.png"));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new HomeAdapter(host, new ArrayList<>(List.of(hot, video, small, gallery)), false));
        // A fixed 1080 by 4000 pixel measure and layout makes the RecyclerView create and bind all
        // four rows, so their texts can be read without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertTrue(Backend.texts(list).contains("Clip of the week"));
        assertTrue(Backend.texts(list).contains("Storm over the bay"));
        assertTrue(Backend.texts(list).contains("Harbour lights"));
        // Child 2 is the small-image row; clicking it must start some activity even though it has
        // no images.
        list.getChildAt(2).performClick();
        assertNotNull(shadowOf(host).getNextStartedActivity());
        // A recycled gallery row keeps no picture of its last item in the slots this item lacks.
        RecyclerView.ViewHolder galleryRow = list.getChildViewHolder(list.getChildAt(3));
        ImageView third = galleryRow.itemView.findViewById(R.id.iv_item_third);
        third.setImageDrawable(new ColorDrawable(Color.RED));
        list.getAdapter().bindViewHolder(galleryRow, 3);
        assertNull(third.getDrawable());
    }
}
