/*
 * Inflates the prompt layout, binds its title, message and two buttons, and routes both clicks
 * through onClick. OK calls the listener set by setListenerAtOk1, and cancel dismisses. The title
 * stays hidden unless a non-empty one is given, and the three-argument constructor hides the
 * cancel button.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solbefen.R;
import com.ralrara.framework.util.StringUtils;

/**
 * A question with an OK button and, where a cancel name is given, a cancel button that closes it.
 */
public class PromptDialog extends Dialog implements View.OnClickListener {

    protected TextView okButton, cancelButton, content, mtitle;
    private OnClickListenerAtOk1 listenerAtOk1;

    /**
     * Delegates to the four-argument constructor first, so init has already bound mtitle before
     * the title is set.
     */
    public PromptDialog(String title, Context context, String theContent, String theOkName, String theCancelName) {
        this(context, theContent, theOkName, theCancelName);
        if (!StringUtils.isEmpty(title)) {
            mtitle.setVisibility(View.VISIBLE);
            mtitle.setText(title);
        }
    }

    public PromptDialog(Context context, String theContent, String theOkName, String theCancelName) {
        super(context, R.style.dialog);
        init();
        content.setText(theContent);
        okButton.setText(theOkName);
        cancelButton.setText(theCancelName);
    }

    public PromptDialog(Context context, String theContent, String theOkName) {
        super(context, R.style.dialog);
        init();
        content.setText(theContent);
        okButton.setText(theOkName);
        cancelButton.setVisibility(View.GONE);
    }

    /**
     * Must run right after super and before any field is used, because every view field is null
     * until it is found here.
     */
    private void init() {
        setContentView(R.layout.dialog_prompt);
        mtitle = (TextView) findViewById(R.id.dialog_title);
        content = (TextView) findViewById(R.id.content);
        okButton = (TextView) findViewById(R.id.tv_ok);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        mtitle.setVisibility(View.GONE);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // OK does not dismiss the dialog, so the listener must dismiss it if it should close.
        // Without a listener, OK does nothing.
        if (v == okButton) {
            if (listenerAtOk1 != null) {
                listenerAtOk1.onFinish(v);
            }
        } else if (v == cancelButton) {
            dismiss();
        }
    }

    /**
     * Replaces any earlier listener. It may be set after show, since it is read at click time.
     */
    public void setListenerAtOk1(OnClickListenerAtOk1 listener) {
        listenerAtOk1 = listener;
    }

    public interface OnClickListenerAtOk1 {
        void onFinish(View v);
    }
}
