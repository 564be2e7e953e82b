/*
 * Callback interface whose single method receives HttpParams.ProgressRequest progress values.
 */
package com.draledor.xike.network.callback.upload;

import com.draledor.xike.network.params.HttpParams;

/**
 * 上传进度监听
 *
 */

public interface ProgressRequestListener {

    void onRequestProgress(HttpParams.ProgressRequest progress);
}
