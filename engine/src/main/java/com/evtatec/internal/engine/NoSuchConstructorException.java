package com.evtatec.internal.engine;

/**
 * Thrown when a type cannot be created the way it was asked for, for example without its initializer.
 */
public final class NoSuchConstructorException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a <i>NoSuchConstructorException</i> with <b>null</b> as the error message string.
     */
    public NoSuchConstructorException()
    {
        super();
    }

    /**
     * Constructs a <i>NoSuchConstructorException</i> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public NoSuchConstructorException(final String msg)
    {
        super(msg);
    }

    /**
     * Constructs a <i>NoSuchConstructorException</i> with the specified cause.
     *
     * @param cause the cause of this exception.
     */
    public NoSuchConstructorException(final Throwable cause)
    {
        super(cause);
    }

    /**
     * Constructs a <i>NoSuchConstructorException</i> with the specified detail message and cause.
     *
     * @param msg   the detail message.
     * @param cause the cause of this exception.
     */
    public NoSuchConstructorException(final String msg, final Throwable cause)
    {
        super(msg, cause);
    }
}
