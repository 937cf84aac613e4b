/*
 * Robolectric tests of NewsFlashActivity. open launches it through its own start method from a
 * plain activity, and Backend serves page 1 of quick news. A Listener registered on the default
 * EventBus records each EventMessage, so the tests can check what the play button posts.
 */
package com.ralrara.framework.new2023.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.event.EventMessage;
import com.ralrara.framework.model.VoicePlayBean;
import com.solbefen.Backend;
import com.solbefen.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** News flash (new2023): the quick news of page 1, a head section of ten plus the full list, and play all. */
@RunWith(RobolectricTestRunner.class)
public class NewsFlashJobTest {
    /**
     * Subscriber for the default bus; EventBus calls onEvent for every EventMessage posted while
     * it is registered, and got keeps them in order.
     */
    public static class Listener {
        public final List<EventMessage> got = new ArrayList<>();

        @Subscribe
        public void onEvent(EventMessage m) {
            got.add(m);
        }
    }

    private final Listener listener = new Listener();

    @Before
    public void setUp() {
        Backend.start();
        NyApplication.getInstance().initMainProcess();
        EventBus.getDefault().register(listener);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default bus, which all tests share, from holding listeners of
        // finished tests.
        EventBus.getDefault().unregister(listener);
    }

    private static NewsFlashActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NewsFlashActivity.start(caller);
        // The intent built by NewsFlashActivity.start is used as it is, so its extras are the ones
        // the app really sends.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(NewsFlashActivity.class, intent).setup().get();
    }

    @Test
    public void flashListsTheQuickNewsAndPlaysThemAll() {
        String[] titles = new String[12];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = "Flash " + i;
        }
        Backend.json("/baw-news/v2/news/quick/1/index.json", ReadingListsJobTest.page(titles));
        NewsFlashActivity a = open();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        View root = a.getWindow().getDecorView();
        // Twelve items fill the ten head slots, add one more row, and then list all twelve: 10 + 1
        // + 12 = 23.
        assertTrue(Backend.idleUntil(() -> list.getAdapter().getItemCount() == 10 + 1 + 12));
        assertTrue(Backend.texts(root).contains("Flash 0"));

        a.findViewById(R.id.play_btn).performClick();
        // The first play_voice event must carry all twelve items, not just the ten in the head.
        EventMessage play = listener.got.stream().filter(m -> "play_voice".equals(m.getType())).findFirst().get();
        assertEquals(12, ((VoicePlayBean) play.getData()).getNewsDetailList().size());
    }

    @Test
    public void nothingLoadedPlaysNothing() {
        Backend.json("/baw-news/v2/news/quick/1/index.json", "{\"code\":0,\"data\":{}}");
        NewsFlashActivity a = open();
        // The reply is a data object without contentLst; the test waits for the request and then
        // expects play to post no play_voice event.
        Backend.idleUntil(() -> !Backend.requests("/baw-news/v2/news/quick/1/index.json").isEmpty());
        a.findViewById(R.id.play_btn).performClick();
        assertTrue(listener.got.stream().noneMatch(m -> "play_voice".equals(m.getType())));
    }
}
