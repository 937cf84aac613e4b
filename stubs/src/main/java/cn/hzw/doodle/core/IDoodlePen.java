// Stand-in for the Doodle image-editing library (cn.hzw.doodle), which the registry does not serve.
package cn.hzw.doodle.core;

/** A drawing tool (brush, eraser, …). */
public interface IDoodlePen {
}
