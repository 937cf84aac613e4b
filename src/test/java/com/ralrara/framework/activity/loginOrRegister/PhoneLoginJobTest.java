/*
 * Drives LoginActivity and SmsCodeInputActivity through the phone-and-SMS login against the stub
 * backend. The test object subscribes to EventBus in setUp so onEvent collects what the screens
 * post. tearDown unregisters it and resets the static captcha answer, its call log and the client
 * cookies so no state leaks into the next test. Setting BlockPuzzleDialogNew.answer before a click
 * makes the puzzle dialog pass that value on, and the SMS request carries it as
 * captchaVerification. Most flows type a number with typePhone, tick the agreement box, press
 * login, then build the code screen from the intent the login screen started.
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
import com.ralrara.framework.event.EventMessage;
import com.ralrara.framework.util.UserPrefs;
import com.solbefen.Backend;
import com.solbefen.R;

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
import org.robolectric.shadows.ShadowToast;

/** Job 1: log in with a phone number and the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginJobTest {

    /**
     * Filled on the posting thread; tests read the last entry to see the final state a flow
     * broadcast.
     */
    private final List<EventMessage> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    @Before
    public void setUp() {
        Backend.start();
        Backend.json("baw-news/sms/send/msg", "{\"code\":0,\"msg\":\"ok\"}");
        Backend.json("baw-news/user/mobile/login", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"token\":\"tk1\",\"id\":42,"
                + "\"nickName\":\"Nick\",\"mobile\":\"13812345678\",\"headImg\":\"http://img/a.png\"}}");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // answer and CALLS are static, so resetting them keeps a captcha outcome from carrying
        // into the next test.
        BlockPuzzleDialogNew.answer = null;
        BlockPuzzleDialogNew.CALLS.clear();
        // Clears the cookies held by the singleton client so one test's session does not carry
        // over.
        com.android.core.HttpClient.getInstance(com.ralrara.framework.activity.NyApplication.getInstance()).clearCookies();
    }

    /** Clicks as a user does: ButterKnife lets the next click through only after the looper ran. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the raw number; the field then shows it masked, e.g. 13812345678 appears as 138****5678
     * while the activity keeps the full number for the request.
     */
    private LoginActivity typePhone(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_tel)).setText(phone);
        return login;
    }

    @Test
    public void phoneAndSmsCodeLogIn() {
        LoginActivity login = typePhone("13812345678");
        // Masking keeps the first three and last four digits.
        assertEquals("138****5678", ((EditText) login.findViewById(R.id.et_tel)).getText().toString());
        // iv_select ticks the agreement box, and each click toggles it, as
        // loginEnabledOnlyWithPhoneAndTickedBox shows.
        click(login.findViewById(R.id.iv_select));
        BlockPuzzleDialogNew.answer = "captcha-ok";
        click(login.findViewById(R.id.btn_login));
        // The SMS send is asynchronous, and the code screen starts only when it succeeds
        // (smsSendRefusedShowsServerMessage sees none on failure).
        assertTrue(Backend.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null));
        Map<String, String> sent = Backend.requests("baw-news/sms/send/msg").get(0).params();
        assertEquals("13812345678", sent.get("mobile"));
        // type is sent as "1" both here and when the code screen resends the SMS.
        assertEquals("1", sent.get("type"));
        assertEquals("captcha-ok", sent.get("captchaVerification"));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SmsCodeInputActivity.class.getName(), next.getComponent().getClassName());

        // The code screen is built from the login screen's own intent, so it receives the number
        // exactly as that screen passed it.
        SmsCodeInputActivity code = Robolectric.buildActivity(SmsCodeInputActivity.class, next).setup().get();
        assertEquals("138****5678", ((android.widget.TextView) code.findViewById(R.id.tv_mobile)).getText().toString());
        ((EditText) code.findViewById(R.id.edt_verify)).setText("123456");
        click(code.findViewById(R.id.user_tv_login));
        // Success stores the user fields in UserPrefs, gives the client a token, posts login_state
        // and finishes the code screen; the last assertion shows the login screen closes too.
        assertTrue(Backend.idleUntil(code::isFinishing));
        Map<String, String> login2 = Backend.requests("baw-news/user/mobile/login").get(0).params();
        assertEquals("123456", login2.get("validCode"));
        assertEquals("13812345678", login2.get("mobile"));
        assertEquals("tk1", UserPrefs.getInstance().getString("token"));
        assertEquals("42", UserPrefs.getInstance().getString("id"));
        assertEquals("Nick", UserPrefs.getInstance().getString("nickName"));
        assertEquals("login_state", events.get(events.size() - 1).getType());
        assertTrue(com.android.core.HttpClient.getInstance(code).hasToken());
        assertTrue(login.isFinishing());
    }

    @Test
    public void phoneButtonAfterARefusedSocialLoginSendsTheSms() {
        LoginActivity login = typePhone("13812345678");
        // The social attempt comes first, so the test shows it leaves the phone button working
        // afterwards.
        click(login.findViewById(R.id.img_login_weibo));
        click(login.findViewById(R.id.iv_select));
        BlockPuzzleDialogNew.answer = "captcha-ok";
        click(login.findViewById(R.id.btn_login));
        assertTrue(Backend.idleUntil(() -> !Backend.requests("baw-news/sms/send/msg").isEmpty()));
    }

    @Test
    public void loginEnabledOnlyWithPhoneAndTickedBox() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        click(login.findViewById(R.id.iv_select));
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        ((EditText) login.findViewById(R.id.et_tel)).setText("13812345678");
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        click(login.findViewById(R.id.iv_select));
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void wrongPhoneToastsAndSendsNothing() {
        // "12345" fails validation on the click itself, so the toast is there without waiting and
        // no SMS request is recorded.
        LoginActivity login = typePhone("12345");
        click(login.findViewById(R.id.iv_select));
        BlockPuzzleDialogNew.answer = "captcha-ok";
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.requests("baw-news/sms/send/msg").isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void smsSendRefusedShowsServerMessage() {
        // Overrides the setUp answer for this test only.
        Backend.json("baw-news/sms/send/msg", "{\"code\":500,\"msg\":\"too often\"}");
        LoginActivity login = typePhone("13812345678");
        click(login.findViewById(R.id.iv_select));
        BlockPuzzleDialogNew.answer = "captcha-ok";
        click(login.findViewById(R.id.btn_login));
        assertTrue(Backend.idleUntil(() -> "too often".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void codeScreenLoginOnlyAtSixChars() {
        // Built directly with a mobile extra, the way the login screen starts it.
        SmsCodeInputActivity code = Robolectric.buildActivity(SmsCodeInputActivity.class,
                new Intent().putExtra("mobile", "13812345678")).setup().get();
        EditText edit = code.findViewById(R.id.edt_verify);
        // Exactly six characters enable login; five and seven both leave it off.
        edit.setText("12345");
        assertFalse(code.findViewById(R.id.user_tv_login).isEnabled());
        edit.setText("123456");
        assertTrue(code.findViewById(R.id.user_tv_login).isEnabled());
        edit.setText("1234567");
        assertFalse(code.findViewById(R.id.user_tv_login).isEnabled());
    }

    @Test
    public void wrongCodeShowsServerMessageAndStays() {
        // Error code with no data; the token pref must stay at its empty default.
        Backend.json("baw-news/user/mobile/login", "{\"code\":10001,\"msg\":\"wrong code\"}");
        SmsCodeInputActivity code = Robolectric.buildActivity(SmsCodeInputActivity.class,
                new Intent().putExtra("mobile", "13812345678")).setup().get();
        ((EditText) code.findViewById(R.id.edt_verify)).setText("000000");
        click(code.findViewById(R.id.user_tv_login));
        assertTrue(Backend.idleUntil(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(code.isFinishing());
        assertEquals("", UserPrefs.getInstance().getString("token"));
    }

    @Test
    public void editingTheMaskedNumberChangesTheRealOne() {
        LoginActivity login = typePhone("13812345678");
        EditText tel = login.findViewById(R.id.et_tel);
        // delete(10, 11) removes the last shown character, the 8 of 138****5678, and append adds
        // 9, so the display reads 138****5679 and the real number changes from 13812345678 to
        // 13812345679.
        tel.getText().delete(10, 11);
        tel.getText().append("9");
        assertEquals("138****5679", tel.getText().toString());
        click(login.findViewById(R.id.iv_select));
        BlockPuzzleDialogNew.answer = "captcha-ok";
        click(login.findViewById(R.id.btn_login));
        assertTrue(Backend.idleUntil(() -> !Backend.requests("baw-news/sms/send/msg").isEmpty()));
        assertEquals("13812345679", Backend.requests("baw-news/sms/send/msg").get(0).params().get("mobile"));
    }

    @Test
    public void codeScreenResendsTheSmsAfterTheCaptcha() {
        SmsCodeInputActivity code = Robolectric.buildActivity(SmsCodeInputActivity.class,
                new Intent().putExtra("mobile", "13812345678")).setup().get();
        // An answer different from the login tests shows that the resend carries the fresh captcha
        // value.
        BlockPuzzleDialogNew.answer = "captcha-again";
        click(code.findViewById(R.id.tv_get_sms));
        assertTrue(Backend.idleUntil(() -> !Backend.requests("baw-news/sms/send/msg").isEmpty()));
        Map<String, String> sent = Backend.requests("baw-news/sms/send/msg").get(0).params();
        assertEquals("13812345678", sent.get("mobile"));
        assertEquals("1", sent.get("type"));
        assertEquals("captcha-again", sent.get("captchaVerification"));
    }
}
