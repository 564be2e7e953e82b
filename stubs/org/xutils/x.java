// Stand-in for xUtils3 (org.xutils): holds the Application handed to x.Ext.init and opens the
// small SQLite-backed DbManager used by the app.
package org.xutils;

import android.app.Application;

import org.xutils.db.DbManagerImpl;

public final class x {

    private static Application app;

    private x() {
    }

    public static Application app() {
        if (app == null) {
            throw new IllegalStateException("x.Ext.init(Application) was not called");
        }
        return app;
    }

    /**
     * Returns the manager of the database that config names; one manager per database file.
     */
    public static DbManager getDb(DbManager.DaoConfig config) {
        return DbManagerImpl.getInstance(config);
    }

    public static class Ext {
        private Ext() {
        }

        public static void init(Application application) {
            if (app == null) {
                app = application;
            }
        }
    }
}
