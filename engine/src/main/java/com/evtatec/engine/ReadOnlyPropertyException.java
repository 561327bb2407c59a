package com.evtatec.engine;

/**
 * Exception thrown when an attempt to assign a value to a read-only property is performed.
 *
 * @see com.evtatec.engine.EngineObject
 * @see com.evtatec.engine.Engine
 */
public final class ReadOnlyPropertyException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor for an ReadOnlyPropertyException. An exception of this type can't be ignored and is thrown by
     * a property manager, for instance a set method, when the property is read-only.
     */
    public ReadOnlyPropertyException()
    {
        // Unchecked, so property set methods may throw it without declaring it in their
        // signatures.
        super();
    }

    /**
     * Constructor of an ReadOnlyPropertyException with a custom message. An exception of this type can't be ignored and
     * is thrown by a property manager, for instance a set method, when the property is read-only.
     * 
     * @param msg your message.
     */
    public ReadOnlyPropertyException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor of an ReadOnlyPropertyException with a cause. An exception of this type can't be ignored and is
     * thrown by a property manager, for instance a set method, when the property is read-only.
     *
     * @param cause the cause of this exception.
     */
    public ReadOnlyPropertyException(Throwable cause)
    {
        // The detail message is taken from cause.toString(); a null cause gives a null message.
        super(cause);
    }

    /**
     * Constructor of an ReadOnlyPropertyException with a custom message and a cause. An exception of this type can't be
     * ignored and is thrown by a property manager, for instance a set method, when the property is read-only.
     * 
     * @param msg   your message.
     * @param cause the cause of this exception.
     */
    public ReadOnlyPropertyException(String msg, Throwable cause)
    {
        // Both message and cause are kept; printStackTrace shows the cause under "Caused by".
        super(msg, cause);
    }
}
