package com.evtatec.internal.engine;

import com.evtatec.engine.IProgress;

/**
 * Adapts the native progress callback to IProgress. The engine calls it during a long operation
 * and stops that operation when it returns 0.
 */
public final class voNotifyProgressFunc extends NativeCallback
{
	public voNotifyProgressFunc(final IProgress target)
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
		final int amountDone = callInterface.amountDone.get();
		final int amountToDo = callInterface.amountToDo.get();
		
		target.notifyProgress(amountDone, amountToDo);
		
		// 1 lets the operation go on, 0 cancels it. If the handler throws, this line is never
		// reached.
		callInterface.retval.set(target.isCanceled() ? 0 : 1);
	}
	
	private final IProgress target;
	private final CallInterface callInterface;
	
	private static final class CallInterface extends NativeFunctionCallInterface
	{
		public CallInterface()
		{
			retval = new ParameterList.UInt8();
			engine = new ParameterList.OpaquePointer();
			amountDone = new ParameterList.Int32();
			amountToDo = new ParameterList.Int32();
			userParam = new ParameterList.OpaquePointer();
		}
		
		public final ParameterList.UInt8 retval;
		public final ParameterList.OpaquePointer engine;
		public final ParameterList.Int32 amountDone;
		public final ParameterList.Int32 amountToDo;
		public final ParameterList.OpaquePointer userParam;
	}
}
