/*
 * Vertical LinearLayout whose first child is a header that scrolls away before the content takes
 * over. scrollY runs from 0, with the header fully shown, to maxY, with the header fully hidden.
 * onMeasure takes maxY from the header and makes the layout taller by that amount.
 * onInterceptTouchEvent decides when a vertical drag belongs to this layout, onTouchEvent turns
 * the drag into scrollBy and a release into a Scroller fling, and computeScroll replays the fling
 * frame by frame. Every offset passes through scrollTo, which clamps it to 0..maxY and reports it
 * to the listener.
 */
package com.ralrara.framework.activity.pgcTab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 头部可滑出的纵向布局：第一个子View是头部，向上滑动时先把头部滑出屏幕，头部完全滑出后再交给内容
 * 滚动；向下滑动时，内容回到顶部（ScrollableViewHelper.isAtTop）后再把头部滑回来。
 */
public class ScrollableLayout extends LinearLayout {

    /**
     * Drives the fling after release; computeScroll reads its position on each frame.
     */
    private final Scroller scroller;
    private final ScrollableViewHelper helper = new ScrollableViewHelper();
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    /**
     * Obtained lazily on the first touch event and recycled on up or cancel, so it exists only
     * during a gesture.
     */
    private VelocityTracker velocityTracker;
    private OnScrollListener onScrollListener;

    /**
     * 头部高度，即本布局最多可滚动的距离
     */
    private int maxY;
    private float downX;
    private float downY;
    private float lastY;
    /**
     * Set by onInterceptTouchEvent once a drag is claimed; while it is true, the rest of the
     * gesture goes to onTouchEvent.
     */
    private boolean dragging;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        if (header != null) {
            // The header is measured with an unspecified height, so its full natural height
            // becomes maxY even when it is taller than the available space.
            measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.UNSPECIFIED, 0);
            maxY = header.getMeasuredHeight();
        }
        // 内容区可以占满整个可见高度，头部滑出后内容正好铺满
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a visible height of 1000 and a header of 300 give an exact height of 1300, so
        // after scrolling 300 up the remaining children fill the 1000 visible pixels.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                // A touch down stops any running fling, so the finger catches the content where it
                // is.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = ev.getY() - downY;
                // A move counts only when it passes the touch slop and is more vertical than
                // horizontal; horizontal drags stay with the children.
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > dx) {
                    boolean up = dy < 0;
                    // 向上：头部还没滑完；向下：头部没完全显示且内容已在顶部
                    if ((up && getScrollY() < maxY) || (!up && getScrollY() > 0 && helper.isAtTop())) {
                        dragging = true;
                        // lastY restarts here so the first scrollBy in onTouchEvent does not
                        // include the slop distance.
                        lastY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up leaves lastY greater than the new y, so deltaY is positive
                // and the header scrolls further out; scrollTo clamps the result.
                int deltaY = (int) (lastY - ev.getY());
                lastY = ev.getY();
                scrollBy(0, deltaY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                // Negated because a finger moving up gives a negative velocity, but that gesture
                // must increase scrollY.
                int velocityY = (int) -velocityTracker.getYVelocity();
                if (Math.abs(velocityY) > minimumVelocity) {
                    // The fling is bounded between 0 and maxY. Example: velocityY 2000 at scrollY
                    // 100 with maxY 300 glides up but stops at 300.
                    scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxY);
                    invalidate();
                    // When an upward fling starts with the header already gone, the velocity is
                    // also handed to helper.fling2.
                    if (velocityY > 0 && getScrollY() >= maxY) {
                        helper.fling2(velocityY, 0, 0);
                    }
                }
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // The clamp keeps scrollY within 0..maxY for drags, flings and outside calls alike.
        // Example: y = -20 becomes 0, and y = 350 with maxY 300 becomes 300.
        if (y > maxY) {
            y = maxY;
        } else if (y < 0) {
            y = 0;
        }
        super.scrollTo(x, y);
        if (onScrollListener != null) {
            // The listener gets the clamped value, so scrollY / top goes from 0 to 1 as the header
            // leaves.
            onScrollListener.onScroll(y, maxY);
        }
    }

    /**
     * 滚动回调：scrollY 当前滚动距离，top 最大可滚动距离（头部高度）
     */
    public interface OnScrollListener {
        void onScroll(int scrollY, int top);
    }
}
