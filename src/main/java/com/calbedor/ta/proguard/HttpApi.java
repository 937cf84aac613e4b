/*
 * Lists the server calls that the SDK makes: posting events and device info, updating the device
 * id, posting sessions and heartbeats, and fetching config. Every method returns a Response
 * synchronously and may throw, except postEventsAsync, which reports through the HttpCallback
 * instead. ServiceLocator supplies ApiClient as the implementation.
 */
package com.calbedor.ta.proguard;

import com.calbedor.ta.proguard.http.HttpClient;
import com.calbedor.ta.proguard.http.Response;

import java.util.Map;

public interface HttpApi {

    Response postEvents(long mpId, String wmDeviceId, String deviceId, String machineCode,
                        String osVersion, String sdkVersion, Map<String, String> deviceInfo) throws Exception;

    /**
     * This variant returns nothing and throws nothing; its outcome arrives only through the
     * callback.
     */
    void postEventsAsync(long mpId, String wmDeviceId, String deviceModel, String deviceName, HttpClient.HttpCallback callback);

    Response updateWmDeviceId(long mpId, String wmDeviceId, String osVersion, String sdkVersion, String oldDeviceId, String deviceId, String machineCode) throws Exception;

    Response postSession(long mpId, String wmDeviceId, String osVersion, String sdkVersion, String oldDeviceId, String deviceId) throws Exception;

    Response fetchConfig(String jsonPackageId) throws Exception;

    Response postHeartbeat(long mpId, String wmDeviceId, String uid, String userName, String customInfo) throws Exception;
}
