/*
 * Keeps a process-wide stack of Activity objects that callers push as they open, so the top one,
 * every one of a given class, or all of them can be finished later. push must run before any other
 * method here, because the stack is only created there. restartApp finishes everything and then
 * ends the process.
 */
package com.ralrara.framework.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 功能描述: 管理Activity
 */

public class ActivityStack {
    private static ActivityStack instance;
    private static Stack<Activity> activityStack;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 退出应用程序
     *
     * @param context
     */
    public void restartApp(Context context) {
        try {
            finishAll();
            // Every activity is finished before the package restart is requested, and
            // System.exit(0) then ends the process; any exception is only printed.
            ActivityManager manager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            manager.restartPackage(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 压入Activity栈
     *
     * @param activity Activity
     */
    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * 获取位于栈顶的Activity
     */
    public Activity top() {
        // lastElement throws when the stack is empty, so something must have been pushed first.
        return activityStack.lastElement();
    }

    /**
     * 关闭位于栈顶的Activity
     */
    public void finishTop() {
        // This only finishes the activity; it stays on the stack until finishActivity or finishAll
        // removes it.
        Activity activity = activityStack.lastElement();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 关闭指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 关闭所有指定的若干个Activity
     */
    public void finishActivitiesOfClass(Class<?> cls) {
        // 遍历副本，避免遍历时移除元素
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    //销毁所有activity并清空栈
    public void finishAll() {

        // Finishes in push order, skipping null entries, then empties the stack in one clear call
        // instead of removing entries one by one.
        int count = activityStack.size();
        for (int i = 0; i < count; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }
}
