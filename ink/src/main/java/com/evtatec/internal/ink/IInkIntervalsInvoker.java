/*
 * Wraps the native ink-intervals interface in the same way as the other invokers: each method
 * resolves the engine handle, the target's native handle and the interface, fills a parameter list
 * and invokes one numbered function. toSegment returns a raw native handle, getIntervalCount and
 * getIntervalAt walk the intervals by index, and lookup and intersects return tri-state ints that
 * map to booleans. Failure values (zero pointer, negative count, false, -1) go to
 * Library.getError. The class holds no state beyond static constants.
 */
package com.evtatec.internal.ink;

import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.Int32;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.UInt8;

final public class IInkIntervalsInvoker
{
  static private final int IFACE = VO_INK_I.VO_IInkIntervals.getValue();

  /**
   * Function slot numbers within the ink-intervals interface, used as the selector for each invoke
   * call.
   */
  static private final int TO_SEGMENT            = 0;
  static private final int GET_INTERVAL_COUNT    = 1;
  static private final int GET_INTERVAL_AT       = 2;
  static private final int LOOKUP                = 3;
  static private final int INTERSECTS            = 4;

  public final long toSegment(EngineObject ref) {

    final long engine = ref.getEngine().getNativeReference();
    final long intervals = ref.getNativeReference();
    final long iface = Library.getInterface(engine, intervals, IFACE);

    final DefaultParameters arg = new DefaultParameters();
    arg.engine.set(engine);
    arg.target.set(intervals);

    // A zero pointer is the failure value; otherwise the raw native handle is returned as is, and
    // this method does nothing further with it.
    long res = Library.invokePointerInterfaceFunction(engine, iface, TO_SEGMENT, arg);
    if (res == 0) {
      Library.getError(engine);
    }
    return res;
  }

  public final int getIntervalCount(EngineObject ref) {

    final long engine = ref.getEngine().getNativeReference();
    final long intervals = ref.getNativeReference();
    final long iface = Library.getInterface(engine, intervals, IFACE);

    final DefaultParameters arg = new DefaultParameters();
    arg.engine.set(engine);
    arg.target.set(intervals);

    // A negative result is the failure value; otherwise the count of intervals is returned
    // unchanged.
    final int res = Library.invokeIntInterfaceFunction(engine, iface, GET_INTERVAL_COUNT, arg);
    if (res < 0) {
      Library.getError(engine);
    }
    return res;
  }

  /**
   * The result is written into the caller-supplied interval rather than returned, so the caller
   * reads it after the call and can reuse one struct across indexes.
   */
  public final void getIntervalAt(EngineObject ref, int index, voInkInterval interval) {

    final long engine = ref.getEngine().getNativeReference();
    final long intervals = ref.getNativeReference();
    final long iface = Library.getInterface(engine, intervals, IFACE);

    final GetIntervalAtParameters arg = new GetIntervalAtParameters();
    arg.engine.set(engine);
    arg.target.set(intervals);
    arg.index.set(index);
    arg.interval.set(interval);

    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_INTERVAL_AT, arg)) {
      Library.getError(engine);
    }
  }

  public final boolean lookup(EngineObject ref, voInkCursor cursor, Int32 index) {
    final long engine = ref.getEngine().getNativeReference();
    final long intervals = ref.getNativeReference();
    final long iface = Library.getInterface(engine, intervals, IFACE);

    final LookupParameters arg = new LookupParameters();
    arg.engine.set(engine);
    arg.target.set(intervals);
    arg.cursor.set(cursor);
    // Both the cursor and the caller's Int32 are passed by address (int32*), so the native
    // function works on the caller's objects in place.
    arg.ptr_index.set(index);

    final int res = Library.invokeIntInterfaceFunction(engine, iface, LOOKUP, arg);
    if (res == -1) {
      Library.getError(engine);
    }
    // As with hasLines, -1 is failure, 1 is true and any other value is false.
    return (res == 1);
  }

  /**
   * The engine and interface come from ref alone, and ref2 contributes only its native reference,
   * so both objects are expected to belong to the same engine.
   */
  public final boolean intersects(EngineObject ref, EngineObject ref2, UInt8 equals) {
    final long engine = ref.getEngine().getNativeReference();
    final long intervals = ref.getNativeReference();
    final long intervals2 = ref2.getNativeReference();
    final long iface = Library.getInterface(engine, intervals, IFACE);

    final IntersectsParameters arg = new IntersectsParameters();
    arg.engine.set(engine);
    arg.target.set(intervals);
    arg.ref.set(intervals2);
    // The caller's UInt8 is passed by address (uint8*) rather than by value.
    arg.equals.set(equals);

    final int res = Library.invokeIntInterfaceFunction(engine, iface, INTERSECTS, arg);
    if (res == -1) {
      Library.getError(engine);
    }
    return (res == 1);
  }

  /**
   * Shared by toSegment and getIntervalCount, which both take only the engine and the target.
   */
  private final static class DefaultParameters extends ParameterList {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
  }

  private final static class LookupParameters extends ParameterList {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final Pointer cursor = new Pointer(this); // voInkCursor*
    final Pointer ptr_index = new Pointer(this); // int32*
  }

  private final static class GetIntervalAtParameters extends ParameterList {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final Int32 index = new Int32(this);
    final Pointer interval = new Pointer(this); // voInkInterval*
  }

  private final static class IntersectsParameters extends ParameterList {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final OpaquePointer ref = new OpaquePointer(this);
    final Pointer equals = new Pointer(this); // uint8*
  }

}
