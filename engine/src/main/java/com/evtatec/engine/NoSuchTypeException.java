package com.evtatec.engine;

/**
 * Exception thrown when a value of an enumeration that is not defined in the enumeration was specified as obtained or
 * returned value.
 */
public final class NoSuchTypeException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor for an NoSuchTypeException. An exception of this type can't be ignored and is thrown by the
     * engine each time that is was asked to return an value, as enumeration item, that isn't part of that enumeration.
     */
    public NoSuchTypeException()
    {
        // Unchecked, so engine methods returning enumeration items need not declare it; a caller
        // that does not catch it lets it propagate.
        super();
    }

    /**
     * Constructor of an NoSuchTypeException with a custom message. An exception of this type can't be ignored and is
     * thrown by the engine each time that is was asked to return an value, as enumeration item, that isn't part of that
     * enumeration.
     * 
     * @param msg your message.
     */
    public NoSuchTypeException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor of an NoSuchTypeException with a cause. An exception of this type can't be ignored and is thrown by
     * the engine each time that is was asked to return an value, as enumeration item, that isn't part of that
     * enumeration.
     *
     * @param cause the cause of this exception.
     */
    public NoSuchTypeException(Throwable cause)
    {
        // Only the cause is stored; getMessage() is then cause.toString(), or null when the cause
        // is null.
        super(cause);
    }

    /**
     * Constructor of an NoSuchTypeException with a custom message and a cause. An exception of this type can't be ignored
     * and is thrown by the engine each time that is was asked to return an value, as enumeration item, that isn't part
     * of that enumeration.
     * 
     * @param msg   your message.
     * @param cause the cause of this exception.
     */
    public NoSuchTypeException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
