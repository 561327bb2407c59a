package com.evtatec.engine;

/**
 * Exception thrown when an attempt to modify a read-only object is done.
 */
public final class ModificationAccessDeniedException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor for an ModificationAccessDeniedException. An exception of this type can't be ignored and is
     * thrown by the engine each time that an attempt to modify a read only object is done.
     */
    public ModificationAccessDeniedException()
    {
        // Unchecked, so engine calls that modify objects may throw it without declaring it;
        // catching RuntimeException also catches it.
        super();
    }

    /**
     * Constructor of an ModificationAccessDeniedException with a custom message. An exception of this type can't be
     * ignored and is thrown by the engine each time that an attempt to modify a read only object is done.
     * 
     * @param msg your message.
     */
    public ModificationAccessDeniedException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor of an ModificationAccessDeniedException with a cause. An exception of this type can't be ignored and
     * is thrown by the engine each time that an attempt to modify a read only object is done.
     *
     * @param cause the cause of this exception.
     */
    public ModificationAccessDeniedException(Throwable cause)
    {
        // Passing only a cause sets the detail message to cause.toString(); a null cause leaves
        // the message null.
        super(cause);
    }

    /**
     * Constructor of an ModificationAccessDeniedException with a custom message and a cause. An exception of this type
     * can't be ignored and is thrown by the engine each time that an attempt to modify a read only object is done.
     * 
     * @param msg   your message.
     * @param cause the cause of this exception.
     */
    public ModificationAccessDeniedException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
