/*
 * A draggable overlay window: the view adds itself straight to the WindowManager as a 250dp-wide
 * 16:9 window, placed at the start point given to the constructor. show and hide add or remove it
 * only when its attached state calls for it, and each reports whether it acted. During a touch,
 * onInterceptTouchEvent records where the finger went down and takes over the gesture once it
 * passes the touch slop. onTouchEvent then moves the window so the finger keeps the same offset
 * inside the view.
 */
package com.ralrara.framework.activity.video.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.solbefen.R;

import xyz.doikki.videoplayer.util.PlayerUtils;

/**
 * 浮动窗口
 */
@SuppressLint("ViewConstructor")
public class FloatView extends FrameLayout {
    /**
     * Kept so each drag step can update x and y and pass the same object back to updateViewLayout.
     */
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    /**
     * Raw screen position at ACTION_DOWN, used only to measure how far the finger has moved
     * against the touch slop.
     */
    private int downX;
    private int downY;
    /**
     * Holds the window's starting position until the first ACTION_DOWN. After that it holds the
     * finger's offset inside the view, which onTouchEvent subtracts from raw coordinates.
     */
    private int startX;
    private int startY;

    public FloatView(@NonNull Context context, int x, int y) {
        super(context);
        startX = x;
        startY = y;
        initView();
    }

    private void initView() {
        setBackgroundResource(R.drawable.shape_float_window_background);
        int padding = PlayerUtils.dp2px(getContext(), 1);
        setPadding(padding, padding, padding, padding);

        initLayoutParams();
    }

    private void initLayoutParams() {
        windowManager = PlayerUtils.getWindowManager(getContext().getApplicationContext());

        layoutParams = new WindowManager.LayoutParams();

        // From Android O, apps must use TYPE_APPLICATION_OVERLAY for overlay windows, so the type
        // depends on the running SDK level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        layoutParams.format = PixelFormat.TRANSLUCENT;

        // The window never takes key focus, so key events keep going to the window behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        layoutParams.windowAnimations = R.style.FloatWindowAnimation;

        // Top-left gravity makes layoutParams.x and y offsets from the top-left corner, which the
        // drag arithmetic relies on.
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        int width = PlayerUtils.dp2px(getContext(), 250);
        layoutParams.width = width;
        // Integer math: at a density of 2, the width is 500px and the height is 500 * 9 / 16 =
        // 281px.
        layoutParams.height = width * 9 / 16;
        layoutParams.x = startX;
        layoutParams.y = startY;
    }

    public boolean show() {
        if (windowManager != null && !isAttachedToWindow()) {
            // The attached check stops a second addView of a view that is already in the window
            // manager.
            windowManager.addView(this, layoutParams);
            return true;
        }
        return false;
    }

    public boolean hide() {
        if (windowManager != null && isAttachedToWindow()) {
            // Removes the view synchronously, so isAttachedToWindow is false as soon as this
            // returns.
            windowManager.removeViewImmediate(FloatView.this);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                startX = (int) ev.getX();
                // The status bar height is added to the local Y. Subtracting this offset from raw
                // screen Y in onTouchEvent then gives a window y measured below the status bar.
                startY = (int) (ev.getY() + PlayerUtils.getStatusBarHeight(getContext()));
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = Math.abs(ev.getRawX() - downX);
                float moveY = Math.abs(ev.getRawY() - downY);
                if (moveX > ViewConfiguration.get(getContext()).getScaledTouchSlop() ||
                        moveY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    // Returning true takes the gesture from any child view, so later MOVE events
                    // go to onTouchEvent. A tap within the slop still reaches the children.
                    return true;
                }
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getRawX();
                int moveY = (int) ev.getRawY();

                // Example: finger at raw (400, 600) with offset (50, 130) puts the window at (350,
                // 470).
                int x = moveX - startX;
                int y = moveY - startY;
                layoutParams.x = x;
                layoutParams.y = y;
                windowManager.updateViewLayout(this, layoutParams);
                break;

            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
