/*
 * Bridges an analyzer table to Java through the native IAnalyzerTable interface, covering the
 * table's data record, its ink ranges, its lines and its cells. Every method resolves the
 * interface from the target's engine and native reference, builds a fresh parameter list, and
 * invokes one numbered function slot. Record getters pass an empty Java object by pointer and
 * return it after a boolean call. Count getters use an int call where -1 signals failure. Object
 * getters use a pointer call where 0 signals failure, and then wrap the handle with
 * EngineObjectFactory.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.analyzer.AnalyzerCell;
import com.evtatec.analyzer.AnalyzerLine;
import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;

/**
 * Analyzer Table interface
 */
public final class IAnalyzerTableInvoker {

  /**
   * Interface id handed to Library.getInterface by every method in this class.
   */
  private final static int IFACE = VO_ANALYZER_I.VO_IAnalyzerTable.getValue();

  /**
   * Function slots in the native interface, numbered 0 to 6; each public method invokes exactly
   * one, so swapping two constants would call a different native function with the same argument
   * list.
   */
  private final static int GET_DATA = 0;
  private final static int GET_INK_RANGE_COUNT = 1;
  private final static int GET_INK_RANGE_AT = 2;
  private final static int GET_LINE_COUNT = 3;
  private final static int GET_LINE_AT = 4;
  private final static int GET_CELL_COUNT = 5;
  private final static int GET_CELL_AT = 6;

  /**
   * Arguments for GET_DATA: the engine, the target, then a pointer to the record to fill, in field
   * declaration order.
   */
  private static final class GetDataParameters extends ParameterList {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);
    final ParameterList.Pointer data = new ParameterList.Pointer(this);

    GetDataParameters() {
    }
  }

  /**
   * Get table data.
   *
   * @param target This parameter must be a valid engine-object implementing the IAnalyzerTable interface
   * @throws InvalidOperationException
   * @throws java.lang.IllegalStateException
   * @throws java.lang.NullPointerException
   */
  public final voAnalyzerTableData getData(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }

    long engineAddress_ = target.getEngine().getNativeReference();
    long targetAddress_ = target.getNativeReference();
    long iface_ = Library.getInterface(engineAddress_, targetAddress_, IFACE);
    final GetDataParameters parameters__ = new GetDataParameters();
    parameters__.engine.set(engineAddress_);
    parameters__.target.set(targetAddress_);

    // The record starts empty and the native call writes into it through the pointer; the same
    // instance is returned once the success check is past.
    voAnalyzerTableData data_ = new voAnalyzerTableData();
    parameters__.data.set(data_);
    boolean success__ = Library.invokeBooleanInterfaceFunction(engineAddress_, iface_, GET_DATA, parameters__);
    if (!success__) {
      Library.getError(engineAddress_);
    }
    return data_;
  }

  /**
   * Engine-plus-target argument list shared by getInkRangeCount, getLineCount and getCellCount,
   * which differ only in the function slot they invoke.
   */
  private static final class GetCountParameters extends ParameterList {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);

    GetCountParameters() {
    }
  }

  /**
   * Get number of ink ranges.
   *
   * @param target This parameter must be a valid engine-object implementing the IAnalyzerTable interface
   * @throws InvalidOperationException
   * @throws java.lang.IllegalStateException
   * @throws java.lang.NullPointerException
   */
  public final int getInkRangeCount(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }

    long engineAddress_ = target.getEngine().getNativeReference();
    long targetAddress_ = target.getNativeReference();
    long iface_ = Library.getInterface(engineAddress_, targetAddress_, IFACE);
    final GetCountParameters parameters__ = new GetCountParameters();
    parameters__.engine.set(engineAddress_);
    parameters__.target.set(targetAddress_);

    // -1 is the failure value; 0 and any positive count are returned as they are.
    int return__ = Library.invokeIntInterfaceFunction(engineAddress_, iface_, GET_INK_RANGE_COUNT, parameters__);

    if (return__ == -1) {
      Library.getError(engineAddress_);
    }
    return return__;
  }

  /**
   * Arguments for GET_INK_RANGE_AT: the unsigned index sits between the target and the output
   * range pointer, matching the declaration order.
   */
  private static final class GetInkRangeAtParameters extends ParameterList {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);
    final ParameterList.UInt32 index = new ParameterList.UInt32(this);
    final ParameterList.Pointer range = new ParameterList.Pointer(this);

    GetInkRangeAtParameters() {
    }
  }

  /**
   * Get ink range at specified index.
   *
   * @param target This parameter must be a valid engine-object implementing the IAnalyzerTable interface
   * @param index Zero based index
   * @throws LimitExceededException
   * @throws java.lang.IndexOutOfBoundsException
   * @throws InvalidOperationException
   * @throws java.lang.IllegalStateException
   * @throws java.lang.NullPointerException
   */
  public final voAnalyzerInkRange getInkRangeAt(EngineObject target, int index) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException, LimitExceededException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    // A negative int is rejected here before it reaches the unsigned index slot; for instance -2
    // throws before any interface lookup, whereas 0 proceeds.
    if (index < 0) {
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");
    }

    long engineAddress_ = target.getEngine().getNativeReference();
    long targetAddress_ = target.getNativeReference();
    long iface_ = Library.getInterface(engineAddress_, targetAddress_, IFACE);
    final GetInkRangeAtParameters parameters__ = new GetInkRangeAtParameters();
    parameters__.engine.set(engineAddress_);
    parameters__.target.set(targetAddress_);
    parameters__.index.set(index);

    // As in getData, the range record is filled through the pointer by the native call rather than
    // returned as a value.
    voAnalyzerInkRange range_ = new voAnalyzerInkRange();
    parameters__.range.set(range_);
    // A false result from GET_INK_RANGE_AT hands the error to Library.getError for the engine.
    boolean success__ = Library.invokeBooleanInterfaceFunction(engineAddress_, iface_, GET_INK_RANGE_AT, parameters__);
    if (!success__) {
      Library.getError(engineAddress_);
    }
    return range_;
  }

  /**
   * Get number of lines in Table.
   *
   * @param target This parameter must be a valid engine-object implementing IAnalyzerTable interface
   * @throws InvalidOperationException
   * @throws java.lang.IllegalStateException
   * @throws java.lang.NullPointerException
   */
  public final int getLineCount(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }

    long engineAddress_ = target.getEngine().getNativeReference();
    long targetAddress_ = target.getNativeReference();
    long iface_ = Library.getInterface(engineAddress_, targetAddress_, IFACE);
    final GetCountParameters parameters__ = new GetCountParameters();
    parameters__.engine.set(engineAddress_);
    parameters__.target.set(targetAddress_);

    // Same count convention as getInkRangeCount: -1 means failure, and any other value is the line
    // count.
    int return__ = Library.invokeIntInterfaceFunction(engineAddress_, iface_, GET_LINE_COUNT, parameters__);

    if (return__ == -1) {
      Library.getError(engineAddress_);
    }
    return return__;
  }

  /**
   * Index-only argument list reused by getLineAt and getCellAt; only the invoked slot differs
   * between them.
   */
  private static final class GetLineCellAtParameters extends ParameterList {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);
    final ParameterList.UInt32 index = new ParameterList.UInt32(this);

    GetLineCellAtParameters() {
    }
  }

  /**
   * Get Line at specified index.
   *
   * @param target This parameter must be a valid engine-object implementing the IAnalyzerTable interface
   * @param index Zero based index
   * @throws LimitExceededException
   * @throws java.lang.IndexOutOfBoundsException
   * @throws InvalidOperationException
   * @throws java.lang.IllegalStateException
   * @throws java.lang.NullPointerException
   */
  public final AnalyzerLine getLineAt(EngineObject target, int index) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException, LimitExceededException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    // Lower-bound check only; an index at or past the line count is left for the native call to
    // judge.
    if (index < 0) {
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");
    }

    Engine engine_ = target.getEngine();
    long engineAddress_ = engine_.getNativeReference();
    long targetAddress_ = target.getNativeReference();
    long iface_ = Library.getInterface(engineAddress_, targetAddress_, IFACE);
    final GetLineCellAtParameters parameters__ = new GetLineCellAtParameters();
    parameters__.engine.set(engineAddress_);
    parameters__.target.set(targetAddress_);
    parameters__.index.set(index);

    // Pointer-returning call: the result is the native handle of the requested line.
    final long return__ = Library.invokePointerInterfaceFunction(engineAddress_, iface_, GET_LINE_AT, parameters__);

    // 0L signals that no line was returned.
    if (return__ == 0L) {
      Library.getError(engineAddress_);
    }
    // The assert checks that the engine reports the line type only when assertions are enabled;
    // the next line passes the fixed line type to EngineObjectFactory instead of reading it from
    // the handle.
    assert VO_ANALYZER_T.VO_AnalyzerLine.getValue() == Library.getType(engineAddress_, return__);
    return (AnalyzerLine) EngineObjectFactory.create(engine_, VO_ANALYZER_T.VO_AnalyzerLine.getValue(), return__);
  }

  /**
   * Get number of cells in Table.
   *
   * @param target This parameter must be a valid engine-object implementing the IAnalyzerTable interface
   * @throws InvalidOperationException
   * @throws java.lang.IllegalStateException
   * @throws java.lang.NullPointerException
   */
  public final int getCellCount(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }

    long engineAddress_ = target.getEngine().getNativeReference();
    long targetAddress_ = target.getNativeReference();
    long iface_ = Library.getInterface(engineAddress_, targetAddress_, IFACE);
    final GetCountParameters parameters__ = new GetCountParameters();
    parameters__.engine.set(engineAddress_);
    parameters__.target.set(targetAddress_);

    // -1 is the failure value for the cell count as well.
    int return__ = Library.invokeIntInterfaceFunction(engineAddress_, iface_, GET_CELL_COUNT, parameters__);

    if (return__ == -1) {
      Library.getError(engineAddress_);
    }
    return return__;
  }

  /**
   * Get Cell at specified index.
   *
   * @param target This parameter must be a valid engine-object implementing the IAnalyzerTable interface
   * @param index Zero based index
   * @throws LimitExceededException
   * @throws java.lang.IndexOutOfBoundsException
   * @throws InvalidOperationException
   * @throws java.lang.IllegalStateException
   * @throws java.lang.NullPointerException
   */
  public final AnalyzerCell getCellAt(EngineObject target, int index) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException, LimitExceededException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    // Negative indexes are refused here before the unsigned slot is set; the upper bound is left
    // to the native call.
    if (index < 0) {
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");
    }

    Engine engine_ = target.getEngine();
    long engineAddress_ = engine_.getNativeReference();
    long targetAddress_ = target.getNativeReference();
    long iface_ = Library.getInterface(engineAddress_, targetAddress_, IFACE);
    final GetLineCellAtParameters parameters__ = new GetLineCellAtParameters();
    parameters__.engine.set(engineAddress_);
    parameters__.target.set(targetAddress_);
    parameters__.index.set(index);

    final long return__ = Library.invokePointerInterfaceFunction(engineAddress_, iface_, GET_CELL_AT, parameters__);

    if (return__ == 0L) {
      Library.getError(engineAddress_);
    }
    // As in getLineAt, the type is asserted only when assertions are enabled, and the factory
    // receives the fixed cell type rather than the one Library.getType reports.
    assert VO_ANALYZER_T.VO_AnalyzerCell.getValue() == Library.getType(engineAddress_, return__);
    return (AnalyzerCell) EngineObjectFactory.create(engine_, VO_ANALYZER_T.VO_AnalyzerCell.getValue(), return__);
  }
}
