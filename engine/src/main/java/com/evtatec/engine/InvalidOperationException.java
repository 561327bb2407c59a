package com.evtatec.engine;

/**
 * The <i>InvalidOperationException</i> class... This class represents exceptions which are thrown when an action is
 * requested and cannot because such an action is unappropriated for the object.
 */
public final class InvalidOperationException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs an <i>InvalidOperationException</i> with <b>null</b> as the error message string.
     */
    public InvalidOperationException()
    {
        // Unchecked, so the throws clauses in this package list it only as documentation. The
        // compiler does not require callers to handle it.
        super();
    }

    /**
     * Constructs an <i>InvalidOperationException</i> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public InvalidOperationException(final String msg)
    {
        super(msg);
    }

    /**
     * Constructs an <i>InvalidOperationException</i> with the specified cause.
     *
     * @param cause the cause of this exception.
     */
    public InvalidOperationException(final Throwable cause)
    {
        // The message is derived from cause.toString() when only a cause is given.
        super(cause);
    }

    /**
     * Constructs an <i>InvalidOperationException</i> with the specified detail message and cause.
     *
     * @param msg   the detail message.
     * @param cause the cause of this exception.
     */
    public InvalidOperationException(final String msg, final Throwable cause)
    {
        super(msg, cause);
    }
}
