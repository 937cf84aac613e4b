/*
 * Shows a push message's title and text in a dialog pinned full-width to the bottom of the screen.
 * Tapping the body closes it and passes the message to NyApplication.jumpNotifi with "2".
 * ButterKnife binds the views in init, which must run before the constructor sets their text.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.NyApplication;

public class NotificationDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_dialog)
    LinearLayout llDialog;

    private ReceiverBean bean;

    /**
     * Back presses and outside taps both close the dialog. The ReceiverBean is kept for the click
     * handler.
     */
    public NotificationDialog(Context context, ReceiverBean bean, Boolean showDetail) {
        super(context, R.style.MyDialog);
        this.bean = bean;
        init();
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        tvTitle.setText(bean.getTitle());
        tvContent.setText(bean.getMessage());
    }

    private void init() {
        setContentView(R.layout.dialog_notification);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        // The isShowing guard keeps a repeat call from re-running setup. After super.show(), the
        // window is set to the bottom, full width and content height, and decor padding is cleared
        // so the dialog reaches the screen edges.
        if (!super.isShowing()) {
            super.show();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);
        }
    }

    @OnClick(R.id.ll_dialog)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_dialog:
                dismiss();
                NyApplication.getInstance().jumpNotifi("2", bean);
                break;
        }
    }
}
