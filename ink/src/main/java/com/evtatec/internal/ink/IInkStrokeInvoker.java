/*
 * Gives Java callers read access to an ink stroke held by the native engine. Each method takes the
 * engine and target native references from an EngineObject, looks up the stroke interface, fills a
 * parameter list and invokes one interface function by its index. Scalar getters check the raw
 * result against a sentinel (0 for the pointer getter, -1 for the others) and call
 * Library.getError on it. The boolean queries map the integer result to true only for 1. The bulk
 * readers size a temporary native buffer to the request, let the native function fill it, then
 * copy each sample into caller arrays at offset plus index times stride. No state is kept between
 * calls; the class holds only constants.
 */
package com.evtatec.internal.ink;

import com.evtatec.engine.EngineObject;
import com.evtatec.geometry.Point;
import com.evtatec.internal.engine.Float32;
import com.evtatec.internal.engine.Int32;
import com.evtatec.internal.engine.Int64;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.geometry.voPoint;

public final class IInkStrokeInvoker
{
  /**
   * Interface id given to Library.getInterface by every method of this class, taken from the
   * VO_IInkStroke entry of VO_INK_I.
   */
  private static final int IFACE = VO_INK_I.VO_IInkStroke.getValue();

  /**
   * Function indices within the stroke interface, passed to the invoke calls. Each index must
   * match the slot of the native function it names, and the numbering is not contiguous.
   */
  private static final int GET_FORMAT = 0;
  private static final int GET_TIMESTAMP = 1;
  private static final int IS_FIRST_POINT_INCLUDED = 2;
  private static final int IS_LAST_POINT_INCLUDED = 3;
  private static final int IS_FIRST_POINT_PEN_DOWN = 4;
  private static final int IS_LAST_POINT_PEN_UP = 5;
  private static final int GET_SAMPLE_COUNT = 6;
  private static final int GET_POINTS = 9;
  private static final int GET_VALUES_AS_FLOAT = 12;
  private static final int GET_VALUES_AS_INT32 = 15;
  private static final int GET_VALUES_AS_INT64 = 18;

  /**
   * The format comes back as a pointer-sized value. A result of 0 triggers Library.getError, and
   * if that call returns, the 0 is still handed back to the caller.
   */
  public final long getFormat(EngineObject self)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    final DefaultParameters parameters = new DefaultParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    final long result = Library.invokePointerInterfaceFunction(engine, iface, GET_FORMAT, parameters);
    if (result == 0)
    {
      Library.getError(engine);
    }
    return result;
  }

  /**
   * -1 is the failure sentinel here, so a genuine timestamp of -1 cannot be told apart from an
   * error.
   */
  public final long getTimestamp(EngineObject self)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    final DefaultParameters parameters = new DefaultParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    final long result = Library.invokeLongInterfaceFunction(engine, iface, GET_TIMESTAMP, parameters);
    if (result == -1)
    {
      Library.getError(engine);
    }
    return result;
  }

  /**
   * A result of -1 triggers Library.getError. Only 1 maps to true, so 0 or any other value yields
   * false.
   */
  public final boolean isFirstPointIncluded(EngineObject self)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    final DefaultParameters parameters = new DefaultParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    final int result = Library.invokeIntInterfaceFunction(engine, iface, IS_FIRST_POINT_INCLUDED, parameters);
    if (result == -1)
    {
      Library.getError(engine);
    }
    return (result == 1);
  }

  /**
   * Follows the same -1 error check and 1-means-true mapping as isFirstPointIncluded.
   */
  public final boolean isLastPointIncluded(EngineObject self)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    final DefaultParameters parameters = new DefaultParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    final int result = Library.invokeIntInterfaceFunction(engine, iface, IS_LAST_POINT_INCLUDED, parameters);
    if (result == -1)
    {
      Library.getError(engine);
    }
    return (result == 1);
  }

  public final boolean isFirstPointPenDown(EngineObject self)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    final DefaultParameters parameters = new DefaultParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    final int result = Library.invokeIntInterfaceFunction(engine, iface, IS_FIRST_POINT_PEN_DOWN, parameters);
    if (result == -1)
    {
      Library.getError(engine);
    }
    return (result == 1);
  }

  public final boolean isLastPointPenUp(EngineObject self)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    final DefaultParameters parameters = new DefaultParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    final int result = Library.invokeIntInterfaceFunction(engine, iface, IS_LAST_POINT_PEN_UP, parameters);
    if (result == -1)
    {
      Library.getError(engine);
    }
    return (result == 1);
  }

  /**
   * The sample count is an int. -1 marks failure, so any non-negative value is usable as a length
   * for the readers below.
   */
  public final int getSampleCount(EngineObject self)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    final DefaultParameters parameters = new DefaultParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    final int result = Library.invokeIntInterfaceFunction(engine, iface, GET_SAMPLE_COUNT, parameters);
    if (result == -1)
    {
      Library.getError(engine);
    }
    return result;
  }

  /**
   * Reads length samples from sampleOffset into x and y, xStride and yStride elements apart.
   */
  public final void getPoints(EngineObject self, int sampleOffset, int length, float[] x, int xOffset, int xStride, float[] y, int yOffset, int yStride)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    // One native voPoint per requested sample. length sets both this buffer's size and
    // sampleCount, so the two cannot disagree.
    final voPoint[] points = voPoint.newArray(length);
    final GetPointsParameters parameters = new GetPointsParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.sampleOffset.set(sampleOffset);
    parameters.sampleCount.set(length);
    // With length 0 there is no element 0, so a null pointer is passed rather than indexing an
    // empty array.
    parameters.points.set(length == 0 ? null : points[0]);
    // The boolean only reports success. The coordinates arrive through the points buffer and are
    // read only after this call.
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_POINTS, parameters))
    {
      Library.getError(engine);
    }
    // Scatter into the caller's arrays. With xOffset 1 and xStride 2, samples 0, 1 and 2 go
    // to x[1], x[3] and x[5]. x must therefore hold at least xOffset + (length - 1) * xStride
    // + 1 elements, and the same applies to y.
    for (int i = 0; i < length; ++i)
    {
      x[xOffset + i * xStride] = points[i].x.get();
      y[yOffset + i * yStride] = points[i].y.get();
    }
  }

  /**
   * Copies samples index to index+length-1 into points[0] to points[length-1]. The array must hold
   * at least length elements, but its slots may be null.
   */
  public final void getPoints(EngineObject self, int index, int length, final Point[] points)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    final voPoint[] nativePoints = voPoint.newArray(length);
    final GetPointsParameters parameters = new GetPointsParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.sampleOffset.set(index);
    parameters.sampleCount.set(length);
    parameters.points.set(length == 0 ? null : nativePoints[0]);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_POINTS, parameters))
    {
      Library.getError(engine);
    }
    for (int i = 0; i < length; ++i)
    {
      // Null slots get a new Point. Filled slots are overwritten in place, so any other holder of
      // those Point objects sees the new coordinates.
      if (points[i] == null)
      {
        points[i] = new Point(nativePoints[i].x.get(), nativePoints[i].y.get());
      }
      else
      {
        points[i].x = nativePoints[i].x.get();
        points[i].y = nativePoints[i].y.get();
      }
    }
  }

  /**
   * Reads sampleLength values of one channel as float32, starting at sampleOffset, and writes
   * every stride-th element of output from offset onward.
   */
  public final void getValuesAsFloat(EngineObject self, int channelIndex, int sampleOffset, int sampleLength, float[] output, int offset, int stride)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    // One native float cell per requested sample. sampleLength also becomes sampleCount, which
    // keeps the buffer and the request the same size.
    final Float32[] values = Float32.newArray(sampleLength);
    final GetValuesParameters parameters = new GetValuesParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.channelIndex.set(channelIndex);
    parameters.sampleOffset.set(sampleOffset);
    parameters.sampleCount.set(sampleLength);
    // A zero-length read passes null, because values has no element 0 to point at.
    parameters.firstValue.set(sampleLength == 0 ? null : values[0]);
    // 4 bytes between consecutive values, the size of one Float32, so the native side writes into
    // values without gaps.
    parameters.byteStride.set(4);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_VALUES_AS_FLOAT, parameters))
    {
      Library.getError(engine);
    }
    // With offset 0 and stride 3, samples 0, 1 and 2 land in output[0], output[3] and output[6].
    for (int i = 0; i < sampleLength; ++i)
    {
      output[offset + i * stride] = values[i].get();
    }
  }

  /**
   * Same flow as getValuesAsFloat, but the channel is read as 32-bit integers into an int array.
   */
  public final void getValuesAsInt32(EngineObject self, int channelIndex, int sampleOffset, int sampleLength, int[] output, int offset, int stride)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    final Int32[] values = Int32.newArray(sampleLength);
    final GetValuesParameters parameters = new GetValuesParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.channelIndex.set(channelIndex);
    parameters.sampleOffset.set(sampleOffset);
    parameters.sampleCount.set(sampleLength);
    // Empty reads pass null for the same reason as in the float reader.
    parameters.firstValue.set(sampleLength == 0 ? null : values[0]);
    // Int32 values are 4 bytes apart in the values buffer.
    parameters.byteStride.set(4);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_VALUES_AS_INT32, parameters))
    {
      Library.getError(engine);
    }
    for (int i = 0; i < sampleLength; ++i)
    {
      output[offset + i * stride] = values[i].get();
    }
  }

  /**
   * Reads one channel as 64-bit integers into a long array, using the same offset and stride
   * scatter as the other readers.
   */
  public final void getValuesAsInt64(EngineObject self, int channelIndex, int sampleOffset, int sampleLength, long[] output, int offset, int stride)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    final Int64[] values = Int64.newArray(sampleLength);
    final GetValuesParameters parameters = new GetValuesParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.channelIndex.set(channelIndex);
    parameters.sampleOffset.set(sampleOffset);
    parameters.sampleCount.set(sampleLength);
    parameters.firstValue.set(sampleLength == 0 ? null : values[0]);
    // 8 bytes, the size of one Int64, keeps the native writes packed in values, just as 4 does for
    // the 32-bit readers.
    parameters.byteStride.set(8);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_VALUES_AS_INT64, parameters))
    {
      Library.getError(engine);
    }
    for (int i = 0; i < sampleLength; ++i)
    {
      output[offset + i * stride] = values[i].get();
    }
  }

  /**
   * Argument block for the three value readers. Fields are constructed in declaration order, each
   * handed this list, so their order here is the order of the arguments.
   */
  private static final class GetValuesParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final ParameterList.Int32 channelIndex = new ParameterList.Int32(this);
    final ParameterList.Int32 sampleOffset = new ParameterList.Int32(this);
    final ParameterList.Int32 sampleCount = new ParameterList.Int32(this);
    final Pointer firstValue = new Pointer(this);
    final OpaquePointer byteStride = new OpaquePointer(this);
  }

  /**
   * Argument block for both getPoints overloads: a sample range plus the start of the voPoint
   * buffer.
   */
  private static final class GetPointsParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final ParameterList.Int32 sampleOffset = new ParameterList.Int32(this);
    final ParameterList.Int32 sampleCount = new ParameterList.Int32(this);
    final Pointer points =  new Pointer(this);
  }

  /**
   * Argument block holding just the engine and target, for functions that take no other input.
   */
  private static final class DefaultParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
  }
}
