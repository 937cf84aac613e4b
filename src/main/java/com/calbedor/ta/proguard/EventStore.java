/*
 * Defines persistence for event maps. An implementation inserts a map and returns its id, loads up
 * to max stored events, deletes by an array of ids and returns how many rows went, and reports
 * emptiness. StoredEvent carries a loaded row's timestamp and serialized payload, and only code in
 * this package can construct one.
 */
package com.calbedor.ta.proguard;

import java.util.Map;

/**
 * EventStore用于保存各类事件。
 */
public interface EventStore {

    long insertEvent(Map<String, Object> data) throws Exception;

    StoredEvent[] loadEvents(int max) throws Exception;

    int deleteByIds(long[] ids) throws Exception;

    boolean isEmpty();

    class StoredEvent {

        long timestamp;
        String payload;

        StoredEvent(long timestamp, String payload) {
            this.timestamp = timestamp;
            this.payload = payload;
        }

        public String getPayload() {
            return payload;
        }

        public long getTimestamp() {
            return timestamp;
        }

    }



}
