// Stand-in for the Tencent COS SDK (com.tencent.cos, com.tencent.qcloud), which the registry does not serve.
package com.tencent.qcloud.core.common;

/** A failure on the client side (credentials, network). */
public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }
}
