// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which the registry does not serve.
package com.scwang.smartrefresh.layout.constant;

/**
 * The states a {@link com.scwang.smartrefresh.layout.SmartRefreshLayout} passes through.
 * {@link #isDragging} is true while a finger is pulling the content.
 */
public enum RefreshState {
    None(false),
    PullDownToRefresh(true),
    ReleaseToRefresh(true),
    RefreshReleased(false),
    Refreshing(false),
    PullUpToLoad(true),
    ReleaseToLoad(true),
    LoadReleased(false),
    Loading(false);

    public final boolean isDragging;

    RefreshState(boolean isDragging) {
        this.isDragging = isDragging;
    }
}
