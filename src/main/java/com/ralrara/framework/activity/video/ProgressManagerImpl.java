/*
 * Remembers playback positions per URL in a static LRU cache that all instances share, keyed by
 * the URL's hash code and lost when the process ends.
 */
package com.ralrara.framework.activity.video;

import android.text.TextUtils;
import android.util.LruCache;

import xyz.doikki.videoplayer.player.ProgressManager;

/**
 * 播放进度管理器，保存在内存中
 */
public class ProgressManagerImpl extends ProgressManager {

    /**
     * Holds at most 100 entries; the least recently used position is dropped first.
     */
    private static final LruCache<Integer, Long> mCache = new LruCache<>(100);

    @Override
    public void saveProgress(String url, long progress) {
        if (TextUtils.isEmpty(url)) return;
        // A progress of 0 removes the entry instead of storing it, so a later lookup falls back to
        // 0 the same way as for an unknown URL.
        if (progress == 0) {
            mCache.remove(url.hashCode());
            return;
        }
        mCache.put(url.hashCode(), progress);
    }

    @Override
    public long getSavedProgress(String url) {
        // Empty, null and unknown URLs all resume from 0.
        if (TextUtils.isEmpty(url)) return 0;
        Long pro = mCache.get(url.hashCode());
        if (pro == null) return 0;
        return pro;
    }
}
