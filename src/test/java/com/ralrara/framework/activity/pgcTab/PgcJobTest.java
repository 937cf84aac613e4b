/*
 * Exercises the subscription tab's fragments and the account detail pages against canned backend
 * replies. Fragments are hosted in a bare FragmentActivity by host, and rows are found by their
 * visible text with row. Taps on list rows go through tap, which waits a second first. Most tests
 * record a path's request count before an action and compare afterwards, so requests left by
 * earlier tests do not skew the result. A token is set with setToken where a follow should go
 * through, and tearDown clears cookies after every test.
 */
package com.ralrara.framework.activity.pgcTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.android.core.HttpClient;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.solbefen.Backend;
import com.solbefen.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.backend.BackendStub;

/** The subscription accounts tab, its library and my-subscriptions pages, and the account pages. */
@RunWith(RobolectricTestRunner.class)
public class PgcJobTest {

    /**
     * A one-account library page: id 5, named River Daily, not yet followed. The id 5 reappears in
     * the follow path and in the earn query checked below.
     */
    private static final String LIBRARY = "{\"code\":0,\"data\":[{\"id\":5,\"fullname\":\"River Daily\","
            + "\"signature\":\"Local news\",\"attention\":false}]}";

    /**
     * The application context, used for the HttpClient singleton and for building intents.
     */
    private Context app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // HttpClient is a singleton that outlives each test, so its cookies are cleared after
        // every one.
        HttpClient.getInstance(app).clearCookies();
    }

    private static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before returning, so its view exists when the test
        // starts looking for rows.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    static boolean shows(Activity a, String text) {
        // True when the text is among what Backend.texts collects from the window's decor view.
        return Backend.texts(a.getWindow().getDecorView()).contains(text);
    }

    /** The author rows let through one tap a second (by the wall clock), so a tap waits that long. */
    static void tap(View v) {
        try {
            // Waits a full second of wall-clock time, so every call to tap adds that second to the
            // test's run.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // An interrupt becomes an unchecked failure, so callers of tap need no throws clause.
            throw new IllegalStateException(e);
        }
        v.performClick();
    }

    /** The list row (child of a RecyclerView) that shows text. */
    static View row(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // The text must sit inside a RecyclerView row. The loop climbs parents until the one
            // whose parent is the RecyclerView, returning the whole row instead of the text view.
            while (!(v.getParent() instanceof RecyclerView)) {
                v = (View) v.getParent();
            }
            return v;
        }
        // Depth-first over children in order, so the first match in layout order wins; null comes
        // back when no view shows the text.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = row(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void libraryFollowWithoutLoginAsksForLogin() {
        Backend.json("baw-news/v2/pgc/lst/1", LIBRARY);
        FragmentActivity a = host(new DuChuangPgcFragment());
        // Waits for the list reply to be rendered before counting, so the baseline is taken after
        // loading.
        assertTrue(Backend.idleUntil(() -> shows(a, "River Daily")));
        // Baseline count: an equal count at the end proves the tap sent no follow request.
        int asked = Backend.requests("baw-news/v2/pgc/5/follow").size();
        tap(row(a.getWindow().getDecorView(), "River Daily").findViewById(R.id.subscribe_pgc_layout));
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Login must be started for a result with request code 200, not plainly.
        assertEquals(200, login.requestCode);
        assertEquals(asked, Backend.requests("baw-news/v2/pgc/5/follow").size());
    }

    @Test
    public void libraryFollowWithLoginPostsAndEarnsPoints() {
        HttpClient.getInstance(app).setToken("t1");
        Backend.json("baw-news/v2/pgc/lst/1", LIBRARY);
        Backend.json("baw-news/v2/pgc/5/follow", "{\"code\":0,\"data\":{\"flag\":true}}");
        // A my-subscriptions fragment is hosted first in its own activity, so that the follow
        // below can be seen causing a fresh attention-count request.
        host(MySubscriptionListFragment.newInstance("DynamicPgcFragment"));
        FragmentActivity a = host(SubscriptionLibraryFragment.newInstance("SubscribePgcFragment"));
        assertTrue(Backend.idleUntil(() -> shows(a, "River Daily")));
        // Baselines are taken after loading, so only the requests the tap causes are counted.
        int earned = Backend.requests("baw-cos/routine/task/coin/8/8/earn").size();
        int counted = Backend.requests("baw-news/v2/pgc/my/attentionCount").size();
        tap(row(a.getWindow().getDecorView(), "River Daily").findViewById(R.id.subscribe_pgc_layout));
        assertTrue(Backend.idleUntil(() -> shows(a, a.getString(R.string.subscriped))));
        assertTrue(Backend.idleUntil(() -> Backend.requests("baw-news/v2/pgc/my/attentionCount").size() > counted));
        BackendStub.Request follow = Backend.requests("baw-news/v2/pgc/5/follow").get(0);
        // The first recorded follow request must use POST.
        assertEquals("POST", follow.method);
        assertTrue(Backend.idleUntil(() -> Backend.requests("baw-cos/routine/task/coin/8/8/earn").size() > earned));
        // The earn request at the baseline index is the one the tap caused, and its query must
        // name account 5.
        assertTrue(Backend.requests("baw-cos/routine/task/coin/8/8/earn").get(earned).query.contains("resourceId=5"));
    }

    @Test
    public void libraryLoadingHideThatFiresWhileTheViewIsAwayStillHidesIt() {
        HttpClient.getInstance(app).setToken("t1");
        Backend.json("baw-news/v2/pgc/lst/1", LIBRARY);
        Backend.json("baw-news/v2/pgc/5/follow", "{\"code\":0,\"data\":{\"flag\":true}}");
        SubscriptionLibraryFragment f = SubscriptionLibraryFragment.newInstance("SubscribePgcFragment");
        FragmentActivity a = host(f);
        assertTrue(Backend.idleUntil(() -> shows(a, "River Daily")));
        tap(row(a.getWindow().getDecorView(), "River Daily").findViewById(R.id.subscribe_pgc_layout));
        assertTrue(Backend.idleUntil(() -> shows(a, a.getString(R.string.subscriped))));
        // Detaching removes the fragment's view during the one-second idle, so a delayed hide of
        // the loading image fires while the view is away. After attach, the new view must still
        // show the image as GONE.
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        assertEquals(View.GONE, f.getView().findViewById(R.id.gif_loading).getVisibility());
    }

    @Test
    public void libraryOpensTheAccountPage() {
        Backend.json("baw-news/v2/pgc/lst/1", LIBRARY);
        FragmentActivity a = host(SubscriptionLibraryFragment.newInstance("SubscribePgcFragment"));
        assertTrue(Backend.idleUntil(() -> shows(a, "River Daily")));
        tap(row(a.getWindow().getDecorView(), "River Daily").findViewById(R.id.item_pgc_layout));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PgcDetailActivity.class.getName(), next.getComponent().getClassName());
        // pgcId travels as a long, hence 5L; an int extra under the same key would not be read by
        // getLongExtra.
        assertEquals(5L, next.getLongExtra("pgcId", 0));
        assertEquals("River Daily", next.getStringExtra("pgcName"));
    }

    @Test
    public void libraryNonZeroCodeToastsTheMessage() {
        Backend.json("baw-news/v2/pgc/lst/1", "{\"code\":3,\"msg\":\"Busy\",\"data\":[]}");
        host(SubscriptionLibraryFragment.newInstance("SubscribePgcFragment"));
        // A non-zero code with a msg must surface that msg as a toast. The condition is polled
        // because the toast only follows the reply.
        assertTrue(Backend.idleUntil(() -> "Busy".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void mySubscriptionsWithNoFollowsShowsRecommendations() {
        // An attention count of 0 must lead to the empty-state text and recommendations. The
        // unchanged count below proves the followed-news list was never requested.
        Backend.json("baw-news/v2/pgc/my/attentionCount", "{\"code\":0,\"data\":{\"attentionCount\":0}}");
        Backend.json("baw-news/v2/pgc/recommend/news/lst/1", "{\"code\":0,\"data\":[]}");
        int asked = Backend.requests("baw-news/v2/pgc/attention/news/lst").size();
        FragmentActivity a = host(MySubscriptionListFragment.newInstance("DynamicPgcFragment"));
        assertTrue(Backend.idleUntil(() -> shows(a, a.getString(R.string.no_subscribe))));
        assertEquals(asked, Backend.requests("baw-news/v2/pgc/attention/news/lst").size());
    }

    @Test
    public void mySubscriptionsWithFollowsLoadsTheirNews() {
        // A count of 2 flips the choice: followed-news page 1 is fetched and recommendations are
        // not. Its empty data array leads to the empty-article text.
        Backend.json("baw-news/v2/pgc/my/attentionCount", "{\"code\":0,\"data\":{\"attentionCount\":2}}");
        Backend.json("baw-news/v2/pgc/attention/news/lst/1", "{\"code\":0,\"data\":[]}");
        int asked = Backend.requests("baw-news/v2/pgc/recommend").size();
        FragmentActivity a = host(MySubscriptionListFragment.newInstance("DynamicPgcFragment"));
        assertTrue(Backend.idleUntil(() -> shows(a, "暂无订阅文章")));
        assertFalse(Backend.requests("baw-news/v2/pgc/attention/news/lst/1").isEmpty());
        assertEquals(asked, Backend.requests("baw-news/v2/pgc/recommend").size());
    }

    private Intent account(Class<?> c) {
        // Intent extras carrying id, followed state, name and description, so the page can show
        // the description before any reply arrives.
        return new Intent(app, c).putExtra("pgcId", 5L).putExtra("attention", false)
                .putExtra("pgcName", "River Daily").putExtra("pgcDesc", "Local news");
    }

    /**
     * A detail reply with one category, id 8; the article request checked below must carry
     * categoryId=8 taken from it.
     */
    private static final String DETAIL = "{\"code\":0,\"data\":{\"pgcUser\":{\"id\":5,\"fullname\":\"River Daily\",\"attention\":false},"
            + "\"categoryList\":[{\"categoryId\":8,\"categoryName\":\"Top\"}]}}";

    @Test
    public void accountPageLoadsArticlesAndFollows() {
        HttpClient.getInstance(app).setToken("t1");
        Backend.json("baw-news/v2/pgc/5.json", DETAIL);
        Backend.json("baw-news/v2/pgc/5/follow", "{\"code\":0,\"data\":{\"flag\":true}}");
        int asked = Backend.requests("baw-news/v2/pgc/5/news/lst/1").size();
        Activity a = Robolectric.buildActivity(PgcDetailActivity.class, account(PgcDetailActivity.class)).setup().get();
        // The description from the intent must show straight after setup, without waiting for any
        // reply.
        assertTrue(shows(a, "Local news"));
        assertTrue(Backend.idleUntil(() -> Backend.requests("baw-news/v2/pgc/5/news/lst/1").size() > asked));
        // The article request made after the baseline must carry exactly the category from the
        // detail reply as its query.
        assertEquals("categoryId=8", Backend.requests("baw-news/v2/pgc/5/news/lst/1").get(asked).query);
        TextView subscribe = a.findViewById(R.id.subscribe_pgc);
        // Clicked directly with performClick, without the one-second wait of tap.
        subscribe.performClick();
        assertTrue(Backend.idleUntil(() -> subscribe.getText().toString().equals(a.getString(R.string.subscriped))));
        assertEquals("POST", Backend.requests("baw-news/v2/pgc/5/follow").get(0).method);
    }

    @Test
    public void authorPageLoadsArticlesAndFollows() {
        HttpClient.getInstance(app).setToken("t1");
        Backend.json("baw-news/v2/pgc/5.json", DETAIL);
        Backend.json("baw-news/v2/pgc/5/follow", "{\"code\":0,\"data\":{\"flag\":true}}");
        int asked = Backend.requests("baw-news/v2/pgc/5/news/lst/1").size();
        Activity a = Robolectric.buildActivity(PgcAuthorDetailActivity.class, account(PgcAuthorDetailActivity.class)).setup().get();
        assertTrue(shows(a, "Local news"));
        assertTrue(Backend.idleUntil(() -> Backend.requests("baw-news/v2/pgc/5/news/lst/1").size() > asked));
        assertEquals("categoryId=8", Backend.requests("baw-news/v2/pgc/5/news/lst/1").get(asked).query);
        TextView subscribe = a.findViewById(R.id.subscribe_pgc);
        subscribe.performClick();
        assertTrue(Backend.idleUntil(() -> subscribe.getText().toString().equals(a.getString(R.string.subscriped))));
        assertEquals("POST", Backend.requests("baw-news/v2/pgc/5/follow").get(0).method);
        // Scrolling the header down by 1000 must make the navigate_subscribe_pgc view visible.
        a.findViewById(R.id.top_scrollablelayout).scrollBy(0, 1000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.navigate_subscribe_pgc).getVisibility());
    }

    @Test
    public void accountPageFollowWithoutLoginAsksForLogin() {
        Backend.json("baw-news/v2/pgc/5.json", DETAIL);
        Activity a = Robolectric.buildActivity(PgcDetailActivity.class, account(PgcDetailActivity.class)).setup().get();
        int asked = Backend.requests("baw-news/v2/pgc/5/follow").size();
        a.findViewById(R.id.subscribe_pgc).performClick();
        // Without a token, login is started plainly and is read from the application's shadow, not
        // the activity's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The condition never holds and the result is not checked; the call only lets queued work
        // proceed before the follow count is compared.
        Backend.idleUntil(() -> false);
        assertEquals(asked, Backend.requests("baw-news/v2/pgc/5/follow").size());
    }

    @Test
    public void accountPageWithoutNamesTakesThemFromTheServer() {
        Backend.json("baw-news/v2/pgc/6.json", "{\"code\":0,\"data\":{\"pgcUser\":{\"id\":6,\"fullname\":\"Hill Weekly\","
                + "\"signature\":\"Hills\",\"attention\":true},\"categoryList\":[{\"categoryId\":8,\"categoryName\":\"Top\"}]}}");
        // Only pgcId is passed, so name, signature and followed state must all come from the
        // 6.json reply, which marks the account as already followed.
        Activity a = Robolectric.buildActivity(PgcDetailActivity.class, new Intent(app, PgcDetailActivity.class).putExtra("pgcId", 6L)).setup().get();
        assertTrue(Backend.idleUntil(() -> shows(a, "Hill Weekly")));
        assertTrue(shows(a, "Hills"));
        assertEquals(a.getString(R.string.subscriped), ((TextView) a.findViewById(R.id.subscribe_pgc)).getText().toString());
    }

    @Test
    public void libraryFollowsTheStateChangedOnAnAccountPage() {
        Backend.json("baw-news/v2/pgc/lst/1", LIBRARY);
        FragmentActivity a = host(SubscriptionLibraryFragment.newInstance("SubscribePgcFragment"));
        assertTrue(Backend.idleUntil(() -> shows(a, "River Daily")));
        // An EventMessage carrying id 5 and the subscribe-state tag must flip the matching library
        // row to the followed label.
        org.greenrobot.eventbus.EventBus.getDefault().post(
                new com.ralrara.framework.event.EventMessage(5L, "subscribe_state_to_newsdetail"));
        assertTrue(Backend.idleUntil(() -> shows(a, a.getString(R.string.subscriped))));
    }

    @Test
    public void tabSearchOpensTheSubscriptionSearch() {
        FragmentActivity a = host(new DuChuangPgcFragment());
        a.findViewById(R.id.iv_search).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(com.ralrara.framework.activity.find.SearchActivity.class.getName(), next.getComponent().getClassName());
        // The search screen must receive type 3 as an int extra; the 0 default makes a missing
        // extra fail.
        assertEquals(3, next.getIntExtra("type", 0));
    }

    @Test
    public void mySubscriptionsCountFailureShowsRetryThatAsksAgain() {
        // A reply that is not JSON makes the count request fail, which must bring up the
        // no-network panel.
        Backend.json("baw-news/v2/pgc/my/attentionCount", "unreadable");
        FragmentActivity a = host(MySubscriptionListFragment.newInstance("DynamicPgcFragment"));
        View panel = a.findViewById(R.id.ll_no_network);
        assertTrue(Backend.idleUntil(() -> panel.getVisibility() == View.VISIBLE));
        // The baseline is taken once the panel shows, so the retry must cause exactly one more
        // count request.
        int asked = Backend.requests("baw-news/v2/pgc/my/attentionCount").size();
        a.findViewById(R.id.tv_no_network).performClick();
        assertTrue(Backend.idleUntil(() -> Backend.requests("baw-news/v2/pgc/my/attentionCount").size() == asked + 1));
    }
}
