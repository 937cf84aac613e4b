/*
 * Extends PreferenceUtil and uses its prefs(), so every value here lives in the same settings file
 * under the keys below. It keeps its own singleton, so UserPrefs.getInstance() and
 * PreferenceUtil.getInstance() are two objects over one file, and a value written through either
 * is read by both. The avatar methods are aliases of getAvatar and setAvatar.
 */
package com.ralrara.framework.util;

import com.google.gson.Gson;
import com.ralrara.framework.model.BucketInfoBean;

/**
 * The same settings file as PreferenceUtil, with the account and first-launch accessors the
 * screens use.
 */
public class UserPrefs extends PreferenceUtil {
    private static final String KEY_FIRST_LAUNCH = "isFirstLaunch";
    private static final String KEY_PRIVACY_AGREED = "isPrivacyAgreed";
    private static final String KEY_FOREGROUND_CHECK = "isForegroundCheck";
    private static final String KEY_BUCKET_INFO = "bucketInfo";

    /**
     * A field of its own, since PreferenceUtil's instance field is private to that class.
     */
    private static UserPrefs instance;

    private UserPrefs() {
    }

    public static synchronized UserPrefs getInstance() {
        if (instance == null) {
            instance = new UserPrefs();
        }
        return instance;
    }

    public static UserPrefs instance() {
        return getInstance();
    }

    public String getStringValue(String key) {
        return getString(key);
    }

    public String getAvatarUrl() {
        return getAvatar();
    }

    public String getHeadUrl() {
        return getAvatar();
    }

    public String getUserAvatarUrl() {
        return getAvatar();
    }

    public void setAvatarUrl(String url) {
        setAvatar(url);
    }

    public void putHeadImg(String url) {
        setAvatar(url);
    }

    public void saveHeadImg(String url) {
        setAvatar(url);
    }

    public void setToken(String token) {
        putString("token", token);
    }

    public boolean isFirstLaunch() {
        // A missing key means true: a fresh install counts as a first launch until
        // clearFirstLaunch writes false.
        return getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void clearFirstLaunch() {
        putBoolean(KEY_FIRST_LAUNCH, false);
    }

    public boolean isPrivacyAgreed() {
        return getBoolean(KEY_PRIVACY_AGREED, false);
    }

    public void setPrivacyAgreed() {
        putBoolean(KEY_PRIVACY_AGREED, true);
    }

    public boolean isForegroundCheckEnabled() {
        return getBoolean(KEY_FOREGROUND_CHECK, true);
    }

    public void saveBucketInfo(BucketInfoBean bean) {
        // Stored as Gson JSON text; a null bean is written as "null".
        putString(KEY_BUCKET_INFO, new Gson().toJson(bean));
    }
}
