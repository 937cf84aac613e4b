package com.ralrara.framework.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts an EventMessage with the given data and type on the default EventBus.
 */
public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void post(Object data, String type) {
        EventBus.getDefault().post(new EventMessage(data, type));
    }
}
