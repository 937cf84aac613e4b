/*
 * Extends the player library's preview cover with one white text view pinned to its bottom-right
 * corner. The label stays hidden until setNeedShowVideoLength turns it on, and callers fill its
 * text through getVideoLength.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The player's preview cover with the video's length in its corner, shown only where the list
 * asks for it.
 */
public class PrepareView extends xyz.doikki.videocontroller.component.PrepareView {
    private final TextView videoLength;

    public PrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoLength = new TextView(context);
        videoLength.setTextColor(Color.WHITE);
        videoLength.setVisibility(View.GONE);
        // It is added after the parent's own content, so it is drawn above the cover.
        addView(videoLength, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public TextView getVideoLength() {
        return videoLength;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden label takes no layout space.
     */
    public void setNeedShowVideoLength(boolean show) {
        videoLength.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
