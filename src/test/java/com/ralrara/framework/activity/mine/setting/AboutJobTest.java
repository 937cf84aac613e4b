/*
 * Robolectric test for the about screen. It checks that the screen shows the app's own version
 * name, then taps each legal link in turn. After each tap it takes the next started intent and
 * checks which web screen opens and the URL passed in its mUrl extra.
 */
package com.ralrara.framework.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.core.DeviceUtils;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.firstpage.SimpleWebView;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutJobTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void showsTheVersionAndOpensAgreementPrivacySdkListAndIcp() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The expected version line is built from the runtime version name, so the test does not
        // break when the version changes, and texts searches the whole window for it.
        assertTrue(Backend.texts(about.getWindow().getDecorView())
                .contains("当前版本：V" + DeviceUtils.getVersionName(about)));

        click(about.findViewById(R.id.tv_agreement_user));
        // getNextStartedActivity removes each intent as it is read, so the checks after each click
        // see only the intent that click started.
        Intent agreement = shadowOf(about).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getStringExtra("mUrl").endsWith("protocol/agreement.html"));

        click(about.findViewById(R.id.tv_agreement_project));
        Intent privacy = shadowOf(about).getNextStartedActivity();
        // The privacy page opens in SimpleWebView, unlike the user agreement, which opens in
        // NormalWebActivity.
        assertEquals(SimpleWebView.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getStringExtra("mUrl").endsWith("protocol/protect.html"));

        click(about.findViewById(R.id.tv_sdklisth5));
        // For the SDK list, only the URL suffix is checked, not the target screen.
        assertTrue(shadowOf(about).getNextStartedActivity().getStringExtra("mUrl").endsWith("protocol/sdk-permission.html"));

        click(about.findViewById(R.id.tv_icp));
        // The ICP link is the only one checked against a full absolute address rather than a
        // protocol page suffix.
        assertEquals("https://beian.miit.gov.cn", shadowOf(about).getNextStartedActivity().getStringExtra("mUrl"));
    }

    /** Taps the view as a user would; the main looper then runs what the tap posted. */
    private static void click(android.view.View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
