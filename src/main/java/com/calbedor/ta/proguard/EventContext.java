/*
 * Holds per-event context (user profile, location and machine code) and copies it into outgoing
 * parameter maps through fillParams. The withX factories never change their argument: each one
 * copies the old context through the private constructor, replaces one field and returns the copy.
 * A holder that keeps a reference therefore sees a consistent snapshot until it swaps in the
 * returned instance.
 */
package com.calbedor.ta.proguard;

import android.content.Context;

import com.calbedor.ta.TAConfig;
import com.calbedor.ta.proguard.utils.DeviceScreenUtils;

import app.telemetry.EventExtras;

import java.util.Map;

public class EventContext {

    private EventExtras userProfile;
    private double[] location;
    private String machineCode;

    /**
     * The machine code is read only when auto-tracking is enabled; otherwise it becomes an empty
     * string, never null.
     */
    EventContext(Context context, TAConfig config) {
        boolean hasMetaPermission = config.isAutoTrack();
        machineCode = hasMetaPermission ? DeviceScreenUtils.getMachineCode(context) : "";
    }

    /**
     * A null context leaves params untouched. Otherwise mc is always written, even when it is
     * empty, while uid, se_un, lat and lng are written only when their source is set. params must
     * not be null.
     */
    public static void fillParams(EventContext eventContext, Map<String, Object> params) {

        if (eventContext == null) return;

        if (eventContext.userProfile != null) {
            params.put(IDataContract.K_USER_ID, eventContext.userProfile.getSessionId());
            params.put(IDataContract.K_TA_USER_NAME, eventContext.userProfile.getPageName());
        }

        if (eventContext.location != null) {
            // The location array must hold at least two elements: index 0 is the latitude and
            // index 1 is the longitude.
            params.put(IDataContract.K_LATITUDE, eventContext.location[0]);
            params.put(IDataContract.K_LONGITUDE, eventContext.location[1]);
        }

        params.put(IDataContract.K_MACHINE_CODE, eventContext.machineCode);
    }

    static EventContext withUserProfile(EventContext oldContext, EventExtras userProfile) {
        // The array and profile references are shared with the old context rather than cloned, so
        // mutating the array later affects both instances.
        EventContext newContext = new EventContext(oldContext);
        newContext.userProfile = userProfile;
        return newContext;
    }

    static EventContext withLocation(EventContext oldContext, double[] location) {
        EventContext newContext = new EventContext(oldContext);
        newContext.location = location;
        return newContext;
    }

    static EventContext withMachineCode(EventContext oldContext, TAConfig config) {

        // A null config returns the same instance unchanged instead of a copy.
        if (config == null)
            return oldContext;

        EventContext newContext = new EventContext(oldContext);
        boolean hasMetaPermission = config.isAutoTrack();
        // Reads the application context from SdkContext, so SdkContext must already be
        // initialized.
        newContext.machineCode = hasMetaPermission ? DeviceScreenUtils.getMachineCode(SdkContext.getInstance().getContext()) : "";

        return newContext;
    }

    private EventContext(EventContext oldContext) {

        // When there is no old context, every field stays null, including machineCode, so
        // fillParams would then put a null mc value.
        if (oldContext == null)
            return;

        this.userProfile = oldContext.userProfile;
        this.location = oldContext.location;
        this.machineCode = oldContext.machineCode;

    }
}
