/*
 * Keeps the SDK's key-value settings in one private preferences file, and reads the charset and
 * ETag out of response headers. init must run before putString or getString, because both use the
 * static preferences field that only init sets. ConfigLoader stores and loads its config JSON
 * through these two methods, and PreferenceHelper opens the same FILE directly.
 */
package rich;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The SDK's own preferences, and the header parsing its requests use.
 */
public class Prefs {
    public static final String FILE = "rich_oauth_sdk";
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * The charset named in the Content-Type header, or defaultCharset when it names none.
     */
    public static String parseCharset(Map headers, String defaultCharset) {
        Object contentType = headers == null ? null : headers.get("Content-Type");
        if (contentType != null) {
            // Example: "text/html; charset=UTF-8" splits into "text/html" and " charset=UTF-8".
            // Trimming and splitting on = gives ["charset", "UTF-8"], so UTF-8 is returned. A part
            // with no = or with a second = fails the length check and is skipped.
            for (String param : contentType.toString().split(";")) {
                String[] pair = param.trim().split("=");
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1];
                }
            }
        }
        return defaultCharset;
    }

    public static ResponseCache.Entry parseCacheHeaders(NetworkResponse response) {
        ResponseCache.Entry entry = new ResponseCache.Entry();
        entry.data = response.data;
        entry.responseHeaders = response.headers;
        Object etag = response.headers == null ? null : response.headers.get("ETag");
        entry.etag = etag == null ? null : etag.toString();
        return entry;
    }
}
