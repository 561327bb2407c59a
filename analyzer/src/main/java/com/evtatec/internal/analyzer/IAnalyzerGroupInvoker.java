/*
 * Exposes an analyzer group to Java by calling the native IAnalyzerGroup interface for its type
 * code, its element count and the element at a given index. Each method resolves the interface
 * from the target's engine and native reference, fills a fresh parameter list, and invokes one
 * numbered function slot. The integer calls treat -1 as failure and the pointer call treats 0 as
 * failure, passing either case to Library.getError with the engine address.
 */
package com.evtatec.internal.analyzer;

import com.evtatec.analyzer.AnalyzerElement;
import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;

/**
 * Analyzer Group interface
 */
public final class IAnalyzerGroupInvoker {

  /**
   * Interface id that every method passes to Library.getInterface together with the engine and
   * target addresses.
   */
  private final static int IFACE = VO_ANALYZER_I.VO_IAnalyzerGroup.getValue();

  /**
   * Function slots within the interface; each method passes exactly one to a Library invoke call,
   * and that value selects which native function runs.
   */
  private final static int GET_TYPE = 0;
  private final static int GET_ELEMENT_COUNT = 1;
  private final static int GET_ELEMENT_AT = 2;

  /**
   * Argument list used only by getType, holding the engine and then the target, in field
   * declaration order.
   */
  private static final class GetTypeParameters extends ParameterList {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);

    GetTypeParameters() {
    }
  }

  /**
   * Get group type.
   *
   * @param target This parameter must be a valid engine-object implementing the IAnalyzerGroup interface
   * @throws InvalidOperationException
   * @throws java.lang.IllegalStateException
   * @throws java.lang.NullPointerException
   */
  public final int getType(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }

    long engineAddress_ = target.getEngine().getNativeReference();
    long targetAddress_ = target.getNativeReference();
    long iface_ = Library.getInterface(engineAddress_, targetAddress_, IFACE);
    final GetTypeParameters parameters__ = new GetTypeParameters();
    parameters__.engine.set(engineAddress_);
    parameters__.target.set(targetAddress_);

    // -1 marks failure; every other value, including 0, is returned unchanged as the type code.
    int return__ = Library.invokeIntInterfaceFunction(engineAddress_, iface_, GET_TYPE, parameters__);

    if (return__ == -1) {
      Library.getError(engineAddress_);
    }
    return return__;
  }

  private static final class GetElementCountParameters extends ParameterList {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);

    GetElementCountParameters() {
    }
  }

  /**
   * Get the number of elements in the group.
   *
   * @param target This parameter must be a valid engine-object implementing the IAnalyzerGroup interface
   * @throws InvalidOperationException
   * @throws java.lang.IllegalStateException
   * @throws java.lang.NullPointerException
   */
  public final int getElementCount(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }

    long engineAddress_ = target.getEngine().getNativeReference();
    long targetAddress_ = target.getNativeReference();
    long iface_ = Library.getInterface(engineAddress_, targetAddress_, IFACE);
    final GetElementCountParameters parameters__ = new GetElementCountParameters();
    parameters__.engine.set(engineAddress_);
    parameters__.target.set(targetAddress_);

    // -1 marks failure; a count of 0 passes through as a normal result.
    int return__ = Library.invokeIntInterfaceFunction(engineAddress_, iface_, GET_ELEMENT_COUNT, parameters__);

    if (return__ == -1) {
      Library.getError(engineAddress_);
    }
    return return__;
  }

  private static final class GetElementAtParameters extends ParameterList {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);
    /**
     * The index slot is unsigned 32-bit, which is why getElementAt rejects negative ints before
     * setting it.
     */
    final ParameterList.UInt32 index = new ParameterList.UInt32(this);

    GetElementAtParameters() {
    }
  }

  /**
   * Get group element at specified index.
   *
   * @param target This parameter must be a valid engine-object implementing the IAnalyzerGroup interface
   * @param index Zero based index
   * @throws LimitExceededException
   * @throws java.lang.IndexOutOfBoundsException
   * @throws InvalidOperationException
   * @throws java.lang.IllegalStateException
   * @throws java.lang.NullPointerException
   */
  public final AnalyzerElement getElementAt(EngineObject target, int index) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException, LimitExceededException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }
    // Only the lower bound is checked here: for example, -1 is rejected at once, while an index
    // beyond the element count reaches the native call and its error path.
    if (index < 0) {
      throw new IndexOutOfBoundsException("invalid index: must be >= 0");
    }

    Engine engine_ = target.getEngine();
    long engineAddress_ = engine_.getNativeReference();
    long targetAddress_ = target.getNativeReference();
    long iface_ = Library.getInterface(engineAddress_, targetAddress_, IFACE);
    final GetElementAtParameters parameters__ = new GetElementAtParameters();
    parameters__.engine.set(engineAddress_);
    parameters__.target.set(targetAddress_);
    parameters__.index.set(index);

    final long return__ = Library.invokePointerInterfaceFunction(engineAddress_, iface_, GET_ELEMENT_AT, parameters__);

    // A null pointer (0L) from the native call is the failure signal.
    if (return__ == 0L) {
      Library.getError(engineAddress_);
    }
    assert VO_ANALYZER_T.VO_AnalyzerElement.getValue() != Library.getType(engineAddress_, return__);
    // The concrete type is read from the returned object with Library.getType, so
    // EngineObjectFactory receives whatever type the engine reports; the cast throws
    // ClassCastException if the built object is not an AnalyzerElement.
    return (AnalyzerElement) EngineObjectFactory.create(engine_, Library.getType(engineAddress_, return__), return__);
  }
}
