/*
 * Reports one news view to the logging endpoint as a fire-and-forget GET with query parameters.
 * The reply is only logged at debug level, and nothing is returned to the caller.
 */
package com.ralrara.framework.util;

import com.android.core.DeviceUtils;
import com.android.core.HttpClient;
import com.ralrara.framework.activity.NyApplication;

import app.config.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户浏览新闻统计工具类
 */

public class NewsStatReporter {
    /**
     * 上报浏览新闻行为到服务器
     *
     * @param nid   新闻id
     * @param tagId 未使用
     */
    public static void reportNewsView(long nid, int tagId) {
        // uid is the device id rather than a user account; time is wall-clock milliseconds, sent
        // as decimal text like nid.
        Map<String, String> rf = new HashMap<>();
        rf.put("uid", DeviceUtils.getDeviceId(NyApplication.getInstance()));
        rf.put("nid", nid + "");
        rf.put("aid", "10001");
        rf.put("platform", "android");
        rf.put("tid", "1");
        rf.put("time", System.currentTimeMillis() + "");

        HttpClient.getInstance(NyApplication.getInstance()).getWithQueryDefault(ApiEndpoints.ULOG_LOG_URL, rf, new HttpClient.ResultCallback<Object>() {
            @Override
            public void onError(String errCode, int errType) {
                LogUtils.debug("jdoe", "error");
            }

            @Override
            public void onSuccess(Object response) {
                LogUtils.debug("jdoe", "success");
            }
        });

    }
}
