/*
 * Keeps the right-hand compound drawable in step with the field's contents. A text watcher reruns
 * updateClearIcon after every edit, and onTouchEvent treats a release over that drawable as a
 * request to clear the field. Each update passes the left, top and bottom drawables through
 * unchanged, and setShowClearIcon switches the icon at runtime and applies the change at once.
 */
package com.ralrara.framework.colorUI.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that can show a clear icon at its right end while it holds text; tapping the icon
 * empties it.
 */
public class ColorEditText extends EditText {
    private boolean showClearIcon = true;
    private final Drawable clearIcon;

    public ColorEditText(Context context) {
        this(context, null);
    }

    public ColorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bounds are set by hand because setCompoundDrawables draws a drawable with the bounds
        // it already has, unlike the WithIntrinsicBounds variant.
        clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Also run once here, because text set from XML during super was applied before the
        // watcher was added.
        updateClearIcon();
    }

    public void setShowClearIcon(boolean show) {
        this.showClearIcon = show;
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean visible = showClearIcon && clearIcon != null && length() > 0;
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // The hit area starts the drawable's width inside the right padding; with width 500,
        // paddingRight 10 and a 48 px icon, any release at x >= 442 clears the field. Down and
        // move events still go to super.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
