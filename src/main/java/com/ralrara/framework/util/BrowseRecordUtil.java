package com.ralrara.framework.util;

import android.content.Context;

import com.ralrara.database.Browse;
import com.ralrara.framework.cache.NewsCacheManager;

/**
 * Keeps the reading history: a news already in it is updated (its time moves to now), a new one
 * is inserted.
 */
public class BrowseRecordUtil {

    public static void save(Context context, Browse browse) {
        try {
            if (NewsCacheManager.getInstance().hasBrowse(browse)) {
                NewsCacheManager.getInstance().updateBrowse(browse);
            } else {
                NewsCacheManager.getInstance().insertBrowse(browse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveBrowse(Context context, Browse browse) {
        save(context, browse);
    }
}
