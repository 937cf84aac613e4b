/*
 * Shows MineFragment inside a plain FragmentActivity, or on page 3 of MainActivity. The stored
 * user is id 8 with nickname "Li Lei", and replies are registered for the points account and the
 * notice count. Signed in, the fragment is expected to show the name, available points 120 and the
 * message badge. Its rows then start the integral tasks, favourites and coupon screens; without a
 * token, login-only rows open LoginActivity.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.core.HttpClient;
import com.ralrara.framework.activity.loginOrRegister.LoginActivity;
import com.ralrara.framework.activity.mine.integral.IntergralTaskActivity;
import com.ralrara.framework.util.UserPrefs;
import com.solbefen.Backend;
import com.solbefen.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineHubJobTest {

    @Before
    public void setUp() {
        Backend.start();
        // avaScore 120 is the value expected on screen and passed on, not totalScore 300.
        Backend.json("baw-cos/routine/task/8/account", "{\"code\":0,\"data\":{\"userId\":8,\"avaScore\":120,\"totalScore\":300}}");
        // A notice count of 3 is what the test expects to make tv_commentNum visible.
        Backend.json("baw-cos/notice/homepage", "{\"code\":0,\"data\":{\"messageNoticeNum\":3,\"totalCountNum\":3}}");
        UserPrefs.getInstance().putString("id", "8");
        UserPrefs.getInstance().putString("nickName", "Li Lei");
    }

    @After
    public void tearDown() {
        // Clears the shared client's cookies so a test that set a token leaves none behind.
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).clearCookies();
    }

    private static FragmentActivity showMine() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found on the host as soon
        // as this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        return host;
    }

    @Test
    public void showsNamePointsAndBadgeAndRoutesRows() {
        // The token is set before showMine builds the fragment, so the fragment starts on the
        // signed-in path.
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).setToken("token-1");
        FragmentActivity host = showMine();
        TextView points = host.findViewById(R.id.tv_describe);
        assertTrue(Backend.idleUntil(() -> "120".equals(points.getText().toString())
                && host.findViewById(R.id.tv_commentNum).getVisibility() == View.VISIBLE));
        assertEquals("Li Lei", ((TextView) host.findViewById(R.id.tv_username)).getText().toString());

        click(points);
        Intent tasks = shadowOf(host).getNextStartedActivity();
        assertEquals(IntergralTaskActivity.class.getName(), tasks.getComponent().getClassName());
        // The shown points, 120, are passed to the tasks screen under integralTotal.
        assertEquals(120, tasks.getIntExtra("integralTotal", 0));

        click(host.findViewById(R.id.rl_my_collect));
        Intent favourites = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsManagerActivity.class.getName(), favourites.getComponent().getClassName());
        // Favourites open NewsManagerActivity with type 2.
        assertEquals(2, favourites.getIntExtra("type", 0));

        click(host.findViewById(R.id.rl_my_coupon));
        assertEquals(MyCouponActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTokenLoginOnlyRowsOpenLogin() {
        FragmentActivity host = showMine();
        // With no token, the name field shows the login_get_integral string instead of the stored
        // nickname.
        assertEquals(host.getString(R.string.login_get_integral),
                ((TextView) host.findViewById(R.id.tv_username)).getText().toString());

        click(host.findViewById(R.id.rl_my_coupon));
        // The login start is read from the application's started activities, not the host's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void loginRowOnTheMainScreenTriesOneKeyLoginThenTheLoginScreen() {
        com.ralrara.framework.new2023.activity.MainActivity main = Robolectric.buildActivity(
                com.ralrara.framework.new2023.activity.MainActivity.class).setup().get();
        // Page 3 of the main screen holds the coupon row, and idling lets the page switch finish
        // first.
        main.jumpToPage(3);
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.rl_my_coupon));
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Here login is started for a result with request code 1002, unlike the plain start from
        // the standalone fragment.
        assertEquals(1002, login.requestCode);
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
