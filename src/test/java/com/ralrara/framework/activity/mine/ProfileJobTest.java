/*
 * Checks the profile screen's nickname and sex edits. A nickname change goes through a separate
 * screen opened for a result: changeNickname clicks the row, builds that screen from the captured
 * intent, saves, and hands its result back to the profile by hand because the two activities are
 * built separately. The server's answer to the nickname request decides whether the new name
 * reaches the profile label and the stored prefs; sex is picked from a dialog and only written to
 * prefs.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrara.framework.activity.mine.setting.NickNameChangeActivity;
import com.ralrara.framework.util.UserPrefs;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 6: edit the profile: nickname through its own screen, sex kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.json("baw-news/user/change/user/nickname", "{\"code\":0,\"msg\":\"ok\"}");
        // Every test starts from a stored nickname, so the screens have an old name to show and to
        // keep when a change fails.
        UserPrefs.getInstance().putString("nickName", "Old Nick");
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the nickname screen from the profile, types name and saves; returns that screen. */
    private NickNameChangeActivity changeNickname(PersonalSettingsSimpleActivity profile, String name) {
        click(profile.findViewById(R.id.rl_nickname));
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        // The profile must open the nickname screen with exactly request code 1077.
        assertEquals(1077, request.requestCode);
        NickNameChangeActivity nick = Robolectric.buildActivity(NickNameChangeActivity.class, request.intent).setup().get();
        ((EditText) nick.findViewById(R.id.edit_nick_name)).setText(name);
        click(nick.findViewById(R.id.tv_save));
        // Only a finished nickname screen has a result to return; while it stays open nothing is
        // delivered to the profile.
        if (nick.isFinishing()) {
            shadowOf(profile).receiveResult(request.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        }
        return nick;
    }

    @Test
    public void nicknameChangedOnItsScreenIsSentAndShown() {
        PersonalSettingsSimpleActivity profile = Robolectric.buildActivity(PersonalSettingsSimpleActivity.class).setup().get();
        assertEquals("Old Nick", text(profile, R.id.tv_nickname));
        NickNameChangeActivity nick = changeNickname(profile, "New Nick");
        // A successful save finishes with result code 1078, and the profile label updates only
        // later, hence the wait.
        assertEquals(1078, shadowOf(nick).getResultCode());
        assertTrue(Backend.idleUntil(() -> "New Nick".equals(text(profile, R.id.tv_nickname))));
        // The first recorded request to the nickname path carries the new name as its nickName
        // parameter.
        assertEquals("New Nick", Backend.requests("baw-news/user/change/user/nickname").get(0).params().get("nickName"));
        assertEquals("New Nick", UserPrefs.getInstance().getString("nickName"));
        assertEquals(profile.getString(R.string.modify_nick_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nicknameScreenShowsTheCurrentNameAndRefusesAnEmptyOne() {
        PersonalSettingsSimpleActivity profile = Robolectric.buildActivity(PersonalSettingsSimpleActivity.class).setup().get();
        click(profile.findViewById(R.id.rl_nickname));
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        NickNameChangeActivity nick = Robolectric.buildActivity(NickNameChangeActivity.class, request.intent).setup().get();
        assertEquals("Old Nick", text(nick, R.id.edit_nick_name));
        ((EditText) nick.findViewById(R.id.edit_nick_name)).setText("   ");
        click(nick.findViewById(R.id.tv_save));
        assertEquals(nick.getString(R.string.nick_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
    }

    @Test
    public void refusedNicknameShowsServerMessageAndKeepsTheOldOne() {
        // A nonzero code makes the server's msg the toast text, while the profile label and prefs
        // keep the old name.
        Backend.json("baw-news/user/change/user/nickname", "{\"code\":10005,\"msg\":\"name taken\"}");
        PersonalSettingsSimpleActivity profile = Robolectric.buildActivity(PersonalSettingsSimpleActivity.class).setup().get();
        changeNickname(profile, "Taken");
        assertTrue(Backend.idleUntil(() -> "name taken".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Old Nick", text(profile, R.id.tv_nickname));
        assertEquals("Old Nick", UserPrefs.getInstance().getString("nickName"));
    }

    @Test
    public void sexChosenInTheDialogIsKeptOnTheDevice() {
        PersonalSettingsSimpleActivity profile = Robolectric.buildActivity(PersonalSettingsSimpleActivity.class).setup().get();
        // With no sex stored, the label starts at 男.
        assertEquals("男", text(profile, R.id.tv_sex));
        click(profile.findViewById(R.id.rl_sex));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.take_female));
        assertEquals("女", text(profile, R.id.tv_sex));
        // The read defaults to true, so a false result proves the dialog wrote false rather than
        // nothing.
        assertFalse(UserPrefs.getInstance().getBoolean("sex", true));
        assertFalse(dialog.isShowing());
    }
}
