/*
 * Robolectric tests for the label channel screen. It shows the user's followed labels and a hot
 * list, and the hot list drops labels that are already followed. setUp stubs both lists, where
 * Sports (11) appears in each and Food (12) only in hot, and stubs the unfollow reply for Sports.
 * With a token, tapping a label opens its detail, while in edit mode the same tap unfollows it and
 * removes it from the followed list. Without a token, only the hot list is loaded and the edit
 * button is hidden.
 */
package com.ralrara.framework.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.android.core.HttpClient;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LabelChannelJobTest {

    @Before
    public void setUp() {
        Backend.start();
        // Both pages hold Sports with id 11, which is how the test can check that a followed label
        // is filtered out of the hot list.
        Backend.json("lable/my/1/99/lst", "{\"code\":0,\"data\":{\"arr\":[{\"id\":11,\"lableName\":\"Sports\"}]}}");
        Backend.json("lable/user/1/30/lst", "{\"code\":0,\"data\":{\"arr\":[{\"id\":11,\"lableName\":\"Sports\"},"
                + "{\"id\":12,\"lableName\":\"Food\"}]}}");
        Backend.json("lable/my/11/unfollow", "{\"code\":0}");
    }

    @After
    public void tearDown() {
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).clearCookies();
    }

    @Test
    public void showsMyLabelsAndHotOnesNotYetFollowedAndUnfollowsInEditMode() {
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).setToken("token-1");
        LabelChannelActivity labels = Robolectric.buildActivity(LabelChannelActivity.class).setup().get();
        ViewGroup mine = labels.findViewById(R.id.my_label_container);
        ViewGroup hot = labels.findViewById(R.id.hot_label_container);
        // The test waits for Food because it is the one label that appears only in the hot list,
        // so seeing it means the hot list has been filled.
        assertTrue(Backend.idleUntil(() -> Backend.texts(hot).contains("Food")));
        assertEquals(java.util.Collections.singletonList("Sports"), Backend.texts(mine));
        assertFalse(Backend.texts(hot).contains("Sports"));

        // Label views take the label id as their view id, so findViewById(11) finds the Sports
        // chip.
        click(labels.findViewById(11));
        Intent open = shadowOf(labels).getNextStartedActivity();
        assertEquals(LableDetailActivity.class.getName(), open.getComponent().getClassName());
        // The detail screen receives the label's name, not just its id.
        assertEquals("Sports", open.getStringExtra("labelName"));

        // This tap switches to edit mode, so the next tap on the same chip unfollows instead of
        // opening the detail.
        click(labels.findViewById(R.id.btn_operate));
        // Requests from before the edit-mode tap are counted, so the check below expects exactly
        // one new unfollow.
        int asked = Backend.requests("lable/my/11/unfollow").size();
        click(mine.findViewById(11));
        // Removing its only label empties the followed container, and the test waits for that.
        assertTrue(Backend.idleUntil(() -> Backend.texts(mine).isEmpty()));
        assertEquals(asked + 1, Backend.requests("lable/my/11/unfollow").size());
        assertEquals(labels.getString(R.string.cancel_attention_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutLoginOnlyHotLabelsAreShown() {
        // No token is set in this test, so the screen loads as for a user who is not logged in.
        LabelChannelActivity labels = Robolectric.buildActivity(LabelChannelActivity.class).setup().get();
        ViewGroup hot = labels.findViewById(R.id.hot_label_container);
        assertTrue(Backend.idleUntil(() -> Backend.texts(hot).contains("Food")));
        // With no followed labels loaded, nothing is filtered out of the hot list, so Sports shows
        // there too.
        assertTrue(Backend.texts(hot).contains("Sports"));
        // No request was made for the user's own labels.
        assertTrue(Backend.requests("lable/my").isEmpty());
        // The edit button is hidden, because there is nothing to unfollow without a login.
        assertEquals(android.view.View.GONE, labels.findViewById(R.id.btn_operate).getVisibility());
    }

    /** Taps the view as a user would; the main looper then runs what the tap posted. */
    private static void click(android.view.View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
