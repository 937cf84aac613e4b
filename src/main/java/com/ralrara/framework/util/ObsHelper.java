/*
 * Uploads an image file to object storage in two network steps through a single enum instance.
 * uploadImg posts the file name and content type to the auth URL. UploadInfoCallback parses the
 * signed policy and, on code 0, UploadStartTask calls uploadToObs on a background thread.
 * uploadToObs posts a multipart form and treats a non-empty Location header as the stored object's
 * URL. Results after the first request reach the UploadCallback through notifyResult.
 */
package com.ralrara.framework.util;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.core.HttpClient;
import com.android.core.UrlConfig;
import com.example.verificationcodejavademo.utils.ThreadSwitcherUtils;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.bean.ObsRtn;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public enum ObsHelper {
    INSTANCE;
    /**
     * Sent as the content type both in the auth request and in the upload form, whatever the file
     * actually contains.
     */
    private String ContentTypeImg = "image/png";

    /**
     * Posts to the UI thread, so UploadCallback methods run there; on failure the string is an
     * error message and may be null when the exception had none.
     */
    final void notifyResult(UploadCallback callback, String imgObsUrl, boolean success) {
        ThreadSwitcherUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(imgObsUrl);
                } else {
                    callback.onFailure2(imgObsUrl);
                }
            }
        });
    }

    final void uploadToObs(ObsRtn.Data data, File imgFile, UploadCallback callback) {
        final String imgName = imgFile.getName();
        // The object key is only the file name, so two files with the same name map to the same
        // key; the file part carries no media type of its own.
        MultipartBody obsRequestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("policy", data.getPolicy()).addFormDataPart("AccessKeyId", data.getAccessKeyId()).addFormDataPart("signature", data.getSignature()).addFormDataPart("content-type", ContentTypeImg).addFormDataPart("key", imgName).addFormDataPart("x-obs-acl", "public-read").addFormDataPart("file", imgFile.getName(),
                RequestBody.create(null, imgFile)).build();
        Request request = new Request.Builder().url(data.getUploadUrl()).post(obsRequestBody).build();
        // newBuilder().build() makes a client that shares the base client's settings and
        // connection pool; enqueue runs the call asynchronously.
        HttpClient.getInstance(NyApplication.getInstance()).getClient().newBuilder().build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e("lq", "  doRealyUploadImg onFailure e=" + e);
                notifyResult(callback, e.getMessage(), false);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                try (Response closeableResponse = response) {
                    // Success depends only on a non-empty Location header, not on the HTTP status;
                    // try-with-resources closes the response on every path.
                    final String imgObsUrl = response.headers().get("Location");
                    if (!TextUtils.isEmpty(imgObsUrl)) {
                        Log.e("lq", "  doRealyUploadImg onResponse imgObsUrl=" + imgObsUrl);
                        notifyResult(callback, imgObsUrl, true);
                    } else {
                        Log.e("lq", "  doRealyUploadImg onResponse imgObsUrl=" + null);
                        notifyResult(callback, "imgObsUrl=null", false);
                    }
                } catch (Exception e) {
                    Log.e("lq", "  doRealyUploadImg onResponse Exception=" + e);
                    notifyResult(callback, e.getMessage(), false);
                }
            }
        });
    }

    private void requestUploadInfo(File file, UploadCallback callback) {
        if (file != null && file.exists()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("objectKey", file.getName());
            params.put("contentType", ContentTypeImg);
            HttpClient.getInstance(NyApplication.getInstance()).postJson(UrlConfig.getHuaweiObsAuthUrl(),
                    params, new UploadInfoCallback(this, file, callback));
        } else {
            // A null or missing file only shows a toast; the UploadCallback is never called in
            // this case.
            ToastUtils2.showShortToast("文件不存在");
        }
    }

    public void uploadImg(File imgFile, UploadCallback callback) {
        requestUploadInfo(imgFile, callback);
    }

    public interface UploadCallback {
        void onSuccess(String imgObsUrl);

        void onFailure2(String e);
    }
}
