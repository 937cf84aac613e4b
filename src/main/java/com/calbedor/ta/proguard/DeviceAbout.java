/*
 * Gathers device, network, screen, locale and app facts into a map keyed by the short
 * IDataContract codes, so that the whole snapshot can be merged into event parameters with one
 * putAll. The constructor is package-private. SdkContext builds one instance lazily, on the first
 * addCommonParams call, and reuses it for every later event, so these values are read only once
 * per process.
 */
package com.calbedor.ta.proguard;

import android.content.Context;
import android.os.Build;

import com.calbedor.ta.proguard.utils.AndroidVersionNames;
import com.calbedor.ta.proguard.utils.AppInfoUtils;
import com.calbedor.ta.proguard.utils.DeviceNetworkUtils;
import com.calbedor.ta.proguard.utils.DeviceScreenUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * 认识设备。
 */

public class DeviceAbout extends HashMap<String, Object> implements IDataContract {

    DeviceAbout(Context context) {

        // A null context leaves the map empty, so callers that merge it add no device fields at
        // all.
        if (context == null)
            return;

        put(K_NET_TYPE, DeviceNetworkUtils.getNetworkType(context));
        put(K_IP_ADDRESS, DeviceNetworkUtils.getIpAddress(context));
        put(K_CARRIER, DeviceNetworkUtils.getCarrier(context));
        put(K_OS, "Android");
        put(K_OS_VERSION, AndroidVersionNames.getNames().get(Build.VERSION.SDK_INT));
        // The SDK version is a fixed literal and does not come from build metadata.
        put(K_SDK_VERSION, "2.0.7");
        put(K_SCREEN_WIDTH, DeviceScreenUtils.getWidth());
        put(K_SCREEN_HEIGHT, DeviceScreenUtils.getHeight());
        // One Locale lookup supplies both language and country, so the two values always describe
        // the same locale.
        Locale locale = DeviceScreenUtils.getLocale(context);
        put(K_LANGUAGE, locale.getLanguage());
        put(K_COUNTRY, locale.getCountry());
        put(K_APP_NAME, AppInfoUtils.getAppName(context));
        put(K_APP_VERSION, AppInfoUtils.getVersionName(context));
        put(K_BUNDLE_IDENTIFIER, AppInfoUtils.getPackageName(context));
        put(K_TIME_ZONE, AppInfoUtils.getTimeZone());
        put(K_JAIL_BROKEN, DeviceScreenUtils.isJailbroken());
        put(K_DEVICE_MODEL, Build.MODEL);

    }
}
