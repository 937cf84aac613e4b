package com.ralrara.framework.event;

/**
 * EventBus message: data is the payload, type names the event.
 */
public class EventMessage {
    private Object data;
    private String type;

    public EventMessage(Object data, String type) {
        this.data = data;
        this.type = type;
    }

    public Object getData() {
        return data;
    }

    public String getType() {
        return type;
    }




}
