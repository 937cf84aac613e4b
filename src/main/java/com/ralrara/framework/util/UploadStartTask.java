/*
 * Background step that passes the auth response's data, file and callback to
 * ObsHelper.uploadToObs; the log line follows the enqueue, not the upload's completion.
 */
package com.ralrara.framework.util;

import android.util.Log;

import com.ralrara.framework.bean.ObsRtn;

class UploadStartTask implements Runnable {
    final UploadInfoCallback outer;
    final ObsRtn rtn;

    UploadStartTask(UploadInfoCallback outer, ObsRtn rtn) {
        this.outer = outer;
        this.rtn = rtn;
    }

    @Override
    public void run() {
        ObsRtn.Data data = rtn.getData();
        outer.helper.uploadToObs(data, outer.file, outer.callback);
        Log.e("lq", "  doRequestImgObsInfo onReqSuccess respone=   " + rtn.toString());
    }
}
