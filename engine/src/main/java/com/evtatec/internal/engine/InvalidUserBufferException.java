package com.evtatec.internal.engine;

/**
 * Thrown when a buffer supplied by the caller cannot be used by the engine.
 */
public final class InvalidUserBufferException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a <i>InvalidUserBufferException</i> with <b>null</b> as the error message string.
     */
    public InvalidUserBufferException()
    {
        super();
    }

    /**
     * Constructs a <i>InvalidUserBufferException</i> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public InvalidUserBufferException(final String msg)
    {
        super(msg);
    }

    /**
     * Constructs a <i>InvalidUserBufferException</i> with the specified cause.
     *
     * @param cause the cause of this exception.
     */
    public InvalidUserBufferException(final Throwable cause)
    {
        super(cause);
    }

    /**
     * Constructs a <i>InvalidUserBufferException</i> with the specified detail message and cause.
     *
     * @param msg   the detail message.
     * @param cause the cause of this exception.
     */
    public InvalidUserBufferException(final String msg, final Throwable cause)
    {
        super(msg, cause);
    }
}
