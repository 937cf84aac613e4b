// Stand-in for the OpenInstall install-attribution SDK, which no package registry serves. It
// records the calls and answers as the service does when it has no wake-up data for the app.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;

import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

import java.util.ArrayList;
import java.util.List;

public class OpenInstall {
    /** The calls made, oldest first, for a run or test to read. */
    public static final List<String> calls = new ArrayList<>();
    /** The wake-up data the service hands over; none unless a test sets it. */
    public static AppData wakeUpData;

    public static void init(Context context) {
        calls.add("init");
    }

    /** Hands the wake-up data of the intent to the adapter; without a service there is none. */
    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        calls.add("getWakeUp");
        if (wakeUpData == null || adapter == null) {
            return false;
        }
        adapter.onWakeUp(wakeUpData);
        return true;
    }
}
