// Stand-in for the Doodle image-editing library (cn.hzw.doodle), which the registry does not serve.
package cn.hzw.doodle;

import cn.hzw.doodle.core.IDoodleColor;

/** A plain ARGB colour. */
public class DoodleColor implements IDoodleColor {

    final int color;

    public DoodleColor(int color) {
        this.color = color;
    }
}
