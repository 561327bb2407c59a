package com.evtatec.internal.analyzer;

import com.evtatec.analyzer.AnalyzerDocument;
import com.evtatec.engine.CanceledException;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.IProgress;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.voNotifyProgressFunc;

/**
 * Abstract interface to export features from Analyzer document. This interface provides document
 * processing services based on an {@link AnalyzerDocument}.
 *
 * @see AnalyzerDocument
 */
public final class IAnalyzerDocumentProcessorInvoker {

  private final static int IFACE = VO_ANALYZER_I.VO_IAnalyzerDocumentProcessor.getValue();

  private final static int PROCESS = 0;

  private static final class ProcessParameters extends ParameterList {

    /**
     * These are registered in declaration order: engine, target, document, progress, param.
     */
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer document = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer progress = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer param = new ParameterList.OpaquePointer(this);

    public ProcessParameters() {

    }
  }

  /**
   * Perform the analysis task for document (segmentation and recognition).
   *
   * @param target This parameter must be a valid engine-object implementing the IAnalyzerDocumentProcessor interface
   * @param document Input document
   * @param progress Optional progress communication object used to get progress notification or cancel the pending task. It may be null.
   * @throws CanceledException if the operation was canceled
   * @throws InvalidOperationException
   * @throws IllegalStateException
   * @throws NullPointerException
   */
  public final void process(EngineObject target, AnalyzerDocument document, IProgress progress) throws NullPointerException, IllegalStateException, InvalidOperationException, InvalidObjectException, CanceledException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    if (document == null) {
      throw new NullPointerException("invalid document: null is not allowed");
    }
    // This check runs before any native address is read. A target and document that fail it never
    // reach the native call.
    Library.checkEngine(target, document);

    final long engineAddress = target.getEngine().getNativeReference();
    final long targetAddress = target.getNativeReference();
    final long documentAddress = document.getNativeReference();
    final long iface = Library.getInterface(engineAddress, targetAddress, IFACE);
    final ProcessParameters parameters = new ProcessParameters();
    parameters.engine.set(engineAddress);
    parameters.target.set(targetAddress);
    parameters.document.set(documentAddress);

    // Without a progress object, no callback is created and the progress and param slots are never
    // set.
    if (progress != null) {
      final voNotifyProgressFunc progressFunc = new voNotifyProgressFunc(progress);
      // The callback is initialized before its address is taken. It stays alive for the whole
      // native call and is destroyed only after invoke returns, before success is examined.
      progressFunc.initialize();
      parameters.progress.set(progressFunc.getAddress());
      // The param slot is always zero here, so only the callback carries the progress object.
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
