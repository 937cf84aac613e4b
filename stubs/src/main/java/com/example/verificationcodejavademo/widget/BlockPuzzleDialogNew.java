// Stand-in for the slider-captcha widget (com.example.verificationcodejavademo), which the registry does not serve.
package com.example.verificationcodejavademo.widget;

import android.app.Dialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The slider-captcha dialog: it loads a puzzle from the captcha server's "get" URL and checks the
 * user's slide at its "check" URL. The captcha service cannot be reached here, so show() records
 * the call in {@link #CALLS} and shows the dialog without a puzzle, as when the service does not
 * answer; no verification result is ever given. A test may set {@link #answer}: show() then hands
 * that verification string to the listener at once, as a solved puzzle does.
 */
public class BlockPuzzleDialogNew extends Dialog {

    /** The calls made so far, e.g. "show:&lt;get url&gt;". */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    /** When set, show() answers with this verification string. */
    public static volatile String answer;

    private final String getUrl;
    private OnResultsListener listener;

    public BlockPuzzleDialogNew(Context context, String getUrl, String checkUrl) {
        super(context);
        this.getUrl = getUrl;
    }

    public void setOnResultsListener(OnResultsListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        CALLS.add("show:" + getUrl);
        String result = answer;
        if (result != null) {
            if (listener != null) {
                listener.onResultsClick(result);
            }
            return;
        }
        super.show();
    }

    /** Receives the captcha verification string after the user solved the puzzle. */
    public interface OnResultsListener {
        void onResultsClick(String result);
    }
}
