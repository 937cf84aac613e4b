// Stand-in for the Doodle image-editing library (cn.hzw.doodle), which the registry does not serve.
package cn.hzw.doodle;

import android.content.Context;
import android.view.MotionEvent;

/** Passes a DoodleView's touches to its gesture listener. */
public class DoodleTouchDetector {

    private final DoodleOnTouchGestureListener listener;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        this.listener = listener;
    }

    boolean onTouchEvent(MotionEvent event) {
        return listener.onTouchEvent(event);
    }
}
