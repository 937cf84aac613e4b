/*
 * Holds three wall-clock timestamps in static fields shared through the single instance: a start
 * time and a first and second mark. Each mark stores System.currentTimeMillis(), and each getter
 * returns 0 until its mark runs.
 */
package com.ralrara.framework.util;

public class TimeTracker {
    private static TimeTracker instance;
    private static long startTime;
    private static long secondTime;
    private static long firstTime;
    private TimeTracker() {
        // 私有构造函数，防止外部实例化
    }

    public static TimeTracker getInstance() {
        if (instance == null) {
            synchronized (TimeTracker.class) {
                if (instance == null) {
                    instance = new TimeTracker();
                }
            }
        }
        return instance;
    }

    // 重置起始时间为默认值
    public void resetStartTime() {
        // Zero is also the value before any markStart call.
        startTime= 0;
    }

    // 获取第二个时间变量
    public long getSecondTime() {
        return secondTime;
    }
    // 获取第一个时间变量
    public long getFirstTime() {
        return firstTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void recordTimes() {
        // Marks first and then second, back to back in that order.
        getInstance().markFirst();
        getInstance().markSecond();
    }
    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    // 标记第二个时间点
    public void markSecond() {
        secondTime = System.currentTimeMillis();
    }
    public void markFirst() {
        firstTime = System.currentTimeMillis();
    }
}
