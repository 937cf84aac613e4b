/*
 * Runs the first-launch path once and prints each screen's texts instead of asserting, so it fails
 * only if a step throws. The server is started from a folder, and its URL is written to the
 * solbefen.backend property. The finally block stops the server even when a step fails.
 */
package com.ralrara.framework.activity.loginOrRegister;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ralrara.framework.new2023.activity.MainActivity;
import com.solbefen.Backend;
import com.solbefen.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendStub;

/**
 * Starts the app as Android does, against the backend stand-in serving the folder given by the
 * system property start.data, walks a first-time user through the guide and the privacy dialog to
 * the main screen, and prints what each screen shows. Run through the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Falls back to ../samples/backend when start.data is unset.
        BackendStub stub = BackendStub.start(new File(System.getProperty("start.data", "../samples/backend")));
        // Set before the first activity is built, so everything created afterwards sees the
        // server's URL.
        System.setProperty("solbefen.backend", stub.url());
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
            ViewPager guide = loading.findViewById(R.id.vp_splase);
            show("Guide, page 1", loading.getWindow().getDecorView());
            // Jumps to the last guide page, where the start button becomes visible.
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            // A condition that is already true simply drains pending work before printing.
            Backend.idleUntil(() -> true);
            show("Guide, last page", loading.getWindow().getDecorView());
            loading.findViewById(R.id.btn_splase_start).performClick();
            Dialog privacy = ShadowDialog.getLatestDialog();
            show("Privacy dialog", privacy.getWindow().getDecorView());
            // After the dialog's next button, the loading screen is expected to start the main
            // activity, so the next line waits for that intent.
            privacy.findViewById(R.id.next).performClick();
            Backend.idleUntil(() -> shadowOf(loading).peekNextStartedActivity() != null);
            Intent next = shadowOf(loading).getNextStartedActivity();
            Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // A condition that never holds makes idleUntil wait its full span, giving the main
            // screen's loads time to finish. Its result is ignored.
            Backend.idleUntil(() -> false);
            show("Main screen", main.getWindow().getDecorView());
            // Dialogs raised by the main screen are printed too, skipping the privacy dialog and
            // any that are no longer showing.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog != privacy && dialog.isShowing()) {
                    show("Dialog on the main screen", dialog.getWindow().getDecorView());
                }
            }
        } finally {
            stub.stop();
        }
    }

    /**
     * Prints a header line, then each text found under root, indented.
     */
    private static void show(String screen, View root) {
        System.out.println("== " + screen);
        for (String text : Backend.texts(root)) {
            System.out.println("   " + text);
        }
    }
}
