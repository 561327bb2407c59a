/*
 * Drives the native IInkStrokeBuilder interface. Samples are pushed one at a time with either
 * addSample overload, createStroke returns the pointer yielded by CREATE_STROKE, and clear invokes
 * CLEAR with only the engine and target. Each method looks up the interface on the target, fills a
 * private ParameterList and calls the function by index. Library.getError is called when a boolean
 * call returns false or when createStroke gets 0. The Object[] overload describes its arguments
 * with a zero-terminated format code string, one code per value, and appends a matching
 * variable-length slot for each value.
 */
package com.evtatec.internal.ink;

import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.Float32;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.UInt8;

import java.util.ArrayList;

public class IInkStrokeBuilderInvoker
{
  /**
   * Selects the native stroke-builder interface; the constants below are positions in its function
   * table.
   */
  private static final int IFACE = VO_INK_I.VO_IInkStrokeBuilder.getValue();

  private static final int CLEAR = 0;
  private static final int ADD_SAMPLE = 1;
  private static final int ADD_SAMPLE_A_F = 3;
  private static final int CREATE_STROKE = 4;

  public IInkStrokeBuilderInvoker()
  {
  }

  public final void clear(EngineObject target)
  {
    long engine = target.getEngine().getNativeReference();
    long targetHandle = target.getNativeReference();
    long iface = Library.getInterface(engine, targetHandle, IFACE);
    IInkStrokeBuilderInvoker.DefaultParameters parameters = new IInkStrokeBuilderInvoker.DefaultParameters();
    parameters.engine.set(engine);
    parameters.target.set(targetHandle);
    
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, CLEAR, parameters))
      Library.getError(engine);
  }

  /**
   * The first loop checks every element before any slot is set, so a null or unsupported value
   * throws before the native call. For example, {1.5f, 2, 3L} gives format bytes 70, 73, 74, 0 and
   * slots Float64, Int32, Int64 in that order.
   */
  public final void addSample(EngineObject target, Object[] values)
  {
    long engine = target.getEngine().getNativeReference();
    long targetHandle = target.getNativeReference();
    long iface = Library.getInterface(engine, targetHandle, IFACE);
    // One format byte per value plus one for the terminating 0.
    UInt8[] format = UInt8.newArray(values.length + 1);
    AddSampleParameters parameters = new AddSampleParameters();
    for (int i = 0; i < values.length; ++i)
    {
      if (values[i] == null)
        throw new NullPointerException(new StringBuffer().append("invalid values[").append(i).append("]: null is not allowed").toString());
      // format codes: 70 = 'F', 73 = 'I', 74 = 'J'
      if (values[i] instanceof Float)
      {
        format[i].set(70);
        // A Float gets a Float64 slot, not a 32-bit one, and its float value is stored there in
        // the second loop.
        parameters.addArgF();
      }
      else if (values[i] instanceof Integer)
      {
        format[i].set(73);
        parameters.addArgI();
      }
      else if (values[i] instanceof Long)
      {
        format[i].set(74);
        parameters.addArgJ();
      }
      else
        throw new IllegalArgumentException(new StringBuffer().append("invalid values[").append(i).append("]: allowed Float, Integer, or Long").toString());
    }
    // Terminator byte; no separate count goes into this list, so this 0 is the only end marker
    // among the arguments.
    format[values.length].set(0);
    parameters.engine.set(engine);
    parameters.target.set(targetHandle);
    // Passes the first format cell as the start of the code string.
    parameters.format.set(format[0]);
    // Index i in varargs matches values[i] because the first loop added exactly one slot per value
    // in order, so each cast in getArgF, getArgI or getArgJ hits the slot type added for that
    // value.
    for (int i = 0; i < values.length; ++i)
    {
      if (values[i] instanceof Float)
        parameters.getArgF(i).set(((Float) values[i]).floatValue());
      else if (values[i] instanceof Integer)
        parameters.getArgI(i).set(((Integer) values[i]).intValue());
      else if (values[i] instanceof Long)
        parameters.getArgJ(i).set(((Long) values[i]).longValue());
    }
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, ADD_SAMPLE, parameters))
      Library.getError(engine);
  }

  /**
   * Packed form: all values as 32-bit floats in one array, with an explicit count in place of a
   * format string.
   */
  public final void addSample(EngineObject target, float[] values)
  {
    long engine = target.getEngine().getNativeReference();
    long targetHandle = target.getNativeReference();
    long iface = Library.getInterface(engine, targetHandle, IFACE);
    Float32[] convertedValues = Float32.newArray(values);
    AddSampleA_fParameters parameters = new AddSampleA_fParameters();
    parameters.engine.set(engine);
    parameters.target.set(targetHandle);
    // An empty array sends a null pointer with count 0 rather than reading element 0 of an empty
    // array.
    parameters.values.set(convertedValues.length == 0 ? null : convertedValues[0]);
    parameters.count.set(convertedValues.length);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, ADD_SAMPLE_A_F, parameters))
      Library.getError(engine);
  }

  /**
   * Returns the pointer from CREATE_STROKE; 0 is reported through Library.getError and then
   * returned if that call returns normally.
   */
  public final long createStroke(EngineObject target)
  {
    long engine = target.getEngine().getNativeReference();
    long targetHandle = target.getNativeReference();
    long iface = Library.getInterface(engine, targetHandle, IFACE);
    IInkStrokeBuilderInvoker.DefaultParameters parameters = new IInkStrokeBuilderInvoker.DefaultParameters();
    parameters.engine.set(engine);
    parameters.target.set(targetHandle);
    
    long result = Library.invokePointerInterfaceFunction(engine, iface, CREATE_STROKE, parameters);
    if (result == 0L)
      Library.getError(engine);
    return result;
  }

  /**
   * The fixed slots come first; after them, the addArg* methods add one slot per value, each
   * created in the order it is called.
   */
  private static final class AddSampleParameters
    extends ParameterList
  {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);
    final ParameterList.Pointer format = new ParameterList.Pointer(this);
    /**
     * Raw list holding the Float64, Int32 and Int64 slots in value order; the unchecked casts in
     * getArg* rely on that order.
     */
    final ArrayList varargs = new ArrayList();

    public final void addArgF()
    {
      ParameterList.Float64 param = new ParameterList.Float64(this);
      varargs.add(param);
    }

    public final void addArgI()
    {
      ParameterList.Int32 param = new ParameterList.Int32(this);
      varargs.add(param);
    }

    public final void addArgJ()
    {
      ParameterList.Int64 param = new ParameterList.Int64(this);
      varargs.add(param);
    }

    public final ParameterList.Float64 getArgF(int i)
    {
      return (ParameterList.Float64) varargs.get(i);
    }

    public final ParameterList.Int32 getArgI(int i)
    {
      return (ParameterList.Int32) varargs.get(i);
    }

    public final ParameterList.Int64 getArgJ(int i)
    {
      return (ParameterList.Int64) varargs.get(i);
    }
  }

  /**
   * Layout for the packed-array overload: a pointer to the first Float32 followed by the element
   * count.
   */
  private static final class AddSampleA_fParameters
    extends ParameterList
  {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);
    final ParameterList.Pointer values = new ParameterList.Pointer(this);
    final ParameterList.Int32 count = new ParameterList.Int32(this);
  }

  /**
   * Used by clear and createStroke, which pass nothing beyond the engine and the target.
   */
  private static final class DefaultParameters
    extends ParameterList
  {
    final ParameterList.OpaquePointer engine = new ParameterList.OpaquePointer(this);
    final ParameterList.OpaquePointer target = new ParameterList.OpaquePointer(this);
  }
}
