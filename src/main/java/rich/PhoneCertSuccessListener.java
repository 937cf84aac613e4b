/*
 * Forwards a successful phone-number certification reply to the callback as the JSON object's
 * text.
 */
package rich;

import com.rich.oauth.callback.PhoneNumberCertificationCallback;

import org.json.JSONObject;

public class PhoneCertSuccessListener implements NetworkQueue.SuccessListener
{

    public final PhoneNumberCertificationCallback callback;

        public PhoneCertSuccessListener(AuthInitializer authInitializer, PhoneNumberCertificationCallback callback) {
            this.callback = callback;
        }

    @Override
    public void onSuccess(Object result) {
        // The queue result is cast directly, so any result that is not a JSONObject throws here.
        JSONObject response = (JSONObject) result;
        callback.onPhoneNumberCertificationSuccess(response.toString());
    }

}
