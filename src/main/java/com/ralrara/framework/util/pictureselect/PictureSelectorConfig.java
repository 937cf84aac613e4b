package com.ralrara.framework.util.pictureselect;

import com.luck.picture.lib.engine.CompressFileEngine;

/**
 * Default settings of the picture selector: the compress engine the album pick uses.
 */
public class PictureSelectorConfig {

    public static CompressFileEngine getDefault() {
        return new ImageEngine();
    }
}
