/*
 * Records the creation time. calDuration stores the elapsed milliseconds under K_TA_DURATION in
 * the map itself, and getDuration reads that back, giving 0 until calDuration has run.
 */
package com.calbedor.ta.entity;

import com.calbedor.ta.proguard.BaseSafeMap;
import com.calbedor.ta.proguard.IDataContract;

/**
 * 一次操作的事件参数。时长保存在 se_dur 下，与其他参数一起上传。
 */
public class TRSOperationInfo extends BaseSafeMap {

    private String eventCode;
    private long startTime;

    public TRSOperationInfo(String eventCode) {
        this.eventCode = eventCode;
        this.startTime = System.currentTimeMillis();
    }

    public String getEventCode() {
        return eventCode;
    }

    public long getDuration() {
        return getSafeLong(IDataContract.K_TA_DURATION);
    }

    /**
     * 以创建时刻为起点计算时长（毫秒）。
     */
    public void calDuration() {
        // A later call overwrites the value with the longer elapsed time.
        put(IDataContract.K_TA_DURATION, System.currentTimeMillis() - startTime);
    }
}
