/*
 * Handles taps on push notifications posted by MyReceiver.showNotification. Each tap broadcast
 * cancels the notification whose id it carries and collapses the status bar. For the click action,
 * it then routes the push into the app. Routing reads the static flags in PushDataParser and
 * MainActivity to choose among three paths: bring an existing task forward, hand the parsed
 * ReceiverBean to NyApplication.jumpNotifi, or start MainActivity with the push extras.
 */
package com.solbefen.receiver;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.widgit.NotificationDialogManager;

import java.lang.reflect.Method;
import java.util.List;

@SuppressWarnings("deprecation")
public class ButtonReceiver extends BroadcastReceiver {

    public static final String EXTRA_BUTTON_ID = "ButtonId";
    public static final String ACTION_BUTTON_CLICK = "com.notification.intent.action.ButtonClick";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // This is the id MyReceiver used for both notify() and the PendingIntent request code. A
        // missing extra gives 0, which cancels notification 0.
        int buttonId = intent.getIntExtra(EXTRA_BUTTON_ID, 0);
        nm.cancel(buttonId);

        // Runs for every action, before the action is checked.
        collapseStatusBar(context);

        if (action.equals(ACTION_BUTTON_CLICK)) {
            handleButtonClick(context, intent.getExtras());
        }
    }

    /**
     * Closes any open notification dialogs first, then parses the bundle. With isAppRunning set,
     * it switches to a matching task. Otherwise it calls jumpNotifi when MainActivity is live, or
     * starts MainActivity fresh.
     */
    public void handleButtonClick(Context context, Bundle bundle) {


        NotificationDialogManager.finishAll();

        ReceiverBean mReceiverBean = MyReceiver.parseReceiverBean(bundle);
        if (PushDataParser.isAppRunning) {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 100 tasks are scanned. If none has a base activity under
            // com.ralrara.framework, the loop ends without opening anything.
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
                String className = runningTaskInfo.baseActivity.getClassName();
                if (className.contains("com.ralrara.framework")) {
                    // Only the first matching task is brought forward and handled. The return
                    // stops the scan, so jumpNotifi is called once.
                    activityManager.moveTaskToFront(runningTaskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                    NyApplication.getInstance().jumpNotifi("1",mReceiverBean);
                    return;
                }
            }
        } else {
            if (MainActivity.isRunning) {

                NyApplication.getInstance().jumpNotifi("1",mReceiverBean);
            } else {
                Intent launchIntent = new Intent(context, MainActivity.class);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 从广播中启动 Activity 需要新任务标志
                // The raw push extras are forwarded so MainActivity can parse them itself;
                // fromWhere marks the launch as coming from a push.
                launchIntent.putExtras(bundle);
                launchIntent.putExtra("fromWhere", "pushReceiver");
                context.startActivity(launchIntent);
            }
        }


    }


    /**
     * Reaches collapsePanels through reflection. Any failure, including a missing service or
     * method, is caught and only printed, so the tap handling carries on.
     */
    public static void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Method collapse = statusBarService.getClass().getMethod("collapsePanels");
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
