// Stand-in for the Tencent COS SDK (com.tencent.cos, com.tencent.qcloud), which the registry does not serve.
package com.tencent.cos.xml.listener;

/** Bytes transferred so far of the total. */
public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
