// Stand-in for the Doodle image-editing library (cn.hzw.doodle), which the registry does not serve.
package cn.hzw.doodle.core;

/** A picture being drawn on: the current pen, shape, colour and size, undo and save. */
public interface IDoodle {
    float getUnitSize();

    float getSize();

    void setSize(float size);

    IDoodlePen getPen();

    void setPen(IDoodlePen pen);

    void setShape(IDoodleShape shape);

    IDoodleColor getColor();

    void setColor(IDoodleColor color);

    void setZoomerScale(float scale);

    void setIsDrawableOutside(boolean drawableOutside);

    void setDoodleMinScale(float minScale);

    void setDoodleMaxScale(float maxScale);

    boolean undo();

    void save();
}
