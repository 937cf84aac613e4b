/*
 * Keeps an image view at a 16:9 shape by taking its width from the parent's constraints and
 * forcing the height to nine sixteenths of that width.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CustomRatioImageView extends ImageView {
    public CustomRatioImageView(Context context) {
        super(context);
    }
    public CustomRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
        // The incoming height constraint is discarded; for example, width 1080 gives 1080 * 9 / 16
        // = 607 after integer division.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize * 9 / 16, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
