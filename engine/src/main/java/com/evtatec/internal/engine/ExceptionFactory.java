/*
 * Turns native error codes into RuntimeException instances. register maps a code to a
 * RuntimeException subclass. Each create overload looks up the code and reflectively calls the
 * constructor that matches its own arguments: (), (String), (Throwable) or (String, Throwable). An
 * unregistered code gives a plain RuntimeException whose message carries the code. A registered
 * class without the needed constructor gives an AssertionError wrapping the reflection failure.
 * The two overloads that take a cause are package-private.
 */
package com.evtatec.internal.engine;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class ExceptionFactory
{
	private static final int INITIAL_SIZE = 10;
	/**
	 * Maps Integer error codes to exception classes. Registering a code again replaces the earlier
	 * class.
	 */
	private static final Map registry = new HashMap(INITIAL_SIZE);
	
	/**
	 * Rejects null with NullPointerException and any class not assignable to RuntimeException with
	 * IllegalArgumentException.
	 */
	public static void register(final int code, final Class concrete) throws NullPointerException, IllegalArgumentException
	{
		if (concrete == null)
		{
			throw new NullPointerException("invalid type: null it not allowed");
		}
		else if (!(runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(concrete))
		{
			throw new IllegalArgumentException("invalid type: only derived types of RuntimeException are allowed");
		}
		else
		{
			registry.put(new Integer(code), concrete);
		}
	}
	
	public static final RuntimeException create(final int code)
	{
		final Class concrete = (Class) registry.get(new Integer(code));
		
		if (concrete == null)
		{
			// For example, an unregistered code 7 produces the message "Unknown exception with
			// code 7".
			return new RuntimeException("Unknown exception with code " + code);
		}
		else
		{
			try
			{
				// Null parameter types select the no-argument constructor. Unlike
				// EngineObjectFactory, this code never calls setAccessible, so the constructor
				// must be accessible from this package or an IllegalAccessException results.
				final Constructor<?> constructor = concrete.getDeclaredConstructor((Class[]) null);
				
				return (RuntimeException) constructor.newInstance((Object[]) null);
			}
			catch (NoSuchMethodException e)
			{
				throw new AssertionError(e);
			}
			catch (IllegalAccessException e)
			{
				throw new AssertionError(e);
			}
			catch (InstantiationException e)
			{
				throw new AssertionError(e);
			}
			catch (InvocationTargetException e)
			{
				// Reached when the exception's own constructor throws. That failure becomes the
				// cause of the AssertionError.
				throw new AssertionError(e);
			}
		}
	}
	
	public static final RuntimeException create(final int code, final String message)
	{
		final Class concrete = (Class) registry.get(new Integer(code));
		
		if (concrete == null)
		{
			// For example, code 7 with the message "bad" gives "Unknown exception with code 7 -
			// bad", and a null message appends "null".
			return new RuntimeException("Unknown exception with code " + code + " - " + message);
		}
		else
		{
			try
			{
				// The registered class needs a public constructor taking a single String.
				final Constructor<?> constructor = concrete.getDeclaredConstructor(new Class[]{ stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass });
				
				return (RuntimeException) constructor.newInstance(new Object[]{ message });
			}
			catch (NoSuchMethodException e)
			{
				throw new AssertionError(e);
			}
			catch (IllegalAccessException e)
			{
				throw new AssertionError(e);
			}
			catch (InstantiationException e)
			{
				throw new AssertionError(e);
			}
			catch (InvocationTargetException e)
			{
				throw new AssertionError(e);
			}
		}
	}
	
	static final RuntimeException create(final int code, final Throwable cause)
	{
		final Class concrete = (Class) registry.get(new Integer(code));
		
		if (concrete == null)
		{
			// The cause is kept on the fallback exception, so an unknown code does not lose the
			// underlying failure.
			return new RuntimeException("Unknown exception with code " + code, cause);
		}
		else
		{
			try
			{
				final Constructor<?> constructor = concrete.getDeclaredConstructor(new Class[]{ throwableClass == null ? (throwableClass = loadClass("java.lang.Throwable")) : throwableClass });
				
				return (RuntimeException) constructor.newInstance(new Object[]{ cause });
			}
			catch (NoSuchMethodException e)
			{
				throw new AssertionError(e);
			}
			catch (IllegalAccessException e)
			{
				throw new AssertionError(e);
			}
			catch (InstantiationException e)
			{
				throw new AssertionError(e);
			}
			catch (InvocationTargetException e)
			{
				throw new AssertionError(e);
			}
		}
	}
	
	static final RuntimeException create(final int code, final String message, final Throwable cause)
	{
		final Class concrete = (Class) registry.get(new Integer(code));
		
		if (concrete == null)
		{
			return new RuntimeException("Unknown exception with code " + code + " - " + message, cause);
		}
		else
		{
			try
			{
				// Requires a (String, Throwable) constructor. A class with only the
				// single-argument constructors fails here with AssertionError.
				final Constructor<?> constructor = concrete.getDeclaredConstructor(new Class[]{ stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, throwableClass == null ? (throwableClass = loadClass("java.lang.Throwable")) : throwableClass });
				
				return (RuntimeException) constructor.newInstance(new Object[]{ message, cause });
			}
			catch (NoSuchMethodException e)
			{
				throw new AssertionError(e);
			}
			catch (IllegalAccessException e)
			{
				throw new AssertionError(e);
			}
			catch (InstantiationException e)
			{
				throw new AssertionError(e);
			}
			catch (InvocationTargetException e)
			{
				throw new AssertionError(e);
			}
		}
	}

	private ExceptionFactory()
	{
	}

	/**
	 * Loaded by loadClass on first use and cached. These fields are separate from the ones in
	 * EngineObjectFactory.
	 */
	static Class stringClass;
	static Class throwableClass;
	static Class runtimeExceptionClass;

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// Converts the checked ClassNotFoundException into an error and keeps the original as
			// its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
