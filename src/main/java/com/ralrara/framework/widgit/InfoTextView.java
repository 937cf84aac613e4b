/*
 * A RelativeLayout panel that the user drags up and down inside its parent; it consumes every
 * touch itself. fresh() reads the parent's height and parks the panel with only MIN_HEIGHT pixels
 * showing at the bottom. dispatchTouchEvent then moves the panel by the finger's vertical offset
 * while its new top stays within range.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class InfoTextView extends RelativeLayout {

    /**
     * Zero until fresh() runs, so call fresh() after the parent is measured for the drag limits to
     * apply.
     */
    private int parentHeight;
    /**
     * Pixels of the panel left visible above the parent's bottom edge when collapsed.
     */
    private int MIN_HEIGHT = 300;
    private int lastY;
    private int offY;
    private Context context;

    public InfoTextView(Context context) {
        super(context);
        this.context = context;
    }

    public InfoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public InfoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);


    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Does not call super, so neither the intercept and touch handlers nor any child see events;
     * all dragging happens here.
     */
    @Override
    public synchronized boolean dispatchTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                offY = y - lastY;

                // drag vertically, keeping the view between fully shown and MIN_HEIGHT visible
                if ((getTop() + offY) >= (parentHeight - getMeasuredHeight())
                        && (getTop() + offY) < (parentHeight - MIN_HEIGHT)) {
                    // Example: with a 1000 px parent and an 800 px panel, the top may land
                    // anywhere from 200 (fully shown) to 699. 700, the collapsed position, is
                    // excluded by the strict comparison.
                    layout(getLeft(), getTop() + offY, getRight(), getBottom()
                            + offY);
                }

                return false;
            case MotionEvent.ACTION_UP:

                return false;
            default:
                return false;
        }
        // Only ACTION_DOWN gets here and returns true; MOVE, UP and all other actions return
        // false.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

    }

    /**
     * Collapses the panel to a top of parentHeight - MIN_HEIGHT and keeps its measured height. For
     * example, a 1000 px parent and a MIN_HEIGHT of 300 give a top of 700.
     */
    public void fresh() {

        View view = (View) getParent();
        parentHeight = view.getMeasuredHeight();

        this.layout(getLeft(), parentHeight - MIN_HEIGHT, getRight(),
                parentHeight - MIN_HEIGHT + getMeasuredHeight());
    }


}
