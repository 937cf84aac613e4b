/*
 * Shows a guide dialog with a background image, two lines of text, a confirm button and a close
 * icon, all supplied at construction. Either button dismisses the dialog and then reports which
 * one was pressed to the OnListenerClick set through setListenerClick. Without a listener, the
 * dialog just closes. A touch outside does not close it; the back key still can, and that path
 * calls neither callback.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbefen.R;

public class GuideDialog extends Dialog implements View.OnClickListener {
    private OnListenerClick listenerClick;
    protected Button okBt;
    protected ImageView bgGuideIv;
    protected ImageView cancleCloseIvBt;
    protected TextView firstTv;
    protected TextView secondTv;

    /**
     * bgPic is a drawable resource id, applied as the background of the guide image.
     */
    public GuideDialog(Context context, int bgPic, String firstString, String secondString, String okBtString) {
        super(context, R.style.dialog);
        init();
        bgGuideIv.setBackgroundResource(bgPic);
        firstTv.setText(firstString);
        secondTv.setText(secondString);
        okBt.setText(okBtString);
    }

    /**
     * Must run before the constructor sets any text, since it sets dialog_guide and fills the view
     * fields.
     */
    private void init() {
        setContentView(R.layout.dialog_guide);
        bgGuideIv = (ImageView) findViewById(R.id.guide_bg);
        cancleCloseIvBt = (ImageView) findViewById(R.id.cancle_close_iv);
        firstTv = (TextView) findViewById(R.id.refuse_tips_tv);
        secondTv = (TextView) findViewById(R.id.guide_tips_tv);
        okBt = (Button) findViewById(R.id.ok_bt);
        okBt.setOnClickListener(this);
        cancleCloseIvBt.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog first for both buttons, so each callback runs after dismiss() has been
        // requested.
        dismiss();
        if (v == okBt) {
            if (listenerClick != null) {
                listenerClick.onOk(v);
            }
        }
        if (v == cancleCloseIvBt) {
            if (listenerClick != null) {
                listenerClick.onCancel(v);
            }
        }
    }

    public void setListenerClick(OnListenerClick listenerClick) {
        this.listenerClick = listenerClick;
    }

    /**
     * onOk follows the confirm button and onCancel the close icon; both receive the tapped view.
     */
    public interface OnListenerClick {
        void onOk(View v);
        void onCancel(View v);
    }
}
