package com.draledor.backend;

import com.draledor.cityTong.BuildConfig;

/**
 * Starts the backend stand-in once for the JVM and points the app at it through the setting citytong.server,
 * which BuildConfig reads. AppTestRunner starts it before Robolectric creates the Application and keeps this
 * package out of Robolectric's sandboxes, so that every test talks to this one server.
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
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }
}
