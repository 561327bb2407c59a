/*
 * Reads a stroke set held by the native engine through the same pattern as the other invokers. It
 * resolves the native interface from an EngineObject, invokes a function by index and checks the
 * raw result for failure. Together the two methods support index-based iteration: getStrokeCount
 * bounds the indices, and getStrokeAt returns a native stroke reference.
 */
package com.evtatec.internal.ink;

import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;

public final class IInkStrokeSetInvoker
{
  private static final int IFACE = VO_INK_I.VO_IInkStrokeSet.getValue();

  /**
   * Function indices within the stroke-set interface. They must match the native slot order.
   */
  private static final int GET_STROKE_COUNT = 0;
  private static final int GET_STROKE_AT = 1;

  /**
   * Gets the stroke count of a stroke set.
   */
  public final int getStrokeCount(EngineObject self)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    final GetStrokeCountParameters parameters = new GetStrokeCountParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    final int result = Library.invokeIntInterfaceFunction(engine, iface, GET_STROKE_COUNT, parameters);
    // Any negative result counts as failure here, not only -1.
    if (result < 0)
    {
      Library.getError(engine);
    }
    return result;
  }

  /**
   * Gets a stroke in a stroke set.
   */
  public final long getStrokeAt(EngineObject self, int index)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    final GetStrokeAtParameters parameters = new GetStrokeAtParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    // The index is forwarded unchanged, and a 0 result is treated as failure.
    parameters.integer.set(index);
    final long result = Library.invokePointerInterfaceFunction(engine, iface, GET_STROKE_AT, parameters);
    if (result == 0)
    {
      Library.getError(engine);
    }
    return result;
  }

  private static final class GetStrokeAtParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    /**
     * The stroke index, sent as a 32-bit integer after the engine and target.
     */
    final ParameterList.Int32 integer = new ParameterList.Int32(this);
  }

  private static final class GetStrokeCountParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
  }
}
