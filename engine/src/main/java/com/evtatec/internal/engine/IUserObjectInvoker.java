package com.evtatec.internal.engine;

import com.evtatec.engine.UserObject;

/**
 * Wraps the engine's user object interface. Unlike the other invokers, its only method is
 * static: listeners call it from their constructor. The constant below is the index of a native
 * function in that interface, so it must keep matching that table.
 */
public final class IUserObjectInvoker
{
  private static final int IFACE = VO_ENGINE_I.VO_IUserObject.getValue();


  private static final int REGISTER_INTERFACE = 0;

  /**
   * Hands the engine a table of callback addresses that implements interface interfaceId on
   * target. The table goes out as the address of its first element, so every element must sit in
   * one buffer, as OpaquePointer.newArray gives, in the order of the interface's functions.
   */
  public static final void registerInterface(UserObject target, int interfaceId, OpaquePointer[] functions) throws NullPointerException, IllegalArgumentException, IllegalStateException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( functions == null ) throw new NullPointerException("invalid functions: null is not allowed");
      if( functions.length == 0 ) throw new IllegalArgumentException("invalid functions: empty table is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      RegisterInterfaceParameters parameters = new RegisterInterfaceParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.interfaceId.set(interfaceId);
      parameters.functions.set(functions[0]);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, REGISTER_INTERFACE, parameters);
      if( !result ) Library.getError(engine);
  }

  private static final class RegisterInterfaceParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final Int32 interfaceId = new Int32();
    final Pointer functions = new Pointer();
  }
}
