/*
 * Draws one dot for each item of a PageBean and follows a ViewPager: addPagerData builds the dots,
 * highlights the current page and registers a page listener that highlights again on each
 * selection. Pager positions are reduced modulo the item count, so a looping pager whose positions
 * run far past the count still maps to a dot. Subclasses change how a dot looks through
 * showSelected.
 */
package com.ralrara.framework.widgit.viewpagelib.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ralrara.framework.widgit.viewpagelib.bean.PageBean;

/**
 * A row of dots, one a page; the dot of the current page is highlighted.
 */
public class NormalIndicator extends LinearLayout {
    private static final int SELECTED_COLOR = Color.WHITE;
    private static final int NORMAL_COLOR = 0x88FFFFFF;
    /**
     * Item count from the last addPagerData; the page listener reads it to fold positions, and
     * zero makes the listener do nothing.
     */
    private int count;

    public NormalIndicator(Context context) {
        this(context, null);
    }

    public NormalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void addPagerData(PageBean bean, ViewPager viewPager) {
        // Clears the dots from an earlier call, so calling again rebuilds the row rather than
        // appending to it.
        removeAllViews();
        count = bean.datas == null ? 0 : bean.datas.size();
        float density = getResources().getDisplayMetrics().density;
        // Dots are 6dp across with 4dp on each side; at density 2 that gives 12px dots 16px apart
        // edge to edge.
        int size = (int) (6 * density);
        int margin = (int) (4 * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(dot, params);
        }
        select(count == 0 ? 0 : viewPager.getCurrentItem() % count);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (count > 0) {
                    select(position % count);
                }
            }
        });
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            showSelected(getChildAt(i), i == index);
        }
    }

    /**
     * A fresh oval is built on every call: white for the selected dot and half-transparent white
     * for the rest.
     */
    protected void showSelected(View dot, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        dot.setBackground(drawable);
    }
}
