// Stand-in for xUtils3 (org.xutils): a query on one entity table (where/and/orderBy, then
// findAll).
package org.xutils.db;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

import java.util.List;

public final class Selector<T> {

    private final DbManagerImpl db;
    private final TableEntity<T> table;
    private WhereBuilder whereBuilder = WhereBuilder.b();
    private final StringBuilder orderBy = new StringBuilder();

    Selector(DbManagerImpl db, TableEntity<T> table) {
        this.db = db;
        this.table = table;
    }

    public Selector<T> where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector<T> and(String columnName, String op, Object value) {
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector<T> orderBy(String columnName, boolean desc) {
        if (orderBy.length() > 0) {
            orderBy.append(", ");
        }
        orderBy.append(WhereBuilder.quote(columnName)).append(desc ? " DESC" : " ASC");
        return this;
    }

    /**
     * Every matching row; an empty list when there is none.
     */
    public List<T> findAll() throws DbException {
        // This never returns null, because the table was already created when the selector was
        // made. xUtils3 returns null from findAll when the table does not exist yet.
        return db.query(table, whereBuilder, orderBy.length() == 0 ? null : orderBy.toString());
    }
}
