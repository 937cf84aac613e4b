/*
 * Tracks the push dialogs it opens in a static list and keeps one on screen at a time.
 * showNotifiDialog returns early while the player screen is on top. Otherwise it closes every
 * earlier dialog, sends a local NOTI_ACTION broadcast, picks a dialog class from the message and
 * records the new dialog. Only dialogs opened through showNotifiDialog are tracked, and finishAll
 * is what empties the list.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.cache.NewsCacheManager;

import java.util.ArrayList;
import java.util.Iterator;

public class NotificationDialogManager {

    /**
     * Dialogs shown by showNotifiDialog that have not yet been cleared by finishAll.
     */
    private static ArrayList<Dialog> dialogs = new ArrayList<>();

    public static void finishAll() {
        Iterator<Dialog> iterator = dialogs.iterator();
        while (iterator.hasNext()) {
            // A failed dismiss is only logged, and the entry is removed either way, so the loop
            // goes on to the remaining dialogs.
            try {
                iterator.next().dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            iterator.remove();
        }
    }

    /**
     * Action of the local broadcast sent just before each new dialog, for LocalBroadcastManager
     * receivers registered for it.
     */
    public static final String NOTI_ACTION = "noti_action";

    public static void showNotifiDialog(ReceiverBean model) {
        if (NyApplication.getInstance().isPlayerActivityTop())
            return;             //播放页在前台时不弹窗
        finishAll();
        Intent intent = new Intent();
        intent.setAction(NOTI_ACTION);
        LocalBroadcastManager.getInstance(NyApplication.getInstance()).sendBroadcast(intent);
        // Push source "12" is checked before push type. Otherwise type "1" gets the text-only
        // dialog, and every other type, null included, gets the image dialog. Only the first
        // branch marks the message as shown and saves it through NewsCacheManager. Example: source
        // "12" with type "1" still gives NotificationDialogGongG.
        if ("12".equals(model.getPush_source())) {
            NotificationDialogGongG dialogGongG = new NotificationDialogGongG(NyApplication.getInstance().getTopActivity(), model, false);
            dialogGongG.show();
            dialogs.add(dialogGongG);
            model.setHas_show(true);
            NewsCacheManager.getInstance().updateReceiver(model);
        } else if ("1".equals(model.getPush_type())) {
            NotificationDialog dialog = new NotificationDialog(NyApplication.getInstance().getTopActivity(), model, false);
            dialog.show();
            dialogs.add(dialog);
        } else {
            NotificationDialogImage dialog = new NotificationDialogImage(NyApplication.getInstance().getTopActivity(), model, false);
            dialog.show();
            dialogs.add(dialog);
        }
    }
}
