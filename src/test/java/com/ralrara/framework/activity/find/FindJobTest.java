package com.ralrara.framework.activity.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.solbefen.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The find screen and the activity lists it opens. */
@RunWith(RobolectricTestRunner.class)
public class FindJobTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /** Clicks the list row that shows text. */
    static void clickRow(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View find(View v, String text) {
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

    static boolean shows(Activity a, String text) {
        return Backend.texts(a.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void findShowsSectionsAndOpensAVote() {
        Backend.json("baw-cos/firstPage", "{\"code\":0,\"data\":{"
                + "\"votes\":[{\"voteId\":7,\"voteName\":\"Best song\",\"voteVersion\":1},{\"voteId\":8,\"voteName\":\"Second\"}],"
                + "\"activityNews\":[{\"anId\":3,\"anTitle\":\"Fair\",\"anAddr\":\"Park\"}]}}");
        Activity a = Robolectric.buildActivity(FindActivity.class).setup().get();
        boolean ok = Backend.idleUntil(() -> shows(a, "Best song"));
        System.out.println("DBG " + Backend.texts(a.getWindow().getDecorView()) + " " + Backend.requests("").size());
        for (Object r : Backend.requests("")) System.out.println("DBG " + r);
        assertTrue(ok);
        assertTrue(shows(a, "投票"));
        assertTrue(shows(a, "活动资讯"));
        assertTrue(shows(a, "Fair"));
        assertTrue(!shows(a, "Second"));
        clickRow(a, "Best song");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ExternalWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(System.getProperty("solbefen.backend") + "activity/vote/index.html?activityId=7",
                next.getStringExtra("mUrl"));
        clickRow(a, "活动资讯");
        assertEquals(ActiveActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void voteListPicksThePageByVersion() {
        Backend.json("baw-cos/signupVote/vote/lst/1", "{\"code\":0,\"data\":{\"arr\":["
                + "{\"voteId\":9,\"voteName\":\"New vote\",\"voteVersion\":2}]}}");
        Activity a = Robolectric.buildActivity(VoteActivity.class).setup().get();
        assertTrue(Backend.idleUntil(() -> shows(a, "New vote")));
        clickRow(a, "New vote");
        assertEquals(System.getProperty("solbefen.backend") + "activity/votenew/index.html?activityId=9",
                shadowOf(a).getNextStartedActivity().getStringExtra("mUrl"));
    }
}
