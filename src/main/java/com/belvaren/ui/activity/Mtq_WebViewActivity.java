/*
 * Shows one page in a WebView built in code; the address is PAGE_URL with the "tag" extra
 * appended.
 */
package com.belvaren.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web page of one media-group tile; the "tag" extra ("1" to "5") names the page.
 */
public class Mtq_WebViewActivity extends Activity {
    public static final String PAGE_URL = "https://api.portal.example/jhxtapi//api.php?s=/Writer/mtq/tag/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a WebViewClient set, links load in this view rather than in an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(PAGE_URL + getIntent().getStringExtra("tag"));
    }
}
