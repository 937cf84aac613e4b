package com.ralrara.framework.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.solbefen.R;

/**
 * Colours the first characters of a text (the current number of a "current/total" indicator).
 */
public class TextHighlightUtils {

    public static CharSequence highlight(Context context, String text, int length) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.theme_color)),
                0, Math.min(length, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
