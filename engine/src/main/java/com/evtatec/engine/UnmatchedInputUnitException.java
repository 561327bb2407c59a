package com.evtatec.engine;

/**
 * Exception thrown when an input unit is ended without containing all its characters, or the characters of another
 * input unit.
 * 
 * @see com.evtatec.engine.StructuredInput#startInputUnit(InputUnit)
 * @see com.evtatec.engine.StructuredInput#endInputUnit(InputUnit)
 */
public final class UnmatchedInputUnitException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor for an UnmatchedInputUnitException. An exception of this type can't be ignored and is thrown
     * by the engine when an input unit is removed without containing all its strings, or when a string is put into an
     * input unit that isn't ready to receive one.
     */
    public UnmatchedInputUnitException()
    {
        // Thrown by endInputUnit when its unit differs from the most recently started one. It is
        // unchecked, so callers are not forced to handle it.
        super();
    }

    /**
     * Constructor of an UnmatchedInputUnitException with a custom message. An exception of this type can't be ignored
     * and is thrown by the engine when an input unit is removed without containing all its strings, or when a string is
     * put into an input unit that isn't ready to receive one.
     * 
     * @param msg your message.
     */
    public UnmatchedInputUnitException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor of an UnmatchedInputUnitException with a cause. An exception of this type can't be ignored and is
     * thrown by the engine when an input unit is removed without containing all its strings, or when a string is put
     * into an input unit that isn't ready to receive one.
     *
     * @param cause the cause of this exception.
     */
    public UnmatchedInputUnitException(Throwable cause)
    {
        // With only a cause, the message is cause.toString(), or null for a null cause.
        super(cause);
    }

    /**
     * Constructor of an UnmatchedInputUnitException with a custom message and a cause. An exception of this type can't
     * be ignored and is thrown by the engine when an input unit is removed without containing all its strings, or when a
     * string is put into an input unit that isn't ready to receive one.
     * 
     * @param msg   your message.
     * @param cause the cause of this exception.
     */
    public UnmatchedInputUnitException(String msg, Throwable cause)
    {
        // Keeps both the text and the original failure, which then appears in the stack trace.
        super(msg, cause);
    }
}
