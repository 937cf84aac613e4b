/*
 * Holds process-wide SDK identity (app key, mpId, channel, uuid, appVersion) and a weak reference
 * to the application context, created once by initialize. addCommonParams stamps these values and
 * a lazily built DeviceAbout snapshot onto every event map. initialize must run before
 * getInstance, addCommonParams or any ServiceLocator getter that reads this context.
 */
package com.calbedor.ta.proguard;

import android.content.Context;

import com.calbedor.ta.TAConfig;
import com.calbedor.ta.proguard.utils.IDUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 用于存取 TASdk 所需的上下文信息。
 */
public class SdkContext {

    private static SdkContext instance;
    private String appKey;
    private String appVersion;
    private String uuid;
    private String channel;
    private long mpId;

    private WeakReference<Context> contextRef;
    private DeviceAbout deviceAbout;

    /**
     * Only the first call takes effect. Later calls, even with a different config or context, are
     * ignored.
     */
    static void initialize(Context context, TAConfig config) {
        synchronized (SdkContext.class) {
            if (instance == null) {
                instance = new SdkContext();
                instance.uuid = IDUtils.getUuid(context);
                // Only the application context is held, and only weakly, so getContext returns
                // whatever the reference still holds.
                instance.contextRef = new WeakReference<>(context.getApplicationContext());
                instance.appKey = config.getAppKey();
                instance.mpId = config.getMpId();
                // appVersion is assigned config.getUrl(). ServiceLocator passes this value to
                // ApiClient.
                instance.appVersion = config.getUrl();
                instance.channel = config.getChannel();
            }
        }
    }

    /**
     * Returns null until initialize has run.
     */
    public static SdkContext getInstance() {
        return instance;
    }

    public static void addCommonParams(Map<String, Object> params) {

        if (params == null)
            return;

        // Dereferences instance, so calling this before initialize throws NullPointerException.
        params.put(IDataContract.K_MP_ID, instance.mpId);
        params.put(IDataContract.K_UUID, instance.uuid);
        params.put(IDataContract.K_AK, instance.appKey);
        params.put(IDataContract.K_CHANNEL, instance.channel);

        // The lock ensures that only one DeviceAbout is ever built; later calls reuse the same
        // snapshot.
        synchronized (DeviceAbout.class) {
            if (instance.deviceAbout == null) {
                instance.deviceAbout = new DeviceAbout(instance.getContext());
            }
        }

        // Device entries are added after the common ones, so a shared key would take the device
        // value.
        params.putAll(instance.deviceAbout);
    }

    String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public Context getContext() {
        return contextRef.get();
    }

    public DeviceAbout getDeviceAbout() {
        // Null until the first addCommonParams call.
        return deviceAbout;
    }

    public long getMpId() {
        return mpId;
    }

    String getAppVersion() {
        return appVersion;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        // Affects later addCommonParams calls and SessionTracker session ids, but not the
        // DeviceAbout snapshot.
        this.uuid = uuid;
    }
}
