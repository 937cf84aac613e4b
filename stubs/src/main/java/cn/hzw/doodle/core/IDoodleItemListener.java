// Stand-in for the Doodle image-editing library (cn.hzw.doodle), which the registry does not serve.
package cn.hzw.doodle.core;

/** Told when a property (pen, colour, size, position…) of an item changes. */
public interface IDoodleItemListener {
    void onPropertyChanged(int property);
}
