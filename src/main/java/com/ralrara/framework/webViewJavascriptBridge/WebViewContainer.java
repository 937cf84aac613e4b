/*
 * Contract for a web view host: refreshing, reporting progress, adding content, exposing its frame
 * layout, and showing error, empty or hidden states.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import android.view.View;
import android.widget.FrameLayout;

public interface WebViewContainer {
    void refresh();

    void setProgress(int progress);

    void addContentView(View contentView);

    FrameLayout getContainer();

    void showError();

    void showEmpty();

    void hideContent();
}
