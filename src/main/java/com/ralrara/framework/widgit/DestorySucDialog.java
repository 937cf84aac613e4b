/*
 * Shows a modal message dialog with one confirm button, an optional subtitle and a body text, all
 * built from the dialog_suc_amount layout. Every constructor calls init() first to set the layout
 * and find the views. It then stores the body and subtitle in fields and pushes them to the views
 * through showAsHtmlContent(), which show() and setMsgContent() call again later. A tap on the
 * confirm button dismisses the dialog and then notifies the listener registered with
 * setListenerAtOk1.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solbefen.R;
import com.ralrara.framework.util.StringUtils;

public class DestorySucDialog extends Dialog implements View.OnClickListener {
    private OnClickListenerAtOk1 listenerAtOk;
    private OnClickListenerAtOk1 listenerAtCancel;
    protected TextView btnOk;
    protected TextView content;
    protected TextView tvSubtitle;
    protected View view;
    /**
     * Body and subtitle are kept in fields so that show() can re-apply them. The subtitle is set
     * only by the constructor that takes it as its first argument.
     */
    private String _theContent;
    private String _theSubTitle;

    public DestorySucDialog(Context context) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
    }

    public DestorySucDialog(Context context, boolean b) {
        super(context, R.style.dialog);
        init();
        setCancelable(b);
    }

    public DestorySucDialog(Context context, String content) {
        super(context, R.style.dialog);
        init();
        _theContent = content;
        showAsHtmlContent();
        setCancelable(false);
    }

    public DestorySucDialog(Context context, String content, boolean b) {
        super(context, R.style.dialog);
        init();
        _theContent = content;
        showAsHtmlContent();
        setCancelable(b);
    }

    /**
     * Same as the text-only constructor, but replaces the confirm button's label after the body
     * has been applied.
     */
    public DestorySucDialog(Context context, String content, String btn) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
        _theContent = content;
        showAsHtmlContent();
        btnOk.setText(btn);
    }
    public DestorySucDialog(String subTitle,Context context, String content, String btn) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
        _theContent = content;
        _theSubTitle=subTitle;
        showAsHtmlContent();
        btnOk.setText(btn);
    }

    public DestorySucDialog(Context context, String content, String btn, String address) {
        super(context, R.style.dialog);
        init();
        setCancelable(false);
        _theContent = content;
        showAsHtmlContent();
        btnOk.setText(btn);
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    /**
     * Here one flag controls both back-key cancelling and cancelling by a touch outside the
     * window.
     */
    public DestorySucDialog(Context context, String content, String btn, boolean b) {
        super(context, R.style.dialog);
        init();
        setCancelable(b);
        _theContent = content;
        showAsHtmlContent();
        btnOk.setText(btn);
        setCanceledOnTouchOutside(b);
    }


    /**
     * Must run before any view field is used: btnOk, content and tvSubtitle stay null until the
     * layout is set. The dialog itself receives the confirm click.
     */
    private void init() {
        setContentView(R.layout.dialog_suc_amount);
        btnOk = (TextView) findViewById(R.id.btn_bye);
        content = (TextView) findViewById(R.id.content);
        tvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        btnOk.setOnClickListener(this);
    }

    /**
     * Does nothing while no body text is set, which leaves the subtitle at its layout visibility.
     * Otherwise the subtitle is shown only for non-empty text; a null or empty subtitle is hidden
     * with GONE, so it takes no space.
     */
    private void showAsHtmlContent() {
        if (_theContent == null) return;
        if (!(StringUtils.isEmpty(_theSubTitle))){
            tvSubtitle.setVisibility(View.VISIBLE);
            tvSubtitle.setText(_theSubTitle);
        }else {
            tvSubtitle.setVisibility(View.GONE);
        }
        content.setText(_theContent);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before calling back, so the listener runs while the dialog is already closing.
        dismiss();
        if (v == btnOk) {
            if (listenerAtOk != null) {
                listenerAtOk.onFinish(v);
            }
        }
    }

    public void setBtnTxt(String ok,String cancel){
        btnOk.setText(ok);
    }

    public void setListenerAtCancel(OnClickListenerAtOk1 listenerAtCancel) {
        this.listenerAtCancel = listenerAtCancel;
    }

    public void setListenerAtOk1(OnClickListenerAtOk1 listenerAtOk) {
        this.listenerAtOk = listenerAtOk;
    }

    /**
     * Replaces the body text, then queues a redraw of the body view.
     */
    public void setMsgContent(String contentStr) {
        _theContent = contentStr;
        showAsHtmlContent();
        content.postInvalidate();
    }

    @Override
    public void show() {
        // Re-applies the stored text on every call, so changes made before showing are displayed.
        // The isShowing check makes a repeated show() a no-op.
        showAsHtmlContent();
        if (!super.isShowing()) {
            super.show();
        }
    }

    /**
     * Callback for the confirm button; it receives the clicked view.
     */
    public interface OnClickListenerAtOk1 {
        void onFinish(View v);
    }
}
