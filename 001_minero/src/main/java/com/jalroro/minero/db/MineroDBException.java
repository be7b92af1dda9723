/*
 * Unchecked exception that SqlUtil throws for a null connection, or to wrap any failure while
 * preparing, running or closing a statement; its constructors pass straight to RuntimeException.
 */
package com.jalroro.minero.db;

public class MineroDBException extends RuntimeException {

    public MineroDBException() {
    }

    public MineroDBException(String message) {
        super(message);
    }

    public MineroDBException(String message, Throwable cause) {
        super(message, cause);
    }

    public MineroDBException(Throwable cause) {
        super(cause);
    }

    protected MineroDBException(String message, Throwable cause,
            boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
