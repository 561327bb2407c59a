package com.evtatec.internal.engine;

import com.evtatec.engine.EngineObject;

/**
 * Wraps the engine's input interface, shared by every input channel. The constant below is the
 * index of a native function in that interface, so it must keep matching that table.
 */
public final class IInputInvoker
{
  private static final int IFACE = VO_ENGINE_I.VO_IInput.getValue();


  private static final int CLEAR = 0;

  /**
   * keepEditable travels as an unsigned byte, 1 for true and 0 for false.
   */
  public final void clear(EngineObject target, boolean keepEditable) throws NullPointerException, IllegalStateException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      ClearParameters parameters = new ClearParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.keepEditable.set(keepEditable ? 1 : 0);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, CLEAR, parameters);
      if( !result ) Library.getError(engine);
  }

  private static final class ClearParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final UInt8 keepEditable = new UInt8();
  }
}
