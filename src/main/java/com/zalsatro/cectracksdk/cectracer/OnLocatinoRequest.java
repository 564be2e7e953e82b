/*
 * Callback that sends one file or a list of files, reporting a folder string on success or a
 * message on failure.
 */
package com.zalsatro.cectracksdk.cectracer;

import java.io.File;
import java.util.List;

public interface OnLocatinoRequest {

    public interface  OnResult{
        void  onSuccess(String folder);
        void onFail(String msg);
    }

    void onRequest(File file, OnResult onResult);
    void onRequestForList(List<File> fileList, OnResult onResult);
}
