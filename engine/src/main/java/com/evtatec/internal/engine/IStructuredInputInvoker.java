/*
 * Feeds structured input to an engine object through one native interface: it opens and closes
 * typed input units, and adds text either as a Java string encoded to UTF-8 or as raw bytes with
 * an engine charset. Each method checks its arguments, resolves the target's interface with
 * Library.getInterface, packs a parameter list and calls one function index. On a false result it
 * calls Library.getError. endInputUnit must name the unit last opened by startInputUnit.
 */
package com.evtatec.internal.engine;

import com.evtatec.engine.Charset;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InputUnit;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.UnmatchedInputUnitException;

import java.io.UnsupportedEncodingException;

/**
 * Wraps the engine's structured input interface. Each constant below is the index of a native
 * function in that interface, so the values must keep matching that table.
 */
public final class IStructuredInputInvoker
{
  /**
   * Id of the structured input interface, passed to Library.getInterface so that the index
   * constants below select from its function table.
   */
  private static final int IFACE = VO_ENGINE_I.VO_IStructuredInput.getValue();


  private static final int START_INPUT_UNIT = 0;

  /**
   * Opens an input unit of the given type on target; endInputUnit must later close it with the
   * same unit.
   */
  public final void startInputUnit(EngineObject target, InputUnit unit) throws NullPointerException, IllegalStateException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      // unit is checked before any native reference is read, so a null unit fails without touching
      // the engine.
      if( unit == null ) throw new NullPointerException("invalid input unit: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      InputUnitParameters parameters = new InputUnitParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      // The InputUnit travels as its getValue() integer in a 32-bit slot, the same layout that
      // endInputUnit uses.
      parameters.unitType.set(unit.getValue());
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, START_INPUT_UNIT, parameters);
      // A false result goes to Library.getError(engine), the only failure report here.
      if( !result ) Library.getError(engine);
  }


  private static final int END_INPUT_UNIT = 1;

  /**
   * A unit that does not match the last one started fails natively with
   * UnmatchedInputUnitException.
   */
  public final void endInputUnit(EngineObject target, InputUnit unit) throws NullPointerException, IllegalStateException, UnmatchedInputUnitException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( unit == null ) throw new NullPointerException("invalid input unit: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      InputUnitParameters parameters = new InputUnitParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.unitType.set(unit.getValue());
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, END_INPUT_UNIT, parameters);
      if( !result ) Library.getError(engine);
  }


  private static final int ADD_STRING = 2;

  /**
   * The string goes out as UTF-8 bytes with charset 0. An empty string is rejected before the
   * first element of the encoded array is read.
   */
  public final void addString(EngineObject target, String string) throws NullPointerException, IllegalArgumentException, IllegalStateException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( string == null ) throw new NullPointerException("invalid string: null is not allowed");
      // An empty string is refused here rather than by the engine; the byte-array overload makes
      // the same check.
      if( string.length() == 0 ) throw new IllegalArgumentException("invalid string: empty string is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      AddStringParameters parameters = new AddStringParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.charset.set(0L);
      voString string_ = new voString();
      try
      {
        // For example "né" has length() 2 but encodes to 3 UTF-8 bytes.
        byte[] bytes = string.getBytes("UTF-8");
        // The byte count is the encoded length, not string.length().
        string_.bytes.set(Int8.newArray(bytes)[0]);
        string_.byteCount.set(bytes.length);
      }
      catch( UnsupportedEncodingException e )
      {
        // Every JVM must support UTF-8, so this branch marks a broken runtime, not bad input.
        throw new AssertionError("Non conforming JVM");
      }
      parameters.string.set(string_);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, ADD_STRING, parameters);
      if( !result ) Library.getError(engine);
  }

  /**
   * The bytes are passed as given, to be decoded with charset.
   */
  public final void addString(EngineObject target, Charset charset, byte[] data) throws NullPointerException, InvalidObjectException, IllegalArgumentException, IllegalStateException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( charset == null ) throw new NullPointerException("invalid charset: null is not allowed");
      if( data == null ) throw new NullPointerException("invalid data: null is not allowed");
      // These are the same checks as the String overload, but the bytes are sent undecoded; empty
      // data fails here, so Int8.newArray's one-cell fallback is never used.
      if( data.length == 0 ) throw new IllegalArgumentException("invalid data: empty string is not allowed");

      // target and charset are checked together before their native references are read.
      Library.checkEngine(target, charset);
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      // charset_ is the engine handle of the charset, written into the slot that the String
      // overload fills with 0.
      long charset_ = charset.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      AddStringParameters parameters = new AddStringParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.charset.set(charset_);
      voString string_ = new voString();
      // Int8.newArray copies data into one shared buffer; element 0 sits at its start, so it
      // stands for the whole copy, and byteCount gives its length.
      string_.bytes.set(Int8.newArray(data)[0]);
      string_.byteCount.set(data.length);
      parameters.string.set(string_);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, ADD_STRING, parameters);
      if( !result ) Library.getError(engine);
  }

  /**
   * Used by startInputUnit and endInputUnit.
   */
  private static final class InputUnitParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    /**
     * Signed 32-bit slot for InputUnit.getValue().
     */
    final Int32 unitType = new Int32();
  }

  /**
   * Argument layout for both addString overloads: engine, target, charset handle, then a pointer
   * to the voString holding the address and byte count.
   */
  private static final class AddStringParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer charset = new OpaquePointer();
    final Pointer string = new Pointer();
  }
}
