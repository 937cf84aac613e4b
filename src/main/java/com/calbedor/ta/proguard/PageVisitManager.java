/*
 * Tracks app visits by listening to every activity lifecycle callback of the Application. Visit
 * state is persisted in preferences rather than held in memory: each callback creates a fresh
 * VisitState, which loads all six values, changes them and saves them back. Only startedCount, the
 * count of started activities, lives in memory, and it marks foreground entry (0 to 1) and
 * background entry (1 to 0). A task root's destruction is handled after a 300 ms delay, which
 * backdates the stored end time so that the next resume starts a new visit.
 */
package com.calbedor.ta.proguard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.calbedor.ta.proguard.utils.PrefsUtils;

public class PageVisitManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Log tag used for the STARTUP, RESUME and SUSPEND markers.
     */
    public static String TAG = "PVManager2";

    /**
     * 已启动的Activity个数。
     */
    private volatile int startedCount;

    /**
     * These strings are preference keys. Renaming one orphans values that were already stored
     * under the old key.
     */
    private final String visitStartKey = "visitStartTimestamp";
    private final String visitEndKey = "visitEndTimestamp";

    private final String startupKey = "startupTimestamp";
    private final String openCountKey = "openCount";

    private final String startupVisitCountKey = "startupVisiCount";
    private final String sumVisitCountKey = "sumVisitCount";

    // 从外部传入
    private Context context;
    private EventCallback eventCallback;

    // 用于记录App或者Page的状态参数
    private class VisitState {

        /**
         * Each field mirrors one preference key and is meaningful only after load().
         */
        long visitStartTimestamp;
        long visitEndTimestamp;

        long startupTimestamp;
        int openCount;

        int startupVisitCount;
        int sumVisitCount;

        /**
         * 判断是否需要开启新的访问：非taskRoot总是开启，taskRoot在离开超过30秒后开启。
         */
        private boolean shouldStartNewVisit(Activity activity) {

            long current = System.currentTimeMillis();

            // Example for a task root: an end time of 100000 and a current time of 125000 give
            // 25000, which is not above 30000, so no new visit. onResumed sets the end to 0, so a
            // check made before the next pause sees a huge gap and returns true.
            return activity.isTaskRoot() ?
                    (current - visitEndTimestamp > 30 * 1000) : true;

        }

        /**
         * 从本地存储读取状态信息。
         */
        private VisitState load() {

            long current = System.currentTimeMillis();

            // When nothing is stored, the timestamps default to the current time. On a first run,
            // a task root therefore sees a gap near 0 and is not counted as a new visit.
            this.startupTimestamp = PrefsUtils.getLong(context, startupKey, current);
            this.visitStartTimestamp = PrefsUtils.getLong(context, visitStartKey, current);
            this.visitEndTimestamp = PrefsUtils.getLong(context, visitEndKey, current);

            this.openCount = PrefsUtils.getInt(context, openCountKey, 0);
            this.startupVisitCount = PrefsUtils.getInt(context, startupVisitCountKey, 0);
            this.sumVisitCount = PrefsUtils.getInt(context, sumVisitCountKey, 0);

            return this;
        }

        /**
         * 存入本地存储中对应的属性
         */
        private VisitState save() {

            PrefsUtils.putLong(context, startupKey, this.startupTimestamp);
            PrefsUtils.putLong(context, visitStartKey, this.visitStartTimestamp);
            PrefsUtils.putLong(context, visitEndKey, this.visitEndTimestamp);

            PrefsUtils.putInt(context, openCountKey, this.openCount);
            PrefsUtils.putInt(context, startupVisitCountKey, this.startupVisitCount);
            PrefsUtils.putInt(context, sumVisitCountKey, this.sumVisitCount);

            return this;
        }

        boolean isIdleLongerThan(long timestamp, long timeInMilli) {
            // True when timestamp exceeds the visit start by more than timeInMilli. For example, a
            // start of 1000, a timestamp of 40000 and a limit of 30000 give 39000, so the result
            // is true.
            return timestamp - visitStartTimestamp > timeInMilli;
        }

        /**
         * @return 读取状态后，是否需要开启新的访问
         */
        boolean shouldRecordResume(Activity activity) {
            // Loads first, so the decision uses the persisted end time and not stale fields.
            return this.load().shouldStartNewVisit(activity);
        }

        /**
         * 结束本次会话，在taskRoot执行销毁时被调用
         */
        void onTaskRootDestroyed() {
            this.load();
            // Moving the stored end back 30 s makes any later task-root resume exceed the
            // threshold. For example, an end of T becomes T-30000, and a resume at T+1 gives a gap
            // of 30001, which starts a new visit.
            this.visitEndTimestamp -= 30 * 1000;
            this.save();
        }

        /**
         * 结束本次会话，在activity的onPause方法中被调用
         */
        void onPaused(Activity activity) {
            this.load();
            // Saved immediately, so the pause time survives if the process is killed while in the
            // background.
            this.visitEndTimestamp = System.currentTimeMillis();
            this.save();
        }

        /**
         * 开始新的会话，在activity的onResume()方法中被调用，在此前会进行判定。
         */
        void onResumed(Activity activity) {

            this.load();
            long current = System.currentTimeMillis();

            // 触发一个启动信号
            if (shouldStartNewVisit(activity)) {
                // A new visit bumps the persisted open and total counts, restarts the startup
                // clock and clears the per-startup visit count.
                this.openCount += 1;
                this.startupTimestamp = current;
                this.startupVisitCount = 0;
                this.sumVisitCount += 1;
                this.save();
                Log.d(TAG, "STARTUP");
            }

            this.visitStartTimestamp = current;
            // An end time of 0 marks the visit as currently active until onPaused records a real
            // end.
            this.visitEndTimestamp = 0;
            this.save();
        }

        @Override
        public String toString() {

            String result = "";

            return result;
        }
    }

    /**
     * Registration happens in the constructor, so callbacks begin with the next lifecycle event. A
     * null context skips registration.
     */
    public PageVisitManager(Context context, EventCallback eventCallback) {
        super();

        this.context = context;
        this.eventCallback = eventCallback;

        registerCallbacks(context);
    }

    private void registerCallbacks(Context context) {
        if (context == null) return;
        // The cast assumes the application context is the Application instance, which it normally
        // is on Android.
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(this);
    }

    public String dumpState() {

        String result = new VisitState().load().toString();

        return result;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

        try {
            // Only the first started activity (0 to 1) consults stored state. The finally block
            // increments the count even if that check throws, keeping it balanced with
            // onActivityStopped.
            if (startedCount == 0) {
                // This only reads the state. Counters change later in onActivityResumed.
                boolean startsNewVisit = new VisitState().shouldRecordResume(activity);
                if (!startsNewVisit) {
                    Log.d(TAG, "RESUME");
                }
            }
        } finally {
            startedCount++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A new VisitState per callback means nothing is cached between calls, and preferences are
        // the only source of truth.
        new VisitState().onResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        new VisitState().onPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;

        // Reaching zero means no activity is started, so the app is in the background.
        if (startedCount == 0) {
            Log.d(TAG, "SUSPEND");
        }
    }

    /**
     * taskRoot被销毁后，延时结束本次会话。
     */
    @Override
    public void onActivityDestroyed(final Activity activity) {

        if (activity.isTaskRoot()) {

            // The no-argument Handler binds to the calling thread's Looper, which is the main
            // thread for lifecycle callbacks. The 300 ms delay lets onPaused's save land first.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    new VisitState().onTaskRootDestroyed();
                }
            }, 300);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
