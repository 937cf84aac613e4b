/*
 * Reads the device location through Android's LocationManager in two ways: getLocation returns a
 * cached fix right away, trying GPS first and then the network provider, while the static
 * requestLocationUpdates streams fixes to a Callback until removeUpdates is called. The singleton
 * keeps the application context; the static update methods go through NyApplication instead and
 * keep their one active listener in a static field. Permission lint checks are suppressed, so
 * callers must already hold location permission.
 */
package com.ralrara.framework.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.ralrara.framework.activity.NyApplication;

public class LocationHelper {
    private static LocationHelper instance;
    private Context context;
    private static String TAG = "l0";
    /**
     * Shared by every single network request; it only logs provider status and ignores the fix,
     * whose value is read back through getLastKnownLocation instead.
     */
    private static LocationListener locationListener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d(TAG, "onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG, "onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d(TAG, "onProviderDisabled");
        }

        @Override
        public void onLocationChanged(Location location) {
        }
    };

    private LocationHelper(Context context) {
        this.context = context;
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            // Stores the application context so the singleton holds no activity; after the first
            // call the context argument is ignored.
            instance = new LocationHelper(context.getApplicationContext());
        }

        return instance;
    }

    @SuppressLint("MissingPermission")
    private Location requestNetworkLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        Location location = null;
        try {
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, Looper.getMainLooper());
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        return location;
    }

    @SuppressLint("MissingPermission")
    public Location getLocation() {
        try {
            if (context == null) {
                return null;
            }

            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            if (locationManager == null) {
                return null;
            }

            // GPS cache first; when GPS is off or has no cached fix, the network path is used.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                final Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

                if (location != null) {
                    return location;
                } else {
                    return requestNetworkLocation();
                }
            } else {
                return requestNetworkLocation();
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            return null;
        }
    }

    /**
     * True when either GPS or the network provider is on, even if no fix exists yet.
     */
    public boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }

        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return true;
        }

        return false;
    }

    /** Where the fixes asked for with requestLocationUpdates go. */
    public interface Callback {
        void onLocation(Location location);

        void onLocationChanged(Location location);

        void onStatusChanged(String provider, int status, Bundle extras);
    }

    /**
     * Static so removeUpdates can reach it; holds at most one registered listener at a time.
     */
    private static LocationListener updatesListener;

    /**
     * Asks GPS (or the network when GPS is off) for fixes; each fix goes to onLocation and then
     * onLocationChanged. The caller checks the permission.
     */
    @SuppressLint("MissingPermission")
    public static void requestLocationUpdates(long minTime, float minDistance, final Callback callback) {
        LocationManager locationManager = (LocationManager) NyApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // Unregisters any earlier listener so repeated calls replace it rather than adding more.
        removeUpdates();
        updatesListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Each fix reaches onLocation and then onLocationChanged with the same object.
                callback.onLocation(location);
                callback.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                callback.onStatusChanged(provider, status, extras);
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // The provider is chosen once; if GPS is turned on later, updates keep coming from the
        // network provider.
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // minTime is in milliseconds and minDistance in meters; callbacks run on the main looper.
        locationManager.requestLocationUpdates(provider, minTime, minDistance, updatesListener, Looper.getMainLooper());
    }

    /** Stops the fixes asked for with requestLocationUpdates. */
    public static void removeUpdates() {
        // Does nothing when no listener is registered; clearing the field makes a second call a
        // no-op.
        if (updatesListener != null) {
            ((LocationManager) NyApplication.getInstance().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updatesListener);
            updatesListener = null;
        }
    }
}
