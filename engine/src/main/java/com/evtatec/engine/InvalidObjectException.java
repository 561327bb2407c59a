package com.evtatec.engine;

/**
 * The <i>InvalidObjectException</i> class... This class represents exceptions which are thrown when an engine class
 * object is sent to another engine object using that other engine object, while both engine class objects have not the
 * same parent.
 */
public final class InvalidObjectException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs an <i>InvalidObjectException</i> with <b>null</b> as the error message string.
     */
    public InvalidObjectException()
    {
        // This is a RuntimeException sharing its simple name with the checked
        // java.io.InvalidObjectException. Code importing both must qualify one of them.
        super();
    }

    /**
     * Constructs an <i>InvalidObjectException</i> with the specified detail message.
     *
     * @param msg the detail message.
     */
    public InvalidObjectException(final String msg)
    {
        super(msg);
    }

    /**
     * Constructs an <i>InvalidObjectException</i> with the specified cause.
     *
     * @param cause the cause of this exception.
     */
    public InvalidObjectException(final Throwable cause)
    {
        // With only a cause, the message is cause.toString(), or null for a null cause.
        super(cause);
    }

    /**
     * Constructs an <i>InvalidObjectException</i> with the specified detail message and cause.
     *
     * @param msg   the detail message.
     * @param cause the cause of this exception.
     */
    public InvalidObjectException(final String msg, final Throwable cause)
    {
        super(msg, cause);
    }
}
