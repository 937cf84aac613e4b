/*
 * A full-width popup that lets the user pick one of three text sizes. Construction inflates the
 * layout, preselects the radio button matching the stored ViewFontMode preference and wires the
 * cancel button to dismiss. Later selections are reported as an index to the listener set through
 * setOnTextTypeRadioButtonChecked; the popup itself never writes the preference.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solbefen.R;
import com.ralrara.framework.util.PreferenceUtil;

/**
 * Description: 修改文字大小的Popw
 */
public class ChangeTextPopupWindow extends PopupWindow {
    private RadioGroup mRadioGroup;
    private OnTextTypeRadioButtonChecked onTextTypeRadioButtonChecked;

    public ChangeTextPopupWindow(Context context) {
        super(context);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        ColorDrawable ColorDrawable = new ColorDrawable(0);
        setBackgroundDrawable(ColorDrawable);
        final View inflate = LayoutInflater.from(context).inflate(R.layout.text_size_change_layout, null, false);
        setContentView(inflate);
        iniRadioButton(inflate);
        TextView mTextView = (TextView) inflate.findViewById(R.id.cancel_btn);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeTextPopupWindow.this.dismiss();
            }
        });
    }

    public void iniRadioButton(View view) {
        mRadioGroup = view.findViewById(R.id.type_radio_group);
        // Normal checks type_2, Big checks type_3, and the default Small or any other stored
        // string checks type_1.
        String textSize = PreferenceUtil.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall");
        if (textSize.equals("CKFontSizeKeyNormal")) {
            mRadioGroup.check(R.id.type_2);
        } else if (textSize.equals("CKFontSizeKeyBig")) {
            mRadioGroup.check(R.id.type_3);
        } else {
            mRadioGroup.check(R.id.type_1);
        }
        // The listener is attached only after the initial check, so preselecting does not report a
        // change.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (onTextTypeRadioButtonChecked != null) {
                    // Indexes match WebViewFragment.setFontSize: type_2 sends 1 (normal), type_3
                    // sends 2 (big) and type_1 sends 3, which falls to small there; with no
                    // listener set the choice is dropped.
                    switch (checkedId) {
                        case R.id.type_2:
                            onTextTypeRadioButtonChecked.onCheck(1);
                            break;
                        case R.id.type_3:
                            onTextTypeRadioButtonChecked.onCheck(2);
                            break;
                        case R.id.type_1:
                            onTextTypeRadioButtonChecked.onCheck(3);
                            break;
                    }
                }
            }
        });
    }

    public void setOnTextTypeRadioButtonChecked(OnTextTypeRadioButtonChecked onTextTypeRadioButtonChecked) {
        this.onTextTypeRadioButtonChecked = onTextTypeRadioButtonChecked;
    }

    public interface OnTextTypeRadioButtonChecked {
        public void onCheck(int index);
    }
}
