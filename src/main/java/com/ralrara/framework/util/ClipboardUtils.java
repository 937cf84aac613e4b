/*
 * Reads and clears the system clipboard through the application's ClipboardManager, so no Activity
 * context is needed.
 */
package com.ralrara.framework.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ralrara.framework.activity.NyApplication;

/**
 * The text on the system clipboard.
 */
public class ClipboardUtils {

    private static ClipboardManager manager() {
        return (ClipboardManager) NyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * The clipboard's first item as text, or "" when there is none.
     */
    public static String getText() {
        ClipData clip = manager().getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            // coerceToText turns a non-text item, such as a URI or an intent, into text, so a
            // copied link still comes back as a string.
            CharSequence text = clip.getItemAt(0).coerceToText(NyApplication.getInstance());
            if (text != null) {
                return text.toString();
            }
        }
        return "";
    }

    public static void clear() {
        // The clip is replaced by an empty plain-text one, so getText afterwards returns "".
        manager().setPrimaryClip(ClipData.newPlainText(null, ""));
    }
}
