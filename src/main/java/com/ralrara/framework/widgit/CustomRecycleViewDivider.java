/*
 * Draws a solid divider line for each visible RecyclerView child, on top of the items, using a
 * single Paint whose colour and line thickness the caller sets. For VERTICAL lists a horizontal
 * line is drawn below each child across the padded width. For any other orientation value a
 * vertical line is drawn to the right of each child across the padded height.
 */
package com.ralrara.framework.widgit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecycleViewDivider extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private Paint paint;
    private int orientation;
    /**
     * Line thickness in pixels; it starts at 0, so no line shows until setSize is called.
     */
    private int size;
    private int color;

    public CustomRecycleViewDivider() {
        this(VERTICAL);
    }

    public CustomRecycleViewDivider(int orientation) {
        this.orientation = orientation;
        paint = new Paint();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // VERTICAL lists stack items top to bottom, so their dividers are the horizontal lines
        // drawn by drawHorizontal.
        if (orientation == VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    protected void drawHorizontal(Canvas c, RecyclerView parent) {
        int paddingLeft = parent.getPaddingLeft();
        int width = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 获取当前child在y轴上面的位置
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + size;
            c.drawRect(paddingLeft, top, width, bottom, paint);
        }
    }

    protected void drawVertical(Canvas c, RecyclerView parent) {
        int paddingTop = parent.getPaddingTop();
        int height = parent.getHeight() - parent.getPaddingBottom();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Only attached, on-screen children are visited, because getChildCount counts only
            // those.
            int left = child.getRight() + params.rightMargin;
            int right = left + size;
            c.drawRect(left, paddingTop, right, height, paint);
        }
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setSize(int size) {
        this.size = size;
    }

}
