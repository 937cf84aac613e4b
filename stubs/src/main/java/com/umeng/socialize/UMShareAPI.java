// Stand-in for the UMeng share and social sign-in SDK (com.umeng.socialize), which the registry does not serve.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Social sign-in. No platform app or server is reachable here, so each call is recorded in
 * {@link #CALLS} and answered as the SDK answers when the platform's app is not installed:
 * getPlatformInfo calls onStart and then onError. A test may set {@link #platformInfoAnswer}:
 * getPlatformInfo then completes with that profile and the platform counts as authorized until
 * deleteOauth. Answers arrive on the main thread, after the call returns.
 */
public class UMShareAPI {

    public static final int ACTION_DELETE = 1;
    public static final int ACTION_GET_PROFILE = 2;

    /** The calls made so far, e.g. "getPlatformInfo:WEIXIN", "share:QQ". */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    /** When set, getPlatformInfo answers onComplete with this profile instead of onError. */
    public static volatile Map<String, String> platformInfoAnswer;

    private static final Set<SHARE_MEDIA> AUTHORIZED = Collections.synchronizedSet(EnumSet.noneOf(SHARE_MEDIA.class));
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CALLS.add("onActivityResult:" + requestCode);
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return AUTHORIZED.contains(platform);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        CALLS.add("getPlatformInfo:" + platform);
        final Map<String, String> answer = platformInfoAnswer;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onStart(platform);
                if (answer != null) {
                    AUTHORIZED.add(platform);
                    listener.onComplete(platform, ACTION_GET_PROFILE, answer);
                } else {
                    listener.onError(platform, ACTION_GET_PROFILE, new Throwable("2008: " + platform + " app is not installed"));
                }
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        CALLS.add("deleteOauth:" + platform);
        AUTHORIZED.remove(platform);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(platform, ACTION_DELETE, null);
                }
            }
        });
    }
}
