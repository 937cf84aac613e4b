/*
 * Checks OneKeyLogin. startLoginFlow leads to a request recorded in AuthManager.requests.
 * tryOneKeyLogin then either sends the carrier token to the onekey endpoint or, with no token,
 * opens LoginActivity for result. A success stores the user in UserPrefs, gives HttpClient a token
 * and posts a login_state EventMessage, which the test catches by registering itself on EventBus.
 * tearDown clears the carrier token, AuthManager's requests and the HttpClient cookies so no login
 * carries over.
 */
package com.ralrara.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.core.HttpClient;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.event.EventMessage;
import com.solbefen.Backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import rich.AuthManager;

/** Job 5: one-key login through the carrier, falling back to the SMS login screen. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginJobTest {

    /**
     * Every EventMessage received while registered, in order.
     */
    private final List<EventMessage> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    @Before
    public void setUp() {
        Backend.start();
        // Default success reply with token tk5 and user id 5; one test replaces it with an error.
        Backend.json("baw-news/login/third/onekey/login", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"token\":\"tk5\",\"id\":5,"
                + "\"nickName\":\"Carrier User\",\"mobile\":\"13500005555\",\"headImg\":\"\"}}");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        AuthManager.setCarrierToken(null);
        AuthManager.requests.clear();
        HttpClient.getInstance(NyApplication.getInstance()).clearCookies();
    }

    /**
     * Returns only after AuthManager has recorded a request, so tryOneKeyLogin runs once the flow
     * has started.
     */
    private OneKeyLogin startFlow(Activity host) {
        OneKeyLogin oneKey = new OneKeyLogin(host);
        oneKey.startLoginFlow();
        Backend.idleUntil(() -> !AuthManager.requests.isEmpty());
        return oneKey;
    }

    @Test
    public void carrierTokenLogsIn() {
        AuthManager.setCarrierToken("carrier-token");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        startFlow(host).tryOneKeyLogin();
        assertTrue(Backend.idleUntil(() -> !events.isEmpty()));
        // The carrier token reaches the server as accessToken in the first onekey request.
        Map<String, String> sent = Backend.requests("baw-news/login/third/onekey/login").get(0).params();
        assertEquals("carrier-token", sent.get("accessToken"));
        assertEquals("login_state", events.get(0).getType());
        assertEquals("tk5", UserPrefs.getInstance().getString("token"));
        assertEquals("Carrier User", UserPrefs.getInstance().getString("nickName"));
        // Shows the login also set a token on the shared HttpClient.
        assertTrue(HttpClient.getInstance(host).hasToken());
    }

    @Test
    public void refusedCarrierFallsBackToLoginScreen() {
        // With no carrier token, the flow opens LoginActivity with request code 1002 and never
        // calls the onekey endpoint.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        startFlow(host).tryOneKeyLogin();
        ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1002, next.requestCode);
        assertTrue(Backend.requests("baw-news/login/third/onekey/login").isEmpty());
    }

    @Test
    public void serverRefusingTheTokenShowsItsMessage() {
        // Code 10004 must toast its msg, post no event and leave the stored token empty.
        Backend.json("baw-news/login/third/onekey/login", "{\"code\":10004,\"msg\":\"token expired\"}");
        AuthManager.setCarrierToken("carrier-token");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        startFlow(host).tryOneKeyLogin();
        assertTrue(Backend.idleUntil(() -> "token expired".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertTrue(events.isEmpty());
        assertEquals("", UserPrefs.getInstance().getString("token"));
    }
}
