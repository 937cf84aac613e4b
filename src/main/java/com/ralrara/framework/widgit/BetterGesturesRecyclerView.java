/*
 * Keeps a nested list in charge of gestures along the axis it can still scroll and hands the rest
 * to its parent. Each touch sequence starts by blocking parent interception, each move re-decides
 * from the dominant axis and from whether this view can scroll further that way, and lifting or
 * cancelling releases the parent.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: 解决RecyclerView嵌套RecyclerView或者ScrollView问题
 */
public class BetterGesturesRecyclerView extends RecyclerView {
    /**
     * Down position of the current gesture in whole pixels, compared against each move.
     */
    private int startX;
    private int startY;
    public BetterGesturesRecyclerView(@NonNull Context context) {
        super(context);
    }

    public BetterGesturesRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterGesturesRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录手指按下时的位置
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                //通知 父view 不要干扰
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                //手指移动时，求出当前手指位置与按下时的位置的差值
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                // Example: down at (100, 50), move to (40, 60): 60 beats 10, so the horizontal
                // check asks about direction 60, toward the end; if the list is already at its end
                // the parent may take over the swipe.
                if (Math.abs(endX - startX) > Math.abs(endY - startY)) {
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(startX - endX));
                } else {

                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(startY - endY));
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
