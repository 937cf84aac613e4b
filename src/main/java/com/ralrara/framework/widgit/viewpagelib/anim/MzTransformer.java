package com.ralrara.framework.widgit.viewpagelib.anim;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks the pages beside the current one, so the current page stands out.
 */
public class MzTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setScaleY(MIN_SCALE);
        } else {
            page.setScaleY(MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE));
        }
    }
}
