/*
 * Runs the push-records screen over a fresh local store: each test records pushes through
 * PushStore, opens PushActivity, then checks both the list rows and what the store holds
 * afterwards. Pushes with source 1 fill the rcv list, whose adapter adds a trailing loading-status
 * row, while source 12 entries go to the notice list rv_content. Taps mark pushes read and open
 * news, edit mode reveals a delete icon on each row, and scrolling the push list loads the next
 * page after the first ten.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.cache.NewsCacheManager;
import com.ralrara.framework.cache.PushStore;
import com.solbefen.Backend;
import com.solbefen.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push records kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class PushRecordsJobTest {
    /**
     * The store returned by PushStore.fresh, queried directly to check what taps and deletes
     * wrote.
     */
    private NewsCacheManager db;

    @Before
    public void setUp() {
        db = PushStore.fresh();
    }

    private PushActivity open() {
        PushActivity activity = Robolectric.buildActivity(PushActivity.class).setup().get();
        // Waits for whichever list fills first; the result is not asserted, so an empty store
        // still returns an activity.
        Backend.idleUntil(() -> rowCount(activity, R.id.rcv) > 0 || rowCount(activity, R.id.rv_content) > 0);
        return activity;
    }

    /** The rows the list holds (the push list ends in its loading-status row). */
    private static int rowCount(PushActivity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Only rcv carries the extra status row: an adapter count of 3 there means 2 pushes, while
        // rv_content is counted as is.
        return list.getAdapter().getItemCount() - (listId == R.id.rcv ? 1 : 0);
    }

    private static View row(PushActivity activity, int listId, int index) {
        RecyclerView list = activity.findViewById(listId);
        return list.getChildAt(index);
    }

    private static List<String> texts(PushActivity activity, int listId) {
        return Backend.texts((ViewGroup) activity.findViewById(listId));
    }

    @Test
    public void pushListShowsStoredPushesNewestFirstAndATapMarksReadAndOpensTheNews() {
        PushStore.record("Older", "1", "2024-05-01 09:00", "{\"news_id\":\"5\"}");
        PushStore.record("Newer", "1", "2024-05-01 10:00", "{\"news_id\":\"6\"}");
        // Source 12 marks a notice, so only the two source-1 pushes belong in the push list.
        PushStore.record("Notice", "12", "2024-05-01 11:00", "{}");
        PushActivity activity = open();

        // The push list takes its rows 300 ms after its query.
        assertTrue(Backend.idleUntil(() -> rowCount(activity, R.id.rcv) == 2));
        assertTrue(Backend.texts(row(activity, R.id.rcv, 0)).contains("Newer"));
        // With unread pushes stored, the iv_read marker is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_read).getVisibility());

        row(activity, R.id.rcv, 0).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        // Row 0 is the newer push, so the detail screen gets news id 6 taken from that push's
        // extra JSON.
        assertEquals("6", started.getStringExtra("newsId"));
        List<ReceiverBean> stored = db.queryPushReceivers(1);
        // Only the tapped push is marked read; the stored order puts it first and the older one
        // second.
        assertTrue(stored.get(0).getHas_read());
        assertFalse(stored.get(1).getHas_read());
    }

    @Test
    public void readingEveryPushHidesTheUnreadMarker() {
        PushStore.record("Only", "1", "2024-05-01 10:00", "{\"news_id\":\"5\"}");
        PushActivity activity = open();
        row(activity, R.id.rcv, 0).performClick();

        assertFalse(db.hasUnreadReceiver());
        // A new activity reads the marker state from the store, and with nothing unread the marker
        // is INVISIBLE.
        PushActivity again = Robolectric.buildActivity(PushActivity.class).setup().get();
        assertEquals(View.INVISIBLE, again.findViewById(R.id.iv_read).getVisibility());
    }

    @Test
    public void editThenDeleteRemovesThePushFromListAndStore() {
        PushStore.record("Keep", "1", "2024-05-01 09:00", "{}");
        PushStore.record("Drop", "1", "2024-05-01 10:00", "{}");
        PushActivity activity = open();

        activity.findViewById(R.id.tv_operate).performClick();
        assertEquals("取消", Backend.texts(activity.findViewById(R.id.tv_operate)).get(0));
        Backend.idleUntil(() -> true);
        // Newest first puts Drop at row 0, so its delete icon is the one tapped.
        View delete = row(activity, R.id.rcv, 0).findViewById(R.id.iv_del_item);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Backend.idleUntil(() -> rowCount(activity, R.id.rcv) == 1);

        assertEquals(1, rowCount(activity, R.id.rcv));
        assertFalse(texts(activity, R.id.rcv).contains("Drop"));
        List<ReceiverBean> stored = db.queryPushReceivers(1);
        assertEquals(1, stored.size());
        // The delete reaches the store as well: only Keep is left.
        assertEquals("Keep", stored.get(0).getTitle());
    }

    @Test
    public void scrollingToTheEndOfTheFirstTenLoadsTheNextPage() {
        for (int i = 10; i < 21; i++) {
            // Eleven pushes, p10 to p20, give a first page of ten and a second page of one.
            PushStore.record("p" + i, "1", "2024-05-01 10:" + i, "{}");
        }
        PushActivity activity = open();
        assertEquals(10, rowCount(activity, R.id.rcv));

        RecyclerView list = activity.findViewById(R.id.rcv);
        // Each pass scrolls far past the end and waits; the loop stops once the count leaves 10 or
        // after 20 tries.
        for (int i = 0; i < 20 && rowCount(activity, R.id.rcv) == 10; i++) {
            list.scrollBy(0, 100000);
            Backend.idleUntil(() -> rowCount(activity, R.id.rcv) > 10);
        }
        assertEquals(11, rowCount(activity, R.id.rcv));
    }

    @Test
    public void noticeTabListsSource12AndDeletesInEditMode() {
        PushStore.record("Push", "1", "2024-05-01 09:00", "{}");
        PushStore.record("Notice", "12", "2024-05-01 10:00", "{}");
        PushActivity activity = open();

        // tv_gongg switches to the notice tab, whose list holds only the source-12 entry.
        activity.findViewById(R.id.tv_gongg).performClick();
        Backend.idleUntil(() -> true);
        assertEquals(1, rowCount(activity, R.id.rv_content));
        assertTrue(texts(activity, R.id.rv_content).contains("Notice text"));

        activity.findViewById(R.id.tv_operate).performClick();
        Backend.idleUntil(() -> true);
        View delete = row(activity, R.id.rv_content, 0).findViewById(R.id.iv_del_item);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Backend.idleUntil(() -> true);

        assertEquals(0, rowCount(activity, R.id.rv_content));
        // Deleting the notice empties queryReceivers while the source-1 push in queryPushReceivers
        // stays.
        assertEquals(0, db.queryReceivers(1).size());
        assertEquals(1, db.queryPushReceivers(1).size());
    }
}
