package com.evtatec.internal.engine;

import com.evtatec.engine.EngineObject;

/**
 * Wraps the engine's versionable interface. Each constant below is the index of a native function
 * in that interface, so the values must keep matching that table.
 */
public final class IVersionableInvoker
{
  private static final int IFACE = VO_ENGINE_I.VO_IVersionable.getValue();


  private static final int GET_HISTORY_MANAGER = 0;

  /**
   * 0 with no engine error means the target has no history manager, and 0 is returned. A nonzero
   * result is a new reference to the history manager.
   */
  public final long getHistoryManager(EngineObject target) throws NullPointerException, IllegalStateException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      long result;
      VersionableParameters parameters = new VersionableParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      result = Library.invokePointerInterfaceFunction(engine, interface_, GET_HISTORY_MANAGER, parameters);
      if( result == 0L ) Library.getError(engine, false);
      return result;
  }


  private static final int LOCK = 1;

  public final void lock(EngineObject target) throws NullPointerException, IllegalStateException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      VersionableParameters parameters = new VersionableParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, LOCK, parameters);
      if( !result ) Library.getError(engine);
  }


  private static final int UNLOCK = 2;

  public final void unlock(EngineObject target) throws NullPointerException, IllegalStateException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      VersionableParameters parameters = new VersionableParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, UNLOCK, parameters);
      if( !result ) Library.getError(engine);
  }

  /**
   * Argument layout shared by every function of this interface.
   */
  private static final class VersionableParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
  }
}
