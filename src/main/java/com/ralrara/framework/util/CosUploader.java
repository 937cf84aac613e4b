/*
 * Uploads a local image to Tencent Cloud Object Storage using temporary credentials fetched from
 * the app's server. requestBucketInfo asks the authorization endpoint for bucket data and checks
 * that the reply carries credentials. It then saves the reply in UserPrefs and hands it to
 * initCredentialsAndUpload, which unpacks the region, keys, token and validity window.
 * initCosService stores a CosXmlService in the cosService field, and uploadImage reads that field,
 * so initCosService must run first on the same instance. The caller hears only through
 * UploadCallback: onFailure on an error, or onSuccess with the object's access URL.
 */
package com.ralrara.framework.util;

import android.content.Context;

import com.solbefen.R;
import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.model.BucketInfoBean;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.utils.DateUtils;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import app.config.ApiEndpoints;
import com.ralrara.framework.callback.UploadCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CosUploader {
        /**
         * Set only by initCosService and replaced on each call; uploadImage builds its
         * TransferManager from whatever instance is stored here at call time.
         */
        CosXmlService cosService;

        /**
         * Expects a response already checked by requestBucketInfo, with non-null data and
         * credentials. The client is rebuilt with the application context, then the file at path
         * goes to the bucket named in that same response.
         */
        private void initCredentialsAndUpload(BucketInfoBean bucketInfoBean, String path, UploadCallback uploadCallback) {
            BucketInfoBean.Data data = bucketInfoBean.data;
            BucketInfoBean.Credentials credentials = data.getCredentials();
            String tmpSecretId = credentials.getTmpSecretId();
            String tmpSecretKey = credentials.getTmpSecretKey();
            String sessionToken = credentials.getSessionToken();
            long expiredTime = data.getExpiredTime();
            long startTime = data.getStartTime();
            String region = data.getRegion();

            initCosService(NyApplication.getInstance(), region, tmpSecretId, tmpSecretKey, sessionToken, startTime, expiredTime);

            uploadImage(data.getBucket(), path, uploadCallback);
        }

        /**
         * Builds a client for one region over HTTPS; the keys are only captured by the anonymous
         * provider, and no network call for credentials happens here.
         */
        public void initCosService(Context context, String region, String secretId, String secretKey, String sessionToken, Long startTime, Long expiredTime) {
            CosXmlServiceConfig build = new CosXmlServiceConfig.Builder()
                    .setRegion(region)
                    .isHttps(true)
                    .builder();
            this.cosService = new CosXmlService(context, build, new BasicLifecycleCredentialProvider() {

                @Override
                protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
                    // Returns the same captured values on every call, bounded by startTime and
                    // expiredTime; nothing here obtains newer keys.
                    return new SessionQCloudCredentials(secretId, secretKey, sessionToken, startTime, expiredTime);
                }
            });
        }

        /**
         * Every failure path both calls onFailure and clears the isLoadingActivity flag, so
         * the caller is never left waiting.
         */
        public  void requestBucketInfo(String path, UploadCallback uploadCallback) {
            LogUtils.info("PersonalSettingsActivity", "requestAliyunBucketInfo");
            final String url = ApiEndpoints.COS_AUTHORIZATION_PATH;
            Map<String, String> requestmap = new HashMap();

            // The query map is empty, so this method adds no parameters of its own, and the reply
            // is parsed into BucketInfoBean.
            HttpClient.getInstance(NyApplication.getInstance()).getWithClass(UrlConfig.getApiUrl(url), BucketInfoBean.class, requestmap, new HttpClient.ResultCallback<BucketInfoBean>() {
                 @Override
                 public void onError(String errCode, int statusCode) {
                     uploadCallback.onFailure();

                     UserPrefs.getInstance().putBoolean("isLoadingActivity", false);
                     LogUtils.info("从后台取得桶的信息", "onReqFailed failed ");
                     // Only the error code string "401" goes to the unauthorized handler; every
                     // other code ends in the generic network toast, and statusCode is not
                     // consulted.
                     if (errCode.equals("401")) {
                         LoginHelper.handleUnauthorized();
                     } else {
                         ToastUtils2.showLongToastResId(R.string.no_network_exception);
                     }
                 }

                 @Override
                 public void onSuccess(BucketInfoBean response) {
                     // A reply that lacks data or credentials is treated like a failed request,
                     // because initCredentialsAndUpload dereferences both.
                     if (response != null && response.data != null && response.data.getCredentials() != null) {
                         // Saved before the upload starts, so the stored bucket info is replaced
                         // even if the upload later fails.
                         UserPrefs.getInstance().saveBucketInfo(response);
                         LogUtils.info("从后台取得桶的信息", "onReqSuccess success");
                         initCredentialsAndUpload(response, path, uploadCallback);
                     } else {
                         uploadCallback.onFailure();
                         UserPrefs.getInstance().putBoolean("isLoadingActivity", false);
                         LogUtils.info("从后台取得桶的信息", "onReqSuccess failed empty");
                         ToastUtils2.showLongToastResId(R.string.no_network_exception);
                     }
                 }
             });
         }

        /**
         * Object keys have the shape "userimg/" + a fourteen-digit year-to-second stamp + "_" + a
         * 36-character UUID + ".jpg". The .jpg suffix is fixed whatever the source file's format.
         */
        public void uploadImage(String bucket, String path, UploadCallback cb) {
            // The formatter is given seconds, so a random suffix keeps the object keys of two
            // uploads within the same second apart.
            String headImageName = "userimg/" + DateUtils.getFormatTime("yyyyMMddHHmmss", System.currentTimeMillis() / 1000) + "_" + UUID.randomUUID().toString() + ".jpg";
            TransferConfig transferConfig = new TransferConfig.Builder().build();
            TransferManager transferManager = new TransferManager(this.cosService, transferConfig);
            // The cast selects the overload whose fourth parameter is a String; the local file at
            // path is sent to the given bucket under the generated key.
            COSXMLTask cosxmlTask = transferManager.upload(bucket, headImageName, path, (String) null);
            cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {

                @Override
                public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                    cb.onFailure();
                    // A client exception is printed when present; the service exception is printed
                    // only when no client exception was passed.
                    if (clientException != null) {
                        clientException.printStackTrace();
                    } else {
                        serviceException.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                    cosXmlResult = (COSXMLUploadTask.COSXMLUploadTaskResult) cosXmlResult;
                    // The caller receives only the access URL, in the second argument; the first
                    // and third are always null here.
                    cb.onSuccess(null, cosXmlResult.accessUrl, null);
                }
            });
            cosxmlTask.setCosXmlProgressListener(new CosXmlProgressListener() {

                @Override
                public void onProgress(long complete, long total) {
                }
            });
        }

    public static boolean initialized = false;
}
