/*
 * Hosts a bridge-enabled web view inside a fragment so native code and page scripts can talk
 * through the bridge client. onCreateView inflates the layout, then initViews takes a web view
 * from the PreloadWebView singleton and creates the progress dialog, bindListeners wires clicks,
 * and configureWebSettings builds the chrome and bridge clients; this order matters because each
 * step uses fields set by the one before. Most public methods are entry points that post work to
 * the web view's UI thread: showing or dismissing the progress dialog, pushing font, light mode
 * and status values to the page through named handlers, and switching between the page and the
 * no-network layout. Full-screen video and rotation report through the WebViewCallback given to
 * setCallback, which must be set before either happens.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.ralrara.framework.callback.WebViewCallback;

import com.android.core.DeviceUtils;
import com.baidu.mobstat.StatService;
import com.solbefen.R;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.widgit.PreloadWebView;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.ProgressWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends Fragment implements View.OnClickListener {
    /**
     * Activity the fragment was attached to when initViews ran; used for the user agent,
     * statistics, toasts and the progress dialog.
     */
    private Context context;

    private Button sendButton;
    private Button callHandlerButton;
    public RelativeLayout rootLayout;
    public LinearLayout noNetworkLayout;
    public TextView noNetworkText;
    public WebView webView;
    /**
     * Null until configureWebSettings runs; every handler call and send goes through it.
     */
    public WVJBWebViewClient bridgeClient;
    private Progress loadingProgress;
    private CustomChromeClient chromeClient;
    public LinearLayout webViewLayout;

    /**
     * Receives full-screen, orientation and page-finished notices; must be set through setCallback
     * before any of the calls that use it.
     */
    private WebViewCallback orientationController;

    private void configureWebSettings() {
        // This static switch applies to every WebView in the process, not only this one, and keeps
        // remote inspection of page content off.
        WebView.setWebContentsDebuggingEnabled(false);

        WebSettings webSettings = webView.getSettings();
        //允许使用app缓存
        webSettings.setAppCacheEnabled(true);
        // Images from the network are blocked, while the setting below still lets other images
        // load automatically.
        webSettings.setBlockNetworkImage(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true); //响应viewport属性
        webSettings.setUseWideViewPort(true);// 响应meta viewport尺寸标签变化
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true); // enable sessionStorage
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//启用系统默认缓存机制
        // Compatibility mode lets a secure page load some insecure subresources instead of
        // blocking all of them.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The user agent becomes the default string followed by /netwin/, the app version name, a
        // space, deviceId/ and the device id.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "/netwin/" + DeviceUtils.getVersionName(context) + " deviceId/" + DeviceUtils.getDeviceId(context));
        this.chromeClient = new CustomChromeClient();
        webView.setWebChromeClient(this.chromeClient);
        // Hands the web view and the same chrome client just installed to StatService so the
        // statistics library can track its pages.
        StatService.trackWebView(context, webView, chromeClient);

        ///使用JsBridge中的WebViewClient
        bridgeClient = new JsBridgeWebViewClient(context, webView, this);
        bridgeClient.enableLogging();
        // Installing the bridge client as the web view client sends the page's navigation
        // callbacks to it; it was given this fragment as well as the web view.
        webView.setWebViewClient(bridgeClient);
    }

    public void onPageStarted(String url, Bundle data) {
        webView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Hides the no-network layout and shows the web view before loading, undoing what
     * showNoNetwork did.
     */
    public void showPage(String url) {
        noNetworkLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        this.loadUrl(url);
    }

    /**
     * Calls the page's ViewFontMode handler directly rather than by posting, and only prints any
     * exception, so a call before the bridge exists fails quietly.
     */
    public void applyFontMode(String fontMode) {
        try {
            bridgeClient.callHandler("ViewFontMode", fontMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a size index to a mode key, stores it under ViewFontMode so onResume can reapply it,
     * then pushes it to the page. ChangeTextPopupWindow reports 1, 2 and 3, which become
     * CKFontSizeKeyNormal, CKFontSizeKeyBig and, through the default branch, CKFontSizeKeySmall;
     * any other number also yields small.
     */
    public void setFontSize(int size) {
        String mode = "";
        switch (size) {
            case 1:
                mode = "CKFontSizeKeyNormal";
                break;
            case 2:
                mode = "CKFontSizeKeyBig";
                break;
            default:
                mode = "CKFontSizeKeySmall";
                break;
        }
        PreferenceUtil.getInstance().putString("ViewFontMode", mode);
        this.applyFontMode(mode);
    }

    public void setCallback(WebViewCallback callback) {
        this.orientationController = callback;
    }

    public void onTitleReceived(String title) {
    }

    /**
     * Posting queues the dismissal on the web view's UI thread, so callers on other threads can
     * use it; the null check covers a dialog that was never created.
     */
    public void hideProgress() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (loadingProgress != null) {
                    loadingProgress.dismiss();
                }
            }
        });
    }

    public void showProgress() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (loadingProgress != null) {
                    loadingProgress.show();
                }
            }
        });
    }

    /**
     * Dismisses the dialog exactly as hideProgress and onPageFinished do.
     */
    public void hideLoading(String callback) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (loadingProgress != null) {
                    loadingProgress.dismiss();
                }
            }
        });
    }

    public void onMediaEvent(int type, String params, String action, String audioId, String mediaPresenterId, boolean auto) {
    }

    /**
     * Handles full-screen video by swapping the web view out of its parent for the player view and
     * back, and forwards page titles.
     */
    private class CustomChromeClient extends WebChromeClient {
        /**
         * The full-screen view currently standing in for the web view, or null when none is shown.
         */
        private View customView = null;
        private WebChromeClient.CustomViewCallback customViewCallback = null;

        @Override   //覆写隐藏webview中全屏播放的视频方法
        public void onHideCustomView() {
            LogUtil.log("Media", "ondev debug in hideCustom Ex: " + Thread.currentThread().getId());
            // Acts only while a custom view is showing: the player is told its view is hidden, the
            // custom view leaves its parent, the web view is added back to that parent and the
            // header is shown again.
            if (customView != null) {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                final ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                parent.addView(webView);
                customView = null;
                orientationController.setHeadLayoutVisible(true);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles contained in the current URL are dropped, so a page whose title is just its
            // address never reaches onTitleReceived; for example title "b/page" with URL
            // "a/b/page" is skipped while "News" is passed on.
            if (title != null && webView != null) {
                if(!webView.getUrl().contains(title)){
                    onTitleReceived(title);
                }
            }
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            LogUtil.print("Media", "onShowCustomView ............ ");
            // A show request while a callback is still held does not swap views: the held callback
            // is told its view is hidden, it is cleared and the method returns, leaving customView
            // as it was.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
                LogUtil.print("Media", "myCallback.onCustomViewHidden()...");
                return;
            }
            long threadid = Thread.currentThread().getId();
            // The web view leaves its parent and the player view takes its place; both the view
            // and its callback are kept so onHideCustomView can reverse the swap.
            ViewGroup parent = (ViewGroup) webView.getParent();
            LogUtil.log("WidgetChromeClient", "dev debug Ex: " + parent.getClass().getName());
            parent.removeView(webView);
            parent.addView(view);
            customView = view;
            customViewCallback = callback;
            //设置横屏
            orientationController.setHeadLayoutVisible(false);
        }
    }

    /**
     * Reads the isDayNight preference on the UI thread and sends NIGHT when it is true, NORMAL
     * otherwise (including when it was never set), to the page's ViewLightMode handler.
     */
    public void applyLightMode() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                String mode = "";
                if (PreferenceUtil.getInstance().getBoolean("isDayNight", false)) {
                    mode = "NIGHT";
                } else {
                    mode = "NORMAL";
                }
                try {
                    bridgeClient.callHandler("ViewLightMode", mode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // tv_no_network retries by reloading and showing the web view again; button1 and button2
        // exercise the bridge by sending a string and calling testJavascriptHandler, each showing
        // the reply in a toast.
        switch (v.getId()) {
            case R.id.tv_no_network:
                try {
                    webView.reload();
                    noNetworkLayout.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.button1:
                bridgeClient.send("A string sent from ObjC to JS", new WVJBWebViewClient.ResponseCallback() {
                    @Override
                    public void respond(Object responseData) {
                        Toast.makeText(context, "sendMessage got response: " + responseData, Toast.LENGTH_LONG).show();
                    }
                });
                break;
            case R.id.button2:
                try {
                    JSONObject data = new JSONObject("{\"greetingFromObjC\": \"Hi there, JS!\" }");
                    bridgeClient.callHandler("testJavascriptHandler", data, new WVJBWebViewClient.ResponseCallback() {
                        @Override
                        public void respond(Object responseData) {
                            Toast.makeText(context, "testJavascriptHandler responded: " + responseData, Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 监听屏幕旋转
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the fragment's current resources, not from newConfig; landscape
        // hides the header, portrait shows it, and any other value changes nothing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //这里是横向
            orientationController.setHeadLayoutVisible(false);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //这里是纵向
            orientationController.setHeadLayoutVisible(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run first because it sets context and webView, which bindListeners and
        // configureWebSettings both use.
        View view = inflater.inflate(R.layout.activity_android_js_web, null);
        initViews(view);
        bindListeners();
        configureWebSettings();
        return view;
    }

    @Override
    public void onDestroy() {
        // The page is blanked and its history cleared, then the web view is detached from its
        // parent before destroy and the field set to null, so later code sees null rather than a
        // destroyed view.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the stored font mode, defaulting to CKFontSizeKeySmall, and the light mode
        // each time the fragment resumes, which is after onCreateView has created the bridge
        // client.
        String mode = PreferenceUtil.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall");
        this.applyFontMode(mode);
        this.applyLightMode();
    }

    /**
     * getActivity is checked inside the posted task because the fragment may be detached by the
     * time the task runs.
     */
    public void finishActivity() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    public void clearCallbackState() {
        // Forwards to the callback's onPageFinished, the same call showNoNetwork makes.
        this.orientationController.onPageFinished();
    }

    public void onPageFinished(String url) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (loadingProgress != null) {
                    loadingProgress.dismiss();
                }
            }
        });
    }

    public void onReceivedError(String errorString) {
    }

    /**
     * go back
     */
    public void goBack(String callback) {
        // Back navigation is queued on the web view's UI thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.goBack();
            }
        });
    }

    public void bindListeners() {
        sendButton.setOnClickListener(this);
        callHandlerButton.setOnClickListener(this);
        // Returning true consumes every long press, so the web view's own long-press handling does
        // not start.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    public void initViews(View view) {
        this.context = getActivity();
        sendButton = (Button) view.findViewById(R.id.button1);
        callHandlerButton = (Button) view.findViewById(R.id.button2);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rl_main);
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.ll_no_network);
        noNetworkText = (TextView) view.findViewById(R.id.tv_no_network);
        noNetworkText.setOnClickListener(this);
        // WebView
        webViewLayout = (LinearLayout) view.findViewById(R.id.web_view_layout);
        // The web view comes from the PreloadWebView singleton rather than from the layout; the
        // cast below requires it to be a ProgressWebView, otherwise a ClassCastException is
        // thrown.
        webView = PreloadWebView.getInstance().getWebView(getActivity());
        webViewLayout.addView((ProgressWebView) webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Created with an empty message; the posted show and dismiss methods all share this one
        // dialog.
        loadingProgress = new Progress(context, "");
    }

    /**
     * Notifies the callback that the page finished, then swaps the web view for the no-network
     * layout; showPage reverses the swap.
     */
    public void showNoNetwork() {
        this.orientationController.onPageFinished();
        noNetworkLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
    }

    public void loadUrl(String url) {
        // createInstance must come before CookieSyncManager.getInstance; cookies are accepted,
        // session cookies removed and the store synced before every load, so each load starts
        // without session cookies while persistent ones stay.
        CookieSyncManager.createInstance(getActivity());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
        webView.loadUrl(url);
    }

    public void sendPgcStatus(Object object) {
        // Posts the object to the page's ViewPgcStatus handler on the UI thread; the anonymous
        // task captures the parameter, which is why it is never reassigned.
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    bridgeClient.callHandler("ViewPgcStatus", object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
