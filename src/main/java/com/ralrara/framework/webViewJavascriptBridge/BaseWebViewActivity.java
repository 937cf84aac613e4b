/*
 * Hosts one WebView that talks to page JavaScript through a bridge client, and adds a delayed
 * loading animation, a no-network panel, a long-press image menu with QR decoding and a file
 * chooser. onCreate inflates the layout, then initViews takes a WebView from PreloadWebView and
 * attaches it, then initWebView configures settings, the chrome client and the bridge client;
 * initWebView reads the context and webView fields that initViews sets, so that order is required.
 * Messages from native code to the page go through bridgeClient.callHandler, mostly posted onto
 * the WebView's queue. Results from the background image download come back as messages 24 and 25
 * through the handler to handleMessage. Empty hooks such as onTitleChanged are left for overrides,
 * and setOrientationListener must be called before the page finishes loading or the screen
 * rotates, since those paths use the listener without a null check.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.view.GestureDetectorCompat;

import com.ralrara.framework.callback.DetailCallback;
import com.ralrara.framework.callback.WebViewCallback;

import com.android.core.DeviceUtils;
import com.android.core.HttpClient;
import com.baidu.mobstat.StatService;
import com.solbefen.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.base.BaseFragmentActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.gallery.handler.FragmentHandler;
import com.ralrara.framework.activity.gallery.handler.MessageHandler;
import com.ralrara.framework.util.LogUtils;
import com.ralrara.framework.util.PermissionUtils2;
import com.ralrara.framework.util.StatHelper;
import com.ralrara.framework.util.StatusBarUtils;
import com.ralrara.framework.util.ThreadPoolHelper;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.util.UserPrefs;
import com.ralrara.framework.util.imageloader.ImageLoaderManager;
import com.ralrara.framework.widgit.PreloadWebView;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.ProgressWebView;
import com.uuzuche.lib_zxing.decoding.DecodeFormatManager;
import com.uuzuche.lib_zxing.camera.BitmapLuminanceSource;

import com.ralrara.framework.event.EventMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.ralrara.framework.callback.DownloadCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Serves both as the click listener for the two bridge demo buttons and as the MessageHandler
 * target of the FragmentHandler, so handleMessage receives the image-save results sent from the
 * download callback.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BaseWebViewActivity extends BaseFragmentActivity implements MessageHandler, View.OnClickListener {

    /**
     * Created in initWebView as a JsBridgeWebViewClient; the login-handler setup and onDestroy
     * cast it back to that type, and every callHandler use in this class assumes initWebView has
     * already run.
     */
    public WVJBWebViewClient bridgeClient;

    private Button sendButton;
    private Button callHandlerButton;
    public RelativeLayout rootLayout;
    /**
     * Set to this activity in initViews; initWebView reads it for the user-agent version and
     * device id, so initViews must run first.
     */
    private Context context;

    /**
     * Shown by showNetworkError in place of the WebView; ChromeClient hides it again once progress
     * reaches 20 while isPageVisible is true.
     */
    public LinearLayout noNetworkLayout;
    public TextView noNetworkText;
    private ChromeClient chromeClient;

    public LinearLayout webViewLayout;
    /**
     * Taken from PreloadWebView rather than the layout; onDestroy destroys it and sets it to null,
     * and hideProgress is the only method that posts to it and checks for null first.
     */
    public ProgressWebView webView;
    /**
     * Created in initViews; the show and dismiss methods post onto the WebView so they can be
     * called from any thread.
     */
    private Progress progressDialog;
    private GifImageView loadingView;

    /**
     * Carries messages 24 and 25 from the image download callback to handleMessage on the
     * handler's thread; onDestroy removes both codes.
     */
    private FragmentHandler<BaseWebViewActivity> handler;

    /**
     * Supplied by setOrientationListener; showNetworkError, hideLoadingState and
     * onConfigurationChanged call it without a null check.
     */
    private WebViewCallback orientationListener;

    /**
     * Built on the first long-press image menu and reused for later ones, which only change the QR
     * row's text and visibility.
     */
    private PopupWindow popupWindow;

    private LayoutInflater inflater;

    /**
     * The second menu row; its click opens the decoded QR content in NormalWebActivity.
     */
    private TextView uploadAlbumView;

    /**
     * Text decoded from the last long-pressed image, or empty when decoding failed; the QR row
     * reads it at click time, so it reflects the latest showImageMenu call.
     */
    private String qrCodeUrl;

    /**
     * Holds the bitmap of the last image decoded for a QR code; decodeQrCode overwrites it on each
     * BitmapDrawable result.
     */
    private Bitmap bitmap = null;

    /**
     * 标记页面状态
     **/
    private boolean isPageVisible = true;
    /**
     * 长按图片的url
     **/
    private String lastImageUrl = "";

    /**
     * 记录data
     **/
    private String extraData = "";

    /**
     * Appended to the app's private files directory to form the web cache path in initWebView,
     * giving filesDir plus /webcache.
     */
    public static final String WEB_CACHE_DIR = "/webcache";

    /**
     * Recorded by the login handler set up in initWebView, together with pgcIdObj and hasPgcId.
     */
    public String handlerName;
    public WVJBWebViewClient.ResponseCallback responseCallback;

    /**
     * Result of decodeQrCode: at most one method runs per decode, onQrDecoded with the bitmap and
     * decoded text, or onQrFailed when the image is not a BitmapDrawable or no code is found; if
     * Glide cannot load the image, neither runs.
     */
    public interface ImageQrCallback {
        void onQrDecoded(Bitmap bitmap, String qrCode);

        void onQrFailed();
    }

    /**
     * Becomes true once the bridge login handler has run; nothing in this class sets it back to
     * false.
     */
    public boolean isPgcIdSet() {
        return hasPgcId;
    }

    public Object getPgcId() {
        return pgcIdObj;
    }

    private boolean hasPgcId = false;
    /**
     * Starts as an empty string, so getPgcId returns a non-null value before the login handler
     * stores the page's id.
     */
    private Object pgcIdObj = "";

    /**
     * Posts the call onto the WebView's queue so the bridge runs on the UI thread whatever thread
     * calls this; exceptions from callHandler are logged and dropped.
     */
    public void notifyPgcStatus(Object pgcId) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    bridgeClient.callHandler("ViewPgcStatus", pgcId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing in this class; an override supplies the behavior.
     */
    public void onMediaEvent(int eventCode, String bookId, String chapterId, String chapterTitle, String totalTime, boolean playWhenReady) {

    }


    /**
     * Watches scrolls passed on by the WebView touch listener from onCreate and only broadcasts an
     * event; it never consumes the gesture.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final String TAG = "Gestures";

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // distanceY is the vertical movement since the previous scroll callback, so only a
            // fast step of more than 40 pixels in one event broadcasts: 45 posts the hide event,
            // while a slow drag of 10 per event never does, however far it goes.
            if (Math.abs(distanceY) > 40) {
                EventMessage obj = new EventMessage("", "hide_voice_ohter_view");
                EventBus.getDefault().post(obj);
            }

            return false;
        }
    }

    /**
     * Reads the stored isDayNight flag, default false, and tells the page NIGHT or NORMAL through
     * the ViewLightMode handler; onResume calls it each time the activity comes back to the
     * foreground.
     */
    public void sendLightMode() {
        // The outer try covers the post itself, so a failure to post is logged instead of thrown.
        try {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    boolean dayNight = UserPrefs.getInstance().getBoolean("isDayNight", false);
                    String lightMode = "";
                    if (dayNight) {
                        lightMode = "NIGHT";
                    } else {
                        lightMode = "NORMAL";
                    }
                    try {
                        bridgeClient.callHandler("ViewLightMode", lightMode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the WebView for a page's full-screen custom view and back, starts the file chooser
     * flow, hides the loading and no-network views once progress reaches 20, and forwards page
     * titles to onTitleChanged.
     */
    public class ChromeClient extends WebChromeClient {
        private CustomViewCallback myCallback = null;

        private View myView = null;

        /**
         * Request code shared by launchFileChooser, requestFilePermission and onActivityResult,
         * which uses it to recognise the chooser's result.
         */
        public static final int FILE_CHOOSER_REQUEST = 5173;

        /**
         * 原始标题
         **/
        public String lastTitle = "";


        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a custom view is already shown, hide it and return
            LogUtils.debug("Media", "onShowCustomView ............ ");
            // A second show request while a custom view is up only tells the page the old view is
            // hidden and clears the callback; the new view is not shown, and myView still holds
            // the old view so onHideCustomView can restore the WebView.
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
                LogUtils.debug("Media", "myCallback.onCustomViewHidden()...");
                return;
            }
            long id = Thread.currentThread().getId();
            // The custom view takes the WebView's place in the same parent, webViewLayout after
            // initViews, so page content is hidden while full-screen content shows.
            ViewGroup parent = (ViewGroup) webView.getParent();
            LogUtils.info("WidgetChromeClient", "debug Ex: " + parent.getClass().getName());
            parent.removeView(webView);
            parent.addView(view);
            myView = view;
            myCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            LogUtils.info("Media", "debug in hideCustom Ex: " + Thread.currentThread().getId());
            // Acts only when a custom view is attached: it notifies the page first, then puts the
            // WebView back into the parent that the custom view occupied.
            if (myView != null) {
                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                }

                ViewGroup parent = (ViewGroup) myView.getParent();
                parent.removeView(myView);
                parent.addView(webView);
                myView = null;
            }
        }


        /**
         * Starts the content picker directly, without the storage permission step that
         * onShowFileChooser goes through.
         */
        public void launchFileChooser() {
            BaseWebViewActivity.this.startActivityForResult(
                    createGetContentIntent(), FILE_CHOOSER_REQUEST);
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallbackLocal, FileChooserParams fileChooserParams) {
            // The page's callback is kept on the activity so onActivityResult or a permission
            // denial can complete it; returning true tells the WebView that this class will
            // deliver the result.
            BaseWebViewActivity.this.filePathCallback = filePathCallbackLocal;
            requestFilePermission();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            try {
                LogUtils.debug("webprogress", newProgress + "__" + isPageVisible);

                // Progress runs from 0 to 100; from 20 on, the loading view and no-network panel
                // are hidden, but only while isPageVisible is true, so after showNetworkError
                // clears it a late progress event leaves the error panel up.
                if (newProgress >= 20 && isPageVisible) {
                    noNetworkLayout.setVisibility(View.GONE);
                    hideLoadingView();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles contained in the current URL, for example the address itself, are not
            // forwarded; any other non-null title reaches onTitleChanged.
            if (title != null && webView != null) {
                String url = webView.getUrl();

                if (!url.contains(title)) {
                    onTitleChanged(title);
                }
            }
        }
    }

    /**
     * Does nothing when the menu was never built or is already hidden; each menu row calls it
     * before acting.
     */
    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    /**
     * Requires initViews to have set webView and context. Sets the WebView settings, installs the
     * chrome client and the JsBridgeWebViewClient, adds the long-press image menu and the login
     * handler, and registers both clients with the statistics service; the chrome client is
     * created before trackWebView so the service receives it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initWebView() {
        WebView.setWebContentsDebuggingEnabled(false);
        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setDatabaseEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        // JavaScript must be on for the bridge, since every callHandler and send in this class
        // goes through page scripts.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        // DOM storage and the database flag let pages keep local web storage between loads.
        webSetting.setDomStorageEnabled(true);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 设置水平滚动条不可见
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Compatibility mode keeps HTTPS pages from loading HTTP scripts and frames.
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setAppCachePath(getFilesDir().getAbsolutePath() + WEB_CACHE_DIR);
        webSetting.setAppCacheEnabled(true);
        //添加客户端信息
        String ua = webView.getSettings().getUserAgentString();
        // The default user agent gets the app version and device id appended, giving the default
        // string followed by netwin/version and deviceId/id, so page scripts and the server can
        // read both values.
        webView.getSettings()
                .setUserAgentString(
                        ua +
                                " netwin/" + DeviceUtils.getVersionName(context)
                                + " deviceId/" + DeviceUtils.getDeviceId(context));

        chromeClient = new ChromeClient();
        webView.setWebChromeClient(chromeClient);
        // 传给百度统计
        StatService.trackWebView(BaseWebViewActivity.this,
                webView, chromeClient);

        // The bridge client is also the WebViewClient, so page navigation and bridge messages
        // share one client.
        bridgeClient = new JsBridgeWebViewClient(context, webView, this);
        bridgeClient.enableLogging();

        webView.setWebViewClient(bridgeClient);
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                try {
                    // Vibration errors are swallowed so the image menu still opens when vibration
                    // is unavailable.
                    Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vib.vibrate(100);
                } catch (Exception ex) {

                }

                try {
                    // emulateShiftHeld is looked up by reflection; when that call throws, a
                    // left-shift key-down event is dispatched to the view instead.
                    WebView.class.getMethod("emulateShiftHeld").invoke(view);
                } catch (Exception e) {
                    KeyEvent shiftPressEvent = new KeyEvent(0, 0,
                            KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0,
                            0);
                    shiftPressEvent.dispatch(view, null, null);
                }

                final WebView.HitTestResult hitTestResult = ((WebView) view)
                        .getHitTestResult();

                // Only plain images and images inside links open the menu; getExtra supplies the
                // URL used for QR decoding and kept in lastImageUrl for the save row.
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || hitTestResult.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                        || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    lastImageUrl = hitTestResult.getExtra();
                    // The menu appears only after Glide loads and decodes the image, with both
                    // rows when a code is found and only the save row otherwise; if the load fails
                    // neither callback runs and no menu is shown.
                    decodeQrCode(hitTestResult.getExtra(), new ImageQrCallback() {
                        @Override
                        public void onQrDecoded(Bitmap bitmap,String qrCode) {
                            List<String> data = new ArrayList<>();
                            data.add("保存图片到本地");
                            data.add("识别图中二维码");
                            showImageMenu(data,qrCode);
                        }

                        @Override
                        public void onQrFailed() {
                            List<String> data = new ArrayList<>();
                            data.add("保存图片到本地");
                            showImageMenu(data,"");
                        }
                    });

                }
                // Returning false leaves the long press unconsumed, so the WebView's own
                // long-press handling still runs.
                return false;
            }

        });

        ((JsBridgeWebViewClient) bridgeClient).setLoginHandler(new JsBridgeWebViewClient.LoginHandler() {
            @Override
            public void handle(Object pgcId, String handlerName, WVJBWebViewClient.ResponseCallback responseCallback) {
                // Stores the id the page supplies and sets hasPgcId, so isPgcIdSet and getPgcId
                // report it afterwards; nothing is sent back to the page here.
                pgcIdObj = pgcId;
                hasPgcId = true;
                BaseWebViewActivity.this.handlerName = handlerName;
                BaseWebViewActivity.this.responseCallback = responseCallback;
                LogUtils.debug("pgcid", "mPgcIdObj=" + pgcIdObj.toString());
            }
        });
        // 百度网页统计
        StatService.bindJSInterface(BaseWebViewActivity.this, webView, bridgeClient);
    }

    /**
     * Loads the image with Glide bound to this activity's lifecycle and tries ZXing on it with 1D,
     * QR and Data Matrix formats; the result arrives only through the callback.
     */
    public void decodeQrCode(String imgurl, final ImageQrCallback callback) {
        Glide.with(this).load(imgurl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // Only a BitmapDrawable is decoded; other drawables, such as animated GIFs, end in
                // onQrFailed. The bitmap is also kept in the field, and decoding runs inside the
                // Glide target callback.
                if (!(resource instanceof BitmapDrawable)) {
                    if (callback != null) {
                        callback.onQrFailed();
                    }
                    return;
                }
                BitmapDrawable d = (BitmapDrawable) resource;
                bitmap = d.getBitmap();
                MultiFormatReader multiFormatReader = new MultiFormatReader();
                // 解码的参数
                Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(2);
                // 可以解析的编码类型
                Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();
                // decodeFormats is always empty at this point, so the three format groups are
                // always added.
                if (decodeFormats == null || decodeFormats.isEmpty()) {
                    decodeFormats = new Vector<BarcodeFormat>();
                    // 这里设置可扫描的类型，我这里选择了都支持
                    decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
                    decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
                    decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
                }
                // POSSIBLE_FORMATS limits the reader to the listed formats instead of trying every
                // reader it has.
                hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

                multiFormatReader.setHints(hints);
                Result rawResult = null;

                try {
                    // 获得待解码的图片
                    BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap)));
                    rawResult = multiFormatReader.decodeWithState(binaryBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (rawResult != null) {
                    if (callback != null) {
                        callback.onQrDecoded(bitmap,rawResult.getText());
                    }
                } else {
                    if (callback != null) {
                        callback.onQrFailed();
                    }
                }
            }
        });
    }


    /**
     * Requires initViews to have found both buttons; both clicks go to onClick.
     */
    private void setButtonListeners() {
        sendButton.setOnClickListener(this);
        callHandlerButton.setOnClickListener(this);
    }

    /**
     * Looks up the views in the layout inflated by onCreate, adds a WebView from PreloadWebView to
     * webViewLayout at full size, and creates the progress dialog and message handler; context is
     * set first because later setup reads it.
     */
    private void initViews(View view) {

        context = this;
        loadingView = (GifImageView) view.findViewById(R.id.gif_loading);
        sendButton = (Button) view.findViewById(R.id.button1);
        callHandlerButton = (Button) view.findViewById(R.id.button2);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rl_main);

        noNetworkLayout = (LinearLayout) view.findViewById(R.id.ll_no_network);
        noNetworkText = (TextView) view.findViewById(R.id.tv_no_network);
        noNetworkText.setOnClickListener(this);

        webViewLayout = (LinearLayout) view.findViewById(R.id.web_view_layout);
        // The WebView is obtained from PreloadWebView for this activity rather than inflated with
        // the layout.
        webView = PreloadWebView.getInstance().getWebView(this);
        webViewLayout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        progressDialog = new Progress(BaseWebViewActivity.this, "");

        handler = new FragmentHandler<>(this);

    }

    /**
     * Wraps the given intents as initial choices of a system chooser whose title asks the user to
     * choose a file.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择文件");
        return chooser;
    }

    private Intent createGetContentIntent() {
        // Implicitly allow the user to select a particular kind of data
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*", "audio/*"});
        // The MIME data type filter
        intent.setType("*/*");
        return intent;
    }


    /**
     * A null URL shows the failure toast at once; otherwise the download runs on the thread pool,
     * and its callbacks send message 24 on success or 25 on failure so handleMessage shows the
     * toast on the handler's thread.
     */
    private void saveImage(final String url) {
        if (url == null) {
            ToastUtils2.showLongToastResId(R.string.save_image_fail);
            return;
        }

        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                // The file name is pic followed by the current time in milliseconds, so repeated
                // saves get different names unless two start in the same millisecond.
                ImageLoaderManager.getInstance().downloadImage(context, url, "image", "pic" + System.currentTimeMillis(), new DownloadCallback() {
                    @Override
                    public void onSuccess() {
                        handler.obtainMessage(24).sendToTarget();
                    }

                    @Override
                    public void onFailure() {
                        handler.obtainMessage(25).sendToTarget();
                    }
                });
            }
        });
    }

    /**
     * 展示图片操作菜单
     *
     * @param data 菜单选项
     */
    private void showImageMenu(List<String> data,String qrCode) {
        // Set before the menu is shown so the QR row opens the code from this long press.
        qrCodeUrl = qrCode;
        if (this.inflater == null) {
            this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View view = this.inflater.inflate(R.layout.popwindow_photograph_album,
                null);
        // The window and its listeners are built only on the first call; the save row's text comes
        // from that call's data, and later calls only update the QR row.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            //保存图片到本地
            TextView mSavePicture = (TextView) view.findViewById(R.id.take_pictures_avatar);
            mSavePicture.setText(data.get(0));
            mSavePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopupWindow();
                    // lastImageUrl is read at click time, so the save row saves the most recently
                    // long-pressed image.
                    BaseWebViewActivity.this.saveImageWithPermission(lastImageUrl);
                }
            });

            uploadAlbumView = (TextView) view.findViewById(R.id.upload_album_avatar);
            uploadAlbumView
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            LogUtils.debug("二维码地址：",qrCodeUrl);
                            dismissPopupWindow();
                            // The decoded text is opened as the URL of NormalWebActivity, with
                            // empty data and isOut set to true.
                            Intent intent = new Intent(BaseWebViewActivity.this, NormalWebActivity.class);
                            intent.putExtra("mUrl", qrCodeUrl);
                            intent.putExtra("data","");
                            intent.putExtra("isOut",true);
                            startActivity(intent);
                        }
                    });

            TextView cancelOperate = (TextView) view
                    .findViewById(R.id.cancel_operate);
            cancelOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissPopupWindow();
                }
            });


        }

        // With two entries the QR row shows data.get(1); with one it is hidden, as when onQrFailed
        // passes only the save label.
        if (data.size() > 1 && uploadAlbumView != null) {
            uploadAlbumView.setText(data.get(1));
            uploadAlbumView.setVisibility(View.VISIBLE);
        } else {
            uploadAlbumView.setVisibility(View.GONE);
        }

        // Focusable and outside-touchable let a tap outside the content or the back key close the
        // window.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow
                .setBackgroundDrawable(getResources().getDrawable(R.color.gray_b0000000));
        // Shown full-screen over the WebView, anchored at the bottom centre.
        popupWindow.showAtLocation(webView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Posting delays finish until the WebView's queue reaches it, so a call from any thread closes
     * the activity on the UI thread.
     */
    public void finishSafely() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });

    }

    /**
     * The data argument is not used; the post moves goBack onto the UI thread.
     */
    public void goBackWebView(String data) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.goBack();

            }
        });

    }

    /**
     * Single-Uri callback; this class does not set it, but onActivityResult and handleFileResult
     * complete and clear it when it is present.
     */
    public ValueCallback<Uri> uploadMessage;

    /**
     * Set by onShowFileChooser and cleared once a result or cancel is delivered; the page's file
     * input waits until it receives a value, null for cancel.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Asks for storage permissions through PermissionUtils2 with one icon, title and description;
     * result 0 opens the content picker, while 1, with a toast, and 22 answer the page with null.
     */
    private void requestFilePermission() {
        PermissionUtils2.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new Drawable[]{getDrawable(R.mipmap.permission_storage)},
                new String[]{getString(R.string.permission_descrition_read_write_title)},
                new String[]{getString(R.string.permission_descrition_read_write_desc)},
                new DetailCallback() {
                    @Override
                    public void onResult(Object result) {
                        switch ((int) result) {
                            case 0:
                                startActivityForResult(createGetContentIntent(), ChromeClient.FILE_CHOOSER_REQUEST);
                                UserPrefs.getInstance().putBoolean("isLoadingActivity", false);
                                break;
                            case 1:
                                ToastUtils2.showShortToast("请在设置中打开存储权限");
                                if (filePathCallback != null)
                                    filePathCallback.onReceiveValue(null);
                                break;
                            case 22:
                                if (filePathCallback != null)
                                    filePathCallback.onReceiveValue(null);
                                break;
                        }
                    }
                });
    }

    /**
     * Only the file chooser request is handled; a cancel or missing intent completes both pending
     * callbacks with null and clears them, and a pick is passed on as a one-element array.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == ChromeClient.FILE_CHOOSER_REQUEST) {
            if (data == null || resultCode != RESULT_OK) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                return;
            }
            // Only the single URI from getData is used; a null URI reaches handleFileResult, which
            // then completes neither callback.
            Uri result = data.getData();
            handleFileResult(new Uri[]{result});
        }

    }

    /**
     * Callers must pass a non-empty array because results[0] is read; each callback is completed
     * and cleared only when the first URI is non-null, and the multi-URI callback receives the
     * whole array.
     */
    public void handleFileResult(Uri[] results) {
        if (filePathCallback != null && results[0] != null) {
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }

        if (uploadMessage != null) {
            if (results[0] != null) {
                uploadMessage.onReceiveValue(results[0]);
                uploadMessage = null;
            }
        }
    }


    /**
     * Result 0 saves the image, 1 shows a toast asking for the storage permission, and 22 stores
     * isFirstRequst as true and closes the activity.
     */
    public void saveImageWithPermission(final String imageUrl) {
        final String[] permissionsString = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        final Drawable[] icons = new Drawable[]{getDrawable(R.mipmap.permission_storage)};
        final String[] permissionsNames = new String[]{getString(R.string.permission_descrition_read_write_title)};
        final String[] permissionsDescription = new String[]{getString(R.string.permission_descrition_read_write_desc)};
        PermissionUtils2.requestPermissions(context,
                permissionsString,
                icons,
                permissionsNames,
                permissionsDescription,
                new DetailCallback() {
                    @Override
                    public void onResult(Object result) {
                        switch ((int) result) {
                            case 0:
                                saveImage(imageUrl);
                                break;
                            case 1:
                                ToastUtils2.showLongToast("请去设置中开启“存储”权限！");
                                break;
                            case 22:
                                UserPrefs.getInstance().putBoolean("isFirstRequst", true);
                                finish();
                                break;
                        }
                    }
                });
    }

    /**
     * Fetches the page with HttpClient and loads the body with the URL as base, so relative links
     * and scripts resolve against the original address; on error the WebView loads the URL itself.
     */
    private void loadHtmlFromUrl(final String url) {
        Map<String, String> map = new HashMap<String, String>();
        HttpClient.getInstance(NyApplication.getInstance()).getWithQueryDefault(
                url, map, new HttpClient.ResultCallback<String>() {
                    @Override
                    public void onError(String data, int code) {
                        webView.loadUrl(url);
                    }

                    @Override
                    public void onSuccess(String data) {
                        try {
                            webView.loadDataWithBaseURL(url, data, "text/html", "utf-8", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the URL again, shows the WebView that showNetworkError hid, and sets isPageVisible so
     * the next progress update at 20 or above hides the error panel.
     */
    public void reloadUrl(String url) {
        loadUrlWithCookies(url);
        webView.setVisibility(View.VISIBLE);
        isPageVisible = true;
    }

    /**
     * The loading animation appears only if hideLoadingView has not run within 300 ms: a page
     * reaching 20 percent after 150 ms sets loadingDismissed first, and the delayed check does
     * nothing. new Handler() binds to the calling thread's looper, so this must run on a looper
     * thread such as the UI thread.
     */
    public void showLoadingDelayed() {

        loadingDismissed = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!loadingDismissed) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
        }, 300);
    }

    /**
     * Shared by showLoadingDelayed and hideLoadingView; each new delayed show resets it to false.
     */
    private boolean loadingDismissed = false;

    /**
     * Hides loading, reports the page as finished to the listener, swaps the WebView for the
     * no-network panel, and clears isPageVisible so progress events leave the panel up until
     * reloadUrl.
     */
    public void showNetworkError() {
        hideLoadingView();
        orientationListener.onPageFinished();
        webView.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
        isPageVisible = false;
    }

    public void hideLoadingState() {
        hideLoadingView();
        orientationListener.onPageFinished();
    }

    public void onWebViewTitle(String data) {

    }


    /**
     * Starts the delayed loading view, accepts cookies and removes session cookies before loading,
     * so each load begins without session cookies; CookieSyncManager.createInstance must come
     * before getInstance, which throws otherwise.
     */
    public void loadUrlWithCookies(String url) {

        showLoadingDelayed();
        CookieSyncManager.createInstance(BaseWebViewActivity.this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
        webView.loadUrl(url);

    }

    /**
     * Sets loadingDismissed first, so a pending delayed show is cancelled even when the view is
     * already gone.
     */
    public void hideLoadingView() {
        loadingDismissed = true;
        if (loadingView.getVisibility() != View.GONE) {
            Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
            loadingView.setVisibility(View.GONE);
            loadingView.startAnimation(outAnimation);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Unlike most other bridge senders here, this runs on the caller's thread without posting.
     */
    public void closeAudio() {
        try {
            bridgeClient.callHandler("ViewcloseAudio", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hintWord is not used; like dismissProgress, this dismisses the dialog on the WebView's
     * queue.
     */
    public void hideProgressDialog(String hintWord) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {

                    progressDialog.dismiss();
                }


            }
        });

    }

    public void dismissProgress() {

        webView.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {

                    progressDialog.dismiss();
                }


            }
        });

    }

    /**
     * direct is not used; this is the only dismiss variant that checks webView for null, so after
     * onDestroy it does nothing.
     */
    public void hideProgress(boolean direct) {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {

                        progressDialog.dismiss();
                    }


                }
            });
        }

    }

    /**
     * Posted like the dismiss methods, so show and dismiss calls made from one thread reach the UI
     * thread in the order they were made.
     */
    public void showProgress() {

        webView.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {

                    progressDialog.show();
                }


            }
        });

    }

    /**
     * Posts an empty runnable; the tag and bundle are not used here.
     */
    public void onBundleEvent(String bundleTag, Bundle bundle) {

        webView.post(new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    /**
     * Empty hook called from ChromeClient.onReceivedTitle for titles not found in the current URL.
     */
    public void onTitleChanged(String newTitle) {

    }


    /**
     * Maps 0, 1 and 2 to the small, normal and big keys, and any other value keeps the small key,
     * so 5 stores CKFontSizeKeySmall. The key is saved for onResume, logged as a statistics event
     * and sent to the page.
     */
    public void setFontSize(int fontSize) {
        String key = "CKFontSizeKeySmall";
        switch (fontSize) {

            case 0:
                key = "CKFontSizeKeySmall";
                break;
            case 1:
                key = "CKFontSizeKeyNormal";
                break;
            case 2:
                key = "CKFontSizeKeyBig";
                break;
        }
        UserPrefs.getInstance().putString("ViewFontMode", key);
        StatHelper.getInstance().onEvent("news_detail_fonts_size", key + "_字体大小");
        setFontMode(key);
    }

    /**
     * Sends the key to the page's ViewFontMode handler on the caller's thread; onResume resends
     * the stored key, which defaults to the small one.
     */
    public void setFontMode(String mode) {
        try {
            bridgeClient.callHandler("ViewFontMode", mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before showNetworkError, hideLoadingState or a configuration change, all of
     * which use the listener.
     */
    public void setOrientationListener(
            WebViewCallback listener) {
        orientationListener = listener;
    }

    /**
     * Wraps the direction as a JSON object with a single type field, so 1 becomes type 1, and
     * sends it to the ViewScrollTo handler; exceptions are logged.
     */
    public void scrollWebTo(int scrollDirection) {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("type", scrollDirection);
            JSONObject jsonObject = new JSONObject(map);
            bridgeClient.callHandler("ViewScrollTo", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in onCreate and kept so the touch listener feeds one detector across all touch
     * events.
     */
    private GestureDetectorCompat gestureDetector;

    /**
     * The two demo buttons exercise the bridge: button1 sends a plain message and button2 calls
     * testJavascriptHandler with a JSON greeting, each showing the page's reply in a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.button1:
                bridgeClient.send("A string sent from ObjC to JS", new WVJBWebViewClient.ResponseCallback() {
                    @Override
                    public void respond(Object data) {
                        Toast.makeText(context, "sendMessage got response: " + data, Toast.LENGTH_LONG).show();
                    }
                });
                break;

            case R.id.button2:
                try {
                    bridgeClient.callHandler("testJavascriptHandler", new JSONObject("{\"greetingFromObjC\": \"Hi there, JS!\" }"), new WVJBWebViewClient.ResponseCallback() {
                        @Override
                        public void respond(Object response) {
                            Toast.makeText(context, "testJavascriptHandler responded: " + response, Toast.LENGTH_LONG).show();
                        }
                    });
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                break;


        }
    }


    /**
     * Called only when the activity handles the configuration change itself; landscape hides the
     * head layout so web content fills the screen, portrait shows it again, and other orientations
     * change nothing.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //条件if 约束web全屏展示
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            orientationListener.setHeadLayoutVisible(false);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            orientationListener.setHeadLayoutVisible(true);
        }

    }

    /**
     * initViews sets the fields that setButtonListeners and initWebView use, so this order must
     * stay. The touch listener passes events to the gesture detector and returns false, so the
     * WebView still scrolls and receives taps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_android_js_web, null);
        initViews(view);

        setButtonListeners();
        initWebView();

        StatusBarUtils.setStatusBar(this, Color.WHITE, false);


        gestureDetector = new GestureDetectorCompat(this, new GestureListener());
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });

    }



    /**
     * Loads an empty page and clears history before detaching and destroying the WebView, then
     * cancels the bridge client's pending calls; messages 24 and 25 are removed so a late save
     * result shows no toast.
     */
    @Override
    protected void onDestroy() {
        if (webView != null && webView.getParent() != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (bridgeClient != null) {
            ((JsBridgeWebViewClient) bridgeClient).cancelAllCalls();
        }
        super.onDestroy();
        handler.removeMessages(24);
        handler.removeMessages(25);

    }


    /**
     * Resends the stored font key and the light mode each time the activity resumes, so the page
     * reflects settings changed while it was away.
     */
    @Override
    public void onResume() {
        super.onResume();

        setFontMode(UserPrefs.getInstance().getString("ViewFontMode", "CKFontSizeKeySmall"));
        sendLightMode();
    }

    /**
     * Runs on the handler's thread for the two codes sent by saveImage, 24 for the success toast
     * and 25 for the failure toast; other codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 24:
                ToastUtils2.showLongToastRes(R.string.save_image_succ);
                break;
            case 25:
                ToastUtils2.showLongToastResId(R.string.save_image_fail);
                break;

        }

    }
}
