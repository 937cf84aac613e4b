/*
 * Turns a LifecycleEvent into an event map for the DataSaveTask pipeline by wrapping it in
 * TaAppEventData. The EventContext argument is not used when building the data.
 */
package com.calbedor.ta.proguard.runnables;

import com.calbedor.ta.proguard.EventContext;
import com.calbedor.ta.proguard.TaAppEventData;

import app.telemetry.LifecycleEvent;

import java.util.Map;

/**
 * app 事件类
 */

public class AppEventTask extends DataSaveTask {

    private LifecycleEvent event;

    public AppEventTask(EventContext context, LifecycleEvent event) {
        super(context);
        this.event = event;
    }

    @Override
    protected Map<String, Object> buildData(EventContext context) throws Exception {
        return new TaAppEventData(event);
    }
}
