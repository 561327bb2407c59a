/*
 * Reads the data record of an analyzer line through the native IAnalyzerLine interface. getData
 * looks up the interface on the target, hands the engine and target addresses plus a new Java
 * record to function slot GET_DATA, and returns that record after the call.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;

/**
 * Analyzer Line interface
 */
public final class IAnalyzerLineInvoker {

  private final static int IFACE = VO_ANALYZER_I.VO_IAnalyzerLine.getValue();

  private final static int GET_DATA = 0;

  /**
   * Parameters for GET_DATA; the three fields are created in declaration order with this list as
   * their owner, so reordering them changes the argument order.
   */
  private static final class GetDataParameters extends ParameterList {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);
    final ParameterList.Pointer data = new ParameterList.Pointer(this);

    GetDataParameters() {
    }
  }

  /**
   * Get line data.
   *
   * @param target This parameter must be a valid engine-object implementing the IAnalyzerLine interface
   * @throws InvalidOperationException
   * @throws java.lang.IllegalStateException
   * @throws java.lang.NullPointerException
   */
  public final voAnalyzerLineData getData(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }

    long engineAddress_ = target.getEngine().getNativeReference();
    long targetAddress_ = target.getNativeReference();
    long iface_ = Library.getInterface(engineAddress_, targetAddress_, IFACE);
    final GetDataParameters parameters__ = new GetDataParameters();
    parameters__.engine.set(engineAddress_);
    parameters__.target.set(targetAddress_);

    voAnalyzerLineData data_ = new voAnalyzerLineData();
    parameters__.data.set(data_);
    boolean success__ = Library.invokeBooleanInterfaceFunction(engineAddress_, iface_, GET_DATA, parameters__);
    // A false result sends control to Library.getError for the engine; the record is returned only
    // if that call comes back.
    if (!success__) {
      Library.getError(engineAddress_);
    }
    return data_;
  }
}
