package com.evtatec.internal.engine;

/**
 * Thrown when a native call is given an engine handle that does not exist or is already destroyed.
 */
public final class NoSuchEngineException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a <i>NoSuchEngineException</i> with <b>null</b> as the error message string.
     */
    public NoSuchEngineException()
    {
        super();
    }

    /**
     * Constructs a <i>NoSuchEngineException</i> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public NoSuchEngineException(final String msg)
    {
        super(msg);
    }

    /**
     * Constructs a <i>NoSuchEngineException</i> with the specified cause.
     *
     * @param cause the cause of this exception.
     */
    public NoSuchEngineException(final Throwable cause)
    {
        super(cause);
    }

    /**
     * Constructs a <i>NoSuchEngineException</i> with the specified detail message and cause.
     *
     * @param msg   the detail message.
     * @param cause the cause of this exception.
     */
    public NoSuchEngineException(final String msg, final Throwable cause)
    {
        super(msg, cause);
    }
}
