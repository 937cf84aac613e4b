// Stand-in for the Doodle image-editing library (cn.hzw.doodle), which the registry does not serve.
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

/** Told when the doodle view is ready to draw on, and when save() has rendered the result. */
public interface IDoodleListener {
    /** The picture with everything drawn on it; call runnable when done with it. */
    void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback);

    void onReady(IDoodle doodle);
}
