/*
 * Opens NewsFlashActivity against a Backend answer for the quick-read index and checks both
 * outcomes. A list answer must render its rows, and tapping a row must start NewsDetailActivity
 * with that item's newsUrl under "mUrl". An answer with null data must show the no-network view
 * under the newsFlash title. rowShowing finds a row by its text, so the tap lands on the intended
 * item.
 */
package com.ralrara.framework.activity.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrara.framework.activity.NyApplication;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first page's news flash: the quick-read list, each item opening its article. */
@RunWith(RobolectricTestRunner.class)
public class NewsFlashJobTest {

    @Before
    public void setUp() {
        Backend.start();
        NyApplication.getInstance().initMainProcess();
    }

    private static NewsFlashActivity open() {
        return Robolectric.buildActivity(NewsFlashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsFlashActivity.class)).setup().get();
    }

    /** The row of list that shows text. */
    private static View rowShowing(ViewGroup list, String text) {
        // Scans only the list's current children, so the text must be in a row already laid out.
        // It throws instead of returning null when no row matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Backend.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void quickReadListsItemsAndOpensTheTappedOne() {
        Backend.json("/news/quick/read/index.json", "{\"code\":0,\"data\":["
                + "{\"id\":201,\"title\":\"Quick one\",\"source\":\"Desk\",\"newsUrl\":\"http://news.test/201.html\"},"
                + "{\"id\":202,\"title\":\"Quick two\",\"source\":\"Desk\",\"newsUrl\":\"http://news.test/202.html\"}]}");
        NewsFlashActivity a = open();
        ViewGroup list = a.findViewById(R.id.rcv);
        assertTrue(Backend.idleUntil(() -> Backend.texts(list).contains("Quick two")));
        // The second row must open item 202, not 201, which checks that the tapped row maps to the
        // right item.
        rowShowing(list, "Quick two").performClick();
        // Runs work posted by the click before the started intent is read from the shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://news.test/202.html", next.getStringExtra("mUrl"));
    }

    @Test
    public void answerWithoutDataShowsNoNetwork() {
        // A code-0 answer whose data is null must still be shown as ll_no_network.
        Backend.json("/news/quick/read/index.json", "{\"code\":0,\"data\":null}");
        NewsFlashActivity a = open();
        assertTrue(Backend.idleUntil(() -> a.findViewById(R.id.ll_no_network).getVisibility() == View.VISIBLE));
        assertEquals(a.getString(R.string.newsFlash), ((TextView) a.findViewById(R.id.head_title)).getText().toString());
    }
}
