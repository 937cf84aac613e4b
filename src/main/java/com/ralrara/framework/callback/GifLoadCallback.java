/*
 * Callback that receives a GIF's width and height through onSizeReady.
 */
package com.ralrara.framework.callback;

public interface GifLoadCallback {
    void onSizeReady(int width, int height);
}
