/*
 * Robolectric tests for the notice list and the notice detail screen, with each test stubbing the
 * first-page list reply before the list screen is built. The main test waits for a notice to be
 * listed and taps its row. It then builds the detail screen from the exact intent the tap started,
 * checks the body text and waits for that notice's read report to reach the submit path. The other
 * tests cover an empty list, which shows the no-records panel, and an unparsable reply, which
 * shows the no-network panel.
 */
package com.ralrara.framework.activity.mine.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void listsNoticesAndTheOpenedOneIsShownAndReportedRead() {
        // The notice id 31 is the id the detail screen is expected to report in the submit path
        // stubbed below.
        Backend.json("sys/app/user/notice/1/lst", "{\"code\":0,\"data\":[{\"id\":31,\"noticeTitle\":\"Prize ready\","
                + "\"noticeDesc\":\"Collect your prize at the desk.\",\"currDate\":1765843200000}]}");
        Backend.json("sys/app/user/notice/31/submit", "{\"code\":0}");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View list = messages.findViewById(R.id.rv_content);
        assertTrue(Backend.idleUntil(() -> Backend.texts(list).contains("Prize ready")));
        // The list is fetched as a POST, even though it only reads data.
        assertEquals("POST", Backend.requests("sys/app/user/notice/1/lst").get(0).method);

        // The list has one notice, so child 0 is its row.
        click(((android.view.ViewGroup) list).getChildAt(0));
        // The tap does not open the detail by itself under Robolectric. The started intent is
        // captured here and fed to buildActivity, so the detail screen receives the same extras.
        Intent open = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), open.getComponent().getClassName());

        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        // The detail shows the notice's description as its content, without fetching it again.
        assertEquals("Collect your prize at the desk.", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        // The test only requires that a report for id 31 was sent, not what it contained or what
        // it returned.
        assertTrue(Backend.idleUntil(() -> !Backend.requests("sys/app/user/notice/31/submit").isEmpty()));
    }

    @Test
    public void emptyListShowsNoNotices() {
        // An empty data array is a successful reply with nothing in it, which is different from
        // the failed load in the last test.
        Backend.json("sys/app/user/notice/1/lst", "{\"code\":0,\"data\":[]}");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View empty = messages.findViewById(R.id.rl_no_records);
        assertTrue(Backend.idleUntil(() -> empty.getVisibility() == View.VISIBLE));
        // The no-records panel is filled with the notice-specific title.
        assertEquals("暂无通知", ((TextView) messages.findViewById(R.id.tv_no_data_title)).getText().toString());
    }

    @Test
    public void failedFirstPageShowsTheNoNetworkPanel() {
        // A body that is not JSON makes the first-page load fail, which is the case that shows the
        // no-network panel rather than the empty one.
        Backend.json("sys/app/user/notice/1/lst", "not json");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View noNetwork = messages.findViewById(R.id.ll_no_network);
        assertTrue(Backend.idleUntil(() -> noNetwork.getVisibility() == View.VISIBLE));
    }

    /** Taps the view as a user would; the main looper then runs what the tap posted. */
    private static void click(android.view.View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
