package com.evtatec.internal.engine;

/**
 * Thrown when an option passed to the engine is not supported.
 */
public final class InvalidOptionException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a <i>InvalidOptionException</i> with <b>null</b> as the error message string.
     */
    public InvalidOptionException()
    {
        super();
    }

    /**
     * Constructs a <i>InvalidOptionException</i> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public InvalidOptionException(final String msg)
    {
        super(msg);
    }

    /**
     * Constructs a <i>InvalidOptionException</i> with the specified cause.
     *
     * @param cause the cause of this exception.
     */
    public InvalidOptionException(final Throwable cause)
    {
        super(cause);
    }

    /**
     * Constructs a <i>InvalidOptionException</i> with the specified detail message and cause.
     *
     * @param msg   the detail message.
     * @param cause the cause of this exception.
     */
    public InvalidOptionException(final String msg, final Throwable cause)
    {
        super(msg, cause);
    }
}
