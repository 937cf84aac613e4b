/*
 * Sends a user account change through HttpApi.postHeartbeat. The SDK uuid goes as the device id,
 * the account's session id and page name go as uid and name, and its extras map is sent as a JSON
 * string. A null account makes run do nothing. A non-200 reply or any exception stores this task
 * in the package-visible static failedTask for MujingUploadTask to run again.
 */
package com.calbedor.ta.proguard.runnables;

import com.calbedor.ta.proguard.SdkContext;
import com.calbedor.ta.proguard.ServiceLocator;
import com.calbedor.ta.proguard.http.Response;
import com.calbedor.ta.proguard.utils.LogUtil;
import com.calbedor.ta.proguard.utils.StringUtils;

import java.util.Map;

import org.json.JSONObject;

import app.telemetry.EventExtras;

public class UserAccountTask implements Runnable {

    EventExtras account;
    static volatile UserAccountTask failedTask;

    public UserAccountTask(EventExtras account) {
        this.account = account;
    }

    private void logRequest(long mpId, String uid, String name, String extras) {
        LogUtil.logDebug(StringUtils.format("UserAccountChanged:{mpId:%d, uid:%s, name:%s, " +
                "extras:%s}", mpId, uid, name, extras));
    }

    private void logResponse(String res) {
        LogUtil.logDebug(StringUtils.format("UserAccountChanged:%s", res));
    }

    @Override
    public void run() {
        // This check runs before failedTask is cleared, so a null account leaves any earlier
        // pending retry in place.
        if (account == null) return;

        try {
            failedTask = null;

            SdkContext context = SdkContext.getInstance();

            String deviceId = context.getUuid();
            long mpId = context.getMpId();
            String uid = account.getSessionId();
            String name = account.getPageName();

            String extras = null;
            Map<String, Object> map = account.getExtras();
            // A null or empty extras map sends null instead of "{}".
            if(map != null && !map.isEmpty()) {
                extras = new JSONObject(map).toString();
            }

            logRequest(mpId, uid, name, extras);

            Response response = ServiceLocator.getHttpApi().postHeartbeat(mpId,
                    deviceId, uid, name, extras);

            logResponse(response.toString());

            if (!response.isSuccessful()) {
                // Throwing here sends a non-200 reply to the catch below, which records this task
                // for a retry.
                throw new Exception("response code:" + response.getCode());
            }

        } catch (Exception e) {
            failedTask = this;
            LogUtil.logException("catch exception when sent user account.", e);
        }
    }
}
