package com.calbedor.ta;

import static org.junit.Assert.assertTrue;

import com.ralrara.framework.new2023.util.ShareStatistics;
import com.solbefen.Backend;

import app.telemetry.EventParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import stubs.backend.BackendStub;

/** Reads the event batches the SDK posted to the collector ({url}ta) of the backend stand-in. */
final class TaCollector {
    private static final AtomicInteger SEQ = new AtomicInteger();

    private TaCollector() {
    }

    /** A value no other event carries, to find one event among the batches. */
    static String marker() {
        return "m" + System.nanoTime() + "-" + SEQ.incrementAndGet();
    }

    /** Every posted batch, oldest first. */
    static List<JSONArray> batches() {
        List<JSONArray> out = new ArrayList<>();
        for (BackendStub.Request r : Backend.requests("ta")) {
            if (!r.path.equals("/ta")) continue;
            try {
                out.add(new JSONArray(r.body));
            } catch (Exception e) {
                throw new AssertionError("not a JSON batch: " + r.body, e);
            }
        }
        return out;
    }

    /** The first posted batch holding an event whose key has the value, or null. */
    static JSONArray batchWith(String key, String value) {
        for (JSONArray batch : batches()) {
            if (find(batch, key, value) != null) return batch;
        }
        return null;
    }

    static JSONObject find(JSONArray batch, String key, String value) {
        for (int i = 0; i < batch.length(); i++) {
            JSONObject o = batch.optJSONObject(i);
            if (o != null && value.equals(o.optString(key, null))) return o;
        }
        return null;
    }

    /** Waits until an event whose key has the value was posted and returns it. */
    static JSONObject await(String key, String value) {
        assertTrue("no event with " + key + "=" + value + " reached the collector",
                Backend.idleUntil(() -> batchWith(key, value) != null));
        return find(batchWith(key, value), key, value);
    }

    /** Tracks an event the way the app does, marked by se_oid, and returns the marker. */
    static String track(String code) {
        String m = marker();
        ShareStatistics.trackEvent(code, new EventParams().setPt("NewsList").setOid(m).getParams());
        return m;
    }

    /** Lets the collector accept everything stored so far, then forgets the requests. */
    static void drain() {
        Backend.json("ta", "ok");
        await("se_oid", track("A0001"));
        Backend.start();
    }
}
