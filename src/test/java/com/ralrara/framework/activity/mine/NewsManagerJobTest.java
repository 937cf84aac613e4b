/*
 * Exercises the favourites and reading-history screen over the shared news cache, and the
 * favourites adapter on its own. Setup stores two favourites and one history entry, open() starts
 * the screen with type 2 and waits until both fragments show them, and tearDown deletes the same
 * three ids so later tests start without them. The adapter tests build a bare RecyclerView inside
 * a plain activity and force a layout so rows exist without the screen.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrara.database.Browse;
import com.ralrara.database.Collection;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.adapter.NewsCollectAdapter;
import com.ralrara.framework.cache.NewsCacheManager;
import com.ralrara.framework.model.NewsDetail;
import com.solbefen.Backend;
import com.solbefen.R;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsManagerJobTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // The main-process setup runs before any cache call, since the inserts below go through
        // NewsCacheManager.
        NyApplication.getInstance().initMainProcess();
        for (long id : new long[]{101, 102}) {
            Collection collection = new Collection();
            collection.setId(id);
            // Each entry is stored as the news JSON the lists parse; newsType 1 and a title are
            // all these rows need.
            collection.setData("{\"id\":" + id + ",\"newsType\":1,\"title\":\"Favourite " + id + "\"}");
            NewsCacheManager.getInstance().insertCollection(collection);
        }
        Browse browse = new Browse();
        browse.setId(201);
        browse.setData("{\"id\":201,\"newsType\":1,\"title\":\"Read 201\"}");
        browse.setPublishTime(System.currentTimeMillis());
        NewsCacheManager.getInstance().insertBrowse(browse);
    }

    @After
    public void tearDown() throws Exception {
        // The cache outlives a single test, so the rows inserted in setUp are removed here by the
        // same ids.
        NewsCacheManager.getInstance().deleteCollectionById(101);
        NewsCacheManager.getInstance().deleteCollectionById(102);
        NewsCacheManager.getInstance().deleteBrowse(201);
    }

    private static NewsManagerActivity open() {
        // The type extra is 2, the same value the edit test passes to queryCollectionsByType and
        // queryRecentBrowse.
        Intent intent = new Intent().putExtra("type", 2);
        NewsManagerActivity manager = Robolectric.buildActivity(NewsManagerActivity.class, intent).setup().get();
        // Fragment views appear after setup returns, so the wait checks that both exist before
        // reading their texts; once Favourite 102 and Read 201 show, callers read further rows
        // without another wait.
        assertTrue(Backend.idleUntil(() -> manager.collectFragment.getView() != null && manager.browseFragment.getView() != null
                && Backend.texts(manager.collectFragment.getView()).contains("Favourite 102")
                && Backend.texts(manager.browseFragment.getView()).contains("Read 201")));
        return manager;
    }

    @Test
    public void listsFavouritesAndHistoryAndOpensAnItem() {
        NewsManagerActivity manager = open();
        assertTrue(Backend.texts(manager.collectFragment.getView()).contains("Favourite 101"));

        ViewGroup list = manager.collectFragment.getView().findViewById(R.id.recyclerView);
        // Row 0 is the first favourite the list shows; only the class of the opened screen is
        // checked, not which favourite it carried.
        click(list.getChildAt(0).findViewById(R.id.content_layout));
        Intent detail = shadowOf(manager).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void editSelectAllAndDeleteEmptiesTheFavourites() {
        NewsManagerActivity manager = open();
        TextView edit = manager.findViewById(R.id.tv_edit);
        click(edit);
        // Entering edit mode swaps the button label and shows the ll_opr bar inside the favourites
        // fragment.
        assertEquals("取消", edit.getText().toString());
        View favourites = manager.collectFragment.getView();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.ll_opr).getVisibility());

        click(favourites.findViewById(R.id.ll_pick_all));
        click(favourites.findViewById(R.id.tv_cancel_collect));
        // Pick-all followed by cancel-collect removes both favourites from the store, not only
        // from the list.
        assertTrue(NewsCacheManager.getInstance().queryCollectionsByType(2).isEmpty());
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("编辑", edit.getText().toString());
        // Deleting favourites leaves the reading history alone: the one Browse row from setUp is
        // still returned.
        assertEquals(1, NewsCacheManager.getInstance().queryRecentBrowse(2).size());
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The video favourites adapter shows the source, edit tick, thumbnail and play badge only where they apply. */
    @Test
    public void collectRowsShowOnlyTheirOwnParts() {
        // A bare activity is enough as the adapter's context; no screen of this app is started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsDetail editing = new NewsDetail();
        editing.newsType = 4;
        editing.title = "Night ferry";
        editing.imgUrl = new ArrayList<>(List.of("http://img.test/ferry.png"));
        // collectState 1 on this item and none on the next is what the tick assertions below tell
        // apart, while the adapter's third argument is true for both.
        editing.collectState = 1;
        NewsDetail plain = new NewsDetail();
        plain.newsType = 4;
        plain.title = "Bridge works";
        plain.source = "City Desk";
        plain.imgUrl = new ArrayList<>();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new NewsCollectAdapter(host, new ArrayList<>(List.of(editing, plain)), true));
        // Without a window the RecyclerView lays out nothing, so an explicit 1080 by 4000 measure
        // and layout creates both rows before getChildAt reads them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        // The first item has no source, one image and newsType 4, so its source is gone while
        // tick, thumbnail and play badge show; the second has a source and an empty image list, so
        // source and thumbnail are reversed.
        assertEquals(View.GONE, first.findViewById(R.id.tv_source).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_img).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_play).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_source).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.iv_img).getVisibility());
    }

    @Test
    public void recycledGalleryRowDropsThePicturesItsItemLacks() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsDetail gallery = new NewsDetail();
        gallery.newsType = NewsDetail.NEWS_TYPE_GALLERY;
        gallery.title = "Lantern festival";
        gallery.imgUrl = new ArrayList<>(List.of("http://img.test/lantern.png"));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new NewsCollectAdapter(host, new ArrayList<>(List.of(gallery)), false));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(0));
        ImageView second = row.itemView.findViewById(R.id.iv_item_second);
        ImageView third = row.itemView.findViewById(R.id.iv_item_third);
        // Filling the second and third pictures imitates a reused row that last showed a gallery
        // with more images than this item has.
        second.setImageDrawable(new ColorDrawable(Color.RED));
        third.setImageDrawable(new ColorDrawable(Color.BLUE));
        // Rebinding position 0, whose item has one image, must clear both extra pictures to null
        // rather than keep the old drawables.
        list.getAdapter().bindViewHolder(row, 0);
        assertNull(second.getDrawable());
        assertNull(third.getDrawable());
    }
}
