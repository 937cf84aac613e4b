package com.ralrara.framework.util.ptlrecyclerview.PullToLoad;

/**
 * Called when the list is scrolled to its end; itemCount is the number of items shown so far.
 */
public interface OnLoadListener {
    void onLoad(int itemCount);
}
