/*
 * Forwards stroke-format builder operations from Java to the native engine through one interface,
 * identified by IFACE. Each method gets the engine handle and the target's handle, looks up the
 * interface, packs its arguments into a small ParameterList subclass, and calls the native
 * function whose index is one of the underscore constants. String arguments travel as UTF-8 bytes
 * wrapped in a voString, with the byte count set separately. The setters return nothing and pass a
 * false result to Library.getError. createStrokeFormat and parseStrokeFormat return a raw native
 * pointer, where 0 marks failure.
 */
package com.evtatec.internal.ink;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.voString;

import java.io.UnsupportedEncodingException;

public class IInkStrokeFormatBuilderInvoker
{
  /**
   * Interface id used for every lookup in this class; the constants below are function indices
   * within it, passed as the third argument of each Library invoke call.
   */
  private static final int IFACE = VO_INK_I.VO_IInkStrokeFormatBuilder.getValue();
  private static final int _CLEAR = 0;
  private static final int _ADDCHANNEL = 1;
  private static final int _SETCHANNELUNIT = 2;
  private static final int _SETCHANNELQUANTIZATION = 3;
  private static final int _SETCHANNELMIN = 4;
  private static final int _SETCHANNELMAX = 5;
  private static final int _SETSAMPLERATE = 6;
  private static final int _CREATESTROKEFORMAT = 7;
  private static final int _PARSESTROKEFORMAT = 8;

  /**
   * Sends only the engine and target handles; a false return from the native call is handed to
   * Library.getError.
   */
  public final void clear(EngineObject arg_this)
  {
    long engine = arg_this.getEngine().getNativeReference();
    long target = arg_this.getNativeReference();
    long iface = Library.getInterface(engine,target,IFACE);
    DefaultParameters params = new DefaultParameters();
    params.engine.set(engine);
    params.target.set(target);
    if (!Library.invokeBooleanInterfaceFunction(engine,iface,_CLEAR,params))
      Library.getError(engine);
  }

  /**
   * The name is encoded as UTF-8 and its length is given in bytes, not chars: for "é" byteCount is
   * 2 while name.length() is 1.
   */
  public final void addChannel(EngineObject arg_this, String name)
  {
    long engine = arg_this.getEngine().getNativeReference();
    long target = arg_this.getNativeReference();
    long iface = Library.getInterface(engine,target,IFACE);
    voString iName = new voString();
    try
    {
      byte[] iName_bytes = name.getBytes("UTF-8");
      iName.bytes.set(Int8.newArray(iName_bytes)[0]);
      iName.byteCount.set(iName_bytes.length);
    }
    catch (UnsupportedEncodingException e)
    {
      // Every JVM must support UTF-8, so this branch is treated as unreachable and turned into an
      // AssertionError rather than a checked exception.
      throw new AssertionError("Non conforming JVM");
    }
    AddChannelParameters params = new AddChannelParameters();
    params.engine.set(engine);
    params.target.set(target);
    // charset is set to 0 in every call in both invoker classes, while the string payload is
    // always UTF-8 bytes.
    params.charset.set(0);
    params.name.set(iName);
    if (!Library.invokeBooleanInterfaceFunction(engine,iface,_ADDCHANNEL,params))
      Library.getError(engine);
  }

  /**
   * Builds two voStrings, one for the channel name and one for the unit, inside one try block, and
   * sets them into the name and unit fields in that order.
   */
  public final void setChannelUnit(EngineObject arg_this, String arg_name, String arg_unit)
  {
    long engine = arg_this.getEngine().getNativeReference();
    long target = arg_this.getNativeReference();
    long iface = Library.getInterface(engine,target,IFACE);
    voString iName = new voString();
    voString iUnit = new voString();
    try
    {
      byte[] iName_bytes = arg_name.getBytes("UTF-8");
      iName.bytes.set(Int8.newArray(iName_bytes)[0]);
      iName.byteCount.set(iName_bytes.length);
      byte[] iUnit_bytes = arg_unit.getBytes("UTF-8");
      iUnit.bytes.set(Int8.newArray(iUnit_bytes)[0]);
      iUnit.byteCount.set(iUnit_bytes.length);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    SetChannelUnitParameters params = new SetChannelUnitParameters();
    params.engine.set(engine);
    params.target.set(target);
    params.charset.set(0);
    params.name.set(iName);
    params.unit.set(iUnit);
    if (!Library.invokeBooleanInterfaceFunction(engine,iface,_SETCHANNELUNIT,params))
      Library.getError(engine);
  }

  /**
   * Quantization, min and max all use SetChannelFloatParameters with the float in its value slot,
   * so these three methods differ only in the function index they pass.
   */
  public final void setChannelQuantization(EngineObject arg_this, String arg_name, float arg_quantization)
  {
    long engine = arg_this.getEngine().getNativeReference();
    long target = arg_this.getNativeReference();
    long iface = Library.getInterface(engine,target,IFACE);
    voString iName = new voString();
    try
    {
      byte[] iName_bytes = arg_name.getBytes("UTF-8");
      iName.bytes.set(Int8.newArray(iName_bytes)[0]);
      iName.byteCount.set(iName_bytes.length);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    SetChannelFloatParameters params = new SetChannelFloatParameters();
    params.engine.set(engine);
    params.target.set(target);
    params.charset.set(0);
    params.name.set(iName);
    params.value.set(arg_quantization);
    if (!Library.invokeBooleanInterfaceFunction(engine,iface,_SETCHANNELQUANTIZATION,params))
      Library.getError(engine);
  }

  /**
   * Same layout as setChannelQuantization; only _SETCHANNELMIN selects a different native
   * function.
   */
  public final void setChannelMin(EngineObject arg_this, String arg_name, float arg_min)
  {
    long engine = arg_this.getEngine().getNativeReference();
    long target = arg_this.getNativeReference();
    long iface = Library.getInterface(engine,target,IFACE);
    voString iName = new voString();
    try
    {
      byte[] iName_bytes = arg_name.getBytes("UTF-8");
      iName.bytes.set(Int8.newArray(iName_bytes)[0]);
      iName.byteCount.set(iName_bytes.length);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    SetChannelFloatParameters params = new SetChannelFloatParameters();
    params.engine.set(engine);
    params.target.set(target);
    params.charset.set(0);
    params.name.set(iName);
    params.value.set(arg_min);
    if (!Library.invokeBooleanInterfaceFunction(engine,iface,_SETCHANNELMIN,params))
      Library.getError(engine);
  }

  /**
   * Same layout as setChannelQuantization; only _SETCHANNELMAX selects a different native
   * function.
   */
  public final void setChannelMax(EngineObject arg_this, String arg_name, float arg_max)
  {
    long engine = arg_this.getEngine().getNativeReference();
    long target = arg_this.getNativeReference();
    long iface = Library.getInterface(engine,target,IFACE);
    voString iName = new voString();
    try
    {
      byte[] iName_bytes = arg_name.getBytes("UTF-8");
      iName.bytes.set(Int8.newArray(iName_bytes)[0]);
      iName.byteCount.set(iName_bytes.length);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    SetChannelFloatParameters params = new SetChannelFloatParameters();
    params.engine.set(engine);
    params.target.set(target);
    params.charset.set(0);
    params.name.set(iName);
    params.value.set(arg_max);
    if (!Library.invokeBooleanInterfaceFunction(engine,iface,_SETCHANNELMAX,params))
      Library.getError(engine);
  }

  /**
   * The rate goes into a Float32 slot, and the boolean goes into a UInt8 slot that holds 1 or 0.
   */
  public final void setSampleRate(EngineObject arg_this, float arg_rate, boolean arg_uniform)
  {
    long engine = arg_this.getEngine().getNativeReference();
    long target = arg_this.getNativeReference();
    long iface = Library.getInterface(engine,target,IFACE);
    SetSampleRateParameters params = new SetSampleRateParameters();
    params.engine.set(engine);
    params.target.set(target);
    params.rate.set(arg_rate);
    // The parameter list has no boolean type, so true becomes (short)1 and false becomes (short)0
    // before it is stored.
    params.uniform.set((short)(arg_uniform ? 1 : 0));
    if (!Library.invokeBooleanInterfaceFunction(engine,iface,_SETSAMPLERATE,params))
      Library.getError(engine);
  }

  /**
   * Uses the pointer-returning invoke and takes 0 as the failure signal. The value is still
   * returned after Library.getError is called.
   */
  public final long createStrokeFormat(EngineObject arg_this)
  {
    long engine = arg_this.getEngine().getNativeReference();
    long target = arg_this.getNativeReference();
    long iface = Library.getInterface(engine,target,IFACE);
    DefaultParameters params = new DefaultParameters();
    params.engine.set(engine);
    params.target.set(target);
    long result = Library.invokePointerInterfaceFunction(engine,iface,_CREATESTROKEFORMAT,params);
    if (result==0)
       Library.getError(engine);
    return result;
  }

  /**
   * Takes an Engine rather than an EngineObject, so the interface is looked up by the engine
   * handle alone and the parameter list has no target slot.
   */
  public final long parseStrokeFormat(Engine arg_this, String arg_text)
  {
    long engine = arg_this.getNativeReference();
    long iface = Library.getInterface(engine,IFACE);
    voString iText = new voString();
    try
    {
      byte[] iText_bytes = arg_text.getBytes("UTF-8");
      iText.bytes.set(Int8.newArray(iText_bytes)[0]);
      iText.byteCount.set(iText_bytes.length);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    // params.string is set before params.charset here. The fields themselves are declared with
    // charset first, in ParseStrokeFormatParameters.
    ParseStrokeFormatParameters params = new ParseStrokeFormatParameters();
    params.engine.set(engine);
    params.string.set(iText);
    params.charset.set(0);
    long result = Library.invokePointerInterfaceFunction(engine,iface,_PARSESTROKEFORMAT,params);
    if (result==0)
       Library.getError(engine);
    return result;
  }

  /**
   * Declared as engine, charset, string, with no target. In the other lists here charset follows
   * target.
   */
  private static final class ParseStrokeFormatParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer charset = new OpaquePointer(this);
    final Pointer string = new Pointer(this);
  }

  /**
   * Argument block for setSampleRate: the two handles, then the rate as Float32, then the 1/0
   * uniform flag.
   */
  private static final class SetSampleRateParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final Float32 rate = new Float32(this);
    final UInt8 uniform = new UInt8(this);
  }

  /**
   * Shared by the quantization, min and max setters. The channel is named by a voString pointer,
   * followed by the float value.
   */
  private static final class SetChannelFloatParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final OpaquePointer charset = new OpaquePointer(this);
    final Pointer name = new Pointer(this);
    final Float32 value = new Float32(this);
  }

  /**
   * Like AddChannelParameters, with one more voString pointer for the unit after the name.
   */
  private static final class SetChannelUnitParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final OpaquePointer charset = new OpaquePointer(this);
    final Pointer name = new Pointer(this);
    final Pointer unit = new Pointer(this);
  }

  private static final class AddChannelParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final OpaquePointer charset = new OpaquePointer(this);
    final Pointer name = new Pointer(this);
  }

  /**
   * Used by clear and createStrokeFormat, which pass only the engine and target handles.
   */
  private static final class DefaultParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
  }
}
