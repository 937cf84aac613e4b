/*
 * Checks TASdk.init. The app's main-process start installs a new config holding the manifest
 * values. A null context, a call from a non-main thread, an empty app key, or an mpId not above 0
 * each leaves the current config object unchanged. A valid config started on the main thread
 * becomes the current config as the same object.
 */
package com.calbedor.ta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.ralrara.framework.activity.NyApplication;
import com.solbefen.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start: the application starts the SDK from the manifest's meta-data; a start that fails one of
 * its checks only logs and leaves the SDK as it was (whatever an earlier start left).
 */
@RunWith(RobolectricTestRunner.class)
public class TaStartJobTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /** The manifest's values, so that whichever start comes first leaves the SDK as the app has it. */
    private static TAConfig config(String appKey, long mpId) {
        // Every case shares this url and channel, so only the argument under test differs from a
        // good config.
        return new TAConfig.Builder("http://ta.solbefen.local/", appKey, mpId).setChannel("official").build();
    }

    private static TAConfig good() {
        return config("news-app", 1);
    }

    @Test
    public void applicationStartsSdkFromManifest() {
        TAConfig before = TASdk.getConfig();
        NyApplication.getInstance().initMainProcess();
        TAConfig config = TASdk.getConfig();
        // assertNotSame shows that initMainProcess replaced the config object, rather than finding
        // equal values already in place.
        assertNotSame(before, config);
        assertEquals("news-app", config.getAppKey());
        assertEquals(1, config.getMpId());
        assertEquals("official", config.getChannel());
        assertEquals("http://ta.solbefen.local/", config.getUrl());
    }

    @Test
    public void nullContextIsRefused() {
        TAConfig before = TASdk.getConfig();
        TASdk.init(null, good());
        assertSame(before, TASdk.getConfig());
    }

    @Test
    public void startOffTheMainThreadIsRefused() throws Exception {
        TAConfig before = TASdk.getConfig();
        // init runs on a new thread, and join waits for it to finish, so the check that follows
        // sees whatever that call did.
        Thread t = new Thread(() -> TASdk.init(RuntimeEnvironment.getApplication(), good()));
        t.start();
        t.join();
        assertSame(before, TASdk.getConfig());
    }

    @Test
    public void emptyAppKeyIsRefused() {
        TAConfig before = TASdk.getConfig();
        TASdk.init(RuntimeEnvironment.getApplication(), config("", 1));
        assertSame(before, TASdk.getConfig());
    }

    @Test
    public void mpIdNotAboveZeroIsRefused() {
        TAConfig before = TASdk.getConfig();
        // mpId 0 is the edge of the refused range, while good() uses 1.
        TASdk.init(RuntimeEnvironment.getApplication(), config("news-app", 0));
        assertSame(before, TASdk.getConfig());
    }

    @Test
    public void validConfigStartsOnTheMainThread() {
        TAConfig config = good();
        TASdk.init(RuntimeEnvironment.getApplication(), config);
        // assertSame requires init to keep the very object it was given.
        assertSame(config, TASdk.getConfig());
    }
}
