/*
 * A dialog that lists permission rows, each with an icon, title and description, above one confirm
 * button, and that outside taps cannot close. The constructor sets up the layout and listeners
 * first, then builds the rows, then sets the button text and cancelability. Clicks go to the
 * listener set through setListenerAtOk: confirm calls onFinish and leaves any dismissal to it,
 * while the cancel icon dismisses and then calls onCancel.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbefen.R;

public class ChoicePermissionDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    protected Button okButton;
    protected ImageView ivCancle;
    protected LinearLayout llContent;
    private OnClickListenerAtOk listenerAtOk;

    public ChoicePermissionDialog(Context context, Drawable[] drawables, String[] tittle, String[] content, String btnContent,
                                  boolean cancelable) {
        super(context, R.style.dialog);
        // init must come before createViewItem because it finds llContent, and mContext must be
        // set before the rows are built because createViewItem returns early while it is null.
        init();
        this.mContext = context;
        createViewItem(drawables, tittle, content);
        okButton.setText(btnContent);
        this.setCancelable(cancelable);
    }

    private void createViewItem(Drawable[] drawables, String[] tittle, String[] content) {
        if (mContext == null) {
            return;
        }
        llContent.removeAllViews();
        // One row per title: drawables and content must hold at least as many entries as tittle or
        // the array access throws, and an empty tittle array leaves the list empty.
        for (int i = 0; i < tittle.length; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_permission_item, null);
            ImageView iv = view.findViewById(R.id.iv_permission);
            TextView title = view.findViewById(R.id.tv_permission_title);
            TextView conte = view.findViewById(R.id.tv_permission_desc);
            iv.setImageDrawable(drawables[i]);
            title.setText(tittle[i]);
            conte.setText(content[i]);
            llContent.addView(view);
        }
    }

    private void init() {
        this.setContentView(R.layout.dialog_permission);
        okButton = (Button) findViewById(R.id.tv_ok);
        ivCancle = (ImageView) findViewById(R.id.iv_cancle);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        okButton.setOnClickListener(this);
        ivCancle.setOnClickListener(this);
        // Outside taps never close the dialog; the back key follows the cancelable argument.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            if (listenerAtOk != null) {
                listenerAtOk.onFinish(v);
            }
        }
        // The cancel icon closes the dialog only when a listener is set, dismissing before
        // onCancel runs.
        if (v == ivCancle) {
            if (listenerAtOk != null) {
                this.dismiss();
                listenerAtOk.onCancel(v);
            }
        }
    }

    /**
     * 提交点击事件(接口)
     */
    public interface OnClickListenerAtOk {
        void onFinish(View v);

        void onCancel(View v);
    }

    public void setListenerAtOk(OnClickListenerAtOk listenerAtOk) {
        this.listenerAtOk = listenerAtOk;
    }
}
