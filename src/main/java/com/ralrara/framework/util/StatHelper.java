package com.ralrara.framework.util;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobstat.StatService;
import com.ralrara.framework.activity.NyApplication;

/**
 * Singleton wrapper that forwards events to the Baidu Mobile Stat SDK; duration events are first
 * mapped to a fixed bucket label. The page start and end hooks do nothing.
 */
public class StatHelper {

    private static StatHelper instance;

    private StatHelper() {
    }

    public static StatHelper getInstance() {
        if (instance == null) {
            synchronized (StatHelper.class) {
                if (instance == null) {
                    instance = new StatHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 记录某一个事件的发生，例如按钮的点击。
     *
     * @param event 事件标记
     * @param value 事件标签
     */
    public void onEvent(String event, String value) {
        // NyApplication's instance is passed as the context, so callers need not supply one.
        StatService.onEvent(NyApplication.getInstance(), event, value);
    }

    /**
     * 页面开始统计（空实现）
     */
    public void onPageStart(Activity context, String name) {
    }

    /**
     * 页面结束统计（空实现）
     */
    public void onPageEnd(Activity activity, String name) {
    }

    /**
     * 按持续时间区间记录事件
     *
     * @param event      统计标记
     * @param durationMs 持续时间 毫秒
     */
    public void onEventDuration(Context context, String event, long durationMs) {
        // Negative durations send nothing. Each bucket includes its upper bound: 500 gives
        // "0-500ms", 750 gives "501-1000ms", and anything over 3000 gives "3001ms+". The context
        // argument is not used.
        if (durationMs < 0) return;

        String key = null;
        if (durationMs >= 0 && durationMs <= 500) {
            key = "0-500ms";
        } else if (durationMs > 500 && durationMs <= 1000) {
            key = "501-1000ms";
        } else if (durationMs > 1000 && durationMs <= 1500) {
            key = "1001-1500ms";
        } else if (durationMs > 1500 && durationMs <= 2000) {
            key = "1501-2000ms";
        } else if (durationMs > 2000 && durationMs <= 2500) {
            key = "2001-2500ms";
        } else if (durationMs > 2500 && durationMs <= 3000) {
            key = "2501-3000ms";
        } else if (durationMs > 3000) {
            key = "3001ms+";
        }
        onEvent(event, key);
    }
}
