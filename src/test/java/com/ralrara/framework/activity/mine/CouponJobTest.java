/*
 * Checks MyCouponActivity's paged list against canned replies for "baw-cos/coupon/my/page/N": a
 * filled first page, a second page reached by scrolling, an empty page and an error reply. Tapping
 * a row is expected to start MyCouponDetailActivity. The test builds that screen from the captured
 * intent and looks for the coupon's fields. Backend.texts gathers the text shown under a view, and
 * Backend.idleUntil waits for replies to be bound.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponJobTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void listsMyCouponsAndTheOpenedOneShowsItsDetails() {
        // The single coupon's name, code, holder, phone and category are each looked for again on
        // the detail screen.
        Backend.json("baw-cos/coupon/my/page/1", "{\"code\":0,\"data\":{\"arr\":[{\"id\":7,\"couponName\":\"Ferry ticket\","
                + "\"couponCode\":\"FT-0042\",\"realName\":\"Li Lei\",\"mobile\":\"13800000000\",\"idCard\":\"4403\","
                + "\"categories\":\"Harbour Ferries\",\"deadline\":1765843200000}]}}");
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        ViewGroup list = coupons.findViewById(R.id.rv_content);
        assertTrue(Backend.idleUntil(() -> Backend.texts(list).contains("Ferry ticket")));

        // The first child is the only coupon; the started activity is captured, not launched.
        click(list.getChildAt(0));
        Intent open = shadowOf(coupons).getNextStartedActivity();
        assertEquals(MyCouponDetailActivity.class.getName(), open.getComponent().getClassName());
        // The captured intent is the only link between the two screens, so building from it checks
        // what the list passes on.
        MyCouponDetailActivity detail = Robolectric.buildActivity(MyCouponDetailActivity.class, open).setup().get();
        assertTrue(Backend.texts(detail.getWindow().getDecorView()).containsAll(
                java.util.Arrays.asList("Li Lei", "13800000000", "Ferry ticket", "FT-0042", "Harbour Ferries")));
    }

    @Test
    public void aCouponOfTheNextPageOpensItself() {
        // Page 1 holds 30 bare coupons with ids 0 to 29, so the list should ask for page 2 once
        // scrolled to its end.
        StringBuilder page = new StringBuilder("{\"code\":0,\"data\":{\"arr\":[{\"id\":0}");
        for (int i = 1; i < 30; i++) {
            page.append(",{\"id\":").append(i).append("}");
        }
        Backend.json("baw-cos/coupon/my/page/1", page + "]}}");
        Backend.json("baw-cos/coupon/my/page/2", "{\"code\":0,\"data\":{\"arr\":[{\"id\":30,\"couponName\":\"Ferry ticket\"}]}}");
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = coupons.findViewById(R.id.rv_content);
        assertTrue(Backend.idleUntil(() -> list.getChildCount() > 1));
        // Scrolling far past the end reaches the last row and is expected to trigger the page 2
        // request.
        list.scrollBy(0, 100000);
        assertTrue(Backend.idleUntil(() -> Backend.texts(list).contains("Ferry ticket")));

        // Ids 0 to 29 fill adapter positions 0 to 29, so position 30 is the single coupon from
        // page 2.
        click(list.findViewHolderForAdapterPosition(30).itemView);
        Intent open = shadowOf(coupons).getNextStartedActivity();
        MyCouponDetailActivity detail = Robolectric.buildActivity(MyCouponDetailActivity.class, open).setup().get();
        assertTrue(Backend.texts(detail.getWindow().getDecorView()).contains("Ferry ticket"));
    }

    @Test
    public void noCouponsShowsTheEmptyView() {
        Backend.json("baw-cos/coupon/my/page/1", "{\"code\":0,\"data\":{\"arr\":[]}}");
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // An empty arr is expected to reveal layout_not_vote.
        View empty = coupons.findViewById(R.id.layout_not_vote);
        assertTrue(Backend.idleUntil(() -> empty.getVisibility() == View.VISIBLE));
    }

    @Test
    public void nonZeroCodeWithoutDataShowsTheNoNetworkPanel() {
        // Code 500 with no data field is expected to show the no-network panel, not the empty
        // view.
        Backend.json("baw-cos/coupon/my/page/1", "{\"code\":500,\"msg\":\"busy\"}");
        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        View noNetwork = coupons.findViewById(R.id.ll_no_network);
        assertTrue(Backend.idleUntil(() -> noNetwork.getVisibility() == View.VISIBLE));
    }

    /** Taps the view as a user would; the main looper then runs what the tap posted. */
    private static void click(android.view.View view) {
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
