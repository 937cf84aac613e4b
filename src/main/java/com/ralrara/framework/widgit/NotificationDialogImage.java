/*
 * Same bottom, full-width push dialog as the text-only variant, plus a thumbnail. The constructor
 * binds views, fills title and text, then gives ImageLoaderManager the URL that
 * PushDataParser.getThumbImageUrl derives from the message, to load into ivContent. Tapping
 * ll_dialog dismisses and passes the message to NyApplication.jumpNotifi with "2".
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.solbefen.receiver.PushDataParser;
import com.ralrara.database.ReceiverBean;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;

public class NotificationDialogImage extends Dialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_content)
    ImageView ivContent;
    @BindView(R.id.ll_dialog)
    LinearLayout llDialog;

    private ReceiverBean bean;
    private Context context;

    /**
     * Cancelable by back press and by outside taps. init must run before the three view calls
     * below, since it binds tvTitle, tvContent and ivContent.
     */
    public NotificationDialogImage(Context context, ReceiverBean bean, Boolean showDetail) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.bean = bean;
        init();
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        tvTitle.setText(bean.getTitle());
        tvContent.setText(bean.getMessage());
        // The thumbnail URL is derived from the whole bean by PushDataParser, not read from a
        // single field here.
        String url = PushDataParser.getThumbImageUrl(bean);
        ImageLoaderManager.getInstance().loadPlaceholderImage(url, ivContent);
    }

    private void init() {
        setContentView(R.layout.dialog_notification_image);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        // Repeat calls do nothing while showing. Window attributes are changed after super.show():
        // bottom gravity, full width, content height and no decor padding.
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
