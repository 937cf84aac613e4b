/*
 * Keeps the dot colours of NormalIndicator and adds a scale on top through the showSelected hook,
 * which the parent calls for every dot on each selection.
 */
package com.ralrara.framework.widgit.viewpagelib.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots like {@link NormalIndicator}, with the dot of the current page drawn larger.
 */
public class ZoomIndicator extends NormalIndicator {
    private static final float SELECTED_SCALE = 1.5f;

    public ZoomIndicator(Context context) {
        this(context, null);
    }

    public ZoomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void showSelected(View dot, boolean selected) {
        super.showSelected(dot, selected);
        // Scaling works around the view's pivot, by default its centre, and leaves layout size
        // unchanged: a 6dp dot looks 9dp and its neighbours stay put; unselected dots go back to
        // 1.
        float scale = selected ? SELECTED_SCALE : 1f;
        dot.setScaleX(scale);
        dot.setScaleY(scale);
    }
}
