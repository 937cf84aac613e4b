// Stand-in for the Doodle image-editing library (cn.hzw.doodle), which the registry does not serve.
package cn.hzw.doodle.core;

import android.graphics.Canvas;

/** Something drawn on the picture, in the picture's coordinates. */
public interface IDoodleItem {
    void draw(Canvas canvas);
}
