/*
 * Callback handed an OkHttpClient.Builder so callers can configure it.
 */
package com.draledor.xike.network.listener;

import okhttp3.OkHttpClient;

public interface IClientBuilder {
    void onBuilder(OkHttpClient.Builder client);
}
