/*
 * Sends push broadcasts straight into MyReceiver and checks the three outcomes a push can have: a
 * system notification, an in-app dialog or neither, plus what lands in the NewsCacheManager
 * returned by PushStore.fresh. The outcome depends on static flags
 * (PushDataParser.showSystemNotification, PushDataParser.isAppRunning, MainActivity.isRunning), on
 * which screens have been built, and on the source and fourth arguments of PushStore.message.
 * Ordinary pushes are read back with queryPushReceivers, and source "12" pushes with
 * queryReceivers. tearDown clears the flags and the dialog manager, because that static state
 * would leak into the next test.
 */
package com.solbefen.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.video.PlayerActivity;
import com.ralrara.framework.activity.mine.PushActivity;
import com.ralrara.framework.cache.NewsCacheManager;
import com.ralrara.framework.cache.PushStore;
import com.ralrara.framework.widgit.NotificationDialog;
import com.ralrara.framework.widgit.NotificationDialogGongG;
import com.ralrara.framework.widgit.NotificationDialogImage;
import com.ralrara.framework.widgit.NotificationDialogManager;
import com.solbefen.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

/** Receiving a push: a MESSAGE_RECEIVED broadcast from JPush. */
@RunWith(RobolectricTestRunner.class)
public class ReceivePushJobTest {
    private Context context;
    private NewsCacheManager db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = PushStore.fresh();
    }

    @After
    public void tearDown() {
        PushDataParser.showSystemNotification = false;
        PushDataParser.isAppRunning = false;
        MainActivity.isRunning = false;
        NotificationDialogManager.finishAll();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void pushInBackgroundShowsNotificationThatOpensButtonReceiverAndIsSaved() {
        PushDataParser.isAppRunning = true;
        // In the background, message id 42 also serves as the notification id. The tap is an
        // immutable broadcast to ButtonReceiver carrying that id, and OpenPushJobTest replays it.
        new MyReceiver().onReceive(context, PushStore.message("42", "Flood warning", "1", "1"));

        Notification n = notifications().getNotification(42);
        assertNotNull(n);
        assertEquals("com.solbefen", n.getChannelId());
        assertEquals("Flood warning", n.extras.getString(Notification.EXTRA_TITLE));
        ShadowPendingIntent pi = shadowOf(n.contentIntent);
        assertTrue(pi.isBroadcast());
        assertTrue("Android 12+ refuses a PendingIntent without a mutability flag", pi.isImmutable());
        Intent click = pi.getSavedIntent();
        assertEquals(ButtonReceiver.class.getName(), click.getComponent().getClassName());
        assertEquals(ButtonReceiver.ACTION_BUTTON_CLICK, click.getAction());
        assertEquals(42, click.getIntExtra(ButtonReceiver.EXTRA_BUTTON_ID, 0));

        // The push is stored unread, with its raw extra JSON kept as push_ext.
        List<ReceiverBean> saved = db.queryPushReceivers(1);
        assertEquals(1, saved.size());
        assertEquals("Flood warning", saved.get(0).getTitle());
        assertEquals("42", saved.get(0).getPush_msg_id());
        assertEquals("{\"news_id\":\"5\"}", saved.get(0).getPush_ext());
        assertFalse(saved.get(0).getHas_read());
    }

    @Test
    public void pushWhileAScreenIsInFrontShowsTextDialogInsteadOfNotification() {
        // Building PushActivity through setup puts a screen in front, which switches the receiver
        // from notifications to a dialog.
        Robolectric.buildActivity(PushActivity.class).setup();
        new MyReceiver().onReceive(context, PushStore.message("43", "Road closed", "1", "1"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NotificationDialog);
        assertTrue(dialog.isShowing());
        assertEquals("Road closed", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(0, notifications().size());
        assertEquals(1, db.queryPushReceivers(1).size());
    }

    @Test
    public void pushWithPictureShowsImageDialogAndANewPushClosesTheOldOne() {
        Robolectric.buildActivity(PushActivity.class).setup();
        new MyReceiver().onReceive(context, PushStore.message("44", "First", "1", "1"));
        Dialog first = ShadowDialog.getLatestDialog();
        // The fourth argument "2" yields NotificationDialogImage where "1" gave a text dialog, and
        // the earlier dialog is no longer showing once the new one appears.
        new MyReceiver().onReceive(context, PushStore.message("45", "Photos", "1", "2"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NotificationDialogImage);
        assertTrue(dialog.isShowing());
        assertFalse(first.isShowing());
    }

    @Test
    public void pushWhileThePlayerIsInFrontInterruptsNothing() {
        Robolectric.buildActivity(PushActivity.class).setup();
        // Registering PlayerActivity with the application puts the player in front. The push is
        // saved, but neither a dialog nor a notification appears.
        NyApplication.getInstance().registerActivity(Robolectric.buildActivity(PlayerActivity.class).get());
        new MyReceiver().onReceive(context, PushStore.message("49", "Road closed", "1", "1"));

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, notifications().size());
        assertEquals(1, db.queryPushReceivers(1).size());
    }

    @Test
    public void source12IsNeverASystemNotification() {
        // Even with system notifications forced, a source "12" push posts none. It is saved where
        // queryReceivers finds it, not queryPushReceivers.
        PushDataParser.showSystemNotification = true;
        new MyReceiver().onReceive(context, PushStore.message("46", "Notice", "12", "1"));

        assertEquals(0, notifications().size());
        assertEquals(1, db.queryReceivers(1).size());
        assertEquals(0, db.queryPushReceivers(1).size());
    }

    @Test
    public void source12ShowsNoticeDialogWhileMainScreenRunsAndMarksItShown() {
        Robolectric.buildActivity(PushActivity.class).setup();
        // With the main screen running, a source "12" push shows NotificationDialogGongG with its
        // content text and sets has_show on the saved row.
        MainActivity.isRunning = true;
        new MyReceiver().onReceive(context, PushStore.message("47", "Notice", "12", "1"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NotificationDialogGongG);
        assertEquals("Notice text", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(db.queryReceivers(1).get(0).getHas_show());
    }

    @Test
    public void source12IsOnlySavedWhenMainScreenIsNotRunning() {
        Robolectric.buildActivity(PushActivity.class).setup();
        // The same kind of push without MainActivity.isRunning shows nothing, even though
        // PushActivity is in front.
        new MyReceiver().onReceive(context, PushStore.message("48", "Notice", "12", "1"));

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, notifications().size());
        assertEquals(1, db.queryReceivers(1).size());
    }

    @Test
    public void registrationConnectionAndJPushOwnNotificationsStoreAndShowNothing() {
        PushDataParser.showSystemNotification = true;
        MyReceiver receiver = new MyReceiver();
        // None of these three actions is a MESSAGE_RECEIVED, so none of them may add a row, a
        // notification or a started screen.
        receiver.onReceive(context, new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", "reg-1"));
        receiver.onReceive(context, new Intent("cn.jpush.android.intent.CONNECTION")
                .putExtra("cn.jpush.android.CONNECTION_CHANGE", true));
        receiver.onReceive(context, new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 3));

        assertEquals(0, notifications().size());
        assertEquals(0, db.getDaoSession().getReceiverBeanDao().loadAll().size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pushWithoutExtraIsStillNotifiedAndSaved() {
        PushDataParser.showSystemNotification = true;
        // A message with only a title and message text, and no extra or message id, is still
        // notified once and saved.
        new MyReceiver().onReceive(context, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .putExtra("cn.jpush.android.TITLE", "Plain")
                .putExtra("cn.jpush.android.MESSAGE", "no extra"));

        assertEquals(1, notifications().size());
        assertEquals("Plain", db.getDaoSession().getReceiverBeanDao().loadAll().get(0).getTitle());
    }

    @Test
    public void pushWhoseIdIsNotAnIntIsStillNotified() {
        PushDataParser.isAppRunning = true;
        // 9876543210 overflows an int and "msg-7f3a" is not numeric, so the titles are collected
        // from all notifications rather than looked up by id. Both pushes must be notified and
        // saved.
        new MyReceiver().onReceive(context, PushStore.message("9876543210", "Storm alert", "1", "1"));
        new MyReceiver().onReceive(context, PushStore.message("msg-7f3a", "Tide table", "1", "1"));

        List<String> titles = new java.util.ArrayList<>();
        for (Notification n : notifications().getAllNotifications()) {
            titles.add(n.extras.getString(Notification.EXTRA_TITLE));
        }
        assertEquals(2, titles.size());
        assertTrue(titles.containsAll(java.util.Arrays.asList("Storm alert", "Tide table")));
        assertEquals(2, db.queryPushReceivers(1).size());
    }
}
