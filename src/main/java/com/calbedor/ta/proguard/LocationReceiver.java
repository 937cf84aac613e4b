/*
 * Declares the callback that hands a latitude and longitude pair to an implementer.
 */
package com.calbedor.ta.proguard;

/**
 * 经纬度
 */
public interface LocationReceiver {

    void setLocation(double latitude, double longitude);
}
