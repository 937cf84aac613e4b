/*
 * Reports a device id change by posting the old id and the static currentDeviceId through
 * HttpApi.postSession, along with mpId, uuid, the OS name and a fixed SDK version. A non-200 reply
 * or any exception stores this task in the static failedTask. MujingUploadTask runs that task
 * again after its upload pass.
 */
package com.calbedor.ta.proguard.runnables;

import android.os.Build;

import com.calbedor.ta.proguard.HttpApi;
import com.calbedor.ta.proguard.SdkContext;
import com.calbedor.ta.proguard.ServiceLocator;
import com.calbedor.ta.proguard.http.Response;
import com.calbedor.ta.proguard.utils.AndroidVersionNames;
import com.calbedor.ta.proguard.utils.LogUtil;
import com.calbedor.ta.proguard.utils.StringUtils;

/**
 * 发送设备 ID
 */

public class SendDeviceIdTask implements Runnable {

    private String oldDeviceId;
    /**
     * Static and set by every constructor, so the most recently created task decides the id that
     * every instance sends. UpdateWmDeviceIdTask also reads this value.
     */
    public static String currentDeviceId;
    public static volatile SendDeviceIdTask failedTask;

    public SendDeviceIdTask(String oldDeviceId, String deviceId) {
        this.oldDeviceId = oldDeviceId;
        currentDeviceId = deviceId;
    }

    private void logRequest(long mpId, String oldDeviceId, String deviceId,
                            String uuid, String os, String sv) {
        LogUtil.logDebug(StringUtils.format("SendDeviceId:{mpId: %d, oldDeviceId:%s, deviceId:%s, " +
                "uuid:%s, os:%s, sv:%s}", mpId, oldDeviceId, deviceId, uuid, os, sv));
    }

    private void logResponse(String res) {
        LogUtil.logDebug(StringUtils.format("SendDeviceId:%s", res));
    }

    @Override
    public void run() {
        try {
            // Cleared first so a successful rerun leaves no pending retry. Any failure below sets
            // it back to this task.
            failedTask = null;

            HttpApi api = ServiceLocator.getHttpApi();

            SdkContext context = SdkContext.getInstance();

            long mpId = context.getMpId();
            String os = AndroidVersionNames.getNames().get(Build.VERSION.SDK_INT);
            String uuid = context.getUuid();

            logRequest(mpId, oldDeviceId, currentDeviceId, uuid, os, "2.0.7");

            Response response = api.postSession(mpId, uuid, os, "2.0.7",
                    oldDeviceId, currentDeviceId);

            logResponse(response.toString());

            if (!response.isSuccessful()) {
               // Throwing here sends a non-200 reply down the same path as an exception, so it is
               // recorded for a retry.
               throw new Exception("response code:" + response.getCode());
            }


        } catch (Exception e) {
            failedTask = this;
            LogUtil.logException("catch exception when send device id.", e);
        }
    }
}
