/*
 * Drives LoadingActivity under Robolectric against the stub Backend. Each test seeds UserPrefs,
 * the launch config response or the static OpenInstall.wakeUpData, then starts the activity with a
 * main intent. It then waits for the next started activity or a toast. setUp registers a config
 * with an empty ad list, so only tests that override it or cache launchData see an ad, and
 * adConfig builds ads whose time window contains the current moment.
 */
package com.ralrara.framework.activity.loginOrRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.model.AppData;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.mine.InviteFriendsActivity;
import com.ralrara.framework.new2023.activity.MainActivity;
import com.ralrara.framework.util.UserPrefs;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The splash screen: privacy dialog, launch config, install log, launch ad and where it leads. */
@RunWith(RobolectricTestRunner.class)
public class LoadingJobTest {
    /**
     * The config path the splash requests; tests count its recorded requests to tell a network
     * fetch from a start that used cached data.
     */
    private static final String CONFIG = "baw-news/sys/launch/config/1/index.json";

    /** Runs what the clicks left queued (the click debouncer re-enables itself on the main looper). */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        // wakeUpData is static, so clearing it keeps one test's wake-up link from reaching the
        // next test.
        OpenInstall.wakeUpData = null;
    }

    @Before
    public void setUp() {
        Backend.start();
        // Default answer: success with an empty arr, so a test that sets nothing gets a config
        // holding no ad.
        Backend.json(CONFIG, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"arr\":[]}}");
    }

    /**
     * Puts prefs in the state of a user who already launched and agreed to the privacy terms;
     * without it the activity takes the first-launch path with its start button and privacy
     * dialog.
     */
    private static void returningUser() {
        UserPrefs.getInstance().putBoolean("isGuide", false);
        UserPrefs.getInstance().clearFirstLaunch();
        UserPrefs.getInstance().setPrivacyAgreed();
    }

    private static LoadingActivity start(Intent intent) {
        // setup() runs create, start and resume, so the splash has issued its config request and
        // any synchronous navigation before the test looks.
        return Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
    }

    private static Intent next(LoadingActivity loading) {
        // Waits with peek so the intent stays queued, then takes it with getNextStartedActivity;
        // the assertion fails the test if idleUntil gives up before any activity starts.
        assertTrue(Backend.idleUntil(() -> shadowOf(loading).peekNextStartedActivity() != null));
        return shadowOf(loading).getNextStartedActivity();
    }

    /**
     * Builds a config with one ad (id 1, launchMode 1) whose launchImg is the string "{}" and
     * whose launchExt is ext quoted as a JSON string; the window runs from one hour before now to
     * three days after, e.g. now = 1,000,000,000 ms gives 996,400,000 to 1,259,200,000, so the ad
     * is live.
     */
    private static String adConfig(String ext) {
        long now = System.currentTimeMillis();
        return "{\"code\":0,\"msg\":\"ok\",\"data\":{\"arr\":[{\"id\":1,\"launchMode\":1,"
                + "\"launchImg\":\"{}\",\"launchExt\":" + org.json.JSONObject.quote(ext)
                + ",\"launchStartTime\":" + (now - 3600_000L) + ",\"launchEndTime\":" + (now + 3 * 86400_000L) + "}]}}";
    }

    @Test
    public void cancellingPrivacyFinishesWithoutStarting() {
        // No returningUser here, so the activity takes the first-launch path.
        LoadingActivity loading = start(new Intent(Intent.ACTION_MAIN));
        loading.findViewById(R.id.btn_splase_start).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.btn_cancle).performClick();

        assertTrue(loading.isFinishing());
        assertTrue(!privacy.isShowing());
        assertNull(shadowOf(loading).getNextStartedActivity());
        // Cancelling must neither record agreement nor clear the first-launch flag.
        assertTrue(UserPrefs.getInstance().isFirstLaunch());
        assertTrue(!UserPrefs.getInstance().isPrivacyAgreed());
    }

    @Test
    public void returningUserStoresConfigAndOpensMain() {
        returningUser();
        // theme.force, gobal.openUserInfo and version.id are the fields the assertions below read
        // back from prefs as app_theme_force, openUserInfo and UpdateVersion.
        Backend.json(CONFIG, "{\"code\":0,\"msg\":\"ok\",\"data\":{\"theme\":{\"force\":true,\"theme\":1},"
                + "\"gobal\":{\"comment\":1,\"userservice\":1,\"openUserInfo\":1,\"mall\":1},"
                + "\"version\":{\"id\":9,\"url\":\"http://example.invalid/app.apk\"},\"arr\":[]}}");
        // The count is taken before start so the later check sees exactly the one request this
        // launch made.
        int asked = Backend.requests(CONFIG).size();
        LoadingActivity loading = start(new Intent(Intent.ACTION_MAIN));

        assertEquals(View.VISIBLE, loading.findViewById(R.id.rl_loading).getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.rl_guide).getVisibility());
        // A returning user gets no privacy dialog.
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = next(loading);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(asked + 1, Backend.requests(CONFIG).size());
        assertTrue(UserPrefs.getInstance().getBoolean("app_theme_force", false));
        assertEquals(1, UserPrefs.getInstance().getInt("openUserInfo", 0));
        assertEquals(9, UserPrefs.getInstance().getInt("UpdateVersion", 0));
    }

    @Test
    public void configErrorCodeShowsServerMessage() {
        returningUser();
        // A non-zero code with no data; the splash must surface msg as a toast.
        Backend.json(CONFIG, "{\"code\":500,\"msg\":\"Service busy\"}");
        start(new Intent(Intent.ACTION_MAIN));

        assertTrue(Backend.idleUntil(() -> "Service busy".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void cachedAdCountsDownToMain() {
        returningUser();
        UserPrefs.getInstance().putString("launchData", adConfig("{\"url\":\"http://example.invalid/ad\",\"content\":\"Sale ends in {}days\"}"));
        int asked = Backend.requests(CONFIG).size();
        LoadingActivity loading = start(new Intent(Intent.ACTION_MAIN));

        TextView skip = loading.findViewById(R.id.tv_last_time);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertTrue(skip.getText().toString().startsWith("跳过"));
        assertEquals(View.VISIBLE, loading.findViewById(R.id.tv_launch).getVisibility());
        // An unchanged count shows that, with a live ad cached in launchData, the splash made no
        // config request during setup.
        assertEquals(asked, Backend.requests(CONFIG).size());
        Intent next = next(loading);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // By the time Main starts, the countdown label has reached zero.
        assertEquals("跳过0", skip.getText().toString());
    }

    @Test
    public void freshAdCountsDownToMain() {
        returningUser();
        // Serves a small image body at ad.gif for the ad to load.
        Backend.json("ad.gif", "GIF89a\1\0\1\0\0\0\0,\0\0\0\0\1\0\1\0\0\2\2D\1\0;");
        // solbefen.backend holds the base address the backend answers on, so the android image URL
        // points at the ad.gif body above; quote turns the object into a JSON string literal
        // because launchImg is itself a string.
        String img = org.json.JSONObject.quote("{\"android\":\"" + System.getProperty("solbefen.backend") + "ad.gif\"}");
        // adConfig("") quotes its empty ext as "\"\"", so the replace only swaps the quoted "{}"
        // launchImg for the image JSON.
        Backend.json(CONFIG, adConfig("").replace("\"{}\"", img));
        LoadingActivity loading = start(new Intent(Intent.ACTION_MAIN));

        // Here the ad comes from the fresh config rather than prefs, so the skip label appears
        // only after the network answer arrives.
        assertTrue(Backend.idleUntil(() -> loading.findViewById(R.id.tv_last_time).getVisibility() == View.VISIBLE));
        assertEquals(MainActivity.class.getName(), next(loading).getComponent().getClassName());
    }

    @Test
    public void adsRotateWithinADay() {
        returningUser();
        String ad = adConfig("{\"content\":\"First\"}");
        // Both configs share the same text up to '[', so the index found in the first also cuts
        // the second; joining the first without its closing ]}} to the second after its '[' gives
        // one arr holding the First ad, then the Second.
        int at = ad.indexOf("]}}");
        UserPrefs.getInstance().putString("launchData", ad.substring(0, at) + "," + adConfig("{\"content\":\"Second\"}").substring(ad.indexOf('[') + 1));
        // This first launch only advances the rotation; the second launch, started right after,
        // must show the other ad.
        start(new Intent(Intent.ACTION_MAIN));
        TextView launch = start(new Intent(Intent.ACTION_MAIN)).findViewById(R.id.tv_launch);

        assertEquals("Second", launch.getText().toString());
    }

    @Test
    public void tappingAdOpensItsPageAndFinishes() {
        returningUser();
        UserPrefs.getInstance().putString("launchData", adConfig("{\"url\":\"http://example.invalid/ad\",\"content\":\"\"}"));
        LoadingActivity loading = start(new Intent(Intent.ACTION_MAIN));
        // The tap handler starts the page on the click itself, so the intent is read without
        // idling.
        loading.findViewById(R.id.img_loading).performClick();

        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://example.invalid/ad", next.getStringExtra("mUrl"));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void clipboardInviteCodeOpensInvitePage() {
        returningUser();
        ClipboardManager clipboard = (ClipboardManager) NyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // The prefix before the dash is stripped: "solbefen-abc123" yields invite code "abc123",
        // and the clip is then replaced with empty text.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "solbefen-abc123"));
        LoadingActivity loading = start(new Intent(Intent.ACTION_MAIN));

        Intent next = next(loading);
        assertEquals(InviteFriendsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("abc123", next.getStringExtra("mInviteCode"));
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pushNewsIdIsHandedToMain() {
        returningUser();
        // Push extras arrive as a newsId string on the launch intent and must be copied onto the
        // Main intent.
        LoadingActivity loading = start(new Intent(Intent.ACTION_MAIN).putExtra("newsId", "77"));

        Intent next = next(loading);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("newsId"));
    }

    @Test
    public void installIsReportedOncePerVersion() {
        returningUser();
        // Integer.MAX_VALUE as the stored versionCode is at least any build's code, so this
        // version counts as already reported and no install-log request may go out.
        UserPrefs.getInstance().putInt("versionCode", Integer.MAX_VALUE);
        int asked = Backend.requests("baw-news/sys/app/install/log/m").size();
        LoadingActivity loading = start(new Intent(Intent.ACTION_MAIN));
        // Waiting for navigation first ensures any install-log request would already have been
        // made before counting.
        next(loading);

        assertEquals(asked, Backend.requests("baw-news/sys/app/install/log/m").size());
    }

    @Test
    public void wakeUpLinkIsHandedToMain() {
        returningUser();
        // The second argument is the JSON the splash reads news_url, news_type and news_id from,
        // forwarded as mUrlFormWeb, mTypeFormWeb and mNewIdFormWeb.
        OpenInstall.wakeUpData = new AppData("web", "{\"news_url\":\"http://example.invalid/n/3.html\",\"news_type\":\"0\",\"news_id\":\"3\"}");
        LoadingActivity loading = start(new Intent(Intent.ACTION_MAIN));

        Intent next = next(loading);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("mTypeFormWeb"));
        assertEquals("http://example.invalid/n/3.html", next.getStringExtra("mUrlFormWeb"));
        assertEquals("3", next.getStringExtra("mNewIdFormWeb"));
    }

    @Test
    public void wakeUpWithoutTypeIsNotForwarded() {
        returningUser();
        // Same link without news_type; even the url must then not be forwarded.
        OpenInstall.wakeUpData = new AppData("web", "{\"news_url\":\"http://example.invalid/n/3.html\",\"news_id\":\"3\"}");
        LoadingActivity loading = start(new Intent(Intent.ACTION_MAIN));

        Intent next = next(loading);
        assertEquals(null, next.getStringExtra("mUrlFormWeb"));
    }
}
