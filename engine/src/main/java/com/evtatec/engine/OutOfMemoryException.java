package com.evtatec.engine;

/**
 * Exception thrown when the engine can not allocate new memory.
 */
public final class OutOfMemoryException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor for an OutOfMemoryException. An exception of this type can't be ignored and is thrown each time
     * the system runs out of memory.
     */
    public OutOfMemoryException()
    {
        // This is an unchecked exception, not java.lang.OutOfMemoryError. A catch (Exception e)
        // block catches it, whereas it would not catch the JVM error.
        super();
    }

    /**
     * Constructor of an OutOfMemoryException with a custom message. An exception of this type can't be ignored and is
     * thrown each time the system runs out of memory.
     * 
     * @param msg your message.
     */
    public OutOfMemoryException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor of an OutOfMemoryException with a cause. An exception of this type can't be ignored and is thrown
     * each time the system runs out of memory.
     *
     * @param cause the cause of this exception.
     */
    public OutOfMemoryException(Throwable cause)
    {
        // The message becomes cause.toString(), or null if cause is null.
        super(cause);
    }

    /**
     * Constructor of an OutOfMemoryException with a custom message and a cause. An exception of this type can't be ignored
     * and is thrown each time the system runs out of memory.
     * 
     * @param msg   your message.
     * @param cause the cause of this exception.
     */
    public OutOfMemoryException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
