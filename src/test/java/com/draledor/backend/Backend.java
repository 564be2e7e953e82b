package com.draledor.backend;

import com.draledor.cityTong.BuildConfig;

/**
 * Starts the backend stand-in once for the JVM and points the app at it through the settings citytong.server and
 * citytong.httpproxy, which BuildConfig reads, and citytong.hjc, which HomeHttpRequest reads. AppTestRunner starts
 * it before Robolectric creates the Application and keeps this package out of Robolectric's sandboxes, so that every
 * test talks to this one server.
 */
public final class Backend {
    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                server = new BackendServer(BuildConfig.APP_KEY, BuildConfig.APP_SECRET);
                System.setProperty("citytong.server", server.start());
                // the outside services the app reaches at addresses of its own: HJC's token service, and the
                // reading service behind the HTTP proxy, to whose host the app adds the port 58080
                System.setProperty("citytong.hjc", server.url() + "/oauth");
                System.setProperty("citytong.httpproxy", server.listenAlso(58080));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }
}
