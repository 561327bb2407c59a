package com.evtatec.internal.analyzer;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.shape.VO_SHAPE_T;
import com.evtatec.shape.ShapeSegment;

/**
 * Analyzer Shape interface
 */
public final class IAnalyzerShapeInvoker {

  private final static int IFACE = VO_ANALYZER_I.VO_IAnalyzerShape.getValue();

  private final static int GET_SEGMENT = 0;

  /**
   * There is no data slot here: the segment is the returned pointer itself.
   */
  private static final class GetSegmentParameters extends ParameterList {

    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);

    public GetSegmentParameters() {
    }
  }

  /**
   * Get the associated shape segment, visible through the abstract shape interface.
   *
   * @param target This parameter must be a valid engine-object implementing the IAnalyzerShape interface
   * @throws LimitExceededException
   * @throws InvalidOperationException
   * @throws java.lang.IllegalStateException
   * @throws java.lang.NullPointerException
   */
  public final ShapeSegment getSegment(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException, LimitExceededException {
    if (target == null) {
      throw new NullPointerException("invalid target: null is not allowed");
    }

    // The Engine object is kept, not only its address, because the factory needs it to wrap the
    // result.
    Engine engine_ = target.getEngine();
    long engineAddress_ = engine_.getNativeReference();
    long targetAddress_ = target.getNativeReference();
    long iface_ = Library.getInterface(engineAddress_, targetAddress_, IFACE);
    final GetSegmentParameters parameters__ = new GetSegmentParameters();
    parameters__.engine.set(engineAddress_);
    parameters__.target.set(targetAddress_);

    final long return__ = Library.invokePointerInterfaceFunction(engineAddress_, iface_, GET_SEGMENT, parameters__);

    // A null pointer (0L) marks failure.
    if (return__ == 0L) {
      Library.getError(engineAddress_);
    }
    assert VO_SHAPE_T.VO_ShapeSegment.getValue() == Library.getType(engineAddress_, return__);
    // The segment type is fixed rather than read from the result.
    return (ShapeSegment) EngineObjectFactory.create(engine_, VO_SHAPE_T.VO_ShapeSegment.getValue(), return__);
  }
}
