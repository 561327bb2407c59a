package com.evtatec.internal.engine;

/**
 * Thrown when a property id is unknown for the given type or object.
 */
public final class NoSuchPropertyException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a <i>NoSuchPropertyException</i> with <b>null</b> as the error message string.
     */
    public NoSuchPropertyException()
    {
        super();
    }

    /**
     * Constructs a <i>NoSuchPropertyException</i> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public NoSuchPropertyException(final String msg)
    {
        super(msg);
    }

    /**
     * Constructs a <i>NoSuchPropertyException</i> with the specified cause.
     *
     * @param cause the cause of this exception.
     */
    public NoSuchPropertyException(final Throwable cause)
    {
        super(cause);
    }

    /**
     * Constructs a <i>NoSuchPropertyException</i> with the specified detail message and cause.
     *
     * @param msg   the detail message.
     * @param cause the cause of this exception.
     */
    public NoSuchPropertyException(final String msg, final Throwable cause)
    {
        super(msg, cause);
    }
}
