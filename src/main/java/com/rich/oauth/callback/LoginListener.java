package com.rich.oauth.callback;

import android.content.Context;

import org.json.JSONObject;

/**
 * Everything a login reports: results of pre-login, access code and login, and what the user does
 * on the authorisation page.
 */
public interface LoginListener {
    void onLoginSuccessListener(String data, int type);

    void onLoginFailureListener(String data, int type);

    void onPreLoginSuccessListener(String data, int type);

    void onPreLoginFailureListener(String data, int type);

    void onAccesscodeSuccessListener(String data, int type);

    void onAccesscodeFailureListener(String data, int type);

    void onLoginOtherWayListener(int type);

    void onBackPressedListener();

    void onCheckboxChecked(Context context, JSONObject obj);

    void onLoginClickStart(Context context, JSONObject obj);

    void onLoginClickComplete(Context context, JSONObject obj);

    void onCheckboxCheckedChange(boolean isChecked);
}
