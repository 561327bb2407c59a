/*
 * Read-only description of a native stroke format, served by one shared invoker. It gives the
 * channel count; each channel's name, unit, quantization, min and max by index; the sample rate
 * and whether it is uniform; and a lookup from channel name to index.
 */
package com.evtatec.ink;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.internal.ink.IInkStrokeFormatInvoker;

public final class InkStrokeFormat extends EngineObject implements IInkStrokeFormat
{
  private static final IInkStrokeFormatInvoker iInkStrokeFormatInvoker = new IInkStrokeFormatInvoker();

  @Override
  public int getChannelCount() {
    return iInkStrokeFormatInvoker.getChannelCount(this);
  }

  @Override
  public String getChannelNameAt(int index) throws IndexOutOfBoundsException {
    return iInkStrokeFormatInvoker.getChannelNameAt(this, index);
  }

  @Override
  public String getChannelUnitAt(int index) throws IndexOutOfBoundsException {
    return iInkStrokeFormatInvoker.getChannelUnitAt(this, index);
  }

  @Override
  public float getChannelQuantizationAt(int index) throws IndexOutOfBoundsException {
    return iInkStrokeFormatInvoker.getChannelQuantizationAt(this, index);
  }

  @Override
  public float getChannelMinAt(int index) throws IndexOutOfBoundsException {
    return iInkStrokeFormatInvoker.getChannelMinAt(this, index);
  }

  @Override
  public float getChannelMaxAt(int index) throws IndexOutOfBoundsException {
    return iInkStrokeFormatInvoker.getChannelMaxAt(this, index);
  }

  @Override
  public float getSampleRate() {
    return iInkStrokeFormatInvoker.getSampleRate(this);
  }

  @Override
  public boolean isSampleRateUniform() {
    return iInkStrokeFormatInvoker.isSampleRateUniform(this);
  }

  @Override
  public int lookupChannel(String channelName) {
    return iInkStrokeFormatInvoker.lookupChannel(this, channelName);
  }

  /**
   * Checks run cheapest first: null gives false, the same reference gives true, and a different
   * class gives false. Only two InkStrokeFormat objects reach the inherited isSame, so separate
   * wrappers from repeated getFormat calls can still compare equal when isSame reports a match.
   */
  @Override
  public boolean equals(Object other)
  {
    if (other == null)
      return false;

    if (this == other)
      return true;

    if (this.getClass() != other.getClass())
      return false;

    return this.isSame((InkStrokeFormat)other);
  }

  InkStrokeFormat(Engine engine, long handle) throws NullPointerException, IllegalArgumentException {
    super(engine, handle);
  }
}
