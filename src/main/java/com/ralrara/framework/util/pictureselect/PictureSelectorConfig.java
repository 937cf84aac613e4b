package com.ralrara.framework.util.pictureselect;

/**
 * Default settings of the picture selector: the engine (image loading and compression) a pick
 * uses.
 */
public class PictureSelectorConfig {

    public static ImageEngine getDefault() {
        return new ImageEngine();
    }
}
