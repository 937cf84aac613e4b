package com.ralrara.framework.util;

import android.graphics.drawable.GradientDrawable;

/**
 * GradientDrawable builders. A width or height of -1 sets no intrinsic size, so the drawable
 * follows its view's bounds.
 */
public class ShapeUtils {

    /**
     * 纯色
     *
     * @param solidColor ARGB color
     * @return 纯色椭圆 GradientDrawable
     */
    public static GradientDrawable createSolidGradient(int size, int solidColor) {
        // The same color is passed twice because setColors needs at least two entries (see
        // buildGradient).
        int[] colors = {solidColor, solidColor};
        return createOrientedGradient(size, size, colors, GradientDrawable.Orientation.LEFT_RIGHT);
    }

    /**
     * Always an oval, with no corner radii and no stroke. A null colors array leaves the drawable
     * with no fill.
     */
    public static GradientDrawable createOrientedGradient(int width, int height, int[] colors,
                                                          GradientDrawable.Orientation orientation) {
        return buildGradient(GradientDrawable.OVAL, null,
                width, height, orientation, colors, null);
    }


    /**
     * 更新shap颜色
     *
     * @param size        size
     * @param strokeColor 边框颜色
     * @param strokeWidth 边框宽度
     * @return GradientDrawable
     */
    public static GradientDrawable createStrokedGradient(int size, int strokeColor, int strokeWidth) {
        // Order expected by buildGradient: index 0 is the width, index 1 is the color.
        int[] stroke = {strokeWidth, strokeColor};
        // No fill colors are passed, so only the ring is drawn.
        return buildGradient(GradientDrawable.OVAL, null, size, size,
                GradientDrawable.Orientation.LEFT_RIGHT, null, stroke);
    }

    /**
     * 返回圆角渐变效果
     *
     * @param shape       GradientDrawable.RECTANGLE | GradientDrawable.OVAL
     * @param radius      圆角
     * @param width       width
     * @param height      height
     * @param orientation LEFT_RIGHT
     * @param colors      ARGB array
     * @return GradientDrawable
     */
    private static GradientDrawable buildRoundedGradient(int shape, float radius, int width, int height,
                                                         GradientDrawable.Orientation orientation, int[] colors) {
        // Eight values, one x/y pair per corner in the order top-left, top-right, bottom-right,
        // bottom-left, all equal here.
        float[] radii = {radius, radius,
                radius, radius,
                radius, radius,
                radius, radius};
        return buildGradient(shape, radii, width, height,
                orientation, colors, null);
    }

    /**
     * 生产Shape GradientDrawable
     *
     * @param shape       GradientDrawable.RECTANGLE | GradientDrawable.OVAL
     * @param radii       圆角
     * @param width       width,
     * @param height      height
     * @param orientation orientation
     * @param gradient    渐变颜色
     * @param stroke      边框size,边框颜色
     * @return GradientDrawable
     */
    private static GradientDrawable buildGradient(int shape, float[] radii,
                                                  int width, int height,
                                                  GradientDrawable.Orientation orientation,
                                                  int[] gradient,
                                                  int[] stroke) {
        // A null radii, gradient or stroke skips that setting. The stroke array must hold at least
        // two entries.
        GradientDrawable gd = new GradientDrawable();
        // Orientation only has an effect when gradient colors are set.
        gd.setOrientation(orientation);
        // 需要设置2个以上的颜色，不然会报错，所以设置渐变时，需要判断gredient参数;
        if (gradient != null) {
            gd.setColors(gradient);
        }
        //描边
        if (null != stroke) {
            gd.setStroke(stroke[0], stroke[1]);
        }
        //必须设置
        gd.setShape(shape);
        if (null != radii)
            gd.setCornerRadii(radii);
        //必须设置，不然不显示
        if (width > 0 && height > 0) {
            // The -1 passed by the rounded helpers ends up here, and no size is set.
            gd.setSize(width, height);
        }
        return gd;
    }

    /**
     * 返回圆角纯色
     *
     * @param radius    圆角
     * @param solidArgb int ARGB
     * @return GradientDrawable
     */
    public static GradientDrawable createRoundedSolid(float radius, int solidArgb) {
        // One color is copied into both slots to satisfy the two-color minimum of setColors.
        int[] array = new int[2];
        array[0] = array[1] = solidArgb;
        return buildRoundedGradient(GradientDrawable.RECTANGLE, radius, -1, -1,
                GradientDrawable.Orientation.LEFT_RIGHT, array);

    }

    /**
     * 返回圆角渐变色
     *
     * @param radius      圆角
     * @param gradient    int []{}
     * @param orientation GradientDrawable.Orientation.LEFT...
     * @return GradientDrawable
     */
    public static GradientDrawable createRoundedGradient(float radius, int[] gradient,
                                                         GradientDrawable.Orientation orientation) {
        // gradient must hold at least two colors. Corners are uniform, and no stroke is drawn.
        return buildRoundedGradient(GradientDrawable.RECTANGLE, radius, -1, -1,
                orientation, gradient);
    }

    /**
     * 返回可变角纯色
     *
     * @param radius    可变角float[]
     * @param solidArgb int ARGB
     * @return GradientDrawable
     */
    public static GradientDrawable createCornerSolid(float[] radius, int solidArgb) {
        // radius goes straight to setCornerRadii, so it must hold 8 values in corner-pair order.
        int[] array = new int[2];
        array[0] = array[1] = solidArgb;
        return buildGradient(GradientDrawable.RECTANGLE, radius, -1, -1,
                GradientDrawable.Orientation.LEFT_RIGHT, array, null);
    }

    /**
     * 创建圆角描边
     *
     * @param radius      圆角半径
     * @param strokeColor 边框颜色
     * @param solidColor  默认-1
     * @param strokeWidth 边框宽度
     * @return GradientDrawable
     */
    public static GradientDrawable createRoundedStroke(float radius,
                                                       int strokeColor,
                                                       int solidColor,
                                                       int strokeWidth) {
        // Same uniform 8-value corner layout as buildRoundedGradient.
        float[] radii = {radius, radius,
                radius, radius,
                radius, radius,
                radius, radius};
        return buildRoundedStroke(radii, strokeColor, solidColor, strokeWidth);
    }

    /**
     * 创建圆角描边
     *
     * @param strokeColor 边框颜色
     * @param solidColor  默认-1
     * @param strokeWidth 边框宽度
     * @return GradientDrawable
     */
    public static GradientDrawable buildRoundedStroke(float[] radius,
                                                      int strokeColor,
                                                      int solidColor,
                                                      int strokeWidth) {
        // Unlike buildGradient, this sets no size, orientation or gradient, only an optional solid
        // fill and a stroke.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // -1 means "no fill". As an ARGB int, -1 is 0xFFFFFFFF, opaque white, so that color cannot
        // be used as a fill here.
        if (solidColor != -1) {
            gd.setColor(solidColor);
        }
        gd.setCornerRadii(radius);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }


}
