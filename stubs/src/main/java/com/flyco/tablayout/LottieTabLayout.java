// Stand-in for two classes of a FlycoTabLayout fork (LottieTabLayout, SlidingScaleTabLayout) that the served FlycoTabLayout lacks.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bottom tab bar: FlycoTabLayout's CommonTabLayout (icon and title per tab, selection,
 * OnTabSelectListener). The fork also plays a Lottie animation on the selected icon; that is not
 * drawn here.
 */
public class LottieTabLayout extends CommonTabLayout {

    public LottieTabLayout(Context context) {
        super(context);
    }

    public LottieTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
