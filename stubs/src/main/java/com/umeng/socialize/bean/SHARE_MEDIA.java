// Stand-in for the UMeng share and social sign-in SDK (com.umeng.socialize), which the registry does not serve.
package com.umeng.socialize.bean;

/** The social platforms the app shares to or signs in with. */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
