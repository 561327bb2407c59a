/*
 * Receives a string from a native callback and passes it, decoded from UTF-8, to an
 * IStringListHandler. The native side fills the CallInterface slots (retval, engine, charset,
 * string, userParam) and then triggers invoke. Invoke maps the string pointer onto a
 * voStringCallback structure, reads byteCount bytes from its bytes address, calls
 * target.onCompletion, and writes 1 into retval.
 */
package com.evtatec.internal.configurationmanager;

import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.NativeCallback;
import com.evtatec.internal.engine.NativeFunctionCallInterface;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.Structure;

import java.io.UnsupportedEncodingException;

public final class voStringListCallback extends NativeCallback
{
	public voStringListCallback(final IStringListHandler target)
	{
		super();
		
		this.target = target;
		callInterface = new CallInterface();
	}
	
	protected NativeFunctionCallInterface getCallInterface()
	{
		return callInterface;
	}
	
	
	protected void invoke()
	{	
		String string = "";
		
		callInterface.engine.get();
		callInterface.charset.get();
		
		final voStringCallback string_ = new voStringCallback();
		string_.mapAddress(callInterface.string.get());
		// When byteCount is zero, the bytes address is never read and the handler receives "".
		final int byteCount = (int) string_.byteCount.get();
		
		if (byteCount != 0)
		{
			final Int8[] bytes = Int8.newArray(byteCount);
			
			// As in the invoker, a buffer is addressed through its first Int8 element. Here that
			// element is mapped to the native bytes address so that all byteCount bytes can be
			// read.
			bytes[0].mapAddress(string_.bytes.get());

			try
			{
				string = new String(Int8.toByteArray(bytes), "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				throw new AssertionError("unreachable code");
			}
		}
		
		callInterface.userParam.get();
		
		target.onCompletion(string);
		
		// retval is set only after onCompletion returns. If the handler throws, this line is not
		// reached.
		callInterface.retval.set(1);
	}
	
	private final IStringListHandler target;
	private final CallInterface callInterface;
	
	/**
	 * Mirrors the voString layout: the byte address first, then the byte count. Both fields are
	 * read as pointer-sized values.
	 */
	private static final class voStringCallback extends Structure
	{
		public final OpaquePointer bytes;
		public final OpaquePointer byteCount;
		
		public voStringCallback()
		{
			super();
			
			bytes = new OpaquePointer();
			byteCount = new OpaquePointer();
		}
	}
	
	private static final class CallInterface extends NativeFunctionCallInterface
	{
		public CallInterface()
		{
			retval = new ParameterList.UInt8();
			engine = new ParameterList.OpaquePointer();
			charset = new ParameterList.OpaquePointer();
			string = new ParameterList.OpaquePointer();
			userParam = new ParameterList.OpaquePointer();
		}
		
		public final ParameterList.UInt8 retval;
		public final ParameterList.OpaquePointer engine;
		public final ParameterList.OpaquePointer charset;
		public final ParameterList.OpaquePointer string;
		public final ParameterList.OpaquePointer userParam;
	}
}
