package com.evtatec.internal.engine;

/**
 * Thrown when a native call is given an object handle that does not exist or is already released.
 */
public final class NoSuchObjectException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a <i>NoSuchObjectException</i> with <b>null</b> as the error message string.
     */
    public NoSuchObjectException()
    {
        super();
    }

    /**
     * Constructs a <i>NoSuchObjectException</i> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public NoSuchObjectException(final String msg)
    {
        super(msg);
    }

    /**
     * Constructs a <i>NoSuchObjectException</i> with the specified cause.
     *
     * @param cause the cause of this exception.
     */
    public NoSuchObjectException(final Throwable cause)
    {
        super(cause);
    }

    /**
     * Constructs a <i>NoSuchObjectException</i> with the specified detail message and cause.
     *
     * @param msg   the detail message.
     * @param cause the cause of this exception.
     */
    public NoSuchObjectException(final String msg, final Throwable cause)
    {
        super(msg, cause);
    }
}
