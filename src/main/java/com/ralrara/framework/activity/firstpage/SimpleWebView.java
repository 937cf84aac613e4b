/*
 * Opens one URL from the "mUrl" extra in a WebView with JavaScript, DOM storage and database
 * storage enabled. It shows the "mTitle" extra as its title, and the back icon closes the screen.
 */
package com.ralrara.framework.activity.firstpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solbefen.R;

import java.util.Random;

public class SimpleWebView extends Activity {

    @BindView(R.id.iv_left)
    ImageView backImageView;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView titleTextVew;

    String url = "";
    String title = "";

    /**
     * Must run before loadUrl so the settings apply to the first page. The wide viewport and
     * overview mode fit the page to the screen width, and cache mode -1 is
     * WebSettings.LOAD_DEFAULT.
     */
    public void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(-1);

        webSettings.setAppCacheEnabled(true);

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_webview);
        ButterKnife.bind(this);
        initWebView();

        // Without this extra nothing is loaded and the WebView stays blank.
        if (getIntent().hasExtra("mUrl")) {
            url = getIntent().getStringExtra("mUrl");

            // Appends "?" and a random number from 0 to 999, so "page.html" becomes for example
            // "page.html?417" and repeated opens request differing URLs.
            url += "?" + new Random().nextInt(1000);
            webView.loadUrl(url);
        }

        if (getIntent().hasExtra("mTitle")) {
            title = getIntent().getStringExtra("mTitle");
            titleTextVew.setText(title);
        }

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 当页面彻底被覆盖时调用
    @Override
    public void onPause() {
        super.onPause();
    }

    // 当页面再次展示时调用
    @Override
    public void onResume() {
        super.onResume();
    }


}
