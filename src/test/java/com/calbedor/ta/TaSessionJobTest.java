package com.calbedor.ta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.calbedor.ta.entity.TRSLaunchMode;
import com.ralrara.framework.activity.NyApplication;
import com.solbefen.Backend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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

    /** The posted lifecycle event of this type recorded for the test's screen, or null. */
    private static JSONObject sent(String type) {
        for (JSONArray batch : TaCollector.batches()) {
            JSONObject o = TaCollector.find(batch, "e_key", type);
            if (o != null && ACTIVITY.equals(o.optString("vc"))) return o;
        }
        return null;
    }

    private static JSONObject await(String type) {
        assertTrue(type, Backend.idleUntil(() -> sent(type) != null));
        return sent(type);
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
        screen.restart().resume();
        JSONObject resume = await("bas_resume");
        assertEquals(startup.optString("pv").split("_")[0], resume.optString("pv").split("_")[0]);
    }

    @Test
    public void launchModeCarriedInTheIntentIsReported() {
        Intent launch = new Intent().putExtra(TRSLaunchMode.class.getSimpleName(), TRSLaunchMode.FROM_BACKGROUND);
        Robolectric.buildActivity(Activity.class, launch).setup();
        assertEquals(TRSLaunchMode.FROM_BACKGROUND.ordinal(), await("bas_startup").optInt("se_ost"));
    }
}
