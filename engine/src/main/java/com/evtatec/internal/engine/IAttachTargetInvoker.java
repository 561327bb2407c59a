package com.evtatec.internal.engine;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.LimitExceededException;

/**
 * Wraps the engine's attach target interface. Each constant below is the index of a native
 * function in that interface, so the values must keep matching that table.
 */
public final class IAttachTargetInvoker
{
  private static final int IFACE = VO_ENGINE_I.VO_IAttachTarget.getValue();


  private static final int ATTACH = 0;

  public final void attach(EngineObject target, EngineObject object) throws NullPointerException, IllegalStateException, IllegalArgumentException, InvalidObjectException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( object == null ) throw new NullPointerException("invalid object: null is not allowed");

      // target and object are checked together before their native references are read.
      Library.checkEngine(target, object);
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long object_ = object.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      AttachDetachParameters parameters = new AttachDetachParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.object.set(object_);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, ATTACH, parameters);
      if( !result ) Library.getError(engine);
  }


  private static final int DETACH = 1;

  /**
   * Detaching an object also detaches every object attached after it. An object that is not
   * attached is left alone.
   */
  public final void detach(EngineObject target, EngineObject object) throws NullPointerException, IllegalStateException, IllegalArgumentException, InvalidObjectException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( object == null ) throw new NullPointerException("invalid object: null is not allowed");

      Library.checkEngine(target, object);
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long object_ = object.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      AttachDetachParameters parameters = new AttachDetachParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.object.set(object_);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, DETACH, parameters);
      if( !result ) Library.getError(engine);
  }


  private static final int GET_ATTACHED_COUNT = 2;

  /**
   * -1 marks failure and triggers an engine error lookup.
   */
  public final int getAttachedCount(EngineObject target) throws NullPointerException, IllegalStateException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      int result;
      GetAttachedCountParameters parameters = new GetAttachedCountParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      result = Library.invokeIntInterfaceFunction(engine, interface_, GET_ATTACHED_COUNT, parameters);
      if( result == -1 ) Library.getError(engine);
      return result;
  }


  private static final int GET_ATTACHED_AT = 3;

  /**
   * Only the lower bound of index is checked here; an index past the end fails natively with
   * IndexOutOfBoundsException. The result is a new reference, wrapped in the class registered for
   * its native type.
   */
  public final EngineObject getAttachedAt(EngineObject target, int index) throws NullPointerException, IllegalStateException, IndexOutOfBoundsException, LimitExceededException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( index < 0 ) throw new IndexOutOfBoundsException("invalid index: must be >= 0");
      Engine engineObject = target.getEngine();
      long engine = engineObject.getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      long result;
      GetAttachedAtParameters parameters = new GetAttachedAtParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.index.set(index);
      result = Library.invokePointerInterfaceFunction(engine, interface_, GET_ATTACHED_AT, parameters);
      if( result == 0L ) Library.getError(engine);
      return EngineObjectFactory.create(engineObject, Library.getType(engine, result), result);
  }

  /**
   * Used by attach and detach.
   */
  private static final class AttachDetachParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer object = new OpaquePointer();
  }

  private static final class GetAttachedCountParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
  }

  private static final class GetAttachedAtParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final Int32 index = new Int32();
  }
}
