// Stand-in for the Tencent COS SDK (com.tencent.cos, com.tencent.qcloud), which the registry does not serve.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.model.CosXmlRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts uploads. The object store cannot be reached here: each upload is recorded in
 * {@link #CALLS} ("upload:bucket/key:local path") and fails with a client exception, as
 * without a network. A test may set {@link #accessUrlAnswer}: uploads then succeed with that
 * access URL. The answer arrives on the main thread after upload() returns.
 */
public class TransferManager {

    /** The uploads started so far. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    /** When set, uploads succeed with this access URL. */
    public static volatile String accessUrlAnswer;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public TransferManager(CosXmlService service, TransferConfig config) {
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        CALLS.add("upload:" + bucket + "/" + cosPath + ":" + srcPath);
        final COSXMLUploadTask task = new COSXMLUploadTask();
        final CosXmlRequest request = new CosXmlRequest(bucket, cosPath);
        final String url = accessUrlAnswer;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (task.resultListener == null) {
                    return;
                }
                if (url != null) {
                    COSXMLUploadTask.COSXMLUploadTaskResult result = new COSXMLUploadTask.COSXMLUploadTaskResult();
                    result.accessUrl = url;
                    task.resultListener.onSuccess(request, result);
                } else {
                    task.resultListener.onFail(request, new CosXmlClientException("object store not reachable"), null);
                }
            }
        });
        return task;
    }
}
