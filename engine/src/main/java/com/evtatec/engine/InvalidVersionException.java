package com.evtatec.engine;

/**
 * Exception thrown when the engine library version provided is invalid.
 */
public final class InvalidVersionException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor for InvalidVersionException. An exception of this type can't be ignored and is thrown by each
     * engine's parameter access method, if the version string isn't supported.
     */
    public InvalidVersionException()
    {
        // Unchecked, so nothing forces the caller of a parameter access method to catch it. An
        // unsupported version string propagates until some handler for RuntimeException takes it.
        super();
    }

    /**
     * Constructor of an InvalidVersionException with a custom message. An exception of this type can't be ignored and is
     * thrown by each engine's parameter access method, if the version string isn't supported.
     * 
     * @param msg your message.
     */
    public InvalidVersionException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor of an InvalidVersionException with a cause. An exception of this type can't be ignored and is thrown
     * by each engine's parameter access method, if the version string isn't supported.
     *
     * @param cause the cause of this exception.
     */
    public InvalidVersionException(Throwable cause)
    {
        // Only the cause is stored; getMessage() then returns cause.toString(), or null when cause
        // is null.
        super(cause);
    }

    /**
     * Constructor of an InvalidVersionException with a custom message and a cause. An exception of this type can't be
     * ignored and is thrown by each engine's parameter access method, if the version string isn't supported.
     * 
     * @param msg   your message.
     * @param cause the cause of this exception.
     */
    public InvalidVersionException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
