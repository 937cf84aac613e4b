/*
 * Runs tasks on the shared AsyncTask thread pool, so they share threads with AsyncTask work in the
 * process.
 */
package com.ralrara.framework.util;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public class ThreadPoolHelper {
    private static Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;

    public static void execute(Runnable command) {
        executor.execute(command);
    }

    public static Executor getExecutor() {
        return executor;
    }
}
