/*
 * Declares the callback that hands an EventExtras user profile to its implementer.
 */
package com.calbedor.ta.proguard;

import app.telemetry.EventExtras;

/**
 * 用户信息数据
 */

public interface UserProfileReceiver {

    void setUserProfile(EventExtras user);
}
