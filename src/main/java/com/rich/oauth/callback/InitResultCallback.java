package com.rich.oauth.callback;

/**
 * Told when the SDK's init request fails, with the SDK's JSON message.
 */
public interface InitResultCallback {
    void initFailure(String msg);
}
