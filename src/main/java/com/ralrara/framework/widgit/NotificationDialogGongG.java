/*
 * Builds a cancellable notice dialog from its layout and puts the bean's message into its single
 * text view.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbefen.R;
import com.ralrara.database.ReceiverBean;

/**
 * Centred notice dialog for a push of source "12": it shows only the message text.
 */
public class NotificationDialogGongG extends Dialog {
    @BindView(R.id.tv_content)
    TextView tvContent;

    public NotificationDialogGongG(Context context, ReceiverBean bean, Boolean showDetail) {
        super(context, R.style.MyDialog);
        // init must run before tvContent is used, because ButterKnife.bind fills the field only
        // after the content view is set.
        init();
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // bean must not be null here.
        tvContent.setText(bean.getMessage());
    }

    private void init() {
        setContentView(R.layout.dialog_notification_gongg);
        ButterKnife.bind(this);
    }
}
