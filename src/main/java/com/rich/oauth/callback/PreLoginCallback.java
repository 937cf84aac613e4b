package com.rich.oauth.callback;

/**
 * The result of a pre-login: success, or a failure with the SDK's JSON message.
 */
public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String msg);
}
