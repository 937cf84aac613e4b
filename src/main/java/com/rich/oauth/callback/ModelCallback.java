package com.rich.oauth.callback;

/**
 * The results of the SDK's pre-login, access code and login requests, each with the type of the
 * carrier that answered.
 */
public interface ModelCallback {
    void onSuccessResult(String data, int type);

    void onFailureResult(String data, int type);

    void onPreLoginSuccessResult(String data, int type);

    void onPreLoginFailuresResult(String data, int type);

    void onGetAccessCodeSuccessResult(String data, int type);

    void onGetAccessCodeFailureResult(String data, int type);

    void onCheckedChangeListener(boolean isChecked);
}
