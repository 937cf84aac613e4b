/*
 * Launches LoadingActivity as the launcher would and walks the first-run path. That path covers
 * four guide pages, a start button that appears on the last page, and the privacy dialog. It ends
 * with the hand-off to MainActivity. The launch config reply carries an empty array. The
 * install-log request count is taken before the start click and compared afterwards, proving
 * exactly one more is sent.
 */
package com.ralrara.framework.activity.loginOrRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralrara.framework.new2023.activity.MainActivity;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The launcher starts LoadingActivity; a first-time user goes through guide and privacy to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {

    /** Runs what the clicks left queued (the click debouncer re-enables itself on the main looper). */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        Backend.start();
        // The launch config answers success with an empty arr.
        Backend.json("baw-news/sys/launch/config/1/index.json",
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"arr\":[]}}");
    }

    @Test
    public void launcherReachesMainScreen() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();

        assertEquals(View.VISIBLE, loading.findViewById(R.id.rl_guide).getVisibility());
        ViewPager guide = loading.findViewById(R.id.vp_splase);
        // Four pages, so index 3 is the last one.
        assertEquals(4, guide.getAdapter().getCount());
        View start = loading.findViewById(R.id.btn_splase_start);
        assertEquals(View.GONE, start.getVisibility());
        guide.setCurrentItem(3);
        // Drains queued work so the page change can update the start button's visibility.
        Backend.idleUntil(() -> true);
        assertEquals(View.VISIBLE, start.getVisibility());
        // Counts install-log requests so far; exactly one more must follow the start and privacy
        // steps.
        int asked = Backend.requests("baw-news/sys/app/install/log/m").size();
        start.performClick();

        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.next).performClick();

        // The main activity starts after the privacy step. peek leaves the intent queued so the
        // next line can take it.
        assertTrue(Backend.idleUntil(() -> shadowOf(loading).peekNextStartedActivity() != null));
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The loading screen must finish itself once it hands off.
        assertTrue(loading.isFinishing());
        assertEquals(asked + 1, Backend.requests("baw-news/sys/app/install/log/m").size());
    }
}
