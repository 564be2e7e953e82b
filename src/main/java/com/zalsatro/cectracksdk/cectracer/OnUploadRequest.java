/*
 * Callback that uploads one file or a list of files, reporting response data on success or a key
 * on failure.
 */
package com.zalsatro.cectracksdk.cectracer;

import java.io.File;
import java.util.List;

public interface OnUploadRequest {
    public interface OnResult{
        void onSuccess(String data);
        void onFail(String key);
    }

    void onRequest(File target, OnResult onResult);
    void onRequestForList(List<File> tempLists, OnResult onResult);
}
