/*
 * Checks AppConfigManager in two parts. fetchAppConfig reads the config reply served by Backend
 * and stores its switches in PreferenceUtil and its grey-mode block in SPUtils.
 * showPopupAdIfNeeded reads a popup ad stored under launchMianData and shows a DialogAD on the
 * matching page. Each fetch test sets the reply, calls fetch, then waits for a stored value that
 * proves the reply was handled. tearDown clears SPUtils so grey mode does not carry between tests.
 */
package com.ralrara.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.loginOrRegister.LoadingActivity;
import com.ralrara.framework.widgit.DialogAD;
import com.solbefen.Backend;
import com.solbefen.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Remote config: stored switches, skins and grey mode, and the daily popup ad it feeds. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigJobTest {
    /**
     * Endpoint path, also used as the key for Backend.requests.
     */
    private static final String CONFIG = "baw-news/sys/app/config";

    @After
    public void tearDown() {
        SPUtils.getInstance().clear();
    }

    @Before
    public void setUp() {
        Backend.start();
    }

    private static void fetch() {
        // The tests assert only on stored values, not on this ImageView.
        AppConfigManager.fetchAppConfig(NyApplication.getInstance(), new ImageView(NyApplication.getInstance()));
    }

    @Test
    public void fetchStoresSwitchesAndGreyMode() {
        // Grey mode runs from one minute ago (now - 60000) to one day ahead (now + 86400000), so
        // it is current and must be kept.
        long now = System.currentTimeMillis();
        PreferenceUtil.getInstance().putString("launchData", "stale");
        Backend.json(CONFIG, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"theme\":{\"force\":true,\"theme\":2},"
                + "\"gobal\":{\"comment\":1,\"userservice\":1,\"openUserInfo\":0,\"mall\":1,\"prepay\":1},\"arr\":[],"
                + "\"clientSkinMode\":{\"blackSkin\":\"1\",\"type\":2,\"startDate\":" + (now - 60000) + ",\"endDate\":" + (now + 86400000) + "}}}");
        // Counting requests first lets the check below prove that exactly one config request was
        // made.
        int asked = Backend.requests(CONFIG).size();
        fetch();

        // Once prepay reads 1 the reply has been applied, and the other values are read without
        // further waiting.
        assertTrue(Backend.idleUntil(() -> PreferenceUtil.getInstance().getInt("prepay", 0) == 1));
        assertEquals(asked + 1, Backend.requests(CONFIG).size());
        assertTrue(PreferenceUtil.getInstance().getBoolean("app_theme_force", false));
        assertEquals(2, PreferenceUtil.getInstance().getInt("app_theme_type", 0));
        assertEquals(1, PreferenceUtil.getInstance().getInt("commentData", 0));
        // A reply with an empty arr leaves launchData as an empty string in place of "stale".
        assertEquals("", PreferenceUtil.getInstance().getString("launchData"));
        // The whole clientSkinMode object is stored as JSON text, so "type":2 appears inside it.
        assertTrue(SPUtils.getInstance().getString("ClientSkinMode", "").contains("\"type\":2"));
    }

    @Test
    public void expiredGreyModeIsCleared() {
        // Seeded so its removal is visible; the reply's endDate of 2 ms after the epoch is long
        // past.
        SPUtils.getInstance().put("ClientSkinMode", "old");
        Backend.json(CONFIG, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"gobal\":{\"prepay\":1},\"arr\":[],"
                + "\"clientSkinMode\":{\"blackSkin\":\"1\",\"type\":2,\"startDate\":1,\"endDate\":2}}}");
        fetch();

        // The default "x" makes an absent key fail, so the value must be stored as an empty
        // string.
        assertTrue(Backend.idleUntil(() -> "".equals(SPUtils.getInstance().getString("ClientSkinMode", "x"))));
    }

    @Test
    public void errorCodeShowsMessageAndKeepsSettings() {
        // A non-zero code must toast the reply's msg and leave commentData at 7.
        PreferenceUtil.getInstance().putInt("commentData", 7);
        Backend.json(CONFIG, "{\"code\":401,\"msg\":\"Config unavailable\"}");
        fetch();

        assertTrue(Backend.idleUntil(() -> "Config unavailable".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(7, PreferenceUtil.getInstance().getInt("commentData", 0));
    }

    private static LoadingActivity screen() {
        return Robolectric.buildActivity(LoadingActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /**
     * Stores an ad valid from yesterday to tomorrow, with times as yyyy-MM-dd HH:mm:ss text. Its
     * ext is a JSON string nested in the JSON, hence the escaped quotes around its url.
     */
    private static void storePopup(int position) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        PreferenceUtil.getInstance().putString("launchMianData", "{\"imageUrl\":\"http://example.invalid/ad.png\","
                + "\"startTime\":\"" + f.format(new Date(now - 86400000)) + "\",\"endTime\":\"" + f.format(new Date(now + 86400000)) + "\","
                + "\"ext\":\"{\\\"url\\\":\\\"http://example.invalid/promo\\\"}\",\"position\":" + position + "}");
    }

    @Test
    public void popupAdShowsOnceADayAndOpensItsPage() {
        LoadingActivity activity = screen();
        storePopup(3);
        // With position 3 stored, page 1 is the one that shows the ad.
        AppConfigManager.showPopupAdIfNeeded(1, activity);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogAD);
        // Clicking the image opens NormalWebActivity with ext's url as mUrl and dismisses the
        // dialog.
        dialog.findViewById(R.id.image).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://example.invalid/promo", opened.getStringExtra("mUrl"));
        assertTrue(!dialog.isShowing());

        // After the reset, a null latest dialog proves the second call on the same day showed
        // nothing.
        ShadowDialog.reset();
        AppConfigManager.showPopupAdIfNeeded(1, activity);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void popupAdWaitsForItsPage() {
        LoadingActivity activity = screen();
        storePopup(3);
        // Page 0 does not match position 3, so nothing shows until page 1 is asked.
        AppConfigManager.showPopupAdIfNeeded(0, activity);
        assertNull(ShadowDialog.getLatestDialog());

        AppConfigManager.showPopupAdIfNeeded(1, activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogAD);
    }

    @Test
    public void closeIconDismissesPopup() {
        LoadingActivity activity = screen();
        storePopup(3);
        AppConfigManager.showPopupAdIfNeeded(1, activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Close dismisses without starting any activity.
        dialog.findViewById(R.id.iv_close_ad).performClick();

        assertTrue(!dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
