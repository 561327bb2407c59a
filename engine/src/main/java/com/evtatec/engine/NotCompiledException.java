package com.evtatec.engine;

/**
 * Exception thrown when the engine is in a not compiled state.
 */
public final class NotCompiledException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor for an NotCompiledException. An exception of this type can't be ignored and is thrown by the
     * engine each time it is in a not compiled state.
     */
    public NotCompiledException()
    {
        // Unchecked like the other engine exceptions, so any engine call may throw it without
        // listing it.
        super();
    }

    /**
     * Constructor of an NotCompiledException with a custom message. An exception of this type can't be ignored and is
     * thrown by the engine each time it is in a not compiled state.
     * 
     * @param msg your message.
     */
    public NotCompiledException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor of an NotCompiledException with a cause. An exception of this type can't be ignored and is thrown by
     * the engine each time it is in a not compiled state.
     *
     * @param cause the cause of this exception.
     */
    public NotCompiledException(Throwable cause)
    {
        // Cause-only construction takes the message from cause.toString(), or null for a null
        // cause.
        super(cause);
    }

    /**
     * Constructor of an NotCompiledException with a custom message and a cause. An exception of this type can't be
     * ignored and is thrown by the engine each time it is in a not compiled state.
     * 
     * @param msg   your message.
     * @param cause the cause of this exception.
     */
    public NotCompiledException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
