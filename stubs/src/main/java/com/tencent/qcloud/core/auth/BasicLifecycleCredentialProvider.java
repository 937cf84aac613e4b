// Stand-in for the Tencent COS SDK (com.tencent.cos, com.tencent.qcloud), which the registry does not serve.
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

/** Supplies credentials; subclasses fetch new ones when asked. */
public abstract class BasicLifecycleCredentialProvider {

    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;
}
