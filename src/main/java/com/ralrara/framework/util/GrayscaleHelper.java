/*
 * Draws views in grayscale by giving them a hardware layer painted through a zero-saturation color
 * matrix. One shared instance, created on first use, holds the paint so every view reuses it.
 */
package com.ralrara.framework.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

public class GrayscaleHelper {
    private static GrayscaleHelper instance;

    private ColorMatrix grayMatrix;
    private Paint grayPaint;

    public static GrayscaleHelper getInstance() {
        // Checked again inside the lock so two threads that both pass the first check create only
        // one instance.
        if (instance == null) {
            synchronized (GrayscaleHelper.class) {
                if (instance == null) {
                    instance = new GrayscaleHelper();
                }
            }
        }

        return instance;
    }

    public void initGrayFilter() {
        this.grayMatrix = new ColorMatrix();
        this.grayPaint = new Paint();

        // Saturation 0 maps each pixel to its luminance, removing all color.
        grayMatrix.setSaturation(0);
        grayPaint.setColorFilter(new ColorMatrixColorFilter(grayMatrix));
    }

    public void setGrayscale(View view, boolean enabled) {
        try {
            if (!enabled) {
                // Disabling keeps a hardware layer but with no paint, so the layer draws
                // unfiltered.
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                // The filter is built lazily on the first enable if initGrayFilter was never
                // called.
                if (grayMatrix == null || grayPaint == null) {
                    initGrayFilter();
                }

                view.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
