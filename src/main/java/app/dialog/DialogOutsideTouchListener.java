/*
 * Checks whether touches on a dialog's decor view fall outside the inset content area. Touches
 * inside are left to normal handling. Touches outside are copied, adjusted and handed to the
 * dialog's onTouchEvent, whose result is returned.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.RestrictTo;

import androidx.annotation.NonNull;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class DialogOutsideTouchListener implements View.OnTouchListener {
    private final int contentLeft;
    private final int contentTop;

    @NonNull
    private final Dialog dialog;
    // Window touch slop scaled for the dialog context, read once at construction.
    private final int touchSlop;

    public DialogOutsideTouchListener(@NonNull Dialog dialog, @NonNull Rect insets) {
        this.dialog = dialog;
        this.contentLeft = insets.left;
        this.contentTop = insets.top;
        this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(@NonNull View view, @NonNull MotionEvent motionEvent) {
        View container = view.findViewById(16908290);
        // The content rectangle is the child's frame shifted by the stored left and top insets.
        // With insets 24,80 and a 300×400 child at 0,0 it spans 24,80 to 324,480, so a touch at
        // 10,100 counts as outside.
        int contentLeft = this.contentLeft + container.getLeft();
        int contentRight = container.getWidth() + contentLeft;
        int contentTop = this.contentTop + container.getTop();
        int contentBottom = container.getHeight() + contentTop;
        RectF touchOnScreen = new RectF(contentLeft, contentTop, contentRight, contentBottom);
        if (touchOnScreen.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        // The changes go to a copy, so the event passed in stays as delivered.
        MotionEvent copy = MotionEvent.obtain(motionEvent);
        // Action 1 becomes 4 on the copy. Below API 28 the next step overwrites the action with 0.
        if (motionEvent.getAction() == 1) {
            copy.setAction(4);
        }
        if (Build.VERSION.SDK_INT < 28) {
            // Move the event outside the window so the dialog sees it as an outside touch
            copy.setAction(0);
            // With a slop of 16 the point becomes -17,-17, one pixel beyond the slop on both axes.
            copy.setLocation((-this.touchSlop) - 1, (-this.touchSlop) - 1);
        }
        view.performClick();
        return this.dialog.onTouchEvent(copy);
    }
}
