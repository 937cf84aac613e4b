package com.ralrara.framework.util;

import com.android.core.HttpClient;
import com.ralrara.framework.activity.NyApplication;

/**
 * Sends the user to the login screen from anywhere (a missing or expired login): through
 * NavigationHelper.redirectToLogin, which clears the stored login first.
 */
public class LoginHelper {

    public static void startLogin() {
        NavigationHelper.redirectToLogin(NyApplication.getInstance(), null);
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
        startLogin();
    }

    public static void logout() {
        startLogin();
    }

    public static void handleUnauthorized() {
        startLogin();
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
