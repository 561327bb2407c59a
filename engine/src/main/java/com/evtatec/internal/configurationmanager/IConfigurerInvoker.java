/*
 * Bridges Java calls to the native configurer interface of an engine object. Each public method
 * looks up the target's interface with Library.getInterface and IFACE, fills a ParameterList
 * subclass starting with the engine and target references, and invokes one native function by its
 * slot number. Pointer-returning calls turn a non-zero reference into a Java wrapper through
 * EngineObjectFactory, using the native type of that reference. Boolean-returning calls hand a
 * false result to Library.getError. Strings go to the native side as voString structures that hold
 * a UTF-8 byte buffer and its byte count, and come back the same way.
 */
package com.evtatec.internal.configurationmanager;

import com.evtatec.configurationmanager.ConfigurationManager;
import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.voString;

import java.io.UnsupportedEncodingException;

public final class IConfigurerInvoker
{
	/**
	 * The interface id comes from VO_IConfigurer, which is built with TypeSafeEnum's no-argument
	 * constructor, so its value is set there and not in this package.
	 */
	private static final int IFACE = VO_CONFIGURATIONMANAGER_I.VO_IConfigurer.getValue();
	
	/**
	 * These are slot positions in the native interface table, not arbitrary ids, so changing one
	 * makes the invoker call a different native function.
	 */
	private static final int GET_CONFIGURATION_MANAGER = 0;
	private static final int GET_CONFIGURABLE          = 1;
	private static final int APPLY                     = 2;
	private static final int EXEC                      = 3;
	private static final int GET_MESSAGES              = 4;
	private static final int CLEAR_MESSAGES            = 5;
	
	/**
	 * Returns null when the native call yields a zero reference. Library.getError is called on
	 * both the null and the non-null path.
	 */
	public final ConfigurationManager getConfigurationManager(final EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException,
		LimitExceededException
	{
		final Engine engine = target.getEngine();
		final long engineRef = engine.getNativeReference();
		final long targetRef = target.getNativeReference();
		final long iface = Library.getInterface(engineRef, targetRef, IFACE);
		final GetObjectParameters args = new GetObjectParameters();
		
		args.engine.set(engineRef);
		args.target.set(targetRef);
		
		final long retval = Library.invokePointerInterfaceFunction(engineRef, iface, GET_CONFIGURATION_MANAGER, args);
		
		Library.getError(engineRef, false);
		
		if (retval == 0)
			return null;
		
		// The cast relies on EngineObjectFactory mapping the returned reference's native type to a
		// ConfigurationManager class.
		return (ConfigurationManager) EngineObjectFactory.create(engine, Library.getType(engineRef, retval), retval);
	}
	
	/**
	 * Used by both pointer-returning calls, which take only the engine and target references.
	 */
	private static final class GetObjectParameters extends ParameterList
	{
		public GetObjectParameters()
		{
			engine = new OpaquePointer();
			target = new OpaquePointer();
		}
		
		public final OpaquePointer engine;
		public final OpaquePointer target;
	};
	
	/**
	 * Follows the same path as getConfigurationManager but returns whatever EngineObject subclass
	 * the factory resolves for the returned type, or null on a zero reference.
	 */
	public final EngineObject getConfigurable(final EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException,
		LimitExceededException
	{
		final Engine engine = target.getEngine();
		final long engineRef = engine.getNativeReference();
		final long targetRef = target.getNativeReference();
		final long iface = Library.getInterface(engineRef, targetRef, IFACE);
		final GetObjectParameters args = new GetObjectParameters();
		
		args.engine.set(engineRef);
		args.target.set(targetRef);
		
		final long retval = Library.invokePointerInterfaceFunction(engineRef, iface, GET_CONFIGURABLE, args);
		
		Library.getError(engineRef, false);
		
		if (retval == 0)
			return null;
		
		return EngineObjectFactory.create(engine, Library.getType(engineRef, retval), retval);
	}

	/**
	 * Argument block for APPLY: the engine, the target, a charset slot, then the two voString
	 * pointers in that order.
	 */
	private static final class ApplyParameters extends ParameterList
	{
		public ApplyParameters()
		{
			engine = new OpaquePointer();
			target = new OpaquePointer();
			charset = new OpaquePointer();
			bundleName = new Pointer();
			configurationName = new Pointer();
		}
		
		public final OpaquePointer engine;
		public final OpaquePointer target;
		public final OpaquePointer charset;	
		public final Pointer bundleName;
		public final Pointer configurationName;
	}
	
	/**
	 * Both strings are sent as UTF-8 bytes. A null bundle or configuration name throws NullPointerException
	 * before any native call.
	 */
	public final void apply(final EngineObject target, final String bundleName, final String configurationName)
	{
		final long engineRef = target.getEngine().getNativeReference();
		final long targetRef = target.getNativeReference();
		final long iface = Library.getInterface(engineRef, targetRef, IFACE);
		final voString bundleName_ = new voString();
		final voString configurationName_ = new voString();

		try
		{
			final byte[] bytes = bundleName.getBytes("UTF-8");
			
			// The buffer is passed by its first Int8 element, and byteCount carries the length, so
			// no terminator is added. For example, "héllo" encodes to 6 bytes, so byteCount is 6
			// while the Java string length is 5.
			bundleName_.bytes.set(Int8.newArray(bytes)[0]);
			bundleName_.byteCount.set(bytes.length);
			
			final byte[] bytes2 = configurationName.getBytes("UTF-8");
			
			configurationName_.bytes.set(Int8.newArray(bytes2)[0]);
			configurationName_.byteCount.set(bytes2.length);
		}
		catch (UnsupportedEncodingException e)
		{
			// Every JVM must support UTF-8, so this branch only asserts and is not a real error
			// path.
			throw new AssertionError("Non conforming JVM");
		}
		
		final ApplyParameters args = new ApplyParameters();

		args.engine.set(engineRef);
		args.target.set(targetRef);
		args.charset.set(0);
		args.bundleName.set(bundleName_);
		args.configurationName.set(configurationName_);
		
		// A false return passes control to Library.getError for the engine's pending error. A true
		// return needs no further check.
		final boolean retval = Library.invokeBooleanInterfaceFunction(engineRef, iface, APPLY, args);
		
		if (!retval)
			Library.getError(engineRef);
	}
	
	private static final class ExecParameters extends ParameterList
	{
		public ExecParameters()
		{
			engine = new OpaquePointer();
			target = new OpaquePointer();
			charset = new OpaquePointer();
			string = new Pointer();
		}
		
		public final OpaquePointer engine;
		public final OpaquePointer target;
		public final OpaquePointer charset;
		public final Pointer string;
	}
	
	/**
	 * Encodes the command as apply encodes its names. A null command throws NullPointerException
	 * at getBytes, before any native call.
	 */
	public final void exec(final EngineObject target, final String command)
	{
		final long engineRef = target.getEngine().getNativeReference();
		final long targetRef = target.getNativeReference();
		final long iface = Library.getInterface(engineRef, targetRef, IFACE);
		final voString command_ = new voString();

		try
		{
			final byte[] bytes = command.getBytes("UTF-8");
			
			command_.bytes.set(Int8.newArray(bytes)[0]);
			command_.byteCount.set(bytes.length);
		}
		catch (UnsupportedEncodingException e)
		{
			throw new AssertionError("Non conforming JVM");
		}
		
		final ExecParameters args = new ExecParameters();

		args.engine.set(engineRef);
		args.target.set(targetRef);
		args.charset.set(0);
		args.string.set(command_);
		
		final boolean retval = Library.invokeBooleanInterfaceFunction(engineRef, iface, EXEC, args);
		
		if (!retval)
			Library.getError(engineRef);
	}
	
	private static final class GetMessagesParameters extends ParameterList
	{
		public GetMessagesParameters()
		{
			engine = new OpaquePointer();
			target = new OpaquePointer();
			charset = new OpaquePointer();
			string = new Pointer();
		}
		
		public final OpaquePointer engine;
		public final OpaquePointer target;
		public final OpaquePointer charset;	
		public final Pointer string;
	}

	/**
	 * Returns "" when the native side reports no message bytes. Otherwise it returns the bytes
	 * decoded as UTF-8.
	 */
	public final String getMessages(final EngineObject target)
	{
		final long engineRef = target.getEngine().getNativeReference();
		final long targetRef = target.getNativeReference();
		final long iface = Library.getInterface(engineRef, targetRef, IFACE);
		final GetMessagesParameters args = new GetMessagesParameters();

		args.engine.set(engineRef);
		args.target.set(targetRef);
		args.charset.set(0);
		
		final voString s = new voString();
		
		// With the count at 0 and no buffer attached, the first call can only report how many
		// bytes are needed.
		s.byteCount.set(0);
		args.string.set(s);
		
		// first call retrieves the size, second call fills the buffer
		boolean retval = Library.invokeBooleanInterfaceFunction(engineRef, iface, GET_MESSAGES, args);
		
		if (!retval)
			Library.getError(engineRef);
		
		// The first call writes the required size back into the same structure.
		final int size = (int) s.byteCount.get();
		
		// When the result is empty, the method returns at once and skips the second native call.
		if (size == 0)
			return "";
				
		// The buffer is exactly the reported size. For example, a reported 12 yields a 12-element
		// Int8 array whose first element is handed over as the buffer address.
		final Int8[] bytes = Int8.newArray(size);
		
		s.bytes.set(bytes[0]);
		
		// The same args and structure are reused, so the second call sees the size from the first
		// call together with the new buffer.
		retval = Library.invokeBooleanInterfaceFunction(engineRef, iface, GET_MESSAGES, args);
		
		if (!retval)
			Library.getError(engineRef);

		try
		{
			return new String(Int8.toByteArray(bytes), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new AssertionError("unreachable code");
		}
	}
	
	
	/**
	 * CLEAR_MESSAGES takes no string or charset, only the engine and target references.
	 */
	private static final class ClearMessagesParameters extends ParameterList
	{
		public ClearMessagesParameters()
		{
			engine = new OpaquePointer();
			target = new OpaquePointer();
		}
		
		public final OpaquePointer engine;
		public final OpaquePointer target;
	};
	
	/**
	 * Follows the same boolean-call path as apply and exec, with no string arguments.
	 */
	public final void clearMessages(final EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
	{
		final long engineRef = target.getEngine().getNativeReference();
		final long targetRef = target.getNativeReference();
		final long iface = Library.getInterface(engineRef, targetRef, IFACE);
		final ClearMessagesParameters args = new ClearMessagesParameters();
		
		args.engine.set(engineRef);
		args.target.set(targetRef);
		
		final boolean retval = Library.invokeBooleanInterfaceFunction(engineRef, iface, CLEAR_MESSAGES, args);
		
		if (!retval)
			Library.getError(engineRef);
	}
}
