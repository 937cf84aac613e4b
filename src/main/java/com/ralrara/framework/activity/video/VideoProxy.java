/*
 * Process-wide singleton that keeps the preload bookkeeping for a scrolling video list.
 * preloadTasks maps each URL to its list position, and runningTasks holds a run/pause flag per
 * URL. While the list scrolls, onScrollActive marks the tasks on the side being left as paused.
 * When scrolling stops, onScrollIdle marks up to PRELOAD_RANGE positions ahead as running again.
 * All mutating methods are synchronized on the instance.
 */
package com.ralrara.framework.activity.video;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频缓存代理与预加载管理：记录列表中各视频的预加载任务，按滑动位置暂停或恢复
 */
public class VideoProxy {

    /**
     * 预加载当前位置前后的个数
     */
    private static final int PRELOAD_RANGE = 2;

    private static VideoProxy instance;

    private final Context context;
    /**
     * 预加载任务：url -> 列表中的位置
     */
    private final Map<String, Integer> preloadTasks = new HashMap<>();
    /**
     * 正在执行的预加载任务
     */
    private final Map<String, Boolean> runningTasks = new HashMap<>();

    private VideoProxy(Context context) {
        // The application context is kept so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static VideoProxy getInstance(Context context) {
        if (instance == null) {
            // Double-checked creation; only the first caller's context is used.
            synchronized (VideoProxy.class) {
                if (instance == null) {
                    instance = new VideoProxy(context);
                }
            }
        }
        return instance;
    }

    public static VideoProxy getProxy(Context context) {
        return getInstance(context);
    }

    /**
     * 播放地址：无本地缓存时直接使用原地址
     */
    public String getProxyUrl(String url) {
        return url;
    }

    public synchronized void addPreloadTask(String url, int position) {
        // A URL is registered once; adding it again with another position is ignored. A new task
        // starts as running.
        if (url == null || preloadTasks.containsKey(url)) return;
        preloadTasks.put(url, position);
        runningTasks.put(url, true);
    }

    public synchronized void removePreloadTask(String url) {
        if (url == null) return;
        preloadTasks.remove(url);
        runningTasks.remove(url);
    }

    /**
     * 滑动停止：恢复当前位置附近（滑动方向上）的预加载
     */
    public synchronized void onScrollIdle(int position, boolean movingBackward) {
        for (Map.Entry<String, Integer> entry : preloadTasks.entrySet()) {
            int pos = entry.getValue();
            // Example with position 5 and range 2: moving forward resumes positions 6 and 7, and
            // moving backward resumes 3 and 4. Position 5 itself is never touched here.
            boolean inRange = movingBackward
                    ? pos < position && pos >= position - PRELOAD_RANGE
                    : pos > position && pos <= position + PRELOAD_RANGE;
            if (inRange) {
                runningTasks.put(entry.getKey(), true);
            }
        }
    }

    /**
     * 滑动中：暂停滑动方向反侧的预加载
     */
    public synchronized void onScrollActive(int position, boolean movingBackward) {
        for (Map.Entry<String, Integer> entry : preloadTasks.entrySet()) {
            int pos = entry.getValue();
            // Example with position 5: moving forward pauses every task at 5 or below, and moving
            // backward pauses every task at 5 or above, the current one included.
            boolean behind = movingBackward ? pos >= position : pos <= position;
            if (behind) {
                runningTasks.put(entry.getKey(), false);
            }
        }
    }
}
