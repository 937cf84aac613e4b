/*
 * Static helpers that read color attributes from a theme and combine colors. Lookups either fall
 * back to a given color or fail when the attribute is missing. The blend helpers resolve two
 * attributes and composite one over the other.
 */
package app.ui.color;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.AttrRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.google.android.material.resources.MaterialAttributes;

public class ThemeColors {
    public static final float ALPHA_FULL = 1.0f;
    public static final float ALPHA_MEDIUM_HIGH = 0.54f;
    public static final float ALPHA_MEDIUM = 0.38f;
    public static final float ALPHA_MEDIUM_LOW = 0.32f;
    public static final float ALPHA_LOW = 0.12f;

    private ThemeColors() {
    }

    @ColorInt
    public static int withAlpha(@ColorInt int color, @IntRange(from = 0, to = 255) int alpha) {
        // Scales the color's existing alpha instead of replacing it. Alpha 128 with 128 gives
        // 16384/255, which truncates to 64.
        return ColorUtils.setAlphaComponent(color, (alpha * Color.alpha(color)) / 255);
    }

    @ColorInt
    public static int resolveThemeColor(@NonNull Context context, @AttrRes int colorAttributeResId, @ColorInt int fallback) {
        TypedValue value = MaterialAttributes.resolve(context, colorAttributeResId);
        // Returns the raw data of the resolved value, or fallback when the attribute does not
        // resolve.
        return value != null ? value.data : fallback;
    }

    @ColorInt
    public static int resolveThemeColorOrDefault(Context context, @AttrRes int colorAttributeResId, String defaultColor) {
        // The String is passed to resolveOrThrow as error text, not used as a default color, so a
        // missing attribute throws.
        return MaterialAttributes.resolveOrThrow(context, colorAttributeResId, defaultColor);
    }

    @ColorInt
    public static int resolveViewThemeColor(@NonNull View view, @AttrRes int colorAttributeResId) {
        return MaterialAttributes.resolveOrThrow(view, colorAttributeResId);
    }

    @ColorInt
    public static int resolveViewThemeColorOrDefault(@NonNull View view, @AttrRes int colorAttributeResId, @ColorInt int fallback) {
        return resolveThemeColor(view.getContext(), colorAttributeResId, fallback);
    }

    public static boolean isLightColor(@ColorInt int color) {
        // Only the exact value 0 is ruled out. Other zero-alpha colors reach calculateLuminance,
        // which ignores alpha. White gives 1.0 and counts as light, while 0xFF808080 gives about
        // 0.216 and does not.
        return color != Color.TRANSPARENT && ColorUtils.calculateLuminance(color) > 0.5d;
    }

    @ColorInt
    public static int compositeColors(@ColorInt int foreground, @ColorInt int background) {
        return ColorUtils.compositeColors(foreground, background);
    }

    /**
     * color2's alpha is scaled by ratio and rounded, so 255 at 0.5 gives 128. color2 goes in as
     * the foreground.
     */
    @ColorInt
    public static int blendColors(@ColorInt int color1, @ColorInt int color2, @FloatRange(from = 0.0d, to = 1.0d) float ratio) {
        // Ratio 0 makes color2 fully transparent, so the result is color1.
        return compositeColors(ColorUtils.setAlphaComponent(color2, Math.round(Color.alpha(color2) * ratio)), color1);
    }

    @ColorInt
    public static int blendViewColors(@NonNull View view, @AttrRes int color1AttributeResId, @AttrRes int color2AttributeResId) {
        // Ratio 1 keeps color2's own alpha, so an opaque second color simply replaces the first.
        return blendViewColorsWithAlpha(view, color1AttributeResId, color2AttributeResId, 1.0f);
    }

    @ColorInt
    public static int blendViewColorsWithAlpha(@NonNull View view, @AttrRes int color1AttributeResId, @AttrRes int color2AttributeResId, @FloatRange(from = 0.0d, to = 1.0d) float ratio) {
        int base = resolveViewThemeColor(view, color1AttributeResId);
        // Despite its name, this holds the second resolved color, which becomes the foreground.
        int alpha = resolveViewThemeColor(view, color2AttributeResId);
        return blendColors(base, alpha, ratio);
    }
}
