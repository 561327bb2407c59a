package com.evtatec.internal.engine;

/**
 * Thrown when a callback address passed to the engine is not valid.
 */
public final class InvalidCallbackException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a <i>InvalidCallbackException</i> with <b>null</b> as the error message string.
     */
    public InvalidCallbackException()
    {
        super();
    }

    /**
     * Constructs a <i>InvalidCallbackException</i> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public InvalidCallbackException(final String msg)
    {
        super(msg);
    }

    /**
     * Constructs a <i>InvalidCallbackException</i> with the specified cause.
     *
     * @param cause the cause of this exception.
     */
    public InvalidCallbackException(final Throwable cause)
    {
        super(cause);
    }

    /**
     * Constructs a <i>InvalidCallbackException</i> with the specified detail message and cause.
     *
     * @param msg   the detail message.
     * @param cause the cause of this exception.
     */
    public InvalidCallbackException(final String msg, final Throwable cause)
    {
        super(msg, cause);
    }
}
