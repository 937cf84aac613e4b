/*
 * Adds a horizontal progress bar as a child along the top of the web view. After each loadUrl, it
 * polls getProgress on the view's own message queue every 100 ms and mirrors it into the bar until
 * it reaches 100. JavaScript and DOM storage are turned on.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top that follows the page load and hides when the
 * page is loaded.
 */
public class ProgressWebView extends WebView {
    /**
     * Milliseconds between progress polls.
     */
    private static final int POLL_INTERVAL = 100;
    private final ProgressBar progressBar;

    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int progress = getProgress();
            progressBar.setProgress(progress);
            if (progress >= 100) {
                progressBar.setVisibility(GONE);
            } else {
                progressBar.setVisibility(VISIBLE);
                // Reposts itself while progress is under 100, so polling ends by itself once the
                // page reports fully loaded.
                postDelayed(this, POLL_INTERVAL);
            }
        }
    };

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(GONE);
        // The bar is 3dp in pixels. The x and y of 0, 0 in the layout params place it at the
        // top-left of the content.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        // Dropping any pending poll first keeps a single poll chain when loadUrl is called again
        // mid-load.
        removeCallbacks(progressUpdater);
        post(progressUpdater);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the poll chain so a detached view does not keep polling.
        removeCallbacks(progressUpdater);
        super.onDetachedFromWindow();
    }
}
