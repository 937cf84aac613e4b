/*
 * Shows the items of a PageBean through an adapter that inflates one layout for each page and
 * hands the item to a PageHelperListener. With looping on and more than one item, the adapter
 * reports count x 1000 pages and the pager starts in the middle, so each virtual position maps to
 * position % count. A posted Runnable turns one page every 3 seconds. It is cancelled on touch
 * down and on detach, and startLoop restarts it on touch up, cancel, attach and each setup call.
 */
package com.ralrara.framework.widgit.viewpagelib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
 * Banner pager. With looping on, the pages wrap around and turn by themselves every few seconds
 * while the banner is attached and not being touched.
 */
public class BannerViewPager extends ViewPager {
    private static final int LOOP_TIME = 3000;
    private static final int LOOP_ROUNDS = 1000;
    private boolean loop;
    private int count;

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked again on each tick, so turning looping off or having a single item ends the
            // chain at the next run instead of rescheduling it.
            if (loop && count > 1 && getAdapter() != null) {
                setCurrentItem(getCurrentItem() + 1, true);
                postDelayed(this, LOOP_TIME);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop(boolean loop) {
        PagerAdapter adapter = getAdapter();
        // Remembers the real item before the page count changes: with looping on, count 4 and
        // virtual position 2003, this gives page 3.
        int page = count > 0 ? getCurrentItem() % count : 0;
        boolean changed = this.loop != loop;
        this.loop = loop;
        if (adapter != null && changed) {
            // Setting the same adapter again makes the pager read getCount afresh, because the
            // count depends on loop.
            setAdapter(adapter);
            // Lands on the same item in the new range: with count 4 and page 3, turning looping on
            // moves to 4 x 500 + 3 = 2003, and turning it off moves to 3.
            setCurrentItem(loop && count > 1 ? count * (LOOP_ROUNDS / 2) + page : page, false);
            startLoop();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> void setPageListener(PageBean bean, final int layoutId, final PageHelperListener<T> listener) {
        final List<T> datas = (List<T>) bean.datas;
        count = datas == null ? 0 : datas.size();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With 0 or 1 item the page count stays real, so a single page never scrolls to
                // copies of itself.
                return loop && count > 1 ? count * LOOP_ROUNDS : count;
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
                    listener.getItemView(view, datas.get(position % count));
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (loop && count > 1) {
            // Starts at count x 500, a multiple of count, so the first item shows with 500 rounds
            // of room each way; this runs before the indicator is attached, so the indicator reads
            // this position as item 0.
            setCurrentItem(count * (LOOP_ROUNDS / 2), false);
        }
        if (bean.indicator instanceof NormalIndicator) {
            ((NormalIndicator) bean.indicator).addPagerData(bean, this);
        } else if (bean.indicator instanceof TextIndicator) {
            ((TextIndicator) bean.indicator).addPagerData(bean, this);
        }
        startLoop();
    }

    private void startLoop() {
        removeCallbacks(loopRunnable);
        if (loop && count > 1) {
            postDelayed(loopRunnable, LOOP_TIME);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A finger on the banner stops automatic turning; up or cancel schedules it again
            // after a full 3 seconds.
            removeCallbacks(loopRunnable);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loopRunnable);
        super.onDetachedFromWindow();
    }
}
