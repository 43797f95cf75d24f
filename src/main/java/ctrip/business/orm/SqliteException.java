package ctrip.business.orm;

/**
 * A failed statement of the ORM layer: a missing named statement, a bad parameter or an SQLite error.
 */
public class SqliteException extends Exception {

    public SqliteException(String message) {
        super(message);
    }

    public SqliteException(String message, Throwable cause) {
        super(message, cause);
    }
}
