/*
 * Detects app lifecycle transitions by counting started activities, and emits bas_startup,
 * bas_resume and bas_suspend events. On foreground entry (0 to 1), a start within 30 s of the last
 * stop after an earlier launch yields bas_resume. A first launch or a longer gap yields
 * bas_startup with a new session start and open count. Foreground exit (1 to 0) yields bas_suspend
 * with the elapsed time. Each event passes through the optional ActivityInterceptor and then the
 * EventCallback. Session ids join the start time, counters and uuid. An optional delayed check
 * after the task root's destruction resets the tracker so that the next start counts as a launch.
 */
package com.calbedor.ta.proguard;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.telemetry.LifecycleEvent;

import com.calbedor.ta.ActivityInterceptor;
import com.calbedor.ta.entity.TRSLaunchMode;
import com.calbedor.ta.proguard.utils.LogUtil;
import com.calbedor.ta.proguard.utils.PrefsUtils;
import com.calbedor.ta.proguard.utils.StringUtils;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * SessionTracker用于记录应用生命周期，并通过事件将其反映出来。
 */
public class SessionTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Created on the constructing thread's Looper and used only for the delayed exit check.
     */
    private volatile Handler handler;
    private boolean checkExitEnabled; // 是否检测应用退出

    private volatile int startedActivityCount;  // 已启动的Activity个数
    private volatile long lastStartTime;    // 通过app的生命周期更新
    private volatile long lastStopTime;     // 通过app的生命周期更新
    /**
     * True until the first onActivityStarted finishes; onAppExited sets it true again.
     */
    private volatile boolean isFirstLaunch = true; // 是否为首次启动
    /**
     * Set when a task root is destroyed and cleared by any activity creation. The delayed check
     * reads it to confirm the exit.
     */
    private volatile boolean taskRootClosed = false;

    private TRSLaunchMode launchMode;
    private long sessionStartTime;  // 记录应用上一次启动的时间，SessionId中包含该时间。
    /**
     * openCount and sumVisitCount are persisted and survive restarts. visitCount lives only in
     * memory and resets on exit.
     */
    private int openCount;
    private int visitCount;
    private int sumVisitCount;
    /**
     * Reset to 0 on every activity start; nextSequence hands out 0, 1, 2 and so on.
     */
    private AtomicInteger sequence; // 用于记录当前事件在该SessionId下的序号。

    private EventCallback eventCallback;

    private Context context;

    private final String openCountKey = "openCount";
    private final String sumVisitCountKey = "sumVisitCount";

    private ActivityInterceptor applicationEventListener;

    SessionTracker(Context context, boolean checkExitEnabled, EventCallback callback) {
        super();
        this.handler = new Handler();

        // context must not be null, because it is dereferenced here before registerCallbacks' own
        // null check.
        this.context = context.getApplicationContext();
        this.checkExitEnabled = checkExitEnabled;
        registerCallbacks(context);

        openCount = PrefsUtils.getInt(this.context, openCountKey, 0);
        visitCount = 0;
        sumVisitCount = PrefsUtils.getInt(this.context, sumVisitCountKey, 0);

        long currentTime = System.currentTimeMillis();
        // Start and stop share one time, so the first foreground gap is 0. The initial
        // isFirstLaunch still forces bas_startup.
        sessionStartTime = currentTime;
        lastStartTime = currentTime;
        lastStopTime = currentTime;

        sequence = new AtomicInteger(0);
        eventCallback = callback;
    }

    private void registerCallbacks(Context context) {

        if (context == null) return;

        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * 交由拦截器处理后，将事件分发给回调。
     */
    private void recordEvent(Activity activity, LifecycleEvent event) {

        LogUtil.info("record event---type:" + event.getType() + " launchMode: " + event.getLaunchMode() +
                " session:" + event.getSession());
        try {

            // The interceptor may replace the event, and a null return keeps the original. An
            // exception is logged, and the finally block still delivers whichever event is
            // current.
            if (applicationEventListener != null) {
                LifecycleEvent newEvent = applicationEventListener.interceptActivity(activity, event);
                if (newEvent != null) {
                    event = newEvent;
                }
            }

        } catch (Exception e) {
            LogUtil.error("catch exception when call ApplicationEventListener#onEvent().", e);
        } finally {
            if (eventCallback != null) {
                eventCallback.onEvent(event);
            }
        }
    }

    private boolean isBackgroundTimeout(long startTime, long stopTime) {

        final long SIGNIFICANCE = 30 * 1000;
        // Strictly more than 30000 ms. A stop at 100000 and a start at 130000 is not a timeout, so
        // the app resumes; a start at 130001 is a timeout.
        return startTime - stopTime > SIGNIFICANCE;
    }

    /**
     * 获取Activity的短类名。
     */
    private String getActivityName(Activity activity) {
        try {
            ComponentName componentName = activity.getComponentName();
            return componentName.getShortClassName();
        } catch (Exception e) {
            LogUtil.error("getActivityComponentName()", e);
        }
        // An empty name is returned whenever the component lookup throws.
        return "";
    }

    /**
     * 从Activity的Intent中获取启动方式。
     */
    private TRSLaunchMode getLaunchMode(Activity activity) {

        if (null == activity) {
            return null;
        }

        try {
            Intent intent = activity.getIntent();
            if (null == intent) {
                return null;
            }
            // The launcher must put a TRSLaunchMode under the key "TRSLaunchMode", its simple
            // class name. Any other value or a missing extra yields null.
            Serializable serializable = intent.getSerializableExtra(TRSLaunchMode.class.getSimpleName());
            if (serializable instanceof TRSLaunchMode) {
                TRSLaunchMode launchMode = (TRSLaunchMode) serializable;
                return launchMode;
            }
        } catch (Exception e) {
            LogUtil.error("getLaunchModeFromActivity()", e);
        }

        return null;
    }

    private void incrementOpenCount() {

        openCount++;
        // Saved on each increment, so the next process continues from the stored count.
        PrefsUtils.putInt(context, openCountKey, openCount);
    }

    private void incrementVisitCount() {

        visitCount++;
        // visitCount is session-local, while sumVisitCount accumulates across launches and is
        // persisted.
        sumVisitCount++;
        PrefsUtils.putInt(context, sumVisitCountKey, sumVisitCount);
    }

    private void onAppExited() {
        LogUtil.info("there is no living activity, app has exited.");
        // The next start is treated as a first launch and emits bas_startup. openCount and
        // sumVisitCount are not reset.
        isFirstLaunch = true;
        visitCount = 0;
    }

    int nextSequence() {
        // getAndIncrement returns the value before incrementing, so the first call after a reset
        // yields 0.
        return sequence.getAndIncrement();
    }

    synchronized String buildSessionId() {
        // Example: openCount 3, visitCount 2 and sumVisitCount 57 give "<formatted
        // start>_3_2_57_<uuid>". Requires SdkContext to be initialized.
        return StringUtils.formatTime(sessionStartTime) + "_" +
                openCount + "_" +
                visitCount + "_" +
                sumVisitCount + "_" +
                SdkContext.getInstance().getUuid();
    }

    void setApplicationEventListener(ActivityInterceptor listener) {
        this.applicationEventListener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Any new activity cancels a pending exit confirmation.
        taskRootClosed = false;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            if (activity.isTaskRoot()) {
                taskRootClosed = true;
                // With exit checking disabled, the flag is still set, but no delayed check is
                // scheduled.
                if (!this.checkExitEnabled)
                    return;

                // 延时确认没有新的Activity被创建后，才认为应用已退出。
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The tracker counts the app as exited only if no activity was created
                        // within the 300 ms delay.
                        if (taskRootClosed) {
                            onAppExited();
                        }
                    }
                }, 300);
            }
        } catch (Exception e) {
            LogUtil.error("onActivityDestroyed() error.", e);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            // Runs on every activity start, not only on foreground entry, so the session id's
            // visit count counts activity starts.
            incrementVisitCount();
            sequence.set(0);
            lastStartTime = System.currentTimeMillis();

            if (startedActivityCount == 0) {
                LogUtil.info("app went to foreground");

                boolean backgroundTimeout = isBackgroundTimeout(lastStartTime, lastStopTime);
                // A resume requires both an earlier launch and a background gap of at most 30 s.
                boolean shouldResume = !isFirstLaunch && !backgroundTimeout;
                String activityName = getActivityName(activity);

                if (shouldResume) {
                    // 非首次开启app，并且从后台恢复到前台，且时间间隔少于30秒
                    LogUtil.info("app resume from background, should record resume event.");
                    recordEvent(activity, new LifecycleEvent(

                            // 事件名称、启动方式、会话、时间戳、页面名称、时长
                            "bas_resume",
                            launchMode,
                            buildSessionId(),
                            lastStartTime,
                            activityName,
                            0));
                } else {
                    // 首次启动或者从后台进入前台的时间间隔超过30秒
                    LogUtil.info("app launched or run more than 30s in background, should record startup event.");

                    // The open count and start time are updated before buildSessionId, so the
                    // startup event carries the new session id.
                    incrementOpenCount();
                    sessionStartTime = lastStartTime;

                    // Defaults to FROM_BACKGROUND after a timeout and DEFAULT otherwise, and an
                    // Intent extra overrides either. The chosen mode persists on later resume and
                    // suspend events until the next startup.
                    launchMode = backgroundTimeout ? TRSLaunchMode.FROM_BACKGROUND : TRSLaunchMode.DEFAULT;
                    // 尝试获取实际的启动状态
                    TRSLaunchMode activityLaunchMode = getLaunchMode(activity);
                    launchMode = null == activityLaunchMode ? launchMode : activityLaunchMode;

                    recordEvent(activity, new LifecycleEvent(

                            // 事件名称、启动方式、会话、时间戳、页面名称、时长
                            "bas_startup",
                            launchMode,
                            buildSessionId(),
                            lastStartTime,
                            activityName,
                            0
                    ));
                }
            }
        } catch (Exception e) {
            LogUtil.error("onActivityStarted error.", e);
        } finally {
            // Runs even if recording throws, keeping the count balanced with onActivityStopped and
            // ending first-launch handling.
            isFirstLaunch = false;
            startedActivityCount++;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        try {
            startedActivityCount--;
            if (startedActivityCount == 0) {
                LogUtil.info("app went to background");

                lastStopTime = System.currentTimeMillis();
                // lastStartTime changes on every activity start, so this measures from the most
                // recent start. For example, foreground at 0, another activity started at 5000 and
                // background at 8000 give a duration of 3000.
                long duration = lastStopTime - lastStartTime;
                String activityName = getActivityName(activity);

                recordEvent(activity, new LifecycleEvent(

                        // 事件名称、启动方式、会话、时间戳、页面名称、时长
                        "bas_suspend",
                        launchMode,
                        buildSessionId(),
                        lastStopTime,
                        activityName,
                        duration
                ));
            }
        } catch (Exception e) {
            LogUtil.error("onActivityStopped() error.", e);
        }
    }
}
