/*
 * Assembles a stroke format in a native builder. Channels are added by name, and each channel's
 * unit, quantization, min and max are set by name; the values are read back by index through the
 * same format-reading invoker that InkStrokeFormat uses. createStrokeFormat turns the builder's
 * current state into an InkStrokeFormat on its engine, while the static parseInkStrokeFormat makes
 * one straight from a text description without any builder. A static initializer runs
 * ServiceInitializer.initialize when the class is first initialized.
 */
package com.evtatec.ink;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.ink.IInkStrokeFormatBuilderInvoker;
import com.evtatec.internal.ink.IInkStrokeFormatInvoker;
import com.evtatec.internal.ink.ServiceInitializer;
import com.evtatec.internal.ink.VO_INK_T;

public final class InkStrokeFormatBuilder extends EngineObject implements IInkStrokeFormat
{
  private static final IInkStrokeFormatInvoker iInkStrokeFormatInvoker = new IInkStrokeFormatInvoker();
  private static final IInkStrokeFormatBuilderInvoker iInkStrokeFormatBuilderInvoker = new IInkStrokeFormatBuilderInvoker();
  
  static
  {
    ServiceInitializer.initialize();
  }

  public void clear() {
    iInkStrokeFormatBuilderInvoker.clear(this);
  }

  /**
   * The channel name goes to the invoker unchecked. The setters below find a channel by this name,
   * the getters use its position, and lookupChannel maps the name back to that position.
   */
  public void addChannel(String channelName) {
    iInkStrokeFormatBuilderInvoker.addChannel(this, channelName);
  }

  @Override
  public int getChannelCount() {
    return iInkStrokeFormatInvoker.getChannelCount(this);
  }

  @Override
  public String getChannelNameAt(int index) throws IndexOutOfBoundsException {
    return iInkStrokeFormatInvoker.getChannelNameAt(this, index);
  }

  public void setChannelUnit(String channelName, String unitName) {
    iInkStrokeFormatBuilderInvoker.setChannelUnit(this, channelName, unitName);
  }

  @Override
  public String getChannelUnitAt(int index) throws IndexOutOfBoundsException {
    return iInkStrokeFormatInvoker.getChannelUnitAt(this, index);
  }

  public void setChannelQuantization(String channelName, float quantizationUnit) {
    iInkStrokeFormatBuilderInvoker.setChannelQuantization(this, channelName, quantizationUnit);
  }

  @Override
  public float getChannelQuantizationAt(int index) throws IndexOutOfBoundsException {
    return iInkStrokeFormatInvoker.getChannelQuantizationAt(this, index);
  }

  public void setChannelMin(String channelName, float min) {
    iInkStrokeFormatBuilderInvoker.setChannelMin(this, channelName, min);
  }

  @Override
  public float getChannelMinAt(int index) throws IndexOutOfBoundsException {
    return iInkStrokeFormatInvoker.getChannelMinAt(this, index);
  }

  public void setChannelMax(String channelName, float max) {
    iInkStrokeFormatBuilderInvoker.setChannelMax(this, channelName, max);
  }

  @Override
  public float getChannelMaxAt(int index) throws IndexOutOfBoundsException {
    return iInkStrokeFormatInvoker.getChannelMaxAt(this, index);
  }

  /**
   * Rate and uniformity are set together in one call, and are read back separately by
   * getSampleRate and isSampleRateUniform.
   */
  public void setSampleRate(float rate, boolean uniform) {
    iInkStrokeFormatBuilderInvoker.setSampleRate(this, rate, uniform);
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
   * Each call wraps a new handle from the builder invoker in a fresh InkStrokeFormat on this
   * builder's engine.
   */
  public InkStrokeFormat createStrokeFormat() {
    return new InkStrokeFormat(getEngine(), iInkStrokeFormatBuilderInvoker.createStrokeFormat(this));
  }

  /**
   * Needs no builder instance: the engine and description go straight to the invoker, and the
   * resulting handle is wrapped on that engine.
   */
  public static final InkStrokeFormat parseInkStrokeFormat(Engine engine, String description) throws NullPointerException, IllegalStateException, IllegalArgumentException {
    return new InkStrokeFormat(engine, iInkStrokeFormatBuilderInvoker.parseStrokeFormat(engine, description));
  }

  /**
   * Unlike InkSelection.create and InkStrokeBuilder.create, this passes no initializer structure
   * to Library.createObject, only the engine reference and the VO_InkStrokeFormatBuilder type
   * value.
   */
  public static final InkStrokeFormatBuilder create(Engine engine) throws NullPointerException, IllegalStateException, LimitExceededException, OutOfMemoryException
  {
    if (engine == null)
      throw new NullPointerException("invalid parent engine: null is not allowed");

    return new InkStrokeFormatBuilder(engine, Library.createObject(engine.getNativeReference(),
                                                                   VO_INK_T.VO_InkStrokeFormatBuilder.getValue()));
  }

  InkStrokeFormatBuilder(Engine engine, long handle) throws NullPointerException, IllegalArgumentException
  {
    super(engine, handle);
  }
}
