/*
 * Blocks the pager from both intercepting and handling touches while the optional listener says
 * no. It also turns an IllegalArgumentException from the pager's own touch handling into an
 * ignored event instead of a crash.
 */
package com.ralrara.framework.widgit.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager of the picture screens. It swipes only while its listener allows it, and ignores the
 * pointer errors that a zoomed picture's multi-touch can raise.
 */
public class MyViewPager extends ViewPager {
    private OnNeedScrollListener onNeedScrollListener;

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNeedScrollListener(OnNeedScrollListener listener) {
        this.onNeedScrollListener = listener;
    }

    private boolean canScroll() {
        // With no listener set, swiping is always allowed.
        return onNeedScrollListener == null || onNeedScrollListener.needScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canScroll()) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canScroll()) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public interface OnNeedScrollListener {
        boolean needScroll();
    }
}
