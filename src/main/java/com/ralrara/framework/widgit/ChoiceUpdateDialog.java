/*
 * Shows a dialog with an optional title, a message, an OK button and a close icon, all taken from
 * the dialog_app_update layout by init() before any constructor fills in text. The caller
 * registers an OnClickListenerAtOk to receive OK and close clicks. OK leaves the dialog open, so
 * hiding it after OK is up to the listener's onFinish. The constructors differ in how they treat
 * the title and close icon and in whether Back can dismiss the dialog.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbefen.R;
import com.ralrara.framework.util.StringUtils;

public class ChoiceUpdateDialog extends Dialog implements View.OnClickListener {

    protected TextView okButton, content,mtitle;
    private OnClickListenerAtOk listenerAtOk;
    protected ImageView ivCancle;

    public ChoiceUpdateDialog(Context context, String theContent, String theOkName, String forceUpdate, boolean isBackCanClose) {
        super(context, R.style.dialog);
        // init() must run before any view is touched, because it inflates the layout and looks up
        // every field used below.
        init();
        mtitle.setVisibility(View.GONE);
        showAsHtmlContent(theContent);
        okButton.setText(theOkName);
        setCancelable(isBackCanClose);
    }

    private void init() {
        setContentView(R.layout.dialog_app_update);
        okButton = (TextView) findViewById(R.id.tv_ok);
        ivCancle = (ImageView) findViewById(R.id.iv_cancle);
        content = (TextView) findViewById(R.id.content);
        mtitle = (TextView) findViewById(R.id.dialog_title);
        okButton.setOnClickListener(this);
        ivCancle.setOnClickListener(this);
        // Touching outside never closes the dialog, whatever cancelable flag the constructor
        // passes.
        setCanceledOnTouchOutside(false);
    }

    private void showAsHtmlContent(String theContent) {
        // When StringUtils reports the message empty, the message view is hidden rather than left
        // blank.
        if (StringUtils.isEmpty(theContent)) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(theContent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            if (listenerAtOk != null) {
                listenerAtOk.onFinish(v);
            }
        }
        if (v == ivCancle) {
            if (listenerAtOk != null) {
                // The dialog is dismissed before onCancel runs, so the listener sees it already
                // closed.
                this.dismiss();
                listenerAtOk.onCancel(v);
            }
        }
    }

    public void setListenerAtOk(OnClickListenerAtOk listener) {
        listenerAtOk = listener;
    }

    public interface OnClickListenerAtOk {
        void onCancel(View v);
        void onFinish(View v);
    }

    public ChoiceUpdateDialog(Context context, String theContent, String title, String theOkName, String forceUpdate, boolean isBackCanClose) {
        super(context, R.style.dialog);
        init();
        if (!StringUtils.isEmpty(title)) {
            mtitle.setVisibility(View.VISIBLE);
            mtitle.setText(title);
        } else {
            mtitle.setVisibility(View.GONE);
        }
        showAsHtmlContent(theContent);
        okButton.setText(theOkName);
        setCancelable(isBackCanClose);
    }

    public ChoiceUpdateDialog(Context context, String theContent, String title, String theOkName) {
        super(context, R.style.dialog);
        init();
        if (!StringUtils.isEmpty(title)) {
            mtitle.setVisibility(View.VISIBLE);
            mtitle.setText(title);
        }
        showAsHtmlContent(theContent);
        okButton.setText(theOkName);
        // This variant removes the close icon and ignores Back, leaving OK as the only visible
        // button.
        ivCancle.setVisibility(View.GONE);
        setCancelable(false);
    }
}
