/*
 * Forwards input character calls to the engine: clearing a target and adding alternates with a
 * weight. Each method checks its Java arguments, looks the interface up on the target, fills a
 * fresh parameter list and invokes the function by index. It calls Library.getError on a false
 * result. Both addAlternate overloads use one function index and one parameter layout; they differ
 * only in where the bytes and the charset value come from.
 */
package com.evtatec.internal.engine;

import com.evtatec.engine.Charset;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.InvalidOperationException;

import java.io.UnsupportedEncodingException;

/**
 * Wraps the engine's input character interface. Each constant below is the index of a native
 * function in that interface, so the values must keep matching that table.
 */
public final class IInputCharacterInvoker
{
  private static final int IFACE = VO_ENGINE_I.VO_IInputCharacter.getValue();


  private static final int CLEAR = 0;

  public final void clear(EngineObject target) throws NullPointerException, IllegalStateException
  {
      // Only null is checked; the clear itself happens natively, with no other arguments.
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      ClearParameters parameters = new ClearParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, CLEAR, parameters);
      if( !result ) Library.getError(engine);
  }


  private static final int ADD_ALTERNATE = 1;

  /**
   * The string goes out as UTF-8 bytes with charset 0. 0.f is the smallest accepted weight.
   */
  public final void addAlternate(EngineObject target, String string, float weight) throws NullPointerException, IllegalArgumentException, IllegalStateException, InvalidOperationException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( string == null ) throw new NullPointerException("invalid string: null is not allowed");
      // Checked on the UTF-16 length, so any string that passes yields at least one UTF-8 byte.
      if( string.length() == 0 ) throw new IllegalArgumentException("invalid string: empty string is not allowed");
      if( weight < 0.f ) throw new IllegalArgumentException("invalid weight: must be >= 0");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      AddAlternateParameters parameters = new AddAlternateParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      // This overload has no Charset object, so the slot gets 0 and not a native reference.
      parameters.charset.set(0L);
      voString string_ = new voString();
      try
      {
        // Every JVM must support UTF-8, so the catch below is not expected to run. byteCount
        // counts bytes rather than chars; for example, é encodes as two bytes.
        byte[] bytes = string.getBytes("UTF-8");
        // The string's bytes field points at element 0 of the Int8 array built from the encoded
        // bytes.
        string_.bytes.set(Int8.newArray(bytes)[0]);
        string_.byteCount.set(bytes.length);
      }
      catch( UnsupportedEncodingException e )
      {
        throw new AssertionError("Non conforming JVM");
      }
      // The voString goes in by pointer, so the engine reaches bytes and byteCount through it.
      parameters.string.set(string_);
      parameters.weight.set(weight);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, ADD_ALTERNATE, parameters);
      if( !result ) Library.getError(engine);
  }

  /**
   * Same rules as the String overload. The bytes are passed as given, to be decoded with charset.
   */
  public final void addAlternate(EngineObject target, Charset charset, byte[] data, float weight) throws NullPointerException, InvalidObjectException, IllegalArgumentException, IllegalStateException, InvalidOperationException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( charset == null ) throw new NullPointerException("invalid charset: null is not allowed");
      if( data == null ) throw new NullPointerException("invalid data: null is not allowed");
      if( data.length == 0 ) throw new IllegalArgumentException("invalid data: empty string is not allowed");
      if( weight < 0.f ) throw new IllegalArgumentException("invalid weight: must be >= 0");

      // target and charset are checked together before their native references are read.
      Library.checkEngine(target, charset);
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long charset_ = charset.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      AddAlternateParameters parameters = new AddAlternateParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      // Unlike the String overload, the charset slot carries the Charset's native reference.
      parameters.charset.set(charset_);
      voString string_ = new voString();
      string_.bytes.set(Int8.newArray(data)[0]);
      // The count is the raw array length, so every byte of data is sent.
      string_.byteCount.set(data.length);
      parameters.string.set(string_);
      parameters.weight.set(weight);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, ADD_ALTERNATE, parameters);
      if( !result ) Library.getError(engine);
  }

  private static final class ClearParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
  }

  private static final class AddAlternateParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer charset = new OpaquePointer();
    /**
     * Points at the voString that the caller filled with the bytes and byte count.
     */
    final Pointer string = new Pointer();
    /**
     * Float32 slot holding the weight, which is checked above to be at least 0.
     */
    final Float32 weight = new Float32();
  }
}
