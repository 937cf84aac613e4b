// Stand-in for the UMeng share and social sign-in SDK (com.umeng.socialize), which the registry does not serve.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

/**
 * One share to one platform. share() records "share:PLATFORM" in UMShareAPI.CALLS and, as the
 * SDK does when the platform's app is not installed, answers onStart and then onError. A test may
 * set {@link #succeed}: the share then answers onStart and onResult. The last share's content is
 * kept in {@link #lastShared}.
 */
public class ShareAction {

    /** When true, shares succeed (onResult) instead of failing (onError). */
    public static volatile boolean succeed;
    /** The last action shared. */
    public static volatile ShareAction lastShared;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public SHARE_MEDIA platform;
    public Object media;
    public String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMusic music) {
        this.media = music;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        UMShareAPI.CALLS.add("share:" + platform);
        lastShared = this;
        final boolean ok = succeed;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onStart(platform);
                if (ok) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, new Throwable("2008: " + platform + " app is not installed"));
                }
            }
        });
    }
}
