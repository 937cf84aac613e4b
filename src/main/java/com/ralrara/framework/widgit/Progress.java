/*
 * Builds a loading dialog from its layout, showing the given message or hiding the text view when
 * the message is empty.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solbefen.R;
import com.ralrara.framework.util.StringUtils;

/**
 * Loading dialog: a spinner with an optional message, shown while a request runs.
 */
public class Progress extends Dialog {

    public Progress(Context context, String message) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_progress);
        TextView content = (TextView) findViewById(R.id.content);
        if (StringUtils.isEmpty(message)) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(message);
        }
        // Touches outside do not close it. The back key still can, since cancelable keeps Dialog's
        // default.
        setCanceledOnTouchOutside(false);
    }
}
