/*
 * Adapts the SDK's ModelCallback events to a LoginListener, forwarding each event's data and type
 * unchanged. The constructor hands this bridge to a new AuthHelper.
 */
package rich;

import android.content.Context;

import com.rich.oauth.callback.LoginListener;
import com.rich.oauth.callback.ModelCallback;

import org.json.JSONObject;

/**
 * 登录接口
 *
 */
public class LoginCallbackBridge implements LoginCallbacks, ModelCallback {
    /**
     * May be null, in which case result events are discarded, except the three click and checkbox
     * events at the end.
     */
    public LoginListener loginListener;
    public AuthHelper authHelper;

    public LoginCallbackBridge(LoginListener loginListener) {
        this.loginListener = loginListener;
        authHelper = new AuthHelper(this);
    }

    @Override
    public void onSuccessResult(String data, int i) {
        // Most forwarders check for a null listener first and then silently drop the event.
        if (loginListener != null)
            loginListener.onLoginSuccessListener(data, i);
    }

    @Override
    public void onFailureResult(String data, int i) {
        if (loginListener != null)
            loginListener.onLoginFailureListener(data, i);
    }

    @Override
    public void onPreLoginSuccessResult(String data, int i) {
        if (loginListener != null)
            loginListener.onPreLoginSuccessListener(data, i);

    }

    @Override
    public void onPreLoginFailuresResult(String data, int i) {
        if (loginListener != null)
            loginListener.onPreLoginFailureListener(data, i);
    }

    @Override
    public void onGetAccessCodeSuccessResult(String data, int i) {
        if (loginListener != null)
            loginListener.onAccesscodeSuccessListener(data, i);

    }

    @Override
    public void onGetAccessCodeFailureResult(String data, int i) {
        if (loginListener != null)
            loginListener.onAccesscodeFailureListener(data, i);
    }

    @Override
    public void onOtherLoginWayResult(int i) {
        if (loginListener != null)
            loginListener.onLoginOtherWayListener(i);
    }

    @Override
    public void onBackPressedListener() {
        if (loginListener != null)
            loginListener.onBackPressedListener();
    }

    @Override
    public void onCheckBoxChecked(Context context, JSONObject obj) {
        if (loginListener != null)
            loginListener.onCheckboxChecked(context, obj);
    }

    @Override
    public void onLoginClickStart(Context context, JSONObject obj) {
        // This and the two forwarders after it have no null check, so with a null listener the
        // login-click and checkbox-change events throw NullPointerException.
        loginListener.onLoginClickStart(context, obj);

    }

    @Override
    public void onLoginClickComplete(Context context, JSONObject obj) {
        loginListener.onLoginClickComplete(context, obj);
    }

    @Override
    public void onCheckedChangeListener(boolean isChecked) {
        loginListener.onCheckboxCheckedChange(isChecked);
    }

}
