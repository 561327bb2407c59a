/*
 * Reads the properties of a native stroke format back into Java through one interface, identified
 * by IFACE. Each method gets the engine and target handles, looks up the interface and calls a
 * function by its index constant, passing a small ParameterList subclass. Counts, flags and
 * lookups come back as ints and the sample rate as a float. Per-channel floats come back through a
 * Float32 out-parameter. The two string getters call the native function twice: first to read back
 * a byte length, then to fill a buffer of that size. Each accessor has its own failure signal (-1,
 * a negative float or false) that makes it call Library.getError.
 */
package com.evtatec.internal.ink;

import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.Float32;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.voString;

import java.io.UnsupportedEncodingException;

public class IInkStrokeFormatInvoker
{
  /**
   * Function indices 0 to 8 below are passed with this interface id to the Library invoke calls.
   */
  private static final int IFACE = VO_INK_I.VO_IInkStrokeFormat.getValue();
  private static final int _GETCHANNELCOUNT = 0;
  private static final int _GETCHANNELNAMEAT = 1;
  private static final int _GETCHANNELUNITAT = 2;
  private static final int _GETCHANNELQUANTIZATIONAT = 3;
  private static final int _GETCHANNELMINAT = 4;
  private static final int _GETCHANNELMAXAT = 5;
  private static final int _GETSAMPLERATE = 6;
  private static final int _ISSAMPLERATEUNIFORM = 7;
  private static final int _LOOKUPCHANNEL = 8;

  /**
   * -1 is the failure value. Any other int, including 0, is returned as the count.
   */
  public final int getChannelCount(EngineObject arg_this)
  {
    long engine = arg_this.getEngine().getNativeReference();
    long target = arg_this.getNativeReference();
    long iface = Library.getInterface(engine,target,IFACE);
    DefaultParameters params = new DefaultParameters();
    params.engine.set(engine);
    params.target.set(target);
    int result = Library.invokeIntInterfaceFunction(engine,iface,_GETCHANNELCOUNT,params);
    if (result==-1)
       Library.getError(engine);
    return result;
  }

  public final String getChannelNameAt(EngineObject arg_this, int arg_index)
  {
    long engine = arg_this.getEngine().getNativeReference();
    long target = arg_this.getNativeReference();
    long iface = Library.getInterface(engine,target,IFACE);
    voString iValue = new voString();
    // The first call runs with byteCount 0 and no bytes buffer. Afterwards byteCount is read back
    // as the number of bytes to allocate.
    iValue.byteCount.set(0);
    GetChannelStringAtParameters params = new GetChannelStringAtParameters();
    params.engine.set(engine);
    params.target.set(target);
    params.integer.set(arg_index);
    params.charset.set(0);
    params.value.set(iValue);
    if (!Library.invokeBooleanInterfaceFunction(engine,iface,_GETCHANNELNAMEAT,params))
    {
      Library.getError(engine);
    }
    int value_nbytes = (int)iValue.byteCount.get();
    // A zero length skips the second call and returns an empty string.
    if (value_nbytes == 0)
      return "";
    // For a 5-byte name, five Int8 cells are allocated and the first one is set into bytes. The
    // same params, which still reference iValue, are then sent again so the call can fill that
    // buffer.
    Int8[] iValue_bytes = Int8.newArray(value_nbytes);
    iValue.bytes.set(iValue_bytes[0]);
    if (!Library.invokeBooleanInterfaceFunction(engine,iface,_GETCHANNELNAMEAT,params))
    {
      Library.getError(engine);
    }
    try
    {
      // Decodes exactly the allocated cells as UTF-8, so the length from the first call sets the
      // string's length.
      return new String(Int8.toByteArray(iValue_bytes), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non comforming JVM");
    }
  }

  /**
   * Uses the same length-then-fill sequence of two calls as getChannelNameAt, with
   * _GETCHANNELUNITAT for both calls.
   */
  public final String getChannelUnitAt(EngineObject arg_this, int arg_index)
  {
    long engine = arg_this.getEngine().getNativeReference();
    long target = arg_this.getNativeReference();
    long iface = Library.getInterface(engine,target,IFACE);
    voString iValue = new voString();
    iValue.byteCount.set(0);
    GetChannelStringAtParameters params = new GetChannelStringAtParameters();
    params.engine.set(engine);
    params.target.set(target);
    params.integer.set(arg_index);
    params.charset.set(0);
    params.value.set(iValue);
    if (!Library.invokeBooleanInterfaceFunction(engine,iface,_GETCHANNELUNITAT,params))
    {
      Library.getError(engine);
    }
    int value_nbytes = (int)iValue.byteCount.get();
    if (value_nbytes == 0)
      return "";
    Int8[] iValue_bytes = Int8.newArray(value_nbytes);
    iValue.bytes.set(iValue_bytes[0]);
    if (!Library.invokeBooleanInterfaceFunction(engine,iface,_GETCHANNELUNITAT,params))
    {
      Library.getError(engine);
    }
    try
    {
      return new String(Int8.toByteArray(iValue_bytes), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non comforming JVM");
    }
  }

  public final float getChannelQuantizationAt(EngineObject arg_this, int arg_index)
  {
    long engine = arg_this.getEngine().getNativeReference();
    long target = arg_this.getNativeReference();
    long iface = Library.getInterface(engine,target,IFACE);
    // The native call writes into this Float32 through params.value. Its contents are returned
    // even after a false result has gone to Library.getError.
    Float32 iValue = new Float32();
    GetChannelFloatAtParameters params = new GetChannelFloatAtParameters();
    params.engine.set(engine);
    params.target.set(target);
    params.integer.set(arg_index);
    params.charset.set(0);
    params.value.set(iValue);
    if (!Library.invokeBooleanInterfaceFunction(engine,iface,_GETCHANNELQUANTIZATIONAT,params))
      Library.getError(engine);
    return iValue.get();
  }

  /**
   * Same out-parameter pattern as getChannelQuantizationAt, with _GETCHANNELMINAT.
   */
  public final float getChannelMinAt(EngineObject arg_this, int arg_index)
  {
    long engine = arg_this.getEngine().getNativeReference();
    long target = arg_this.getNativeReference();
    long iface = Library.getInterface(engine,target,IFACE);
    Float32 iValue = new Float32();
    GetChannelFloatAtParameters params = new GetChannelFloatAtParameters();
    params.engine.set(engine);
    params.target.set(target);
    params.integer.set(arg_index);
    params.charset.set(0);
    params.value.set(iValue);
    if (!Library.invokeBooleanInterfaceFunction(engine,iface,_GETCHANNELMINAT,params))
      Library.getError(engine);
    return iValue.get();
  }

  /**
   * Same out-parameter pattern as getChannelQuantizationAt, with _GETCHANNELMAXAT.
   */
  public final float getChannelMaxAt(EngineObject arg_this, int arg_index)
  {
    long engine = arg_this.getEngine().getNativeReference();
    long target = arg_this.getNativeReference();
    long iface = Library.getInterface(engine,target,IFACE);
    Float32 iValue = new Float32();
    GetChannelFloatAtParameters params = new GetChannelFloatAtParameters();
    params.engine.set(engine);
    params.target.set(target);
    params.integer.set(arg_index);
    params.charset.set(0);
    params.value.set(iValue);
    if (!Library.invokeBooleanInterfaceFunction(engine,iface,_GETCHANNELMAXAT,params))
      Library.getError(engine);
    return iValue.get();
  }

  public final float getSampleRate(EngineObject arg_this)
  {
    long engine = arg_this.getEngine().getNativeReference();
    long target = arg_this.getNativeReference();
    long iface = Library.getInterface(engine,target,IFACE);
    DefaultParameters params = new DefaultParameters();
    params.engine.set(engine);
    params.target.set(target);
    float result = Library.invokeFloatInterfaceFunction(engine,iface,_GETSAMPLERATE,params);
    // Any negative rate counts as failure, so 0.0f passes through as a normal result.
    if (result<0.0f)
       Library.getError(engine);
    return result;
  }

  public final boolean isSampleRateUniform(EngineObject arg_this)
  {
    long engine = arg_this.getEngine().getNativeReference();
    long target = arg_this.getNativeReference();
    long iface = Library.getInterface(engine,target,IFACE);
    DefaultParameters params = new DefaultParameters();
    params.engine.set(engine);
    params.target.set(target);
    int result = Library.invokeIntInterfaceFunction(engine,iface,_ISSAMPLERATEUNIFORM,params);
    if (result==-1)
       Library.getError(engine);
    // Only 1 maps to true. 0, and any other value that is not -1, maps to false.
    return (result==1 ? true : false);
  }

  /**
   * Encodes the name as UTF-8 the same way the builder's setters do, and returns the native int
   * result unchanged.
   */
  public final int lookupChannel(EngineObject arg_this, String arg_name)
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
    LookupChannelParameters params = new LookupChannelParameters();
    params.engine.set(engine);
    params.target.set(target);
    params.charset.set(0);
    params.name.set(iName);

    // -1 is also the answer for a name that is not there, so the error is raised only when the
    // native call set one.
    int result = Library.invokeIntInterfaceFunction(engine,iface,_LOOKUPCHANNEL,params);
    if (result==-1)
       Library.getError(engine, false);
    return result;
  }

  /**
   * Argument block for lookupChannel: the two handles, charset, then a pointer to the name's
   * voString.
   */
  private static final class LookupChannelParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final OpaquePointer charset = new OpaquePointer(this);
    final Pointer name = new Pointer(this);
  }

  /**
   * Same layout as GetChannelStringAtParameters, but value points at a Float32 rather than a
   * voString.
   */
  private static final class GetChannelFloatAtParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    /**
     * Carries the channel index, placed between target and charset.
     */
    final Int32 integer = new Int32(this);
    final OpaquePointer charset = new OpaquePointer(this);
    final Pointer value = new Pointer(this);
  }

  /**
   * value points at the voString that both native calls of a string getter share, so the second
   * call sees the bytes buffer set between them.
   */
  private static final class GetChannelStringAtParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final Int32 integer = new Int32(this);
    final OpaquePointer charset = new OpaquePointer(this);
    final Pointer value = new Pointer(this);
  }

  /**
   * Used by getChannelCount, getSampleRate and isSampleRateUniform, which need only the two
   * handles.
   */
  private static final class DefaultParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
  }
}
