// Stand-in for the Doodle image-editing library (cn.hzw.doodle), which the registry does not serve.
package cn.hzw.doodle.core;

/** An item the user can select and edit after drawing it. */
public interface IDoodleSelectableItem extends IDoodleItem {
    IDoodlePen getPen();

    IDoodleColor getColor();

    float getSize();

    void addItemListener(IDoodleItemListener listener);

    void removeItemListener(IDoodleItemListener listener);
}
