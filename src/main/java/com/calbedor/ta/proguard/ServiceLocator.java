/*
 * Lazily creates and caches one instance each of the HTTP API, event store, settings store and
 * HTTP client. Each getter uses double-checked locking on its own interface's class object, so
 * creating one service never blocks the others. getHttpApi and getEventStore read SdkContext, so
 * initialize must come first.
 */
package com.calbedor.ta.proguard;

import android.content.Context;

import com.calbedor.ta.TAConfig;
import com.calbedor.ta.proguard.http.HttpClient;

public class ServiceLocator {

    private static HttpApi httpApi;
    private static EventStore eventStore;
    private static SettingsStore settingsStore;
    private static HttpClient httpClient;

    public static HttpApi getHttpApi() {

        // Copies the field into a local so the null check and the return use the same reference;
        // the check is repeated inside the lock.
        HttpApi result = httpApi;
        if (result == null) {
            synchronized (HttpApi.class) {
                result = httpApi;
                if (result == null) {
                    // ApiClient receives SdkContext's appVersion, which holds the configured URL.
                    result = new ApiClient(SdkContext.getInstance().getAppVersion());
                    httpApi = result;
                }
            }
        }
        return result;
    }

    public static EventStore getEventStore() {
        EventStore result = eventStore;
        if (result == null) {
            synchronized (EventStore.class) {
                result = eventStore;
                if (result == null) {
                    // The store is built with SdkContext's weakly held application context.
                    result = new SqliteDataStore(SdkContext.getInstance().getContext());
                    eventStore = result;
                }
            }
        }
        return result;
    }

    public static SettingsStore getSettingsStore() {
        SettingsStore result = settingsStore;
        if (result == null) {
            synchronized (SettingsStore.class) {
                result = settingsStore;
                if (result == null) {
                    // UploadThread is the concrete SettingsStore.
                    settingsStore = new UploadThread();
                    result = settingsStore;
                }
            }
        }
        return result;
    }

    static HttpClient getHttpClient() {

        HttpClient result = httpClient;
        if (result == null) {
            synchronized (HttpClient.class) {
                result = httpClient;
                if (result == null) {
                    httpClient = new HttpClient();
                    result = httpClient;
                }
            }
        }
        return result;
    }

    static void initialize(Context context, TAConfig config) {
        // Only SdkContext is set up here. Each service is created on the first call to its getter.
        SdkContext.initialize(context, config);
    }

}
