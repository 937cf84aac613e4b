/*
 * Shows a bottom-anchored dialog for choosing a small, normal or large text size with three radio
 * buttons. init() binds the views with ButterKnife and preselects the button that matches the
 * stored ViewFontMode preference. Only then does it attach the caller's change listener, which is
 * left to react to a new choice. The cancel button dismisses the dialog, and the back key does
 * nothing.
 */
package com.ralrara.framework.widgit;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solbefen.R;
import com.ralrara.framework.util.UserPrefs;

public class FontSizeDialog extends Dialog implements View.OnClickListener{
    @BindView(R.id.rg_font_size)
    RadioGroup rgFontSize;

    @BindView(R.id.rb_small)
    public RadioButton rbSmall;
    @BindView(R.id.rb_middle)
    public RadioButton rbMiddle;
    @BindView(R.id.rb_large)
    public RadioButton rbLarge;



    /**
     * The back key never closes this dialog (see onBackPressed). isCancelableAtTouch decides only
     * whether a touch outside the window closes it.
     */
    public FontSizeDialog(Context context, RadioGroup.OnCheckedChangeListener onCheckedChangeListener, Boolean isCancelableAtTouch) {
        super(context, R.style.MyDialogStyle);
        init(onCheckedChangeListener);
        setCancelable(false);
        setCanceledOnTouchOutside(isCancelableAtTouch);
    }

    @Override
    public void onBackPressed() {
        // The back key never cancels this dialog.
    }

    private void init(RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        setContentView(R.layout.dialog_font_size);
        ButterKnife.bind(this);

        // Missing or unknown values fall back to small. For example, a stored CKFontSizeKeyBig
        // checks rb_large, while any string other than the normal and big keys checks rb_small.
        String s = UserPrefs.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall");
        if (s.equals("CKFontSizeKeyNormal")){
            rgFontSize.check(R.id.rb_middle);
        }else if (s.equals("CKFontSizeKeyBig")){
            rgFontSize.check(R.id.rb_large);
        }else {
            rgFontSize.check(R.id.rb_small);
        }
        // Attached after the initial check(), so preselecting the stored size does not fire the
        // caller's listener.
        rgFontSize.setOnCheckedChangeListener(onCheckedChangeListener);

    }

    /**
     * Reached through the ButterKnife binding for btn_cancel; any click it receives dismisses the
     * dialog.
     */
    @Override
    @OnClick(R.id.btn_cancel)
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.btn_cancel){
            dismiss();
        }
    }


    @Override
    public void show() {
        // Window attributes are changed after super.show(), once the window is showing. The guard
        // keeps a repeated call from re-applying them.
        if (!super.isShowing()) {
            super.show();
            //设置窗口在最底部
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Bottom gravity with MATCH_PARENT size and zero decor padding makes the window span
            // the whole screen with no inset.
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);
        }

    }

}
