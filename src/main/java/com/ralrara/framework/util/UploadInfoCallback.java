/*
 * Handles the auth response that precedes an upload. It keeps the helper, file and callback from
 * requestUploadInfo, and either starts the real upload on a background thread or reports failure
 * through ObsHelper.notifyResult.
 */
package com.ralrara.framework.util;

import android.util.Log;

import com.android.core.HttpClient;
import com.example.verificationcodejavademo.utils.ThreadSwitcherUtils;
import com.google.gson.Gson;
import com.ralrara.framework.activity.NyApplication;
import com.ralrara.framework.bean.ObsRtn;

import java.io.File;

class UploadInfoCallback implements HttpClient.ResultCallback<String> {
    final File file;
    final ObsHelper.UploadCallback callback;
    final ObsHelper helper;

    UploadInfoCallback(ObsHelper helper, File file, ObsHelper.UploadCallback callback) {
        this.helper = helper;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onError(String e, int code) {
        helper.notifyResult(callback, e, false);
        Log.e("lq", "  doRequestImgObsInfo onReqFailed e=" + e);
    }

    @Override
    public void onSuccess(String respone) {
        Gson gson = HttpClient.getInstance(NyApplication.getInstance()).getGson();
        try {
            ObsRtn rtn = gson.fromJson(respone, ObsRtn.class);
            // With code 0, the signed form data in rtn is used for the upload; any other code
            // passes the server's msg to onFailure2.
            if (rtn.getCode() == 0) {
                ThreadSwitcherUtils.runOnBackgroundThread(new UploadStartTask(this, rtn));
            } else {
                helper.notifyResult(callback, rtn.getMsg(), false);
                Log.e("lq", "  doRequestImgObsInfo onReqSuccess getCode() != 0   ");
            }
        } catch (Exception e) {
            // Parse errors and any other exception also end as a failure carrying the exception
            // message.
            helper.notifyResult(callback, e.getMessage(), false);
            Log.e("lq", "  doRequestImgObsInfo onReqSuccess e=" + e);
        }
    }
}
