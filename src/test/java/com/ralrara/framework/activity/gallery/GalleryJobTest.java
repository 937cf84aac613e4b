/*
 * Exercises the gallery screens against Backend. GalleryPhotosActivity is reached through
 * NewsNavigator or from a baseContent extra. GalleryActivity is fed an imageDatas extra, and
 * GalleryRelatedFragment a gallery argument. The photo tests serve img_col JSON at the path in
 * newsUrl and wait for captions and the counter. Two tests serve nothing or truncated JSON and
 * expect the retry view. Every check waits through Backend.idleUntil, because content arrives
 * after setup returns.
 */
package com.ralrara.framework.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.util.NewsNavigator;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Photo galleries: a gallery news item (GalleryPhotosActivity) and a page's images (GalleryActivity). */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobTest {

    @Before
    public void setUp() {
        Backend.start();
        NyApplication.getInstance().initMainProcess();
    }

    @Test
    public void galleryNewsShowsItsPhotosWithCaptions() {
        // Two photos are served, so on the first one the counter must read 1 over 2.
        Backend.json("/gallery/300.json", "{\"img_col\":[{\"img\":\"http://img.test/1.png\",\"txt\":\"Harbour at dawn\"},"
                + "{\"img\":\"http://img.test/2.png\",\"txt\":\"Boats\"}],\"recommend\":[]}");
        // newsUrl points at the gallery JSON under the base URL held in the solbefen.backend
        // property.
        String news = "{\"id\":300,\"newsFlag\":2,\"newsType\":6,\"title\":\"Harbour\",\"newsUrl\":\""
                + System.getProperty("solbefen.backend") + "/gallery/300.json\"}";
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsNavigator.openNews(list, new Gson().fromJson(news, NewsDetailBean.class));
        Intent intent = shadowOf(list).getNextStartedActivity();
        GalleryPhotosActivity a = Robolectric.buildActivity(GalleryPhotosActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(() -> Backend.texts(root).stream().anyMatch(t -> t.contains("Harbour at dawn"))));
        // The counter text must begin with the position over the count.
        assertTrue(Backend.texts(root).stream().anyMatch(t -> t.startsWith("1/2")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_buttom).getVisibility());
    }

    @Test
    public void galleryNewsWhosePhotosFailShowsRetry() {
        // No reply is registered for none.json, so the photo load fails and the retry view must
        // appear.
        String news = "{\"id\":301,\"newsFlag\":2,\"title\":\"Gone\",\"newsUrl\":\"" + System.getProperty("solbefen.backend") + "/gallery/none.json\"}";
        // Built straight from a baseContent extra that holds the news JSON, without going through
        // NewsNavigator.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryPhotosActivity.class).putExtra("baseContent", news);
        GalleryPhotosActivity a = Robolectric.buildActivity(GalleryPhotosActivity.class, intent).setup().get();
        assertTrue(Backend.idleUntil(() -> a.findViewById(R.id.ll_no_network).getVisibility() == View.VISIBLE));
    }

    @Test
    public void pageImagesOpenInTheGalleryWithACounter() {
        // index 0 over a three-image atlas should show the counter for 1 of 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("imageDatas", "{\"index\":0,\"atlas\":[{\"imgUrl\":\"http://img.test/a.png\",\"imgDes\":\"A\"},"
                        + "{\"imgUrl\":\"http://img.test/b.png\",\"imgDes\":\"B\"},{\"imgUrl\":\"http://img.test/c.png\",\"imgDes\":\"C\"}]}")
                .putExtra("type", false)
                .putExtra("param", "{\"id\":302,\"title\":\"Pictures\",\"newsUrl\":\"http://news.test/302.html\"}");
        GalleryActivity a = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        View root = a.getWindow().getDecorView();
        // The expected counter comes from the viewpager_indicator resource with 1 and 3, so the
        // check follows that string's wording.
        String counter = a.getString(R.string.viewpager_indicator, "1", "3");
        assertTrue(Backend.idleUntil(() -> Backend.texts(root).stream().anyMatch(t -> t.contains(counter))));
    }

    @Test
    public void galleryNewsWhosePhotosCannotBeReadShowsRetry() {
        // The JSON is cut off mid-object so it cannot be parsed. Besides showing the retry view,
        // the screen must hide the loading gif again.
        Backend.json("/gallery/303.json", "{\"img_col\":[{\"img\":\"http://img.test/1.png\",\"txt\":");
        String news = "{\"id\":303,\"newsFlag\":2,\"title\":\"Cut\",\"newsUrl\":\"" + System.getProperty("solbefen.backend") + "/gallery/303.json\"}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryPhotosActivity.class).putExtra("baseContent", news);
        GalleryPhotosActivity a = Robolectric.buildActivity(GalleryPhotosActivity.class, intent).setup().get();
        assertTrue(Backend.idleUntil(() -> a.findViewById(R.id.ll_no_network).getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.gif_loading).getVisibility());
    }

    @Test
    public void relatedGalleryGridFillsFromTheGalleryArgument() {
        Bundle args = new Bundle();
        // The atlas is wrapped under param, and its two entries should give the grid two items.
        args.putString("gallery", "{\"param\":{\"index\":0,\"atlas\":[{\"imgUrl\":\"http://img.test/a.png\",\"imgDes\":\"A\"},"
                + "{\"imgUrl\":\"http://img.test/b.png\",\"imgDes\":\"B\"}]}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow puts the grid into the host's hierarchy before findViewById looks for it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, GalleryRelatedFragment.newInstance(args)).commitNow();
        GridView grid = host.findViewById(R.id.gv_gallery_relate);
        assertTrue(Backend.idleUntil(() -> grid.getAdapter().getCount() == 2));
    }
}
