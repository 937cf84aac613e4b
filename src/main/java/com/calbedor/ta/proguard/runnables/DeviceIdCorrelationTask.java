/*
 * Sends the given device id, carrier code and extras through HttpApi.postEvents. It adds the SDK's
 * mpId and uuid, the OS name for the current API level and a fixed SDK version string. The
 * response is only logged. This task keeps no failedTask reference, so MujingUploadTask does not
 * run a failed send again.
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

import java.util.Map;

/**
 * 关联设备 ID
 */

public class DeviceIdCorrelationTask implements Runnable {

    private String deviceId;
    private String carrierCode;
    private Map<String, String> extras;

    public DeviceIdCorrelationTask(String deviceId, String carrierCode, Map<String, String> extras) {
        this.deviceId = deviceId;
        this.carrierCode = carrierCode;
        this.extras = extras;
    }

    private void logCorrelation(long mpId, String uuid, String deviceId, String mc, String ov, String sv) {
        LogUtil.logDebug(StringUtils.format("CorrelationsWithOthers:{mpId:%d, uuid:%s, deviceId:%s, mc:%s, ov:%s, sv:%s}", mpId, uuid, deviceId, mc, ov, sv));

    }

    private void logResponse(String res) {
        LogUtil.logDebug(StringUtils.format("CorrelationsWithOthers Response:%s", res));
    }

    @Override
    public void run() {
        try {
            HttpApi api = ServiceLocator.getHttpApi();

            SdkContext context = SdkContext.getInstance();

            long mpId = context.getMpId();
            String os = AndroidVersionNames.getNames().get(Build.VERSION.SDK_INT);
            String uuid = context.getUuid();

            logCorrelation(mpId, uuid, deviceId, carrierCode, os, "2.0.7");

            Response response = api.postEvents(mpId, uuid, deviceId, carrierCode,
                    os, "2.0.7", extras);

            // Logging the response goes through toString, which reads and closes the body stream.
            logResponse(response.toString());
        } catch (Exception e) {
            // Errors from the request or from reading the reply are logged and swallowed, and
            // nothing is retried.
            LogUtil.logException("catch exception when send device id.", e);
        }
    }
}
