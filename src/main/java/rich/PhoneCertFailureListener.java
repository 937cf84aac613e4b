/*
 * Reports failed phone-number certification requests to PhoneNumberCertificationCallback, passing
 * either a fixed JSON error or the server's own reply.
 */
package rich;

import com.rich.oauth.callback.PhoneNumberCertificationCallback;
import com.rich.oauth.util.JsonBuildUtil;

public class PhoneCertFailureListener implements NetworkQueue.ErrorListener
{

    public final PhoneNumberCertificationCallback callback;

    public PhoneCertFailureListener(AuthInitializer authInitializer, PhoneNumberCertificationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(NetworkError error) {
        NetworkResponse response = error.networkResponse;
        // No response means no body to forward, so code 55558 is sent instead.
        if (response == null) {
            callback.onPhoneNumberCertificationFailure(JsonBuildUtil.getJsonString(55558, "数据解析异常"));
        } else {
            // The raw body is decoded with the platform default charset and forwarded as is,
            // without parsing.
            String s = new String(response.data);
            callback.onPhoneNumberCertificationFailure(s);
        }
    }

}
