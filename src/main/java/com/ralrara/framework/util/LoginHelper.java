package com.ralrara.framework.util;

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

    public static void clearLoginInfo() {
        startLogin();
    }
}
