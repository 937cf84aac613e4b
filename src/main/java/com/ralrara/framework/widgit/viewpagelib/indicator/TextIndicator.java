/*
 * Sets the text from the item count of a PageBean and the pager's current page, then rewrites it
 * on each page selection, folding positions modulo the count so that looping pagers map to real
 * items.
 */
package com.ralrara.framework.widgit.viewpagelib.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralrara.framework.widgit.viewpagelib.bean.PageBean;

/**
 * Shows the current page as "current/total".
 */
public class TextIndicator extends TextView {
    private int count;

    public TextIndicator(Context context) {
        this(context, null);
    }

    public TextIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPagerData(PageBean bean, ViewPager viewPager) {
        count = bean.datas == null ? 0 : bean.datas.size();
        show(count == 0 ? 0 : viewPager.getCurrentItem() % count);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (count > 0) {
                    show(position % count);
                }
            }
        });
    }

    private void show(int index) {
        // The index is zero-based, so it is shown as index + 1: with 4 items, pager position 2001
        // gives 2001 % 4 = 1 and the text 2/4.
        setText((index + 1) + "/" + count);
    }
}
