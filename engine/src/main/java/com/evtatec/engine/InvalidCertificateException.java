package com.evtatec.engine;

/**
 * Exception thrown when a certificate is invalid.
 */
public final class InvalidCertificateException extends RuntimeException
{
    /** serialization version. */
    private static final long serialVersionUID = 1L;

    /**
     * Default constructor for an InvalidCertificateException. An exception of this type can't be ignored and is thrown by
     * the engine each time that the certificate provided is invalid.
     */
    public InvalidCertificateException()
    {
        // Unchecked, so engine methods can throw it without declaring it; a caller that does not
        // catch it lets it propagate.
        super();
    }

    /**
     * Constructor of an InvalidCertificateException with a custom message. An exception of this type can't be ignored and is
     * thrown by the engine each time that the certificate provided is invalid.
     * 
     * @param msg your message.
     */
    public InvalidCertificateException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor of an InvalidCertificateException with a cause. An exception of this type can't be ignored and is
     * thrown by the engine each time that the certificate provided is invalid.
     *
     * @param cause the cause of this exception.
     */
    public InvalidCertificateException(Throwable cause)
    {
        // Passing only a cause sets the message to cause.toString(), so getMessage() is non-null
        // whenever cause is.
        super(cause);
    }

    /**
     * Constructor of an InvalidCertificateException with a custom message and a cause. An exception of this type can't be
     * ignored and is thrown by the engine each time that the certificate provided is invalid.
     * 
     * @param msg   your message.
     * @param cause the cause of this exception.
     */
    public InvalidCertificateException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
