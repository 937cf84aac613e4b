/*
 * Drives PersonalSettingsActivity against the stub backend. setUp answers the bound-account list
 * with openId union-9 and accountType 1, makes logout and bind succeed, stores the nickname
 * Account Nick and gives the shared client token tk7. Each test builds the screen, mostly waits
 * for the shortened nickname before clicking, then checks requests, started activities, toasts,
 * prefs and the client token. A successful logout, direct or through unbinding the platform of a
 * third-party login, calls the logout endpoint, revokes the WEIXIN authorization, clears the token
 * and finishes.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.android.core.HttpClient;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.loginOrRegister.ForgetPasswordActivity;
import com.ralrara.framework.activity.mine.setting.BindMobileNoActivity;
import com.ralrara.framework.activity.mine.setting.ChangeBindMobileNoActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the full account settings screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsJobTest {

    /**
     * Holds only event types, and is filled only in the one test that registers this object.
     */
    private final List<String> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getType());
    }

    @Before
    public void setUp() {
        Backend.start();
        // This openId and accountType are what the unbind request later sends back as openId
        // "union-9" and type "1".
        Backend.json("baw-news/login/third/bind/lst", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"openId\":\"union-9\",\"accountType\":1}}");
        Backend.json("baw-news/user/logout", "{\"code\":0,\"msg\":\"ok\"}");
        Backend.json("baw-news/login/third/bind.json", "{\"code\":0,\"msg\":\"ok\"}");
        UserPrefs.getInstance().putString("nickName", "Account Nick");
        // Gives the client a token so hasToken can show whether logout cleared it.
        HttpClient.getInstance(NyApplication.getInstance()).setToken("tk7");
    }

    @After
    public void tearDown() {
        // The static fakes are reset because the QQ bind and the logout tests set or read them.
        UMShareAPI.platformInfoAnswer = null;
        UMShareAPI.CALLS.clear();
        HttpClient.getInstance(NyApplication.getInstance()).clearCookies();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads any TextView's text by id from an activity.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountAndLogsOut() {
        UserPrefs.getInstance().putString("mobile", "13812345678");
        UserPrefs.getInstance().putString("id", "7");
        PersonalSettingsActivity settings = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        // a nickname longer than 8 characters is cut
        assertTrue(Backend.idleUntil(() -> "Account ...".equals(text(settings, R.id.tv_nickname))));
        assertEquals("13812345678", text(settings, R.id.tv_mobile));
        // The password row shows only when a mobile is stored; the next test sees it GONE without
        // one.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_modifiy_password).getVisibility());

        // Counting first isolates the single logout request this click makes.
        int asked = Backend.requests("baw-news/user/logout").size();
        click(settings.findViewById(R.id.btn_exit_login));
        assertTrue(Backend.idleUntil(settings::isFinishing));
        assertEquals(asked + 1, Backend.requests("baw-news/user/logout").size());
        // Logging out also revokes the weixin authorization through the share library.
        assertTrue(UMShareAPI.CALLS.contains("deleteOauth:WEIXIN"));
        assertFalse(HttpClient.getInstance(settings).hasToken());
        assertEquals("", UserPrefs.getInstance().getString("nickName"));
        assertEquals("", UserPrefs.getInstance().getString("id"));
        // Logout finishes the screen without opening another.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void mobileRowBindsWithoutANumberAndChangesWithOne() {
        PersonalSettingsActivity settings = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        // With no mobile in prefs, the row leads to binding and the password row is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.rl_modifiy_password).getVisibility());
        click(settings.findViewById(R.id.rl_mobile));
        assertEquals(BindMobileNoActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        UserPrefs.getInstance().putString("mobile", "13812345678");
        // A fresh screen is built after storing the mobile so it starts with the number present.
        PersonalSettingsActivity bound = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        click(bound.findViewById(R.id.rl_mobile));
        assertEquals(ChangeBindMobileNoActivity.class.getName(), shadowOf(bound).getNextStartedActivity().getComponent().getClassName());
        click(bound.findViewById(R.id.rl_modifiy_password));
        Intent password = shadowOf(bound).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), password.getComponent().getClassName());
        // The password row reuses ForgetPasswordActivity and passes mType true.
        assertTrue(password.getBooleanExtra("mType", false));
    }

    @Test
    public void bindsQqWhenNothingIsBound() {
        // An empty openId with accountType 0 means nothing is bound, so the tencent checkbox binds
        // rather than unbinds.
        Backend.json("baw-news/login/third/bind/lst", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"openId\":\"\",\"accountType\":0}}");
        Map<String, String> profile = new HashMap<>();
        // "女" is sent as sex "2".
        profile.put("gender", "女");
        profile.put("uid", "qq-uid");
        profile.put("access_token", "qq-access");
        profile.put("screen_name", "QQ Nick");
        profile.put("profile_image_url", "http://img/q.png");
        UMShareAPI.platformInfoAnswer = profile;
        PersonalSettingsActivity settings = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        assertTrue(Backend.idleUntil(() -> !Backend.requests("baw-news/login/third/bind/lst").isEmpty()));
        // Waits without asserting, only to let the load settle before the click.
        Backend.idleUntil(() -> "Account ...".equals(text(settings, R.id.tv_nickname)));
        click(settings.findViewById(R.id.cb_bind_tencent));
        String expected = settings.getString(R.string.bind_success) + settings.getString(R.string.bind_tencent);
        assertTrue(Backend.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
        // The filter keeps only the request whose path ends in /bind, leaving out bind/lst and
        // other paths under the same prefix.
        Map<String, String> sent = Backend.requests("baw-news/login/third/bind").stream()
                .filter(r -> r.path.endsWith("/bind")).findFirst().get().params();
        assertEquals("2", sent.get("type"));
        assertEquals("qq-uid", sent.get("openId"));
        assertEquals("2", sent.get("sex"));
    }

    @Test
    public void refusedLogoutShowsServerMessageAndStays() {
        // Error code; the screen must stay open and the client keep its token.
        Backend.json("baw-news/user/logout", "{\"code\":10006,\"msg\":\"busy\"}");
        PersonalSettingsActivity settings = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        Backend.idleUntil(() -> "Account ...".equals(text(settings, R.id.tv_nickname)));
        click(settings.findViewById(R.id.btn_exit_login));
        assertTrue(Backend.idleUntil(() -> "busy".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(settings.isFinishing());
        assertTrue(HttpClient.getInstance(settings).hasToken());
    }

    @Test
    public void nicknameDialogRefusesAnEmptyNameAndSendsANewOne() {
        Backend.json("baw-news/user/change/user/nickname", "{\"code\":0,\"msg\":\"ok\"}");
        PersonalSettingsActivity settings = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        Backend.idleUntil(() -> "Account ...".equals(text(settings, R.id.tv_nickname)));
        click(settings.findViewById(R.id.rl_nickname));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing OK with the field untouched counts as an empty name.
        click(dialog.findViewById(R.id.btn_ok));
        assertEquals(settings.getString(R.string.nick_cannot_empty), ShadowToast.getTextOfLatestToast());

        // A fresh dialog is opened for the second try.
        click(settings.findViewById(R.id.rl_nickname));
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_content)).setText("Short");
        click(again.findViewById(R.id.btn_ok));
        assertTrue(Backend.idleUntil(() -> settings.getString(R.string.modify_nick_success).equals(ShadowToast.getTextOfLatestToast())));
        // The typed name goes out unchanged as nickName.
        assertEquals("Short", Backend.requests("baw-news/user/change/user/nickname").get(0).params().get("nickName"));
    }

    @Test
    public void unbindingThePlatformOfAThirdPartyLoginLogsOut() {
        Backend.json("baw-news/login/third/unbind", "{\"code\":0,\"msg\":\"ok\"}");
        // Marks the session as begun through a platform, which turns unbinding that platform into
        // a logout.
        UserPrefs.getInstance().putBoolean("thirdLogin", true);
        PersonalSettingsActivity settings = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        Backend.idleUntil(() -> "Account ...".equals(text(settings, R.id.tv_nickname)));
        click(settings.findViewById(R.id.cb_bind_weChat));
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The first click only shows the prompt; nothing is sent until tv_ok is pressed.
        assertTrue(Backend.requests("baw-news/login/third/unbind").isEmpty());
        int asked = Backend.requests("baw-news/user/logout").size();
        click(prompt.findViewById(R.id.tv_ok));
        assertTrue(Backend.idleUntil(settings::isFinishing));
        Map<String, String> sent = Backend.requests("baw-news/login/third/unbind").get(0).params();
        assertEquals("1", sent.get("type"));
        // openId comes from the bind list answered in setUp.
        assertEquals("union-9", sent.get("openId"));
        assertTrue(UMShareAPI.CALLS.contains("deleteOauth:WEIXIN"));
        assertEquals(asked + 1, Backend.requests("baw-news/user/logout").size());
        assertFalse(HttpClient.getInstance(settings).hasToken());
    }

    @Test
    public void refusedLogoutKeepsTheStoredSessionAndBroadcastsNoLogout() {
        Backend.json("baw-news/user/logout", "{\"code\":10006,\"msg\":\"busy\"}");
        UserPrefs.getInstance().putString("id", "7");
        // Registered only here and unregistered before the checks, so events holds just what this
        // logout attempt posted.
        EventBus.getDefault().register(this);
        PersonalSettingsActivity settings = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        Backend.idleUntil(() -> "Account ...".equals(text(settings, R.id.tv_nickname)));
        click(settings.findViewById(R.id.btn_exit_login));
        assertTrue(Backend.idleUntil(() -> "busy".equals(ShadowToast.getTextOfLatestToast())));
        EventBus.getDefault().unregister(this);
        // The refused path must leave nickname and id in prefs as they were.
        assertEquals("Account Nick", UserPrefs.getInstance().getString("nickName"));
        assertEquals("7", UserPrefs.getInstance().getString("id"));
        assertFalse(events.contains("logout_state"));
    }
}
