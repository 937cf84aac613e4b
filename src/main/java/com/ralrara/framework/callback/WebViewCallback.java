package com.ralrara.framework.callback;

/**
 * Told by the web page host when the header should show or hide and when loading has finished.
 */
public interface WebViewCallback {
    void setHeadLayoutVisible(Boolean visible);

    void onPageFinished();
}
