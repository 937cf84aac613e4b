/*
 * Drives ShareHelper.shareNewsByType against a Robolectric activity that uses the share SDK's test
 * doubles, and reads each outcome from where it lands: ShareAction.lastShared for what was sent,
 * the latest toast, the clipboard, the activity's next started intent and the backend's request
 * log. setUp starts the backend and the app's main process before it builds the activity. tearDown
 * resets the static ShareAction and UMShareAPI fields, because they outlive a single test. The
 * integer in the third argument picks the target, and these tests use 1, 3, 6 and 7.
 */
package com.ralrara.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.mine.AccusationActivity;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.new2023.util.StatistcalShareType;
import com.solbefen.Backend;
import com.solbefen.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sharing a news item through ShareHelper: platforms (UMeng), copy link, report. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    private Activity activity;
    private View anchor;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        NyApplication.getInstance().initMainProcess();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        anchor = new View(activity);
        // ShareHelper ignores a second share within a second of the last one.
        Thread.sleep(1000);
    }

    @After
    public void tearDown() {
        ShareAction.succeed = false;
        ShareAction.lastShared = null;
        UMShareAPI.CALLS.clear();
    }

    /**
     * Builds a detail with id 80 whose newsUrl equals the link the tests pass, so the shared
     * card's url and the reported id can be checked against known values. The title parameter lets
     * a test pass an empty one.
     */
    private static NewsDetail news(String title) {
        NewsDetail d = new NewsDetail();
        d.id = 80;
        d.title = title;
        d.summary = "All about it";
        d.imgUrl = new ArrayList<>();
        d.newsUrl = "http://news.test/80.html";
        return d;
    }

    /**
     * Registers the package with Robolectric's package manager so the helper finds the target app
     * installed. Tests that skip this call take the not-installed path.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /**
     * Toasts can be posted through the main looper, so this idles until one exists before reading
     * it. If none appears within idleUntil's limit, it returns null.
     */
    private String toast() {
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void shareToWeChatSendsTheWebCardAndEarnsPoints() {
        install("com.tencent.mm");
        // Makes the fake ShareAction report success, which leads to the success toast and the
        // coin-task request. Without it the share counts as refused, as in
        // refusedShareToastsFailure.
        ShareAction.succeed = true;
        new ShareHelper().shareNewsByType(activity, anchor, 1, "http://news.test/80.html", news("Rain"), StatistcalShareType.IMAGE_TEXT);
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShared.platform);
        UMWeb web = (UMWeb) ShareAction.lastShared.media;
        assertEquals("http://news.test/80.html", web.url);
        assertEquals("Rain", web.title);
        assertEquals(activity.getString(R.string.share_success), toast());
        // The reward request is sent asynchronously, so the assertion waits on the backend's
        // request log instead of checking it at once.
        assertTrue(Backend.idleUntil(() -> !Backend.requests("/baw-cos/routine/task/coin/").isEmpty()));
    }

    @Test
    public void refusedShareToastsFailure() {
        install("com.tencent.mobileqq");
        // ShareAction.succeed is still false after tearDown, so type 3 dispatches to
        // SHARE_MEDIA.QQ and the share then fails.
        new ShareHelper().shareNewsByType(activity, anchor, 3, "http://news.test/80.html", news("Rain"), StatistcalShareType.IMAGE_TEXT);
        assertEquals(SHARE_MEDIA.QQ, ShareAction.lastShared.platform);
        assertEquals(activity.getString(R.string.share_failed), toast());
    }

    @Test
    public void shareToAMissingAppSaysSoAndSharesNothing() {
        // No package is installed, so type 1 stops before dispatch. The toast carries the helper's
        // literal message and lastShared stays null.
        new ShareHelper().shareNewsByType(activity, anchor, 1, "http://news.test/80.html", news("Rain"), StatistcalShareType.IMAGE_TEXT);
        assertEquals("微信未安装", toast());
        assertNull(ShareAction.lastShared);
    }

    @Test
    public void untitledNewsIsNotShared() {
        install("com.tencent.mm");
        // The target package is installed here, so the empty title is the only thing that blocks
        // the share.
        new ShareHelper().shareNewsByType(activity, anchor, 1, "http://news.test/80.html", news(""), StatistcalShareType.IMAGE_TEXT);
        assertEquals(activity.getString(R.string.share_title_cannot_empty), toast());
        assertNull(ShareAction.lastShared);
    }

    @Test
    public void copyLinkPutsTheUrlOnTheClipboard() {
        // Type 6 needs no installed package and goes to the clipboard rather than the share SDK.
        new ShareHelper().shareNewsByType(activity, anchor, 6, "http://news.test/80.html", news("Rain"), StatistcalShareType.IMAGE_TEXT);
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://news.test/80.html", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.coped), toast());
    }

    @Test
    public void reportOpensTheAccusationScreenWithTheNews() {
        new ShareHelper().shareNewsByType(activity, anchor, 7, "http://news.test/80.html", news("Rain"), StatistcalShareType.IMAGE_TEXT);
        // The NewsDetail travels as a Serializable extra under "newsDetail", so its id 80 can be
        // read back from the started intent.
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccusationActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(80, ((NewsDetail) i.getSerializableExtra("newsDetail")).id);
    }
}
