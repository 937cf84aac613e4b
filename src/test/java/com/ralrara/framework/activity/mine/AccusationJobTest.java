/*
 * Drives AccusationActivity through Robolectric. Each test opens it with a NewsDetail extra, picks
 * a reason, taps the right title button and confirms in the dialog. It then checks the toast, the
 * form posted to the feedback report path and whether the screen closed. Tests that expect a post
 * first register a reply for the report path: code 0 for success, 1 for refusal.
 */
package com.ralrara.framework.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ralrara.framework.model.NewsDetail;
import com.solbefen.Backend;
import com.solbefen.R;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reporting a news item from the share panel: AccusationActivity posts to the feedback report path. */
@RunWith(RobolectricTestRunner.class)
public class AccusationJobTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /**
     * Builds a NewsDetail with id 81 and the given type and flag, and passes it under the
     * "newsDetail" extra. The activity goes through setup, so its views exist before the test
     * touches them.
     */
    private static AccusationActivity open(int newsType, int newsFlag) {
        NewsDetail d = new NewsDetail();
        d.id = 81;
        d.title = "Rain";
        d.newsType = newsType;
        d.newsFlag = newsFlag;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccusationActivity.class).putExtra("newsDetail", d);
        return Robolectric.buildActivity(AccusationActivity.class, intent).setup().get();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // The toast appears only after the reply is handled, so this waits until one exists before
        // reading it.
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void confirmedReportIsPostedAndClosesTheScreen() {
        Backend.json("/baw-news/user/feedback/v1/report", "{\"code\":0}");
        // A newsType of 4 with flag 0 is expected below to post content type 3. The rumour button
        // is expected to post report type 3.
        AccusationActivity a = open(4, 0);
        ((RadioButton) a.findViewById(R.id.rb_accusation_rumour)).setChecked(true);
        ((EditText) a.findViewById(R.id.edt_accusation)).setText("Made up");
        click(a.findViewById(R.id.tv_right));
        // Tapping the right button only opens a confirmation dialog; its OK button is what sends
        // the report.
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.tv_ok));
        assertEquals("举报成功！", toast());
        // The first recorded request holds the form, and id 81 from open must come back as
        // reportContentId.
        Map<String, String> form = Backend.requests("/baw-news/user/feedback/v1/report").get(0).params();
        assertEquals("81", form.get("reportContentId"));
        assertEquals("3", form.get("reportContentType"));
        assertEquals("3", form.get("reportReportType"));
        assertEquals("Made up", form.get("reportReportMsg"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void subjectIsReportedAsContentType4() {
        Backend.json("/baw-news/user/feedback/v1/report", "{\"code\":0}");
        // Type 1 with flag 1 is expected to post reportContentType 4, unlike the type 4, flag 0
        // case above.
        AccusationActivity a = open(1, 1);
        ((RadioButton) a.findViewById(R.id.rb_accusation_ad)).setChecked(true);
        click(a.findViewById(R.id.tv_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // No toast is awaited here, so this waits directly for the request to be recorded before
        // reading it.
        assertTrue(Backend.idleUntil(() -> !Backend.requests("/baw-news/user/feedback/v1/report").isEmpty()));
        assertEquals("4", Backend.requests("/baw-news/user/feedback/v1/report").get(0).params().get("reportContentType"));
    }

    @Test
    public void noReasonChosenAsksForOneAndSendsNothing() {
        AccusationActivity a = open(1, 0);
        // With no radio button checked, the tap stops at a prompt toast, so no dialog appears and
        // nothing is posted.
        click(a.findViewById(R.id.tv_right));
        assertEquals("请选择举报类型", toast());
        assertTrue(Backend.requests("/baw-news/user/feedback/v1/report").isEmpty());
    }

    @Test
    public void refusedReportKeepsTheScreenOpen() {
        // A reply code of 1 is expected to give the failure toast and leave the screen open.
        Backend.json("/baw-news/user/feedback/v1/report", "{\"code\":1}");
        AccusationActivity a = open(1, 0);
        ((RadioButton) a.findViewById(R.id.rb_accusation_other)).setChecked(true);
        click(a.findViewById(R.id.tv_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals("举报失败，请重试", toast());
        assertTrue(!a.isFinishing());
    }

    @Test
    public void keyboardDoneInTheReasonFieldKeepsTheScreenAndText() {
        AccusationActivity a = open(1, 0);
        EditText reason = a.findViewById(R.id.edt_accusation);
        reason.setText("Made up");
        // Sends Done as the keyboard would. The test expects this not to submit, close the screen
        // or clear the typed reason.
        reason.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Made up", reason.getText().toString());
        assertFalse(a.isFinishing());
        assertTrue(Backend.requests("/baw-news/user/feedback/v1/report").isEmpty());
    }
}
