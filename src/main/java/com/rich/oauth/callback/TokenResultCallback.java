package com.rich.oauth.callback;

/**
 * The result of exchanging a token: the new token, or the SDK's JSON message.
 */
public interface TokenResultCallback {
    void getTokenSuccess(String token);

    void getTokenFailure(String msg);
}
