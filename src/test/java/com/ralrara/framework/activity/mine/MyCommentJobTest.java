/*
 * Drives the own-comments screen against canned backend answers: setup answers the comment list
 * with one comment on post 101, and each test builds the activity, waits for the list to fill,
 * then taps the news title or checks the empty view. Tapping a title makes the screen fetch that
 * post's detail, and the categoryId in that answer decides between opening the article and showing
 * a toast.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCommentJobTest {

    @Before
    public void setUp() {
        Backend.start();
        // Every test starts with this one comment on post 101; the empty-list test sets a new
        // answer for the same path before building the activity, so that answer must come first.
        Backend.json("cmm/cxt/user/my/0/lst", "{\"code\":0,\"data\":{\"commentVoList\":[{\"cmmId\":1,\"cmmContent\":\"Well said\","
                + "\"cmmUserNickname\":\"Li Lei\",\"cmmPostId\":\"101\",\"cmmPublishTime\":1765843200000,"
                + "\"cmmPostExtJ\":{\"title\":\"River bridge reopens\"}}]}}");
    }

    @Test
    public void listsMyCommentsAndTheNewsTitleOpensTheArticle() {
        // A nonzero categoryId (5 here) is the case the screen treats as an existing article;
        // compare the 0 in the next test.
        Backend.json("baw-news/v2/news/detail/101", "{\"code\":0,\"data\":{\"id\":101,\"categoryId\":5,\"newsType\":1,"
                + "\"title\":\"River bridge reopens\",\"newsUrl\":\"news/101.html\"}}");
        MyCommentActivity comments = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        ViewGroup list = comments.findViewById(R.id.rv_content);
        assertTrue(Backend.idleUntil(() -> Backend.texts(list).containsAll(
                java.util.Arrays.asList("Li Lei", "Well said", "River bridge reopens"))));

        click(list.getChildAt(0).findViewById(R.id.rl_news_title));
        // The detail lookup finishes later, so the test waits with peek, which leaves the intent
        // queued, and only then takes it with get.
        assertTrue(Backend.idleUntil(() -> shadowOf(comments).peekNextStartedActivity() != null));
        Intent open = shadowOf(comments).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
        // The article reaches the detail screen as JSON in the "param" extra, so the test only
        // checks that it names id 101.
        assertTrue(open.getStringExtra("param").contains("\"id\":101"));
    }

    @Test
    public void articleWithoutCategoryToastsThatItDoesNotExist() {
        // With categoryId 0 the same tap must end in the not-exist toast instead of a started
        // article.
        Backend.json("baw-news/v2/news/detail/101", "{\"code\":0,\"data\":{\"id\":101,\"categoryId\":0}}");
        MyCommentActivity comments = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        ViewGroup list = comments.findViewById(R.id.rv_content);
        assertTrue(Backend.idleUntil(() -> Backend.texts(list).contains("Well said")));

        click(list.getChildAt(0).findViewById(R.id.rl_news_title));
        assertTrue(Backend.idleUntil(() -> comments.getString(R.string.article_not_exist).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void noCommentsShowsTheEmptyView() {
        Backend.json("cmm/cxt/user/my/0/lst", "{\"code\":0,\"data\":{\"commentVoList\":[]}}");
        MyCommentActivity comments = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        View empty = comments.findViewById(R.id.rl_no_records);
        // An empty commentVoList must still finish loading and reveal rl_no_records; the wait
        // fails if that view stays hidden.
        assertTrue(Backend.idleUntil(() -> empty.getVisibility() == View.VISIBLE));
    }

    /** Taps the view as a user would; the main looper then runs what the tap posted. */
    private static void click(android.view.View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
