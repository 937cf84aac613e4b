/*
 * Runs one event through a fixed pipeline. A subclass builds the data map, then
 * EventContext.fillParams and SdkContext.addCommonParams add fields and the se_su flag is
 * converted. The map is then stored through EventStore, and the returned value goes to the
 * settings store with a flag saying whether the event starts or suspends a session. Any exception
 * is logged and the event is dropped.
 */
package com.calbedor.ta.proguard.runnables;

import com.calbedor.ta.proguard.EventContext;
import com.calbedor.ta.proguard.EventStore;
import com.calbedor.ta.proguard.SdkContext;
import com.calbedor.ta.proguard.ServiceLocator;
import com.calbedor.ta.proguard.utils.LogUtil;
import com.calbedor.ta.proguard.utils.StringUtils;

import java.util.Map;

/**
 * 整体处理流程如下：
 * <p>
 * 会话事件处理
 * <p>
 * 数据缓存
 * <p>
 * 数据上传
 */

public abstract class DataSaveTask implements Runnable {

    /**
     * Returning null skips storage, and any exception thrown here is logged by run.
     */
    protected abstract Map<String, Object> buildData(EventContext context) throws Exception;

    private EventContext context;

    public DataSaveTask(EventContext context) {
        this.context = context;
    }

    /**
     * 判断是否为会话事件（启动或停止会话）。
     */
    private boolean isSessionEvent(Map<String, Object> data) {
        if (data == null) {
            return false;
        }

        String eventKey = StringUtils.getString(data,
                "e_key");
        // Only the exact keys bas_startup and bas_suspend count as session events. Any other value
        // gives false.
        return "bas_startup".equals(eventKey)
                || "bas_suspend".equals(eventKey);
    }

    /**
     * 将停止会话 flag 取反。
     */
    private void convertSuspendFlag(Map<String, Object> data) {
        if (data == null) {
            return;
        }

        Object value = data.get("se_su");
        if (value == null || !(value instanceof Boolean)) {
            return;
        }

        Boolean originSuspendFlag = (Boolean) value;
        // Turns a Boolean se_su into an int, with true becoming 0 and false becoming 1. A value
        // already stored as a non-Boolean is left as it is.
        data.put("se_su", originSuspendFlag ? 0 : 1);
    }

    @Override
    public void run() {
        try {
            // 构建数据
            Map<String, Object> data = buildData(context);

            if (data == null) {
                return;
            }

            // 填充事件属性
            EventContext.fillParams(context, data);

            // 添加公共参数
            SdkContext.addCommonParams(data);

            // 处理停止会话标识取反
            convertSuspendFlag(data);

            EventStore eventStore = ServiceLocator.getEventStore();

            // 缓存数据
            long rawData = eventStore.insertEvent(data);

            // 提交数据，并标明是否为会话事件
            ServiceLocator.getSettingsStore().setSessionFlag(rawData, isSessionEvent(data));

        } catch (Exception e) {
            LogUtil.logError("ta data save error.", e);
        }
    }
}
