// Stand-in for xUtils3 (org.xutils): the database API the app uses (entities mapped with
// @Table/@Column), implemented by org.xutils.db.DbManagerImpl on android.database.sqlite.
package org.xutils;

import org.xutils.common.util.KeyValue;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.io.File;
import java.util.List;

public interface DbManager {

    <T> Selector<T> selector(Class<T> entityType) throws DbException;

    <T> List<T> findAll(Class<T> entityType) throws DbException;

    /**
     * Inserts the entity (or each element of a List), replacing the row with the same id.
     */
    void saveOrUpdate(Object entity) throws DbException;

    /**
     * Sets the given columns on every row that matches whereBuilder (all rows when it is null);
     * returns the number of rows changed.
     */
    int update(Class<?> entityType, WhereBuilder whereBuilder, KeyValue... nameValuePairs) throws DbException;

    /**
     * Deletes every row of the entity's table.
     */
    void delete(Class<?> entityType) throws DbException;

    /**
     * Deletes the rows of the entity's table that match whereBuilder; returns their number.
     */
    int delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException;

    /**
     * Drops every table of this database.
     */
    void dropDb() throws DbException;

    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion) throws DbException;
    }

    class DaoConfig {
        private File dbDir;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig setDbDir(File dbDir) {
            this.dbDir = dbDir;
            return this;
        }

        public DaoConfig setDbName(String dbName) {
            if (dbName != null && dbName.length() > 0) {
                this.dbName = dbName;
            }
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
            return this;
        }

        public File getDbDir() {
            return dbDir;
        }

        public String getDbName() {
            return dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }
    }
}
