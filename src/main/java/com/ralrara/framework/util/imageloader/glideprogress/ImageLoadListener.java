package com.ralrara.framework.util.imageloader.glideprogress;

/**
 * Outcome of an image load started through ImageLoaderManager.
 */
public interface ImageLoadListener {
    void onLoadFailed();

    void onLoadSuccess();
}
