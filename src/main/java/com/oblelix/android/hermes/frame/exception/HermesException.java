/*
 * Checked exception for the framework, with the four standard constructors that pass a message, a
 * cause, both, or neither to Exception.
 */
package com.oblelix.android.hermes.frame.exception;

public class HermesException extends Exception {

    public HermesException() {
        super();
    }

    public HermesException(String detailMessage) {
        super(detailMessage);
    }

    public HermesException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HermesException(Throwable throwable) {
        super(throwable);
    }

}
