// Stand-in for the Tencent COS SDK (com.tencent.cos, com.tencent.qcloud), which the registry does not serve.
package com.tencent.cos.xml.model;

/** The answer to a request; accessUrl is where an uploaded object can be read. */
public class CosXmlResult {
    public String accessUrl;
}
