/*
 * Exercises NewsDetailActivity the ways it is reached: from a list through NewsNavigator.openNews,
 * from a push carrying only newsId, and through its buttons and share panel once open. Answers are
 * registered on Backend before the screen is built. Waits go through Backend.idleUntil or the
 * click helper, which idles the main looper after each tap. Checks cover the loaded URL, the
 * comment count label, browse history and favourites in NewsCacheManager, posting through the
 * comment dialog, font-size and night-mode preferences in UserPrefs, the bus event that plays
 * voice, and the requests for read points and following.
 */
package com.ralrara.framework.activity.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.core.HttpClient;
import com.google.gson.Gson;
import com.ralrara.database.Browse;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.cache.NewsCacheManager;
import com.ralrara.framework.util.NewsNavigator;
import com.ralrara.framework.util.UserPrefs;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Reading an article: body, history, favourite, comment count and posting, font size, read points. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailJobTest {

    @Before
    public void setUp() {
        Backend.start();
        NyApplication.getInstance().initMainProcess();
    }

    @After
    public void tearDown() {
        // The HttpClient instance is shared across tests, so its cookies are cleared after each
        // one; that keeps a session left by one test out of the next.
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).clearCookies();
    }

    /** Records the events posted on the bus. */
    public static class Listener {
        /**
         * Events are kept in the order onEvent receives them. The class and method are public so
         * EventBus can register the subscriber.
         */
        final java.util.List<com.ralrara.framework.event.EventMessage> got = new java.util.ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void onEvent(com.ralrara.framework.event.EventMessage m) {
            got.add(m);
        }
    }

    private static String news(long id, boolean allowComment) {
        return "{\"id\":" + id + ",\"newsFlag\":0,\"title\":\"Rain in town\",\"categoryId\":3,\"allowComment\":"
                + allowComment + ",\"newsUrl\":\"http://news.test/" + id + ".html\",\"ext\":{}}";
    }

    /** Opens the article the way a news list does, through NewsNavigator. */
    private static NewsDetailActivity open(String json) {
        // A bare Activity hosts the openNews call. The intent it starts is replayed into
        // NewsDetailActivity, so the screen sees exactly the extras the navigator sets.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsNavigator.openNews(list, new Gson().fromJson(json, NewsDetailBean.class));
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    /** Taps a view, then runs the main looper (the views' click debouncer re-arms there). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void login() {
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).setToken("t0k");
    }

    @Test
    public void readArticleLoadsBodyShowsCommentCountAndKeepsHistory() throws Exception {
        Backend.json("/baw-cos/cmm/count/0/42", "{\"code\":0,\"data\":7}");
        NewsDetailActivity a = open(news(42, true));
        // The web view's last loaded URL must be the newsUrl from the JSON.
        assertEquals("http://news.test/42.html", shadowOf(a.webView).getLastLoadedUrl());
        assertTrue(Backend.idleUntil(() -> "7".equals(a.commentNum.getText().toString())));
        Browse b = new Browse();
        b.setId(42L);
        // Opening the article alone records it in browse history. hasBrowse is queried with a
        // Browse carrying only the id.
        assertTrue(NewsCacheManager.getInstance().hasBrowse(b));
    }

    @Test
    public void moreThan99CommentsShow99Plus() {
        Backend.json("/baw-cos/cmm/count/0/43", "{\"code\":0,\"data\":120}");
        NewsDetailActivity a = open(news(43, true));
        // 120 is above 99, so the label shows "99+" instead of the number and stays visible.
        assertTrue(Backend.idleUntil(() -> "99+".equals(a.commentNum.getText().toString())));
        assertEquals(View.VISIBLE, a.commentNum.getVisibility());
    }

    @Test
    public void favouriteTogglesTheStoredCollection() throws Exception {
        NewsDetailActivity a = open(news(44, true));
        Collection c = new Collection();
        c.setId(44L);
        // Two taps toggle: the first stores collection 44, the second removes it. click idles
        // between taps so the second is not swallowed.
        click(a.findViewById(R.id.img_collection));
        assertTrue(NewsCacheManager.getInstance().hasCollection(c));
        click(a.findViewById(R.id.img_collection));
        assertFalse(NewsCacheManager.getInstance().hasCollection(c));
    }

    @Test
    public void loggedInReaderPostsCommentAndEarnsReadPoints() {
        Backend.json("/baw-cos/cmm/add", "{\"code\":0}");
        login();
        NewsDetailActivity a = open(news(45, true));
        // With a token set, opening the article requests read points on the earn path. The first
        // query parameter names the article as resourceId=45.
        assertTrue(Backend.idleUntil(() -> !Backend.requests("/baw-cos/routine/task/coin/4/4/earn").isEmpty()));
        assertEquals("resourceId=45", Backend.requests("/baw-cos/routine/task/coin/4/4/earn").get(0).query.split("&")[0]);

        click(a.findViewById(R.id.tv_comment));
        // The comment button opens a dialog; the newest dialog is the one whose et_content and
        // btn_ok are used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("Good read");
        click(dialog.findViewById(R.id.btn_ok));
        assertTrue(Backend.idleUntil(() -> a.getString(R.string.edited_comment).equals(ShadowToast.getTextOfLatestToast())));
        String body = Backend.requests("/baw-cos/cmm/add").get(0).body;
        // The body must carry the text and postId as the JSON string "45". The body is also the
        // assertion message, so a failure prints it.
        assertTrue(body, body.contains("Good read") && body.contains("\"postId\":\"45\""));
    }

    @Test
    public void emptyCommentIsRefused() {
        login();
        NewsDetailActivity a = open(news(46, true));
        click(a.findViewById(R.id.tv_comment));
        // Tapping ok with nothing typed toasts comment_cannot_empty, and no add request may be
        // recorded.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertTrue(Backend.idleUntil(() -> a.getString(R.string.comment_cannot_empty).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Backend.requests("/baw-cos/cmm/add").isEmpty());
    }

    @Test
    public void commentsClosedToastsAndOpensNoDialog() {
        NewsDetailActivity a = open(news(47, false));
        click(a.findViewById(R.id.tv_comment));
        assertTrue(Backend.idleUntil(() -> a.getString(R.string.comment_not_open).equals(ShadowToast.getTextOfLatestToast())));
        // With allowComment false the button only toasts, so no dialog exists in this test.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void fontButtonStepsSmallNormalBig() {
        NewsDetailActivity a = open(news(48, true));
        // Each tap steps the ViewFontMode preference: from the default, one tap stores Normal and
        // the next stores Big.
        click(a.findViewById(R.id.text_change));
        assertEquals("CKFontSizeKeyNormal", UserPrefs.getInstance().getString("ViewFontMode", ""));
        click(a.findViewById(R.id.text_change));
        assertEquals("CKFontSizeKeyBig", UserPrefs.getInstance().getString("ViewFontMode", ""));
    }

    @Test
    public void articleWithVoiceShowsTheVoiceButtonThatPlaysIt() {
        // The ext.voiceArr entry is what makes voice_change visible; title and allowComment are
        // left out.
        NewsDetailActivity a = open("{\"id\":49,\"newsFlag\":0,\"newsUrl\":\"http://news.test/49.html\","
                + "\"ext\":{\"voiceArr\":[{\"voiceUrl\":\"http://v/1.mp3\"}]}}");
        assertEquals(View.VISIBLE, a.findViewById(R.id.voice_change).getVisibility());
        Listener listener = new Listener();
        // The listener is unregistered in finally, so a failed click does not leave it on the
        // default bus for later tests.
        org.greenrobot.eventbus.EventBus.getDefault().register(listener);
        try {
            click(a.findViewById(R.id.voice_change));
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(listener);
        }
        // Among all recorded events, the first of type play_one_voice carries the article bean,
        // whose id must be 49.
        com.ralrara.framework.event.EventMessage play = listener.got.stream().filter(m -> "play_one_voice".equals(m.getType())).findFirst().get();
        assertEquals(49, ((NewsDetailBean) play.getData()).getId());
    }

    @Test
    public void followPostsToTheAuthorsFollowPath() {
        Backend.json("/baw-news/v2/pgc/9/follow", "{\"code\":0,\"data\":{\"flag\":true}}");
        NewsDetailActivity a = open(news(50, true));
        // subscribe is called directly with author id 9. The request must go to that id's follow
        // path as a POST.
        a.subscribe("9");
        assertTrue(Backend.idleUntil(() -> !Backend.requests("/baw-news/v2/pgc/9/follow").isEmpty()));
        assertEquals("POST", Backend.requests("/baw-news/v2/pgc/9/follow").get(0).method);
    }

    @Test
    public void pushWithNewsIdOnlyRequestsTheDetailAndToastsWhenItFails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("newsId", "404404");
        // Counting earlier requests to the detail path lets the test demand exactly one more. No
        // answer is registered for 404404, and the screen must toast no_network_exception.
        int asked = Backend.requests("/baw-news/v2/news/detail/404404").size();
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        assertTrue(Backend.idleUntil(() -> a.getString(R.string.no_network_exception).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(asked + 1, Backend.requests("/baw-news/v2/news/detail/404404").size());
    }

    @Test
    public void pushWithNewsIdOnlyLoadsTheArticleFromTheServersDetail() throws Exception {
        // The detail answer wraps news(51, true) under data. The screen must then fill the count,
        // web view URL and history as if opened from a list.
        Backend.json("/baw-news/v2/news/detail/51", "{\"code\":0,\"data\":" + news(51, true) + "}");
        Backend.json("/baw-cos/cmm/count/0/51", "{\"code\":0,\"data\":3}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("newsId", "51");
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        assertTrue(Backend.idleUntil(() -> "3".equals(((TextView) a.findViewById(R.id.commentNum)).getText().toString())));
        // detail holds the article built from the server's answer.
        assertEquals(51, a.detail.id);
        assertEquals("http://news.test/51.html", shadowOf(a.webView).getLastLoadedUrl());
        Browse b = new Browse();
        b.setId(51L);
        assertTrue(NewsCacheManager.getInstance().hasBrowse(b));
    }

    @Test
    public void commentListButtonOpensCommentsWithTheArticle() throws Exception {
        NewsDetailActivity a = open(news(52, true));
        // The list button passes the article as JSON under "data", the extra CommentActivity
        // reads; its id parses as a long.
        click(a.findViewById(R.id.img_comment_list));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(52, new org.json.JSONObject(next.getStringExtra("data")).getLong("id"));
    }

    /** Opens the article's share panel and taps the grid item at the position. */
    private static void tapSharePanelItem(NewsDetailActivity a, int position) throws Exception {
        Thread.sleep(1000); // ShareHelper ignores a share within a second of the last one
        click(a.findViewById(R.id.iv_right));
        // sharePopWindow is private, so it is read by reflection. The grid's holder for the
        // position may not exist until layout runs, hence the wait before tapping it.
        android.widget.PopupWindow panel = ReflectionHelpers.getField(a, "sharePopWindow");
        assertTrue(panel.isShowing());
        androidx.recyclerview.widget.RecyclerView grid = panel.getContentView().findViewById(R.id.social_share_recyclerview);
        Backend.idleUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        click(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.share_item_llayout));
    }

    @Test
    public void sharePanelNightSwitchDarkensThePanel() {
        NewsDetailActivity a = open(news(55, true));
        click(a.findViewById(R.id.iv_right));
        android.widget.PopupWindow panel = ReflectionHelpers.getField(a, "sharePopWindow");
        // The night switch stores isDayNight true and repaints the sheet's background with
        // gray_202124.
        click(panel.getContentView().findViewById(R.id.img_night_molde));
        assertTrue(UserPrefs.getInstance().getBoolean("isDayNight", false));
        View sheet = panel.getContentView().findViewById(R.id.share_show);
        assertEquals(a.getResources().getColor(R.color.gray_202124),
                ((android.graphics.drawable.ColorDrawable) sheet.getBackground()).getColor());
    }

    @Test
    public void sharePanelReportItemOpensTheReportScreen() throws Exception {
        NewsDetailActivity a = open(news(53, true));
        // Item 7 of the share grid must open AccusationActivity with the article as a serialized
        // NewsDetail under "newsDetail".
        tapSharePanelItem(a, 7);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(com.ralrara.framework.activity.mine.AccusationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(53, ((com.ralrara.framework.model.NewsDetail) next.getSerializableExtra("newsDetail")).id);
    }

    @Test
    public void sharePanelTextSizeItemOpensThePopupThatSetsTheSize() throws Exception {
        NewsDetailActivity a = open(news(54, true));
        tapSharePanelItem(a, 9);
        // Advances looper time by 200 ms before reading changeTextPopup, since the test expects it
        // to be showing only after that.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        android.widget.PopupWindow popup = ReflectionHelpers.getField(a, "changeTextPopup");
        assertTrue(popup.isShowing());
        // Tapping type_3 in the popup must store the Big font size.
        click(popup.getContentView().findViewById(R.id.type_3));
        assertEquals("CKFontSizeKeyBig", UserPrefs.getInstance().getString("ViewFontMode", ""));
    }
}
