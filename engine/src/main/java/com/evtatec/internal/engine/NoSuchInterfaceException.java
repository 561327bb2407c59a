package com.evtatec.internal.engine;

/**
 * Thrown when an interface id is unknown to the engine or not implemented by the target.
 */
public final class NoSuchInterfaceException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a <i>NoSuchInterfaceException</i> with <b>null</b> as the error message string.
     */
    public NoSuchInterfaceException()
    {
        super();
    }

    /**
     * Constructs a <i>NoSuchInterfaceException</i> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public NoSuchInterfaceException(final String msg)
    {
        super(msg);
    }

    /**
     * Constructs a <i>NoSuchInterfaceException</i> with the specified cause.
     *
     * @param cause the cause of this exception.
     */
    public NoSuchInterfaceException(final Throwable cause)
    {
        super(cause);
    }

    /**
     * Constructs a <i>NoSuchInterfaceException</i> with the specified detail message and cause.
     *
     * @param msg   the detail message.
     * @param cause the cause of this exception.
     */
    public NoSuchInterfaceException(final String msg, final Throwable cause)
    {
        super(msg, cause);
    }
}
