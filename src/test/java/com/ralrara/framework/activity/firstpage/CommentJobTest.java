/*
 * Drives the article comment screens under Robolectric against the Backend test server. Each test
 * registers JSON answers for the comment paths, opens CommentActivity or PopupCommentActivity with
 * the extras its callers pass, then idles the main looper until the expected text or view state
 * appears. The comments helper builds list answers and openList builds the list screen's intent.
 * settle waits when the test must show that nothing changed. Besides the rendered list, tests
 * check the query each request sent, the empty and failure states, paging after a failed refresh,
 * and that a guest is sent to login instead of a comment dialog.
 */
package com.ralrara.framework.activity.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.core.HttpClient;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.model.NewsDetail;
import com.ralrara.framework.widgit.CommentDialog;
import com.solbefen.Backend;
import com.solbefen.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Comments of an article: the full screen (CommentActivity) and the bottom sheet (PopupCommentActivity). */
@RunWith(RobolectricTestRunner.class)
public class CommentJobTest {

    /**
     * Runs before every test, so Backend is started and the main process initialised before any
     * activity is built.
     */
    @Before
    public void setUp() {
        Backend.start();
        NyApplication.getInstance().initMainProcess();
    }

    /** Runs the main looper for about half a second, for an answer that changes nothing visible. */
    private static void settle() {
        // The condition turns true only once the wall clock passes the deadline, so idleUntil
        // keeps running queued main-looper work for roughly 500 ms. This is for asserting that
        // nothing changed, where there is no visible state to wait for.
        long end = System.currentTimeMillis() + 500;
        Backend.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Builds a code-0 list answer with one entry per content. Ids and nicknames are 1-based:
     * comments("First!", "Well written") yields cmmId 1 by "Reader 1" and cmmId 2 by "Reader 2",
     * and comments() yields an empty commentVoList. Contents are appended unescaped, so they must
     * not hold quotes or backslashes.
     */
    private static String comments(String... contents) {
        StringBuilder b = new StringBuilder("{\"code\":0,\"data\":{\"commentVoList\":[");
        for (int i = 0; i < contents.length; i++) {
            // Puts a comma before every entry but the first, which keeps the JSON array valid.
            b.append(i == 0 ? "" : ",").append("{\"cmmId\":").append(i + 1)
                    .append(",\"cmmUserNickname\":\"Reader ").append(i + 1).append("\",\"cmmContent\":\"")
                    .append(contents[i]).append("\",\"cmmPublishTime\":1700000000000}");
        }
        return b.append("]}}").toString();
    }

    /** The comment list screen as NewsDetailActivity opens it: the article JSON under "data". */
    private static CommentActivity openList(long id) {
        // The id is written as a JSON string and allowComment is true, so commenting is open on
        // this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("data", "{\"id\":\"" + id + "\",\"title\":\"Rain\",\"allowComment\":true}");
        // Tests register their Backend answers before calling this, because setup() carries the
        // activity through creation and resume.
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    @Test
    public void commentListShowsTheServersCommentsAndCount() {
        // Two comments and a count of 2. The count path ends in 70, the article id opened below.
        Backend.json("/baw-cos/cmm/get", comments("First!", "Well written"));
        Backend.json("/baw-cos/cmm/count/0/70", "{\"code\":0,\"data\":2}");
        CommentActivity a = openList(70);
        View root = a.getWindow().getDecorView();
        // idleUntil returns whether its condition came true, so each wait is asserted rather than
        // ignored.
        assertTrue(Backend.idleUntil(() -> Backend.texts(root).contains("First!")));
        assertTrue(Backend.texts(root).contains("Reader 1"));
        assertTrue(Backend.idleUntil(() -> "2".equals(a.commentNum.getText().toString())));
        // Reads the first recorded list request: post 70 is asked for page 0 with 10 per page and
        // cmmType 0.
        Map<String, String> q = Backend.requests("/baw-cos/cmm/get").get(0).params();
        assertEquals("70", q.get("postId"));
        assertEquals("0", q.get("page"));
        assertEquals("10", q.get("size"));
        assertEquals("0", q.get("cmmType"));
    }

    @Test
    public void failedFirstPageShowsNoNetwork() {
        // An HTML body where JSON is expected makes the first page fail, which the screen reports
        // with ll_no_network.
        Backend.json("/baw-cos/cmm/get", "<html>busy</html>");
        CommentActivity a = openList(71);
        assertTrue(Backend.idleUntil(() -> a.findViewById(R.id.ll_no_network).getVisibility() == View.VISIBLE));
    }

    @Test
    public void emptyListShowsNoComments() {
        // With no arguments, comments() gives an empty list, which the screen shows as
        // rl_no_records titled with not_comment.
        Backend.json("/baw-cos/cmm/get", comments());
        CommentActivity a = openList(74);
        assertTrue(Backend.idleUntil(() -> a.findViewById(R.id.rl_no_records).getVisibility() == View.VISIBLE));
        assertEquals(a.getString(R.string.not_comment), ((TextView) a.findViewById(R.id.tv_no_data_title)).getText().toString());
    }

    @Test
    public void popupCommentsOfAVideoShowTheList() {
        Backend.json("/baw-cos/cmm/get", comments("Nice clip"));
        // PopupCommentActivity takes the article as a serialized NewsDetail under "newsDetail",
        // not the JSON string CommentActivity reads.
        NewsDetail video = new NewsDetail();
        video.id = 72;
        video.title = "Clip";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupCommentActivity.class).putExtra("newsDetail", video);
        PopupCommentActivity a = Robolectric.buildActivity(PopupCommentActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(() -> Backend.texts(root).contains("Nice clip")));
        assertEquals("72", Backend.requests("/baw-cos/cmm/get").get(0).params().get("postId"));
    }

    @Test
    public void popupRefreshReplacesTheListInsteadOfRepeatingIt() {
        Backend.json("/baw-cos/cmm/get", comments("One", "Two"));
        NewsDetail video = new NewsDetail();
        video.id = 73;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupCommentActivity.class).putExtra("newsDetail", video);
        PopupCommentActivity a = Robolectric.buildActivity(PopupCommentActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_content);
        View root = a.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(() -> Backend.texts(root).contains("One")));
        // Records the shown item count and the number of list requests before a refresh (false).
        // The test then waits for a new request and settles; a refresh that appended would raise
        // the count above shown.
        int shown = list.getAdapter().getItemCount();
        int asked = Backend.requests("/baw-cos/cmm/get").size();
        a.requestMoreCommentDetail(false);
        assertTrue(Backend.idleUntil(() -> Backend.requests("/baw-cos/cmm/get").size() > asked));
        settle();
        assertEquals(shown, list.getAdapter().getItemCount());
    }

    @Test
    public void popupLoadMoreAfterAFailedRefreshAsksForTheNextPage() {
        Backend.json("/baw-cos/cmm/get", comments("One", "Two"));
        NewsDetail video = new NewsDetail();
        video.id = 75;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupCommentActivity.class).putExtra("newsDetail", video);
        PopupCommentActivity a = Robolectric.buildActivity(PopupCommentActivity.class, intent).setup().get();
        assertTrue(Backend.idleUntil(() -> Backend.texts(a.getWindow().getDecorView()).contains("One")));
        // Swapping the answer for HTML makes the next refresh fail, which shows rl_error.
        Backend.json("/baw-cos/cmm/get", "<html>busy</html>");
        a.requestMoreCommentDetail(false);
        assertTrue(Backend.idleUntil(() -> a.findViewById(R.id.rl_error).getVisibility() == View.VISIBLE));
        // The request count before loading more gives the index of the load-more request. Its page
        // must be 1: the successful page 0 still counts after the failed refresh.
        int asked = Backend.requests("/baw-cos/cmm/get").size();
        a.requestMoreCommentDetail(true);
        assertTrue(Backend.idleUntil(() -> Backend.requests("/baw-cos/cmm/get").size() > asked));
        assertEquals("1", Backend.requests("/baw-cos/cmm/get").get(asked).params().get("page"));
    }

    @Test
    public void guestTappingCommentOpensLoginOnly() {
        // Clearing the shared HttpClient's cookies leaves this test without a session, so the
        // comment button must lead to LoginActivity.
        HttpClient.getInstance(NyApplication.getInstance()).clearCookies();
        Backend.json("/baw-cos/cmm/get", comments("First!"));
        CommentActivity a = openList(75);
        assertTrue(Backend.idleUntil(() -> Backend.texts(a.getWindow().getDecorView()).contains("First!")));
        a.findViewById(R.id.tv_comment).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // instanceof is false for null as well, so this holds whether no dialog or some other
        // dialog was shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommentDialog);
    }
}
