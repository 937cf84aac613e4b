package com.rich.oauth.callback;

import android.content.Context;

import org.json.JSONObject;

/**
 * The result of a one-key login (the carrier's token and the carrier, or a failure) and what the
 * user does on the authorisation page.
 */
public interface TokenCallback {
    void onTokenSuccessResult(String token, String carrier);

    void onTokenFailureResult(String msg);

    void onOtherLoginWayResult();

    void onBackPressedListener();

    void onCheckboxChecked(Context context, JSONObject jsonObject);

    void onCheckboxCheckedChange(boolean isChecked);

    void onLoginClickStart(Context context, JSONObject jsonObject);

    void onLoginClickComplete(Context context, JSONObject jsonObject);
}
