/*
 * A full-width, centred row of a ProgressBar and a TextView whose look is driven by setState;
 * XRecyclerView moves it between the three states as loads start and end. It starts in
 * STATE_COMPLETE, so it stays hidden until a load begins.
 */
package com.ralrara.framework.widgit.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Footer of an {@link XRecyclerView}: a spinner while more is loading, a line when there is no
 * more, nothing once a page has loaded.
 */
public class LoadingMoreFooter extends LinearLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private final ProgressBar progressBar;
    private final TextView text;

    public LoadingMoreFooter(Context context) {
        this(context, null);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context);
        text = new TextView(context);
        addView(progressBar);
        addView(text);
        setState(STATE_COMPLETE);
    }

    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                progressBar.setVisibility(VISIBLE);
                text.setText("正在加载...");
                setVisibility(VISIBLE);
                break;
            // The same row with the spinner hidden and the no-more text in place of the loading
            // text.
            case STATE_NOMORE:
                progressBar.setVisibility(GONE);
                text.setText("没有更多了");
                setVisibility(VISIBLE);
                break;
            // STATE_COMPLETE and any unknown value land here and hide the whole footer without
            // touching its children; each visible state sets both the spinner and the text, so
            // nothing stale shows when the footer returns.
            default:
                setVisibility(GONE);
                break;
        }
    }
}
