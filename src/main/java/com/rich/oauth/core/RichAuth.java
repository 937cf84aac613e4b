/*
 * Exposes the login SDK through one lazily created instance. preLogin and login wrap the app's
 * callback in a CallbackListener and pass it, through a LoginCallbackBridge, to AuthSdkManager
 * together with one AuthParams object shared by every call. The listener then turns the SDK's
 * string results into the app's callbacks. getOperatorType maps the SIM's operator code to a
 * carrier number without involving the SDK.
 */
package com.rich.oauth.core;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.rich.oauth.callback.LoginListener;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

import org.json.JSONException;
import org.json.JSONObject;

import rich.AuthManager;
import rich.AuthSdkManager;
import rich.ConfigData;
import rich.LoginCallbackBridge;
import rich.NetworkQueue;

/**
 * The one-key login SDK as the app sees it: init, pre-login, the login that yields the carrier's token,
 * closing the authorisation page, and which carrier the SIM belongs to. The work is done by
 * {@link AuthSdkManager}.
 */
public class RichAuth {
    /**
     * volatile, so that the double-checked locking in getInstance sees a fully built instance from
     * any thread.
     */
    private static volatile RichAuth instance;

    /**
     * One instance, created with this object, goes to every pre-login and login call.
     */
    private final ConfigData.AuthParams authParams = new ConfigData.AuthParams();
    private final NetworkQueue.RequestQueue requestQueue = new NetworkQueue.RequestQueue();

    public static RichAuth getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (RichAuth.class) {
                if (instance == null) {
                    instance = new RichAuth();
                }
            }
        }
        return instance;
    }

    /**
     * Readies the SDK on the application's context.
     */
    public void init(Context context) {
        // Passes the application context rather than the caller's, so an Activity given here is
        // not what the SDK manager receives.
        AuthManager.getInstance(context.getApplicationContext());
    }

    public void preLogin(Activity activity, PreLoginCallback callback) {
        // Only the pre-login callback is set, so login and page events from this request reach no
        // one.
        AuthSdkManager.getInstance().preLogin(activity,
                new LoginCallbackBridge(new CallbackListener(callback, null)), authParams);
    }

    public void login(Activity activity, TokenCallback callback, UIConfigBuild uiConfigBuild) {
        // Only the token callback is set, so pre-login results from this request are dropped.
        AuthSdkManager.getInstance().login(activity,
                new LoginCallbackBridge(new CallbackListener(null, callback)), authParams, uiConfigBuild);
    }

    public void closeOauthPage() {
        AuthSdkManager.getInstance().sdkCore.quitAuthPage();
    }

    /**
     * "1" for China Mobile, "2" for China Unicom, "3" for China Telecom, from the SIM's operator
     * code; "0" when the SIM is of none of them or there is no SIM.
     */
    public String getOperatorType(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getSimOperator();
        // Null is handled before the switch, since switching on a null String throws
        // NullPointerException.
        if (operator == null) {
            return "0";
        }
        // The SIM operator code is the country code followed by the network code; any code not
        // listed here falls to the default.
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "1";
            case "46001":
            case "46006":
            case "46009":
                return "2";
            case "46003":
            case "46005":
            case "46011":
                return "3";
            default:
                return "0";
        }
    }

    public NetworkQueue.RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Passes the SDK's results to the app's pre-login or token callback, whichever was given.
     */
    private static class CallbackListener implements LoginListener {
        private final PreLoginCallback preLoginCallback;
        private final TokenCallback tokenCallback;

        CallbackListener(PreLoginCallback preLoginCallback, TokenCallback tokenCallback) {
            this.preLoginCallback = preLoginCallback;
            this.tokenCallback = tokenCallback;
        }

        /**
         * data is the carrier's answer; the token and the type of the carrier go to the app.
         */
        @Override
        public void onLoginSuccessListener(String data, int type) {
            if (tokenCallback == null) {
                return;
            }
            try {
                // Reads the token field of the carrier's JSON and passes the carrier type as text;
                // for example, type 2 becomes "2".
                tokenCallback.onTokenSuccessResult(new JSONObject(data).getString("token"), String.valueOf(type));
            } catch (JSONException e) {
                // Data that isn't JSON, or that has no token field, is reported as a failure with
                // the raw text.
                tokenCallback.onTokenFailureResult(data);
            }
        }

        @Override
        public void onLoginFailureListener(String data, int type) {
            if (tokenCallback != null) {
                tokenCallback.onTokenFailureResult(data);
            }
        }

        @Override
        public void onPreLoginSuccessListener(String data, int type) {
            if (preLoginCallback != null) {
                preLoginCallback.onPreLoginSuccess();
            }
        }

        @Override
        public void onPreLoginFailureListener(String data, int type) {
            if (preLoginCallback != null) {
                preLoginCallback.onPreLoginFailure(data);
            }
        }

        /**
         * Neither app callback has an access-code method, so these results stop here.
         */
        @Override
        public void onAccesscodeSuccessListener(String data, int type) {
        }

        @Override
        public void onAccesscodeFailureListener(String data, int type) {
        }

        @Override
        public void onLoginOtherWayListener(int type) {
            // Page events go only to a token callback; when the listener was built for a
            // pre-login, they are dropped.
            if (tokenCallback != null) {
                tokenCallback.onOtherLoginWayResult();
            }
        }

        @Override
        public void onBackPressedListener() {
            if (tokenCallback != null) {
                tokenCallback.onBackPressedListener();
            }
        }

        @Override
        public void onCheckboxChecked(Context context, JSONObject obj) {
            if (tokenCallback != null) {
                tokenCallback.onCheckboxChecked(context, obj);
            }
        }

        @Override
        public void onLoginClickStart(Context context, JSONObject obj) {
            if (tokenCallback != null) {
                tokenCallback.onLoginClickStart(context, obj);
            }
        }

        @Override
        public void onLoginClickComplete(Context context, JSONObject obj) {
            if (tokenCallback != null) {
                tokenCallback.onLoginClickComplete(context, obj);
            }
        }

        @Override
        public void onCheckboxCheckedChange(boolean isChecked) {
            if (tokenCallback != null) {
                tokenCallback.onCheckboxCheckedChange(isChecked);
            }
        }
    }
}
