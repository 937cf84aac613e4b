/*
 * Holds one centred TextView for the refresh time, added hidden at construction;
 * setRefreshTimeVisible only toggles its visibility, and XRecyclerView hands this header out
 * through getDefaultRefreshHeaderView.
 */
package com.ralrara.framework.widgit.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header of an {@link XRecyclerView}: the time of the last refresh, which can be hidden.
 */
public class ArrowRefreshHeader extends LinearLayout {
    private final TextView refreshTime;

    public ArrowRefreshHeader(Context context) {
        this(context, null);
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        refreshTime = new TextView(context);
        // Starts GONE, so the text takes no space until a caller shows it.
        refreshTime.setVisibility(GONE);
        addView(refreshTime);
    }

    public void setRefreshTimeVisible(boolean show) {
        refreshTime.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
