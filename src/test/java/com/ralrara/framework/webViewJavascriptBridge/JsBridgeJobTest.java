/*
 * Tests the JavaScript bridge of NewsDetailActivity by calling the object registered as
 * "WVJBInterface" on its WebView, as page script would, then reading the app's answer from the
 * last javascript: URL that WebView loaded. setUp opens the article, calls onPageFinished itself
 * and idles the looper once. Each test then sends JSON carrying handlerName, data and callbackId,
 * and waits for a reply whose responseId matches. Network handlers go through the app's shared
 * HttpClient to the test backend, whose base URL comes from the solbefen.backend property, so
 * tearDown clears that client's cookies. One test runs the other direction: the app calls a page
 * handler and receives the page's response.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.core.HttpClient;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.solbefen.Backend;

import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.event.EventMessage;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The page talks to the app through the "WVJBInterface" JavaScript interface of the article's WebView. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeJobTest {
    private NewsDetailActivity page;

    @Before
    public void setUp() {
        Backend.start();
        NyApplication.getInstance().initMainProcess();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("mUrl", "http://news.test/60.html")
                .putExtra("param", "{\"id\":60,\"newsUrl\":\"http://news.test/60.html\",\"ext\":{}}");
        page = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        // Robolectric's WebView loads no pages, so the test calls onPageFinished itself to run
        // what the client does when a page finishes.
        page.bridgeClient.onPageFinished(page.webView, "http://news.test/60.html");
        // A condition that already holds makes idleUntil run one 20 ms step of the main looper and
        // return. This flushes work posted during setup.
        Backend.idleUntil(() -> true);
    }

    @After
    public void tearDown() {
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).clearCookies();
    }

    /** What the page's script does: WVJBInterface.notice(JSON.stringify(message)). */
    private void notice(String json) throws Exception {
        // The bridge object's class is not visible to the test, so notice is found by reflection
        // and made accessible before it is invoked.
        Object bridge = shadowOf(page.webView).getJavascriptInterface("WVJBInterface");
        Method notice = bridge.getClass().getDeclaredMethod("notice", String.class);
        notice.setAccessible(true);
        notice.invoke(bridge, json);
    }

    /** Waits until the app answers callbackId through a javascript: URL and returns that URL. */
    private String reply(String callbackId) {
        // Each reply is a javascript: URL embedding the response JSON, so matching the responseId
        // text tells this reply apart from earlier loads. If no match arrives within 10 s, the
        // latest URL is returned anyway and the caller's assertion fails.
        Backend.idleUntil(() -> lastUrl().contains("\"responseId\":\"" + callbackId + "\""));
        return lastUrl();
    }

    private String lastUrl() {
        String url = shadowOf(page.webView).getLastLoadedUrl();
        // getLastLoadedUrl is null before any load; returning the empty string keeps the contains
        // checks from throwing.
        return url == null ? "" : url;
    }

    @Test
    public void pageAsksWhetherTheUserIsLoggedIn() throws Exception {
        // With no token set, the first answer reports "0". Setting a token on the shared
        // HttpClient flips the second answer to "1", which shows the handler reads login state on
        // each call.
        notice("{\"handlerName\":\"ViewIsLogined\",\"data\":{},\"callbackId\":\"cb_1\"}");
        String url = reply("cb_1");
        assertTrue(url, url.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromJava("));
        assertTrue(url, url.contains("\"isLogined\":\"0\""));

        HttpClient.getInstance(RuntimeEnvironment.getApplication()).setToken("t0k");
        notice("{\"handlerName\":\"ViewIsLogined\",\"data\":{},\"callbackId\":\"cb_2\"}");
        assertTrue(reply("cb_2").contains("\"isLogined\":\"1\""));
    }

    @Test
    public void pageShowsAToast() throws Exception {
        // The toast text sits under data.param.msg. The handler answers "success", and the toast
        // may be posted later, hence the wait.
        notice("{\"handlerName\":\"ViewToast\",\"data\":{\"param\":{\"msg\":\"Saved\"}},\"callbackId\":\"cb_3\"}");
        assertTrue(reply("cb_3").contains("\"responseData\":\"success\""));
        assertTrue(Backend.idleUntil(() -> "Saved".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void pageOpensALinkNewsInTheNormalWebScreen() throws Exception {
        // Here param is a JSON string nested inside the message. With newsFlag 5 the handler opens
        // NormalWebActivity, and its "data" extra carries the id under the name newsId.
        notice("{\"handlerName\":\"ViewOpenUrl\",\"data\":{\"key\":\"http://news.test/61.html\","
                + "\"param\":\"{\\\"id\\\":61,\\\"newsFlag\\\":5,\\\"title\\\":\\\"Link\\\"}\"}}");
        Backend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://news.test/61.html", next.getStringExtra("mUrl"));
        assertTrue(next.getStringExtra("data").contains("\"newsId\":61"));
    }

    @Test
    public void pageOpensAnArticleInTheDetailScreen() throws Exception {
        // Without newsFlag, the same handler opens NewsDetailActivity and passes param through
        // unchanged as its extra.
        notice("{\"handlerName\":\"ViewOpenUrl\",\"data\":{\"key\":\"http://news.test/62.html\",\"param\":\"{\\\"id\\\":62}\"}}");
        Backend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("{\"id\":62}", next.getStringExtra("param"));
    }

    @Test
    public void pageFetchesThroughTheAppsHttpClient() throws Exception {
        // Backend.json writes the file the test backend serves at that path. The data object
        // {"q":"1"} arrives as the query string q=1, so NetworkGet sends data as GET parameters.
        Backend.json("/bridge/get.json", "{\"answer\":42}");
        String url = System.getProperty("solbefen.backend") + "/bridge/get.json";
        notice("{\"handlerName\":\"NetworkGet\",\"data\":{\"url\":\"" + url + "\",\"data\":{\"q\":\"1\"}},\"callbackId\":\"cb_4\"}");
        assertTrue(reply("cb_4").contains("\"answer\":42"));
        assertEquals("q=1", Backend.requests("/bridge/get.json").get(0).query);
    }

    @Test
    public void fetchOfAnotherHostIsRefused() throws Exception {
        // A URL outside the app's hosts gets the handler's fixed error text as responseData.
        // NetRequest with method get answers with exactly the same text.
        notice("{\"handlerName\":\"NetworkGet\",\"data\":{\"url\":\"http://elsewhere.test/x.json\",\"data\":{}},\"callbackId\":\"cb_8\"}");
        assertTrue(reply("cb_8").contains("\"responseData\":\"NetworkGet接口参数异常 \""));
        notice("{\"handlerName\":\"NetRequest\",\"data\":{\"param\":{\"url\":\"http://elsewhere.test/x.json\",\"method\":\"get\"}},\"callbackId\":\"cb_9\"}");
        assertTrue(reply("cb_9").contains("\"responseData\":\"NetworkGet接口参数异常 \""));
    }

    @Test
    public void userInfoGoesOnlyToPagesOfTheAppsHosts() throws Exception {
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).setToken("t0k");
        // In Robolectric, loadUrl only records the URL, and that recorded URL is what the handler
        // checks. news.test is not an app host, so the reply has no token even though one is set.
        page.webView.loadUrl("http://news.test/60.html");
        notice("{\"handlerName\":\"ViewGetUserInfo\",\"data\":{},\"callbackId\":\"cb_10\"}");
        assertFalse(reply("cb_10").contains("\"token\""));

        // Backend.start points the app's hosts at the backend, so a page under its base URL counts
        // as an app host and receives the token.
        page.webView.loadUrl(System.getProperty("solbefen.backend") + "baw/list.html");
        notice("{\"handlerName\":\"ViewGetUserInfo\",\"data\":{},\"callbackId\":\"cb_11\"}");
        assertTrue(reply("cb_11").contains("\"token\""));
    }

    @Test
    public void failedFetchAnswersSuccessZero() throws Exception {
        // Nothing was written for this path, so the request fails and the handler answers with
        // success 0.
        String url = System.getProperty("solbefen.backend") + "/bridge/missing.json";
        notice("{\"handlerName\":\"NetworkGet\",\"data\":{\"url\":\"" + url + "\",\"data\":{}},\"callbackId\":\"cb_5\"}");
        assertTrue(reply("cb_5").contains("\"success\":0"));
    }

    @Test
    public void appCallsThePageAndGetsItsAnswer() throws Exception {
        final Object[] got = new Object[1];
        // callHandler sends the message to the page and keeps the callback under a generated
        // callbackId. The one-element array lets the lambda store what it receives.
        page.bridgeClient.callHandler("ViewFontMode", "CKFontSizeKeyBig", data -> got[0] = data);
        Backend.idleUntil(() -> lastUrl().contains("ViewFontMode"));
        String sent = lastUrl();
        assertTrue(sent, sent.contains("\"data\":\"CKFontSizeKeyBig\""));
        // The generated id is pulled out of the sent URL with a regex and echoed back as
        // responseId; that is how the bridge routes the page's answer to the waiting callback.
        String id = sent.replaceAll(".*\"callbackId\":\"([^\"]+)\".*", "$1");
        notice("{\"responseId\":\"" + id + "\",\"responseData\":\"ok\"}");
        Backend.idleUntil(() -> got[0] != null);
        assertEquals("ok", got[0]);
    }

    @Test
    public void pageLoginAnswersThePageOnceTheUserHasLoggedIn() throws Exception {
        // The handler starts LoginActivity from the application context and holds the callback.
        // Posting the login_state EventMessage on the bus made fresh in setUp is what makes it
        // answer isSuccess "1".
        notice("{\"handlerName\":\"ViewGologin\",\"data\":{},\"callbackId\":\"cb_6\"}");
        Backend.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        EventBus.getDefault().post(new EventMessage("", "login_state"));
        assertTrue(reply("cb_6").contains("\"isSuccess\":\"1\""));
    }

    @Test
    public void pageOpensALabelWhoseIdIsNotANumber() throws Exception {
        // An empty labelId is not a number, yet the label screen still opens. The message has no
        // callbackId, so the test checks only the started activity.
        notice("{\"handlerName\":\"ViewOpenLabel\",\"data\":{\"param\":{\"labelId\":\"\",\"labelName\":\"Harbour\"}}}");
        Backend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(LableDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void pageAsksWhetherTheUserFollowsAnAuthor() throws Exception {
        // NetCheckFocus takes param as a JSON string holding the author id. The handler fetches
        // the single-author path for id 5 once and passes the backend's fullname and attention
        // fields back to the page.
        Backend.json("baw-news/v2/pgc/single/5/one", "{\"code\":0,\"data\":{\"id\":5,\"fullname\":\"River Daily\",\"attention\":true}}");
        notice("{\"handlerName\":\"NetCheckFocus\",\"data\":{\"param\":\"{\\\"id\\\":\\\"5\\\"}\"},\"callbackId\":\"cb_7\"}");
        String url = reply("cb_7");
        assertTrue(url, url.contains("\"fullname\":\"River Daily\""));
        assertTrue(url, url.contains("\"attention\":true"));
        assertEquals(1, Backend.requests("baw-news/v2/pgc/single/5/one").size());
    }
}
