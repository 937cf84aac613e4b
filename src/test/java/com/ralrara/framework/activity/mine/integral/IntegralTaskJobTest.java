/*
 * Robolectric tests for the points-task screen and for the sign-in task fragment on the points
 * mall screen. setUp gives the shared HTTP client a token, stores user id 8 and stubs the task
 * list with one sign-in task whose status is 0. openTasks starts the task screen with a starting
 * total of 10 and waits until that task is listed. Each test then stubs an earn reply, taps the
 * task and waits for the total, the toast or the button text to change. Both the list reply and
 * the earn reply fill the same SIGN_IN template, so they always describe the same task.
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

import com.android.core.HttpClient;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntegralTaskJobTest {

    /**
     * Template for the sign-in task, where %d is subTaskStatus: the list reply fills in 0 and the
     * successful earn reply fills in 1. Its score of 5 is the amount the success test expects to
     * be added to the total.
     */
    private static final String SIGN_IN = "{\"taskID\":2,\"subTaskID\":2,\"subTaskName\":\"Daily sign-in\",\"score\":5,"
            + "\"subTaskTotal\":999999,\"subTaskStatus\":%d,\"subTaskLogicType\":1}";

    @Before
    public void setUp() {
        Backend.start();
        // The earn test later checks that its request carries an accessToken query parameter, so
        // the client needs a token before any screen is built.
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).setToken("token-1");
        UserPrefs.getInstance().putString("id", "8");
        // The 8 in this path is the user id stored just above, so the list request only matches
        // this stub if that id is in place.
        Backend.json("baw-cos/routine/task/8/lst", "{\"code\":0,\"data\":{\"arr\":[" + String.format(SIGN_IN, 0) + "]}}");
    }

    @After
    public void tearDown() {
        // The client is a shared instance that outlives each test, so the token setUp gave it is
        // cleared here and the next test starts without a login.
        HttpClient.getInstance(RuntimeEnvironment.getApplication()).clearCookies();
    }

    /**
     * Starts the task screen with an integralTotal extra of 10 and returns it only after the
     * sign-in row has been drawn and the header shows that 10. If the row never appears, idleUntil
     * gives false and the test fails at this point instead of tapping an empty list.
     */
    private static IntergralTaskActivity openTasks() {
        Intent intent = new Intent().putExtra("integralTotal", 10);
        IntergralTaskActivity tasks = Robolectric.buildActivity(IntergralTaskActivity.class, intent).setup().get();
        ViewGroup list = tasks.findViewById(R.id.recyclerView);
        assertTrue(Backend.idleUntil(() -> Backend.texts(list).contains("Daily sign-in")));
        assertEquals("10", ((TextView) tasks.findViewById(R.id.tv_integral_total)).getText().toString());
        return tasks;
    }

    @Test
    public void signInEarnsPointsAndAddsThemToTheTotal() {
        // The 2/2 in the path is the taskID and subTaskID from SIGN_IN, so this stub answers the
        // tap on that row.
        Backend.json("baw-cos/routine/task/coin/2/2/earn", "{\"code\":0,\"data\":" + String.format(SIGN_IN, 1) + "}");
        IntergralTaskActivity tasks = openTasks();
        ViewGroup list = tasks.findViewById(R.id.recyclerView);
        // The list holds exactly one task, so child 0 is the sign-in row, and tv_do_task is its
        // action button.
        click(list.getChildAt(0).findViewById(R.id.tv_do_task));

        TextView total = tasks.findViewById(R.id.tv_integral_total);
        // Worked case: the starting total of 10 plus the score of 5 in the earn reply gives 15.
        // The test waits for that value because the reply arrives asynchronously.
        assertTrue(Backend.idleUntil(() -> "15".equals(total.getText().toString())));
        assertEquals("签到成功\n恭喜您获得5个积分", ShadowToast.getTextOfLatestToast());
        // The earn call is expected to be sent as a POST, with the token passed in the query
        // string rather than only in headers.
        assertEquals("POST", Backend.requests("baw-cos/routine/task/coin/2/2/earn").get(0).method);
        assertTrue(Backend.requests("baw-cos/routine/task/coin/2/2/earn").get(0).query.contains("accessToken="));
    }

    @Test
    public void refusedEarningShowsTheServerMessageOnTwoLines() {
        // A non-zero code is a refusal. This msg has a full-width comma between its two clauses.
        Backend.json("baw-cos/routine/task/coin/2/2/earn", "{\"code\":1,\"msg\":\"今日已签到，明天再来\"}");
        IntergralTaskActivity tasks = openTasks();
        ViewGroup list = tasks.findViewById(R.id.recyclerView);
        click(list.getChildAt(0).findViewById(R.id.tv_do_task));

        // The expected toast is the server message with its full-width comma replaced by a line
        // break.
        assertTrue(Backend.idleUntil(() -> "今日已签到\n明天再来".equals(ShadowToast.getTextOfLatestToast())));
        // A refused earn must leave the header at the starting 10.
        assertEquals("10", ((TextView) tasks.findViewById(R.id.tv_integral_total)).getText().toString());
    }

    @Test
    public void taskFragmentSignsInAndRaisesTheMallBalance() {
        // The account reply sets the balance: avaScore 40 is the value the test waits for, and
        // totalScore is not checked.
        Backend.json("baw-cos/routine/task/8/account", "{\"code\":0,\"data\":{\"avaScore\":40,\"totalScore\":90}}");
        // Task 1, subtask 1 is the one the fragment's sign-in button earns against. Its score of 5
        // raises the balance from 40 to 45.
        Backend.json("baw-cos/routine/task/coin/1/1/earn", "{\"code\":0,\"data\":{\"taskID\":1,\"subTaskID\":1,\"score\":5,"
                + "\"subTaskStatus\":1,\"subTaskLogicType\":1}}");
        // An empty product list lets the mall screen finish loading with no items.
        Backend.json("routine/mall/product/1/lst", "{\"code\":0,\"data\":{\"arr\":[]}}");
        IntegralMallActivity mall = Robolectric.buildActivity(IntegralMallActivity.class).setup().get();
        IntegralTaskFragment fragment = new IntegralTaskFragment();
        // commitNow attaches the fragment synchronously, so getView on the next lines already
        // returns its layout.
        mall.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView balance = mall.findViewById(R.id.tv_integral);
        TextView signIn = fragment.getView().findViewById(R.id.tv_immediately);
        // Cleared, so the wait below ends only once the task states have come back and can no
        // longer overwrite the sign-in result.
        signIn.setText("");
        // Both conditions are needed: the balance shows the account's 40, and the button has been
        // refilled with the not-yet-signed-in label from the task-state reply.
        assertTrue(Backend.idleUntil(() -> "40".equals(balance.getText().toString())
                && mall.getString(R.string.sign_in_immediately).equals(signIn.getText().toString())));

        click(signIn);
        // Worked case: 40 plus the earned 5 gives 45, which shows the fragment's sign-in updates
        // the balance on the host mall screen.
        assertTrue(Backend.idleUntil(() -> "45".equals(balance.getText().toString())));
        // After a successful sign-in, the button text changes to the signed-in label.
        assertEquals(mall.getString(R.string.signed_in), signIn.getText().toString());
    }

    /**
     * Taps the view and then runs whatever the tap posted to the main looper, so its effects can
     * be checked straight away.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
