/*
 * Upload outcome: success carries the file list, a URL and a request id.
 */
package com.ralrara.framework.callback;

import java.util.List;

public interface UploadCallback {
    void onSuccess(List<String> uploadedFiles, String url, String requestId);

    void onFailure();
}
