package com.evtatec.engine;

/**
 * Exception thrown when a specified file could not be found.
 */
public final class NoSuchFileException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor for an NoSuchFileException. An exception of this type can't be ignored and is thrown by the
     * engine each time a file was specified but could not be found at the given path.
     */
    public NoSuchFileException()
    {
        // Shares its simple name with java.nio.file.NoSuchFileException, which is a checked
        // IOException. This one is unchecked, so imports must pick the intended class.
        super();
    }

    /**
     * Constructor of an NoSuchFileException with a custom message. An exception of this type can't be ignored and is
     * thrown by the engine each time a file was specified but could not be found at the given path.
     * 
     * @param msg your message.
     */
    public NoSuchFileException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor of an NoSuchFileException with a cause. An exception of this type can't be ignored and is thrown by
     * the engine each time a file was specified but could not be found at the given path.
     *
     * @param cause the cause of this exception.
     */
    public NoSuchFileException(Throwable cause)
    {
        // A cause-only instance reports cause.toString() as its message, or null for a null cause.
        super(cause);
    }

    /**
     * Constructor of an NoSuchFileException with a custom message and a cause. An exception of this type can't be
     * ignored and is thrown by the engine each time a file was specified but could not be found at the given path.
     * 
     * @param msg   your message.
     * @param cause the cause of this exception.
     */
    public NoSuchFileException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
