package com.evtatec.engine;

/**
 * Exception thrown when an internal error occurred.
 */
public final class InternalErrorException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor for an InternalErrorException.
     */
    public InternalErrorException()
    {
        // Both the message and the cause stay null; a cause may still be attached once later with
        // initCause.
        super();
    }

    /**
     * Constructor of an InternalErrorException with a custom message.
     * 
     * @param msg your message.
     */
    public InternalErrorException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor of an InternalErrorException with a cause.
     *
     * @param cause the cause of this exception.
     */
    public InternalErrorException(Throwable cause)
    {
        // The detail message becomes cause.toString(), or null if cause is null.
        super(cause);
    }

    /**
     * Constructor of an InternalErrorException with a custom message and a cause.
     * 
     * @param msg   your message.
     * @param cause the cause of this exception.
     */
    public InternalErrorException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
