// Stand-in for xUtils3 (org.xutils): reads an entity class's @Table/@Column mapping by
// reflection and converts between entity objects, ContentValues and Cursor rows.
package org.xutils.db;

import android.content.ContentValues;
import android.database.Cursor;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class TableEntity<T> {

    private static final Map<Class<?>, TableEntity<?>> CACHE = new HashMap<>();

    final String name;
    final Map<String, Field> columns = new LinkedHashMap<>();
    private final Constructor<T> constructor;
    private Field id;
    private boolean autoId;

    @SuppressWarnings("unchecked")
    static synchronized <T> TableEntity<T> get(Class<T> type) throws DbException {
        TableEntity<T> table = (TableEntity<T>) CACHE.get(type);
        if (table == null) {
            table = new TableEntity<>(type);
            CACHE.put(type, table);
        }
        return table;
    }

    private TableEntity(Class<T> type) throws DbException {
        Table table = type.getAnnotation(Table.class);
        if (table == null) {
            throw new DbException("missing @Table on " + type.getName());
        }
        name = table.name();
        try {
            constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
        } catch (NoSuchMethodException e) {
            throw new DbException(e);
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || columns.containsKey(column.name())) {
                    continue;
                }
                sqlType(field.getType());
                field.setAccessible(true);
                columns.put(column.name(), field);
                if (column.isId()) {
                    id = field;
                    Class<?> t = field.getType();
                    autoId = column.autoGen() && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
                }
            }
        }
    }

    String createTableSql() throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(WhereBuilder.quote(name)).append(" (");
        boolean first = true;
        for (Map.Entry<String, Field> column : columns.entrySet()) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(WhereBuilder.quote(column.getKey())).append(' ').append(sqlType(column.getValue().getType()));
            if (column.getValue() == id) {
                sql.append(autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        return sql.append(')').toString();
    }

    /**
     * The entity's column values; an auto-generated id that is still 0 is left out so SQLite
     * numbers the row.
     */
    ContentValues toValues(Object entity) throws DbException {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                Object value = column.getValue().get(entity);
                if (column.getValue() == id && autoId && (value == null || ((Number) value).longValue() == 0)) {
                    continue;
                }
                put(values, column.getKey(), value);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        return values;
    }

    /**
     * Stores the row id SQLite gave a newly inserted entity in its auto-generated id field.
     */
    void setAutoId(Object entity, long rowId) throws DbException {
        if (!autoId) {
            return;
        }
        try {
            Object value = id.get(entity);
            if (value == null || ((Number) value).longValue() == 0) {
                Class<?> t = id.getType();
                id.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    T fromCursor(Cursor cursor) throws DbException {
        try {
            T entity = constructor.newInstance();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                Field field = columns.get(cursor.getColumnName(i));
                if (field == null || (cursor.isNull(i) && field.getType().isPrimitive())) {
                    continue;
                }
                field.set(entity, cursor.isNull(i) ? null : read(cursor, i, field.getType()));
            }
            return entity;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else {
            values.put(key, value.toString());
        }
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(index);
        } else if (t == long.class || t == Long.class) {
            return cursor.getLong(index);
        } else if (t == short.class || t == Short.class) {
            return cursor.getShort(index);
        } else if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (t == float.class || t == Float.class) {
            return cursor.getFloat(index);
        } else if (t == double.class || t == Double.class) {
            return cursor.getDouble(index);
        } else if (t == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }

    private static String sqlType(Class<?> t) throws DbException {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        } else if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        } else if (t == byte[].class) {
            return "BLOB";
        } else if (t == String.class) {
            return "TEXT";
        }
        // Only the number types, booleans, byte[] and String listed above are accepted, and any
        // other field type is rejected here. That includes java.util.Date, char and byte, which
        // xUtils3 stores through its column converters.
        throw new DbException("unsupported column type " + t.getName());
    }
}
