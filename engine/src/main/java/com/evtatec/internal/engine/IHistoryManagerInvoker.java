/*
 * Exposes the engine's history manager for a target object: undo and redo with their availability
 * checks, the start, commit, rollback and commit-as-ghost calls, blocking undo, and reading or
 * setting the undo stack depth limit and the auto-purge factor. Every method follows one pattern:
 * take the engine and target native handles, look up the interface, fill a small parameter list
 * and invoke the function by its index, from 0 to 13. No method here checks target for null, so a
 * null target fails with a NullPointerException at target.getEngine().
 */
package com.evtatec.internal.engine;

import com.evtatec.engine.EngineObject;

public final class IHistoryManagerInvoker
{
	/**
	 * Interface identifier; each int constant below is that function's index within this
	 * interface.
	 */
	private static final int IFACE = VO_ENGINE_I.VO_IHistoryManager.getValue();

	private static final int CAN_UNDO = 0;

	/**
	 * Returns true only when the engine answers 1; -1 signals failure and goes to
	 * Library.getError, and any other value gives false.
	 */
	public final boolean canUndo(EngineObject target)
	{
			// The engine handle is used twice: once as the first argument of the invoke call and
			// once inside the parameter list.
			long engine = target.getEngine().getNativeReference();
			long target_ = target.getNativeReference();
			long interface_ = Library.getInterface(engine, target_, IFACE);

			int result;
			IHistoryManagerInvoker.EngineTargetParameters parameters = new IHistoryManagerInvoker.EngineTargetParameters();
			parameters.engine.set(engine);
			parameters.target.set(target_);
			result = Library.invokeIntInterfaceFunction(engine, interface_, CAN_UNDO, parameters);
			if( result == -1 ) Library.getError(engine);
			return result == 1;
	}


	private static final int UNDO = 1;

	/**
	 * Boolean functions such as this one report failure as false, which is passed to
	 * Library.getError.
	 */
	public final void undo(EngineObject target)
	{
			long engine = target.getEngine().getNativeReference();
			long target_ = target.getNativeReference();
			long interface_ = Library.getInterface(engine, target_, IFACE);

			boolean result;
			IHistoryManagerInvoker.EngineTargetParameters parameters = new IHistoryManagerInvoker.EngineTargetParameters();
			parameters.engine.set(engine);
			parameters.target.set(target_);
			result = Library.invokeBooleanInterfaceFunction(engine, interface_, UNDO, parameters);
			if( !result ) Library.getError(engine);
	}


	private static final int CAN_REDO = 2;

	/**
	 * Uses the same encoding as canUndo: 1 is true, -1 is failure, and any other value is false.
	 */
	public final boolean canRedo(EngineObject target)
	{
			long engine = target.getEngine().getNativeReference();
			long target_ = target.getNativeReference();
			long interface_ = Library.getInterface(engine, target_, IFACE);

			int result;
			IHistoryManagerInvoker.EngineTargetParameters parameters = new IHistoryManagerInvoker.EngineTargetParameters();
			parameters.engine.set(engine);
			parameters.target.set(target_);
			result = Library.invokeIntInterfaceFunction(engine, interface_, CAN_REDO, parameters);
			if( result == -1 ) Library.getError(engine);
			return result == 1;
	}


	private static final int REDO = 3;

	/**
	 * Same flow as undo with function index 3; only engine and target are sent.
	 */
	public final void redo(EngineObject target)
	{
			long engine = target.getEngine().getNativeReference();
			long target_ = target.getNativeReference();
			long interface_ = Library.getInterface(engine, target_, IFACE);

			boolean result;
			IHistoryManagerInvoker.EngineTargetParameters parameters = new IHistoryManagerInvoker.EngineTargetParameters();
			parameters.engine.set(engine);
			parameters.target.set(target_);
			result = Library.invokeBooleanInterfaceFunction(engine, interface_, REDO, parameters);
			if( !result ) Library.getError(engine);
	}


	private static final int START_TRANSACTION = 4;

	/**
	 * startTransaction, commit, rollback and commitAsGhost differ only in the function index they
	 * invoke, and none of them sends more than engine and target.
	 */
	public final void startTransaction(EngineObject target)
	{
			long engine = target.getEngine().getNativeReference();
			long target_ = target.getNativeReference();
			long interface_ = Library.getInterface(engine, target_, IFACE);

			boolean result;
			IHistoryManagerInvoker.EngineTargetParameters parameters = new IHistoryManagerInvoker.EngineTargetParameters();
			parameters.engine.set(engine);
			parameters.target.set(target_);
			result = Library.invokeBooleanInterfaceFunction(engine, interface_, START_TRANSACTION, parameters);
			if( !result ) Library.getError(engine);
	}


	private static final int COMMIT = 5;

	public final void commit(EngineObject target)
	{
			long engine = target.getEngine().getNativeReference();
			long target_ = target.getNativeReference();
			long interface_ = Library.getInterface(engine, target_, IFACE);

			boolean result;
			IHistoryManagerInvoker.EngineTargetParameters parameters = new IHistoryManagerInvoker.EngineTargetParameters();
			parameters.engine.set(engine);
			parameters.target.set(target_);
			result = Library.invokeBooleanInterfaceFunction(engine, interface_, COMMIT, parameters);
			if( !result ) Library.getError(engine);
	}


	private static final int ROLLBACK = 6;

	/**
	 * Invokes index 6 with the same two arguments as commit; how the two differ in effect depends
	 * on the engine, not on this code.
	 */
	public final void rollback(EngineObject target)
	{
			long engine = target.getEngine().getNativeReference();
			long target_ = target.getNativeReference();
			long interface_ = Library.getInterface(engine, target_, IFACE);

			boolean result;
			IHistoryManagerInvoker.EngineTargetParameters parameters = new IHistoryManagerInvoker.EngineTargetParameters();
			parameters.engine.set(engine);
			parameters.target.set(target_);
			result = Library.invokeBooleanInterfaceFunction(engine, interface_, ROLLBACK, parameters);
			if( !result ) Library.getError(engine);
	}


	private static final int GET_UNDO_STACK_DEPTH = 7;

	/**
	 * Returns the depth the engine reports; only -1 is treated as failure, so any other negative
	 * value is returned unchanged.
	 */
	public final int getUndoStackDepth(EngineObject target)
	{
			long engine = target.getEngine().getNativeReference();
			long target_ = target.getNativeReference();
			long interface_ = Library.getInterface(engine, target_, IFACE);

			int result;
			IHistoryManagerInvoker.EngineTargetParameters parameters = new IHistoryManagerInvoker.EngineTargetParameters();
			parameters.engine.set(engine);
			parameters.target.set(target_);
			result = Library.invokeIntInterfaceFunction(engine, interface_, GET_UNDO_STACK_DEPTH, parameters);
			if( result == -1 ) Library.getError(engine);
			return result;
	}


	private static final int GET_MAXIMUM_UNDO_STACK_DEPTH = 8;

	public final int getMaximumUndoStackDepth(EngineObject target)
	{
			long engine = target.getEngine().getNativeReference();
			long target_ = target.getNativeReference();
			long interface_ = Library.getInterface(engine, target_, IFACE);

			int result;
			IHistoryManagerInvoker.EngineTargetParameters parameters = new IHistoryManagerInvoker.EngineTargetParameters();
			parameters.engine.set(engine);
			parameters.target.set(target_);
			result = Library.invokeIntInterfaceFunction(engine, interface_, GET_MAXIMUM_UNDO_STACK_DEPTH, parameters);
			// Here any negative result, not only -1, counts as failure; for example, -2 also goes
			// to Library.getError.
			if( result < 0 ) Library.getError(engine);
			return result;
	}


	private static final int SET_MAXIMUM_UNDO_STACK_DEPTH = 9;

	/**
	 * The new limit is sent as a 32-bit int through EngineTargetIntParameters, and no range check
	 * is made on it here.
	 */
	public final void setMaximumUndoStackDepth(EngineObject target, int value)
	{
			long engine = target.getEngine().getNativeReference();
			long target_ = target.getNativeReference();
			long interface_ = Library.getInterface(engine, target_, IFACE);

			boolean result;
			IHistoryManagerInvoker.EngineTargetIntParameters parameters = new IHistoryManagerInvoker.EngineTargetIntParameters();
			parameters.engine.set(engine);
			parameters.target.set(target_);
			parameters.value.set(value);
			result = Library.invokeBooleanInterfaceFunction(engine, interface_, SET_MAXIMUM_UNDO_STACK_DEPTH, parameters);
			if( !result ) Library.getError(engine);
	}


	private static final int GET_AUTO_PURGE_FACTOR = 10;

	public final float getAutoPurgeFactor(EngineObject target)
	{
			long engine = target.getEngine().getNativeReference();
			long target_ = target.getNativeReference();
			long interface_ = Library.getInterface(engine, target_, IFACE);

			float result;
			IHistoryManagerInvoker.EngineTargetParameters parameters = new IHistoryManagerInvoker.EngineTargetParameters();
			parameters.engine.set(engine);
			parameters.target.set(target_);
			result = Library.invokeFloatInterfaceFunction(engine, interface_, GET_AUTO_PURGE_FACTOR, parameters);
			// Any negative factor reported, for example -1.0f, is treated as failure; zero and
			// positive values are returned.
			if( result < 0 ) Library.getError(engine);
			return result;
	}


	private static final int SET_AUTO_PURGE_FACTOR = 11;

	/**
	 * The factor is sent as a Float32 through EngineTargetFloatParameters, and its range is not
	 * checked in Java.
	 */
	public final void setAutoPurgeFactor(EngineObject target, float value)
	{
			long engine = target.getEngine().getNativeReference();
			long target_ = target.getNativeReference();
			long interface_ = Library.getInterface(engine, target_, IFACE);

			boolean result;
			IHistoryManagerInvoker.EngineTargetFloatParameters parameters = new IHistoryManagerInvoker.EngineTargetFloatParameters();
			parameters.engine.set(engine);
			parameters.target.set(target_);
			parameters.value.set(value);
			result = Library.invokeBooleanInterfaceFunction(engine, interface_, SET_AUTO_PURGE_FACTOR, parameters);
			if( !result ) Library.getError(engine);
	}


	private static final int PREVENT_UNDO = 12;

	public final void preventUndo(EngineObject target)
	{
			long engine = target.getEngine().getNativeReference();
			long target_ = target.getNativeReference();
			long interface_ = Library.getInterface(engine, target_, IFACE);

			boolean result;
			IHistoryManagerInvoker.EngineTargetParameters parameters = new IHistoryManagerInvoker.EngineTargetParameters();
			parameters.engine.set(engine);
			parameters.target.set(target_);
			result = Library.invokeBooleanInterfaceFunction(engine, interface_, PREVENT_UNDO, parameters);
			if( !result ) Library.getError(engine);
	}


	private static final int COMMIT_AS_GHOST = 13;

	/**
	 * Invokes function 13 with the same two arguments as commit; the Java code makes no other
	 * distinction between the two.
	 */
	public final void commitAsGhost(EngineObject target)
	{
			long engine = target.getEngine().getNativeReference();
			long target_ = target.getNativeReference();
			long interface_ = Library.getInterface(engine, target_, IFACE);

			boolean result;
			IHistoryManagerInvoker.EngineTargetParameters parameters = new IHistoryManagerInvoker.EngineTargetParameters();
			parameters.engine.set(engine);
			parameters.target.set(target_);
			result = Library.invokeBooleanInterfaceFunction(engine, interface_, COMMIT_AS_GHOST, parameters);
			if( !result ) Library.getError(engine);
	}

	/**
	 * Argument list shared by every call that needs only engine and target: the availability
	 * checks, undo, redo, the four commit-related calls, preventUndo, and the depth and
	 * purge-factor getters.
	 */
	private static final class EngineTargetParameters extends ParameterList
	{
		final OpaquePointer engine = new OpaquePointer();
		final OpaquePointer target = new OpaquePointer();
	}

	/**
	 * Adds a 32-bit int after engine and target; only setMaximumUndoStackDepth uses it.
	 */
	private static final class EngineTargetIntParameters extends ParameterList
	{
		final OpaquePointer engine = new OpaquePointer();
		final OpaquePointer target = new OpaquePointer();
		final Int32 value = new Int32();
	}

	/**
	 * Adds a Float32 value after engine and target; only setAutoPurgeFactor uses it.
	 */
	private static final class EngineTargetFloatParameters extends ParameterList
	{
		final OpaquePointer engine = new OpaquePointer();
		final OpaquePointer target = new OpaquePointer();
		final Float32 value = new Float32();
	}
}
