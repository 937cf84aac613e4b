/*
 * Robolectric tests that drive event tracking from the call site to the collector. Each test calls
 * ShareStatistics.trackEvent or the TASdk listener, then uses TaCollector to wait for the posted
 * event whose field matches a marker value, and asserts on that event's fields. Before each test,
 * setUp starts the stub backend, initialises the main process and drains TaCollector, so batches
 * from an earlier test do not show up in the next test's lookups. The collector's answer is set
 * through Backend.json("ta", ...), and tearDown sets it back to "ok" after each test.
 */
package com.calbedor.ta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.new2023.util.ShareStatistics;
import com.solbefen.Backend;

import app.telemetry.EventParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendStub;

/**
 * Track an event: ShareStatistics.trackEvent stores the event in the SDK's SQLite table and the
 * upload thread posts the stored batch to {url}ta; rows go only when the collector answers 200 "ok".
 */
@RunWith(RobolectricTestRunner.class)
public class TaTrackEventJobTest {

    @Before
    public void setUp() {
        Backend.start();
        NyApplication.getInstance().initMainProcess();
        TaCollector.drain();
    }

    @After
    public void tearDown() {
        // Puts back the "ok" answer because rowsStayWhileCollectorDoesNotAnswerOk switches the
        // collector to "busy"; if that answer stayed, rows would pile up into later tests'
        // batches.
        Backend.json("ta", "ok");
    }

    @Test
    public void trackedEventIsPostedToCollectorWithAppKey() {
        String m = TaCollector.marker();
        // The marker is sent as the object id, so await can pick this one event by se_oid out of
        // whatever else the upload thread posts.
        ShareStatistics.trackEvent("A0022", new EventParams().setPt("NewsDetail").setOid(m).setOsn("Rain").getParams());
        JSONObject event = TaCollector.await("se_oid", m);
        assertEquals("A0022", event.optString("se_code"));
        assertEquals("Rain", event.optString("se_osn"));
        // mpId and ak are not among the params passed here, so these two checks cover values the
        // SDK adds on its own.
        assertEquals(1, event.optLong("mpId"));
        assertEquals("news-app", event.optString("ak"));
        // Keeps the last recorded post to the ta path whose body holds the marker, so the app key
        // can be checked both in the body as ak and in the TAAPPKEY header.
        BackendStub.Request post = null;
        for (BackendStub.Request r : Backend.requests("ta")) {
            if (r.body.contains(m)) post = r;
        }
        assertEquals("POST", post.method);
        assertEquals("news-app", post.header("TAAPPKEY"));
    }

    @Test
    public void pageDurationA0010CarriesItsDuration() {
        String m = TaCollector.marker();
        ShareStatistics.trackEvent("A0010", new EventParams().setPt("NewsDetail").setOid(m).setDur(3500).getParams());
        JSONObject event = TaCollector.await("se_oid", m);
        assertEquals("A0010", event.optString("se_code"));
        assertEquals("NewsDetail", event.optString("se_pt"));
        // The 3500 given to setDur must come through unchanged as dur.
        assertEquals(3500, event.optLong("dur"));
    }

    @Test
    public void pageEndSendsA0010WithTimeOnPageAndReferrer() throws Exception {
        String list = TaCollector.marker();
        String detail = TaCollector.marker();
        // The page flow is: enter list, end list, enter detail, wait, end detail. The A0010 event
        // for detail should name list as its refer.
        TASdk.getListener().onPageChanged(list);
        TASdk.getListener().onCustomEvent(list, null);
        TASdk.getListener().onPageChanged(detail);
        // The sleep sets a lower bound on the measured time on page; the check is only >= 300
        // because scheduling can add time.
        Thread.sleep(300);
        TASdk.getListener().onCustomEvent(detail, null);
        JSONObject event = TaCollector.await("se_pt", detail);
        assertEquals("A0010", event.optString("se_code"));
        assertEquals(list, event.optString("refer"));
        assertTrue(event.optLong("dur") >= 300);
    }

    @Test
    public void pageEndWithoutItsStartSendsNothing() {
        String page = TaCollector.marker();
        TASdk.getListener().onCustomEvent(page, null);
        // Tracks and waits for a fresh A0001 event so that an upload has happened after the
        // unmatched page end; only then does the absence of a batch with se_pt page prove that
        // nothing was sent.
        TaCollector.await("se_oid", TaCollector.track("A0001"));
        assertNull(TaCollector.batchWith("se_pt", page));
    }

    @Test
    public void longKeysAreSentUnderTheirShortNames() {
        String m = TaCollector.marker();
        // SE_ACTION_KEY is put under its long name; the collector must receive it as se_ac and
        // never as se_action.
        ShareStatistics.trackEvent("A0001", new EventParams().setOid(m)
                .putParam(ShareStatistics.SE_ACTION_KEY, "share").getParams());
        JSONObject event = TaCollector.await("se_oid", m);
        assertEquals("share", event.optString("se_ac"));
        assertEquals(false, event.has("se_action"));
    }

    @Test
    public void rowsStayWhileCollectorDoesNotAnswerOk() {
        // While the collector answers busy, the first row is posted but kept, so the batch
        // carrying the second marker must still hold the first event.
        Backend.json("ta", "busy");
        String first = TaCollector.track("A0001");
        TaCollector.await("se_oid", first);
        String second = TaCollector.track("A0001");
        TaCollector.await("se_oid", second);
        assertNotNull(TaCollector.find(TaCollector.batchWith("se_oid", second), "se_oid", first));
    }

    @Test
    public void rowsAcceptedWithOkAreNotSentAgain() {
        // The collector answers ok here, so the first row is deleted after its upload and must not
        // reappear in the batch with the second marker.
        String first = TaCollector.track("A0001");
        TaCollector.await("se_oid", first);
        String second = TaCollector.track("A0001");
        TaCollector.await("se_oid", second);
        JSONArray batch = TaCollector.batchWith("se_oid", second);
        assertNull(TaCollector.find(batch, "se_oid", first));
    }

    @Test
    public void emptyEventCodeIsNotStored() {
        String m = TaCollector.marker();
        // An event with an empty code is dropped; a later tracked event proves an upload ran, yet
        // no batch holds the marker.
        ShareStatistics.trackEvent("", new EventParams().setOid(m).getParams());
        String next = TaCollector.track("A0001");
        TaCollector.await("se_oid", next);
        assertNull(TaCollector.batchWith("se_oid", m));
    }
}
