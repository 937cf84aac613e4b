package com.belvaren.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belvaren.modle.DingYueHaoBean;
import com.belvaren.ui.activity.DingYueHaoDetailActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.belvaren.ui.activity.Mtq_WebViewActivity;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendStub;

/** The legacy media-group grid and invite-code pages, hosted the way a screen hosts them. */
@RunWith(RobolectricTestRunner.class)
public class MediaGroupJobTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when host returns and
        // can be found by id at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void writerTileLoadsTheWriterAndOpensTheAccount() {
        // The canned writer has uid 68 and name Harbour Weekly. The name must reach the started
        // intent's bean, and the uid must be posted.
        Backend.json("jhxtapi/api.php", "{\"code\":200,\"data\":{\"uid\":\"68\",\"name\":\"Harbour Weekly\",\"description\":\"Local writers\"}}");
        FragmentActivity activity = host(new MeiTiQunFragment());
        activity.findViewById(R.id.mtq_item1).performClick();
        // The writer is loaded by a request before the account opens, so the test idles until an
        // activity start is recorded instead of checking straight after the click.
        assertTrue(Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DingYueHaoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Harbour Weekly", ((DingYueHaoBean) next.getSerializableExtra("bean")).name);
        BackendStub.Request request = Backend.requests("jhxtapi/api.php").get(0);
        assertEquals("POST", request.method);
        assertEquals("68", request.params().get("uid"));
    }

    @Test
    public void tagTileOpensItsPageWithoutAsking() {
        FragmentActivity activity = host(new MeiTiQunFragment());
        activity.findViewById(R.id.mtq_item3).performClick();
        // No request or dialog comes before this tile's page, so the intent is already recorded
        // right after the click.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Mtq_WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("tag"));
    }

    @Test
    public void askingTileShowsAWordedDialogWhoseOkOpensThePage() {
        FragmentActivity activity = host(new MeiTiQunFragment());
        activity.findViewById(R.id.mtq_item2).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog's title, cancel and ok texts must each be non-empty.
        for (int id : new int[] {R.id.jumpdialog_title, R.id.jumpdialog_cancel, R.id.jumpdialog_ok}) {
            assertTrue(((android.widget.TextView) dialog.findViewById(id)).getText().length() > 0);
        }
        dialog.findViewById(R.id.jumpdialog_ok).performClick();
        // Ok starts the page with tag "1", where the third tile uses "2".
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("tag"));
    }

    @Test
    public void inviteCodeAsksAGuestToLogIn() {
        // The reply carries an invite code, but the test expects the not-logged-in panel for a
        // guest, and its login button must open LoginActivity.
        Backend.json("jhxtapi/api.php", "{\"code\":200,\"data\":{\"flag\":\"1\",\"my_invitcode\":\"AB12\"}}");
        FragmentActivity activity = host(new MyCodeFragment());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unlogin_ll).getVisibility());
        activity.findViewById(R.id.go_login).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
