/*
 * Combines the config and location receivers with every tracking entry point (generic, lifecycle,
 * custom, page, login, page-duration and account events), so one implementation handles all event
 * kinds. Each method declares Exception, so callers must catch or propagate failures.
 */
package com.calbedor.ta.proguard;

import app.telemetry.EventExtras;
import app.telemetry.LifecycleEvent;

import com.calbedor.ta.TAConfig;
import com.calbedor.ta.TASdk;
import com.calbedor.ta.entity.TRSAccountEventType;

import java.util.Map;

/**
 * EventTracker用于处理各类事件。
 */
public interface EventTracker extends ConfigReceiver, LocationReceiver {

    void trackEvent(String type, TASdk.Callback policyCode) throws Exception;

    void recordEvent(LifecycleEvent event) throws Exception;

    void trackCustomEvent(String key, String type, Map<String, String> eventAttributes) throws Exception;

    void trackPage(TaPageEventData data) throws Exception;

    void trackLogin(String userName, String userNumber) throws Exception;

    void trackPageDuration(TaPageEventData data, long duration) throws Exception;

    void trackAccountEvent(TRSAccountEventType type, EventExtras extras) throws Exception;

    /**
     * Separate from the inherited setConfig, so an implementation may handle the two calls
     * differently.
     */
    void applyConfig(TAConfig config) throws Exception;

}
