/*
 * Builds the shared DownloadClient against the main base URL with a 30 s connect and 300 s read
 * timeout; build stores it as the instance.
 */
package com.draledor.xike.network;

import com.draledor.xike.core.http.UrlSum;

/**
 * desc: 文件下载网络框架配置类
 */
public class DownloadHttpClientOption {

    public static void init()
    {
        new DownloadClient
                .Builder().baseUrl(UrlSum.MAIN).
                connectTimeOut(30 * 1000)
                .readTimeOut(300 * 1000)
                .build();
    }

}
