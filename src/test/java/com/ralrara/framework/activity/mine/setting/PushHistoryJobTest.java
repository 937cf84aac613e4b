/*
 * Robolectric tests for the push history screen, which lists news that was pushed earlier. Each
 * test stubs the first page of that list before the screen is built. The tests check that a listed
 * item opens the news detail with its id, that an empty page shows the empty view and that an
 * unparsable reply shows the no-network panel. A separate test switches app notifications off and
 * then on through the shadow NotificationManager to check when the enable-notifications banner is
 * shown.
 */
package com.ralrara.framework.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushHistoryJobTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void listsPushedNewsAndOpensOne() {
        // The news id 301 is the value the detail intent's param extra is expected to contain.
        Backend.json("baw-news/news/rel/jpush/1/lst", "{\"code\":0,\"data\":[{\"id\":301,\"title\":\"Typhoon warning lifted\","
                + "\"newsFlag\":0,\"newsCoverImg\":0,\"imgUrl\":[],\"source\":\"City desk\",\"publishTime\":1765843200000}]}");
        PushHistoryActivity history = Robolectric.buildActivity(PushHistoryActivity.class).setup().get();
        ViewGroup list = history.findViewById(R.id.recyclerView);
        assertTrue(Backend.idleUntil(() -> Backend.texts(list).contains("Typhoon warning lifted")));

        // The tap is followed by running the main looper, so the started intent is recorded before
        // it is read.
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        // Only the id is checked, with contains, because param is a larger string that holds it.
        assertTrue(open.getStringExtra("param").contains("301"));
    }

    @Test
    public void emptyHistoryShowsTheEmptyView() {
        // A successful reply with no items shows the empty view, not the no-network panel.
        Backend.json("baw-news/news/rel/jpush/1/lst", "{\"code\":0,\"data\":[]}");
        PushHistoryActivity history = Robolectric.buildActivity(PushHistoryActivity.class).setup().get();
        View empty = history.findViewById(R.id.view_empty);
        assertTrue(Backend.idleUntil(() -> empty.getVisibility() == View.VISIBLE));
    }

    @Test
    public void bannerAsksToEnableNotificationsOnlyWhileTheyAreOff() {
        Backend.json("baw-news/news/rel/jpush/1/lst", "{\"code\":0,\"data\":[]}");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off before the screen is built, so the banner is shown from the
        // start.
        shadowOf(notifications).setNotificationsEnabled(false);
        PushHistoryActivity history = Robolectric.buildActivity(PushHistoryActivity.class).setup().get();
        assertEquals(View.VISIBLE, history.findViewById(R.id.push_info_layout).getVisibility());
        history.findViewById(R.id.to_push_setting_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The banner's link opens the system notification settings page for the app, checked here
        // by its intent action.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(history).getNextStartedActivity().getAction());

        shadowOf(notifications).setNotificationsEnabled(true);
        // A new screen is built after notifications are turned back on, and it must come up
        // without the banner.
        PushHistoryActivity again = Robolectric.buildActivity(PushHistoryActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.push_info_layout).getVisibility());
    }

    @Test
    public void failedLoadShowsTheNoNetworkPanel() {
        // A malformed body makes the load fail, which shows the no-network panel.
        Backend.json("baw-news/news/rel/jpush/1/lst", "{broken");
        PushHistoryActivity history = Robolectric.buildActivity(PushHistoryActivity.class).setup().get();
        View noNetwork = history.findViewById(R.id.ll_no_network);
        assertTrue(Backend.idleUntil(() -> noNetwork.getVisibility() == View.VISIBLE));
    }
}
