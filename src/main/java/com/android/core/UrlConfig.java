/*
 * Builds the app's web, activity, image and API addresses from a path, choosing the host in order
 * of precedence: the backend() system property when it is set, then the test hosts when isTestEnv
 * is true, then the production hosts. Both checks run on every call, so a change to the property
 * or the flag takes effect at once. The getters at the end are aliases that delegate to getApiUrl,
 * getActivityUrl or getBawUrl.
 */
package com.android.core;

public class UrlConfig {
    /**
     * Global switch read by every builder; it is ignored while the backend property is set.
     */
    public static boolean isTestEnv = false;

    /**
     * The system property solbefen.backend (an address ending in '/', e.g. http://127.0.0.1:8765/), read on
     * every call: when set, every host built here is that address and the path after the host stays as it is.
     */
    public static String backend() {
        return System.getProperty("solbefen.backend");
    }

    public static String getH5Url(String name) {
        if (backend() != null)
            return backend() + name;
        if (isTestEnv)
            return "https://test-h5.sample-app.example/" + name;
        return "https://pmh5.sample-app.example/" + name;
    }
    public static String getActivityUrl() {
        if (backend() != null)
            return backend() + "activity/";
        if (isTestEnv)
            return "https://test-m.sample-app.example/activity/";
        return "https://h5-v2.sample-app.example/activity/";
    }

    public static String getBawUrl() {
        if (backend() != null)
            return backend() + "baw/";
        if (isTestEnv)
            return "https://test-m.sample-app.example/baw/";
        return "https://h5-v2.sample-app.example/baw/";
    }

    public static String getCaptchaCheckUrl() {
        return getApiUrl("baw-news/api/captcha/check/");
    }

    public static String getCaptchaGetUrl() {
        return getApiUrl("baw-news/api/captcha/get/");
    }

    //华为obs授权地址
    public static String getHuaweiObsAuthUrl() {
        return getApiUrl("baw-cos/huaweiobs/hwobs/authorization");
    }

    /**
     * The argument is appended right after the host prefix's trailing dot, so it must carry the
     * rest of the domain as well as the path.
     */
    public static String getImageUrl(String v) {
        if (backend() != null)
            return backend() + v;
        if (isTestEnv)
            return "https://test-api-oss-image." + v;
        return "https://api-image." + v;
    }

    /**
     * In production the host depends on the path prefix: paths starting with "baw-cos" go to the
     * baw-cos host, and everything else, "baw-news" paths included, goes to the baw-news host. The
     * path itself is kept, so "baw-cos/x" still has its baw-cos segment after the host.
     */
    public static String getApiUrl(String v) {
        if (backend() != null)
            return backend() + v;
        if (isTestEnv)
            return "https://test-api.sample-app.example/" + v;
        if (v.startsWith("baw-cos"))
            return "https://baw-cos.sample-app.example/" + v;
        if (v.startsWith("baw-news"))
            return "https://baw-news.sample-app.example/" + v;
        return "https://baw-news.sample-app.example/" + v;
    }

    public static String buildUrl(String path) {
        return getApiUrl(path);
    }

    public static String getUrl(String path) {
        return getApiUrl(path);
    }

    public static String getActivityBaseUrl() {
        return getActivityUrl();
    }

    /**
     * The h5 pages (atlas, special, list, protocol, pgc_detail, invite pages) are served from the baw host.
     */
    public static String getBaseUrl() {
        return getBawUrl();
    }

    public static String getWebBaseUrl() {
        return getBawUrl();
    }

    public static String getWebUrl() {
        return getBawUrl();
    }

    public static String getH5BaseUrl() {
        return getBawUrl();
    }

    public static String getSiteUrl() {
        return getBawUrl();
    }
}
