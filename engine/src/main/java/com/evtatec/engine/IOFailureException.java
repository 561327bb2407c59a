/*
 * Unchecked exception listed in EngineObject's load and store throws clauses; as a
 * RuntimeException it need not be caught, and it offers the usual message and cause constructors.
 */
package com.evtatec.engine;

public final class IOFailureException extends RuntimeException 
{
	private static final long serialVersionUID = 1L;
	
	/** 
	 * Default Constructor
	 */
	public IOFailureException()
	{
		super();
	}
	
	/**
	 * Constructor
	 * @param message detail message
	 */
	public IOFailureException( String message )
	{
		super(message);
	}
	
	public IOFailureException( Throwable cause )
	{
		super( cause );
	}
	
	public IOFailureException( String message, Throwable cause )
	{
		super( message, cause );
	}

}
