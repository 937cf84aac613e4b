/*
 * Keeps a news in or out of the favourites table held by NewsCacheManager and keeps the detail
 * screen's favourite icon in step with it. A screen fills a Collection with bindCollection, flips
 * it with toggleCollection (optionally reporting a statistic for the action taken) and then
 * redraws with refreshCollectionIcon or one of its aliases. The icon is chosen by reading the
 * stored state again, not from the toggle's outcome. Database errors are printed and swallowed, so
 * a failed toggle leaves the icon showing whatever state is stored.
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrara.database.Collection;
import com.ralrara.framework.cache.NewsCacheManager;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.new2023.util.ShareStatistics;
import com.ralrara.framework.new2023.util.StatisticalCode;
import com.solbefen.R;

/**
 * Favourites of the detail screens: adds or removes the news in the local database and shows the
 * favourite icon for its state.
 */
public class CollectionHelper {

    /**
     * Fills the favourite record from the parsed detail and its JSON.
     */
    public static void bindCollection(Context context, Collection collection, NewsDetail detail, String json, TextView commentNum) {
        // context and commentNum are not used by this method; only the three fields below are set.
        collection.setId(detail.id);
        collection.setData(json);
        // String.valueOf stores the category as text whatever its type, e.g. 12 becomes "12".
        collection.setCategoryId(String.valueOf(detail.categoryId));
    }

    /**
     * Removes the news from the favourites when it is there, else adds it.
     */
    public static void toggleCollection(Collection collection, NewsDetail newsDetail) {
        toggleCollection(collection, newsDetail, null, null);
    }

    /**
     * As above, reporting collectCode when added and cancelCode when removed.
     */
    public static void toggleCollection(Collection collection, NewsDetail newsDetail, StatisticalCode collectCode, StatisticalCode cancelCode) {
        try {
            // The stored state, not a flag kept by the screen, decides the direction, so two taps
            // in a row add and then remove.
            if (NewsCacheManager.getInstance().hasCollection(collection)) {
                NewsCacheManager.getInstance().deleteCollection(collection);
                // The report comes after the database change, so an exception in delete or insert
                // skips the report.
                if (cancelCode != null) {
                    ShareStatistics.reportDetail(cancelCode, newsDetail);
                }
            } else {
                NewsCacheManager.getInstance().insertCollection(collection);
                if (collectCode != null) {
                    ShareStatistics.reportDetail(collectCode, newsDetail);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the four-argument toggleCollection.
     */
    public static void toggleCollect(Collection collection, NewsDetail newsDetail, StatisticalCode collectCode, StatisticalCode cancelCode) {
        toggleCollection(collection, newsDetail, collectCode, cancelCode);
    }

    /**
     * Shows the favourite icon for the stored state and, when given, the top-right "more" icon for
     * day or night mode.
     */
    public static void refreshCollectionIcon(Context context, Collection collection, ImageView imgCollection, ImageView ivRight) {
        try {
            if (NewsCacheManager.getInstance().hasCollection(collection)) {
                // Pressed icon for a stored favourite. If the lookup throws, neither icon is set
                // and the view keeps what it showed.
                imgCollection.setImageResource(R.mipmap.icon_shoucang_pressed);
            } else {
                imgCollection.setImageResource(R.mipmap.icon_shoucang_night);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The more icon follows the isDayNight setting: true shows the night variant.
        if (ivRight != null) {
            if (PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
                ivRight.setImageResource(R.mipmap.icon_nav_more_night);
            } else {
                ivRight.setImageResource(R.mipmap.icon_nav_more);
            }
        }
    }

    /**
     * Same as refreshCollectionIcon; the aliases below differ only in name.
     */
    public static void refreshState(Context context, Collection collection, ImageView imgCollection, ImageView ivRight) {
        refreshCollectionIcon(context, collection, imgCollection, ivRight);
    }

    public static void updateCollectionIcon(Context context, Collection collection, ImageView imgCollection, ImageView ivRight) {
        refreshCollectionIcon(context, collection, imgCollection, ivRight);
    }

    public static void updateCollectionState(Context context, Collection collection, ImageView imgCollection, ImageView ivRight) {
        refreshCollectionIcon(context, collection, imgCollection, ivRight);
    }

    public static void refreshCollectionState(Context context, Collection collection, ImageView imgCollection, ImageView ivRight) {
        refreshCollectionIcon(context, collection, imgCollection, ivRight);
    }

    public static void refreshCollectIcon(Context context, Collection collection, ImageView imgCollection, ImageView ivRight) {
        refreshCollectionIcon(context, collection, imgCollection, ivRight);
    }

    public static void refreshCollectState(Context context, Collection collection, ImageView imgCollection, ImageView ivRight) {
        refreshCollectionIcon(context, collection, imgCollection, ivRight);
    }
}
