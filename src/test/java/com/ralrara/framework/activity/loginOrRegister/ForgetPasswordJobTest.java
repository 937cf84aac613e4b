/*
 * Fills ForgetPasswordActivity with a phone number, an SMS code and a password, then checks what
 * reaches the SMS and password-reset paths. setUp registers success replies for both paths, and
 * one test overrides the reset reply with a refusal. The captcha dialog's static answer is set by
 * the reset test before requesting the code. tearDown clears it after every test so it cannot
 * carry into the next.
 */
package com.ralrara.framework.activity.loginOrRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.verificationcodejavademo.widget.BlockPuzzleDialogNew;
import com.solbefen.Backend;
import com.solbefen.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 4: reset a forgotten password, or change it from the account settings. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordJobTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.json("baw-news/sms/send/msg", "{\"code\":0,\"msg\":\"ok\"}");
        Backend.json("baw-news/user/mobile/passwd/forget", "{\"code\":0,\"msg\":\"ok\"}");
    }

    @After
    public void tearDown() {
        BlockPuzzleDialogNew.answer = null;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the activity from the given intent and types the same number and code each time, so
     * only the password and the intent extras vary between tests.
     */
    private ForgetPasswordActivity fill(Intent intent, String password) {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
        ((EditText) forget.findViewById(R.id.et_tel)).setText("13612345678");
        ((EditText) forget.findViewById(R.id.et_sms)).setText("445566");
        ((EditText) forget.findViewById(R.id.et_password)).setText(password);
        return forget;
    }

    @Test
    public void resetSendsTheCodeAndTheHashedPassword() {
        ForgetPasswordActivity forget = fill(new Intent(), "abc12345");
        // Set before the tap that raises the captcha; the SMS request check below depends on it.
        BlockPuzzleDialogNew.answer = "captcha-ok";
        click(forget.findViewById(R.id.tv_get_sms));
        assertTrue(Backend.idleUntil(() -> !Backend.requests("baw-news/sms/send/msg").isEmpty()));
        // The reset flow must send type 3 with its SMS request.
        assertEquals("3", Backend.requests("baw-news/sms/send/msg").get(0).params().get("type"));
        click(forget.findViewById(R.id.btn_submit));
        // Success finishes the activity, so the test waits for that before reading the recorded
        // request.
        assertTrue(Backend.idleUntil(forget::isFinishing));
        // The number and code go as typed, while the password is sent hashed rather than as
        // entered.
        Map<String, String> sent = Backend.requests("baw-news/user/mobile/passwd/forget").get(0).params();
        assertEquals("13612345678", sent.get("mobile"));
        assertEquals("445566", sent.get("validCode"));
        assertEquals("d68e90776b7859116da6eb9f673192b2", sent.get("newPasswd")); // MD5 of abc12345
        assertEquals(forget.getString(R.string.modifiy_password_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordWithoutDigitsToastsAndSendsNothing() {
        // Eight letters with no digit fail the local check: a pop_password toast, and no request
        // to the reset path.
        ForgetPasswordActivity forget = fill(new Intent(), "abcdefgh");
        click(forget.findViewById(R.id.btn_submit));
        assertEquals(forget.getString(R.string.pop_password), ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.requests("baw-news/user/mobile/passwd/forget").isEmpty());
    }

    @Test
    public void changeFromSettingsShowsItsHeaderAndKeepsScreenOnRefusal() {
        // A non-zero code with a msg: the screen must toast the server's msg and stay open.
        Backend.json("baw-news/user/mobile/passwd/forget", "{\"code\":10003,\"msg\":\"wrong code\"}");
        // mType true selects the settings variant, which must show the header with the
        // modify-password title.
        ForgetPasswordActivity forget = fill(new Intent().putExtra("mType", true), "abc12345");
        assertEquals(View.VISIBLE, forget.findViewById(R.id.head_layout).getVisibility());
        assertEquals(forget.getString(R.string.modifiy_password), ((TextView) forget.findViewById(R.id.head_title)).getText().toString());
        click(forget.findViewById(R.id.btn_submit));
        assertTrue(Backend.idleUntil(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(forget.isFinishing());
    }
}
