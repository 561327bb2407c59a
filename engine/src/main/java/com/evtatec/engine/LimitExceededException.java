package com.evtatec.engine;

/**
 * Exception thrown when a memory allocation exceeds user restrictions.
 * 
 * @see com.evtatec.engine.Engine
 */
public final class LimitExceededException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor for an LimitExceededException. An exception of this type can't be ignored and is thrown by
     * the engine each time that it tries to allocate more memory than what the user authorized.
     */
    public LimitExceededException()
    {
        // Separate from OutOfMemoryException: this one reports hitting a user-set allocation limit
        // rather than the system running out of memory. Callers can therefore handle the two
        // differently.
        super();
    }

    /**
     * Constructor of an LimitExceededException with a custom message. An exception of this type can't be ignored and
     * is thrown by the engine each time that it tries to allocate more memory than what the user authorized.
     * 
     * @param msg your message.
     */
    public LimitExceededException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor of an LimitExceededException with a cause. An exception of this type can't be ignored and is thrown by
     * the engine each time that it tries to allocate more memory than what the user authorized.
     *
     * @param cause the cause of this exception.
     */
    public LimitExceededException(Throwable cause)
    {
        // With only a cause, getMessage() returns cause.toString(), or null if cause is null.
        super(cause);
    }

    /**
     * Constructor of an LimitExceededException with a custom message and a cause. An exception of this type can't be
     * ignored and is thrown by the engine each time that it tries to allocate more memory than what the user authorized.
     * 
     * @param msg   your message.
     * @param cause the cause of this exception.
     */
    public LimitExceededException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
