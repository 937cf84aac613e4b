/*
 * Robolectric tests of SnapshotActivity's poster sharing. open starts the activity for an article
 * URL the way an article screen does, and the share library's test classes record the last share
 * and whether it succeeds. ShareAction and UMShareAPI keep that record in static fields, so
 * tearDown resets them after each test.
 */
package com.ralrara.framework.new2023.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.ralrara.framework.activity.NyApplication;
import com.solbefen.Backend;
import com.solbefen.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The article poster: the page snapshot with a QR code of its link, shared as one image. */
@RunWith(RobolectricTestRunner.class)
public class SnapshotJobTest {

    @Before
    public void setUp() {
        Backend.start();
        NyApplication.getInstance().initMainProcess();
    }

    @After
    public void tearDown() {
        // succeed goes back to false, so a test that does not set it gets a refused share.
        ShareAction.succeed = false;
        ShareAction.lastShared = null;
        UMShareAPI.CALLS.clear();
    }

    private static SnapshotActivity open() {
        Activity article = Robolectric.buildActivity(Activity.class).setup().get();
        SnapshotActivity.start(article, "http://news.test/42.html");
        Intent intent = shadowOf(article).getNextStartedActivity();
        return Robolectric.buildActivity(SnapshotActivity.class, intent).setup().get();
    }

    @Test
    public void posterWithQrIsSharedToWeChat() {
        ShareAction.succeed = true;
        SnapshotActivity a = open();
        // A drawable in qr_iv shows that the QR code was drawn when the activity was set up.
        assertNotNull(((ImageView) a.findViewById(R.id.qr_iv)).getDrawable());
        a.findViewById(R.id.wechate_btn).performClick();
        // Idling the main looper runs any work the click posted before the share is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.lastShared.platform);
        // The poster goes out as a single UMImage.
        assertTrue(ShareAction.lastShared.media instanceof UMImage);
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPosterShareToastsFailure() {
        SnapshotActivity a = open();
        // succeed stays false here, so the share to moments fails and the failure toast is
        // expected.
        a.findViewById(R.id.wechat_moments_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.lastShared.platform);
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(a.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());
    }
}
