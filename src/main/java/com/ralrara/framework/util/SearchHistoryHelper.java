/*
 * Keeps a per-user list of recent search keywords in UserPrefs as one comma-joined string, under a
 * key suffixed with the user id. getSearchHistory splits the string into a list, addSearchHistory
 * puts a new keyword at the front of both the caller's list and the stored string, and
 * saveSearchHistory rewrites the string from a list. A keyword that contains a comma comes back as
 * several entries.
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryHelper {
    public static final String SEARCH_HISTORY_KEYWORD = "key_search_history_keyword";

    /**
     * Stored "b,a" gives [b, a]; nothing stored gives an empty list.
     */
    public static List<String> getSearchHistory(Context context, int userId) {
        String text = UserPrefs.getInstance().getString(SEARCH_HISTORY_KEYWORD + "_" + userId, "");
        List<String> keywordList = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            String[] textArr = text.split(",");
            for (String keyword : textArr) {
                keywordList.add(keyword);
            }
        }

        return keywordList;
    }

    public static void addSearchHistory(Context context, String keyword, List<String> historyList, int userId) {
        boolean isExist = false;
        // Exact-match duplicate check; an empty keyword is never added.
        for (int i = 0; i < historyList.size(); i++) {
            if (!TextUtils.isEmpty(keyword) && historyList.get(i).equals(keyword)) {
                isExist = true;
                break;
            }
        }

        if (!TextUtils.isEmpty(keyword) && !isExist) {
            // With five or more entries the fifth is removed and the list saved before the new
            // keyword goes in: [e,d,c,b,a] plus f saves "e,d,c,b", then stores "f,e,d,c,b" and the
            // list becomes [f,e,d,c,b].
            if (historyList.size() > 4) {
                int deleteIndex = 4;
                historyList.remove(deleteIndex);
                saveSearchHistory(context, historyList, userId);
            }

            // Reads back the string just saved so the prepend builds on the trimmed history. With
            // nothing stored the result is "f," and split drops the trailing empty part, so it
            // reads back as [f].
            String text = UserPrefs.getInstance().getString(SEARCH_HISTORY_KEYWORD + "_" + userId, "");
            UserPrefs.getInstance().putString(SEARCH_HISTORY_KEYWORD + "_" + userId, keyword + "," + text);
            historyList.add(0, keyword);
        }
    }

    public static void saveSearchHistory(Context context, List<String> historyList, int userId) {
        if (historyList == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Commas go only between entries; an empty list stores an empty string.
        boolean isFirst = true;
        for (String keyword : historyList) {
            if (!isFirst) {
                builder.append(",");
            } else {
                isFirst = false;
            }

            builder.append(keyword);
        }

        UserPrefs.getInstance().putString(SEARCH_HISTORY_KEYWORD + "_" + userId, builder.toString());
    }
}
