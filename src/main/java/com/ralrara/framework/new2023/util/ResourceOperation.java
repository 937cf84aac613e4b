/*
 * Reports a user action on a resource with a GET request to the stats-count endpoint.
 * collectResource and praiseResource differ only in the oprType string they pass to
 * postResourceOpr, and the callback ignores both the response and any error.
 */
package com.ralrara.framework.new2023.util;

import android.content.Context;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;

import app.config.ApiEndpoints;

import java.util.HashMap;

public class ResourceOperation {
    public static void collectResource(Context context, String resourceId) {
        postResourceOpr(context, resourceId, "3");
    }

    public static void postResourceOpr(Context context, String resourceId, String oprType) {
        // resourceId and oprType are joined into the query string exactly as given, and
        // resourceType is fixed at 5 for every call.
        String urlApi = UrlConfig.getApiUrl(ApiEndpoints.STATS_COUNT_PATH)
                + "?oprType=" + oprType + "&resourceId=" + resourceId + "&resourceType=5";
        HttpClient.getInstance(context).getWithQueryDefault(urlApi, new HashMap(),
                new HttpClient.ResultCallback<Object>() {
                    @Override
                    public void onError(String str, int i) {
                    }

                    @Override
                    public void onSuccess(Object obj) {
                    }
                });
    }

    public static void praiseResource(Context context, String resourceId) {
        postResourceOpr(context, resourceId, "2");
    }
}
