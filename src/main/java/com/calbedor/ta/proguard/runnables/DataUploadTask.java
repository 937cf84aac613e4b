/*
 * Runs both tasks in turn on the calling thread; if the first throws, the second does not run.
 */
package com.calbedor.ta.proguard.runnables;

/**
 * 上传数据：先上传旧版本 SDK 留下的数据（只在进程内第一次执行），再上传缓存的事件。
 */
public class DataUploadTask implements Runnable {

    @Override
    public void run() {
        new CompatDataUploadTask().run();
        new MujingUploadTask().run();
    }
}
