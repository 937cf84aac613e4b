/*
 * Covers FeedBackActivity's send button. The text and contact fields are posted to
 * "about/feedback". A code 0 reply shows the success string and closes the screen. Empty text
 * stops before any request, and a non-zero code shows the server's msg while the screen stays
 * open.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedBackJobTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void sendPostsTheTextAndContactAndCloses() {
        Backend.json("about/feedback", "{\"code\":0,\"msg\":\"ok\"}");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feed_back)).setText("Videos stutter");
        ((EditText) activity.findViewById(R.id.et_contact_information)).setText("13800000000");
        click(activity.findViewById(R.id.btn_operate));

        // Closing follows the handled reply, so this waits on isFinishing before reading the
        // recorded request.
        assertTrue(Backend.idleUntil(activity::isFinishing));
        Map<String, String> sent = Backend.requests("about/feedback").get(0).params();
        assertEquals("Videos stutter", sent.get("feedContent"));
        // The contact field is sent as userContact alongside feedContent.
        assertEquals("13800000000", sent.get("userContact"));
        assertEquals(activity.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyTextToastsAndSendsNothing() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        click(activity.findViewById(R.id.btn_operate));

        // The condition already holds, so this only settles pending work before the toast and
        // request log are read.
        Backend.idleUntil(() -> true);
        assertEquals(activity.getString(R.string.feedback_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.requests("about/feedback").isEmpty());
    }

    @Test
    public void nonZeroCodeShowsTheServerMessageAndStays() {
        // The toast must show this reply's msg text, not a string resource.
        Backend.json("about/feedback", "{\"code\":1,\"msg\":\"Too many reports today\"}");
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feed_back)).setText("Again");
        click(activity.findViewById(R.id.btn_operate));

        assertTrue(Backend.idleUntil(() -> "Too many reports today".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
    }

    /** Taps the view as a user would; the main looper then runs what the tap posted. */
    private static void click(android.view.View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
