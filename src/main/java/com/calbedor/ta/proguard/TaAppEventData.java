/*
 * Flattens a LifecycleEvent into a map with the short IDataContract keys. e_type is always the
 * fixed SDK category, while e_key carries the lifecycle type such as bas_startup. Optional launch
 * information is added only when it is present.
 */
package com.calbedor.ta.proguard;

import app.telemetry.LifecycleEvent;

import com.calbedor.ta.proguard.utils.StringUtils;

import java.util.Map;

/**
 * SDK内部的事件类型统一为bas_sdk_event
 */
public class TaAppEventData extends BaseSafeMap {

    public TaAppEventData(LifecycleEvent event) {
        put(IDataContract.K_SESSION, event.getSession());
        put(IDataContract.K_VISIT_TIME, StringUtils.formatTime(event.getValueTime()));
        put(IDataContract.K_EVENT_KEY, event.getType());
        put(IDataContract.K_EVENT_TYPE, "bas_sdk_event");
        // The open style is stored as the enum ordinal, so reordering TRSLaunchMode constants
        // changes the values that are sent.
        if (null != event.getLaunchMode()) {
            put(IDataContract.K_TA_OPEN_STYLE, event.getLaunchMode().ordinal());
        }
        put(IDataContract.K_EVENT_DURATION, event.getDuration());
        // The event's label travels under vc.
        put(IDataContract.K_EVENT_VALUE, event.getLabel());
    }

    /**
     * Both overrides only delegate to the superclass unchanged.
     */
    @Override
    public void putAll(Map<? extends String, ?> m) {
        super.putAll(m);
    }

    @Override
    public Object put(String key, Object value) {
        return super.put(key, value);
    }
}
