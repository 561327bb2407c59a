/*
 * Wraps the engine's charset interface so Java code can read and set a charset object's default
 * character and convert byte strings into that charset. Each method takes the engine and native
 * handles from the target, looks up the interface by IFACE, fills a parameter list for that call
 * and invokes the function by its index. A failure is detected from the return value, -1 for the
 * int call and false for the boolean calls, and is passed to Library.getError.
 */
package com.evtatec.internal.engine;

import com.evtatec.engine.Charset;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.InvalidOperationException;

public final class ICharsetInvoker
{
  /**
   * Interface identifier used by Library.getInterface; the int constants below are function
   * indexes within that interface, numbered 0 to 2.
   */
  private static final int IFACE = VO_ENGINE_I.VO_ICharset.getValue();


  private static final int GET_DEFAULT_CHARACTER = 0;

  /**
   * Returns the engine's int result unchanged; -1 is the failure marker and is passed to
   * Library.getError before being returned.
   */
  public final int getDefaultCharacter(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      int result;
      GetDefaultCharacterParameters parameters = new GetDefaultCharacterParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      result = Library.invokeIntInterfaceFunction(engine, interface_, GET_DEFAULT_CHARACTER, parameters);
      if( result == -1 ) Library.getError(engine);
      return result;
  }


  private static final int SET_DEFAULT_CHARACTER = 1;

  /**
   * No range check is made on value here; the int goes to the engine as an Int32, and a false
   * result is reported through Library.getError.
   */
  public final void setDefaultCharacter(EngineObject target, int value) throws NullPointerException, IllegalStateException, InvalidOperationException, IllegalArgumentException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      SetDefaultCharacterParameters parameters = new SetDefaultCharacterParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.value.set(value);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, SET_DEFAULT_CHARACTER, parameters);
      if( !result ) Library.getError(engine);
  }


  private static final int CONVERT = 2;

  /**
   * Converts inString from inCharset into the target's charset and returns the bytes the engine
   * produces.
   */
  public final byte[] convert(EngineObject target, Charset inCharset, byte[] inString) throws IllegalStateException, NullPointerException, InvalidObjectException, InvalidOperationException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( inCharset == null ) throw new NullPointerException("invalid charset: null is not allowed");
      if( inString == null ) throw new NullPointerException("invalid string: null is not allowed");
      // An empty input returns a one-byte array holding zero without calling checkEngine or the
      // engine.
      if( inString.length == 0 ) return new byte[] { (byte)0 };

      Library.checkEngine(target, inCharset);
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long inCharset_ = inCharset.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      ConvertParameters parameters = new ConvertParameters();
      parameters.engine.set(engine);
      parameters.inCharset.set(inCharset_);
      voString inString_ = new voString();
      // The engine gets the first Int8 element built from the input together with the byte count,
      // so both fields must describe the same array.
      inString_.bytes.set(Int8.newArray(inString)[0]);
      inString_.byteCount.set(inString.length);
      parameters.inString.set(inString_);
      // The target itself fills the outCharset slot, so the conversion output is in the target's
      // charset.
      parameters.outCharset.set(target_);
      voString outString_ = new voString();
      outString_.byteCount.set(0L);
      parameters.outString.set(outString_);
      // first call only reports the required output size, second call fills the buffer
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, CONVERT, parameters);
      if( !result ) Library.getError(engine);
      // The size the first call wrote into byteCount sets the buffer length; the long is cast to
      // int, so 12L gives a 12-element Int8 array whose first element becomes the output pointer.
      Int8[] outBuffer = Int8.newArray((int)outString_.byteCount.get());
      outString_.bytes.set(outBuffer[0]);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, CONVERT, parameters);
      if( !result ) Library.getError(engine);
      // The filled Int8 buffer is turned back into a byte array for the caller.
      return Int8.toByteArray(outBuffer);
  }

  private static final class GetDefaultCharacterParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
  }

  private static final class SetDefaultCharacterParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final Int32 value = new Int32();
  }

  /**
   * The two strings are passed as Pointers to voString structures, while the engine and both
   * charsets are OpaquePointers.
   */
  private static final class ConvertParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer inCharset = new OpaquePointer();
    final Pointer inString = new Pointer();
    final OpaquePointer outCharset = new OpaquePointer();
    final Pointer outString = new Pointer();
  }
}
