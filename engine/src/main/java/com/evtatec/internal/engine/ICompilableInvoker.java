package com.evtatec.internal.engine;

import com.evtatec.engine.CanceledException;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.IProgress;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.engine.ModificationAccessDeniedException;
import com.evtatec.engine.NotCompiledException;

public final class ICompilableInvoker
{
  private static final int IFACE = VO_ENGINE_I.VO_ICompilable.getValue();

  private static final int IS_COMPILED = 0;

  /**
   * The engine returns -1 on failure, 1 for compiled and any other value for not compiled; for
   * example, 0 gives false.
   */
  public final boolean isCompiled(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      int result;
      IsCompiledParameters parameters = new IsCompiledParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      result = Library.invokeIntInterfaceFunction(engine, interface_, IS_COMPILED, parameters);
      if( result == -1 ) Library.getError(engine);
      return result == 1;
  }


  private static final int COMPILE = 1;

  /**
   * A null progress is allowed and means no callback is registered; a null target is rejected
   * before any native handle is read.
   */
  public final void compile(EngineObject target, IProgress progress) throws NullPointerException, IllegalStateException, InvalidOperationException, CanceledException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      CompileDecompileParameters parameters = new CompileDecompileParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);

      // With a progress object, the wrapper is created and initialized, its address goes into the
      // progress slot, and param is set to zero.
      if( progress != null )
      {
        voNotifyProgressFunc progress_ = new voNotifyProgressFunc(progress);
        progress_.initialize();
        parameters.progress.set(progress_.getAddress());
        parameters.param.set(0L);

        result = Library.invokeBooleanInterfaceFunction(engine, interface_, COMPILE, parameters);
        // The wrapper is destroyed right after the call and before the result is checked, so a
        // false result still releases it.
        progress_.destroy();
        if( !result ) Library.getError(engine);
      }
      else
      {
        // Without progress, the progress and param fields keep the values they had at
        // construction.
        result = Library.invokeBooleanInterfaceFunction(engine, interface_, COMPILE, parameters);
        if( !result ) Library.getError(engine);
      }
  }


  private static final int DECOMPILE = 2;

  /**
   * Follows the same flow as compile but uses function index 2, including the same handling of the
   * callback wrapper.
   */
  public final void decompile(EngineObject target, IProgress progress) throws NullPointerException, IllegalStateException, InvalidOperationException, NotCompiledException, ModificationAccessDeniedException, CanceledException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      CompileDecompileParameters parameters = new CompileDecompileParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);

      if( progress != null )
      {
        voNotifyProgressFunc progress_ = new voNotifyProgressFunc(progress);
        progress_.initialize();
        parameters.progress.set(progress_.getAddress());
        parameters.param.set(0L);

        result = Library.invokeBooleanInterfaceFunction(engine, interface_, DECOMPILE, parameters);
        progress_.destroy();
        if( !result ) Library.getError(engine);
      }
      else
      {
        result = Library.invokeBooleanInterfaceFunction(engine, interface_, DECOMPILE, parameters);
        if( !result ) Library.getError(engine);
      }
  }

  private static final class IsCompiledParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
  }

  private static final class CompileDecompileParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer progress = new OpaquePointer();
    final OpaquePointer param = new OpaquePointer();
  }
}
