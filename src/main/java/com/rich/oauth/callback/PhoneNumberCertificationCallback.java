package com.rich.oauth.callback;

/**
 * The result of a phone number certification: the server's JSON on success or failure.
 */
public interface PhoneNumberCertificationCallback {
    void onPhoneNumberCertificationSuccess(String result);

    void onPhoneNumberCertificationFailure(String result);
}
