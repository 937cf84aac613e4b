/*
 * Classifies connectivity off the main thread as connected, disconnected or behind a captive
 * portal. checkNetwork creates and executes a task; doInBackground runs checkConnectivity, and
 * onPostExecute passes the resulting state to the listener on the UI thread. checkConnectivity
 * first requires an active connected network and then requests a generate_204 probe without
 * following redirects. The probe's status decides the result: 204 means connected, 200 or any 3xx
 * means a portal, and anything else or an I/O failure means disconnected.
 */
package com.ralrara.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.android.core.UrlConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkCheckTask extends AsyncTask<Integer, Integer, Integer> {
    public static final int STATE_CONNECTED    = 0;
    public static final int STATE_DISCONNECTED = 1;
    public static final int STATE_PORTAL       = 2;
    
    private NetworkCheckCallback listener;
    private Context context;

    public interface NetworkCheckCallback {
        void onResult(int state);
    }

    /**
     * The context is used only for the system service lookup in the background. The listener may
     * be null, in which case the result is dropped.
     */
    public NetworkCheckTask(Context context,NetworkCheckCallback listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected Integer doInBackground(Integer... voids) {
        return checkConnectivity(context);
    }

    @Override
    protected void onPostExecute(Integer state) {
        if (listener != null) {
            listener.onResult(state);
        }
    }

    private int checkConnectivity(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        if (net == null || !net.isConnected()) {
            return STATE_DISCONNECTED;
        }

        HttpURLConnection conn = null;
        try {
            // The backend setting, when given, replaces the probe's host.
            String backend = UrlConfig.backend();
            // The backend string is used as a prefix with no separator added, so it needs a
            // trailing slash for the path to end in "/generate_204".
            URL url = new URL(backend != null ? backend + "generate_204" : "http://connect.rom.miui.com/generate_204");
            conn = (HttpURLConnection) url.openConnection();
            // Redirects are not followed, so a portal's 3xx reply reaches the status check instead
            // of being replaced by the page it points to.
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setUseCaches(false);
            // For status 400 and above this throws an IOException, which the catch turns into
            // disconnected.
            conn.getInputStream();
            // For example, 204 gives connected, a 302 to a login page gives portal, and 201 gives
            // disconnected.
            return (conn.getResponseCode() == 204) ? STATE_CONNECTED :
                    (conn.getResponseCode() == 200
                            || (conn.getResponseCode() >= 300 && conn.getResponseCode() < 400)) ? STATE_PORTAL : STATE_DISCONNECTED;
        } catch (IOException e) {
            return STATE_DISCONNECTED;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
    /**
     * AsyncTask.execute must be called on the main thread, and each call creates a new task
     * because a task can run only once.
     */
    static public void checkNetwork(Context context, NetworkCheckCallback listener){
        new NetworkCheckTask(context,listener).execute();
    }
}
