/*
 * Uploads stored events in batches of up to 20. Each batch is loaded from EventStore, parsed into
 * a JSON array and posted through HttpApi.fetchConfig. The batch is deleted only when the reply is
 * 200 with body "ok". The loop runs at most 20 passes and stops after 3 exceptions or when no
 * events are left. Afterwards it runs any SendDeviceIdTask or UserAccountTask left in their static
 * failedTask fields.
 */
package com.calbedor.ta.proguard.runnables;

import com.calbedor.ta.proguard.EventStore;
import com.calbedor.ta.proguard.ServiceLocator;
import com.calbedor.ta.proguard.http.Response;
import com.calbedor.ta.proguard.utils.LogUtil;
import com.calbedor.ta.proguard.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传缓存的数据
 */

public class MujingUploadTask implements Runnable {

    private static final int BATCH_SIZE = 20;


    private void logPayload(int count, String payload) {
        LogUtil.logDebug(StringUtils.format("ConstructMessage: {count:%d, data:%s}", count, payload));
    }

    private void logMessage(String msg) {
        LogUtil.logDebug(StringUtils.format("ConstructMessage: %s", msg));
    }

    @Override
    public void run() {
        LogUtil.logInfo("MUJING data start upload.");

        int errCount = 0;
        int batched = 0;
        EventStore eventStore = ServiceLocator.getEventStore();

        // batched counts every pass, including failed ones. A reply other than "ok" does not stop
        // the loop, so the same events may be sent again on the next pass, up to the 20-pass cap.
        while (errCount < 3 && batched < 20) {
            try {
                // fetch cached data
                EventStore.StoredEvent[] events = eventStore.loadEvents(BATCH_SIZE);

                if (events == null || events.length == 0) {
                    break;
                }

                JSONArray array = new JSONArray();
                long[] ids = new long[events.length];
                for (int i = 0; i < events.length; i++) {
                    array.put(new JSONObject(events[i].getPayload()));
                    // The keys later passed to deleteByIds are each event's getTimestamp value.
                    ids[i] = events[i].getTimestamp();
                }

                // construct messages and sent to server.
                String payload = array.toString();

                logPayload(events.length, payload);
                Response response = ServiceLocator.getHttpApi().fetchConfig(payload);

                // if sent success, delete messages loaded from db.
                if (response.isSuccessful()) {
                    String body = response.getBody().string();
                    if ("ok".equals(body)) {
                        eventStore.deleteByIds(ids);
                    }
                }

                logMessage(response.toString());

                batched++;
            } catch (Exception e) {
                errCount++;
                LogUtil.logException("MUJING data upload error.", e);
                batched++;
            }
        }

        LogUtil.logInfo("MUJING data upload finished.");

        // These retries run on the current thread after the upload loop. Each task clears its own
        // failedTask when it starts and sets it again if it fails.
        if (SendDeviceIdTask.failedTask != null) {
            SendDeviceIdTask.failedTask.run();
        }

        if (UserAccountTask.failedTask != null) {
            UserAccountTask.failedTask.run();
        }
    }
}
