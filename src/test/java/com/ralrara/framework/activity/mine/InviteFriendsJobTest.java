/*
 * Tests InviteFriendsActivity and the invite records screens against replies set in setUp. In
 * those replies the user already has code ABC123 under flag "2", entering a friend's code returns
 * an inviter description, and page 1 of records holds one friend. Tests cover the code, its QR
 * image and copy button, the records tab and screen, and validation of entered codes. They also
 * cover load-more after an error, and that leaving during a refresh delay starts no request. setUp
 * gives the shared HttpClient a token and stores user id 8; tearDown clears its cookies.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.core.HttpClient;
import com.ralrara.framework.util.UserPrefs;
import com.solbefen.Backend;
import com.solbefen.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsJobTest {

    @Before
    public void setUp() {
        Backend.start();
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).setToken("token-1");
        UserPrefs.getInstance().putString("id", "8");
        // Flag "2" from the has-code check is expected to end, through open(), with
        // state_on_layout shown and ABC123 filled in.
        Backend.json("baw-cos/popularize/invite/code/has", "{\"code\":0,\"data\":{\"flag\":\"2\",\"desc\":\"\"}}");
        Backend.json("baw-cos/popularize/invite/code/get", "{\"code\":0,\"data\":{\"invite_code\":\"ABC123\"}}");
        Backend.json("baw-cos/popularize/invite/code/input", "{\"code\":0,\"data\":{\"invite_desc\":\"Invited by Wang\"}}");
        Backend.json("baw-cos/popularize/invite/record/1/lst", "{\"code\":0,\"data\":{\"arr\":[{\"nickName\":\"Han Mei\","
                + "\"mobile\":\"138****0000\",\"createTime\":1765843200000}]}}");
    }

    @After
    public void tearDown() {
        // Cookies gathered while the token was set are cleared so they do not carry into the next
        // test.
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).clearCookies();
    }

    /**
     * Waits until both the code reads ABC123 and state_on_layout is visible, since both depend on
     * replies arriving after setup.
     */
    private static InviteFriendsActivity open() {
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        assertTrue(Backend.idleUntil(() -> {
            TextView code = invite.findViewById(R.id.invite_code);
            return code != null && "ABC123".equals(code.getText().toString())
                    && invite.findViewById(R.id.state_on_layout).getVisibility() == View.VISIBLE;
        }));
        return invite;
    }

    @Test
    public void showsMyCodeWithQrAndRecordsAndSubmitsAFriendsCode() {
        InviteFriendsActivity invite = open();
        android.graphics.drawable.BitmapDrawable qr =
                (android.graphics.drawable.BitmapDrawable) ((ImageView) invite.findViewById(R.id.icon_state_iv)).getDrawable();
        // The QR bitmap made from the code is expected to be 600 pixels wide.
        assertEquals(600, qr.getBitmap().getWidth());
        ((androidx.viewpager.widget.ViewPager) invite.findViewById(R.id.vp_content)).setCurrentItem(2);
        // After the pager moves to page 2, the records tab is expected to list the one record from
        // page 1.
        assertTrue(Backend.idleUntil(() -> Backend.texts(invite.getWindow().getDecorView()).contains("Han Mei")));

        // The copy button puts the user's own code on the clipboard as the first item of the
        // primary clip.
        click(invite.findViewById(R.id.tv_cope));
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ((EditText) invite.findViewById(R.id.input_invite_code)).setText("XYZ789");
        click(invite.findViewById(R.id.submit_tv));
        // A successful submit flips the screen from state_on_layout to state_off_layout and fills
        // invite_from_who from invite_desc.
        assertTrue(Backend.idleUntil(() -> invite.findViewById(R.id.state_off_layout).getVisibility() == View.VISIBLE));
        assertEquals("Invited by Wang", ((TextView) invite.findViewById(R.id.invite_from_who)).getText().toString());
        // The entered code is sent under the form field invite_code.
        assertEquals("XYZ789", Backend.requests("baw-cos/popularize/invite/code/input").get(0).params().get("invite_code"));

        click(invite.findViewById(R.id.invite_records));
        Intent records = shadowOf(invite).getNextStartedActivity();
        assertEquals(InviteRecordsListActivity.class.getName(), records.getComponent().getClassName());
        InviteRecordsListActivity list = Robolectric.buildActivity(InviteRecordsListActivity.class, records).setup().get();
        assertTrue(Backend.idleUntil(() -> Backend.texts(list.getWindow().getDecorView()).contains("Han Mei")));
    }

    @Test
    public void recordsLoadMoreAfterAFailedRefreshAsksForTheNextPage() {
        // The records screen opened without extras still loads page 1 and shows the record.
        Intent records = new Intent(RuntimeEnvironment.getApplication(), InviteRecordsListActivity.class);
        InviteRecordsListActivity list = Robolectric.buildActivity(InviteRecordsListActivity.class, records).setup().get();
        assertTrue(Backend.idleUntil(() -> Backend.texts(list.getWindow().getDecorView()).contains("Han Mei")));
        // Replacing the page 1 reply with HTML makes the next refresh fail, which is expected to
        // show rl_error.
        Backend.json("baw-cos/popularize/invite/record/1/lst", "<html>busy</html>");
        list.loadRecords(false);
        assertTrue(Backend.idleUntil(() -> list.findViewById(R.id.rl_error).getVisibility() == View.VISIBLE));
        // Load-more after the failed refresh is expected to ask for page 2, not to retry page 1.
        list.loadRecords(true);
        assertTrue(Backend.idleUntil(() -> !Backend.requests("baw-cos/popularize/invite/record/2/lst").isEmpty()));
    }

    @Test
    public void leavingRightAfterOpeningNeitherCrashesNorLoadsTheCode() {
        // Leaving straight after setup must not crash, and the code get request must never be
        // sent.
        ActivityController<InviteFriendsActivity> controller = Robolectric.buildActivity(InviteFriendsActivity.class).setup();
        leave(controller);
        assertTrue(Backend.requests("baw-cos/popularize/invite/code/get").isEmpty());
    }

    @Test
    public void recordsRefreshLeftWithinItsDelayStartsNoRequest() {
        ActivityController<InviteFriendsActivity> controller = Robolectric.buildActivity(InviteFriendsActivity.class).setup();
        InviteFriendsActivity invite = controller.get();
        ((androidx.viewpager.widget.ViewPager) invite.findViewById(R.id.vp_content)).setCurrentItem(2);
        assertTrue(Backend.idleUntil(() -> Backend.texts(invite.getWindow().getDecorView()).contains("Han Mei")));
        // Counts page 1 requests so far. A refresh that fired after the screen was gone would
        // raise this count.
        int asked = Backend.requests("baw-cos/popularize/invite/record/1/lst").size();
        // Refreshes each records fragment the activity holds, then leaves before its delay runs
        // out.
        for (Fragment page : invite.getSupportFragmentManager().getFragments()) {
            if (page instanceof InviteRecordsListFragment) {
                ((InviteRecordsListFragment) page).onRefresh();
            }
        }
        leave(controller);
        assertEquals(asked, Backend.requests("baw-cos/popularize/invite/record/1/lst").size());
    }

    @Test
    public void recordsScreenRefreshLeftWithinItsDelayStartsNoRequest() {
        Intent records = new Intent(RuntimeEnvironment.getApplication(), InviteRecordsListActivity.class);
        ActivityController<InviteRecordsListActivity> controller = Robolectric.buildActivity(InviteRecordsListActivity.class, records).setup();
        assertTrue(Backend.idleUntil(() -> Backend.texts(controller.get().getWindow().getDecorView()).contains("Han Mei")));
        int asked = Backend.requests("baw-cos/popularize/invite/record/1/lst").size();
        // The same check for the standalone records screen: refresh, leave at once, and the page 1
        // count must not change.
        controller.get().onRefresh();
        leave(controller);
        assertEquals(asked, Backend.requests("baw-cos/popularize/invite/record/1/lst").size());
    }

    @Test
    public void emptyShortAndOwnCodesAreRefused() {
        InviteFriendsActivity invite = open();
        EditText input = invite.findViewById(R.id.input_invite_code);
        // An empty field is refused with the invalid-code toast.
        click(invite.findViewById(R.id.submit_tv));
        assertEquals("请输入有效邀请码！", ShadowToast.getTextOfLatestToast());

        // Four characters are refused with the same toast.
        input.setText("AB12");
        click(invite.findViewById(R.id.submit_tv));
        assertEquals("请输入有效邀请码！", ShadowToast.getTextOfLatestToast());

        // The user's own code, as served by the get reply, gets its own refusal toast.
        input.setText("ABC123");
        click(invite.findViewById(R.id.submit_tv));
        assertEquals("不可输入自己的邀请码！", ShadowToast.getTextOfLatestToast());

        // Settles pending work so that any request the three taps started would be recorded before
        // the log is checked.
        Backend.idleUntil(() -> true);
        assertTrue(Backend.requests("baw-cos/popularize/invite/code/input").isEmpty());
    }

    /** Closes the screen at once, then lets its delays and any request they start run out. */
    private static void leave(ActivityController<?> controller) {
        controller.pause().stop().destroy();
        // Advances the main looper's clock by one second so that delays scheduled before destroy
        // get their turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Then waits one real second through Backend, so any request those delays started has time
        // to be recorded.
        long settled = System.currentTimeMillis() + 1000;
        Backend.idleUntil(() -> System.currentTimeMillis() > settled);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
