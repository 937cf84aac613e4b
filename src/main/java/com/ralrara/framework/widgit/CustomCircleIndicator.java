/*
 * Draws a banner page indicator in which the current page is a rounded bar of the selected width
 * and every other page is a circle of the normal width, laid out left to right with the indicator
 * space between items. onMeasure sizes the view from the same config values and stores the radii
 * that onDraw uses, so measuring has to happen before drawing. With one page or none, nothing is
 * drawn and the default measurement is kept.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

/**
 * 自定义指示器
 */
public class CustomCircleIndicator extends BaseIndicator {

    /**
     * Integer halving, so an odd width of 9 gives radius 4; onMeasure replaces these starting
     * values.
     */
    private int mNormalRadius = config.getNormalWidth() / 2;
    private int mSelectedRadius = config.getSelectedWidth() / 2;
    /**
     * Vertical centre for the circles, equal to the larger radius and set only in onMeasure.
     */
    private int maxRadius;


    public CustomCircleIndicator(Context context) {
        this(context, null);
    }

    public CustomCircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }

        float itemWidth;
        float translationX = 0;
        float prevItem;

        RectF rectF = new RectF();
        for (int i = 0; i < count; i++) {
            if (i == config.getCurrentPosition()) {
                // 选中状态
                mPaint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());

                itemWidth = config.getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();
                float right = translationX + itemWidth;
                // Example with 3 pages, normal width 10, selected width 20, space 5 and current
                // page 1: page 0 is a circle centred at (5, 10) with radius 5, the bar spans x 15
                // to 35, and page 2 is centred at x 45.
                rectF.set((float) translationX, 0, right, config.getHeight());
                translationX += itemWidth + config.getIndicatorSpace();

                canvas.drawRoundRect(rectF, config.getRadius(), config.getRadius(), mPaint);

            } else {
                // 正常状态
                mPaint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());

                itemWidth = config.getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();
                prevItem = config.getCurrentPosition() == i ? mSelectedRadius : mNormalRadius;
                canvas.drawCircle(translationX + prevItem, maxRadius, prevItem, mPaint);

                translationX += itemWidth + config.getIndicatorSpace();

            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }

        mNormalRadius = config.getNormalWidth() / 2;
        mSelectedRadius = config.getSelectedWidth() / 2;

        maxRadius = Math.max(mSelectedRadius, mNormalRadius);
        // For the example above this gives 20 + 10*2 + 5*2 = 50 wide and 20 high, matching where
        // the last circle ends.
        int width = config.getSelectedWidth() + config.getNormalWidth() * (count - 1) + config.getIndicatorSpace() * (count - 1);
        int height = Math.max(config.getNormalWidth(), config.getSelectedWidth());
        setMeasuredDimension(width, height);
    }

}
