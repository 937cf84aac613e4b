/*
 * Robolectric tests for logging out and for deleting the account from the settings screen. setUp
 * stubs the logout and logoff replies, stores a nickname, token and id, gives the shared client
 * the same token, and registers this test on the default EventBus so the events the app posts land
 * in events. Deleting the account goes through a fixed sequence: warning dialog, agreement web
 * page with its checkbox and agree button, confirm dialog, logoff request, and finally a goodbye
 * dialog whose button closes settings. The tests check that local user data and the client token
 * are cleared at the end of each successful path.
 */
package com.ralrara.framework.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.core.HttpClient;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.event.EventMessage;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.widgit.DestorySucDialog;
import com.solbefen.Backend;
import com.solbefen.R;

import java.util.ArrayList;
import java.util.List;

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

/** Job 9: log out, and delete the account, from Settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountLogoutJobTest {

    /**
     * Collects every EventMessage posted while this test is registered, in order of delivery.
     */
    private final List<EventMessage> events = new ArrayList<>();

    /**
     * EventBus calls this method because of the annotation. It runs only between register in setUp
     * and unregister in tearDown.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    @Before
    public void setUp() {
        Backend.start();
        Backend.json("baw-news/user/logout", "{\"code\":0,\"msg\":\"ok\"}");
        Backend.json("user/logoff", "{\"code\":0,\"msg\":\"ok\"}");
        // These stored values are the login state that the logout test expects to be emptied
        // afterwards.
        UserPrefs.getInstance().putString("nickName", "Leaving");
        UserPrefs.getInstance().putString("token", "tk9");
        UserPrefs.getInstance().putString("id", "9");
        HttpClient.getInstance(NyApplication.getInstance()).setToken("tk9");
        // Registration happens last, after the login state is in place, so the events list only
        // records what the test itself triggers.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering stops the shared default bus from holding this test instance, and clearing
        // cookies removes the token for the next test.
        EventBus.getDefault().unregister(this);
        HttpClient.getInstance(NyApplication.getInstance()).clearCookies();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logOutFromSettings() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.card_logout).getVisibility());
        click(setting.findViewById(R.id.tv_logout));
        // A successful logout finishes the settings screen, and the test waits for that before
        // checking the side effects.
        assertTrue(Backend.idleUntil(setting::isFinishing));
        assertEquals("POST", Backend.requests("baw-news/user/logout").get(0).method);
        // The first event posted is expected to be the logout notice.
        assertEquals("logout_state", events.get(0).getType());
        assertFalse(HttpClient.getInstance(setting).hasToken());
        // After logout the stored values read back as empty strings rather than the old values.
        assertEquals("", UserPrefs.getInstance().getString("nickName"));
        assertEquals("", UserPrefs.getInstance().getString("id"));
    }

    @Test
    public void logoutAndDeletionHiddenWithoutALogin() {
        // The token from setUp is removed before the screen is built, so settings starts as if no
        // one is logged in.
        HttpClient.getInstance(NyApplication.getInstance()).clearCookies();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, setting.findViewById(R.id.card_logout).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.card_destory_amount).getVisibility());
    }

    @Test
    public void refusedLogoutShowsServerMessage() {
        // A non-zero code is a refusal: its msg is shown as a toast and the screen stays open.
        Backend.json("baw-news/user/logout", "{\"code\":10008,\"msg\":\"try later\"}");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.tv_logout));
        assertTrue(Backend.idleUntil(() -> "try later".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(setting.isFinishing());
    }

    @Test
    public void deleteTheAccountAfterAgreeingAndConfirming() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Tapping delete first opens a warning dialog, and its OK button moves on to the agreement
        // page instead of deleting anything.
        click(setting.findViewById(R.id.tv_destory_amount));
        Dialog warning = ShadowDialog.getLatestDialog();
        click(warning.findViewById(R.id.OkButton));
        Intent web = shadowOf(setting).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), web.getComponent().getClassName());
        // The isAgreeType flag makes the web page show the agreement checkbox and agree button
        // used below.
        assertTrue(web.getBooleanExtra("isAgreeType", false));
        assertTrue(web.getStringExtra("mUrl").endsWith("protocol/logoff.html"));

        NormalWebActivity agreement = Robolectric.buildActivity(NormalWebActivity.class, web).setup().get();
        // The checkbox is ticked before agree is tapped; the agreement page is then expected to
        // finish and leave a confirm dialog showing.
        click(agreement.findViewById(R.id.iv_select));
        click(agreement.findViewById(R.id.btn_agree));
        assertTrue(agreement.isFinishing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Nothing has been sent yet: the logoff request must wait for the confirm dialog's OK
        // button.
        assertTrue(Backend.requests("user/logoff").isEmpty());
        click(confirm.findViewById(R.id.tv_ok));
        // The request is asynchronous, so the test waits until its success dialog is the latest
        // dialog.
        assertTrue(Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DestorySucDialog));
        assertEquals("POST", Backend.requests("user/logoff").get(0).method);
        // The stored id is already cleared once the success dialog appears, before the user
        // dismisses it.
        assertEquals("", UserPrefs.getInstance().getString("id"));
        Dialog bye = ShadowDialog.getLatestDialog();
        // Only the goodbye button closes settings and leaves the client without a token.
        click(bye.findViewById(R.id.btn_bye));
        assertTrue(setting.isFinishing());
        assertFalse(HttpClient.getInstance(setting).hasToken());
    }

    @Test
    public void successDialogShowsTheMessageItIsGiven() {
        // A bare Activity is enough as a host, since the dialog only needs a window to show in.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DestorySucDialog bye = new DestorySucDialog(host, "Account closed");
        bye.show();
        assertEquals("Account closed", ((TextView) bye.findViewById(R.id.content)).getText().toString());
    }
}
