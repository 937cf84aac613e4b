package rich;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's link to the carrier's authentication server, which cannot be reached here: this stands
 * in for it. Every request is recorded in {@link #requests} by its method name and answered as
 * the carrier answers when it cannot be reached (result code 200022, no number and no token),
 * unless a test has called {@link #setCarrierToken}: then pre-login succeeds and a login answers
 * with that token. The stand-in shows no authorisation page.
 */
public class AuthManager {
    public static final int SUCCESS_CODE = 103000;
    public static final int REFUSED_CODE = 200022;

    /** Method names of the requests the carrier got, oldest first. */
    public static final List<String> requests = new ArrayList<>();
    private static String carrierToken;
    private static AuthManager instance;

    public final Context context;
    public final Context appContext;
    public StateListener pageStateListener;
    public AuthPageConfig authPageConfig;

    private AuthManager(Context context) {
        this.context = context;
        this.appContext = context;
        Prefs.init(context);
    }

    /**
     * The manager of this application context; a new one when the context is another.
     */
    public static synchronized AuthManager getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new AuthManager(context);
        }
        return instance;
    }

    /**
     * Sets the token the carrier hands out; null makes it refuse again. Only tests call this.
     */
    public static void setCarrierToken(String token) {
        carrierToken = token;
    }

    public RequestBuilder newRequest(ResultCallback callback) {
        return new RequestBuilder(callback);
    }

    /**
     * Puts the app's id, the session and the method into the request and records it; the carrier
     * takes every request and gives its answer in the method that sends it.
     */
    public boolean checkRequest(RequestBuilder request, String appId, String sessionId, String method,
                                int authType, ResultCallback callback) {
        request.addParam("appId", appId);
        request.addParam("sessionId", sessionId);
        request.addParam("method", method);
        request.putInt("authType", authType);
        requests.add(method);
        return true;
    }

    public static void requestPreGetMobile(AuthManager manager, RequestBuilder request) {
        manager.answer(request, false);
    }

    public static void requestMobileAuth(AuthManager manager, RequestBuilder request) {
        manager.answer(request, true);
    }

    public void executeLogin(RequestBuilder request) {
        answer(request, true);
    }

    /**
     * Closes the authorisation page; the stand-in shows none, so only the request is recorded.
     */
    public void quitAuthPage() {
        requests.add("quitAuthPage");
    }

    private void answer(RequestBuilder request, boolean withToken) {
        JSONObject json = new JSONObject();
        try {
            if (carrierToken == null) {
                json.put("resultCode", REFUSED_CODE);
                json.put("resultDesc", "无网络");
            } else {
                json.put("resultCode", SUCCESS_CODE);
                json.put("resultDesc", "success");
                if (withToken) {
                    json.put("token", carrierToken);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Integer requestCode = request.settings.get("SDKRequestCode");
        request.callback.onResult(requestCode == null ? 0 : requestCode, json);
    }
}
