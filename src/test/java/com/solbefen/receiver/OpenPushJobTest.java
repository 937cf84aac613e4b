/*
 * Follows a push from receipt to the screen it opens. MyReceiver posts a notification built from a
 * PushStore message, the tap's saved broadcast is replayed into ButtonReceiver, and the test
 * checks which activity starts next. The branch taken depends on static state that tests set and
 * tearDown clears: MainActivity.isRunning, PushDataParser.isAppRunning and the ActivityManager's
 * task list. When the main screen starts instead of the news page, newsOpenedBy builds it and
 * walks its started intents until NewsDetailActivity appears. The NOTIFICATION_OPENED action, the
 * push dialog and jumpNotifi are checked along the same path.
 */
package com.solbefen.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.mine.PushActivity;
import com.ralrara.framework.cache.PushStore;
import com.ralrara.framework.widgit.NotificationDialogManager;
import com.solbefen.Backend;
import com.solbefen.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Opening a push from the notification, from JPush or from the dialog. */
@RunWith(RobolectricTestRunner.class)
public class OpenPushJobTest {
    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PushStore.fresh();
    }

    @After
    public void tearDown() {
        // These flags are static and outlive a test, so each one is cleared.
        // NotificationDialogManager.finishAll is called so the dialog manager's state does not
        // carry over.
        PushDataParser.showSystemNotification = false;
        PushDataParser.isAppRunning = false;
        MainActivity.isRunning = false;
        NotificationDialogManager.finishAll();
    }

    /** Posts the push as a notification and returns the broadcast its tap sends. */
    private Intent notifyAndTap(String msgId) {
        // Forcing the system-notification path makes MyReceiver post a notification whose id is
        // the message id, which is why parsing msgId finds it. The tap's PendingIntent is then
        // read back as the broadcast it would send.
        PushDataParser.showSystemNotification = true;
        new MyReceiver().onReceive(app, PushStore.message(msgId, "Flood warning", "1", "1"));
        return shadowOf(shadowOf(nm).getNotification(Integer.parseInt(msgId)).contentIntent).getSavedIntent();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the legacy main screen with the intent and returns the news page it opens. */
    private Intent newsOpenedBy(Intent main) {
        Backend.start();
        Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent news = nextStarted();
        // Building MainActivity can start more than one screen, so the loop skips intents until
        // one names NewsDetailActivity. If the queue empties first, assertNotNull fails.
        while (news != null && !NewsDetailActivity.class.getName().equals(news.getComponent().getClassName())) {
            news = nextStarted();
        }
        assertNotNull(news);
        return news;
    }

    @Test
    public void tapWhenAppIsClosedCancelsNotificationAndStartsMainWithThePush() {
        Intent click = notifyAndTap("42");
        // Neither running flag is set, so the app counts as closed. The receiver cancels
        // notification 42 and starts MainActivity with NEW_TASK and the push JSON, and that screen
        // opens news 5 from the push's extra.
        new ButtonReceiver().onReceive(app, click);

        assertNull(shadowOf(nm).getNotification(42));
        Intent started = nextStarted();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pushReceiver", started.getStringExtra("fromWhere"));
        assertTrue(started.getStringExtra("cn.jpush.android.EXTRA").contains("\"push_msg_id\":\"42\""));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("5", newsOpenedBy(started).getStringExtra("newsId"));
    }

    @Test
    public void tapWhileMainRunsOpensTheNewsThePushNames() {
        Intent click = notifyAndTap("43");
        // With the main screen marked running, the receiver skips MainActivity and opens the news
        // page directly.
        MainActivity.isRunning = true;
        new ButtonReceiver().onReceive(app, click);

        assertNull(shadowOf(nm).getNotification(43));
        Intent started = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5", started.getStringExtra("newsId"));
    }

    @Test
    public void tapWhileAppIsInBackgroundBringsItsTaskForwardAndOpensTheNews() {
        Intent click = notifyAndTap("44");
        PushDataParser.isAppRunning = true;
        // Besides isAppRunning, the receiver looks for a running task whose base activity is the
        // new2023 MainActivity. Id 7 is only a task id for it to bring forward.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.id = 7;
        task.baseActivity = new ComponentName(app, "com.ralrara.framework.new2023.activity.MainActivity");
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
        new ButtonReceiver().onReceive(app, click);

        Intent started = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5", started.getStringExtra("newsId"));
    }

    @Test
    public void tapWhileAppIsInBackgroundWithoutItsTaskOpensNothing() {
        Intent click = notifyAndTap("45");
        // isAppRunning is set but no task matches. The notification is still cancelled, and no
        // screen starts.
        PushDataParser.isAppRunning = true;
        new ButtonReceiver().onReceive(app, click);

        assertNull(shadowOf(nm).getNotification(45));
        assertNull(nextStarted());
    }

    @Test
    public void jpushNotificationOpenedStartsMainThatOpensTheNews() {
        // The same message with the NOTIFICATION_OPENED action starts MainActivity with CLEAR_TOP,
        // without going through ButtonReceiver.
        new MyReceiver().onReceive(app, PushStore.message("9", "Flood warning", "1", "1")
                .setAction("cn.jpush.android.intent.NOTIFICATION_OPENED"));

        Intent started = nextStarted();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("5", newsOpenedBy(started).getStringExtra("newsId"));
    }

    @Test
    public void tappingThePushDialogClosesItAndOpensTheNews() {
        // A PushActivity built through setup makes the receiver show a dialog instead of a
        // notification. Clicking its ll_dialog view dismisses the dialog and opens the news.
        Robolectric.buildActivity(PushActivity.class).setup();
        new MyReceiver().onReceive(app, PushStore.message("46", "Road closed", "1", "1"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_dialog).performClick();

        assertFalse(dialog.isShowing());
        Intent started = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("5", started.getStringExtra("newsId"));
    }

    @Test
    public void jumpNotifiFallsBackToIdWhenThePushNamesNoNewsId() {
        // The record's extra has id 77 and no news_id, so jumpNotifi puts id 77 into the newsId
        // extra.
        NyApplication.getInstance().jumpNotifi("1", PushStore.record("Old", "1", "2024-05-01 10:00", "{\"id\":\"77\"}"));

        Intent started = nextStarted();
        assertNotNull(started);
        assertEquals("77", started.getStringExtra("newsId"));
    }
}
