/*
 * Checks the points mall against canned answers for user id 8: the balance shown, the product list
 * inside the pager, opening a product page and the user's exchanges, and the panel shown when the
 * product answer cannot be parsed. findList digs the product RecyclerView out of the pager so a
 * row can be tapped.
 */
package com.ralrara.framework.activity.mine.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.util.UserPrefs;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntegralMallJobTest {

    @Before
    public void setUp() {
        Backend.start();
        // The account path embeds this id, so the answer below only matches while the stored id is
        // 8.
        UserPrefs.getInstance().putString("id", "8");
        Backend.json("baw-cos/routine/task/8/account", "{\"code\":0,\"data\":{\"avaScore\":40,\"totalScore\":90}}");
    }

    @Test
    public void showsBalanceAndProductsAndOpensAProductAndMyExchanges() {
        Backend.json("routine/mall/product/1/lst", "{\"code\":0,\"data\":{\"arr\":[{\"productId\":77,"
                + "\"productName\":\"Umbrella\",\"productScore\":30}]}}");
        Backend.json("routine/mall/product/exchange/1/lst", "{\"code\":0,\"data\":{\"arr\":[{\"productId\":77,"
                + "\"productName\":\"Umbrella\",\"exchangeFlag\":2,\"exchangeTime\":1765843200000}]}}");
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        TextView balance = mall.findViewById(R.id.tv_integral);
        ViewGroup products = mall.findViewById(R.id.vp);
        // The balance label must show avaScore 40, not totalScore 90.
        assertTrue(Backend.idleUntil(() -> "40".equals(balance.getText().toString())
                && Backend.texts(products).contains("Umbrella")));

        ViewGroup list = findList(products);
        click(list.getChildAt(0));
        Intent product = shadowOf(mall).getNextStartedActivity();
        assertEquals(ExternalWebActivity.class.getName(), product.getComponent().getClassName());
        // The product page URL ends with the tapped product's id, 77 here.
        assertTrue(product.getStringExtra("mUrl").endsWith("goodsId=77"));

        click(mall.findViewById(R.id.iv_right));
        // The exchanges screen is looked up among the application's started intents rather than
        // the mall's.
        Intent exchanges = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyExchangeActivity.class.getName(), exchanges.getComponent().getClassName());
        MyExchangeActivity mine = Robolectric.buildActivity(MyExchangeActivity.class, exchanges).setup().get();
        View root = mine.getWindow().getDecorView();
        assertTrue(Backend.idleUntil(() -> Backend.texts(root).contains("Umbrella")));
        // exchangeFlag 2 in the exchange answer is shown as the shipped label.
        assertTrue(Backend.texts(root).contains(mine.getString(R.string.shipped)));
    }

    @Test
    public void failedProductLoadShowsTheNoNetworkPanel() {
        // A body that is not JSON makes the product load fail, and the pager then shows
        // ll_no_network.
        Backend.json("routine/mall/product/1/lst", "oops");
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        ViewGroup pager = mall.findViewById(R.id.vp);
        assertTrue(Backend.idleUntil(() -> {
            View panel = pager.findViewById(R.id.ll_no_network);
            return panel != null && panel.getVisibility() == View.VISIBLE;
        }));
    }

    /**
     * Depth-first search that returns the first RecyclerView under root, or null when there is
     * none.
     */
    private static ViewGroup findList(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof androidx.recyclerview.widget.RecyclerView) {
                return (ViewGroup) child;
            }
            // Pages sit inside nested containers, so each non-list group is searched fully before
            // moving to the next sibling.
            if (child instanceof ViewGroup) {
                ViewGroup found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
