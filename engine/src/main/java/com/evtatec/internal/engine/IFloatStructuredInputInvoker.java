/*
 * Forwards float-based structured input calls (coordinate resolution, guide boxes and lines,
 * strokes and characters) to the engine's native interface. Each public method checks its Java
 * arguments, reads the engine and target native references, and looks the interface up on the
 * target with IFACE. It then fills a fresh ParameterList subclass and invokes the function whose
 * index its constant holds; a false result is passed on to Library.getError with the same engine
 * reference. The addStroke overloads first copy their points into Float32 buffers through one of
 * the two copy helpers. They all end in invokeAddStroke, which chooses between ADD_STROKE and
 * ADD_STROKE_PART. The invoker keeps no instance state, so calls share nothing but the static
 * constants.
 */
package com.evtatec.internal.engine;

import com.evtatec.engine.EngineObject;
import com.evtatec.engine.IFloatStroke;
import com.evtatec.engine.InputCharacter;
import com.evtatec.engine.InvalidObjectException;

/**
 * Wraps the engine's float structured input interface. FloatStructuredInput adds no checks of its
 * own, so every Java-side check is made here. Each constant below is the index of a native
 * function in that interface, so the values must keep matching that table.
 */
public final class IFloatStructuredInputInvoker
{
  /**
   * Selects which interface Library.getInterface returns for a target; it is resolved once, when
   * the class loads.
   */
  private static final int IFACE = VO_ENGINE_I.VO_IFloatStructuredInput.getValue();


  private static final int SET_COORDINATE_RESOLUTION = 0;

  /**
   * Float values reach the engine unchecked; the engine refuses those it cannot take.
   */
  public final void setCoordinateResolution(EngineObject target, float resolution) throws NullPointerException, IllegalStateException, IllegalArgumentException
  {
      // Only null is checked in Java; anything else about the target is left to the native calls
      // below.
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      // Looked up on every call from this target's reference, so no interface handle is kept
      // between calls.
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      // Built fresh for each call and held only in a local, so one call never sees another call's
      // arguments.
      FloatParameters parameters = new FloatParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.value.set(resolution);
      // A false result is the only failure signal checked here, and it leads to Library.getError
      // on the same engine reference.
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, SET_COORDINATE_RESOLUTION, parameters);
      if( !result ) Library.getError(engine);
  }


  private static final int SET_GUIDE_BOX = 1;

  /**
   * The four bounds go out in the order minX, minY, maxX, maxY, and no ordering such as minX <=
   * maxX is checked in Java.
   */
  public final void setGuideBox(EngineObject target, float minX, float minY, float maxX, float maxY) throws NullPointerException, IllegalStateException, IllegalArgumentException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      // Shares BoxParameters with the four-float setGuideLines, which differs only in its function
      // index.
      BoxParameters parameters = new BoxParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.minX.set(minX);
      parameters.minY.set(minY);
      parameters.maxX.set(maxX);
      parameters.maxY.set(maxY);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, SET_GUIDE_BOX, parameters);
      if( !result ) Library.getError(engine);
  }


  private static final int SET_GUIDE_LINE = 2;

  /**
   * This single-float overload reuses FloatParameters, so the baseline travels in the same slot as
   * the coordinate resolution.
   */
  public final void setGuideLines(EngineObject target, float baseline) throws NullPointerException, IllegalStateException, IllegalArgumentException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      FloatParameters parameters = new FloatParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.value.set(baseline);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, SET_GUIDE_LINE, parameters);
      if( !result ) Library.getError(engine);
  }


  private static final int SET_GUIDE_LINES = 3;

  /**
   * This two-float overload has its own parameter list, with baseline first and then height.
   */
  public final void setGuideLines(EngineObject target, float baseline, float height) throws NullPointerException, IllegalStateException, IllegalArgumentException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      GuideLinesParameters parameters = new GuideLinesParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.baseline.set(baseline);
      parameters.height.set(height);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, SET_GUIDE_LINES, parameters);
      if( !result ) Library.getError(engine);
  }


  private static final int SET_GUIDE_LINES_BOX = 4;

  /**
   * Same argument shape as setGuideBox and the same BoxParameters, but SET_GUIDE_LINES_BOX selects
   * a different engine function.
   */
  public final void setGuideLines(EngineObject target, float minX, float minY, float maxX, float maxY) throws NullPointerException, IllegalStateException, IllegalArgumentException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      BoxParameters parameters = new BoxParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.minX.set(minX);
      parameters.minY.set(minY);
      parameters.maxX.set(maxX);
      parameters.maxY.set(maxY);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, SET_GUIDE_LINES_BOX, parameters);
      if( !result ) Library.getError(engine);
  }


  private static final int SET_MULTIPLE_GUIDE_LINES = 5;

  public final void setMultipleGuideLines(EngineObject target, int count, float firstBaseline, float firstHeight) throws NullPointerException, IllegalStateException, IllegalArgumentException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      // Checked after the target and before any native reference is read, so a count of 0 or less
      // never reaches the engine; the float arguments stay unchecked.
      if( count < 1 ) throw new IllegalArgumentException("invalid count: must be >= 1");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      MultipleGuideLinesParameters parameters = new MultipleGuideLinesParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.count.set(count);
      parameters.firstBaseline.set(firstBaseline);
      parameters.firstHeight.set(firstHeight);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, SET_MULTIPLE_GUIDE_LINES, parameters);
      if( !result ) Library.getError(engine);
  }


  private static final int SET_MULTIPLE_GUIDE_LINES_STEP = 6;

  /**
   * Like the overload above, with an extra step that goes out after firstHeight.
   */
  public final void setMultipleGuideLines(EngineObject target, int count, float firstBaseline, float firstHeight, float step) throws NullPointerException, IllegalStateException, IllegalArgumentException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( count < 1 ) throw new IllegalArgumentException("invalid count: must be >= 1");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      MultipleGuideLinesStepParameters parameters = new MultipleGuideLinesStepParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.count.set(count);
      parameters.firstBaseline.set(firstBaseline);
      parameters.firstHeight.set(firstHeight);
      parameters.step.set(step);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, SET_MULTIPLE_GUIDE_LINES_STEP, parameters);
      if( !result ) Library.getError(engine);
  }


  private static final int SET_MULTIPLE_GUIDE_LINES_BOX = 7;

  /**
   * Box-based variant: the first line's box plus a step, under the same count rule.
   */
  public final void setMultipleGuideLines(EngineObject target, int count, float firstMinX, float firstMinY, float firstMaxX, float firstMaxY, float step) throws NullPointerException, IllegalStateException, IllegalArgumentException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( count < 1 ) throw new IllegalArgumentException("invalid count: must be >= 1");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      MultipleGuideLinesBoxParameters parameters = new MultipleGuideLinesBoxParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.count.set(count);
      parameters.firstMinX.set(firstMinX);
      parameters.firstMinY.set(firstMinY);
      parameters.firstMaxX.set(firstMaxX);
      parameters.firstMaxY.set(firstMaxY);
      parameters.step.set(step);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, SET_MULTIPLE_GUIDE_LINES_BOX, parameters);
      if( !result ) Library.getError(engine);
  }


  private static final int ADD_STROKE = 8;

  /**
   * The points are copied into one interleaved buffer, x at 2i and y at 2i + 1, so both strides
   * are 8 bytes. A stroke without points is rejected before the buffer's first element is read.
   */
  public final void addStroke(EngineObject target, IFloatStroke stroke) throws NullPointerException, IllegalStateException, IllegalArgumentException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( stroke == null ) throw new NullPointerException("invalid stroke: null is not allowed");
      // copy rejects an empty stroke, so points has at least two elements here; points[0] is the
      // first x and points[1] is the first y.
      Float32[] points = copy(stroke);
      // points.length / 2 gives back the point count, so 3 points make a 6-element buffer and a
      // count of 3. The trailing 0 is read only for ADD_STROKE_PART, so it never reaches the
      // engine here.
      invokeAddStroke(target, points[0], 8L, points[1], 8L, points.length / 2, ADD_STROKE, 0);
  }

  /**
   * Uses every element of both arrays, which must have the same length.
   */
  public final void addStroke(EngineObject target, float[] x, float[] y) throws NullPointerException, IllegalStateException, IllegalArgumentException
  {
      if( x == null ) throw new NullPointerException("invalid x coordinate array: null is not allowed");
      if( y == null ) throw new NullPointerException("invalid y coordinate array: null is not allowed");
      // Equal lengths of 0 pass this check and are then refused by copy, which needs length > 0.
      // The array checks run before the target null check, which the delegate makes.
      if( x.length != y.length ) throw new IllegalArgumentException("invalid x and y coordinate arrays: must have the same length");
      // Offset 0 and step 1 use every element once, in order.
      addStroke(target, x, 0, 1, y, 0, 1, x.length);
  }

  public final void addStroke(EngineObject target, float[] x, int xOffset, float[] y, int yOffset, int length) throws NullPointerException, IllegalStateException, IllegalArgumentException
  {
      // Step 1 means consecutive elements, so only the offsets and the length select the range.
      addStroke(target, x, xOffset, 1, y, yOffset, 1, length);
  }

  /**
   * Point i is (x[xOffset + i * xStep], y[yOffset + i * yStep]). Each axis is copied from its
   * offset on, keeping the step, so the engine reads it with a byte stride of 4 * step.
   */
  public final void addStroke(EngineObject target, float[] x, int xOffset, int xStep, float[] y, int yOffset, int yStep, int length) throws NullPointerException, IllegalStateException, IllegalArgumentException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      // Each axis is validated and copied on its own, so an error message names x or y through the
      // name argument.
      Float32[] x_ = copy(x, xOffset, xStep, length, "x");
      Float32[] y_ = copy(y, yOffset, yStep, length, "y");
      // x_[0] is copy index 0, so the offset is already applied. The long literal keeps 4 * step
      // from wrapping: with length 1, step is bounded only by int and not by the array length.
      invokeAddStroke(target, x_[0], 4L * xStep, y_[0], 4L * yStep, length, ADD_STROKE, 0);
  }


  private static final int ADD_STROKE_PART = 9;

  /**
   * The strokePartUid overloads read the points as the overloads above do, and pass the id after
   * the point count.
   */
  public final void addStroke(EngineObject target, IFloatStroke stroke, int strokePartUid) throws NullPointerException, IllegalStateException, IllegalArgumentException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( stroke == null ) throw new NullPointerException("invalid stroke: null is not allowed");
      Float32[] points = copy(stroke);
      // Same interleaved layout as the plain stroke overload; only the function index and
      // strokePartUid differ.
      invokeAddStroke(target, points[0], 8L, points[1], 8L, points.length / 2, ADD_STROKE_PART, strokePartUid);
  }

  public final void addStroke(EngineObject target, float[] x, float[] y, int strokePartUid) throws NullPointerException, IllegalStateException, IllegalArgumentException
  {
      if( x == null ) throw new NullPointerException("invalid x coordinate array: null is not allowed");
      if( y == null ) throw new NullPointerException("invalid y coordinate array: null is not allowed");
      if( x.length != y.length ) throw new IllegalArgumentException("invalid x and y coordinate arrays: must have the same length");
      // Delegates to the strided strokePartUid overload with offset 0 and step 1 on both axes.
      addStroke(target, x, 0, 1, y, 0, 1, x.length, strokePartUid);
  }

  public final void addStroke(EngineObject target, float[] x, int xOffset, float[] y, int yOffset, int length, int strokePartUid) throws NullPointerException, IllegalStateException, IllegalArgumentException
  {
      // Step 1 on both axes, with strokePartUid passed through unchanged.
      addStroke(target, x, xOffset, 1, y, yOffset, 1, length, strokePartUid);
  }

  public final void addStroke(EngineObject target, float[] x, int xOffset, int xStep, float[] y, int yOffset, int yStep, int length, int strokePartUid) throws NullPointerException, IllegalStateException, IllegalArgumentException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      Float32[] x_ = copy(x, xOffset, xStep, length, "x");
      Float32[] y_ = copy(y, yOffset, yStep, length, "y");
      // Same strides as the overload without an id; ADD_STROKE_PART makes invokeAddStroke carry
      // strokePartUid.
      invokeAddStroke(target, x_[0], 4L * xStep, y_[0], 4L * yStep, length, ADD_STROKE_PART, strokePartUid);
  }

  /**
   * Shared by every addStroke overload once the points are in native buffers. ADD_STROKE_PART
   * takes the same arguments as ADD_STROKE plus strokePartUid.
   */
  private final void invokeAddStroke(EngineObject target, Float32 x, long xByteStride, Float32 y, long yByteStride, int pointCount, int function, int strokePartUid)
  {
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      AddStrokeParameters parameters;
      // Callers pass only ADD_STROKE or ADD_STROKE_PART. Only the latter gets the subclass with
      // the extra slot; otherwise strokePartUid is dropped.
      if( function == ADD_STROKE_PART )
      {
        AddStrokePartParameters partParameters = new AddStrokePartParameters();
        // Set here because the shared code below sees the list only as AddStrokeParameters, which
        // has no id slot.
        partParameters.strokePartUid.set(strokePartUid);
        parameters = partParameters;
      }
      else
      {
        parameters = new AddStrokeParameters();
      }
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.x.set(x);
      // The strides tell the engine how far apart successive points lie in each buffer; the
      // interleaved case passes one buffer twice, with y starting one element after x.
      parameters.xByteStride.set(xByteStride);
      parameters.y.set(y);
      parameters.yByteStride.set(yByteStride);
      // A count of points, not of buffer elements: for a strided axis the buffer holds (pointCount
      // - 1) * step + 1 elements.
      parameters.pointCount.set(pointCount);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, function, parameters);
      if( !result ) Library.getError(engine);
  }

  /**
   * Copies the stroke's points into one interleaved buffer. Each point is read through getX and
   * getY, and the copy is complete before any native call.
   */
  private static final Float32[] copy(IFloatStroke stroke) throws IllegalArgumentException
  {
      // The count is read once, then getX and getY are called for indices 0 through pointCount -
      // 1.
      int pointCount = stroke.getPointCount();
      // A count of 1 gives a two-element buffer, the smallest the caller can index at 0 and 1.
      if( pointCount <= 0 ) throw new IllegalArgumentException("invalid stroke: must have at least one point");
      // Two Float32 values per point; for example, 3 points give 6 elements laid out as x0 y0 x1
      // y1 x2 y2.
      Float32[] points = Float32.newArray(2 * pointCount);
      for( int i = 0; i < pointCount; ++i )
      {
        points[2 * i].set(stroke.getX(i));
        points[2 * i + 1].set(stroke.getY(i));
      }
      return points;
  }

  /**
   * Copies the values one axis of a stroke reads, from offset to the last point, keeping step
   * elements between points; the elements in between stay 0. For example, offset 1, step 3 and
   * length 4 read indices 1, 4, 7 and 10, so values needs at least 11 elements.
   */
  private static final Float32[] copy(float[] values, int offset, int step, int length, String name) throws NullPointerException, IllegalArgumentException
  {
      if( values == null ) throw new NullPointerException("invalid " + name + " coordinate array: null is not allowed");
      // Each message names the caller's parameter through name, for example xOffset or yStep.
      if( offset < 0 ) throw new IllegalArgumentException("invalid " + name + "Offset: must be >= 0");
      // A step of at least 1 keeps points from sharing an element and keeps the byte stride
      // positive.
      if( step < 1 ) throw new IllegalArgumentException("invalid " + name + "Step: must be >= 1");
      if( length <= 0 ) throw new IllegalArgumentException("invalid length: must be > 0");
      // long arithmetic, so a large step cannot wrap around and pass the check.
      if( offset + (long)(length - 1) * step >= values.length ) throw new IllegalArgumentException("invalid " + name + "Offset, " + name + "Step and length combination: out of range");
      // The size covers copy indices 0 through (length - 1) * step; for example, length 4 and step
      // 3 give 10 elements. The range check above keeps this product below values.length, so int
      // arithmetic holds.
      Float32[] copy = Float32.newArray((length - 1) * step + 1);
      for( int i = 0; i < length; ++i )
      {
        // Copy index i * step mirrors source index offset + i * step, so the offset is dropped and
        // the step kept; for example, offset 1, step 3 and i = 2 copy values[7] into copy[6].
        copy[i * step].set(values[offset + i * step]);
      }
      return copy;
  }


  private static final int ADD_CHARACTER = 10;

  /**
   * FloatStructuredInput passes 0, 0, 0, 0 as the box when the caller gives none.
   */
  public final void addCharacter(EngineObject target, InputCharacter character, float minX, float minY, float maxX, float maxY) throws NullPointerException, InvalidObjectException, IllegalArgumentException, IllegalStateException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( character == null ) throw new NullPointerException("invalid character: null is not allowed");

      // target and character are checked together before their native references are read.
      Library.checkEngine(target, character);
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      // The character goes to the engine only as this native reference.
      long character_ = character.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      AddCharacterParameters parameters = new AddCharacterParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.character.set(character_);
      // The box is sent unchecked, so an all-zero box passes through like any other.
      parameters.minX.set(minX);
      parameters.minY.set(minY);
      parameters.maxX.set(maxX);
      parameters.maxY.set(maxY);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, ADD_CHARACTER, parameters);
      if( !result ) Library.getError(engine);
  }

  /**
   * Used by setCoordinateResolution and setGuideLines(baseline).
   */
  private static final class FloatParameters extends ParameterList
  {
    /**
     * Every parameter list in this class starts with engine, then target.
     */
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final Float32 value = new Float32();
  }

  /**
   * Used by setGuideBox and setGuideLines(minX, minY, maxX, maxY).
   */
  private static final class BoxParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final Float32 minX = new Float32();
    final Float32 minY = new Float32();
    final Float32 maxX = new Float32();
    final Float32 maxY = new Float32();
  }

  /**
   * Used only by the two-float setGuideLines.
   */
  private static final class GuideLinesParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final Float32 baseline = new Float32();
    final Float32 height = new Float32();
  }

  /**
   * count is an Int32 slot ahead of the float values.
   */
  private static final class MultipleGuideLinesParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final Int32 count = new Int32();
    final Float32 firstBaseline = new Float32();
    final Float32 firstHeight = new Float32();
  }

  private static final class MultipleGuideLinesStepParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final Int32 count = new Int32();
    final Float32 firstBaseline = new Float32();
    final Float32 firstHeight = new Float32();
    final Float32 step = new Float32();
  }

  /**
   * Carries the first line's box followed by the step, matching the argument order of the
   * seven-argument setMultipleGuideLines.
   */
  private static final class MultipleGuideLinesBoxParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final Int32 count = new Int32();
    final Float32 firstMinX = new Float32();
    final Float32 firstMinY = new Float32();
    final Float32 firstMaxX = new Float32();
    final Float32 firstMaxY = new Float32();
    final Float32 step = new Float32();
  }

  /**
   * The byte strides travel in pointer-sized slots.
   */
  private static class AddStrokeParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    /**
     * invokeAddStroke sets this to the first copied Float32 of the x axis, and y below to the
     * first of the y axis.
     */
    final Pointer x = new Pointer();
    final OpaquePointer xByteStride = new OpaquePointer();
    final Pointer y = new Pointer();
    final OpaquePointer yByteStride = new OpaquePointer();
    /**
     * An Int32, unlike the pointer-sized stride slots before it.
     */
    final Int32 pointCount = new Int32();
  }

  /**
   * The superclass's slots are declared first, so strokePartUid follows pointCount.
   */
  private static final class AddStrokePartParameters extends AddStrokeParameters
  {
    /**
     * Filled only when invokeAddStroke is given ADD_STROKE_PART.
     */
    final Int32 strokePartUid = new Int32();
  }

  private static final class AddCharacterParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    /**
     * Holds the InputCharacter's native reference as an opaque handle.
     */
    final OpaquePointer character = new OpaquePointer();
    final Float32 minX = new Float32();
    final Float32 minY = new Float32();
    final Float32 maxX = new Float32();
    final Float32 maxY = new Float32();
  }
}
