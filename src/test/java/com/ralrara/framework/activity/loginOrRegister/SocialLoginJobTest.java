/*
 * Drives LoginActivity's social buttons and BindingPhoneActivity against the stub backend.
 * UMShareAPI answers platform info from the static profile map set in setUp, which carries both
 * unionid and uid so the tests can tell which one each platform sends as openId. When the social
 * login response asks for a phone, the login screen starts BindingPhoneActivity with the login
 * params in its intent, and that screen sends the SMS and then the bind request. tearDown
 * unregisters the subscriber and clears the static fakes and cookies.
 */
package com.ralrara.framework.activity.loginOrRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.verificationcodejavademo.widget.BlockPuzzleDialogNew;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.event.EventMessage;
import com.ralrara.framework.util.UserPrefs;
import com.solbefen.Backend;
import com.solbefen.R;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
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
import org.robolectric.shadows.ShadowToast;

/** Job 2: log in with WeChat, QQ or Weibo, and bind a phone when the server asks for one. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginJobTest {

    /**
     * Successful user body shared by the direct social login and the phone bind; it carries token
     * tk2.
     */
    private static final String USER = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"token\":\"tk2\",\"id\":7,"
            + "\"nickName\":\"Weixin Nick\",\"mobile\":\"13900001111\",\"headImg\":\"http://img/w.png\"}}";

    private final List<EventMessage> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    @Before
    public void setUp() {
        Backend.start();
        Backend.json("baw-news/sms/send/msg", "{\"code\":0,\"msg\":\"ok\"}");
        Map<String, String> profile = new HashMap<>();
        // gender "男" is sent as sex "1"; AccountSettingsJobTest shows "女" becoming "2".
        profile.put("gender", "男");
        profile.put("unionid", "union-1");
        profile.put("uid", "uid-1");
        profile.put("screen_name", "Weixin Nick");
        profile.put("profile_image_url", "http://img/w.png");
        // The fake platform answers with this map; a null map makes the platform login fail, as
        // platformUnavailableToastsLoginFailed uses.
        UMShareAPI.platformInfoAnswer = profile;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        UMShareAPI.platformInfoAnswer = null;
        UMShareAPI.CALLS.clear();
        BlockPuzzleDialogNew.answer = null;
        com.android.core.HttpClient.getInstance(NyApplication.getInstance()).clearCookies();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weixinLoginAsksForAPhoneThenBindsIt() {
        // This answer sends the user to BindingPhoneActivity instead of logging in.
        Backend.json("baw-news/login/third/social/login", "{\"code\":10003014,\"msg\":\"bind a phone\"}");
        Backend.json("baw-news/login/third/social/bind/mobile", USER);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.img_login_weixin));
        assertTrue(Backend.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        Map<String, String> sent = Backend.requests("baw-news/login/third/social/login").get(0).params();
        assertEquals("1", sent.get("type"));
        // The weixin button sends type "1" with unionid as openId.
        assertEquals("union-1", sent.get("openId"));
        assertEquals("1", sent.get("sex"));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BindingPhoneActivity.class.getName(), next.getComponent().getClassName());

        // The bind screen is built from the login screen's intent, which carries the params it
        // resends, such as openId.
        BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.phone_et)).setText("13900001111");
        BlockPuzzleDialogNew.answer = "captcha-ok";
        click(bind.findViewById(R.id.sms_btn));
        assertTrue(Backend.idleUntil(() -> !Backend.requests("baw-news/sms/send/msg").isEmpty()));
        ((EditText) bind.findViewById(R.id.code_et)).setText("654321");
        click(bind.findViewById(R.id.submit_btn));
        assertTrue(Backend.idleUntil(bind::isFinishing));
        Map<String, String> bound = Backend.requests("baw-news/login/third/social/bind/mobile").get(0).params();
        assertEquals("13900001111", bound.get("mobile"));
        assertEquals("654321", bound.get("validCode"));
        // openId reaches the bind request from the intent, not from the form.
        assertEquals("union-1", bound.get("openId"));
        assertEquals("tk2", UserPrefs.getInstance().getString("token"));
        // thirdLogin marks a session begun through a platform; AccountSettingsJobTest shows such a
        // session logs out when that platform is unbound.
        assertTrue(UserPrefs.getInstance().getBoolean("thirdLogin", false));
        assertEquals("login_state", events.get(events.size() - 1).getType());
    }

    @Test
    public void knownQqAccountLogsInAtOnce() {
        Backend.json("baw-news/login/third/social/login", USER);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.img_login_qq));
        assertTrue(Backend.idleUntil(login::isFinishing));
        // The QQ button sends type "2" and uid, not unionid, as openId.
        assertEquals("uid-1", Backend.requests("baw-news/login/third/social/login").get(0).params().get("openId"));
        assertEquals("2", Backend.requests("baw-news/login/third/social/login").get(0).params().get("type"));
        assertEquals("Weixin Nick", UserPrefs.getInstance().getString("nickName"));
        assertEquals("login_state", events.get(events.size() - 1).getType());
        assertTrue(com.android.core.HttpClient.getInstance(NyApplication.getInstance()).hasToken());
    }

    @Test
    public void platformUnavailableToastsLoginFailed() {
        // With no profile, the failure is reported on the click itself, before any request.
        UMShareAPI.platformInfoAnswer = null;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.img_login_weibo));
        assertEquals(login.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.requests("baw-news/login/third/social/login").isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void bindSubmitOnlyAtSixCharsAndRefusalShowsMessage() {
        Backend.json("baw-news/login/third/social/bind/mobile", "{\"code\":10001,\"msg\":\"code expired\"}");
        // The same params the login screen puts in the data extra, given here directly.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("openId", "union-1");
        BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class,
                new Intent().putExtra("data", params)).setup().get();
        ((EditText) bind.findViewById(R.id.phone_et)).setText("13900001111");
        ((EditText) bind.findViewById(R.id.code_et)).setText("65432");
        // Five characters keep submit off; the sixth enables it.
        assertFalse(bind.findViewById(R.id.submit_btn).isEnabled());
        ((EditText) bind.findViewById(R.id.code_et)).setText("654321");
        assertTrue(bind.findViewById(R.id.submit_btn).isEnabled());
        click(bind.findViewById(R.id.submit_btn));
        assertTrue(Backend.idleUntil(() -> "code expired".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(bind.isFinishing());
        assertNull(shadowOf(bind).getNextStartedActivity());
    }

    @Test
    public void loginFromSubscribeReturnsAResultInsteadOfTheEvent() {
        Backend.json("baw-news/login/third/social/login", USER);
        // from_click "subscribe_bt_click" switches the success path from an EventBus post to
        // setResult.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("from_click", "subscribe_bt_click")).setup().get();
        click(login.findViewById(R.id.img_login_weixin));
        assertTrue(Backend.idleUntil(login::isFinishing));
        // Result code 200 with FromSubscribeClickWithLogin set to "login_success"; the token is
        // stored as in the other paths.
        assertEquals(200, shadowOf(login).getResultCode());
        assertEquals("login_success", shadowOf(login).getResultIntent().getStringExtra("FromSubscribeClickWithLogin"));
        assertTrue(events.isEmpty());
        assertEquals("tk2", UserPrefs.getInstance().getString("token"));
    }
}
