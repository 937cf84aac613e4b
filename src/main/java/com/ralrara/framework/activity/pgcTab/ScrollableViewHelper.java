/*
 * Reports whether a supplied scrollable view is scrolled to its top, and replays a vertical fling
 * on it. A caller sets a ScrollableView through setScrollableView. Each query then asks that
 * interface for the current View, checks the view's concrete type and hands off to a per-type
 * check or fling call. isAtTop handles AdapterView, ScrollView, RecyclerView and WebView, and
 * throws for any other non-null view. fling2 matches AbsListView rather than every AdapterView,
 * and does nothing for a view it does not match.
 */
package com.ralrara.framework.activity.pgcTab;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可滚动View的辅助类：判断是否处于顶部，并模拟惯性滑动
 */
public class ScrollableViewHelper {

    /**
     * Source of the view to inspect; while it is null, isAtTop reports true and fling2 does
     * nothing, because getScrollableView then yields null.
     */
    private ScrollableView scrollableView;

    /**
     * 获取可滚动的布局
     */
    private View getScrollableView() {
        return scrollableView == null ? null : scrollableView.getView();
    }

    /**
     * At top when there is no child at all, or when the first visible position is 0 and that
     * child's top edge is exactly 0. A row at position 0 offset to -10 px, or a row at top 0 but
     * position 3, both count as not at top.
     */
    private static boolean isAdapterViewAtTop(AdapterView adapterView) {
        if (adapterView == null) {
            return false;
        }
        int firstVisiblePosition = adapterView.getFirstVisiblePosition();
        View topChild = adapterView.getChildAt(0);
        if (topChild == null || (firstVisiblePosition == 0 && topChild.getTop() == 0)) {
            return true;
        }

        return false;
    }

    private static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager or a subclass of it is examined; any other layout manager, or
        // none, reports not at top even when the list is empty.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            View topChild = recyclerView.getChildAt(0);
            if (topChild == null || (firstVisiblePosition == 0 && topChild.getTop() == 0)) {
                return true;
            }
        }

        return false;
    }

    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        if (scrollView == null) {
            return false;
        }
        // A scrollY of 0 or less counts as top, so an overscrolled negative offset still reports
        // true.
        return scrollView.getScrollY() <= 0;
    }
    private static boolean isWebViewAtTop(WebView webView) {
        if (webView == null) {
            return false;
        }
        return webView.getScrollY() <= 0;
    }

    /**
     * 判断是否滑动到顶部
     */
    public boolean isAtTop() {
        View scrollableView = getScrollableView();
        if (scrollableView == null) {
            // A missing view counts as at top, so callers may treat it as free to pull.
            return true;
        }
        if (scrollableView instanceof AdapterView) {
            return isAdapterViewAtTop((AdapterView) scrollableView);
        } else if (scrollableView instanceof ScrollView) {
            return isScrollViewAtTop((ScrollView) scrollableView);
        } else if (scrollableView instanceof RecyclerView) {
            return isRecyclerViewAtTop((RecyclerView) scrollableView);
        }else if(scrollableView instanceof WebView){
            return isWebViewAtTop((WebView) scrollableView);
        }else {
            throw new IllegalStateException(
                    "scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
    }

    public void setScrollableView(ScrollableView scrollableView) {
        this.scrollableView = scrollableView;
    }

    /**
     * 模拟惯性滑动
     *
     * @param velocityY 纵向滑动速度
     */
    @SuppressLint("NewApi")
    public void fling2(int velocityY, int velocityX, int fpy) {
        // Each matched type receives velocityY as a vertical fling; RecyclerView and WebView are
        // given an explicit horizontal velocity of 0.
        View view = getScrollableView();
        if (view instanceof AbsListView) {
            AbsListView absListView = (AbsListView) view;
            absListView.fling(velocityY);
        } else if (view instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) view;
            scrollView.fling(velocityY);
        } else if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.fling(0, velocityY);
        }else if (view instanceof WebView) {
            WebView webView = (WebView) view;
            webView.flingScroll(0, velocityY);
        }
    }

    /**
     * The view is fetched on every query, so the helper follows whichever view the implementer
     * currently returns.
     */
    public interface ScrollableView {
        View getView();
    }


}
