package com.ralrara.framework.util;

/**
 * Flags shared by the screens while the app runs: login state and which lists must reload.
 */
public class AppConfig {
    public static boolean loggedIn = false;
    public static boolean hasBoundPhone = false;
    public static boolean sessionSynced = false;
    public static boolean userInfoChanged = false;
    public static boolean userInfoUpdated = false;
    public static boolean subscribeListLoaded = false;
    public static boolean subscribeListUpToDate = false;
    public static boolean pendingRefresh = false;
    public static boolean pendingSubscribe = false;
    public static boolean hasPendingSubscribe = false;
    public static boolean libraryNeedsRefresh = false;
}
