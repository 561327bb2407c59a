package com.evtatec.internal.engine;

/**
 * Thrown when a native call is given a reference that the engine does not know.
 */
public final class NoSuchReferenceException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a <i>NoSuchReferenceException</i> with <b>null</b> as the error message string.
     */
    public NoSuchReferenceException()
    {
        super();
    }

    /**
     * Constructs a <i>NoSuchReferenceException</i> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public NoSuchReferenceException(final String msg)
    {
        super(msg);
    }

    /**
     * Constructs a <i>NoSuchReferenceException</i> with the specified cause.
     *
     * @param cause the cause of this exception.
     */
    public NoSuchReferenceException(final Throwable cause)
    {
        super(cause);
    }

    /**
     * Constructs a <i>NoSuchReferenceException</i> with the specified detail message and cause.
     *
     * @param msg   the detail message.
     * @param cause the cause of this exception.
     */
    public NoSuchReferenceException(final String msg, final Throwable cause)
    {
        super(msg, cause);
    }
}
