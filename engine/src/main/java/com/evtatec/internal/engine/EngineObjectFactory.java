/*
 * Maps native type codes to Java EngineObject subclasses and builds wrappers around native
 * references. Classes enter a static registry through register. On a registry miss, create and
 * lookup ask the engine for the type's service name, reflectively run that service's
 * ServiceInitializer.initialize (which may register the type), and check the registry again.
 * Instances are built through a declared (Engine, long) constructor made accessible. A type that
 * still cannot be resolved gives an Unknown wrapper from create and null from lookup. The registry
 * is an unsynchronized HashMap shared by every caller.
 */
package com.evtatec.internal.engine;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class EngineObjectFactory
{
	private static final int INITIAL_SIZE = 18;
	/**
	 * Keys are Integer type codes and values are Class objects. Registering a code again replaces
	 * the earlier class.
	 */
	private static final Map registry = new HashMap(INITIAL_SIZE);

	/**
	 * Rejects null with NullPointerException and any class not assignable to EngineObject with
	 * IllegalArgumentException. The EngineObject class is loaded by name on first use and then
	 * cached.
	 */
	public static void register(final int type, final Class concrete) throws NullPointerException, IllegalArgumentException
	{
		if (concrete == null)
		{
			throw new NullPointerException("invalid type: null it not allowed");
		}
		else if (!(engineObjectClass == null ? (engineObjectClass = loadClass("com.evtatec.engine.EngineObject")) : engineObjectClass).isAssignableFrom(concrete))
		{
			throw new IllegalArgumentException("invalid type: only derived types of EngineObject are allowed");
		}
		else
		{
			registry.put(new Integer(type), concrete);
		}
	}

	/**
	 * The asserts run only when assertions are enabled. The class must declare a (Engine, long)
	 * constructor. Any reflection failure, including an exception thrown inside that constructor,
	 * becomes an AssertionError with no cause attached.
	 */
	public static final EngineObject create(final Engine engine, final Class concrete, final long reference) throws NullPointerException
	{
		assert (engine != null) : "invalid engine: null is not allowed";
		assert (reference != 0) : "invalid reference: null is not allowed";
		assert (concrete != null) : "invalid concrete: null is not allowed";

		try
		{
			final Constructor constructor = concrete.getDeclaredConstructor(new Class[]{ engineClass == null ? (engineClass = loadClass("com.evtatec.engine.Engine")) : engineClass, Long.TYPE });

			constructor.setAccessible(true);

			return (EngineObject) constructor.newInstance(new Object[]{ engine, new Long(reference) });
		}
		catch (NoSuchMethodException e)
		{
			throw new AssertionError("unreachable code");
		}
		catch (IllegalAccessException e)
		{
			throw new AssertionError("unreachable code");
		}
		catch (InstantiationException e)
		{
			throw new AssertionError("unreachable code");
		}
		catch (InvocationTargetException e)
		{
			throw new AssertionError("unreachable code");
		}
	}

	public static final EngineObject create(final Engine engine, final int type, final long reference) throws NullPointerException
	{
		assert (engine != null) : "invalid engine: null is not allowed";
		assert (reference != 0) : "invalid reference: null is not allowed";

		Class concrete = (Class) registry.get(new Integer(type));

		// On a miss, the service name is lowercased into a class name. For example, "Foo" becomes
		// com.evtatec.internal.foo.ServiceInitializer.
		if (concrete == null)
		{
			// A null service name means the engine knows no service for this type, so the code
			// falls through to Unknown.
			final String serviceName = Library.voTypeToServiceName(engine.getNativeReference(), type);

			if (serviceName != null)
			{
				final String service = serviceName.toLowerCase();
				final String initializerName = new StringBuffer().append("com.evtatec.internal.").append(service).append(".ServiceInitializer").toString();

				// Optionally run the service's ServiceInitializer, which may register the type
				try
				{
					// initialize must be a public no-argument method. The receiver passed to
					// invoke is ignored only if the method is static. Any exception here, such as
					// a missing class, a missing method, or a failure inside initialize, is
					// swallowed and concrete stays null.
					final Class clazz = Class.forName(initializerName);
					clazz.getMethod("initialize", null).invoke(clazz, null);

					// The registry is checked again because initialize may or may not have
					// registered this particular type.
					concrete = (Class) registry.get(new Integer(type));
				}
				catch (Exception e)
				{
				}
			}
		}

		if (concrete == null)
		{
			// An unresolved type still gets a usable wrapper that holds the reference, not null.
			return new Unknown(engine, reference);
		}
		else
		{
			try
			{
				final Constructor constructor = concrete.getDeclaredConstructor(new Class[]{ engineClass == null ? (engineClass = loadClass("com.evtatec.engine.Engine")) : engineClass, Long.TYPE });

				constructor.setAccessible(true);

				return (EngineObject) constructor.newInstance(new Object[]{ engine, new Long(reference) });
			}
			catch (NoSuchMethodException e)
			{
				throw new AssertionError("unreachable code");
			}
			catch (IllegalAccessException e)
			{
				throw new AssertionError("unreachable code");
			}
			catch (InstantiationException e)
			{
				throw new AssertionError("unreachable code");
			}
			catch (InvocationTargetException e)
			{
				throw new AssertionError("unreachable code");
			}
		}
	}

	/**
	 * Asks the native side for the reference's type first, then resolves that type as the overload
	 * above does.
	 */
	public static final EngineObject create(final Engine engine, final long reference) throws NullPointerException
	{
		return create(engine, Library.getType(engine.getNativeReference(), reference), reference);
	}
	
	/**
	 * Resolves a type exactly as create does, including running the service initializer, but
	 * builds no instance. Returns null when nothing resolves.
	 */
	public static final Class lookup(final Engine engine, final int type) throws NullPointerException
	{
		assert (engine != null) : "invalid engine: null is not allowed";

		Class concrete = (Class) registry.get(new Integer(type));

		if (concrete == null)
		{
			final String serviceName = Library.voTypeToServiceName(engine.getNativeReference(), type);

			if (serviceName != null)
			{
				final String service = serviceName.toLowerCase();
				final String initializerName = new StringBuffer().append("com.evtatec.internal.").append(service).append(".ServiceInitializer").toString();

				// Optionally run the service's ServiceInitializer, which may register the type
				try
				{
					final Class clazz = Class.forName(initializerName);
					clazz.getMethod("initialize", null).invoke(clazz, null);

					concrete = (Class) registry.get(new Integer(type));
				}
				catch (Exception e)
				{
				}
			}
		}

		return concrete;
	}

	private EngineObjectFactory()
	{
	}

	/**
	 * Loaded by loadClass on first use and cached in these fields.
	 */
	static Class engineObjectClass;
	static Class engineClass;

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// Keeps the ClassNotFoundException as the cause of the NoClassDefFoundError.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	/**
	 * Fallback wrapper for references whose type has no registered Java class.
	 */
	static final class Unknown extends EngineObject
	{
		Unknown(final Engine engine, final long reference)
		{
			super(engine, reference);
		}
	}
}
