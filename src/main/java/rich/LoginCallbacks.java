package rich;

import android.content.Context;

import org.json.JSONObject;

/**
 * What the authorisation page reports besides the login result: other login way, back key,
 * checkbox and login button clicks.
 */
public interface LoginCallbacks {
    void onOtherLoginWayResult(int i);

    void onBackPressedListener();

    void onCheckBoxChecked(Context context, JSONObject obj);

    void onLoginClickStart(Context context, JSONObject obj);

    void onLoginClickComplete(Context context, JSONObject obj);
}
