package com.evtatec.internal.document;

import com.evtatec.engine.CanceledException;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.IProgress;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.voNotifyProgressFunc;

/**
 * The document part's content field processor interface: processes a content field (type 3204)
 * with the target.
 */
public final class IContentFieldProcessorInvoker {

  /**
   * Interface id of IContentFieldProcessor in the document part.
   */
  private final static int IFACE = 3220;

  private final static int PROCESS = 0;

  private static final class ProcessParameters extends ParameterList {

    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer field = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer progress = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer param = new ParameterList.OpaquePointer(this);

    public ProcessParameters() {

    }
  }

  /**
   * Process a content field.
   *
   * @param target This parameter must be a valid engine-object implementing the IContentFieldProcessor interface
   * @param field The content field to process
   * @param progress Optional progress communication object used to get progress notification or cancel the pending task. It may be null.
   * @throws CanceledException if the operation was canceled
   */
  public final void process(EngineObject target, EngineObject field, IProgress progress) throws NullPointerException, IllegalStateException, InvalidOperationException, InvalidObjectException, CanceledException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    if (field == null) {
      throw new NullPointerException("invalid field: null is not allowed");
    }
    Library.checkEngine(target, field);

    final long engineAddress = target.getEngine().getNativeReference();
    final long targetAddress = target.getNativeReference();
    final long iface = Library.getInterface(engineAddress, targetAddress, IFACE);
    final ProcessParameters parameters = new ProcessParameters();
    parameters.engine.set(engineAddress);
    parameters.target.set(targetAddress);
    parameters.field.set(field.getNativeReference());

    if (progress != null) {
      final voNotifyProgressFunc progressFunc = new voNotifyProgressFunc(progress);
      progressFunc.initialize();
      parameters.progress.set(progressFunc.getAddress());
      parameters.param.set(0L);
      final boolean success = Library.invokeBooleanInterfaceFunction(engineAddress, iface, PROCESS, parameters);
      progressFunc.destroy();

      if (!success) {
        Library.getError(engineAddress);
      }
    } else {
      final boolean success = Library.invokeBooleanInterfaceFunction(engineAddress, iface, PROCESS, parameters);
      if (!success) {
        Library.getError(engineAddress);
      }
    }
  }
}
