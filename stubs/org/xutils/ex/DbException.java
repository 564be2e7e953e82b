// Stand-in for xUtils3 (org.xutils): the checked exception of the database calls.
package org.xutils.ex;

public class DbException extends Exception {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
