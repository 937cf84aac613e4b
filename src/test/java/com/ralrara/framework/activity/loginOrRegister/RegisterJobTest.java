/*
 * Drives RegisterActivity through SMS registration against the stub backend. fill builds the
 * screen and types a phone and a code, and click idles the main looper after each press.
 * BlockPuzzleDialogNew.answer supplies the captcha result the SMS request needs. Registration goes
 * out only with the agreement box iv_select ticked and the code filled; on success the screen
 * stores the returned user in UserPrefs, starts MainActivity and finishes.
 */
package com.ralrara.framework.activity.loginOrRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.verificationcodejavademo.widget.BlockPuzzleDialogNew;
import com.ralrara.framework.activity.MainActivity;
import com.ralrara.framework.util.UserPrefs;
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

/** Job 3: register with a phone number and an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.json("baw-news/sms/send/msg", "{\"code\":0,\"msg\":\"ok\"}");
        Backend.json("baw-news/user/mobile/reg", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"mobile\":\"13712345678\",\"nickName\":\"New User\"}}");
    }

    @After
    public void tearDown() {
        // The answer is static, so clearing it keeps the SMS test's captcha result out of later
        // tests.
        BlockPuzzleDialogNew.answer = null;
    }

    /**
     * Idles the main looper after each click so queued work runs and the next click is let
     * through.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RegisterActivity fill(String phone, String code) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_tel)).setText(phone);
        ((EditText) register.findViewById(R.id.et_sms)).setText(code);
        return register;
    }

    @Test
    public void registerWithSmsCodeOpensTheMainScreen() {
        // The code starts empty since it is only known after the SMS goes out.
        RegisterActivity register = fill("13712345678", "");
        BlockPuzzleDialogNew.answer = "captcha-ok";
        click(register.findViewById(R.id.tv_get_sms));
        assertTrue(Backend.idleUntil(() -> !Backend.requests("baw-news/sms/send/msg").isEmpty()));
        // The SMS request takes the number from the phone field.
        assertEquals("13712345678", Backend.requests("baw-news/sms/send/msg").get(0).params().get("mobile"));
        ((EditText) register.findViewById(R.id.et_sms)).setText("112233");
        click(register.findViewById(R.id.iv_select));
        click(register.findViewById(R.id.btn_login));
        assertTrue(Backend.idleUntil(() -> shadowOf(register).peekNextStartedActivity() != null));
        Map<String, String> sent = Backend.requests("baw-news/user/mobile/reg").get(0).params();
        assertEquals("13712345678", sent.get("mobile"));
        assertEquals("112233", sent.get("validCode"));
        Intent next = shadowOf(register).getNextStartedActivity();
        // The screen opens com.ralrara.framework.activity.MainActivity, the class imported here.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(register.isFinishing());
        assertEquals("New User", UserPrefs.getInstance().getString("nickName"));
        assertEquals("13712345678", UserPrefs.getInstance().getString("mobile"));
    }

    @Test
    public void untickedAgreementToastsAndSendsNothing() {
        // Both fields are filled but the box is never ticked, so the agreement check alone stops
        // the request.
        RegisterActivity register = fill("13712345678", "112233");
        click(register.findViewById(R.id.btn_login));
        assertEquals(register.getString(R.string.check_the_agreement), ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.requests("baw-news/user/mobile/reg").isEmpty());
    }

    @Test
    public void emptyCodeToasts() {
        // With the box ticked, the empty code is the only failing check, and it is caught on the
        // click before any request.
        RegisterActivity register = fill("13712345678", "");
        click(register.findViewById(R.id.iv_select));
        click(register.findViewById(R.id.btn_login));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.requests("baw-news/user/mobile/reg").isEmpty());
    }

    @Test
    public void refusedRegistrationShowsServerMessage() {
        // Error code; the screen must toast msg and start nothing.
        Backend.json("baw-news/user/mobile/reg", "{\"code\":10002,\"msg\":\"already registered\"}");
        RegisterActivity register = fill("13712345678", "112233");
        click(register.findViewById(R.id.iv_select));
        click(register.findViewById(R.id.btn_login));
        assertTrue(Backend.idleUntil(() -> "already registered".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(shadowOf(register).getNextStartedActivity() == null);
    }
}
