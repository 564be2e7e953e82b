/*
 * Maps AppTypeBean objects to rows of the APP_TYPE_BEAN table for greenDAO, keyed by the type
 * string rather than a row id. Writes go through bindValues, which places the fields in statement
 * slots 1 to 4. Reads go through readEntity, which takes the same four columns from a cursor
 * starting at an offset. Both run the list through the shared converter, so that column holds
 * serialized text. createTable must run before either, and its column order, the Property ordinals
 * and the cursor offsets all have to stay aligned.
 */
package com.draledor.home.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.draledor.xike.core.greendao.bean.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppTypeBeanDao extends AbstractDao<AppTypeBean, String> {

    public static final String TABLENAME = "APP_TYPE_BEAN";

        /**
         * Ordinals 0 to 3 give each column's position. AppList is declared String because it
         * describes the stored TEXT form, not the list.
         */
        public static class Properties {
            public final static Property Type = new Property(0, String.class, "type", true, "TYPE");
            public final static Property TypeName = new Property(1, String.class, "typeName", false, "TYPE_NAME");
            public final static Property TypeTemplate = new Property(2, int.class, "typeTemplate", false, "TYPE_TEMPLATE");
            public final static Property AppList = new Property(3, String.class, "appList", false, "APP_LIST");
        }

        /**
         * One converter instance is reused for every bind and read; it keeps no state.
         */
        private final AppTypeBean.AppConverent appListConverter = new AppTypeBean.AppConverent();


        public AppTypeBeanDao(DaoConfig config) {
            super(config);
        }

        public AppTypeBeanDao(DaoConfig config, DaoSession daoSession) {
            super(config, daoSession);
        }

        /** Creates the underlying database table. */
        public static void createTable(Database db, boolean ifNotExists) {
            String constraint = ifNotExists? "IF NOT EXISTS ": "";
            db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" + //
                    "\"TYPE\" TEXT PRIMARY KEY NOT NULL ," + // 0: type
                    "\"TYPE_NAME\" TEXT," + // 1: typeName
                    "\"TYPE_TEMPLATE\" INTEGER NOT NULL ," + // 2: typeTemplate
                    "\"APP_LIST\" TEXT);"); // 3: appList
        }

        /** Drops the underlying database table. */
        public static void dropTable(Database db, boolean ifExists) {
            String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
            db.execSQL(sql);
        }

        @Override
        protected final void bindValues(DatabaseStatement stmt, AppTypeBean entity) {
            // Clearing first matters because statements are reused: a null field skips its bind
            // and must end up NULL, not the previous entity's value.
            stmt.clearBindings();

            String type = entity.getType();
            // A null type stays NULL, and the NOT NULL primary key then rejects the insert.
            if (type != null) {
                stmt.bindString(1, type);
            }

            String typeName = entity.getTypeName();
            if (typeName != null) {
                stmt.bindString(2, typeName);
            }
            stmt.bindLong(3, entity.getTypeTemplate());

            List<AppListBean> appList = entity.getAppList();
            if (appList != null) {
                stmt.bindString(4, appListConverter.convertToDatabaseValue(appList));
            }
        }

        /**
         * Same steps as the DatabaseStatement overload; the two must change together.
         */
        @Override
        protected final void bindValues(SQLiteStatement stmt, AppTypeBean entity) {
            stmt.clearBindings();

            String type = entity.getType();
            if (type != null) {
                stmt.bindString(1, type);
            }

            String typeName = entity.getTypeName();
            if (typeName != null) {
                stmt.bindString(2, typeName);
            }
            stmt.bindLong(3, entity.getTypeTemplate());

            List<AppListBean> appList = entity.getAppList();
            if (appList != null) {
                stmt.bindString(4, appListConverter.convertToDatabaseValue(appList));
            }
        }

        @Override
        public String readKey(Cursor cursor, int offset) {
            return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        }

        @Override
        public AppTypeBean readEntity(Cursor cursor, int offset) {
            // Offsets are relative: with offset 5, type comes from column 5 and appList from
            // column 8. TYPE_TEMPLATE is read without a null check because the table declares it
            // NOT NULL.
            AppTypeBean entity = new AppTypeBean( //
                    cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // type
                    cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // typeName
                    cursor.getInt(offset + 2),
                    cursor.isNull(offset + 3) ? null : appListConverter.convertToEntityProperty(cursor.getString(offset + 3)) // appList
            );
            return entity;
        }

        @Override
        public void readEntity(Cursor cursor, AppTypeBean entity, int offset) {
            entity.setType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
            entity.setTypeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
            entity.setTypeTemplate(cursor.getInt(offset + 2));
            entity.setAppList(cursor.isNull(offset + 3) ? null : appListConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        }

        /**
         * The key is the type string, so the SQLite row id is ignored.
         */
        @Override
        protected final String updateKeyAfterInsert(AppTypeBean entity, long rowId) {
            return entity.getType();
        }

        @Override
        public String getKey(AppTypeBean entity) {
            if(entity != null) {
                return entity.getType();
            } else {
                return null;
            }
        }

        @Override
        public boolean hasKey(AppTypeBean entity) {
            // Unlike getKey, this throws on a null entity.
            return entity.getType() != null;
        }

        @Override
        protected final boolean isEntityUpdateable() {
            return true;
        }

    }
