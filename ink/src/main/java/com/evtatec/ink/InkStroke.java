/*
 * Read-only view of a native ink stroke: format, timestamp, endpoint flags, sample count, point
 * coordinates and per-channel values, each fetched through one shared invoker. The overloads that
 * take arrays, offsets and strides write into caller-supplied storage. The no-argument convenience
 * forms first read the sample count, allocate an array of exactly that length, and request the
 * whole range from index zero.
 */
package com.evtatec.ink;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.geometry.Point;
import com.evtatec.internal.ink.IInkStrokeInvoker;

public class InkStroke extends EngineObject implements IInkStroke
{
  private static final IInkStrokeInvoker iInkStrokeInvoker = new IInkStrokeInvoker();

  /**
   * Each call wraps the reported format in a new InkStrokeFormat on this stroke's engine.
   */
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

  @Override
  public int getSampleCount() {
    return iInkStrokeInvoker.getSampleCount(this);
  }

  /**
   * Index, count and the separate x and y offsets and strides go to the invoker unchanged, so the
   * caller decides where each coordinate lands; no bounds are checked in Java.
   */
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
   * The count and the points come from two separate invoker calls; a stroke with zero samples
   * yields an array of length zero.
   */
  @Override
  public Point[] getPoints() {
    int sampleCount = iInkStrokeInvoker.getSampleCount(this);
    Point[] points = new Point[sampleCount];
    iInkStrokeInvoker.getPoints(this, 0, sampleCount, points);
    return points;
  }

  @Override
  public void getValuesAsFloat(int channel, int index, int count, float[] array, int offset, int stride) {
    iInkStrokeInvoker.getValuesAsFloat(this, channel, index, count, array, offset, stride);
  }

  /**
   * Requests values 0 to sampleCount-1 with offset 0 and stride 1 into an array of exactly
   * sampleCount elements; the channel index is passed unchecked.
   */
  @Override
  public float[] getValuesAsFloat(int channel) {
    int sampleCount = iInkStrokeInvoker.getSampleCount(this);
    float[] values = new float[sampleCount];
    iInkStrokeInvoker.getValuesAsFloat(this, channel, 0, sampleCount, values, 0, 1);
    return values;
  }

  /**
   * The int overloads use the invoker's 32-bit getter, and the long overloads below use its 64-bit
   * getter.
   */
  @Override
  public void getValuesAsInt(int channel, int index, int count, int[] array, int offset, int stride) {
    iInkStrokeInvoker.getValuesAsInt32(this, channel, index, count, array, offset, stride);
  }

  @Override
  public int[] getValuesAsInt(int channel) {
    int sampleCount = iInkStrokeInvoker.getSampleCount(this);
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
    int sampleCount = iInkStrokeInvoker.getSampleCount(this);
    long[] values = new long[sampleCount];
    iInkStrokeInvoker.getValuesAsInt64(this, channel, 0, sampleCount, values, 0, 1);
    return values;
  }

  /**
   * Package-private, so outside code gets strokes from calls such as InkStrokeBuilder.createStroke
   * rather than constructing them.
   */
  InkStroke(Engine engine, long handle) throws NullPointerException, IllegalArgumentException {
    super(engine, handle);
  }
}
