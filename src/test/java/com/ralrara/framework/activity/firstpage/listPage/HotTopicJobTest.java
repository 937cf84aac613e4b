/*
 * Opens HotTopicActivity with different extras and checks which server path feeds its list.
 * Without styleCardId the list is read from the recommend path; with styleCardId, the card id
 * appears in the path. Each case serves the same one-subject TOPICS reply, or an unparseable body,
 * then waits for the subject's name or for the no-network view.
 */
package com.ralrara.framework.activity.firstpage.listPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.ralrara.framework.activity.NyApplication;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Hot topics: the recommended subjects, or a style card's subjects when the card is named. */
@RunWith(RobolectricTestRunner.class)
public class HotTopicJobTest {

    @Before
    public void setUp() {
        Backend.start();
        NyApplication.getInstance().initMainProcess();
    }

    /**
     * One subject is enough, since the tests only look for its name among the rendered texts.
     */
    private static final String TOPICS = "{\"code\":0,\"data\":[{\"subjectId\":31,\"subjectName\":\"Election week\",\"imgUrl\":\"http://img.test/31.png\"}]}";

    @Test
    public void recommendedTopicsAreListedUnderTheTitle() {
        // No styleCardId extra is given, so the recommend path is the only one served.
        Backend.json("/news/news/recommend/lst/1/index.json", TOPICS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotTopicActivity.class).putExtra("mTitle", "Hot topics");
        HotTopicActivity a = Robolectric.buildActivity(HotTopicActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(() -> Backend.texts(root).contains("Election week")));
        assertTrue(Backend.texts(root).contains("Hot topics"));
    }

    @Test
    public void styleCardTopicsComeFromTheCardsPath() {
        // Only the path containing card id 7 is served, so the subject shows only if the activity
        // builds its path from that extra.
        Backend.json("/baw-news/v2/subject/stylecard/subject/7/1/index.json", TOPICS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotTopicActivity.class)
                .putExtra("mTitle", "Card").putExtra("styleCardId", 7);
        HotTopicActivity a = Robolectric.buildActivity(HotTopicActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(() -> Backend.texts(root).contains("Election week")));
    }

    @Test
    public void failedFirstLoadShowsNoNetwork() {
        // An HTML body where JSON is expected makes the first load fail, which must reveal
        // ll_no_network.
        Backend.json("/baw-news/v2/subject/stylecard/subject/8/1/index.json", "<html>down</html>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotTopicActivity.class).putExtra("styleCardId", 8);
        HotTopicActivity a = Robolectric.buildActivity(HotTopicActivity.class, intent).setup().get();
        assertTrue(Backend.idleUntil(() -> a.findViewById(R.id.ll_no_network).getVisibility() == View.VISIBLE));
    }
}
