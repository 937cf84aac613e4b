/*
 * Robolectric tests of the NyApplication singleton. The tests check that two main-process starts
 * call init on each SDK only once, and that the application keeps track of the top activity and of
 * which screen types exist as activities go through their lifecycle. They also check that web
 * links and push payloads open NewsDetailActivity with the right extras. JPushInterface.CALLS and
 * OpenInstall.calls are static logs shared across tests, so setUp and tearDown clear both and the
 * counts here stay per test.
 */
package com.ralrara.framework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fm.openinstall.OpenInstall;
import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.loginOrRegister.LoadingActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.solbefen.Backend;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The application created from the manifest: SDK start after agreement, activity registry, link routing. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationJobTest {

    @Before
    public void setUp() {
        Backend.start();
        JPushInterface.CALLS.clear();
        OpenInstall.calls.clear();
    }

    @After
    public void tearDown() {
        JPushInterface.CALLS.clear();
        OpenInstall.calls.clear();
    }

    @Test
    public void sdksStartOnceAfterAgreement() {
        NyApplication app = NyApplication.getInstance();
        // setUp cleared the log, so no init is recorded yet, and the counts below come only from
        // the two calls that follow.
        assertFalse(JPushInterface.CALLS.contains("init"));

        app.initMainProcess();
        app.initMainProcess();

        // Two initMainProcess calls must give exactly one init per SDK, so the second call must
        // not start them again.
        assertEquals(1, Collections.frequency(JPushInterface.CALLS, "init"));
        assertEquals(1, Collections.frequency(OpenInstall.calls, "init"));
    }

    @Test
    public void registryFollowsActivityLifecycle() {
        NyApplication app = NyApplication.getInstance();
        ActivityController<LoadingActivity> controller =
                Robolectric.buildActivity(LoadingActivity.class, new Intent(Intent.ACTION_MAIN)).setup();

        assertSame(controller.get(), app.getTopActivity());
        assertTrue(app.isExistLoadingActivity());
        assertFalse(app.isExistMainActivity());
        controller.pause().stop().destroy();
        assertFalse(app.isExistLoadingActivity());
        assertNull(app.getTopActivity());
    }

    @Test
    public void webLinkOpensNewsFromTopScreen() {
        LoadingActivity top = Robolectric.buildActivity(LoadingActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The link is expected to reach NewsDetailActivity as the mUrl extra exactly as given.
        NyApplication.getInstance().webJumpApp("0", "http://example.invalid/news/5.html", "5");

        // The start goes through the current top activity, so the intent is read from that
        // activity's shadow.
        Intent opened = shadowOf(top).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://example.invalid/news/5.html", opened.getStringExtra("mUrl"));
    }

    @Test
    public void pushOpensTheNewsItNames() {
        ReceiverBean bean = new ReceiverBean();
        // push_ext is a JSON string; news_id must become the newsId extra, and id must not.
        bean.setPush_ext("{\"news_id\":\"42\",\"id\":\"7\"}");
        NyApplication.getInstance().jumpNotifi("1", bean);

        // No activity is open in this test, so the start is recorded on the application's shadow.
        Intent opened = shadowOf(NyApplication.getInstance()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("42", opened.getStringExtra("newsId"));
    }
}
