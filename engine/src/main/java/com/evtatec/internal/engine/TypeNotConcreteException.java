package com.evtatec.internal.engine;

/**
 * Thrown when an object of an abstract type is requested from the engine.
 */
public final class TypeNotConcreteException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs a <i>TypeNotConcreteException</i> with <b>null</b> as the error message string.
     */
    public TypeNotConcreteException()
    {
        super();
    }

    /**
     * Constructs a <i>TypeNotConcreteException</i> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public TypeNotConcreteException(final String msg)
    {
        super(msg);
    }

    /**
     * Constructs a <i>TypeNotConcreteException</i> with the specified cause.
     *
     * @param cause the cause of this exception.
     */
    public TypeNotConcreteException(final Throwable cause)
    {
        super(cause);
    }

    /**
     * Constructs a <i>TypeNotConcreteException</i> with the specified detail message and cause.
     *
     * @param msg   the detail message.
     * @param cause the cause of this exception.
     */
    public TypeNotConcreteException(final String msg, final Throwable cause)
    {
        super(msg, cause);
    }
}
