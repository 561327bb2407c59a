/*
 * Builds a stroke step by step in a native builder created from a stroke format. Samples are
 * appended with addSample, the data gathered so far can be read back through the same
 * stroke-reading methods InkStroke offers, and createStroke wraps the result in a new InkStroke on
 * the builder's engine. The class holds two shared invokers: the stroke-reading invoker, which
 * InkStroke also uses, and a builder invoker for clear, addSample and createStroke. A static
 * initializer runs ServiceInitializer.initialize when the class is first initialized, which is
 * before create can reach the native library.
 */
package com.evtatec.ink;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.geometry.Point;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.Pointer;
import com.evtatec.internal.ink.IInkStrokeBuilderInvoker;
import com.evtatec.internal.ink.IInkStrokeInvoker;
import com.evtatec.internal.ink.ServiceInitializer;
import com.evtatec.internal.ink.VO_INK_T;
import com.evtatec.internal.ink.voInkStrokeBuilderInitializer;

public final class InkStrokeBuilder extends EngineObject implements IInkStroke
{
  private static final IInkStrokeInvoker iInkStrokeInvoker = new IInkStrokeInvoker();
  private static final IInkStrokeBuilderInvoker iInkStrokeBuilderInvoker = new IInkStrokeBuilderInvoker();

  static
  {
    ServiceInitializer.initialize();
  }

  /**
   * A null format is rejected first. The builder is created on the format's engine, with an
   * initializer carrying the format's native reference, and the returned handle is wrapped as-is.
   */
  public static final InkStrokeBuilder create(InkStrokeFormat format) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException
  {
    if (format == null)
      throw new NullPointerException("invalid format: null is not allowed");

    Engine engine = format.getEngine();

    voInkStrokeBuilderInitializer init = new voInkStrokeBuilderInitializer();

    init.format.set(format.getNativeReference());

    long handle = Library.createObject(engine.getNativeReference(),
                                          VO_INK_T.VO_InkStrokeBuilder.getValue(),
                                          new Pointer(init));

    return new InkStrokeBuilder(engine, handle);
  }

  @Override
  public InkStrokeFormat getFormat() {
    return new InkStrokeFormat(getEngine(), iInkStrokeInvoker.getFormat(this));
  }

  @Override
  public long getTimestamp() {
    return iInkStrokeInvoker.getTimestamp(this);
  }

  @Override
  public boolean isFirstPointIncluded() {
    return iInkStrokeInvoker.isFirstPointIncluded(this);
  }

  @Override
  public boolean isLastPointIncluded() {
    return iInkStrokeInvoker.isLastPointIncluded(this);
  }

  @Override
  public boolean isFirstPointPenDown() {
    return iInkStrokeInvoker.isFirstPointPenDown(this);
  }

  @Override
  public boolean isLastPointPenUp() {
    return iInkStrokeInvoker.isLastPointPenUp(this);
  }

  public void clear() {
    iInkStrokeBuilderInvoker.clear(this);
  }

  /**
   * There are two overloads, one taking an Object array and one a float array. Both pass the
   * vector unchanged to the builder invoker, with no Java check of its length.
   */
  public void addSample(Object[] vector) {
    iInkStrokeBuilderInvoker.addSample(this, vector);
  }

  public void addSample(float[] vector) {
    iInkStrokeBuilderInvoker.addSample(this, vector);
  }

  @Override
  public int getSampleCount() {
    return iInkStrokeInvoker.getSampleCount(this);
  }

  @Override
  public void getPoints(int index, int count,
                        float[] x, int offsetX, int strideX,
                        float[] y, int offsetY, int strideY) {
    iInkStrokeInvoker.getPoints(this, index, count, x, offsetX, strideX, y, offsetY, strideY);
  }

  @Override
  public void getPoints(int index, int count, Point[] points) {
    iInkStrokeInvoker.getPoints(this, index, count, points);
  }

  /**
   * Unlike InkStroke, these convenience readers call this class's getSampleCount instead of the
   * invoker, which reaches the same invoker call. The array length is fixed by the count at that
   * moment, so samples added afterwards are not included.
   */
  @Override
  public Point[] getPoints() {
    int sampleCount = getSampleCount();
    Point[] points = new Point[sampleCount];
    iInkStrokeInvoker.getPoints(this, 0, sampleCount, points);
    return points;
  }

  @Override
  public void getValuesAsFloat(int channel, int index, int count, float[] array, int offset, int stride) {
    iInkStrokeInvoker.getValuesAsFloat(this, channel, index, count, array, offset, stride);
  }

  @Override
  public float[] getValuesAsFloat(int channel) {
    int sampleCount = getSampleCount();
    float[] values = new float[sampleCount];
    iInkStrokeInvoker.getValuesAsFloat(this, channel, 0, sampleCount, values, 0, 1);
    return values;
  }

  @Override
  public void getValuesAsInt(int channel, int index, int count, int[] array, int offset, int stride) {
    iInkStrokeInvoker.getValuesAsInt32(this, channel, index, count, array, offset, stride);
  }

  @Override
  public int[] getValuesAsInt(int channel) {
    int sampleCount = getSampleCount();
    int[] values = new int[sampleCount];
    iInkStrokeInvoker.getValuesAsInt32(this, channel, 0, sampleCount, values, 0, 1);
    return values;
  }

  @Override
  public void getValuesAsLong(int channel, int index, int count, long[] array, int offset, int stride) {
    iInkStrokeInvoker.getValuesAsInt64(this, channel, index, count, array, offset, stride);
  }

  @Override
  public long[] getValuesAsLong(int channel) {
    int sampleCount = getSampleCount();
    long[] values = new long[sampleCount];
    iInkStrokeInvoker.getValuesAsInt64(this, channel, 0, sampleCount, values, 0, 1);
    return values;
  }

  /**
   * Wraps the handle from the builder invoker in a new InkStroke on this builder's engine; each
   * call makes a new invoker call and a new wrapper.
   */
  public InkStroke createStroke() {
    return new InkStroke(getEngine(), iInkStrokeBuilderInvoker.createStroke(this));
  }

  InkStrokeBuilder(Engine engine, long handle) throws NullPointerException, IllegalArgumentException {
    super(engine, handle);
  }
}
