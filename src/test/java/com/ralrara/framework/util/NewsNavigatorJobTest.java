/*
 * Checks which activity NewsNavigator.openNews starts for a NewsDetailBean parsed from JSON,
 * chosen by newsFlag, and which extras it passes. open() returns the next intent the host started,
 * or null if openNews started nothing, which is how the cases missing required data are asserted.
 * Flags covered: 0 detail, 1 subject page, 2 gallery, 4 video, 7 VR, 10 link and 15 flash. The
 * last test checks NavigationHelper.redirectToLogin.
 */
package com.ralrara.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.gallery.GalleryPhotosActivity;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.activity.video.PlayerActivity;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.new2023.activity.NewsFlashActivity;
import com.solbefen.Backend;
import com.solbefen.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Routing: NewsNavigator.openNews picks the screen from newsFlag; NavigationHelper's login redirect. */
@RunWith(RobolectricTestRunner.class)
public class NewsNavigatorJobTest {
    /**
     * Plain host whose shadow records the intents openNews starts.
     */
    private Activity activity;

    @Before
    public void setUp() {
        Backend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent open(String json) {
        NewsNavigator.openNews(activity, new Gson().fromJson(json, NewsDetailBean.class));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void articleOpensNewsDetailWithItsUrlAndJson() throws Exception {
        // Flag 0 passes newsUrl as mUrl and the bean as JSON in param, whose id reads back as 42.
        Intent i = open("{\"id\":42,\"newsFlag\":0,\"title\":\"Rain\",\"newsUrl\":\"http://x/42.html\"}");
        assertEquals(NewsDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("http://x/42.html", i.getStringExtra("mUrl"));
        assertEquals(42, new JSONObject(i.getStringExtra("param")).getLong("id"));
    }

    @Test
    public void subjectOpensSpecialPageOnlyWithSubjectId() {
        // ext.subjectId 7 goes into the special.html query with an empty subChannelId; without ext
        // no activity starts.
        Intent i = open("{\"newsFlag\":1,\"ext\":{\"subjectId\":\"7\"}}");
        assertEquals(ExternalWebActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra("mUrl"), i.getStringExtra("mUrl").endsWith("special.html?subjectId=7&subChannelId="));
        assertTrue(i.getBooleanExtra("isShare", false));
        assertNull(open("{\"newsFlag\":1}"));
    }

    @Test
    public void galleryOpensPhotosSingleTop() {
        Intent i = open("{\"id\":5,\"newsFlag\":2}");
        assertEquals(GalleryPhotosActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getStringExtra("baseContent").contains("\"id\":5"));
        // Masking tests the single-top bit alone, whatever other flags are set.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, i.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Test
    public void videoAndVrOpenThePlayerWithTheirCategory() {
        // Flag 4 sends categoryId 31; flag 7 sends 32 and also vr true.
        Intent video = open("{\"newsFlag\":4}");
        assertEquals(PlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("31", video.getStringExtra("categoryId"));
        Intent vr = open("{\"newsFlag\":7}");
        assertEquals("32", vr.getStringExtra("categoryId"));
        assertTrue(vr.getBooleanExtra("vr", false));
    }

    @Test
    public void linkOpensNormalWebWithShareData() throws Exception {
        // Flag 10 packs share data: title T, img as the first of the two images, a.png, and newsId
        // 9; isOut is true.
        Intent i = open("{\"id\":9,\"newsFlag\":10,\"title\":\"T\",\"summary\":\"S\",\"imgUrl\":[\"a.png\",\"b.png\"],\"newsUrl\":\"http://l\"}");
        assertEquals(NormalWebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("http://l", i.getStringExtra("mUrl"));
        JSONObject data = new JSONObject(i.getStringExtra("data"));
        assertEquals("T", data.getString("title"));
        assertEquals("a.png", data.getString("img"));
        assertEquals(9, data.getLong("newsId"));
        assertTrue(i.getBooleanExtra("isOut", false));
    }

    @Test
    public void flashOpensOnlyForDisplayTypeZero() {
        // Only displayType 0 opens the flash screen; displayType 1 starts nothing.
        Intent i = open("{\"newsFlag\":15,\"esStyleCard\":{\"displayType\":0}}");
        assertEquals(NewsFlashActivity.class.getName(), i.getComponent().getClassName());
        assertNull(open("{\"newsFlag\":15,\"esStyleCard\":{\"displayType\":1}}"));
    }

    @Test
    public void redirectToLoginWithoutTokenAsksToLogInAndOpensLoginInNewTask() {
        // The application context is used, so LoginActivity must carry FLAG_ACTIVITY_NEW_TASK,
        // which Android requires for a start from outside an activity.
        NavigationHelper.redirectToLogin(RuntimeEnvironment.getApplication(), null);
        // The wait result is left unchecked; the toast text assertion covers it.
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
