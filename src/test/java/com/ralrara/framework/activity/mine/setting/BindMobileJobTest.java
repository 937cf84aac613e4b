/*
 * Robolectric tests for binding a mobile number and for replacing a bound number with another.
 * setUp stubs successful replies for SMS sending, binding and rebinding. Each test types into the
 * screen's fields, taps the SMS or submit buttons and checks the parameters Backend recorded for
 * each path, what ends up in UserPrefs and which screen opens next. The puzzle dialog's static
 * answer is set before any tap that asks for an SMS code, and tearDown resets it because a static
 * field outlives the test.
 */
package com.ralrara.framework.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.example.verificationcodejavademo.widget.BlockPuzzleDialogNew;
import com.ralrara.framework.activity.mine.PersonalSettingsSimpleActivity;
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

/** Job 8: bind a mobile number to the account, and change it for another. */
@RunWith(RobolectricTestRunner.class)
public class BindMobileJobTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.json("baw-news/sms/send/msg", "{\"code\":0,\"msg\":\"ok\"}");
        Backend.json("baw-news/user/mobile/bind", "{\"code\":0,\"msg\":\"ok\"}");
        // The rebind reply carries the new number, 13322223333, which the change test expects to
        // find saved afterwards.
        Backend.json("baw-news/user/mobile/changebind", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"mobile\":\"13322223333\"}}");
    }

    @After
    public void tearDown() {
        // Resetting the shared static answer keeps a later test from getting past the puzzle
        // dialog without setting it.
        BlockPuzzleDialogNew.answer = null;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the field's text directly. No looper work is needed, because nothing is sent until a
     * button is clicked.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void bindAMobileWithItsSmsCode() {
        BindMobileNoActivity bind = Robolectric.buildActivity(BindMobileNoActivity.class).setup().get();
        type(bind, R.id.et_tel, "13311112222");
        // The puzzle answer is set before the tap on the get-SMS button, so the code request can
        // go out.
        BlockPuzzleDialogNew.answer = "captcha-ok";
        click(bind.findViewById(R.id.tv_get_sms));
        assertTrue(Backend.idleUntil(() -> !Backend.requests("baw-news/sms/send/msg").isEmpty()));
        // Binding asks for its code with type 2.
        assertEquals("2", Backend.requests("baw-news/sms/send/msg").get(0).params().get("type"));
        type(bind, R.id.et_sms, "778899");
        click(bind.findViewById(R.id.btn_submit));
        // Binding succeeds when the screen finishes, and only then are the sent parameters and
        // saved number checked.
        assertTrue(Backend.idleUntil(bind::isFinishing));
        Map<String, String> sent = Backend.requests("baw-news/user/mobile/bind").get(0).params();
        assertEquals("13311112222", sent.get("mobile"));
        assertEquals("778899", sent.get("validCode"));
        assertEquals("13311112222", UserPrefs.getInstance().getString("mobile"));
        // On success, binding also opens the personal settings screen.
        assertEquals(PersonalSettingsSimpleActivity.class.getName(),
                shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindWithoutCodeToastsAndRefusalShowsMessage() {
        // Code 10007 is a refusal, and its msg is the toast the second submit waits for.
        Backend.json("baw-news/user/mobile/bind", "{\"code\":10007,\"msg\":\"number in use\"}");
        BindMobileNoActivity bind = Robolectric.buildActivity(BindMobileNoActivity.class).setup().get();
        type(bind, R.id.et_tel, "13311112222");
        // The first submit has a number but no SMS code. It is stopped on the device with a toast,
        // and the next assertion confirms no bind request went out.
        click(bind.findViewById(R.id.btn_submit));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.requests("baw-news/user/mobile/bind").isEmpty());
        type(bind, R.id.et_sms, "778899");
        click(bind.findViewById(R.id.btn_submit));
        // The second submit has a code, reaches the server and is refused, so the screen must stay
        // open.
        assertTrue(Backend.idleUntil(() -> "number in use".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void changeTheBoundMobile() {
        ChangeBindMobileNoActivity change = Robolectric.buildActivity(ChangeBindMobileNoActivity.class).setup().get();
        type(change, R.id.et_old_mobile, "13311112222");
        type(change, R.id.et_new_mobile, "13322223333");
        BlockPuzzleDialogNew.answer = "captcha-ok";
        // Earlier code requests are counted first, because the two taps below add to the same
        // path's request list.
        int asked = Backend.requests("baw-news/sms/send/msg").size();
        click(change.findViewById(R.id.tv_get_old_sms));
        click(change.findViewById(R.id.tv_get_new_sms));
        // The two code requests, one for the old number and one for the new, may finish in any
        // order, so the test only waits for at least two more.
        assertTrue(Backend.idleUntil(() -> Backend.requests("baw-news/sms/send/msg").size() >= asked + 2));
        type(change, R.id.et_old_sms, "111111");
        type(change, R.id.et_new_sms, "222222");
        click(change.findViewById(R.id.btn_submit));
        assertTrue(Backend.idleUntil(change::isFinishing));
        Map<String, String> sent = Backend.requests("baw-news/user/mobile/changebind").get(0).params();
        // All four typed values go out together, under the origin and new parameter names.
        assertEquals("13311112222", sent.get("originMobile"));
        assertEquals("111111", sent.get("originValidCode"));
        assertEquals("13322223333", sent.get("newMobile"));
        assertEquals("222222", sent.get("newValidCode"));
        // The new number from the reply is saved under both showMobile and mobile.
        assertEquals("13322223333", UserPrefs.getInstance().getString("showMobile"));
        assertEquals("13322223333", UserPrefs.getInstance().getString("mobile"));
        assertEquals(PersonalSettingsSimpleActivity.class.getName(),
                shadowOf(change).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changeWithAWrongNewNumberToasts() {
        ChangeBindMobileNoActivity change = Robolectric.buildActivity(ChangeBindMobileNoActivity.class).setup().get();
        type(change, R.id.et_old_mobile, "13311112222");
        // The new number has only 7 digits, so submit is stopped locally even though both codes
        // are filled in.
        type(change, R.id.et_new_mobile, "2332222");
        type(change, R.id.et_old_sms, "111111");
        type(change, R.id.et_new_sms, "222222");
        click(change.findViewById(R.id.btn_submit));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // That local check means no rebind request was sent at all.
        assertTrue(Backend.requests("baw-news/user/mobile/changebind").isEmpty());
    }
}
