/*
 * Shows a confirmation dialog with a message, an optional subtitle and OK/Cancel buttons loaded
 * from dialog_destory_amount, then reports the pressed button through an OnClickListenerAtOk1. The
 * message and subtitle are kept in fields and copied to the views by showAsHtmlContent. That
 * method runs in the constructors, in setMsgContent and again in show(), so a message stored
 * before show() appears when the dialog opens.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solbefen.R;
import com.ralrara.framework.util.StringUtils;

public class DestoryAmountDialog extends Dialog implements View.OnClickListener {
    private OnClickListenerAtOk1 listenerAtOk, listenerAtCancel;
    protected TextView btnOk, btnCancel, content, tvSubtitle;
    protected View view;
    /**
     * Pending message and subtitle; only the constructor that takes the title first sets the
     * subtitle.
     */
    private String _theContent, _theSubTitle;

    public DestoryAmountDialog(Context context) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
    }

    private void init() {
        setContentView(R.layout.dialog_destory_amount);
        btnOk = (TextView) findViewById(R.id.OkButton);
        btnCancel = (TextView) findViewById(R.id.CancelButton);
        content = (TextView) findViewById(R.id.content);
        tvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void showAsHtmlContent() {
        // Without a message nothing is updated, including the subtitle's visibility, so the
        // layout's defaults stay.
        if (_theContent == null)
            return;

        if (!StringUtils.isEmpty(_theSubTitle)) {
            tvSubtitle.setVisibility(View.VISIBLE);
            tvSubtitle.setText(_theSubTitle);
        } else {
            tvSubtitle.setVisibility(View.GONE);
        }
        content.setText(_theContent);
    }

    @Override
    public void onClick(View v) {
        // Either button closes the dialog before its listener runs.
        this.dismiss();
        if (v == btnOk) {
            if (listenerAtOk != null) {
                listenerAtOk.onFinish(v);
                return;
            }
        }
        if (v == btnCancel) {
            if (listenerAtCancel != null) {
                listenerAtCancel.onFinish(v);
            }
        }
    }

    public void setBtnTxt(String ok, String cancel) {
        btnOk.setText(ok);
        btnCancel.setText(cancel);
    }

    public void setListenerAtCancel(OnClickListenerAtOk1 listener) {
        listenerAtCancel = listener;
    }

    public void setListenerAtOk1(OnClickListenerAtOk1 listener) {
        listenerAtOk = listener;
    }

    public void setMsgContent(String _content) {
        this._theContent = _content;
        showAsHtmlContent();
        // The stored message is pushed to the views at once, so this works whether or not the
        // dialog is showing.
        this.content.postInvalidate();

    }

    @Override
    public void show() {
        // Refreshing first copies the stored text to the views before the dialog appears; a second
        // call while visible still refreshes the text but does not show the dialog again.
        showAsHtmlContent();
        if (!super.isShowing())
            super.show();
    }

    /**
     * The flag is passed only to setCancelable, which governs the Back key; touch-outside closing
     * is not set here.
     */
    public DestoryAmountDialog(Context context, boolean isTouchCanClose) {
        super(context, R.style.dialog);
        init();
        setCancelable(isTouchCanClose);
    }

    public DestoryAmountDialog(Context context, String theContent) {
        super(context, R.style.dialog);
        init();
        _theContent = theContent;
        showAsHtmlContent();
        setCancelable(false);
    }

    public DestoryAmountDialog(Context context, String theContent,
                               boolean isBackCanClose) {
        super(context, R.style.dialog);
        init();
        _theContent = theContent;
        showAsHtmlContent();
        setCancelable(isBackCanClose);
    }

    public DestoryAmountDialog(Context context, String theContent,
                               String theOkName) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
        _theContent = theContent;
        showAsHtmlContent();
        btnOk.setText(theOkName);
        // Single-button form: Cancel is hidden and Back is disabled, leaving OK as the only
        // button.
        btnCancel.setVisibility(View.GONE);
    }

    public DestoryAmountDialog(String title, Context context, String theContent,
                               String theOkName) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
        _theContent = theContent;
        // The title goes to the subtitle view, which is shown only when the title is non-empty.
        _theSubTitle = title;
        showAsHtmlContent();
        btnOk.setText(theOkName);
        btnCancel.setVisibility(View.GONE);
    }

    public DestoryAmountDialog(Context context, String theContent,
                               String theOkName, String theCancelBtnName) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
        _theContent = theContent;
        showAsHtmlContent();
        btnOk.setText(theOkName);
        btnCancel.setText(theCancelBtnName);
        btnCancel.setVisibility(View.VISIBLE);
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    public DestoryAmountDialog(Context context, String theContent,
                               String theOkName, boolean isBackCanClose) {
        super(context, R.style.dialog);
        init();
        setCancelable(isBackCanClose);
        _theContent = theContent;
        showAsHtmlContent();
        btnOk.setText(theOkName);
        // Here one flag sets both Back and touch-outside dismissal.
        setCanceledOnTouchOutside(isBackCanClose);
    }

    public interface OnClickListenerAtOk1 {
        void onFinish(View v);
    }
}
