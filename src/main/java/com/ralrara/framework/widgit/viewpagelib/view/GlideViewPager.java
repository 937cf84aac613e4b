/*
 * Shows one page for each item of a PageBean, without looping, and binds each inflated page
 * through the PageHelperListener. After the adapter is set, it hands the bean to a NormalIndicator
 * or TextIndicator when the indicator is one of those. If the bean has an open view, that view is
 * shown on the last page, hidden on the others, and updated on each page selection.
 */
package com.ralrara.framework.widgit.viewpagelib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralrara.framework.widgit.viewpagelib.bean.PageBean;
import com.ralrara.framework.widgit.viewpagelib.callback.PageHelperListener;
import com.ralrara.framework.widgit.viewpagelib.indicator.NormalIndicator;
import com.ralrara.framework.widgit.viewpagelib.indicator.TextIndicator;

import java.util.List;

/**
 * Guide pager: one page a item, and the bean's open view (the "start" button) shown only on the
 * last page.
 */
public class GlideViewPager extends ViewPager {

    public GlideViewPager(Context context) {
        this(context, null);
    }

    public GlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public <T> void setPageListener(PageBean bean, final int layoutId, final PageHelperListener<T> listener) {
        final List<T> datas = (List<T>) bean.datas;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A null item list yields no pages, so instantiateItem is never reached.
                return datas == null ? 0 : datas.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = LayoutInflater.from(getContext()).inflate(layoutId, container, false);
                if (listener != null) {
                    // The position is the item index itself, since the page count equals the list
                    // size.
                    listener.getItemView(view, datas.get(position));
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (bean.indicator instanceof NormalIndicator) {
            ((NormalIndicator) bean.indicator).addPagerData(bean, this);
        } else if (bean.indicator instanceof TextIndicator) {
            ((TextIndicator) bean.indicator).addPagerData(bean, this);
        }
        final View openView = bean.openview;
        if (openView != null) {
            // Index of the last page: with 3 items it is 2, so the open view appears only at
            // position 2.
            final int last = datas == null ? 0 : datas.size() - 1;
            // Sets the starting state before any swipe, because onPageSelected fires only when the
            // page changes.
            openView.setVisibility(getCurrentItem() >= last ? View.VISIBLE : View.GONE);
            addOnPageChangeListener(new SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    openView.setVisibility(position == last ? View.VISIBLE : View.GONE);
                }
            });
        }
    }
}
