package com.evtatec.internal.engine;

import com.evtatec.engine.EngineObject;

import java.util.NoSuchElementException;

/**
 * Wraps the engine's generic iterator interface. Each constant below is the index of a native
 * function in that interface, so the values must keep matching that table.
 */
public final class IIteratorInvoker
{
  private static final int IFACE = VO_ENGINE_I.VO_IIterator.getValue();


  private static final int IS_AT_END = 0;

  /**
   * -1 marks failure and triggers an engine error lookup. 1 means the end is reached, and any
   * other value is read as false.
   */
  public final boolean isAtEnd(EngineObject target) throws NullPointerException, IllegalStateException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      int result;
      IteratorParameters parameters = new IteratorParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      result = Library.invokeIntInterfaceFunction(engine, interface_, IS_AT_END, parameters);
      if( result == -1 ) Library.getError(engine);
      return result == 1;
  }


  private static final int NEXT = 1;

  /**
   * At the end, the native call fails and NoSuchElementException is thrown.
   */
  public final void next(EngineObject target) throws NullPointerException, IllegalStateException, NoSuchElementException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      IteratorParameters parameters = new IteratorParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, NEXT, parameters);
      if( !result ) Library.getError(engine);
  }

  private static final class IteratorParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
  }
}
