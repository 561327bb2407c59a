/*
 * Unchecked exception signalling that an operation was canceled; because it extends
 * RuntimeException, methods can throw it without declaring it.
 */
package com.evtatec.engine;

public final class CanceledException extends RuntimeException {

    public CanceledException() {}
    public CanceledException(String message) { super(message); }
    public CanceledException(final Throwable cause) { super(cause); }
    public CanceledException(String message, final Throwable cause) { super(message, cause); }

    private static final long serialVersionUID = 1L;
}
