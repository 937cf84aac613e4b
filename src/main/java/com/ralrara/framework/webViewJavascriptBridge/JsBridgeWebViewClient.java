/*
 * Connects JavaScript in a WebView to native code through the WVJB bridge base class and handles
 * the page lifecycle for that view. The constructor registers named handlers. Each one parses the
 * JSON a page sends, usually reading a "param" object, then opens activities, drives the host's
 * progress, title and share UI, sends HTTP requests through HttpClient, or follows and unfollows
 * authors, and replies through the ResponseCallback. The WebViewClient overrides hide loading and
 * inject scripts when a page finishes, show a network-error view on failure, and pass SSL errors
 * only for a pinned certificate fingerprint. They also serve offline H5 files from
 * H5OfflineManager's cache. State shared across all of this is the context, the host (an activity
 * or a fragment, told apart by instanceof), a login handler set after construction, and the
 * pending Call fields that cancelAllCalls cancels.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Toast;

import com.solbefen.R;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import app.config.ApiEndpoints;
import com.ralrara.framework.event.EventMessage;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.activity.find.LableDetailActivity;
import com.ralrara.framework.activity.firstpage.ExternalWebActivity;
import com.ralrara.framework.activity.firstpage.NewsDetailActivity;
import com.ralrara.framework.activity.firstpage.NormalWebActivity;
import com.ralrara.framework.activity.gallery.GalleryActivity;
import com.ralrara.framework.activity.gallery.GalleryPhotosActivity;
import com.ralrara.framework.activity.pgcTab.PgcDetailActivity;
import com.ralrara.framework.activity.video.CoursePlayerActivity;
import com.ralrara.framework.activity.video.PlayerActivity;
import com.ralrara.framework.bean.NewsDetailBean;
import com.ralrara.framework.mediasession.client.MediaBrowserManager;
import com.ralrara.framework.model.BaseRespone;
import com.ralrara.framework.model.SubcribePersonalInfoBean;
import com.ralrara.framework.model.SubscibeUnscribeBean;
import com.ralrara.framework.new2023.activity.TagNewsListActivity;
import com.ralrara.framework.util.H5OfflineManager;
import com.ralrara.framework.util.LogUtil;
import com.ralrara.framework.util.LoginHelper;
import com.ralrara.framework.util.NavigationHelper;
import com.ralrara.framework.util.AppConfig;
import com.ralrara.framework.util.PreferenceUtil;
import com.ralrara.framework.util.StringUtils;
import com.ralrara.framework.util.ToastUtils2;
import com.ralrara.framework.widgit.Progress;
import com.ralrara.framework.widgit.PromptDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeWebViewClient extends WVJBWebViewClient {
    Progress progress;
    private Context context;
    /**
     * Set through setLoginHandler after construction. The ViewGologin and ViewGetUserInfo handlers
     * call it without a null check, so it must be set before a page can send either message.
     */
    private LoginHandler loginHandler;
    private final int bridgeVersion = 1;
    private long timeoutMillis = 20000;
    /**
     * The same WebView that was given to the constructor. onPageFinished only re-enables automatic
     * image loading while this is non-null.
     */
    private WebView attachedWebView;
    /**
     * The owning screen, either a BaseWebViewActivity or a WebViewFragment. Every dispatch on it
     * checks those two types with instanceof and does nothing for any other object.
     */
    private Object host;

    @TargetApi(21)
    public JsBridgeWebViewClient(final Context context, WebView webView, Object host) {
        // Messages that reach this base-class handler are only logged and answered with a fixed
        // string. All real work goes through the named handlers registered below.
        super(webView, new MessageHandler() {
            @Override
            public void handle(Object o, ResponseCallback responseCallback) {
                LogUtil.d("WebBridge", "ObjC Received message from JS:" + o);
                responseCallback.respond("Response for message from ObjC!");
            }
        });
        this.host = host;
        this.context = context;
        this.attachedWebView = webView;
        this.progress = new Progress(this.context, "");
        enableLogging();
        // Issued while the client is still being built. Its reply is only written to the log, so
        // nothing depends on when or whether it arrives.
        send("A string sent from ObjC before Webview has loaded.", new ResponseCallback() {
            @Override
            public void respond(Object o) {
                LogUtil.d("WebBridge", "ObjC got response! :" + o);
            }
        });

        // Fetches an author's profile. The path segments are the id from "param" followed by
        // "one". The reply is the response bean as a JSONObject when its code is 0, and null
        // otherwise. If the incoming JSON is malformed, the callback is never answered.
        registerHandler("NetCheckFocus", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                try {
                    // getString turns any non-null value into a string, so "param" may arrive
                    // either as a nested object or as an encoded JSON string. In both cases it is
                    // parsed a second time here.
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String param = jsonObject.getString("param");
                    JSONObject jsonObject1 = new JSONObject(param);
                    String id = jsonObject1.getString("id");
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(id);
                    arrayList.add("one");
                    // The call is kept in subscribeCall so that cancelAllCalls can cancel it. A
                    // later NetCheckFocus request replaces the stored call.
                    subscribeCall = HttpClient.getInstance(context).getPathWithClass(UrlConfig.getApiUrl(ApiEndpoints.PGC_SINGLE_PATH), SubcribePersonalInfoBean.class,
                            arrayList, new HttpClient.ResultCallback<Object>() {
                                @Override
                                public void onSuccess(Object response) {
                                    BaseRespone subcribePersonalInfoBean = (SubcribePersonalInfoBean) response;
                                    if (subcribePersonalInfoBean.code == 0) {
                                        try {
                                            // The bean is serialized with HttpClient's own Gson
                                            // and then parsed into a JSONObject, so the page
                                            // receives an object rather than a quoted string.
                                            String dataVal = HttpClient.getInstance(context).getGson().toJson(subcribePersonalInfoBean);
                                            JSONObject jsonObject = new JSONObject(dataVal);
                                            callback.respond(jsonObject);
                                        } catch (Exception e) {
                                            callback.respond(null);
                                        }
                                    } else {
                                        callback.respond(null);
                                    }
                                }

                                @Override
                                public void onError(String msg, int code) {
                                    LogUtil.i("WebBridgeUser", "PGC作者个人信息,onReqFailed errorMsg=" + msg);
                                    callback.respond(null);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Follows or unfollows an author. An action of "1" sends a POST to .../{id}/follow and "2"
        // sends a PUT to .../{id}/unfollow. Any other action value sends no request and gives no
        // reply. If parsing fails, id and action stay "" and the same rules apply.
        registerHandler("NetUserFocus", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                String id = "";
                String res = "";
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String param = jsonObject.getString("param");
                    JSONObject jsonObject1 = new JSONObject(param);
                    id = jsonObject1.getString("id");
                    res = jsonObject1.getString("action");
                } catch (Exception e) {
                }
                // The token decides the path. With no token, nothing is sent and the login flow
                // starts instead.
                if (HttpClient.getInstance(context).hasToken()) {
                    HashMap<String, String> params = new HashMap<>();
                    // The URL is built before the action is checked. For id 42 it is PGC_PATH +
                    // "/42/unfollow", and the follow branch rebuilds its own URL.
                    String url = UrlConfig.getApiUrl(ApiEndpoints.PGC_PATH) + "/" + id + "/" + "unfollow";
                    if ("2".equals(res)) {
                        unfollowCall = HttpClient.getInstance(context).putFormDefault(url, SubscibeUnscribeBean.class, params, new HttpClient.ResultCallback<Object>() {
                            @Override
                            public void onSuccess(Object object) {
                                BaseRespone subscibeUnscribeBean = (SubscibeUnscribeBean) object;
                                try {
                                    if (subscibeUnscribeBean.code == 0) {
                                        // On success the subscription list is marked stale and an
                                        // event is posted, so list screens reload. The raw result
                                        // is still returned to the page whatever its code.
                                        AppConfig.subscribeListUpToDate = false;
                                        EventBus.getDefault().post(new EventMessage("", "subscribe_state_to_subscribe_list"));
                                    }
                                    String dataVal = HttpClient.getInstance(context).getGson().toJson(subscibeUnscribeBean);
                                    JSONObject jsonObject = new JSONObject(dataVal);
                                    callback.respond(jsonObject);
                                } catch (Exception e) {
                                    callback.respond(null);
                                }
                            }

                            @Override
                            public void onError(String msg, int code) {
                                // HttpClient reports a rejected token as the message "401", which
                                // sends the user to login. Every other failure shows a toast. In
                                // both cases the page is answered with null so its callback
                                // completes.
                                if ("401".equals(msg)) {
                                    LoginHelper.toLogin();
                                } else {
                                    ToastUtils2.showShortToast("取消订阅失败，请重试！");
                                }
                                callback.respond(null);
                            }
                        });
                    } else if ("1".equals(res)) {
                        // The follow URL for id 42 is PGC_PATH + "/42/follow". It is sent as an
                        // empty form POST and stored in followCall.
                        params = new HashMap<>();
                        url = UrlConfig.getApiUrl(ApiEndpoints.PGC_PATH);
                        followCall = HttpClient.getInstance(context).postFormWithClass(url + "/" + id + "/" + "follow", SubscibeUnscribeBean.class, params, new HttpClient.ResultCallback<Object>() {
                            @Override
                            public void onSuccess(Object object) {
                                BaseRespone subscibeUnscribeBean = (SubscibeUnscribeBean) object;
                                try {
                                    if (subscibeUnscribeBean.code == 0) {
                                        AppConfig.subscribeListUpToDate = false;
                                        EventBus.getDefault().post(new EventMessage("", "subscribe_state_to_subscribe_list"));
                                    }
                                    String dataVal = HttpClient.getInstance(context).getGson().toJson(subscibeUnscribeBean);
                                    JSONObject jsonObject = new JSONObject(dataVal);
                                    callback.respond(jsonObject);
                                } catch (Exception e) {
                                    callback.respond(null);
                                }
                            }

                            @Override
                            public void onError(String msg, int code) {
                                if ("401".equals(msg)) {
                                    LoginHelper.toLogin();
                                } else {
                                    ToastUtils2.showShortToast("订阅失败，请重试！");
                                }
                                callback.respond(null);
                            }
                        });
                    }
                } else {
                    // The id and callback are handed to the login handler so it can answer the
                    // page once login completes. LoginHelper then opens the login screen whether
                    // or not a handler is set.
                    if (loginHandler != null) {
                        loginHandler.handle(id, "NetUserFocus", callback);
                    }
                    LoginHelper.toLogin();
                }
            }
        });

        // param.id is parsed as a long for PgcDetailActivity. An empty id opens nothing. A
        // non-numeric id throws, the exception is swallowed, and nothing opens. No reply is sent
        // in any case.
        registerHandler("ViewOpenPGC", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    String param = jsonObject.getString("param");
                    JSONObject jsonObject1 = new JSONObject(param);
                    String id = jsonObject1.getString("id");
                    Intent intent = new Intent();
                    if (!StringUtils.isEmpty(id)) {
                        intent.putExtra("pgcId", Long.parseLong(id));
                        intent.setClass(context, PgcDetailActivity.class);
                        context.startActivity(intent);//启动
                    }

                } catch (Exception e) {

                }
            }
        });

        // Ending the host's progress on this message assumes the context is a BaseWebViewActivity.
        // Any other context fails the cast.
        registerHandler("ViewComment", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridgeUser", "ViewComment接口调试成功");
                if (data != null) {
                    ((BaseWebViewActivity) context).hideProgress(true);
                }
            }
        });
        /**
         * 异常请求 callback("ViewOpenUrl参数异常")
         */
        registerHandler("ViewOpenUrl", new MessageHandler() {
            // "key" is the URL to open and "param" describes the item. A "special" key, when
            // present, decides alone, so {"special":false,"newsFlag":5} still opens
            // NewsDetailActivity. Without it, newsFlag 5 or type "onlyTitle" selects
            // NormalWebActivity. "onlyTitle" also takes the title from "name" and turns sharing
            // off.
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", "ViewOpenUrl接口调试成功");
                String keyUrl = null;
                String param = null;
                String title = null;
                boolean isShare = true;
                Bundle bundle = new Bundle();
                boolean isNormalWeb = false;
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (!jsonObject.isNull("key")) {
                        keyUrl = jsonObject.getString("key");
                    }
                    jsonObject.isNull("login");
                    if (!jsonObject.isNull("param")) {
                        param = jsonObject.getString("param");

                    }
                    // A missing "param" leaves this null, so constructing the object throws and
                    // the catch replies with the error string. A key read before that point is
                    // still used below.
                    JSONObject jsonObject1 = new JSONObject(param);
                    if (!jsonObject1.isNull("special")) {
                        isNormalWeb = jsonObject1.optBoolean("special", false);
                    } else if (jsonObject1.optInt("newsFlag") == 5) {
                        isNormalWeb = true;
                    } else if (jsonObject1.optString("type").equals("onlyTitle")) {
                        isNormalWeb = true;
                        title = jsonObject1.optString("name");
                        isShare = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.respond("ViewOpenUrl参数异常");
                }
                if (keyUrl != null) {
                    if (keyUrl.contains("http") || keyUrl.contains("file:///")) {//本地文件以file开头
                        Intent intent;
                        if (isNormalWeb) {
                            intent = new Intent(context, NormalWebActivity.class);
                            String w;
                            try {
                                // The raw "param" is parsed again into NewsDetailBean to build the
                                // share payload {title, desc, img, newsId}. img is the first cover
                                // image and is added only when the image list is non-empty. A JSON
                                // failure sends "" as the data.
                                NewsDetailBean item = GsonUtils.fromJson(new JSONObject(data.toString()).getString("param"), NewsDetailBean.class);
                                JSONObject object = new JSONObject();
                                object.put("title", item.getTitle());
                                object.put("desc", item.getSummary());
                                if ((item.getImgUrl() != null) &&
                                        (item.getImgUrl().size() > 0)) {
                                    object.put("img", item.getCoverImageByIndex(0));
                                }
                                object.put("newsId", item.getId());
                                w = object.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                w = "";
                            }

                            intent.putExtra("isShowTitle", true);
                            intent.putExtra("data", w);
                            intent.putExtra("nogohome", true);
                            intent.putExtra("mTitle", title);
                            // The extra is only added when sharing is on. After "onlyTitle" the
                            // receiving activity sees no isShare extra at all, not a false one.
                            if (isShare) {
                                intent.putExtra("isShare", isShare);
                            }
                        } else {
                            // Ordinary news opens in the detail screen without a title bar. That
                            // screen gets the same mUrl and param extras.
                            intent = new Intent(context, NewsDetailActivity.class);
                            intent.putExtra("isShowTitle", false);
                        }
                        intent.putExtra("mUrl", keyUrl);
                        intent.putExtra("param", param);
                        context.startActivity(intent);//启动
                    }
                }
            }
        });

        registerHandler("View0penThirdUrl", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", "ViewOpenUrl接口调试成功");
                String keyUrl = null;
                String title = null;
                JSONObject param = null;
                Bundle bundle = new Bundle();
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (!jsonObject.isNull("key")) {
                        keyUrl = jsonObject.getString("key");
                    }
                    if (!jsonObject.isNull("param")) {
                        param = jsonObject.optJSONObject("param");
                    }
                    // When "param" is missing this dereference throws, and the error reply is
                    // sent. A key read earlier still opens the page afterwards.
                    if (!param.isNull("name")) {
                        title = param.getString("name");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.respond("ViewOpenUrl参数异常");
                }
                if (keyUrl != null) {
                    if (keyUrl.contains("http") || keyUrl.contains("file:///")) {//本地文件以file开头

                        Intent intent = new Intent(context, ExternalWebActivity.class);

                        // The title bar is requested only when a non-empty name was given.
                        // Otherwise the activity gets no title extras.
                        if (!TextUtils.isEmpty(title)) {
                            intent.putExtra("isShowTitle", true);
                            intent.putExtra("mTitle", title);
                        }
                        intent.putExtra("mUrl", keyUrl);
                        context.startActivity(intent);//启动
                    }
                }
            }
        });

        registerHandler("ViewPopRoot", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", "ViewPopRoot接口调试成功");
            }
        });

        registerHandler("ViewPop", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                // Closes the page through the activity's own finishSafely. This assumes the
                // context is a BaseWebViewActivity.
                LogUtil.d("WebBridge", "ViewPop接口调试成功");
                ((BaseWebViewActivity) context).finishSafely();
            }
        });

        registerHandler("ViewBackTo", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", "ViewBackTo接口调试成功");
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        registerHandler("UiHeader", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", "UiHeader接口调试成功");
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (!jsonObject.isNull("backgroud")) {
                        jsonObject.getJSONObject("backgroud");
                    }
                    if (!jsonObject.isNull("button")) {
                        jsonObject.getJSONObject("button");
                    }
                    if (!jsonObject.isNull("title")) {
                        jsonObject.getString("title");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        registerHandler("ViewToast", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", "UiToast接口调试成功");
                try {

                    JSONObject jsonObject = new JSONObject(data.toString());
                    // optJSONObject returns null when "param" is absent, so the chained call
                    // throws, the catch runs, and "success" is never sent.
                    String content = jsonObject.optJSONObject("param").optString("msg");

                    ToastUtils2.showShortToast(content);
                    callback.respond("success");
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

        registerHandler("UiShowLoading", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                // This handler and UiHideLoading let the page drive the activity's progress
                // indicator directly. Both cast the context to BaseWebViewActivity.
                LogUtil.d("WebBridge", "UiShowLoading接口调试成功");
                ((BaseWebViewActivity) context).showProgress();
            }
        });

        registerHandler("UiHideLoading", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", " UiHideLoading接口调试成功");
                ((BaseWebViewActivity) context).dismissProgress();

            }
        });

        registerHandler("UiAlert", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", "UiAlert接口调试成功");
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    if (!jsonObject.isNull("key")) {
                        jsonObject.getString("key");
                    }
                    if (!jsonObject.isNull("param")) {
                        jsonObject.getString("param");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        registerHandler("ViewPostSubjectData", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", "comment接口调试成功");
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.toString());
                        // The "param" text is passed to onWebViewTitle as is, whether it was a
                        // plain string or a stringified object.
                        String param = jsonObject.getString("param");
                        ((BaseWebViewActivity) context).onWebViewTitle(param);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        registerHandler("ViewDomReady", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                // The page reports its DOM is ready, and the same loading cleanup as
                // onPageFinished runs. The loading state can end before every resource has loaded.
                LogUtil.i("jianbian", "ViewDomReady()");
                cancelHostLoading();
            }
        });

        //点击播放视频
        registerHandler("ViewOpenVideo", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", "comment接口调试成功");
                if (data != null) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If the JSON fails to parse, object stays null here. On success, the whole
                    // "param" value goes to PlayerActivity as a string with nativeItem false.
                    if (!object.isNull("param")) {
                        ((BaseWebViewActivity) context).hideProgressDialog(data.toString());
                        Intent intent = new Intent(context, PlayerActivity.class);
                        intent.putExtra("data", object.optString("param"));
                        intent.putExtra("nativeItem", false);
                        context.startActivity(intent);
                    }
                }
            }
        });
        //点击课程详情
        registerHandler("ViewOpenCourse", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", "ViewOpenCourse接口调试成功");
                if (data != null) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!object.isNull("param")) {
                        Intent intent = new Intent(context, CoursePlayerActivity.class);
                        // optString yields "" for missing keys, so the course player always
                        // receives all three extras, possibly empty.
                        intent.putExtra("newsId", object.optJSONObject("param").optString("id"));
                        intent.putExtra("courseId", object.optJSONObject("param").optString("courseId"));
                        intent.putExtra("subChannelID", object.optJSONObject("param").optString("subChannelId"));
                        intent.putExtra("nativeItem", false);
                        context.startActivity(intent);
                    }
                }
            }
        });
        //点击图集
        registerHandler("ViewOpenAtlas", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", "comment接口调试成功");
                if (data != null) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!object.isNull("param")) {
                        ((BaseWebViewActivity) context).hideProgressDialog(data.toString());
                        Intent intent = new Intent(context, GalleryPhotosActivity.class);
                        // The full "param" object is passed to the gallery as JSON text under
                        // "baseContent".
                        intent.putExtra("baseContent", object.optJSONObject("param").toString());
                        context.startActivity(intent);
                    }
                }
            }
        });

        //点击专题标签
        registerHandler("ViewOpenLabel", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", "ViewOpenLabel接口调试成功");
                if (data != null) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject(data.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!object.isNull("param")) {
                        ((BaseWebViewActivity) context).hideProgressDialog(data.toString());
                        Intent intent = new Intent(context, LableDetailActivity.class);
                        try {
                            JSONObject jsObj = object.optJSONObject("param");
                            // labelId must parse as a Long. On a JSON or number error, the
                            // activity is still started, without the id and labelName extras.
                            String labelId = jsObj.getString("labelId");
                            intent.putExtra("id", Long.valueOf(labelId));
                            intent.putExtra("labelName", object.optJSONObject("param").getString("labelName"));
                        }catch (JSONException | NumberFormatException e){
                            LogUtil.i("ViewOpenLabel",e.toString());
                        }
                        context.startActivity(intent);
                    }
                }
            }
        });
        //web页面判断用户是否登录
        registerHandler("ViewIsLogined", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                // The login state is reported as the string "1" or "0", not as a JSON boolean. It
                // depends only on whether HttpClient holds a token.
                Map responseData = new HashMap();
                if (HttpClient.getInstance(context).hasToken()) {
                    responseData.put("isLogined", "1");
                    callback.respond(new JSONObject(responseData));//{"isLogined":"1"};
                } else {
                    responseData.put("isLogined", "0");
                    callback.respond(new JSONObject(responseData));//{"isLogined":"0"};
                }
            }
        });

        registerHandler("ViewGologin", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                Map responseData = new HashMap();
                // The callback is passed on unanswered. The login handler is responsible for
                // replying once the login screen, opened from the current top activity, returns.
                loginHandler.handle("", "ViewGologin", callback);
                NavigationHelper.redirectToLogin(NyApplication.getInstance().getTopActivity(), null);
            }
        });
        //退出登录
        registerHandler("ViewLogout", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                Map responseData = new HashMap();
                // Cookies and the cached nickname and avatar are cleared only when a token exists.
                // The page is told isSuccess "1" in either case.
                if (HttpClient.getInstance(context).hasToken()) {
                    HttpClient.getInstance(context).clearCookies();
                    PreferenceUtil.getInstance().putString("nickName", "");
                    PreferenceUtil.getInstance().setAvatar("");
                }
                responseData.put("isSuccess", "1");
                callback.respond(new JSONObject(responseData));//{"isSuccess":"1"};
            }
        });

        registerHandler("ViewGetUserInfo", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                // The token and user id go only to pages of the app's own hosts.
                if (!isAppHost(webView.getUrl())) {
                    callback.respond(null);
                    return;
                }
                // The reply carries userId, avator, nickName and token from PreferenceUtil. With
                // no token there is no immediate reply, and the callback goes to the login handler
                // before the login screen opens.
                if (HttpClient.getInstance(context).hasToken()) {
                    String uid = PreferenceUtil.getInstance().getValue("id");
                    String avator = PreferenceUtil.getInstance().getAvatar();
                    String nickName = PreferenceUtil.getInstance().getValue("nickName");
                    String token = PreferenceUtil.getInstance().getString("token", "");
                    Map responseData = new HashMap();
                    responseData.put("userId", uid);
                    responseData.put("avator", avator);
                    responseData.put("nickName", nickName);
                    responseData.put("token", token);
                    callback.respond(new JSONObject(responseData));
                } else {
                    loginHandler.handle("", "ViewGetUserInfo", callback);
                    NavigationHelper.redirectToLogin(NyApplication.getInstance().getTopActivity(), null);
                }
            }
        });

        registerHandler("NetworkGetDeviceInfo", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
            }
        });

        registerHandler("NetworkGetEnv", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                // Replies with the stored ENV_TYPE string, or "pro" when none is stored.
                callback.respond(PreferenceUtil.getInstance().getString("ENV_TYPE", "pro"));
                LogUtil.d("WebBridge", " NetworkGetEnv接口调试成功");
            }
        });

        registerHandler("ViewOpenStock", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", " ViewOpenStock接口调试成功");
                String type = null;
                JSONObject object = null;
                try {
                    object = new JSONObject(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A parse failure earlier leaves object null here. A "param" that is not an object
                // returns silently. A missing or unexpected type shows the data-error toast.
                if (!object.isNull("param")) {
                    try{
                        JSONObject param = object.getJSONObject("param");
                        if(!param.isNull("type")){
                            type = param.optString("type");
                        }
                    }catch (JSONException e){
                        LogUtil.i("ViewOpenStock",e.toString());
                        return;
                    }
                    if (type == null || (!type.equals("1") && !type.equals("2"))) {//type 只能为1或者2，否则提示找不到数据
                        ToastUtils2.showLongToastResId(R.string.dataError);
                    }
                }else {//参数异常 提示找不到数据
                    ToastUtils2.showLongToastResId(R.string.dataError);
                }
            }
        });

        registerHandler("ViewOnReady", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", " ViewOnReady成功");
                // Once the page is ready, light-mode state is pushed to whichever host type owns
                // this client.
                if (host instanceof BaseWebViewActivity) {
                    ((BaseWebViewActivity) host).sendLightMode();
                } else if (host instanceof WebViewFragment) {
                    ((WebViewFragment) host).applyLightMode();
                }
            }
        });

        registerHandler("ViewOpenImage", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", " ViewOpenImage成功");
                try {
                    JSONObject json = new JSONObject(data.toString());
                    JSONObject param = json.optJSONObject("param");
                    Intent intent = new Intent(context, GalleryActivity.class);
                    // String.valueOf turns a missing "param" into the text "null", and the gallery
                    // is still opened with that value.
                    intent.putExtra("imageDatas", String.valueOf(param));
                    intent.putExtra("type", false);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        registerHandler("ViewCloseWindow", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", "ViewCloseWindow成功");
                // The try catches the cast failure when the context is not a BaseWebViewActivity,
                // so this message then does nothing.
                try {
                    ((BaseWebViewActivity) context).finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        registerHandler("ViewSetNavTitle", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                JSONObject json = null;
                try {
                    json = new JSONObject(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String title = null;
                try {
                    // A missing or non-object "param" returns without changing the title.
                    // optString gives "" for a missing title, and that is still applied.
                    JSONObject param = json.getJSONObject("param");
                    title = param.optString("title");
                } catch (JSONException e) {
                    return;
                }
                try {
                    ((BaseWebViewActivity) context).onTitleChanged(title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        registerHandler("ViewSetShare", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                JSONObject json = null;
                try {
                    json = new JSONObject(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String title = null, text = null, imgUrl = null, url = null;
                // When "param" is absent or has no shareType, share type 111 is used. With no
                // "param" at all, the event still reaches the host with null texts.
                int shareType = 111;
                boolean isOnlyHanbao = false;
                if (!json.isNull("param")) {
                    try {
                        JSONObject param = json.getJSONObject("param");
                        title = param.optString("title");
                        text = param.optString("describe");
                        imgUrl = param.optString("shareImg");
                        url = param.optString("link");
                        // shareHaibaoOnly maps to the last argument of onMediaEvent. optBoolean
                        // treats a missing value as false.
                        isOnlyHanbao = param.optBoolean("shareHaibaoOnly");
                        if (!param.isNull("shareType")) {
                            shareType = param.optInt("shareType");
                        }
                    } catch (JSONException e) {
                        LogUtil.i("ViewOpenStock", e.toString());
                        return;
                    }
                }

                if (host instanceof BaseWebViewActivity) {
                    ((BaseWebViewActivity) host).onMediaEvent(shareType, title, text, imgUrl, url, isOnlyHanbao);
                } else if (host instanceof WebViewFragment) {
                    ((WebViewFragment) host).onMediaEvent(shareType, title, text, imgUrl, url, isOnlyHanbao);
                }
            }
        });

        registerHandler("ViewShareTo", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                JSONObject json = null;
                try {
                    json = new JSONObject(data.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String title = null, text = null, imgUrl = null, url = null;
                int shareTag = 1;
                if (!json.isNull("param")) {
                    try {
                        JSONObject param = json.getJSONObject("param");
                        // optInt returns 0 when shareType is absent, replacing the initial 1. For
                        // example, {"param":{"shareObj":{...}}} sends share tag 0.
                        shareTag = param.optInt("shareType");
                        // shareObj is required. Without it the handler returns, and no share event
                        // is sent.
                        JSONObject shareObj = param.getJSONObject("shareObj");
                        title = shareObj.optString("title");
                        text = shareObj.optString("describe");
                        imgUrl = shareObj.optString("shareImg");
                        url = shareObj.optString("link");
                    } catch (JSONException e) {
                        LogUtil.i("ViewOpenStock", e.toString());
                        return;
                    }
                }
                if (host instanceof BaseWebViewActivity) {
                    ((BaseWebViewActivity) host).onMediaEvent(shareTag, title, text, imgUrl, url, false);
                } else if (host instanceof WebViewFragment) {
                    ((WebViewFragment) host).onMediaEvent(shareTag, title, text, imgUrl, url, false);
                }
            }
        });

        // Generic HTTP proxy for the page. It reads param.url, param.method, param.timeout (0 when
        // absent) and param.data, which is flattened to strings by toMap. Every reply uses the
        // envelope {errorcode, data, msg}. A method other than get, post, postBody or delete sends
        // nothing and never replies.
        registerHandler("NetRequest", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", "NetRequest接口调试成功");
                String api = null;
                HashMap<String, String> params = null;
                String method = null;
                int timeout = 0;
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    JSONObject param = jsonObject.getJSONObject("param");
                    if (!param.isNull("url")) {
                        api = param.getString("url");
                    }
                    method = param.optString("method");
                    timeout = param.optInt("timeout");
                    if (!param.isNull("data")) {
                        JSONObject dataJson = param.getJSONObject("data");
                        // The cast holds because toMap builds a HashMap. Nested values become
                        // text, so {"a":1,"b":{"c":2}} becomes {"a":"1","b":"{c=2}"}.
                        params = (HashMap<String, String>) toMap(dataJson);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.respond("NetworkGet接口参数异常 ");
                    return;
                }
                // Only the app's own hosts are asked, so a page can't use the app to reach others.
                if (!isAppHost(api)) {
                    callback.respond("NetworkGet接口参数异常 ");
                    return;
                }
                // One map per request holds the envelope fields. errorcode is 0 on success and the
                // HttpClient code on failure.
                final Map responseData = new HashMap();
                if ("get".equals(method)) {

                    getCall = HttpClient.getInstance(context).getWithQuery(api, params, timeout, new HttpClient.ResultCallback<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            responseData.put("errorcode", 0);
                            responseData.put("data", object);
                            responseData.put("msg", "请求成功");
                            JSONObject json = new JSONObject(responseData);
                            callback.respond(json);
                        }

                        @Override
                        public void onError(String msg, int code) {
                            // HttpClient reports an expired token as the message "401". The code
                            // is forced to 401 so the page sees that number, whatever code came
                            // with it.
                            if ("401".equals(msg)) {
                                code = 401;
                            }
                            responseData.put("errorcode", code);
                            responseData.put("data", "");
                            responseData.put("msg", msg);
                            JSONObject json = new JSONObject(responseData);
                            callback.respond(json);
                        }
                    });
                } else if ("post".equals(method)) {

                    postCall = HttpClient.getInstance(context).postForm(api, params, timeout, new HttpClient.ResultCallback<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            responseData.put("errorcode", 0);
                            responseData.put("data", object);
                            responseData.put("msg", "请求成功");
                            JSONObject json = new JSONObject(responseData);
                            callback.respond(json);
                        }

                        @Override
                        public void onError(String msg, int code) {
                            if ("401".equals(msg)) {
                                code = 401;
                            }
                            responseData.put("errorcode", code);
                            responseData.put("data", "");
                            responseData.put("msg", msg);
                            JSONObject json = new JSONObject(responseData);
                            callback.respond(json);
                        }
                    });
                } else if ("postBody".equals(method)) {
                    // postBody sends the map as a JSON body. Unlike get and post it passes no
                    // timeout, and it shares the postCall field with post.
                    postCall = HttpClient.getInstance(context).postJson(api, params, new HttpClient.ResultCallback<Object>() {
                        @Override
                        public void onSuccess(Object object) {
                            responseData.put("errorcode", 0);
                            responseData.put("data", object);
                            responseData.put("msg", "请求成功");
                            JSONObject json = new JSONObject(responseData);
                            callback.respond(json);
                        }

                        @Override
                        public void onError(String msg, int code) {
                            if ("401".equals(msg)) {
                                code = 401;
                            }
                            responseData.put("errorcode", code);
                            responseData.put("data", "");
                            responseData.put("msg", msg);
                            JSONObject json = new JSONObject(responseData);
                            callback.respond(json);
                        }
                    });
                } else if ("delete".equals(method)) {
                    // The "delete" method is sent through putFormDefault with no result class. Its
                    // callback is declared with a raw type.
                    deleteCall = HttpClient.getInstance(context).putFormDefault(api, null, params, new HttpClient.ResultCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            responseData.put("errorcode", 0);
                            responseData.put("data", object);
                            responseData.put("msg", "请求成功");
                            JSONObject json = new JSONObject(responseData);
                            callback.respond(json);
                        }

                        @Override
                        public void onError(String msg, int code) {
                            if ("401".equals(msg)) {
                                code = 401;
                            }
                            responseData.put("errorcode", code);
                            responseData.put("data", "");
                            responseData.put("msg", msg);
                            JSONObject json = new JSONObject(responseData);
                            callback.respond(json);
                        }
                    });
                }


            }
        });

        //只解析参数，不发起请求也不回传
        /**
         * 异常请求  return callback("NetworkGet接口参数异常 ")
         */
        registerHandler("NetworkFetch", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", "NetworkGet接口调试成功");
                try {
                    String url = null;
                    String type = null;
                    Map param = null;
                    JSONObject json = new JSONObject(data.toString());
                    if (!json.isNull("url")) {
                        url = json.getString("url");
                    }
                    if (!json.isNull("type")) {
                        type = json.getString("type");
                    }
                    if (!json.isNull("data")) {
                        JSONObject paramPath = json.getJSONObject("data");
                        param = toMap(paramPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.respond("NetworkGet接口参数异常 ");
                    return;
                }
            }
        });

        /**
         * 异常请求  return callback("NetworkGet接口参数异常 ")
         */
        registerHandler("NetworkGet", new MessageHandler() {
            // Unlike NetRequest, "url" and "data" are read from the top level of the message, not
            // from "param". The URL must pass the same host check.
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", "NetworkGet接口调试成功");

                String url = null;
                HashMap param = null;
                try {
                    JSONObject json = new JSONObject(data.toString());
                    if (!json.isNull("url")) {
                        url = json.getString("url");
                    }

                    if (!json.isNull("data")) {
                        JSONObject paramPath = json.getJSONObject("data");
                        param = (HashMap) toMap(paramPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.respond("NetworkGet接口参数异常 ");
                    return;
                }
                // Only the app's own hosts are asked, so a page can't use the app to reach others.
                if (!isAppHost(url)) {
                    callback.respond("NetworkGet接口参数异常 ");
                    return;
                }

                HttpClient.getInstance(context).getWithQueryDefault(url, param, new HttpClient.ResultCallback<String>() {

                    @Override
                    public void onSuccess(String object) {
                        // A body that is not valid JSON leaves json null, and the page is answered
                        // with null rather than an error object.
                        JSONObject json = null;
                        try {
                            json = new JSONObject(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.respond(json);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        try {
                            // org.json accepts single-quoted strings, so this literal parses to an
                            // object with success 0 and a message field.
                            JSONObject json = new JSONObject("{'success':0,'message':'网络请求失败'}");
                            callback.respond(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

        /**
         * 异常请求  return callback("NetworkGet接口参数异常 ")
         */
        registerHandler("NetworkPost", new MessageHandler() {
            // Same message shape as NetworkGet, sent as a form POST. Neither of these requests is
            // stored in a Call field, so cancelAllCalls cannot cancel them.
            @Override
            public void handle(Object data, ResponseCallback callback) {
                LogUtil.d("WebBridge", "NetworkPost接口调试成功");
                String api = null;
                HashMap param = null;
                try {
                    JSONObject json = new JSONObject(data.toString());
                    if (!json.isNull("url")) {
                        api = json.getString("url");
                    }
                    if (!json.isNull("data")) {
                        JSONObject paramPath = json.getJSONObject("data");
                        param = (HashMap) toMap(paramPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.respond("NetworkGet接口参数异常 ");
                    return;
                }
                // Only the app's own hosts are asked, so a page can't use the app to reach others.
                if (!isAppHost(api)) {
                    callback.respond("NetworkGet接口参数异常 ");
                    return;
                }
                HttpClient.getInstance(context).postFormDefault(api, param, new HttpClient.ResultCallback<String>() {

                    @Override
                    public void onSuccess(String object) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.respond(json);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        try {
                            JSONObject json = new JSONObject("{'success':0,'message':'网络请求失败'}");
                            callback.respond(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        //点击标签
        registerHandler("ViewOpenTag", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                try {
                    JSONObject json = new JSONObject(data.toString());
                    JSONObject param = json.getJSONObject("param");
                    // param.tag is required. getString throws when it is missing, and the tag list
                    // does not open.
                    TagNewsListActivity.start(context, param.getString("tag"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //朗读
        registerHandler("ViewOpenVoice", new MessageHandler() {
            // When param.isWebPlayVoice is "1", native media playback is paused so the page can
            // play its own audio. Otherwise param.data is read as a NewsDetailBean and posted as
            // "play_one_voice". param.data must exist on both paths because it is read before the
            // check.
            @Override
            public void handle(Object data, ResponseCallback callback) {
                NewsDetailBean content;
                EventMessage eventMessage;
                Log.e("data", data.toString());
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    JSONObject param = jsonObject.getJSONObject("param");
                    String string = param.getJSONObject("data").toString();
                    if (jsonObject.getJSONObject("param").has("isWebPlayVoice") && "1".equals(jsonObject.getJSONObject("param").getString("isWebPlayVoice"))) {
                        try {
                            MediaBrowserManager.getInstance().getTransportControls().pause();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    content = new Gson().fromJson(string, NewsDetailBean.class);
                    eventMessage = new EventMessage(content, "play_one_voice");
                    EventBus.getDefault().post(eventMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //跳转pgc详情
        registerHandler("ViewNavigateToPgcDetail", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    JSONObject paramJson = jsonObject.getJSONObject("param");
                    Intent intent = new Intent();
                    // All six keys are required. One missing or mistyped key throws before
                    // startActivity, so nothing opens.
                    intent.putExtra("pgcId", paramJson.getLong("pgcId"));
                    intent.putExtra("attention", paramJson.getBoolean("attention"));
                    intent.putExtra("pgcName", paramJson.getString("pgcName"));
                    intent.putExtra("pgcDesc", paramJson.getString("pgcDesc"));
                    intent.putExtra("pgcHeadImg", paramJson.getString("pgcHeadImg"));
                    intent.putExtra("pgcBackgRround", paramJson.getString("pgcBackgRround"));
                    intent.setClass(context, PgcDetailActivity.class);
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //改变pgc订阅状态
        registerHandler("changePgcState", new MessageHandler() {
            @Override
            public void handle(Object data, ResponseCallback callback) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    JSONObject paramJson = jsonObject.getJSONObject("param");
                    String pgcId = paramJson.getString("pgcId");
                    // Two events are posted: the author id to news-detail screens and a reload
                    // signal to subscription lists. Unlike NetUserFocus, subscribeListUpToDate is
                    // left unchanged.
                    EventBus.getDefault().post(new EventMessage(pgcId, "subscribe_state_to_newsdetail"));
                    EventBus.getDefault().post(new EventMessage("", "subscribe_state_to_subscribe_list"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * True when the URL's host is one of the hosts that UrlConfig builds for the app's API, h5,
     * activity and baw pages.
     */
    private static boolean isAppHost(String url) {
        // Only the host is compared, case-insensitively. Scheme, port and path are ignored. A null
        // or relative URL has no host and is rejected.
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // The list is rebuilt from UrlConfig on every call, so it follows whatever environment
        // UrlConfig reports at that moment.
        String[] ownUrls = {UrlConfig.getApiUrl("baw-news/"), UrlConfig.getApiUrl("baw-cos/"), UrlConfig.getH5Url(""),
                UrlConfig.getActivityUrl(), UrlConfig.getBawUrl()};
        for (String own : ownUrls) {
            if (host.equalsIgnoreCase(Uri.parse(own).getHost())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recomputes the SHA-256 of the certificate reported with the SSL error and compares it byte
     * for byte with the pinned 32-byte value. A missing encoding or any parse or digest failure
     * returns false.
     */
    private boolean isTrustedCertificate(SslCertificate certificate) {
        // 受信任证书的 SHA-256 指纹
        byte[] pinnedSha256 = {0x23, 0x4c, 0x6e, (byte) 0x87, (byte) 0xbc, (byte) 0x98, (byte) 0xf4, 0x54, 0x27, 0x77, (byte) 0xc9, 0x65, 0x5f,
                (byte) 0xf8, (byte) 0xa6, 0x09, 0x24, (byte) 0x94, 0x05, (byte) 0xc7, 0x4c, (byte) 0x9e, (byte) 0xed, (byte) 0xb7, 0x5b, (byte) 0xdb, 0x12, 0x40, 0x20, (byte) 0xd7, 0x00, 0x6d};

        // SslCertificate.saveState stores the encoded X.509 certificate under "x509-certificate".
        // That entry is the only route from SslCertificate back to the DER bytes hashed here.
        Bundle bundle = SslCertificate.saveState(certificate);
        byte[] bytes = bundle.getByteArray("x509-certificate");
        if (bytes == null) {
            return false;
        } else {
            try {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                Certificate cert = certFactory.generateCertificate(new ByteArrayInputStream(bytes));
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                byte[] sha256Bytes = messageDigest.digest(((X509Certificate) cert).getEncoded());
                return Arrays.equals(sha256Bytes, pinnedSha256);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    private void showErrorDialog(String msg) {
        if (context == null) {
            return;
        }
        // An empty message is replaced with a fixed default text, so the dialog always shows some
        // text. Any failure while building or showing the dialog is only printed.
        if (StringUtils.isEmpty(msg)) {
            msg = "数据异常";

        }
        try {
            final PromptDialog promptDialog = new PromptDialog(context, msg,
                    context.getResources().getString(R.string.sure));
            promptDialog.setListenerAtOk1(new PromptDialog.OnClickListenerAtOk1() {
                @Override
                public void onFinish(View v) {
                    promptDialog.dismiss();

                }
            });
            promptDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each field holds only the latest call of its kind, because every new request overwrites it.
     * cancelAllCalls therefore reaches at most six calls, the most recent ones.
     */
    private Call subscribeCall;
    private Call followCall;
    private Call unfollowCall;
    private Call getCall;
    private Call postCall;
    private Call deleteCall;

    /**
     * Cancels whichever stored calls are non-null. Fields are not cleared afterwards, so a second
     * invocation cancels the same calls again.
     */
    public void cancelAllCalls() {
        if (null != subscribeCall) {
            subscribeCall.cancel();
        }
        if (null != followCall) {
            followCall.cancel();
        }
        if (null != unfollowCall) {
            unfollowCall.cancel();
        }
        if (null != getCall) {
            getCall.cancel();
        }
        if (null != postCall) {
            postCall.cancel();
        }
        if (null != deleteCall) {
            deleteCall.cancel();
        }
    }

    /**
     * Maps a URL suffix to a MIME type. intercept passes the matching cacheConfig key, not the
     * file path. For example, "app.js" gives "application/x-javascript", and an unknown suffix
     * gives "".
     */
    private String guessMimeType(String url) {
        String type = "";
        if (url.endsWith(".js")) {
            type = "application/x-javascript";
        } else if (url.endsWith(".css")) {
            type = "text/css";
        } else if (url.endsWith(".html")) {
            type = "text/html";
        } else if (url.endsWith(".png")) {
            type = "image/png";
        } else if (url.endsWith(".gif")) {
            type = "image/gif";
        } else if (url.endsWith(".jpg") || url.endsWith(".jepg")) {
            type = "image/jpeg";
        }
        return type;
    }

    /**
     * Copies each key as a string. getString converts numbers and nested values, so {"n":3} gives
     * n="3".
     */
    public static Bundle toBundle(JSONObject object) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator iterator = object.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            bundle.putString(key, object.getString(key));
        }
        return bundle;
    }

    /**
     * Converts recursively. Nested arrays become lists and nested objects become String maps.
     * Other elements keep their JSON types.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * Every value is stored as text. {"ids":[1,2]} becomes ids="[1, 2]", and a JSON null comes
     * back from get as JSONObject.NULL, which becomes "null". The returned HashMap is what lets
     * callers cast the result to HashMap.
     */
    public static Map<String, String> toMap(JSONObject object) throws JSONException {
        Map<String, String> map = new HashMap<>();
        Iterator keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            if (value == null) {
                value = "";
            }
            map.put(key, String.valueOf(value));
        }
        return map;
    }

    /**
     * Used by ViewDomReady and onPageFinished. An activity host hides its loading state and a
     * fragment host clears its callback state. Errors from the host are only printed.
     */
    public void cancelHostLoading() {
        try {
            LogUtil.i("jianbian", "cancleHandler()");
            if (host instanceof BaseWebViewActivity) {
                ((BaseWebViewActivity) host).hideLoadingState();
            } else if (host instanceof WebViewFragment) {
                ((WebViewFragment) host).clearCallbackState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLoginHandler(LoginHandler loginHandler) {
        this.loginHandler = loginHandler;
    }

    /**
     * data is the author id or "", and tip names the bridge message that asked for login. The
     * callback is held so the page can be answered once login finishes.
     */
    public interface LoginHandler {
        public void handle(Object data, String tip, ResponseCallback callback);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The base implementation runs first. The steps below then hide loading, unblock network
        // images, and inject page scripts in that order.
        super.onPageFinished(view, url);
        LogUtil.i("jianbian", "onPageFinished()");
        cancelHostLoading();
        // webView is the base class's view. Images blocked during loading are allowed from here
        // on.
        webView.getSettings().setBlockNetworkImage(false);
        // Calls the page's own setWebViewFlag function, then defines and runs a script that hides
        // the element with class mwx-weibo.
        view.loadUrl("javascript:setWebViewFlag()");
        view.loadUrl("javascript:function setTop(){document.querySelector('.mwx-weibo').style.display=\"none\";}setTop();");
        try {

            // Only pages under this fixed host prefix get their download element emptied.
            if (url.startsWith("http://app.cctv.com/") || url.startsWith("https://app.cctv.com/")) {
                view.loadUrl("javascript:$(download).html('')");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (attachedWebView != null && !webView.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
        // 合并正文中的连续换行
        try {
            // Only for NewsDetailActivity: the text of the new_detail element is read back and
            // stored as detail.content with blank lines collapsed.
            if (context instanceof NewsDetailActivity) {
                ((NewsDetailActivity) context).webView.evaluateJavascript("document.getElementById('new_detail').innerText;",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                if (!TextUtils.isEmpty(value)) {
                                    // evaluateJavascript returns the text JSON-encoded, so
                                    // newlines arrive as literal backslash-n pairs and all quote
                                    // characters are stripped. The loop turns a\n\n\nb into a\n\nb
                                    // and then a\nb.
                                    value = value.replace("\"", "");
                                    while (value.contains("\\n\\n")) {
                                        value = value.replace("\\n\\n", "\\n");
                                    }
                                    ((NewsDetailActivity) context).detail.content = value.trim();
                                }
                            }
                        });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogUtil.i("jianbian", "onPageStarted()");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The page body is emptied first so only the host's own error view is visible. This is the
        // int-code overload of onReceivedError.
        view.loadUrl("javascript:document.body.innerHTML=\"\"");
        try {
            LogUtil.i("jianbian", "onReceivedError()");
            if (host instanceof BaseWebViewActivity) {
                ((BaseWebViewActivity) host).showNetworkError();
            } else if (host instanceof WebViewFragment) {
                ((WebViewFragment) host).showNoNetwork();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Only these four error kinds can proceed, and only when the certificate fingerprint
        // matches. Every other SSL error, such as a host mismatch, cancels the load.
        if (error.getPrimaryError() == SslError.SSL_UNTRUSTED
                || error.getPrimaryError() == SslError.SSL_INVALID
                || error.getPrimaryError() == SslError.SSL_EXPIRED
                || error.getPrimaryError() == SslError.SSL_DATE_INVALID) {
            SslCertificate sslCertificate = error.getCertificate();
            if (isTrustedCertificate(sslCertificate)) {
                //忽略证书的错误继续Load页面内容
                handler.proceed();
            } else {
                //证书不受信任
                handler.cancel();
            }
        } else {
            //其他情况都不处理
            handler.cancel();
        }
    }

    @Override
    @SuppressLint({"shouldInterceptRequest", "NewApi"})
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The base response is the fallback. It is returned when no cache is configured, the URL
        // is empty, the matching file is missing, or opening the file throws.
        WebResourceResponse response = super.shouldInterceptRequest(view, url);
        try {
            if (H5OfflineManager.cacheConfig == null || H5OfflineManager.cacheConfig.isEmpty()
                    || StringUtils.isEmpty(url)) {
                return response;
            }
            Set<String> cacheUrls = H5OfflineManager.cacheConfig.keySet();
            // cacheConfig maps a URL fragment to a file path inside the private directory
            // cacheDirName. The first key contained in the URL decides, in whatever order keySet
            // returns.
            for (String cacheUrl : cacheUrls) {
                if (url.contains(cacheUrl)) {
                    String localPath = H5OfflineManager.cacheConfig.get(cacheUrl);
                    File hybridFolder = context.getDir(H5OfflineManager.cacheDirName, Context.MODE_PRIVATE);
                    File cacheCodeFile = new File(hybridFolder, localPath);
                    if (!cacheCodeFile.exists()) {
                        return response;
                    }
                    FileInputStream is = new FileInputStream(cacheCodeFile);
                    LogUtil.i("WebBridge", "shouldInterceptRequest1 url=" + url + ",mineType" + guessMimeType(cacheUrl));
                    // The MIME type comes from the matching key's suffix and the encoding is
                    // always UTF-8. The stream is handed to the WebView, which reads the file from
                    // it.
                    WebResourceResponse response2 = new WebResourceResponse(guessMimeType(cacheUrl), "UTF-8",
                            is);
                    return response2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // The decoded text is not kept. A malformed escape only prints a stack trace, and the
            // decision is left to the base class.
            URLDecoder.decode(url, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @TargetApi(21)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Same cache lookup as the String overload, with the URL taken from the request object, so
        // both callback forms serve the same offline files.
        WebResourceResponse response = super.shouldInterceptRequest(view, request);
        String url = request.getUrl().toString();
        try {
            if (H5OfflineManager.cacheConfig == null || H5OfflineManager.cacheConfig.isEmpty()
                    || StringUtils.isEmpty(url)) {
                return response;
            }
            Set<String> cacheUrls = H5OfflineManager.cacheConfig.keySet();
            for (String cacheUrl : cacheUrls) {
                if (url.contains(cacheUrl)) {
                    String localPath = H5OfflineManager.cacheConfig.get(cacheUrl);
                    File hybridFolder = context.getDir(H5OfflineManager.cacheDirName, Context.MODE_PRIVATE);
                    File cacheCodeFile = new File(hybridFolder, localPath);
                    if (!cacheCodeFile.exists()) {
                        return response;
                    }
                    FileInputStream is = new FileInputStream(cacheCodeFile);
                    LogUtil.i("WebBridge", "shouldInterceptRequest2 url=" + url + ",mineType" + guessMimeType(cacheUrl));
                    WebResourceResponse response2 = new WebResourceResponse(guessMimeType(cacheUrl), "UTF-8",
                            is);
                    return response2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
