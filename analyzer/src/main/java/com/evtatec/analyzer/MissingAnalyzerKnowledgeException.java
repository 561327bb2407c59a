/*
 * Unchecked exception with the four usual constructors, each passing its arguments straight to
 * RuntimeException; callers need not declare or catch it.
 */
package com.evtatec.analyzer;

public final class MissingAnalyzerKnowledgeException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public MissingAnalyzerKnowledgeException()
	{
		super();
	}

	public MissingAnalyzerKnowledgeException(final String message)
	{
		super(message);
	}

	public MissingAnalyzerKnowledgeException(final Throwable throwable)
	{
		super(throwable);
	}

	public MissingAnalyzerKnowledgeException(final String    message,
	                                         final Throwable throwable)
	{
		super(message, throwable);
	}
}
