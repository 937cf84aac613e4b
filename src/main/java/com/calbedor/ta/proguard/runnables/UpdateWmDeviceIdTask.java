/*
 * Posts a new WM device id through HttpApi.updateWmDeviceId, along with mpId, uuid, the OS name, a
 * fixed SDK version, SendDeviceIdTask.currentDeviceId and a fixed string literal. The callback
 * runs only after a 200 reply. A non-200 reply or any exception stores this task in the static
 * failedTask, and the callback is not called.
 */
package com.calbedor.ta.proguard.runnables;

import android.os.Build;

import com.calbedor.ta.TASdk;
import com.calbedor.ta.proguard.HttpApi;
import com.calbedor.ta.proguard.SdkContext;
import com.calbedor.ta.proguard.ServiceLocator;
import com.calbedor.ta.proguard.http.Response;
import com.calbedor.ta.proguard.utils.AndroidVersionNames;
import com.calbedor.ta.proguard.utils.LogUtil;
import com.calbedor.ta.proguard.utils.StringUtils;

/**
 * 更新 WM 设备 ID
 */

public class UpdateWmDeviceIdTask implements Runnable {

    private String wmDeviceId;
    private TASdk.Callback callback;
    /**
     * Holds the last run that failed. It is cleared at the start of run and set again on failure.
     */
    public static volatile UpdateWmDeviceIdTask failedTask;

    public UpdateWmDeviceIdTask(String wmDeviceId, TASdk.Callback callback) {
        this.wmDeviceId = wmDeviceId;
        this.callback = callback;
    }

    private void logRequest(long mpId, String wmDeviceId, String uuid, String os, String sv) {
        LogUtil.logDebug(StringUtils.format("updateWMDeviceId:{mpId: %d, newWMDeviceID:%s, " +
                "wmDeviceId:%s, uuid:%s, os:%s, sv:%s}", mpId, wmDeviceId, uuid, uuid, os, sv));
    }

    private void logResponse(String res) {
        LogUtil.logDebug(StringUtils.format("SendDeviceId:%s", res));
    }

    @Override
    public void run() {
        try {
            failedTask = null;

            HttpApi api = ServiceLocator.getHttpApi();

            SdkContext context = SdkContext.getInstance();

            long mpId = context.getMpId();
            String os = AndroidVersionNames.getNames().get(Build.VERSION.SDK_INT);
            String uuid = context.getUuid();

            logRequest(mpId, wmDeviceId, uuid, os, "2.0.7");

            // currentDeviceId is read at call time, so it holds whatever value the latest
            // SendDeviceIdTask constructor stored.
            Response response = api.updateWmDeviceId(mpId, uuid, os, "2.0.7",
                    SendDeviceIdTask.currentDeviceId, wmDeviceId, "imei---imei");

            logResponse(response.toString());

            if (!response.isSuccessful()) {
                throw new Exception("response code:" + response.getCode());
            }

            if(null != callback) {
                // If the callback throws, the catch below marks this task as failed even though
                // the server accepted the request.
                callback.call();
            }

        } catch (Exception e) {
            failedTask = this;
            LogUtil.logException("catch exception when send device id.", e);
        }
    }
}
