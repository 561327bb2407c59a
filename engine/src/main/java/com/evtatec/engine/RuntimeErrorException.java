package com.evtatec.engine;

/**
 * Exception thrown when a bug has been detected within the engine.
 */
public final class RuntimeErrorException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor for an RuntimeErrorException. An exception of this type can't be ignored and is thrown when a
     * bug is detected by the engine's internal code.
     */
    public RuntimeErrorException()
    {
        // This is a final subclass of java.lang.RuntimeException, not that class itself, so catch
        // clauses can single out errors detected by the engine.
        super();
    }

    /**
     * Constructor of an RuntimeErrorException with a custom message. An exception of this type can't be ignored and is
     * thrown when a bug is detected by the engine's internal code.
     * 
     * @param msg your message.
     */
    public RuntimeErrorException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor of an RuntimeErrorException with a cause. An exception of this type can't be ignored and is thrown
     * when a bug is detected by the engine's internal code.
     *
     * @param cause the cause of this exception.
     */
    public RuntimeErrorException(Throwable cause)
    {
        // A cause-only instance takes cause.toString() as its message, or null for a null cause.
        super(cause);
    }

    /**
     * Constructor of an RuntimeErrorException with a custom message and a cause. An exception of this type can't be
     * ignored and is thrown when a bug is detected by the engine's internal code.
     * 
     * @param msg   your message.
     * @param cause the cause of this exception.
     */
    public RuntimeErrorException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
