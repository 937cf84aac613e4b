/*
 * Runs upload tasks on its own looper thread and decides when to post one. Each setSessionFlag
 * call counts toward a batch, and a done flag or a full batch posts a DataUploadTask. In debug
 * mode, every call posts.
 */
package com.calbedor.ta.proguard;

import android.os.Handler;
import android.os.HandlerThread;

import com.calbedor.ta.TAConfig;
import com.calbedor.ta.proguard.runnables.DataUploadTask;
import com.calbedor.ta.proguard.utils.LogUtil;

/**
 * Data uploader
 */
public class UploadThread extends HandlerThread implements SettingsStore {
	private Handler handler;

	private boolean enabled;
	private long pendingCount;

	private int batchSize = 20;

	UploadThread() {
		super("TaDataUpload");
		// start must come before getLooper, which returns null for a thread that has not started.
		start();
		pendingCount = 0;
		handler = new Handler(getLooper());
	}

    @Override
	public void setSessionFlag(long sessionId, boolean done) {
        final Class<SettingsStore> obj = SettingsStore.class;
        synchronized (obj) {//同步代码块
            pendingCount++;
            // With a batch size of 20, the twentieth call posts an upload and resets the count. A
            // size of 0 or less makes every call post.
            if (done || pendingCount >= (enabled ? 1 : batchSize)) {//是否触发上传
                // immediately upload
                handler.post(new DataUploadTask());
                pendingCount = 0;
            }
        }
	}

	@Override
	public void setConfig(TAConfig config) {
		enabled = config != null && config.isDebug();
		//broadcast debug status change
		LogUtil.debugEnabled = enabled;
		batchSize = config != null ? config.getInterval() : 20;
	}
}
