package com.evtatec.internal.engine;

/**
 * Thrown when the size passed with a structure or a property value does not match the one expected.
 */
public final class InvalidSizeException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a <i>InvalidSizeException</i> with <b>null</b> as the error message string.
     */
    public InvalidSizeException()
    {
        super();
    }

    /**
     * Constructs a <i>InvalidSizeException</i> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public InvalidSizeException(final String msg)
    {
        super(msg);
    }

    /**
     * Constructs a <i>InvalidSizeException</i> with the specified cause.
     *
     * @param cause the cause of this exception.
     */
    public InvalidSizeException(final Throwable cause)
    {
        super(cause);
    }

    /**
     * Constructs a <i>InvalidSizeException</i> with the specified detail message and cause.
     *
     * @param msg   the detail message.
     * @param cause the cause of this exception.
     */
    public InvalidSizeException(final String msg, final Throwable cause)
    {
        super(msg, cause);
    }
}
