/*
 * Forwards ink-selection operations on an engine object to the native IInkSelection interface.
 * Every public method follows the same path. It reads the native engine and target handles, looks
 * up the interface on the target with Library.getInterface, fills a private ParameterList subclass
 * whose slots mirror the native call's arguments, then invokes the native function by its index
 * constant. Boolean functions that return false, and getInk when it returns 0, lead to a
 * Library.getError call on the same engine. String arguments travel as a voString holding UTF-8
 * bytes plus their byte count, and SelectionModifier arguments travel as their int value.
 */
package com.evtatec.internal.ink;

import com.evtatec.engine.EngineObject;
import com.evtatec.ink.SelectionModifier;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.voString;
import com.evtatec.internal.geometry.voCircle;

/**
 * Holds no instance state, only static constants, so one instance can serve any number of targets.
 */
public final class IInkSelectionInvoker
{
  /**
   * Identifier of the native selection interface; every method passes it to Library.getInterface
   * to reach the target's function table for this interface.
   */
  private final static int IFACE = VO_INK_I.VO_IInkSelection.getValue();

  /**
   * Function indices within the interface; each method passes one of these to choose which native
   * function runs, so each value has to match that function's position in the native table.
   */
  private final static int GET_INK = 0;
  private final static int PARSE = 1;
  private final static int SELECT_INTERVAL = 2;
  private final static int SELECT_TAG = 3;
  private final static int SELECT_STROKE = 4;
  private final static int SELECT_INTERVALS = 5;
  private final static int ADJUST_TO_STROKE_BOUNDARIES = 6;
  private final static int ADJUST_TO_TAG_BOUNDARIES = 7;
  private final static int HIT_STROKE = 8;
  private final static int HIT_TAG = 9;

  public IInkSelectionInvoker()
  {
  }

  /**
   * Returns the native pointer produced by GET_INK. A result of 0 counts as failure and is
   * reported through Library.getError, after which that same 0 is returned if the call returns
   * normally.
   */
  public final long getInk(EngineObject target)
  {
    long engine = target.getEngine().getNativeReference();
    long targetHandle = target.getNativeReference();
    long iface = Library.getInterface(engine, targetHandle, IFACE);
    GetInkParameters parameters = new GetInkParameters();
    parameters.engine.set(engine);
    parameters.target.set(targetHandle);
    long result = Library.invokePointerInterfaceFunction(engine, iface, GET_INK, parameters);
    if (result == 0L)
      Library.getError(engine);
    return result;
  }

  /**
   * Sends the whole string in one call together with the modifier value; no splitting or
   * validation of the text happens on the Java side.
   */
  public final void parse(EngineObject target, String string, SelectionModifier modifier)
  {
    long engine = target.getEngine().getNativeReference();
    long targetHandle = target.getNativeReference();
    long iface = Library.getInterface(engine, targetHandle, IFACE);
    voString stringStruct = new voString();
    try
    {
      // The byte count sent is the UTF-8 length, not the char count: "é" gives 2 bytes though it
      // is 1 char, so the two counts differ for any non-ASCII text.
      byte[] chars = string.getBytes("UTF-8");
      // Copies the bytes into native Int8 cells and passes the first cell as the start of the
      // buffer, with byteCount telling the native side how far it runs.
      stringStruct.bytes.set(Int8.newArray(chars)[0]);
      stringStruct.byteCount.set(chars.length);
    }
    catch (java.io.UnsupportedEncodingException e)
    {
      // Every Java platform is required to support UTF-8, so this branch signals a broken runtime
      // rather than bad input from the caller.
      throw new AssertionError("Non conforming JVM");
    }
    ParseParameters parameters = new ParseParameters();
    parameters.engine.set(engine);
    parameters.target.set(targetHandle);
    parameters.string.set(stringStruct);
    parameters.charset.set(0L);
    parameters.modifier.set(modifier.getValue());
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, PARSE, parameters))
      Library.getError(engine);
  }

  /**
   * The interval struct goes by pointer in a Pointer slot, not copied field by field into the
   * list.
   */
  public final void selectInterval(EngineObject target, voInkInterval interval, SelectionModifier modifier)
  {
    long engine = target.getEngine().getNativeReference();
    long targetHandle = target.getNativeReference();
    long iface = Library.getInterface(engine, targetHandle, IFACE);
    SelectIntervalParameters parameters = new SelectIntervalParameters();
    parameters.engine.set(engine);
    parameters.target.set(targetHandle);
    parameters.interval.set(interval);
    parameters.modifier.set(modifier.getValue());
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, SELECT_INTERVAL, parameters))
      Library.getError(engine);
  }

  /**
   * Identifies the tag by a 64-bit id, whereas adjustToTagBoundaries and hitTag take a tag name
   * string.
   */
  public final void selectTag(EngineObject target, long tag, SelectionModifier modifier)
  {
    long engine = target.getEngine().getNativeReference();
    long targetHandle = target.getNativeReference();
    long iface = Library.getInterface(engine, targetHandle, IFACE);
    SelectTagParameters parameters = new SelectTagParameters();
    parameters.engine.set(engine);
    parameters.target.set(targetHandle);
    parameters.tagId.set(tag);
    parameters.modifier.set(modifier.getValue());
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, SELECT_TAG, parameters))
      Library.getError(engine);
  }

  /**
   * Sends the other object's native handle in the object slot; only target is used for the
   * interface lookup.
   */
  public final void selectStroke(EngineObject target, EngineObject object, SelectionModifier modifier)
  {
    long engine = target.getEngine().getNativeReference();
    long targetHandle = target.getNativeReference();
    long objectHandle = object.getNativeReference();
    long iface = Library.getInterface(engine, targetHandle, IFACE);
    SelectObjectParameters parameters = new SelectObjectParameters();
    parameters.engine.set(engine);
    parameters.target.set(targetHandle);
    parameters.object.set(objectHandle);
    parameters.modifier.set(modifier.getValue());
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, SELECT_STROKE, parameters))
      Library.getError(engine);
  }
  
  /**
   * Uses the same SelectObjectParameters layout as selectStroke; only the function index
   * SELECT_INTERVALS differs, with the selection object's handle in the object slot.
   */
  public final void selectIntervals(EngineObject target, EngineObject selection, SelectionModifier modifier)
  {
    long engine = target.getEngine().getNativeReference();
    long targetHandle = target.getNativeReference();
    long objectHandle = selection.getNativeReference();
    long iface = Library.getInterface(engine, targetHandle, IFACE);
    SelectObjectParameters parameters = new SelectObjectParameters();
    parameters.engine.set(engine);
    parameters.target.set(targetHandle);
    parameters.object.set(objectHandle);
    parameters.modifier.set(modifier.getValue());
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, SELECT_INTERVALS, parameters))
      Library.getError(engine);
  }

  /**
   * Sends lengthRatio as a 32-bit float with no range check on the Java side, so any value,
   * including negative or NaN, is forwarded as is.
   */
  public final void adjustToStrokeBoundaries(EngineObject target, float lengthRatio)
  {
    long engine = target.getEngine().getNativeReference();
    long targetHandle = target.getNativeReference();
    long iface = Library.getInterface(engine, targetHandle, IFACE);
    AdjustToStrokeBoundariesParameters parameters = new AdjustToStrokeBoundariesParameters();
    parameters.engine.set(engine);
    parameters.target.set(targetHandle);
    parameters.lengthRatio.set(lengthRatio);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, ADJUST_TO_STROKE_BOUNDARIES, parameters))
      Library.getError(engine);
  }

  /**
   * Encodes the tag name as UTF-8 the same way parse does, then sends it with the overlap ratio,
   * which is forwarded unchecked.
   */
  public final void adjustToTagBoundaries(EngineObject target, String tag, float overlapRatio)
  {
    long engine = target.getEngine().getNativeReference();
    long targetHandle = target.getNativeReference();
    long iface = Library.getInterface(engine, targetHandle, IFACE);
    voString stringStruct = new voString();
    try
    {
      byte[] chars = tag.getBytes("UTF-8");
      stringStruct.bytes.set(Int8.newArray(chars)[0]);
      stringStruct.byteCount.set(chars.length);
    }
    catch (java.io.UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    AdjustToTagBoundariesParameters parameters = new AdjustToTagBoundariesParameters();
    parameters.engine.set(engine);
    parameters.target.set(targetHandle);
    parameters.charset.set(0L);
    parameters.tagName.set(stringStruct);
    parameters.overlapRatio.set(overlapRatio);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, ADJUST_TO_TAG_BOUNDARIES, parameters))
      Library.getError(engine);
  }

  /**
   * The circle struct is passed by pointer together with the modifier value.
   */
  public final void hitStroke(EngineObject target, voCircle area, SelectionModifier modifier)
  {
    long engine = target.getEngine().getNativeReference();
    long targetHandle = target.getNativeReference();
    long iface = Library.getInterface(engine, targetHandle, IFACE);
    HitStrokeParameters parameters = new HitStrokeParameters();
    parameters.engine.set(engine);
    parameters.target.set(targetHandle);
    parameters.circle.set(area);
    parameters.modifier.set(modifier.getValue());
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, HIT_STROKE, parameters))
      Library.getError(engine);
  }

  /**
   * The result Int64 is passed by pointer in the tagIdPointer slot, so the native function
   * receives its address rather than its current value.
   */
  public final void hitTag(EngineObject target, String tag, voCircle area, com.evtatec.internal.engine.Int64 result, SelectionModifier modifier)
  {
    long engine = target.getEngine().getNativeReference();
    long targetHandle = target.getNativeReference();
    long iface = Library.getInterface(engine, targetHandle, IFACE);
    voString stringStruct = new voString();
    try
    {
      byte[] chars = tag.getBytes("UTF-8");
      stringStruct.bytes.set(Int8.newArray(chars)[0]);
      stringStruct.byteCount.set(chars.length);
    }
    catch (java.io.UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    HitTagParameters parameters = new HitTagParameters();
    parameters.engine.set(engine);
    parameters.target.set(targetHandle);
    parameters.charset.set(0L);
    parameters.tagName.set(stringStruct);
    parameters.circle.set(area);
    parameters.tagIdPointer.set(result);
    parameters.modifier.set(modifier.getValue());
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, HIT_TAG, parameters))
      Library.getError(engine);
  }

  /**
   * One argument list per native signature. Java runs field initializers in declaration order, so
   * each slot is created in the order listed here, whatever order the invoker methods later set
   * them in.
   */
  private static final class GetInkParameters
    extends ParameterList
  {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);
  }

  /**
   * Declares charset before string even though parse sets string first; the slots are still
   * created in declaration order, so charset comes before string.
   */
  private static final class ParseParameters
    extends ParameterList
  {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer charset = new ParameterList.OpaquePointer(this);
    /**
     * Pointer slot, so the voString struct is passed by reference rather than inline.
     */
    final ParameterList.Pointer string = new ParameterList.Pointer(this);
    final ParameterList.Int32 modifier = new ParameterList.Int32(this);
  }

  private static final class SelectIntervalParameters
    extends ParameterList
  {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);
    final ParameterList.Pointer interval = new ParameterList.Pointer(this);
    final ParameterList.Int32 modifier = new ParameterList.Int32(this);
  }

  private static final class SelectTagParameters
    extends ParameterList
  {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);
    final ParameterList.Int64 tagId = new ParameterList.Int64(this);
    final ParameterList.Int32 modifier = new ParameterList.Int32(this);
  }

  /**
   * Shared by selectStroke and selectIntervals, whose calls differ only in the function index
   * used.
   */
  private static final class SelectObjectParameters
    extends ParameterList
  {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer object = new ParameterList.OpaquePointer(this);
    final ParameterList.Int32 modifier = new ParameterList.Int32(this);
  }

  private static final class AdjustToStrokeBoundariesParameters
    extends ParameterList
  {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);
    final ParameterList.Float32 lengthRatio = new ParameterList.Float32(this);
  }

  /**
   * Same charset-then-name layout as ParseParameters, followed by a float ratio instead of a
   * modifier.
   */
  private static final class AdjustToTagBoundariesParameters
    extends ParameterList
  {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer charset = new ParameterList.OpaquePointer(this);
    final ParameterList.Pointer tagName = new ParameterList.Pointer(this);
    final ParameterList.Float32 overlapRatio = new ParameterList.Float32(this);
  }

  private static final class HitStrokeParameters
    extends ParameterList
  {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);
    final ParameterList.Pointer circle = new ParameterList.Pointer(this);
    final ParameterList.Int32 modifier = new ParameterList.Int32(this);
  }

  /**
   * The widest list, with the tag name and circle as inputs plus a pointer slot carrying the
   * caller's Int64 cell.
   */
  private static final class HitTagParameters
    extends ParameterList
  {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer charset = new ParameterList.OpaquePointer(this);
    final ParameterList.Pointer tagName = new ParameterList.Pointer(this);
    final ParameterList.Pointer circle = new ParameterList.Pointer(this);
    final ParameterList.Pointer tagIdPointer = new ParameterList.Pointer(this);
    final ParameterList.Int32 modifier = new ParameterList.Int32(this);
  }
}
