/*
 * Reports a download's outcome through onSuccess or onFailure, without arguments.
 */
package com.ralrara.framework.callback;

public interface DownloadCallback {
    void onSuccess();

    void onFailure();
}
