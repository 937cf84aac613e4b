package com.ralrara.framework.util.ptlrecyclerview.PullToRefresh;

/**
 * Called when the user pulls the list down from its top.
 */
public interface OnRefreshListener {
    void onRefresh();
}
