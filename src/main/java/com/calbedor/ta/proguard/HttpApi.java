package com.calbedor.ta.proguard;

import com.calbedor.ta.proguard.http.HttpClient;
import com.calbedor.ta.proguard.http.Response;

import java.util.Map;

/**
 * Upload endpoints. Identity values are passed on every call. The synchronous calls return the
 * server Response and propagate failures as exceptions.
 */
public interface HttpApi {

    Response postEvents(long mpId, String appKey, String uuid, String channel,
                        String session, String timeSpan, Map<String, String> eventDict) throws Exception;

    /**
     * The async variant reports through the callback instead of returning a Response.
     */
    void postEventsAsync(long mpId, String appKey, String uuid, String channel, HttpClient.HttpCallback callback);

    Response postRecords(long mpId, String appKey, String uuid, String channel, String session, String timeSpan, String eventRecords) throws Exception;

    Response postSession(long mpId, String appKey, String uuid, String channel, String version, String exitTime) throws Exception;

    Response fetchConfig(String appKey) throws Exception;

    Response postHeartbeat(long mpId, String appKey, String uuid, String channel, String session) throws Exception;
}
