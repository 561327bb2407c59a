/*
 * Wraps the native tag-iterator interface. It removes the current tag, reads its id, name, segment
 * and attached data, and attaches data. Each method resolves the engine and target references from
 * an EngineObject, invokes one interface function by index and calls Library.getError when the
 * result signals failure. getName makes two calls to the same function: the first learns the byte
 * length, the second fills a buffer of that size, and the bytes are then decoded as UTF-8. No
 * state is kept between calls.
 */
package com.evtatec.internal.ink;

import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.voString;

import java.io.UnsupportedEncodingException;

public final class IInkTagIteratorInvoker
{
  private static final int IFACE = VO_INK_I.VO_IInkTagIterator.getValue();

  /**
   * Function indices within the tag-iterator interface. The numbering starts at 3, and each value
   * must match its native slot.
   */
  private static final int REMOVE = 3;
  private static final int GET_ID = 4;
  private static final int GET_NAME = 5;
  private static final int GET_SEGMENT = 6;
  private static final int GET_DATA = 7;
  private static final int SET_DATA = 8;

  public final void remove(EngineObject self)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    final DefaultParameters parameters = new DefaultParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    // Only the success flag is checked. Nothing is returned on success.
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, REMOVE, parameters))
    {
      Library.getError(engine);
    }
  }

  public final long getId(EngineObject self)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    final DefaultParameters parameters = new DefaultParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    // -1 is the failure sentinel for the id.
    final long result = Library.invokeLongInterfaceFunction(engine, iface, GET_ID, parameters);
    if (result == -1)
    {
      Library.getError(engine);
    }
    return result;
  }

  public final String getName(EngineObject self)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    // byteCount starts at 0 and no byte buffer is set, so the first call can only report the
    // name's length in byteCount.
    final voString string = new voString();
    string.byteCount.set(0);
    final GetNameParameters parameters = new GetNameParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.string.set(string);
    parameters.charset.set(0);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_NAME, parameters))
    {
      Library.getError(engine);
    }
    final int bytecount = (int) string.byteCount.get();
    // An empty name returns at once, which skips the second native call and the lookup of bytes[0]
    // on an empty array.
    if (bytecount == 0)
    {
      return "";
    }
    final Int8[] bytes = Int8.newArray(bytecount);
    // The same parameters object, still pointing at string, is reused. Setting bytes here gives
    // the second call a buffer of exactly bytecount bytes to fill.
    string.bytes.set(bytes[0]);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_NAME, parameters))
    {
      Library.getError(engine);
    }
    try
    {
      // The returned String holds exactly bytecount bytes decoded as UTF-8. The encoding name is
      // fixed, so the catch below is reached only on a JVM lacking UTF-8.
      return new String(Int8.toByteArray(bytes), "UTF-8");
    }
    catch (final UnsupportedEncodingException e)
    {
      throw new AssertionError("Non comforming JVM");
    }
  }

  public final long getSegment(EngineObject self)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    final DefaultParameters parameters = new DefaultParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    // A segment is a native reference, and 0 is treated as failure.
    final long result = Library.invokePointerInterfaceFunction(engine, iface, GET_SEGMENT, parameters);
    if (result == 0)
    {
      Library.getError(engine);
    }
    return result;
  }

  public final long getData(EngineObject self)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    final DefaultParameters parameters = new DefaultParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    // Here -1, not 0, triggers Library.getError, so a 0 result is returned without that call.
    final long result = Library.invokePointerInterfaceFunction(engine, iface, GET_DATA, parameters);
    if (result == -1)
    {
      Library.getError(engine);
    }
    return result;
  }

  public final void setData(EngineObject self, EngineObject object)
  {
    final long engine = self.getEngine().getNativeReference();
    final long target = self.getNativeReference();
    // A null object is sent as the native reference 0.
    final long data = (object == null) ? 0L : object.getNativeReference();
    final long iface = Library.getInterface(engine, target, IFACE);
    final SetDataParameters parameters = new SetDataParameters();
    parameters.engine.set(engine);
    parameters.target.set(target);
    parameters.data.set(data);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, SET_DATA, parameters))
    {
      Library.getError(engine);
    }
  }

  private static final class SetDataParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    final OpaquePointer data = new OpaquePointer(this);
  }

  private static final class GetNameParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
    /**
     * charset is sent as 0, ahead of the string pointer, on both calls in getName.
     */
    final OpaquePointer charset = new OpaquePointer(this);
    final Pointer string = new Pointer(this);
  }

  private static final class DefaultParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer(this);
    final OpaquePointer target = new OpaquePointer(this);
  }
}
