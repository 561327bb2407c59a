package com.evtatec.internal.json;

import com.evtatec.engine.EngineObject;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.voString;

import java.io.UnsupportedEncodingException;
import java.util.NoSuchElementException;

/**
 * Wraps the engine's JSON object iterator interface; stepping is done through the generic
 * iterator interface. Each constant below is the index of a native function in that interface, so
 * the values must keep matching that table.
 */
public final class IJsonObjectIteratorInvoker
{
  private static final int IFACE = VO_JSON_I.VO_IJsonObjectIterator.getValue();


  private static final int GET_KEY = 0;

  /**
   * first call only reports the size, second call fills the buffer. A size of 0 returns "" and
   * skips the second call. At the end, the native call fails and NoSuchElementException is thrown.
   */
  public final String getKey(EngineObject target) throws NullPointerException, IllegalStateException, NoSuchElementException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      GetKeyParameters parameters = new GetKeyParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.charset.set(0L);
      voString string_ = new voString();
      string_.byteCount.set(0L);
      parameters.string.set(string_);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, GET_KEY, parameters);
      if( !result ) Library.getError(engine);
      int byteCount = (int)string_.byteCount.get();
      if( byteCount == 0 ) return "";
      Int8[] bytes = Int8.newArray(byteCount);
      string_.bytes.set(bytes[0]);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, GET_KEY, parameters);
      if( !result ) Library.getError(engine);
      try
      {
        return new String(Int8.toByteArray(bytes), "UTF-8");
      }
      catch( UnsupportedEncodingException e )
      {
        throw new AssertionError("unreachable code");
      }
  }


  private static final int GET_VALUE = 1;

  /**
   * Returns a new reference to the current entry's value; 0 marks failure and triggers an engine
   * error lookup.
   */
  public final long getValue(EngineObject target) throws NullPointerException, IllegalStateException, NoSuchElementException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      long result;
      GetValueParameters parameters = new GetValueParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      result = Library.invokePointerInterfaceFunction(engine, interface_, GET_VALUE, parameters);
      if( result == 0L ) Library.getError(engine);
      return result;
  }

  private static final class GetKeyParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer charset = new OpaquePointer();
    final Pointer string = new Pointer();
  }

  private static final class GetValueParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
  }
}
