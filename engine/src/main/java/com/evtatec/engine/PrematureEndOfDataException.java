package com.evtatec.engine;

/**
 * Exception thrown when the de-serialization procedure discovers an unexpected end of data.
 */
public final class PrematureEndOfDataException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor for an PrematureEndOfDataException. An exception of this type can't be ignored and is thrown
     * by the engine each time that an unexpected end of data when de-serializing, is discovered.
     */
    public PrematureEndOfDataException()
    {
        // Unchecked, so de-serialization calls can throw it without declaring it.
        super();
    }

    /**
     * Constructor of an PrematureEndOfDataException with a custom message. An exception of this type can't be ignored and is
     * thrown by the engine each time that an unexpected end of data when de-serializing, is discovered.
     * 
     * @param msg your message.
     */
    public PrematureEndOfDataException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor of an PrematureEndOfDataException with a cause. An exception of this type can't be ignored and is thrown by
     * the engine each time that an unexpected end of data when de-serializing, is discovered.
     *
     * @param cause the cause of this exception.
     */
    public PrematureEndOfDataException(Throwable cause)
    {
        // With only a cause, getMessage() is cause.toString(), or null for a null cause.
        super(cause);
    }

    /**
     * Constructor of an PrematureEndOfDataException with a custom message and a cause. An exception of this type can't be
     * ignored and is thrown by the engine each time that an unexpected end of data when de-serializing, is discovered.
     * 
     * @param msg   your message.
     * @param cause the cause of this exception.
     */
    public PrematureEndOfDataException(String msg, Throwable cause)
    {
        // Keeping the cause preserves the lower-level failure in the stack trace alongside the
        // message.
        super(msg, cause);
    }
}
