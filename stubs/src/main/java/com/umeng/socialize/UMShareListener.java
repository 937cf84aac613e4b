// Stand-in for the UMeng share and social sign-in SDK (com.umeng.socialize), which the registry does not serve.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Answers of a share started by ShareAction.share(). */
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
