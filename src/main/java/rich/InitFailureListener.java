/*
 * Reports a failed initialization request to InitResultCallback as a JSON failure string.
 */
package rich;

import com.rich.oauth.callback.InitResultCallback;
import com.rich.oauth.util.JsonBuildUtil;

public class InitFailureListener implements NetworkQueue.ErrorListener {

    public final InitResultCallback callback;

    public InitFailureListener(AuthContext authContext, InitResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(NetworkError error) {
        NetworkResponse response = error.networkResponse;
        // No response gives code 81010 with a fixed message; otherwise code 50004 appends the
        // error's message and text plus the response's toString, which lists status, body bytes
        // and headers.
        if (response == null) {
            callback.initFailure(JsonBuildUtil.getJsonString(81010, "初始化接口失败，请打开移动网络，并稍后进行登录"));
        } else {
            callback.initFailure(JsonBuildUtil.getJsonString(50004, "初始化接口失败：" + error.getMessage() + error.toString() + response.toString()));
        }
    }

}
