/*
 * Opens each web-page screen under Robolectric and checks what its WebView loaded and what
 * surrounds it. Some tests reach the screen as the app does: a parsed NewsDetailBean goes to
 * NewsNavigator, and the activity is built from the intent it starts. The others build the intent
 * directly with the extras the screen reads. setUp starts Backend and runs the application's
 * main-process initialisation before every test. Small helpers click and drain the main looper,
 * route a news item, and wait for a toast.
 */
package com.ralrara.framework.activity.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.util.NewsNavigator;
import com.ralrara.framework.webViewJavascriptBridge.WebViewFragment;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Web pages: ExternalWebActivity (share / report), NormalWebActivity (link, agreement, e-paper), SimpleWebView, WebViewFragment. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest {

    @Before
    public void setUp() {
        Backend.start();
        NyApplication.getInstance().initMainProcess();
    }

    /**
     * Runs the main looper after the click, so work the click posted takes effect before the next
     * assertion.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets NewsNavigator choose the screen for a news item from a blank activity, and returns the
     * intent it started, or null if it started none.
     */
    private static Intent routed(String json) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsNavigator.openNews(list, new Gson().fromJson(json, NewsDetailBean.class));
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * Toasts can appear after background work, so this waits first. The wait's outcome is ignored,
     * so a missing toast shows up as null in the caller's assertion.
     */
    private static String toast() {
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void linkNewsLoadsItsPageWithTitleAndEarnsReadPoints() {
        // The id 90 is what the read-points request must report as its resourceId below.
        Intent intent = routed("{\"id\":90,\"newsFlag\":5,\"title\":\"Harbour opens\",\"newsUrl\":\"http://link.test/90.html\"}");
        NormalWebActivity a = Robolectric.buildActivity(NormalWebActivity.class, intent).setup().get();
        assertEquals("http://link.test/90.html", shadowOf(a.webView).getLastLoadedUrl());
        assertTrue(Backend.texts(a.getWindow().getDecorView()).contains("Harbour opens"));
        // The points request is asynchronous, so poll until it is recorded before inspecting its
        // query.
        assertTrue(Backend.idleUntil(() -> !Backend.requests("/baw-cos/routine/task/coin/4/4/earn").isEmpty()));
        assertTrue(Backend.requests("/baw-cos/routine/task/coin/4/4/earn").get(0).query.startsWith("resourceId=90"));
    }

    @Test
    public void agreementClosesOnlyAfterTheBoxIsTicked() {
        // isAgreeType puts the page into agreement mode, which must show the agree bar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalWebActivity.class)
                .putExtra("mUrl", "http://h5.test/agreement.html").putExtra("isAgreeType", true);
        NormalWebActivity a = Robolectric.buildActivity(NormalWebActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_agreement_agree).getVisibility());
        // Agreeing before ticking the box must toast and leave the page open; only tick, then
        // agree, finishes it.
        click(a.findViewById(R.id.btn_agree));
        assertEquals("请先同意协议！", toast());
        assertTrue(!a.isFinishing());
        click(a.findViewById(R.id.iv_select));
        click(a.findViewById(R.id.btn_agree));
        assertTrue(a.isFinishing());
    }

    @Test
    public void ePaperLoadsTheLayoutPageTheServerNames() {
        // The layout URL is served percent-encoded, and the assertion below expects the decoded
        // form to be loaded.
        Backend.json("/epaper/today.json", "{\"errcode\":0,\"data\":{\"layoutList\":[{\"layoutUrl\":\"http%3A%2F%2Fpaper.test%2Fa1.html\"}]}}");
        // mUrl points at JSON on the local backend, and sourceType marks the e-paper case. The
        // page must therefore load the layout page named inside that JSON, not the JSON URL
        // itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalWebActivity.class)
                .putExtra("mUrl", System.getProperty("solbefen.backend") + "/epaper/today.json")
                .putExtra("sourceType", "from_digital_newspaper");
        NormalWebActivity a = Robolectric.buildActivity(NormalWebActivity.class, intent).setup().get();
        assertTrue(Backend.idleUntil(() -> "http://paper.test/a1.html".equals(shadowOf(a.webView).getLastLoadedUrl())));
    }

    @Test
    public void normalWebWithoutUrlToastsAndCloses() {
        // With no extras at all, the activity must toast the dataError string and finish.
        NormalWebActivity a = Robolectric.buildActivity(NormalWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NormalWebActivity.class)).setup().get();
        assertEquals(a.getString(R.string.dataError), toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void subjectPageLoadsWithShareButton() {
        // newsFlag 1 with a subjectId in ext is routed to ExternalWebActivity. The loaded URL must
        // end with the special page's query, with subChannelId left empty.
        Intent intent = routed("{\"id\":91,\"newsFlag\":1,\"title\":\"Floods\",\"ext\":{\"subjectId\":\"12\"}}");
        ExternalWebActivity a = Robolectric.buildActivity(ExternalWebActivity.class, intent).setup().get();
        assertTrue(shadowOf(a.webView).getLastLoadedUrl().endsWith("special.html?subjectId=12&subChannelId="));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_right).getVisibility());
    }

    @Test
    public void reportModeOpensTheTipOffPage() {
        // In isReport mode the top-right button opens another ExternalWebActivity on the tip-off
        // page, with its own title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExternalWebActivity.class)
                .putExtra("mUrl", "http://h5.test/report.html").putExtra("isReport", true);
        ExternalWebActivity a = Robolectric.buildActivity(ExternalWebActivity.class, intent).setup().get();
        click(a.findViewById(R.id.iv_right));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ExternalWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("mUrl").endsWith("tipoff/broke.html"));
        assertEquals("我要报料", next.getStringExtra("mTitle"));
    }

    @Test
    public void simpleWebViewLoadsTheUrlWithTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleWebView.class)
                .putExtra("mUrl", "http://h5.test/privacy.html").putExtra("mTitle", "Privacy");
        SimpleWebView a = Robolectric.buildActivity(SimpleWebView.class, intent).setup().get();
        // One to three digits are appended as a query, so the URL is matched with a pattern rather
        // than by equality.
        assertTrue(shadowOf(a.webView).getLastLoadedUrl().matches("http://h5\\.test/privacy\\.html\\?\\d{1,3}"));
        assertEquals("Privacy", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void webViewFragmentShowsAPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WebViewFragment f = new WebViewFragment();
        // commitNow attaches the fragment synchronously, so its webView exists before showPage is
        // called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.showPage("http://h5.test/find.html");
        assertEquals("http://h5.test/find.html", shadowOf(f.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, f.webView.getVisibility());
        // The user agent must carry both the netwin marker and a deviceId segment.
        assertTrue(f.webView.getSettings().getUserAgentString().contains("/netwin/"));
        assertTrue(f.webView.getSettings().getUserAgentString().contains(" deviceId/"));
    }

    @Test
    public void subjectSharePanelCopiesThePageLink() throws Exception {
        Intent intent = routed("{\"id\":92,\"newsFlag\":1,\"title\":\"Floods\",\"ext\":{\"subjectId\":\"13\"}}");
        ExternalWebActivity a = Robolectric.buildActivity(ExternalWebActivity.class, intent).setup().get();
        Thread.sleep(1000); // ShareHelper ignores a share within a second of the last one
        click(a.findViewById(R.id.iv_right));
        // The share panel sits in a private PopupWindow field, read by reflection to reach its
        // grid.
        java.lang.reflect.Field f = ExternalWebActivity.class.getDeclaredField("sharePopWindow");
        f.setAccessible(true);
        android.widget.PopupWindow panel = (android.widget.PopupWindow) f.get(a);
        androidx.recyclerview.widget.RecyclerView grid = panel.getContentView().findViewById(R.id.social_share_recyclerview);
        // Position 6 of the share grid is the entry the clipboard check below expects to copy the
        // link. The test waits until the RecyclerView has laid out that holder.
        Backend.idleUntil(() -> grid.findViewHolderForAdapterPosition(6) != null);
        click(grid.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.share_item_llayout));
        android.content.ClipboardManager cm = (android.content.ClipboardManager) a.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied text must be the same special-page link that the WebView loaded.
        assertTrue(cm.getPrimaryClip().getItemAt(0).getText().toString().endsWith("special.html?subjectId=13&subChannelId="));
        assertEquals(a.getString(R.string.coped), toast());
    }
}
