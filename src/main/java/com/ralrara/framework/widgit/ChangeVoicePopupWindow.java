/*
 * A full-width popup for choosing one of three voice types, stored through SPUtils as soundType.
 * The stored value preselects a radio button, and each new selection writes the matching number
 * back and posts a change_sound EventMessage on the default EventBus.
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
import com.blankj.utilcode.util.SPUtils;

import org.greenrobot.eventbus.EventBus;

import com.ralrara.framework.event.EventMessage;

/**
 * Description: 音色选择
 */
public class ChangeVoicePopupWindow extends PopupWindow {
    private RadioGroup mRadioGroup;

    public ChangeVoicePopupWindow(Context context) {
        super(context);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        ColorDrawable ColorDrawable = new ColorDrawable(0);
        setBackgroundDrawable(ColorDrawable);
        final View inflate = LayoutInflater.from(context).inflate(R.layout.voice_change_layout, null, false);
        setContentView(inflate);
        iniRadioButton(inflate);
        TextView mTextView = (TextView) inflate.findViewById(R.id.cancel_btn);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeVoicePopupWindow.this.dismiss();
            }
        });
    }

    public void iniRadioButton(View view) {
        mRadioGroup = view.findViewById(R.id.type_radio_group);
        // soundType defaults to 2, which checks type_1; 1 checks type_2 and 3 checks type_3, and
        // any other value leaves this code checking nothing.
        int soundType = SPUtils.getInstance().getInt("soundType", 2);
        switch (soundType) {
            case 1:
                mRadioGroup.check(R.id.type_2);
                break;
            case 2:
                mRadioGroup.check(R.id.type_1);
                break;
            case 3:
                mRadioGroup.check(R.id.type_3);
                break;
            default:
                break;
        }
        // Added after the preselection so the initial check neither rewrites the preference nor
        // posts an event.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.type_2:
                        SPUtils.getInstance().put("soundType", 1);
                        break;
                    case R.id.type_1:
                        SPUtils.getInstance().put("soundType", 2);
                        break;
                    case R.id.type_3:
                        SPUtils.getInstance().put("soundType", 3);
                        break;
                }
                // The event is posted on every change, even for a checked id outside the three
                // cases, where nothing was stored.
                EventBus.getDefault().post(new EventMessage("", "change_sound"));
            }
        });
    }
}
