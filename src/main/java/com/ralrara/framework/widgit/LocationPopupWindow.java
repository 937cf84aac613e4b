/*
 * Shows a three-choice radio list in a self-sized, focusable popup and converts between radio
 * button ids and positions 0 to 2 in both directions. The constructor inflates the layout and
 * wires the group listener, so setChecked works as soon as the object exists. User taps and
 * setChecked calls are both reported through the optional OnRadioButtonChecked callback.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.solbefen.R;

public class LocationPopupWindow extends PopupWindow {
    private OnRadioButtonChecked mOnRadioButtonChecked;
    private RadioGroup          mRadioGroup;

    public LocationPopupWindow(Context context) {
        super(context);
        super.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setOutsideTouchable(true);
        super.setFocusable(true);

        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        super.setBackgroundDrawable(dw);

        LayoutInflater inflate = LayoutInflater.from(context);
        View view = inflate.inflate(R.layout.main_location_layout, null, false);
        super.setContentView(view);

        iniRadioButton(view);
    }

    public void iniRadioButton(View view) {
        mRadioGroup =  view.findViewById(R.id.local_radio_group);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // With no callback registered, the selection change is not reported.
                if (null == mOnRadioButtonChecked) return;
                // Ids map to positions in order. For example, tapping local_2 reports 1, and any
                // other id is ignored.
                switch (checkedId) {
                    case R.id.local_1:
                        mOnRadioButtonChecked.onCheck(0);
                        break;
                    case R.id.local_2:
                        mOnRadioButtonChecked.onCheck(1);
                        break;
                    case R.id.local_3:
                        mOnRadioButtonChecked.onCheck(2);
                        break;
                }
            }
        });
    }

    /**
     * This reverses the listener's mapping. Positions outside 0 to 2 leave the selection
     * unchanged, and a change made here also reaches the callback through the group listener.
     */
    public void setChecked(int position) {
        if (null == mRadioGroup) return;
        switch (position) {
            case 0:
                mRadioGroup.check(R.id.local_1);
                break;
            case 1:
                mRadioGroup.check(R.id.local_2);
                break;
            case 2:
                mRadioGroup.check(R.id.local_3);
                break;
        }
    }

    public void setOnRadioButtonChecked(LocationPopupWindow.OnRadioButtonChecked onRadioButtonChecked) {
        mOnRadioButtonChecked = onRadioButtonChecked;
    }

    public interface OnRadioButtonChecked {
        void onCheck(int position);
    }
}
