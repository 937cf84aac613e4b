// Stand-in for the Tencent COS SDK (com.tencent.cos, com.tencent.qcloud), which the registry does not serve.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.model.CosXmlResult;

/** An upload of a local file to a bucket. */
public class COSXMLUploadTask extends COSXMLTask {

    /** The result of a finished upload. */
    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }
}
