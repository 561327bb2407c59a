package com.evtatec.engine;

/**
 * Exception thrown when de-serializing a object that does not represent a valid serialization action. For example, when
 * de-serializing a serialized English dictionary in a French dictionary.
 */
public final class UnsupportedSerializationException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor for an UnsupportedSerializationException. An exception of this type can't be ignored and is
     * thrown by the engine each time that the de-serializing object doesn't correspond to the expected data. This can
     * happen, for example when de-serializing a serialized English dictionary in a French dictionary.
     */
    public UnsupportedSerializationException()
    {
        // Thrown when the data does not correspond to the object it is loaded into, such as one
        // language's dictionary loaded into another's. Data that ends too early is reported as
        // PrematureEndOfDataException instead.
        super();
    }

    /**
     * Constructor of an UnsupportedSerializationException with a custom message. An exception of this type can't be
     * ignored and is thrown by the engine each time that the de-serializing object doesn't correspond to the expected
     * data. This can happen, for example when de-serializing a serialized English dictionary in a French dictionary.
     * 
     * @param msg your message.
     */
    public UnsupportedSerializationException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor of an UnsupportedSerializationException with a cause. An exception of this type can't be ignored and
     * is thrown by the engine each time that the de-serializing object doesn't correspond to the expected data. This can
     * happen, for example when de-serializing a serialized English dictionary in a French dictionary.
     *
     * @param cause the cause of this exception.
     */
    public UnsupportedSerializationException(Throwable cause)
    {
        // With only a cause, getMessage() returns cause.toString(), or null if cause is null.
        super(cause);
    }

    /**
     * Constructor of an UnsupportedSerializationException with a custom message and a cause. An exception of this type
     * can't be ignored and is thrown by the engine each time that the de-serializing object doesn't correspond to the
     * expected data. This can happen, for example when de-serializing a serialized English dictionary in a French
     * dictionary.
     * 
     * @param msg   your message.
     * @param cause the cause of this exception.
     */
    public UnsupportedSerializationException(String msg, Throwable cause)
    {
        // Unchecked like the others, so the compiler does not compel callers of de-serialization
        // methods to catch it.
        super(msg, cause);
    }
}
