/*
 * Runs AppUpdateManager against the update endpoint keyed by the version code DeviceUtils reports.
 * A reply with a higher versionId shows a dialog with the notes. startUpdate then downloads
 * versionUrl, asks for unknown-sources permission, and starts the install once that returns
 * RESULT_OK. Each step completes asynchronously, so the tests wait on Backend.idleUntil for the
 * dialog, a request or a stored flag. External storage is mounted in setUp for the download and
 * marked removed in tearDown.
 */
package com.ralrara.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;

import com.android.core.DeviceUtils;
import com.ralrara.framework.activity.mine.setting.SettingActivity;
import com.solbefen.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateJobTest {

    @Before
    public void setUp() {
        Backend.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    }

    @Test
    public void newerVersionShowsItsNotesDownloadsTheApkAndInstallsIt() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int current = DeviceUtils.getVersionCode(setting);
        // versionUrl points back at Backend through the solbefen.backend property, so the download
        // is answered by the reply registered next.
        String url = System.getProperty("solbefen.backend") + "apk/next.apk";
        // The body is the text APK-BYTES, which is compared byte for byte after download.
        Backend.json("apk/next.apk", "APK-BYTES");
        // versionId is current + 1 (for example, 7 becomes 8), which is what makes an update
        // offered.
        Backend.json("baw-news/about/update/1/1/" + current, "{\"code\":0,\"data\":{\"versionId\":" + (current + 1)
                + ",\"versioForce\":false,\"versionUrl\":\"" + url + "\",\"versionInfo\":\"Faster start\"}}");

        AppUpdateManager manager = new AppUpdateManager(setting, new Handler());
        assertTrue(Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && Backend.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Faster start")));

        manager.startUpdate();
        // The unknown-sources request appears once the download is stored; its path is then read
        // from INSTALL_PACKAGES.
        assertTrue(Backend.idleUntil(() -> shadowOf(setting).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult allow = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.intent.getAction());
        File apk = new File(UserPrefs.getInstance().getStringValue("INSTALL_PACKAGES"));
        assertEquals("solbefen.apk", apk.getName());
        assertEquals("APK-BYTES", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        // Returning RESULT_OK to that request leads to ACTION_VIEW with the package-archive type.
        shadowOf(setting).receiveResult(allow.intent, android.app.Activity.RESULT_OK, null);
        Intent install = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void sameVersionShowsNoDialog() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int current = DeviceUtils.getVersionCode(setting);
        // A versionId equal to the current code must offer nothing.
        Backend.json("baw-news/about/update/1/1/" + current, "{\"code\":0,\"data\":{\"versionId\":" + current
                + ",\"versioForce\":false,\"versionUrl\":\"\",\"versionInfo\":\"Same\"}}");
        new AppUpdateManager(setting, new Handler());
        // Waits for the update request first, so the rounds below cover its reply.
        assertTrue(Backend.idleUntil(() -> !Backend.requests("baw-news/about/update").isEmpty()));
        // The lambda cannot reassign a local, hence the one-element array; the condition turns
        // true on its 26th call, letting idleUntil run for 25 calls.
        int[] steps = {0};
        Backend.idleUntil(() -> ++steps[0] > 25);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
    }

    @Test
    public void missingApkStartsNoInstallAndClearsTheUpdateFlag() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int current = DeviceUtils.getVersionCode(setting);
        String url = System.getProperty("solbefen.backend") + "apk/missing.apk";
        // apk/missing.apk has no registered reply, unlike apk/next.apk in the first test.
        Backend.json("baw-news/about/update/1/1/" + current, "{\"code\":0,\"data\":{\"versionId\":" + (current + 1)
                + ",\"versioForce\":false,\"versionUrl\":\"" + url + "\",\"versionInfo\":\"Faster start\"}}");
        // Set true first so the test can see the failed download reset it.
        UserPrefs.getInstance().putBoolean("isLoadingActivity", true);

        AppUpdateManager manager = new AppUpdateManager(setting, new Handler());
        assertTrue(Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        manager.startUpdate();
        // Reading with a default of true means the wait ends only when false is actually stored.
        assertTrue(Backend.idleUntil(() -> !Backend.requests("apk/missing.apk").isEmpty()
                && !UserPrefs.getInstance().getBoolean("isLoadingActivity", true)));
        assertEquals(null, shadowOf(setting).getNextStartedActivity());
    }
}
