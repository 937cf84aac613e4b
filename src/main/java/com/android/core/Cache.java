/*
 * OkHttp hands each response's cookies to CookieCacheStore and asks it for cookies before each
 * request. Both paths go through the single CookieJarStore it creates. That store keeps cookies in
 * a map keyed by name, domain and path, and mirrors every save to the "cookie_cache" preferences.
 * Its constructor rebuilds the map from those preferences, so a jar built in a new process starts
 * with the cookies saved earlier. clear empties the map and the preferences together.
 */
package com.android.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * HttpClient's cookie cache: CookieCacheStore is the OkHttp cookie jar, CookieJarStore holds the cookies and
 * keeps them in SharedPreferences, so the baw_token cookie (the login) outlives the process.
 */
public class Cache {

    public static class CookieCacheStore implements CookieJar {
        private final CookieJarStore cookieJarStore;

        public CookieCacheStore(Context context) {
            cookieJarStore = new CookieJarStore(context);
        }

        public CookieJarStore getCookieJarStore() {
            return cookieJarStore;
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            for (Cookie cookie : cookies) {
                cookieJarStore.save(url, cookie);
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> matching = new ArrayList<>();
            for (Cookie cookie : cookieJarStore.getCookies()) {
                // Expired cookies stay stored but are not sent, and a cookie whose expiry equals
                // the current millisecond still goes out. matches checks the cookie's domain, path
                // and secure flag against the url.
                if (cookie.expiresAt() >= System.currentTimeMillis() && cookie.matches(url)) {
                    matching.add(cookie);
                }
            }
            return matching;
        }
    }

    public static class CookieJarStore {
        private final SharedPreferences prefs;
        // Key: name|domain|path, so a cookie of the same name, domain and path replaces the old one.
        private final Map<String, Cookie> cookies = new LinkedHashMap<>();

        public CookieJarStore(Context context) {
            prefs = context.getSharedPreferences("cookie_cache", Context.MODE_PRIVATE);
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                // The domain, the middle part of the key, is used to build a URL only because
                // Cookie.parse needs one; the saved text came from Cookie.toString.
                String domain = entry.getKey().split("\\|")[1];
                HttpUrl url = HttpUrl.parse("http://" + domain + "/");
                Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(entry.getValue()));
                if (cookie != null) {
                    cookies.put(entry.getKey(), cookie);
                }
            }
        }

        public synchronized void save(HttpUrl url, Cookie cookie) {
            String key = cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
            cookies.put(key, cookie);
            // The map is updated first and apply writes the preference file in the background, so
            // reads in this process see the cookie at once.
            prefs.edit().putString(key, cookie.toString()).apply();
        }

        public synchronized List<Cookie> getCookies() {
            // A copy, so a caller can loop over it while another thread saves.
            return new ArrayList<>(cookies.values());
        }

        public synchronized void clear() {
            cookies.clear();
            prefs.edit().clear().apply();
        }
    }
}
