/*
 * Drives the two functions of the native string print formatter interface: emptying the formatter
 * and reading its text back as a Java String. Each call looks up the interface on the formatter,
 * fills a call-interface object with the engine and formatter references, and invokes the function
 * by its index. The result is then read from the object's retval field. A failed result leads to
 * Library.getError being called with the engine reference.
 */
package com.evtatec.internal.io;

import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.NativeFunctionCallInterface;
import com.evtatec.internal.engine.ParameterList;

final public class IStringPrintFormatterInvoker
{
	private final static int IFACE = VO_IO_I.VO_IStringPrintFormatter.getValue();

	// function indexes
	private final static int CLEAR = 0;
	private final static int TO_STRING = 1;

	public final void clear(EngineObject formatter)
	{
		long engine = formatter.getEngine().getNativeReference();
		long target = formatter.getNativeReference();

		long iface = Library.getInterface(engine, target, IFACE);

		ClearCallInterface callInterface = new ClearCallInterface();
		callInterface.engine.set(engine);
		callInterface.target.set(target);

		callInterface.invoke(iface, CLEAR);

		// Only a returned byte of exactly 1 counts as success; 0 or any other value is treated as
		// failure.
		boolean retval = callInterface.retval.get()==1;
		if (!retval)
		{
			Library.getError(engine);
		}
	}

	public final String toString(EngineObject formatter)
	{
		long engine = formatter.getEngine().getNativeReference();
		long target = formatter.getNativeReference();

		long iface = Library.getInterface(engine, target, IFACE);

		ToStringCallInterface callInterface = new ToStringCallInterface();
		callInterface.engine.set(engine);
		callInterface.target.set(target);

		callInterface.invoke(iface, TO_STRING);

		// The native result is a string pointer that Library.voNewStringUTF converts to a Java
		// String.
		long nativeString = callInterface.retval.get();
		// A zero pointer becomes null without any conversion call, so both a zero pointer and a
		// null conversion result reach the error branch below.
		String retval = nativeString==0 ? null : Library.voNewStringUTF(nativeString);
		if (retval==null)
		{
			Library.getError(engine);
		}
		return retval;
	}

	/**
	 * Holds the byte return slot and the two pointer arguments for CLEAR; retval is read only
	 * after invoke has run.
	 */
	private static final class ClearCallInterface extends NativeFunctionCallInterface
	{
		final ParameterList.UInt8 retval = new ParameterList.UInt8();
		final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer();
		final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer();
	}

	/**
	 * Same arguments as the clear call, but the return slot is pointer-sized because TO_STRING
	 * yields a native string pointer.
	 */
	private static final class ToStringCallInterface extends NativeFunctionCallInterface
	{
		final ParameterList.OpaquePointer retval = new ParameterList.OpaquePointer();
		final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer();
		final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer();
	}
}
