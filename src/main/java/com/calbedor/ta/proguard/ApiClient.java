/*
 * Builds the SDK's HTTP requests to the tracking server and sends them through the shared client
 * from ServiceLocator. Each method adds a fixed endpoint path to one normalized base URL and sends
 * a form body. The blocking methods return the client's Response, and postEventsAsync reports only
 * through its callback. Most requests carry a header with the current time in milliseconds;
 * fetchConfig sends the app key instead, and postEventsAsync sends no extra headers.
 */
package com.calbedor.ta.proguard;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.calbedor.ta.proguard.http.HttpClient;
import com.calbedor.ta.proguard.http.RequestBody;
import com.calbedor.ta.proguard.http.Response;

/**
 * Tracking server and its different URL
 */
public class ApiClient implements HttpApi {
    /**
     * The constructor normalizes this to end in "/", so endpoint paths are appended without a
     * leading slash.
     */
    private String baseUrl;

    public ApiClient(String baseUrl) {
        // The "solbefen.backend" system property, when set, replaces the scheme, host and port.
        String backend = System.getProperty("solbefen.backend");
        // When the override is set, its trailing slashes are trimmed and only the path of the
        // given base is kept, so an override ending in ":8080/" with a base path of "/api" yields
        // that host plus "/api". URI.create can throw IllegalArgumentException for a malformed
        // base, but only on this branch.
        if (backend != null && !backend.isEmpty()) baseUrl = backend.replaceAll("/+$", "") + java.net.URI.create(baseUrl).getRawPath();
        // Appends "/" only when the last character is not already one: a base ending in "/api"
        // gains a slash, and one ending in "/" is left as is.
        this.baseUrl = baseUrl + (baseUrl.lastIndexOf("/") == baseUrl.length() - 1 ? "" : "/");
    }

    @Override
    public Response postEvents(long mpId, String wmDeviceId, String deviceId,
                               String machineCode, String osVersion, String sdkVersion,
                               Map<String, String> deviceInfo) throws Exception {

        // updateWmDeviceId and postSession use this same endpoint and differ only in the fields
        // they send.
        String url = baseUrl + "openapi/appDeviceId";

        // A null or empty map goes out as "{}", so deviceIdJSON is always a JSON object string.
        String deviceInfoStr = deviceInfo != null && !deviceInfo.isEmpty() ? new JSONObject(deviceInfo).toString() : "{}";

        RequestBody rb = new RequestBody.Builder()
                .add("mpId", mpId + "")
                .add("wmDeviceId", wmDeviceId)
                .add("deviceId", deviceId)
                .add("osVersion", osVersion)
                .add("sdkVersion", sdkVersion)
                .add("machineCode", machineCode)
                .add("deviceIdJSON", deviceInfoStr)
                .build();

        Map<String, String> requestProperties = new HashMap<>(1);
        requestProperties.put("x-ta-sdk-ticket", Long.toString(System.currentTimeMillis()));

        // Exceptions thrown by the client propagate to the caller unchanged.
        return ServiceLocator.getHttpClient().execute(url, requestProperties, rb);
    }

    @Override
    public void postEventsAsync(long mpId, String wmDeviceId, String deviceModel, String deviceName, HttpClient.HttpCallback callback) {
        // This debug endpoint is queued with enqueue and no extra headers, and the outcome arrives
        // only through callback.
        String url = baseUrl + "tadebug/appShakeData";

        RequestBody rb = new RequestBody.Builder()
                .add("mpId", mpId + "")
                .add("wmDeviceId", wmDeviceId)
                .add("deviceModel", deviceModel)
                .add("deviceName", deviceName)
                .build();

        ServiceLocator.getHttpClient().enqueue(url, null, rb, callback);
    }

    @Override
    public Response updateWmDeviceId(long mpId, String wmDeviceId, String osVersion,
                                String sdkVersion, String oldDeviceId, String deviceId, String machineCode) throws Exception {
        String url = baseUrl + "openapi/appDeviceId";

        // Parameters are remapped onto the fields: wmDeviceId is sent as oldWmDeviceId, deviceId
        // as wmDeviceId and oldDeviceId as deviceId. The oldDeviceId field is sent empty and
        // deviceIdJSON as "{}".
        RequestBody rb = new RequestBody.Builder()
                .add("mpId", mpId + "")
                .add("oldWmDeviceId", wmDeviceId)
                .add("deviceId", oldDeviceId)
                .add("oldDeviceId", "")
                .add("osVersion", osVersion)
                .add("sdkVersion", sdkVersion)
                .add("wmDeviceId", deviceId)
                .add("machineCode", machineCode)
                .add("deviceIdJSON", "{}")
                .build();

        Map<String, String> requestProperties = new HashMap<>(1);
        requestProperties.put("x-ta-sdk-ticket", Long.toString(System.currentTimeMillis()));

        return ServiceLocator.getHttpClient().execute(url, requestProperties, rb);
    }

    @Override
    public Response postSession(long mpId, String wmDeviceId, String osVersion,
                                String sdkVersion, String oldDeviceId, String deviceId) throws Exception {
        String url = baseUrl + "openapi/appDeviceId";
        // Unlike postEvents, this body carries oldDeviceId but neither machineCode nor
        // deviceIdJSON.
        RequestBody rb = new RequestBody.Builder()
                .add("mpId", mpId + "")
                .add("wmDeviceId", wmDeviceId)
                .add("deviceId", deviceId)
                .add("oldDeviceId", oldDeviceId)
                .add("osVersion", osVersion)
                .add("sdkVersion", sdkVersion)
                .build();

        Map<String, String> requestProperties = new HashMap<>(1);
        requestProperties.put("x-ta-sdk-ticket", Long.toString(System.currentTimeMillis()));

        return ServiceLocator.getHttpClient().execute(url, requestProperties, rb);
    }

    @Override
    public Response fetchConfig(String jsonPackageId) throws Exception {
        String url = baseUrl + "ta";
        Map<String, String> headers = new HashMap<>(1);
        // Reads the app key from the SdkContext singleton on every call rather than caching it.
        headers.put("TAAPPKEY", SdkContext.getInstance().getAppKey());

        // jsonPackageId is sent unchanged as a text/json body rather than as form fields.
        return ServiceLocator.getHttpClient().execute(url, headers, RequestBody.create("text/json", jsonPackageId));
    }

    @Override
    public Response postHeartbeat(long mpId, String wmDeviceId, String uid, String userName, String customInfo) throws Exception {
        String url = baseUrl + "openapi/appLoginUserInfo";

        // uid and customInfo are sent under the field names uidstr and extraInfo.
        RequestBody rb = new RequestBody.Builder()
                .add("mpId", mpId + "")
                .add("wmDeviceId", wmDeviceId)
                .add("uidstr", uid)
                .add("userName", userName)
                .add("extraInfo", customInfo)
                .build();

        Map<String, String> requestProperties = new HashMap<>(1);
        requestProperties.put("x-ta-sdk-ticket", Long.toString(System.currentTimeMillis()));

        return ServiceLocator.getHttpClient().execute(url, requestProperties, rb);
    }

}
