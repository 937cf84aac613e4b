package com.calbedor.ta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.calbedor.ta.entity.TRSAccountEventType;
import com.calbedor.ta.proguard.SdkContext;
import com.ralrara.framework.activity.NyApplication;
import com.solbefen.Backend;

import app.telemetry.EventExtras;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import stubs.backend.BackendStub;

/**
 * Device id and account calls (form POSTs with the x-ta-sdk-ticket header), location, debug mode
 * with its shake request, and config updates.
 */
@RunWith(RobolectricTestRunner.class)
public class TaDeviceIdJobTest {

    @Before
    public void setUp() {
        Backend.start();
        NyApplication.getInstance().initMainProcess();
        TaCollector.drain();
    }

    @After
    public void tearDown() {
        TASdk.getListener().onAccountEvent(TRSAccountEventType.LOGOUT, null);
        TASdk.updateConfig(new TAConfig.Builder(NyApplication.getInstance()).build());
    }

    /**
     * Waits until a request to path has field equal to value. It then requires that request to be
     * a POST carrying the x-ta-sdk-ticket header. The assertion message names what was awaited.
     */
    private static BackendStub.Request awaitPost(String path, String field, String value) {
        assertTrue(path + " " + field + "=" + value, Backend.idleUntil(() -> find(path, field, value) != null));
        BackendStub.Request r = find(path, field, value);
        assertEquals("POST", r.method);
        assertNotNull(r.header("x-ta-sdk-ticket"));
        return r;
    }

    /**
     * Returns the first recorded request whose form params map field to value, or null, so
     * awaitPost can poll with it.
     */
    private static BackendStub.Request find(String path, String field, String value) {
        for (BackendStub.Request r : Backend.requests(path)) {
            if (value.equals(r.params().get(field))) return r;
        }
        return null;
    }

    @Test
    public void trackPageSendsTheDeviceId() {
        String id = TaCollector.marker();
        TASdk.trackPageEvent("old-id", id);
        // Example: trackPageEvent("old-id", m) must post deviceId m, oldDeviceId old-id, mpId 1,
        // and the SDK's own uuid as wmDeviceId.
        Map<String, String> p = awaitPost("openapi/appDeviceId", "deviceId", id).params();
        assertEquals("old-id", p.get("oldDeviceId"));
        assertEquals("1", p.get("mpId"));
        assertEquals(SdkContext.getInstance().getUuid(), p.get("wmDeviceId"));
    }

    @Test
    public void customEventCorrelatesDeviceIds() {
        String id = TaCollector.marker();
        TASdk.trackCustomEvent(id, "carrier-7", Collections.singletonMap("imei", "860001"));
        Map<String, String> p = awaitPost("openapi/appDeviceId", "deviceId", id).params();
        assertEquals("carrier-7", p.get("machineCode"));
        assertEquals("{\"imei\":\"860001\"}", p.get("deviceIdJSON"));
        assertEquals(SdkContext.getInstance().getUuid(), p.get("wmDeviceId"));
    }

    @Test
    public void loginIsSentAndMarksLaterEventsLogoutClearsThem() throws Exception {
        String uid = TaCollector.marker();
        EventExtras account = new EventExtras(uid);
        account.setPageName("Ann");
        account.put("vip", 1);
        TASdk.getListener().onAccountEvent(TRSAccountEventType.LOGIN, account);
        Map<String, String> p = awaitPost("openapi/appLoginUserInfo", "uidstr", uid).params();
        assertEquals("Ann", p.get("userName"));
        // extraInfo arrives as a JSON string that holds the extras put on the account, here vip 1.
        assertEquals(1, new JSONObject(p.get("extraInfo")).getInt("vip"));
        // After login, a tracked event must carry the uid and the page name as se_un. After
        // logout, the next event must have no uid.
        JSONObject in = TaCollector.await("se_oid", TaCollector.track("A0001"));
        assertEquals(uid, in.optString("uid"));
        assertEquals("Ann", in.optString("se_un"));
        TASdk.getListener().onAccountEvent(TRSAccountEventType.LOGOUT, null);
        JSONObject out = TaCollector.await("se_oid", TaCollector.track("A0001"));
        assertFalse(out.has("uid"));
    }

    @Test
    public void runInBackgroundUpdatesWmDeviceIdThenCallsBack() {
        // A {} reply is canned for the device-id call, and the callback is then expected to run.
        Backend.json("openapi/appDeviceId", "{}");
        String id = TaCollector.marker();
        AtomicBoolean called = new AtomicBoolean();
        TASdk.runInBackground(id, () -> called.set(true));
        Map<String, String> p = awaitPost("openapi/appDeviceId", "wmDeviceId", id).params();
        // Here the marker is the new wmDeviceId, and the SDK's current uuid is sent as
        // oldWmDeviceId.
        assertEquals(SdkContext.getInstance().getUuid(), p.get("oldWmDeviceId"));
        assertTrue(Backend.idleUntil(called::get));
    }

    @Test
    public void locationIsAddedToLaterEvents() {
        TASdk.setLocation(22.55, 113.88);
        // The location set before tracking must appear as lat and lng on the next event, within
        // 0.0001.
        JSONObject event = TaCollector.await("se_oid", TaCollector.track("A0001"));
        assertEquals(22.55, event.optDouble("lat"), 0.0001);
        assertEquals(113.88, event.optDouble("lng"), 0.0001);
    }

    @Test
    public void updatedIntervalBatchesEvents() {
        // With an interval of 3, three tracked events are expected to go out together, so the
        // batch that holds the first marker must also hold the third.
        TASdk.updateConfig(new TAConfig.Builder(TASdk.getConfig()).setInterval(3).build());
        String first = TaCollector.track("A0001");
        TaCollector.track("A0001");
        String third = TaCollector.track("A0001");
        TaCollector.await("se_oid", third);
        JSONArray batch = TaCollector.batchWith("se_oid", first);
        assertNotNull(TaCollector.find(batch, "se_oid", third));
    }

    @Test
    public void shakingInDebugModePostsShakeData() {
        SensorManager sensors = (SensorManager) SdkContext.getInstance().getContext().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        // An accelerometer is added only when the shadow manager has none, so the SDK has a sensor
        // to register on.
        if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
            shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        }
        TASdk.setDebugMode(true);
        // An activity is started after debug mode is turned on, and the test waits until a sensor
        // listener is registered before it shakes.
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(Backend.idleUntil(() -> !shadow.getListeners().isEmpty()));
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < 5; i++) {
            // Five readings with 20 on the x axis and 9.8 on the z axis are sent. They must lead
            // to a post to tadebug/appShakeData that carries mpId 1 and the SDK's uuid.
            SensorEvent shake = SensorEventBuilder.newBuilder(accelerometer, new float[] {20f, 0f, 9.8f}).build();
            shadow.sendSensorEventToListeners(shake);
        }
        assertTrue(Backend.idleUntil(() -> !Backend.requests("tadebug/appShakeData").isEmpty()));
        List<BackendStub.Request> shakes = Backend.requests("tadebug/appShakeData");
        assertEquals("1", shakes.get(0).params().get("mpId"));
        assertEquals(SdkContext.getInstance().getUuid(), shakes.get(0).params().get("wmDeviceId"));
    }
}
