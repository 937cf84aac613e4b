// Stand-in for the Tencent COS SDK (com.tencent.cos, com.tencent.qcloud), which the registry does not serve.
package com.tencent.qcloud.core.auth;

/** Credentials that are valid for a limited time. */
public interface QCloudLifecycleCredentials {
}
