package com.calbedor.ta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import com.ralrara.framework.activity.NyApplication;
import com.solbefen.Backend;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Sessions: the SDK watches the activity lifecycle and records bas_startup when the app comes to
 * the foreground, bas_suspend when it goes to the background and bas_resume when it is back within
 * 30 s; each is uploaded at once.
 */
@RunWith(RobolectricTestRunner.class)
public class TaSessionJobTest {
    private static final String ACTIVITY = "android.app.Activity";

    @Before
    public void setUp() {
        Backend.start();
        NyApplication.getInstance().initMainProcess();
        TaCollector.drain();
    }

    private static JSONObject await(String type) {
        assertTrue(type + " " + TaCollector.batches() + " " + Backend.requests(""), Backend.idleUntil(() -> {
            for (org.json.JSONArray batch : TaCollector.batches()) {
                for (int i = 0; i < batch.length(); i++) {
                    JSONObject o = batch.optJSONObject(i);
                    if (type.equals(o.optString("e_key")) && ACTIVITY.equals(o.optString("vc"))) return true;
                }
            }
            return false;
        }));
        for (org.json.JSONArray batch : TaCollector.batches()) {
            for (int i = 0; i < batch.length(); i++) {
                JSONObject o = batch.optJSONObject(i);
                if (type.equals(o.optString("e_key")) && ACTIVITY.equals(o.optString("vc"))) return o;
            }
        }
        return null;
    }

    @Test
    public void foregroundBackgroundAndBackAreRecorded() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        JSONObject startup = await("bas_startup");
        assertEquals("bas_sdk_event", startup.optString("e_type"));
        assertEquals(0, startup.optInt("se_ost"));
        screen.pause().stop();
        JSONObject suspend = await("bas_suspend");
        assertEquals(startup.optString("pv").split("_")[0], suspend.optString("pv").split("_")[0]);
        SystemClock.sleep(5_000);
        screen.restart().resume();
        JSONObject resume = await("bas_resume");
        assertEquals(startup.optString("pv").split("_")[0], resume.optString("pv").split("_")[0]);
    }

    @Test
    public void backAfterMoreThan30sStartsNewSessionFromBackground() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        await("bas_startup");
        screen.pause().stop();
        await("bas_suspend");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        Backend.start();
        screen.restart().resume();
        JSONObject startup = await("bas_startup");
        assertEquals(1, startup.optInt("se_ost"));
    }
}
