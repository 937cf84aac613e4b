package com.ralrara.framework.widgit;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;
import android.webkit.WebView;

import java.util.Stack;

/**
 * Keeps a WebView made ahead of time, so a web page opens without waiting for WebView start-up.
 * Each one handed out is bound to the asking context, and a new one is made when the main thread
 * is next idle.
 */
public class PreloadWebView {
    private static final int CACHED_WEBVIEW_MAX_NUM = 1;
    private static PreloadWebView instance;
    private final Stack<ProgressWebView> cachedWebViews = new Stack<>();

    private PreloadWebView() {
    }

    public static synchronized PreloadWebView getInstance() {
        if (instance == null) {
            instance = new PreloadWebView();
        }
        return instance;
    }

    public ProgressWebView getWebView(Context context) {
        final Context appContext = context.getApplicationContext();
        ProgressWebView webView;
        if (cachedWebViews.isEmpty()) {
            webView = createWebView(context);
        } else {
            webView = cachedWebViews.pop();
            ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
        }
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (cachedWebViews.size() < CACHED_WEBVIEW_MAX_NUM) {
                    cachedWebViews.push(createWebView(appContext));
                }
                return false;
            }
        });
        return webView;
    }

    public void clearHistory(WebView webView) {
        if (webView != null) {
            webView.clearHistory();
        }
    }

    private ProgressWebView createWebView(Context context) {
        return new ProgressWebView(new MutableContextWrapper(context));
    }
}
