/*
 * When the ZoomIn effect is set, scales the two pages on either side of a swipe in onPageScrolled.
 * Each page shrinks as it moves off and grows back as it arrives. Page views are found through the
 * objects that adapters register by position; these can be fragments, views or any object the
 * adapter recognises. With no effect set, nothing is scaled.
 */
package com.ralrara.framework.widgit.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

/**
 * A ViewPager that animates the two pages of a swipe with the chosen transition effect. Adapters
 * register each page object with setObjectForPosition so its view can be found while scrolling.
 */
public class AnimatViewPager extends ViewPager {
    /**
     * The scale a page approaches as the swipe offset nears its far end.
     */
    private static final float ZOOM_MAX = 0.5f;

    public enum TransitionEffect {
        ZoomIn
    }

    private TransitionEffect effect;
    /**
     * One object per position; registering another object for the same position replaces the
     * first, and this class removes no entries.
     */
    private final HashMap<Integer, Object> objects = new HashMap<>();

    public AnimatViewPager(Context context) {
        this(context, null);
    }

    public AnimatViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setObjectForPosition(Object obj, int position) {
        objects.put(position, obj);
    }

    private View findViewFromObject(int position) {
        Object o = objects.get(position);
        if (o == null) {
            return null;
        }
        if (o instanceof Fragment) {
            return ((Fragment) o).getView();
        }
        if (o instanceof View) {
            return (View) o;
        }
        // For other objects, the adapter is asked about each child of the pager in turn; if none
        // matches, null is returned and that page is not zoomed.
        PagerAdapter adapter = getAdapter();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (adapter != null && adapter.isViewFromObject(child, o)) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (effect == TransitionEffect.ZoomIn) {
            View left = findViewFromObject(position);
            View right = findViewFromObject(position + 1);
            // At rest both pages are back to full size.
            float leftScale = offset == 0 ? 1f : ZOOM_MAX + (1 - ZOOM_MAX) * (1 - offset);
            // position is the left page and offset is how far the swipe has gone: at 0.25 the left
            // page is 0.5 + 0.5 * 0.75 = 0.875 and the right page 0.625.
            float rightScale = offset == 0 ? 1f : ZOOM_MAX + (1 - ZOOM_MAX) * offset;
            zoom(left, leftScale);
            zoom(right, rightScale);
        }
        // super runs after the scaling, so the pager's own scroll handling and listeners see pages
        // that are already scaled.
        super.onPageScrolled(position, offset, offsetPixels);
    }

    private void zoom(View view, float scale) {
        if (view == null) {
            return;
        }
        // Pivot at the centre of the measured size, so a page shrinks toward its middle.
        view.setPivotX(view.getMeasuredWidth() * 0.5f);
        view.setPivotY(view.getMeasuredHeight() * 0.5f);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
