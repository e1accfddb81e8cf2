/*
 * An unchecked exception with the four usual RuntimeException constructors, so throwing it needs
 * no throws clause. The no-argument form leaves message and cause null.
 */
package com.elvolio.mylibrary.reflect;

public class ReflectException extends RuntimeException {
    private static final long serialVersionUID = -6654702552823551870L;

    public ReflectException(final String message) {
        super(message);
    }

    public ReflectException(final String message,
                            final Throwable cause) {
        super(message, cause);
    }

    public ReflectException() {
    }

    public ReflectException(final Throwable cause) {
        super(cause);
    }
}
