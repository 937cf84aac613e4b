// Stand-in for the Doodle image-editing library (cn.hzw.doodle), which the registry does not serve.
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodlePen;

/** The drawing tools. */
public enum DoodlePen implements IDoodlePen {
    BRUSH, MOSAIC, COPY, ERASER, TEXT, BITMAP
}
