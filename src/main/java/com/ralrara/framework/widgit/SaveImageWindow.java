/*
 * A popup window built from its own layout at full width and content height, with two click
 * handlers: save closes the window and then calls the listener, while cancel only closes it.
 */
package com.ralrara.framework.widgit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.solbefen.R;

/**
 * Bottom popup of the picture viewer: "save picture" hands over to the listener, cancel closes.
 */
public class SaveImageWindow extends PopupWindow {
    private OnClickListenerAtOk1 listenerAtOk1;

    public SaveImageWindow(Context context) {
        super(context);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        // Having a background drawable, here fully transparent, lets the popup close on an outside
        // tap and on the back key together with the focusable and outside-touchable settings.
        setBackgroundDrawable(new ColorDrawable(0));
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_save_image, null, false);
        setContentView(view);
        view.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the listener can open something else
                // without this popup still showing.
                dismiss();
                if (listenerAtOk1 != null) {
                    listenerAtOk1.onFinish(v);
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Read at click time. With no listener, save only closes the window.
     */
    public void setListenerAtOk1(OnClickListenerAtOk1 listener) {
        listenerAtOk1 = listener;
    }

    public interface OnClickListenerAtOk1 {
        void onFinish(View v);
    }
}
