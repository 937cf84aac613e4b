/*
 * Passes JSON messages both ways between app code and the page loaded in the WebView. send and
 * callHandler build a message and, when a callback is given, store it under a generated id. The
 * message is held until the first page has finished loading, or is run in the page at once through
 * a javascript: URL. onPageFinished injects the page-side script and then sends the held messages
 * in their order. Messages from the page come in through the interface object's notice method and
 * are handled on the WebView's thread: a reply completes a stored callback, and a request goes to
 * a named or default handler together with a responder that sends the reply back.
 */
package com.ralrara.framework.webViewJavascriptBridge;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebViewClient carrying the JavaScript bridge: the page and the app send each other messages
 * ({"handlerName", "data", "callbackId"} and answers {"responseId", "responseData"}). The page side
 * is the script injected when a page has finished loading; it reaches the app through the
 * JavaScript interface registered on the WebView.
 */
public class WVJBWebViewClient extends WebViewClient {

    private static final String TAG = "WVJBWebViewClient";
    private static final String INTERFACE = "WVJBInterface";

    /**
     * Page side of the bridge. It returns at once if the bridge object already exists, so
     * injecting it again on a later page load changes nothing. Page callbacks get ids 'js_cb_N',
     * which cannot clash with the app's 'java_cb_N'. When it is ready, it fires the
     * WebViewJavascriptBridgeReady event.
     */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={};var callbacks={};var uid=1;"
            + "function post(m,cb){if(cb){var id='js_cb_'+(uid++);callbacks[id]=cb;m.callbackId=id;}"
            + WVJBWebViewClient.INTERFACE + ".notice(JSON.stringify(m));}"
            + "function send(data,cb){post({data:data},cb);}"
            + "function registerHandler(name,h){handlers[name]=h;}"
            + "function callHandler(name,data,cb){post({handlerName:name,data:data},cb);}"
            + "function handle(json){var m=typeof json==='string'?JSON.parse(json):json;var r;"
            + "if(m.responseId){r=callbacks[m.responseId];if(r){r(m.responseData);delete callbacks[m.responseId];}return;}"
            + "if(m.callbackId){var cid=m.callbackId;r=function(d){post({responseId:cid,responseData:d});};}"
            + "var h=m.handlerName?handlers[m.handlerName]:WebViewJavascriptBridge._messageHandler;"
            + "if(h){h(m.data,r);}}"
            + "window.WebViewJavascriptBridge={send:send,registerHandler:registerHandler,callHandler:callHandler,"
            + "init:function(h){WebViewJavascriptBridge._messageHandler=h;},_handleMessageFromJava:handle};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=WebViewJavascriptBridge;document.dispatchEvent(e);"
            + "})();";

    protected WebView webView;

    private boolean logging = false;
    /**
     * Non-null only until the first onPageFinished. Until then every outgoing message, replies
     * included, waits here; after that it is null and messages are dispatched directly.
     */
    private List<JSONObject> startupMessageQueue = new ArrayList<>();
    /**
     * Callbacks waiting for the page's reply, keyed by callbackId. processMessage removes each
     * entry when its reply arrives, so each callback runs at most once.
     */
    private final Map<String, ResponseCallback> responseCallbacks = new HashMap<>();
    private final Map<String, MessageHandler> messageHandlers = new HashMap<>();
    /**
     * Used for page messages that have no handlerName. It may be null, and then such messages are
     * only logged as errors.
     */
    private final MessageHandler messageHandler;
    /**
     * Incremented before use, so the first callback id is java_cb_1.
     */
    private long uniqueId = 0;

    public interface MessageHandler {
        void handle(Object data, ResponseCallback callback);
    }

    public interface ResponseCallback {
        void respond(Object data);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public WVJBWebViewClient(WebView webView, MessageHandler messageHandler) {
        this.webView = webView;
        this.messageHandler = messageHandler;
        this.webView.getSettings().setJavaScriptEnabled(true);
        // The page-side script calls notice on this name, so it must match the INTERFACE used
        // inside BRIDGE_JS.
        this.webView.addJavascriptInterface(new BridgeInterface(), INTERFACE);
    }

    public void enableLogging() {
        logging = true;
    }

    public void send(Object data) {
        send(data, null);
    }

    public void send(Object data, ResponseCallback responseCallback) {
        sendData(data, responseCallback, null);
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(String handlerName, Object data, ResponseCallback responseCallback) {
        sendData(data, responseCallback, handlerName);
    }

    public void registerHandler(String handlerName, MessageHandler handler) {
        // Null names or handlers are ignored. Registering a name again replaces the earlier
        // handler.
        if (handlerName == null || handler == null) {
            return;
        }
        messageHandlers.put(handlerName, handler);
    }

    private void sendData(Object data, ResponseCallback responseCallback, String handlerName) {
        JSONObject message = new JSONObject();
        try {
            if (data != null) {
                message.put("data", data);
            }
            if (responseCallback != null) {
                // The id travels to the page as callbackId and comes back as responseId. That is
                // how processMessage finds this callback again.
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queueMessage(message);
    }

    private void queueMessage(JSONObject message) {
        if (startupMessageQueue != null) {
            startupMessageQueue.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        String json = message.toString();
        log("SEND", json);
        // Loading a javascript: URL decodes percent escapes, so each % in the JSON is written as
        // %25 to reach the script unchanged. For example, "50%" arrives as "50%" and not as a
        // broken escape.
        final String script = "javascript:WebViewJavascriptBridge._handleMessageFromJava(" + json.replace("%", "%25") + ");";
        // Posting puts loadUrl on the WebView's thread, whatever thread queued the message.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }

    private void processMessage(String json) {
        log("RCVD", json);
        try {
            JSONObject message = new JSONObject(json);
            // A reply to an earlier send. An unknown or already-used responseId finds no callback
            // and is dropped.
            if (message.has("responseId")) {
                ResponseCallback callback = responseCallbacks.remove(message.getString("responseId"));
                if (callback != null) {
                    callback.respond(message.opt("responseData"));
                }
                return;
            }
            ResponseCallback responseCallback = null;
            if (message.has("callbackId")) {
                final String callbackId = message.getString("callbackId");
                // The responder queues its answer like any outgoing message, so an answer given
                // before the first page load waits in the startup queue.
                responseCallback = new ResponseCallback() {
                    @Override
                    public void respond(Object data) {
                        JSONObject response = new JSONObject();
                        try {
                            response.put("responseId", callbackId);
                            response.put("responseData", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        queueMessage(response);
                    }
                };
            }
            MessageHandler handler = messageHandler;
            if (message.has("handlerName")) {
                // A named message that has no registered handler gets null here and does not fall
                // back to the default handler.
                handler = messageHandlers.get(message.getString("handlerName"));
            }
            if (handler == null) {
                log("ERROR", "No handler for message from JS: " + json);
                return;
            }
            // The handler always receives a callback. When the page asked for no reply, it is a
            // no-op, so handlers never need a null check.
            handler.handle(message.opt("data"), responseCallback != null ? responseCallback : new ResponseCallback() {
                @Override
                public void respond(Object data) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void log(String action, String json) {
        if (logging) {
            Log.i(TAG, action + ": " + json);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The script is injected before the queue is flushed, so the queued messages find
        // _handleMessageFromJava already defined. Both are posted to the WebView in this order.
        view.loadUrl("javascript:" + BRIDGE_JS);
        if (startupMessageQueue != null) {
            List<JSONObject> queue = startupMessageQueue;
            // The queue is cleared before the loop, so sends made from now on skip it and dispatch
            // directly.
            startupMessageQueue = null;
            for (JSONObject message : queue) {
                dispatchMessage(message);
            }
        }
        super.onPageFinished(view, url);
    }

    private class BridgeInterface {
        @JavascriptInterface
        public void notice(final String json) {
            // Methods marked @JavascriptInterface run on a background thread, not the UI thread.
            // Posting here moves processMessage, and with it the callback and handler maps, onto
            // the WebView's thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    processMessage(json);
                }
            });
        }
    }
}
