/*
 * Robolectric tests of the find screen and the screens it leads to: vote, coupon, sign-up, other
 * and activity-news lists, label detail, search and the e-paper tab. Each test serves canned JSON
 * from the stub backend by path, builds the screen and waits with Backend.idleUntil for the async
 * load to show a text. It then clicks a row found by that text and reads mUrl from the started
 * intent. host holds the backend base address read in setUp, and expected page URLs are built from
 * it. The static helpers search the view tree depth first by text or by class, and pullDown fakes
 * a drag to trigger a refresh.
 */
package com.ralrara.framework.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The find screen, the activity lists it opens, labels, search and the e-paper tab. */
@RunWith(RobolectricTestRunner.class)
public class FindJobTest {

    /**
     * Read from a system property in setUp, after Backend.start; expected page URLs are this value
     * plus a relative path.
     */
    private String host;

    @Before
    public void setUp() {
        Backend.start();
        host = System.getProperty("solbefen.backend");
    }

    /** Clicks the list row that shows text. */
    static void clickRow(Activity a, String text) {
        // Finds the first TextView showing text and climbs to the RecyclerView's direct child, so
        // performClick reaches the row listener. This throws if the text is absent or is not
        // inside a RecyclerView.
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View find(View v, String text) {
        // contentEquals compares characters, so a styled CharSequence still matches text exactly.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static <T extends View> T findOf(View v, Class<T> c) {
        // The view itself is tested before its children, so passing a WebView returns it;
        // otherwise the first match in depth-first order wins.
        if (c.isInstance(v)) {
            return c.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = findOf(((ViewGroup) v).getChildAt(i), c);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static boolean shows(Activity a, String text) {
        // Matches against the texts Backend collects under the window's decor view.
        return Backend.texts(a.getWindow().getDecorView()).contains(text);
    }

    /** Drags the list down from its top by 400 pixels and lets go. */
    static void pullDown(View list) {
        // Sends one down at y 10, then eight moves at y 60 through 410 in steps of 50, then an up
        // at 410, all at x 100. Each event's time is t plus its y value, with the up at t+500, so
        // the list sees a steady 400-pixel drag.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 410; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 410, 0));
    }

    @Test
    public void findShowsSectionsAndOpensAVote() {
        // firstPage carries two votes and one activity-news item. Only the first vote is expected
        // on screen, and with voteVersion 1 its link is activity/vote.
        Backend.json("baw-cos/firstPage", "{\"code\":0,\"data\":{"
                + "\"votes\":[{\"voteId\":7,\"voteName\":\"Best song\",\"voteVersion\":1},{\"voteId\":8,\"voteName\":\"Second\"}],"
                + "\"activityNews\":[{\"anId\":3,\"anTitle\":\"Fair\",\"anAddr\":\"Park\"}]}}");
        Activity a = Robolectric.buildActivity(FindActivity.class).setup().get();
        assertTrue(Backend.idleUntil(() -> shows(a, "Fair")));
        assertTrue(shows(a, "Best song"));
        assertTrue(shows(a, "投票"));
        // The second vote in the response is not shown, so the find screen lists only the first
        // vote.
        assertFalse(shows(a, "Second"));
        clickRow(a, "Best song");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ExternalWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(host + "activity/vote/index.html?activityId=7", next.getStringExtra("mUrl"));
        // Clicking the row headed by this text opens the full ActiveActivity list.
        clickRow(a, "活动资讯");
        assertEquals(ActiveActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void findFailureShowsTheNoNetworkPanel() {
        // A body that is not JSON makes the load fail, and the panel must then become visible.
        Backend.json("baw-cos/firstPage", "unreadable");
        Activity a = Robolectric.buildActivity(FindActivity.class).setup().get();
        View panel = a.findViewById(R.id.ll_no_network);
        assertTrue(Backend.idleUntil(() -> panel.getVisibility() == View.VISIBLE));
    }

    @Test
    public void voteListPicksThePageByVersion() {
        // voteVersion 2 makes this list open activity/votenew rather than activity/vote.
        Backend.json("baw-cos/signupVote/vote/lst/1.json", "{\"code\":0,\"data\":{\"arr\":["
                + "{\"voteId\":9,\"voteName\":\"New vote\",\"voteVersion\":2}]}}");
        Activity a = Robolectric.buildActivity(VoteActivity.class).setup().get();
        assertTrue(Backend.idleUntil(() -> shows(a, "New vote")));
        clickRow(a, "New vote");
        assertEquals(host + "activity/votenew/index.html?activityId=9",
                shadowOf(a).getNextStartedActivity().getStringExtra("mUrl"));
    }

    @Test
    public void voteListNonZeroCodeWithoutListShowsNoNetworkAndRetryAsksAgain() {
        // Code 5 with no list counts as a failure. The request count is taken once the panel
        // shows, so the retry click must add at least one more request.
        Backend.json("baw-cos/signupVote/vote/lst/1.json", "{\"code\":5,\"msg\":\"x\"}");
        Activity a = Robolectric.buildActivity(VoteActivity.class).setup().get();
        View panel = a.findViewById(R.id.ll_no_network);
        assertTrue(Backend.idleUntil(() -> panel.getVisibility() == View.VISIBLE));
        int asked = Backend.requests("baw-cos/signupVote/vote/lst/1").size();
        a.findViewById(R.id.tv_no_network).performClick();
        assertTrue(Backend.idleUntil(() -> Backend.requests("baw-cos/signupVote/vote/lst/1").size() > asked));
    }

    @Test
    public void couponListOpensTheCouponPage() {
        Backend.json("baw-cos/coupon/activity/page/1", "{\"code\":0,\"data\":{\"arr\":["
                + "{\"id\":4,\"activityName\":\"Cake coupon\"}]}}");
        Activity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        assertTrue(Backend.idleUntil(() -> shows(a, "Cake coupon")));
        clickRow(a, "Cake coupon");
        assertEquals(host + "activity/actdetail/coupon.html?couponId=4",
                shadowOf(a).getNextStartedActivity().getStringExtra("mUrl"));
    }

    @Test
    public void signUpListOpensTheSignUpPage() {
        Backend.json("baw-cos/signup/activity/lst/1", "{\"code\":0,\"data\":{\"arr\":["
                + "{\"signupActivityId\":6,\"name\":\"Run\"}]}}");
        Activity a = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        assertTrue(Backend.idleUntil(() -> shows(a, "Run")));
        clickRow(a, "Run");
        assertEquals(host + "activity/signup/index.html?signupActivityId=6",
                shadowOf(a).getNextStartedActivity().getStringExtra("mUrl"));
    }

    @Test
    public void otherListOpensTheLinkAsSent() {
        // activityLink must reach mUrl unchanged and must not be joined to host.
        Backend.json("baw-cos/activity/other/product/1/lst", "{\"code\":0,\"data\":{\"arr\":["
                + "{\"id\":\"1\",\"activityTitle\":\"Quiz\",\"activityLink\":\"https://quiz.example/q\"}]}}");
        Activity a = Robolectric.buildActivity(OtherActiveActivity.class).setup().get();
        assertTrue(Backend.idleUntil(() -> shows(a, "Quiz")));
        clickRow(a, "Quiz");
        assertEquals("https://quiz.example/q", shadowOf(a).getNextStartedActivity().getStringExtra("mUrl"));
    }

    @Test
    public void activityNewsListOpensTheDetail() {
        // Here data is a plain array rather than an object with arr. The address line is checked
        // with its fixed prefix, and the detail URL only by its ending.
        Backend.json("baw-cos/activity/1/lst", "{\"code\":0,\"data\":["
                + "{\"anId\":12,\"anTitle\":\"Lantern show\",\"anAddr\":\"Square\"}]}");
        Activity a = Robolectric.buildActivity(ActiveActivity.class).setup().get();
        assertTrue(Backend.idleUntil(() -> shows(a, "Lantern show")));
        assertTrue(shows(a, "地点：Square"));
        clickRow(a, "Lantern show");
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("mUrl")
                .endsWith("actdetail/index.html?activityId=12"));
    }

    @Test
    public void voteFragmentListsVotesFromItsIndexFile() {
        // The fragment reads the index.json path, unlike VoteActivity's lst/1.json, and even with
        // voteVersion 2 it opens activity/vote.
        Backend.json("baw-cos/signupVote/vote/lst/1/index.json", "{\"code\":0,\"data\":{\"arr\":["
                + "{\"voteId\":3,\"voteName\":\"Old vote\",\"voteVersion\":2}]}}");
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its load has started before the wait begins.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new VoteFragment()).commitNow();
        assertTrue(Backend.idleUntil(() -> shows(a, "Old vote")));
        clickRow(a, "Old vote");
        assertEquals(host + "activity/vote/index.html?activityId=3",
                shadowOf(a).getNextStartedActivity().getStringExtra("mUrl"));
    }

    /**
     * Serves label 42's first news page with a server name, and builds the detail screen with id
     * 42 and labelName Tech. Tests that need a follow state must set that response before calling
     * this.
     */
    private Activity label() {
        Backend.json("lable/news/42/1/lst/index.json", "{\"code\":0,\"data\":{\"id\":42,\"lableName\":\"Server name\","
                + "\"arrNews\":[{\"id\":1,\"newsType\":1,\"title\":\"Bridge opens\"}]}}");
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LableDetailActivity.class)
                .putExtra("id", 42L).putExtra("labelName", "Tech");
        return Robolectric.buildActivity(LableDetailActivity.class, i).setup().get();
    }

    @Test
    public void labelShowsItsNewsAndUnfollows() {
        // With relation 1 the button should read cancel-attention. Clicking it calls unfollow
        // once, switches the text to add-attention and toasts the cancel text followed by success.
        Backend.json("lable/user/id/rel/42", "{\"code\":0,\"data\":{\"relation\":1}}");
        Backend.json("lable/my/42/unfollow", "{\"code\":0}");
        Activity a = label();
        TextView follow = a.findViewById(R.id.btn_operate);
        assertTrue(Backend.idleUntil(() -> shows(a, "Bridge opens")
                && follow.getText().toString().equals(a.getString(R.string.cancle_attention))));
        assertTrue(shows(a, "Tech"));
        // The name passed in the intent is shown instead of the server's lableName.
        assertFalse(shows(a, "Server name"));
        int asked = Backend.requests("lable/my/42/unfollow").size();
        follow.performClick();
        assertTrue(Backend.idleUntil(() -> follow.getText().toString().equals(a.getString(R.string.add_attention))));
        assertEquals(asked + 1, Backend.requests("lable/my/42/unfollow").size());
        assertEquals(a.getString(R.string.cancle_attention) + a.getString(R.string.success),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void labelNewsRowOpensTheArticle() {
        Activity a = label();
        assertTrue(Backend.idleUntil(() -> shows(a, "Bridge opens")));
        clickRow(a, "Bridge opens");

        assertEquals(NewsDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void labelFollowFailureToastsAndKeepsTheButton() {
        // With relation 0 the button reads add-attention. Because the follow call fails, the click
        // must toast the no-network text and leave the button as it was.
        Backend.json("lable/user/id/rel/42", "{\"code\":0,\"data\":{\"relation\":0}}");
        Backend.json("lable/my/42/follow", "unreadable");
        Activity a = label();
        TextView follow = a.findViewById(R.id.btn_operate);
        assertTrue(Backend.idleUntil(() -> follow.getText().toString().equals(a.getString(R.string.add_attention))));
        int asked = Backend.requests("lable/my/42/follow").size();
        follow.performClick();
        assertTrue(Backend.idleUntil(() -> a.getString(R.string.no_network_exception).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(asked + 1, Backend.requests("lable/my/42/follow").size());
        assertEquals(a.getString(R.string.add_attention), follow.getText().toString());
    }

    private Activity search() {
        // type 3 is carried into the search URL as searchType=3.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("type", 3);
        return Robolectric.buildActivity(SearchActivity.class, i).setup().get();
    }

    @Test
    public void searchShowsHotWordsAndLoadsResultsIntoTheWebView() {
        Backend.json("baw-news/news/search/hotspots/index.json", "{\"code\":0,\"data\":{\"arr\":[\"rain\",\"bridge\"]}}");
        Activity a = search();
        assertTrue(Backend.idleUntil(() -> shows(a, "bridge")));
        GridView grid = a.findViewById(R.id.gv_hot_words_search);
        // Clicks position 1, the hot word bridge. The web layout must then hold a WebView loading
        // list.html with that keyword, type 3 and category 0.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_webview).getVisibility());
        WebView web = findOf(a.findViewById(R.id.layout_webview), WebView.class);
        assertNotNull(web);
        assertEquals(host + "baw/list.html?searchkey=bridge&searchType=3&searchCategory=0",
                shadowOf(web).getLastLoadedUrl());
        // A new search screen must show one history entry, left by the search just made.
        Activity again = search();
        Backend.idleUntil(() -> shows(again, "bridge"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_search_history).getVisibility());
        RecyclerView history = again.findViewById(R.id.history_words_container);
        assertEquals(1, history.getAdapter().getItemCount());
    }

    @Test
    public void searchWithAnEmptyFieldLoadsNothing() {
        Activity a = search();
        // With an empty field, no WebView is created and no history is kept, so a new search
        // screen hides its history panel.
        a.findViewById(R.id.tv_search).performClick();
        assertNull(findOf(a.findViewById(R.id.layout_webview), WebView.class));
        assertEquals(View.GONE, search().findViewById(R.id.rl_search_history).getVisibility());
    }

    @Test
    public void clearingHistoryKeepsItClearedOnTheNextVisit() {
        Activity a = search();
        ((TextView) a.findViewById(R.id.et_serch)).setText("tide");
        a.findViewById(R.id.tv_search).performClick();
        Activity b = search();
        assertEquals(View.VISIBLE, b.findViewById(R.id.rl_search_history).getVisibility());
        // Clearing shows a toast, and a third screen must find the history still empty.
        b.findViewById(R.id.iv_clear_history).performClick();
        assertEquals(b.getString(R.string.clear_history_record), ShadowToast.getTextOfLatestToast());
        Activity c = search();
        assertEquals(View.GONE, c.findViewById(R.id.rl_search_history).getVisibility());
    }

    @Test
    public void ePaperTabLoadsTheNewspaperPage() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindFragmentWeb f = new FindFragmentWeb();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertTrue(shows(a, "数字报"));
        // webView is read from the fragment directly; its last load must be the fixed e-paper
        // address.
        assertEquals("http://epaper.example/", shadowOf(f.webView).getLastLoadedUrl());
    }

    @Test
    public void labelLoadsItsSecondPageWhenScrolledToTheEnd() {
        // Page 1 holds ten stories with ids 0 to 9; page 2 holds one more.
        StringBuilder first = new StringBuilder("{\"code\":0,\"data\":{\"id\":44,\"arrNews\":[{\"id\":0,\"newsType\":1,\"title\":\"Story 0\"}");
        for (int i = 1; i < 10; i++) {
            first.append(",{\"id\":").append(i).append(",\"newsType\":1,\"title\":\"Story ").append(i).append("\"}");
        }
        Backend.json("lable/news/44/1/lst/index.json", first + "]}}");
        Backend.json("lable/news/44/2/lst/index.json", "{\"code\":0,\"data\":{\"id\":44,\"arrNews\":[{\"id\":10,\"newsType\":1,\"title\":\"Story 10\"}]}}");
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LableDetailActivity.class)
                .putExtra("id", 44L).putExtra("labelName", "Port");
        Activity a = Robolectric.buildActivity(LableDetailActivity.class, i).setup().get();
        assertTrue(Backend.idleUntil(() -> shows(a, "Story 0")));
        // Scrolling 100000 pixels reaches the end of the list, which must trigger a request for
        // page 2.
        findOf(a.getWindow().getDecorView(), RecyclerView.class).scrollBy(0, 100000);
        assertTrue(Backend.idleUntil(() -> !Backend.requests("lable/news/44/2/").isEmpty()));
    }

    @Test
    public void labelRetryAfterAnOfflineFirstPageLoadsTheNews() {
        // Until the page is served below, the first load fails and the no-network panel shows; the
        // retry click must then load and show the news.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LableDetailActivity.class)
                .putExtra("id", 45L).putExtra("labelName", "Harbour");
        Activity a = Robolectric.buildActivity(LableDetailActivity.class, i).setup().get();
        assertTrue(Backend.idleUntil(() -> a.findViewById(R.id.ll_no_network).getVisibility() == View.VISIBLE));
        Backend.json("lable/news/45/1/lst/index.json", "{\"code\":0,\"data\":{\"id\":45,\"arrNews\":[{\"id\":1,\"newsType\":1,\"title\":\"Ferry returns\"}]}}");
        a.findViewById(R.id.tv_no_network).performClick();
        assertTrue(Backend.idleUntil(() -> shows(a, "Ferry returns")));
    }

    @Test
    public void labelWithoutANameTakesTheServerName() {
        Backend.json("lable/news/43/1/lst/index.json", "{\"code\":0,\"data\":{\"id\":43,\"lableName\":\"Server name\","
                + "\"arrNews\":[]}}");
        // No labelName extra is given, so the title must come from the server's lableName.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), LableDetailActivity.class).putExtra("id", 43L);
        Activity a = Robolectric.buildActivity(LableDetailActivity.class, i).setup().get();
        assertTrue(Backend.idleUntil(() -> shows(a, "Server name")));
    }

    @Test
    public void deletingAHistoryEntryIsKept() {
        Activity a = search();
        TextView field = a.findViewById(R.id.et_serch);
        field.setText("tide");
        a.findViewById(R.id.tv_search).performClick();
        Backend.idleUntil(() -> true);
        field.setText("moon");
        a.findViewById(R.id.tv_search).performClick();
        Activity b = search();
        Backend.idleUntil(() -> shows(b, "moon"));
        View row = find(b.getWindow().getDecorView(), "moon");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // Deletes only the moon row through its img_del button; a third screen must still show
        // tide but no longer moon.
        row.findViewById(R.id.img_del).performClick();
        Activity c = search();
        Backend.idleUntil(() -> shows(c, "tide"));
        assertTrue(shows(c, "tide"));
        assertFalse(shows(c, "moon"));
    }

    @Test
    public void hotWordsFromTheCallerAreShownWithoutARequest() {
        // hotWordsList from the caller is shown as is, and the unchanged request count proves the
        // hotspots list was not fetched.
        java.util.ArrayList<String> words = new java.util.ArrayList<>(java.util.Arrays.asList("snow"));
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putStringArrayListExtra("hotWordsList", words);
        int asked = Backend.requests("baw-news/news/search/hotspots").size();
        Activity a = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
        Backend.idleUntil(() -> shows(a, "snow"));
        assertTrue(shows(a, "snow"));
        assertEquals(asked, Backend.requests("baw-news/news/search/hotspots").size());
    }

    @Test
    public void searchSendsAKeywordWithReservedCharactersAsOneEncodedValue() {
        Activity a = search();
        ((TextView) a.findViewById(R.id.et_serch)).setText("salt & pepper");
        // Spaces and the ampersand must be percent-encoded as salt%20%26%20pepper, so the & does
        // not split the query and the space is %20 rather than a plus sign.
        a.findViewById(R.id.tv_search).performClick();
        WebView web = findOf(a.findViewById(R.id.layout_webview), WebView.class);
        assertEquals(host + "baw/list.html?searchkey=salt%20%26%20pepper&searchType=3&searchCategory=0",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void couponLoadMoreAfterAFailedRefreshAsksForPageTwo() {
        // Page 1 serves ten coupons; page 2 serves one more.
        StringBuilder first = new StringBuilder("{\"code\":0,\"data\":{\"arr\":[{\"id\":0,\"activityName\":\"Coupon 0\"}");
        for (int i = 1; i < 10; i++) {
            first.append(",{\"id\":").append(i).append(",\"activityName\":\"Coupon ").append(i).append("\"}");
        }
        Backend.json("baw-cos/coupon/activity/page/1", first + "]}}");
        Backend.json("baw-cos/coupon/activity/page/2", "{\"code\":0,\"data\":{\"arr\":[{\"id\":10,\"activityName\":\"Tea coupon\"}]}}");
        Activity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_content);
        assertTrue(Backend.idleUntil(() -> shows(a, "Coupon 0")));
        // Page 1 is then made to fail, so the pull-down refresh shows the error layout.
        Backend.json("baw-cos/coupon/activity/page/1", "unreadable");
        pullDown(list);
        assertTrue(Backend.idleUntil(() -> a.findViewById(R.id.rl_error).getVisibility() == View.VISIBLE));
        int asked = Backend.requests("baw-cos/coupon/activity/page/").size();
        // Scrolling to the end afterwards must still ask for page 2, read as the first request
        // after the count taken above.
        list.scrollBy(0, 100000);
        assertTrue(Backend.idleUntil(() -> Backend.requests("baw-cos/coupon/activity/page/").size() > asked));
        assertEquals("/baw-cos/coupon/activity/page/2", Backend.requests("baw-cos/coupon/activity/page/").get(asked).path);
    }
}
