/*
 * Receives JPush broadcasts and turns custom messages into either a system notification or an
 * in-app dialog. handleMessage parses the bundle into a ReceiverBean with parseReceiverBean,
 * caches it, and picks the display route from the static flags in PushDataParser. showNotification
 * wires the notification's tap to ButtonReceiver through a PendingIntent that carries the
 * notification id and the original JPush extras. A tapped notification built by JPush itself opens
 * MainActivity directly, and every broadcast, whatever its action, records an arrival event.
 */
package com.solbefen.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.solbefen.R;
import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.cache.NewsCacheManager;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.widgit.NotificationDialogManager;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Also passed to Notification.Builder in showNotification. Channels are keyed by this id, so
     * changing it creates a new channel rather than altering the existing one.
     */
    public static final String CHANNEL_ID = "com.solbefen";
    public static final String CHANNEL_NAME = "宝安湾";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // Only custom messages reach handleMessage; notifications that JPush builds itself
            // never pass through showNotification.
            handleMessage(context,bundle);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

            //打开自定义的Activity
            Intent i = new Intent(context, MainActivity.class);
            i.putExtras(bundle);
            i.putExtra("fromWhere", "pushReceiver");
            // NEW_TASK is required to start an activity from a receiver context. CLEAR_TOP removes
            // activities above an existing MainActivity so the push lands on it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            // 富媒体推送回调不做处理

        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
        }
        // Runs after whichever branch matched, so registration and connection broadcasts are
        // recorded under this event name as well.
        StatHelper.getInstance().onEvent("push_notification_arrival", "");
    }




    /**
     * 拼建 ReceiverBean 对象
     */
    private static ReceiverBean buildReceiverBean(Bundle bundle) {

        // Unlike parseReceiverBean, this copies only the message and title. The extra JSON is
        // parsed just to be printed, and a parse error is logged and ignored.
        ReceiverBean mReceiverBean = new ReceiverBean();

        String messageStr = bundle.getString("cn.jpush.android.MESSAGE");
        mReceiverBean.setMessage(messageStr);
        String titleStr = bundle.getString("cn.jpush.android.TITLE");
        mReceiverBean.setTitle(titleStr);
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        if (TextUtils.isEmpty(extra)) {
            Log.i("JPush", "This message has no Extra data");
            return mReceiverBean;
        }
        try {
            JSONObject extraJson = new JSONObject(extra);
            LogUtil.print(extra);

        } catch (JSONException e) {
            Log.e(TAG, "Get message extra JSON error!");
        }

        return mReceiverBean;
    }




    /**
     * Copies the message and title from the bundle, then the seven push_* fields from the JSON
     * under the extra key. optString yields "" for absent keys, so extra {"push_msg_id":"42"}
     * gives push_msg_id "42" and every other push_* field "". An empty or missing extra returns
     * right after the title. Malformed JSON leaves every push_* field unset, since the parse fails
     * before any setter runs.
     */
    public static ReceiverBean parseReceiverBean(Bundle bundle) {

        ReceiverBean mReceiverBean = new ReceiverBean();
        String contentStr = bundle.getString("cn.jpush.android.MESSAGE");
        mReceiverBean.setMessage(contentStr);
        String titleStr = bundle.getString("cn.jpush.android.TITLE");
        mReceiverBean.setTitle(titleStr);
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        if (TextUtils.isEmpty(extra)) {
            Log.i(TAG, "This message has no Extra data");
            return mReceiverBean;
        }
        try {
            JSONObject extraJson = new JSONObject(extra);

            mReceiverBean.setPush_msg_id(extraJson.optString("push_msg_id"));
            mReceiverBean.setPush_ext(extraJson.optString("push_ext"));
            mReceiverBean.setPush_img(extraJson.optString("push_img"));
            mReceiverBean.setPush_rel_url(extraJson.optString("push_rel_url"));
            mReceiverBean.setPush_type(extraJson.optString("push_type"));
            mReceiverBean.setPush_source(extraJson.optString("push_source"));
            mReceiverBean.setPush_time(extraJson.optString("push_time"));

        } catch (JSONException e) {
            Log.e(TAG, "Get message extra JSON error!");
        }

        return mReceiverBean;
    }

    /**
     * Posts one system notification whose tap sends ACTION_BUTTON_CLICK to ButtonReceiver. On
     * Android 8 and later, it first registers a channel with default importance and no lights,
     * badge, vibration or sound. Registering the same channel id again on later calls is allowed.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static void showNotification(Context context, Bundle bundle, ReceiverBean mReceiverBean) {

        NotificationManager mManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mNotificationChannel=new NotificationChannel(CHANNEL_ID,CHANNEL_NAME,NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationChannel.enableLights(false);
            mNotificationChannel.setShowBadge(false);
            mNotificationChannel.enableVibration(false);
            mNotificationChannel.setSound(null,null);
            mManager.createNotificationChannel(mNotificationChannel);
        }

         //自定义点击事件
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ButtonReceiver.ACTION_BUTTON_CLICK);
        Intent buttonIntent = new Intent(context, ButtonReceiver.class);
        // The -1 is replaced on every path below.
        int notificationId = -1;
        buttonIntent.setAction(ButtonReceiver.ACTION_BUTTON_CLICK);

        // The same id is used as the PendingIntent request code and as the notify() id, and
        // ButtonReceiver cancels by it. A push_msg_id that is not a decimal int string gets the
        // random fallback, which is 0..99999 and can collide with a real id.
        if (StringUtils.isEmpty(mReceiverBean.getPush_msg_id())) {
            notificationId = new Random().nextInt(100000);
        } else {
            try {
                // For example, "1234" becomes id 1234. "abc", or "5000000000" (which overflows
                // int), throws and takes the random branch.
                notificationId = Integer.parseInt(mReceiverBean.getPush_msg_id());
            } catch (NumberFormatException e) {
                notificationId = new Random().nextInt(100000);
            }
        }
        buttonIntent.putExtra(ButtonReceiver.EXTRA_BUTTON_ID, notificationId);
        // Added after the id so ButtonReceiver receives the JPush keys that parseReceiverBean
        // reads.
        buttonIntent.putExtras(bundle);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this request code, so the
        // newest push's extras are delivered. Android 12 and later require a mutability flag.
        PendingIntent intent = PendingIntent.getBroadcast(context, notificationId, buttonIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // The channel id routes the notification to the silent channel created above.
            Notification.Builder mBuilder=new Notification.Builder(context,CHANNEL_ID);
            mBuilder.setSmallIcon(R.mipmap.icon_logo)
                    .setContentText(mReceiverBean.getMessage())
                    .setContentTitle(mReceiverBean.getTitle());

            Notification notification = mBuilder.build();
            // Assigned after build. Setting flags with = drops any flags the builder set and
            // leaves only auto-cancel, so a tap also dismisses the notification.
            notification.contentIntent = intent;
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            mManager.notify(notificationId,notification);
        }else {
            // Path for versions before Android 8, with no channel; the content, tap intent and
            // flags are otherwise the same.
            NotificationCompat.Builder mBuilder=
                    new NotificationCompat.Builder(context);
            mBuilder.setSmallIcon(R.mipmap.icon_logo)
                    .setContentText(mReceiverBean.getMessage())
                    .setContentTitle(mReceiverBean.getTitle());
            Notification notification = mBuilder.build();
            notification.contentIntent = intent;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            mManager.notify(notificationId,notification);
        }

    }



    /**
     * Caches every parsed message before deciding how to show it. With system-notification mode or
     * isAppRunning set, push_source "12" is dropped and all other sources post a notification.
     * Otherwise, "12" appears only as an in-app dialog while MainActivity runs, and other sources
     * get a dialog or a notification according to NyApplication's setting. For example, source "5"
     * with both flags false and the dialog setting off goes to showNotification.
     */
    public void handleMessage(Context context, Bundle bundle) {
        ReceiverBean mReceiverBean = parseReceiverBean(bundle);
        NewsCacheManager.getInstance().saveReceiver(mReceiverBean);
        if (PushDataParser.showSystemNotification || PushDataParser.isAppRunning) {
            if ("12".equals(mReceiverBean.getPush_source())) {
                return;
            }
            showNotification(context, bundle, mReceiverBean);

        } else {

            if ("12".equals(mReceiverBean.getPush_source())) {
                if (MainActivity.isRunning) {
                    NotificationDialogManager.showNotifiDialog(mReceiverBean);
                }
                return;
            }
            if (NyApplication.getInstance().isShowNotifiDialog()) {
                NotificationDialogManager.showNotifiDialog(mReceiverBean);
            }else {
                showNotification(context, bundle,mReceiverBean);
            }

        }

    }

}
