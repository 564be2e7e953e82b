// Stand-in for xUtils3 (org.xutils): the DbManager on android.database.sqlite; creates an
// entity's table on first use and binds every value as a parameter.
package org.xutils.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DbManagerImpl implements DbManager {

    private static final String TAG = "DbManagerImpl";
    private static final Map<String, DbManagerImpl> INSTANCES = new HashMap<>();

    private final SQLiteDatabase database;
    private final Set<String> createdTables = new HashSet<>();

    /**
     * One manager per database file: config's dbDir/dbName, or the app's database folder when
     * no dir is set.
     */
    public static synchronized DbManagerImpl getInstance(DaoConfig config) {
        File file = config.getDbDir() != null ? new File(config.getDbDir(), config.getDbName())
                : x.app().getDatabasePath(config.getDbName());
        DbManagerImpl manager = INSTANCES.get(file.getAbsolutePath());
        if (manager == null) {
            manager = new DbManagerImpl(file, config);
            INSTANCES.put(file.getAbsolutePath(), manager);
        }
        return manager;
    }

    /**
     * On a version change of an existing file the upgrade listener runs (without one, all
     * tables are dropped); then the new version is stored.
     */
    private DbManagerImpl(File file, DaoConfig config) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        database = SQLiteDatabase.openOrCreateDatabase(file, null);
        int oldVersion = database.getVersion();
        int newVersion = config.getDbVersion();
        if (oldVersion != newVersion) {
            try {
                if (oldVersion != 0 && config.getDbUpgradeListener() != null) {
                    config.getDbUpgradeListener().onUpgrade(this, oldVersion, newVersion);
                } else if (oldVersion != 0) {
                    dropDb();
                }
            } catch (DbException e) {
                Log.e(TAG, "upgrade of " + file + " failed", e);
            }
            database.setVersion(newVersion);
        }
    }

    @Override
    public synchronized <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(this, table(entityType));
    }

    @Override
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        // Because selector creates the table first, findAll gives an empty list, never null, for a
        // table that was never written. xUtils3 returns null when the table does not exist yet.
        return selector(entityType).findAll();
    }

    @Override
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        if (!(entity instanceof List)) {
            replace(entity);
            return;
        }
        database.beginTransaction();
        try {
            for (Object item : (List<?>) entity) {
                replace(item);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public synchronized int update(Class<?> entityType, WhereBuilder whereBuilder, KeyValue... nameValuePairs) throws DbException {
        TableEntity<?> table = table(entityType);
        ContentValues values = new ContentValues();
        for (KeyValue pair : nameValuePairs) {
            TableEntity.put(values, pair.key, pair.value);
        }
        if (values.size() == 0) {
            return 0;
        }
        try {
            return database.update(WhereBuilder.quote(table.name), values,
                    whereBuilder == null ? null : whereBuilder.getSql(),
                    whereBuilder == null ? null : whereBuilder.getArgs());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    @Override
    public synchronized void delete(Class<?> entityType) throws DbException {
        try {
            database.delete(WhereBuilder.quote(table(entityType).name), null, null);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    @Override
    public synchronized int delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        try {
            // A null whereBuilder throws NullPointerException here. xUtils3 leaves the WHERE
            // clause out in that case and deletes every row.
            return database.delete(WhereBuilder.quote(table(entityType).name), whereBuilder.getSql(), whereBuilder.getArgs());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    @Override
    public synchronized void dropDb() throws DbException {
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name <> ?",
                new String[]{"table", "sqlite_%", "android_metadata"})) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
            for (String name : tables) {
                database.execSQL("DROP TABLE IF EXISTS " + WhereBuilder.quote(name));
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            createdTables.clear();
        }
    }

    synchronized <T> List<T> query(TableEntity<T> table, WhereBuilder where, String orderBy) throws DbException {
        List<T> result = new ArrayList<>();
        try (Cursor cursor = database.query(WhereBuilder.quote(table.name), null, where.getSql(), where.getArgs(), null, null, orderBy)) {
            while (cursor.moveToNext()) {
                result.add(table.fromCursor(cursor));
            }
        } catch (SQLException e) {
            throw new DbException(e);
        }
        return result;
    }

    private void replace(Object entity) throws DbException {
        TableEntity<?> table = table(entity.getClass());
        long rowId;
        try {
            rowId = database.insertWithOnConflict(WhereBuilder.quote(table.name), null, table.toValues(entity),
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLException e) {
            throw new DbException(e);
        }
        if (rowId == -1) {
            throw new DbException("could not save into " + table.name);
        }
        table.setAutoId(entity, rowId);
    }

    /**
     * The mapping of entityType, its table created if this manager has not done so yet.
     */
    private <T> TableEntity<T> table(Class<T> entityType) throws DbException {
        TableEntity<T> table = TableEntity.get(entityType);
        if (!createdTables.contains(table.name)) {
            try {
                database.execSQL(table.createTableSql());
            } catch (SQLException e) {
                throw new DbException(e);
            }
            createdTables.add(table.name);
        }
        return table;
    }
}
