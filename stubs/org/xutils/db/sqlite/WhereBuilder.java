// Stand-in for xUtils3 (org.xutils): builds a WHERE clause from (column, operator, value)
// conditions; values become bound parameters, never SQL text.
package org.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhereBuilder {

    private static final List<String> OPERATORS = Arrays.asList(
            "=", "==", "!=", "<>", "<", ">", "<=", ">=", "LIKE", "NOT LIKE");

    private final StringBuilder sql = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        return append("OR", columnName, op, value);
    }

    /**
     * The clause without "WHERE", or null when no condition was added.
     */
    public String getSql() {
        return sql.length() == 0 ? null : sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }

    /**
     * Quotes a column or table name for SQL.
     */
    public static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * The text a value is bound as; booleans are stored as 1 and 0.
     */
    public static String toArg(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value ? "1" : "0";
        }
        return String.valueOf(value);
    }

    private WhereBuilder append(String join, String columnName, String op, Object value) {
        String operator = op == null ? "" : op.trim().toUpperCase();
        if (!OPERATORS.contains(operator)) {
            throw new IllegalArgumentException("unsupported operator: " + op);
        }
        if (sql.length() > 0) {
            sql.append(' ').append(join).append(' ');
        }
        sql.append(quote(columnName));
        if (value == null && (operator.equals("=") || operator.equals("=="))) {
            sql.append(" IS NULL");
        } else if (value == null && (operator.equals("!=") || operator.equals("<>"))) {
            sql.append(" IS NOT NULL");
        } else {
            sql.append(' ').append(operator).append(" ?");
            args.add(toArg(value));
        }
        return this;
    }
}
