/*
 * Robolectric tests that start MainActivity against Backend and check what it shows and what it
 * requests. Each setUp registers the app config and the channel and news replies for areas 1 and
 * 2, and each test starts the activity through start. tearDown clears SPUtils so that skin and
 * grey mode settings stored by one test do not reach the next.
 */
package com.ralrara.framework.new2023.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.model.TabEntity;
import com.solbefen.Backend;
import com.solbefen.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: four tabs, the area picker, grey mode, double-back exit and the extras it is started with. */
@RunWith(RobolectricTestRunner.class)
public class MainJobTest {
    /**
     * Prefix of the channel list paths; the segment after it is the area number, 1 or 2 here.
     */
    private static final String CHANNELS = "baw-news/v2/category/category/single/v1/";

    @After
    public void tearDown() {
        SPUtils.getInstance().clear();
    }

    @Before
    public void setUp() {
        Backend.start();
        // The config array is empty; area 1 offers the Local channel (5) and area 2 offers Longhua
        // news (8), and each channel has an empty first page of news.
        Backend.json("baw-news/sys/app/config", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"arr\":[]}}");
        Backend.json(CHANNELS + "1/index.json", "{\"code\":0,\"msg\":\"ok\",\"data\":[{\"categoryId\":5,\"categoryName\":\"Local\",\"childs\":[]}]}");
        Backend.json(CHANNELS + "2/index.json", "{\"code\":0,\"msg\":\"ok\",\"data\":[{\"categoryId\":8,\"categoryName\":\"Longhua news\",\"childs\":[]}]}");
        Backend.json("baw-news/v2/news/news/lst/5/1/index.json", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"bannerLst\":[],\"contentLst\":[]}}");
        Backend.json("baw-news/v2/news/news/lst/8/1/index.json", "{\"code\":0,\"msg\":\"ok\",\"data\":{\"bannerLst\":[],\"contentLst\":[]}}");
    }

    private static MainActivity start(Intent intent) {
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its first requests are already sent when it returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void showsFourTabsAndFetchesConfig() {
        // Counted before the start so that the check below measures only this launch: exactly one
        // more config request.
        int asked = Backend.requests("baw-news/sys/app/config").size();
        MainActivity main = start(new Intent());
        View root = main.getWindow().getDecorView();

        assertTrue(Backend.idleUntil(() -> Backend.texts(root).contains("Local")));
        assertTrue(Backend.texts(root).containsAll(java.util.Arrays.asList("宝安", "湾区号", "数字报", "我的")));
        assertEquals(4, main.fragments.size());
        assertEquals(asked + 1, Backend.requests("baw-news/sys/app/config").size());
        assertFalse(NyApplication.getInstance().getAppConfigMessage);
    }

    @Test
    public void areaPickerSwitchesAreaAndChannels() {
        MainActivity main = start(new Intent());
        View root = main.getWindow().getDecorView();
        Backend.idleUntil(() -> Backend.texts(root).contains("Local"));

        // The tab layout's first child holds the tab views, so child 0 of it is the first tab, and
        // tapping it opens the area popup.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0);
        tabs.getChildAt(0).performClick();
        PopupWindow popup = shadowOf(NyApplication.getInstance()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Choosing area 2 should close the popup and reload the channels from the area 2 path.
        popup.getContentView().findViewById(R.id.local_2).performClick();

        assertFalse(popup.isShowing());
        assertTrue(Backend.idleUntil(() -> Backend.texts(root).contains("Longhua news")));
        assertTrue(Backend.texts(root).contains("龙华"));
        assertTrue(!Backend.requests(CHANNELS + "2/index.json").isEmpty());
    }

    @Test
    public void greyModeGreysTheWindow() {
        long now = System.currentTimeMillis();
        // The skin mode window runs from one minute ago to 86,400,000 ms (one day) ahead, so the
        // mode is active when the activity starts.
        SPUtils.getInstance().put("ClientSkinMode", "{\"type\":2,\"blackSkin\":\"1\",\"startDate\":" + (now - 60000) + ",\"endDate\":" + (now + 86400000) + "}");
        MainActivity main = start(new Intent());

        // Grey mode is detected here as a hardware layer set on the decor view.
        assertEquals(View.LAYER_TYPE_HARDWARE, main.getWindow().getDecorView().getLayerType());
    }

    @Test
    public void skinTabIconsAreReadWhereTheSkinIsUnpacked() throws Exception {
        long now = System.currentTimeMillis();
        // The icon file is written under the internal files folder at skin/skin_file, and the
        // config names it as /tab.json, so the test passes only if that path is resolved against
        // the unpacked skin folder.
        java.io.File icon = new java.io.File(PathUtils.getInternalAppFilesPath() + "/skin/skin_file/tab.json");
        icon.getParentFile().mkdirs();
        java.nio.file.Files.write(icon.toPath(), "{\"nm\":\"skin\"}".getBytes());
        String tab = "{\"iconImage\":\"/tab.json\"}";
        // The skin's time window covers now, and all four tabs point at the same icon.
        SPUtils.getInstance().put("cacheSkinConfig", "{\"beginTime\":" + (now - 60000) + ",\"endTime\":" + (now + 86400000) + ",\"skinConfigBean\":{"
                + "\"tab1Config\":" + tab + ",\"tab2Config\":" + tab + ",\"tab3Config\":" + tab + ",\"tab4Config\":" + tab + "}}");
        MainActivity main = start(new Intent());

        // The tab bar stand-in draws no Lottie icon; the data it was given shows which file was read.
        java.lang.reflect.Field tabs = CommonTabLayout.class.getDeclaredField("mTabEntitys");
        tabs.setAccessible(true);
        assertEquals("{\"nm\":\"skin\"}", ((TabEntity) ((List<?>) tabs.get(main.findViewById(R.id.tab))).get(0)).getLottie());
    }

    @Test
    public void networkProbeAtTheBackendStartsTheUpdateCheck() {
        // The probe path gets an empty reply; the test then expects the update check to follow it.
        Backend.json("generate_204", "");
        // The update reply carries versionId 2 and an info text that the dialog is expected to
        // show.
        Backend.json("baw-news/about/update/1/1/1", "{\"code\":0,\"data\":{\"versionId\":2,\"versionUrl\":\"http://example.invalid/a.apk\",\"versionInfo\":\"Faster start\"}}");
        start(new Intent());

        assertTrue(Backend.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && Backend.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Faster start")));
        assertFalse(Backend.requests("generate_204").isEmpty());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity main = start(new Intent());
        // The first press only arms the exit; the second comes at once, well inside two seconds.
        main.onBackPressed();

        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pushExtraOpensTheNews() {
        start(new Intent().putExtra("newsId", "88"));

        // The detail screen is started on the application context, so the intent is read from the
        // application's shadow.
        Intent opened = shadowOf(NyApplication.getInstance()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("88", opened.getStringExtra("newsId"));
    }

    @Test
    public void webLinkExtrasOpenTheNews() {
        MainActivity main = start(new Intent().putExtra("mTypeFormWeb", "0")
                .putExtra("mUrlFormWeb", "http://example.invalid/n/9.html").putExtra("mNewIdFormWeb", "9"));

        // Unlike the push case, this intent is started from the activity itself and carries the
        // web URL as mUrl.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://example.invalid/n/9.html", opened.getStringExtra("mUrl"));
    }
}
