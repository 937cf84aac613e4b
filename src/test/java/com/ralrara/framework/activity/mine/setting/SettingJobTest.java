/*
 * Drives the settings screen under Robolectric, one test per row. Each test builds a
 * SettingActivity, taps a row through click, and checks three things: what was started, what was
 * stored in preferences or cache, and what the row now shows. Where a row opens another screen,
 * the test builds that screen from the captured intent. For the font screen it also hands the
 * result back to the settings activity by hand, so the exchange between the two activities is
 * checked end to end.
 */
package com.ralrara.framework.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.ralrara.framework.new2023.activity.SoundSettingActivity;
import com.ralrara.framework.util.CacheManager;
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

@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {

    @Before
    public void setUp() {
        // Called before every test, ahead of any activity being built.
        Backend.start();
    }

    @Test
    public void fontSizeChosenOnTheFontScreenShowsAndIsKept() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.rl_font_size));
        // The font row must start its screen for a result rather than plainly. The captured intent
        // and request code are reused below to build the font screen and to deliver its result
        // back.
        ShadowActivity.IntentForResult request = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(1075, request.requestCode);

        FontSizeActivity font = Robolectric.buildActivity(FontSizeActivity.class, request.intent).setup().get();
        // Exactly one of the three tick images must be visible when the font screen opens; none or
        // two visible would fail the count.
        assertEquals("one tick shows", 1, java.util.stream.IntStream.of(R.id.iv_normal, R.id.iv_big, R.id.iv_big_plus)
                .filter(id -> font.findViewById(id).getVisibility() == android.view.View.VISIBLE).count());
        click(font.findViewById(R.id.rl_big_plus));
        // Choosing a size finishes the font screen at once, so its result code and intent are
        // already set when they are read on the next line.
        assertTrue(font.isFinishing());
        // Robolectric does not pass results between activities by itself, so the font screen's
        // result is fed to the settings activity here, as the system would do on return.
        shadowOf(setting).receiveResult(request.intent, shadowOf(font).getResultCode(), shadowOf(font).getResultIntent());

        assertEquals(setting.getString(R.string.large), ((TextView) setting.findViewById(R.id.tv_font_size)).getText().toString());
        // The choice is kept under the ViewFontMode key; the empty default makes a missing write
        // fail the comparison.
        assertEquals("CKFontSizeKeyBig", UserPrefs.getInstance().getString("ViewFontMode", ""));
    }

    @Test
    public void clearCacheDropsCachedDataAfterTheDialogIsConfirmed() {
        CacheManager.getInstance().putString("pingdao1", "[{\"id\":1}]");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.rl_clear_cache));
        // The clear-cache row only opens a confirm dialog, so the next assertion finds the cached
        // entry still present before OK is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("[{\"id\":1}]", CacheManager.getInstance().getString("pingdao1", ""));

        click(dialog.findViewById(R.id.tv_ok));
        // After OK the entry reads back as the empty default, and the size label below drops to
        // 0.00KB.
        assertEquals("", CacheManager.getInstance().getString("pingdao1", ""));
        assertEquals("0.00KB", ((TextView) setting.findViewById(R.id.tv_clear_cache)).getText().toString());
    }

    @Test
    public void videoOnMobileDataTogglesTheStoredSwitch() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Each tap flips the stored SwitchVideoFlow flag. The two reads use opposite defaults, so
        // each value must really have been written rather than defaulted.
        click(setting.findViewById(R.id.manage_flow));
        assertTrue(UserPrefs.getInstance().getBoolean("SwitchVideoFlow", false));
        click(setting.findViewById(R.id.manage_flow));
        assertFalse(UserPrefs.getInstance().getBoolean("SwitchVideoFlow", true));
    }

    @Test
    public void pushSwitchOpensTheAppsNotificationSettings() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.on_off_push));
        Intent next = shadowOf(setting).getNextStartedActivity();
        // The started intent must target the system app-notification settings, with this app's
        // package name in the platform's app-package extra.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", next.getAction());
        assertEquals(setting.getPackageName(), next.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void voiceRowShowsTheStoredVoiceAndOpensTheVoiceScreen() {
        // soundType is stored before the activity is built because the row label is checked right
        // after creation; the value 3 must produce the label asserted below.
        SPUtils.getInstance().put("soundType", 3);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("粤语女声", ((TextView) setting.findViewById(R.id.tv_sound_setting)).getText().toString());
        click(setting.findViewById(R.id.rl_sound_setting));
        assertEquals(SoundSettingActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privacyRowOpensPrivacyAndPermissionSettings() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.rl_sdklisth5_panel));
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(PrivacyAndPermissionSettingsActivity.class.getName(), next.getComponent().getClassName());
        // Camera is granted and storage is left ungranted, so one permission row must read as on
        // and the other as the prompt to go to settings.
        shadowOf(setting.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        PrivacyAndPermissionSettingsActivity privacy = Robolectric.buildActivity(PrivacyAndPermissionSettingsActivity.class, next).setup().get();
        assertEquals("已开启", ((TextView) privacy.findViewById(R.id.camerapermission_tv)).getText().toString());
        assertEquals("去设置", ((TextView) privacy.findViewById(R.id.storgepermission_tv)).getText().toString());
    }

    /** Taps the view as a user would; the main looper then runs what the tap posted. */
    private static void click(android.view.View view) {
        view.performClick();
        // Without idling the main looper, work the click posts (dialogs, result handling) would
        // not run before the assertions.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
