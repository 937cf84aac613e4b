package com.ralrara.framework.util;

import com.android.core.HttpClient;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.event.EventTracker;

/**
 * Sends the user to login from anywhere. A missing login asks the main screen for its one-key
 * login ("to_login"); without a main screen, and for an expired login, it goes through
 * NavigationHelper.redirectToLogin, which clears the stored login first.
 */
public class LoginHelper {

    public static void startLogin() {
        if (NyApplication.getInstance().isExistMainActivity()) {
            EventTracker.getInstance().post("", "to_login");
        } else {
            NavigationHelper.redirectToLogin(NyApplication.getInstance(), null);
        }
    }

    public static void login() {
        startLogin();
    }

    public static void toLogin() {
        startLogin();
    }

    public static void launchLogin() {
        startLogin();
    }

    public static void navigateToLogin() {
        startLogin();
    }

    public static void reLogin() {
        NavigationHelper.redirectToLogin(NyApplication.getInstance(), null);
    }

    public static void logout() {
        reLogin();
    }

    public static void handleUnauthorized() {
        reLogin();
    }

    /**
     * Forgets the stored login (flags, cookies, nickname, token and user data) without opening
     * the login screen: callers close their own screen after it.
     */
    public static void clearLoginInfo() {
        AppConfig.loggedIn = false;
        AppConfig.sessionSynced = false;
        HttpClient.getInstance(NyApplication.getInstance()).clearCookies();
        UserPrefs.getInstance().putString("nickName", "");
        UserPrefs.getInstance().setToken("");
        UserPrefs.getInstance().setUserData("");
    }
}
