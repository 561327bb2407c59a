/*
 * Each public method turns one Java call into one call through the engine's JSON interface. It
 * checks arguments for null, reads the native references, looks up the interface and fills a
 * private ParameterList subclass shaped for that function. It then invokes the function by index
 * and, when the result is that function's failure value, asks Library.getError to report the
 * engine's error. Strings cross the boundary as voString holding UTF-8 bytes with charset 0:
 * newString builds them for input, and getStringValue reads one back in two calls. No state is
 * kept between calls; each call allocates its own parameter block.
 */
package com.evtatec.internal.json;

import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.internal.engine.Float64;
import com.evtatec.internal.engine.Int64;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.voString;
import com.evtatec.json.Json;

import java.io.UnsupportedEncodingException;

/**
 * Wraps the engine's JSON interface. The factory functions take the engine alone and resolve the
 * interface on it; the other functions act on a target value. Each constant below is the index of
 * a native function in that interface, so the values must keep matching that table.
 */
public final class IJsonInvoker
{
  /**
   * Read once when the class is initialized; every method passes it to Library.getInterface,
   * either with the engine alone or with engine and target.
   */
  private static final int IFACE = VO_JSON_I.VO_IJson.getValue();


  private static final int GET_TYPE = 0;

  /**
   * -1 marks failure and triggers an engine error lookup. Other results are JsonType values.
   */
  public final int getType(EngineObject target) throws NullPointerException, IllegalStateException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      // The engine comes from the target itself, so the call runs on the engine that owns the
      // value.
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      // The interface is looked up on the target reference, not on the engine alone as the
      // factories do.
      long interface_ = Library.getInterface(engine, target_, IFACE);

      int result;
      TargetParameters parameters = new TargetParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      // The int-returning invoker is used because this function reports its result as a number,
      // with -1 kept for failure.
      result = Library.invokeIntInterfaceFunction(engine, interface_, GET_TYPE, parameters);
      if( result == -1 ) Library.getError(engine);
      return result;
  }


  private static final int CREATE_NULL = 1;

  /**
   * The factories return a new reference; 0 marks failure and triggers an engine error lookup.
   */
  public final long createNull(Engine engine) throws NullPointerException, IllegalStateException
  {
      // Delegates to the engine-only helper with index 1; createObject and createArray do the same
      // with indexes 5 and 6.
      return create(engine, CREATE_NULL);
  }


  private static final int CREATE_STRING = 2;

  public final long createString(Engine engine, String value) throws NullPointerException, IllegalStateException
  {
      // Delegates to the string helper with index 2; parse goes through the same helper and
      // differs only in the index.
      return create(engine, CREATE_STRING, value);
  }


  private static final int CREATE_NUMBER = 3;

  public final long createNumber(Engine engine, double value) throws NullPointerException, IllegalStateException
  {
      if( engine == null ) throw new NullPointerException("invalid engine: null is not allowed");
      long engine_ = engine.getNativeReference();
      // The factories that take a value build their own parameter block, so they repeat the
      // engine-only lookup here rather than using the shared helper.
      long interface_ = Library.getInterface(engine_, IFACE);

      long result;
      CreateNumberParameters parameters = new CreateNumberParameters();
      parameters.engine.set(engine_);
      // The double is passed by value in a Float64 slot, unlike getNumberValue, which passes a
      // Float64 by address.
      parameters.value.set(value);
      result = Library.invokePointerInterfaceFunction(engine_, interface_, CREATE_NUMBER, parameters);
      if( result == 0L ) Library.getError(engine_);
      return result;
  }


  private static final int CREATE_BOOLEAN = 4;

  /**
   * value travels as an unsigned byte, 1 for true and 0 for false.
   */
  public final long createBoolean(Engine engine, boolean value) throws NullPointerException, IllegalStateException
  {
      if( engine == null ) throw new NullPointerException("invalid engine: null is not allowed");
      long engine_ = engine.getNativeReference();
      long interface_ = Library.getInterface(engine_, IFACE);

      long result;
      CreateBooleanParameters parameters = new CreateBooleanParameters();
      parameters.engine.set(engine_);
      // Maps the boolean onto the UInt8 slot of CreateBooleanParameters.
      parameters.value.set(value ? 1 : 0);
      result = Library.invokePointerInterfaceFunction(engine_, interface_, CREATE_BOOLEAN, parameters);
      if( result == 0L ) Library.getError(engine_);
      return result;
  }


  private static final int CREATE_OBJECT = 5;

  public final long createObject(Engine engine) throws NullPointerException, IllegalStateException
  {
      return create(engine, CREATE_OBJECT);
  }


  private static final int CREATE_ARRAY = 6;

  public final long createArray(Engine engine) throws NullPointerException, IllegalStateException
  {
      return create(engine, CREATE_ARRAY);
  }


  private static final int PARSE = 7;

  /**
   * Text that is not valid JSON fails natively with IllegalArgumentException.
   */
  public final long parse(Engine engine, String value) throws NullPointerException, IllegalStateException, IllegalArgumentException
  {
      // The text is encoded by newString exactly like a string value; only the function index
      // tells the engine to parse it.
      return create(engine, PARSE, value);
  }


  private static final int CREATE_STRING_FROM_TIMESTAMP = 8;

  public final long createStringFromTimestamp(Engine engine, long value) throws NullPointerException, IllegalStateException
  {
      if( engine == null ) throw new NullPointerException("invalid engine: null is not allowed");
      long engine_ = engine.getNativeReference();
      long interface_ = Library.getInterface(engine_, IFACE);

      long result;
      CreateStringFromTimestampParameters parameters = new CreateStringFromTimestampParameters();
      parameters.engine.set(engine_);
      // The timestamp goes in by value as an Int64; getStringValueAsTimestamp reads one back the
      // other way.
      parameters.value.set(value);
      result = Library.invokePointerInterfaceFunction(engine_, interface_, CREATE_STRING_FROM_TIMESTAMP, parameters);
      if( result == 0L ) Library.getError(engine_);
      return result;
  }


  private static final int GET_STRING_VALUE = 9;

  /**
   * first call only reports the size, second call fills the buffer. A size of 0 returns "" and
   * skips the second call.
   */
  public final String getStringValue(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      StringParameters parameters = new StringParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      // Charset 0 is sent together with the UTF-8 decoding at the end of this method.
      parameters.charset.set(0L);
      voString string_ = new voString();
      string_.byteCount.set(0L);
      // The same voString and parameter block serve both calls, so the size written by the first
      // call is still in byteCount when the buffer is attached.
      parameters.string.set(string_);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, GET_STRING_VALUE, parameters);
      if( !result ) Library.getError(engine);
      // For example, "héllo" needs 6 bytes, because é takes two bytes in UTF-8.
      int byteCount = (int)string_.byteCount.get();
      if( byteCount == 0 ) return "";
      Int8[] bytes = Int8.newArray(byteCount);
      // bytes now points at the first element of the new array, which the second call fills.
      string_.bytes.set(bytes[0]);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, GET_STRING_VALUE, parameters);
      if( !result ) Library.getError(engine);
      try
      {
        // Every JVM must support UTF-8, so the catch below cannot run.
        return new String(Int8.toByteArray(bytes), "UTF-8");
      }
      catch( UnsupportedEncodingException e )
      {
        throw new AssertionError("unreachable code");
      }
  }


  private static final int GET_NUMBER_VALUE = 10;

  /**
   * The engine writes the number into a Float64 passed by address.
   */
  public final double getNumberValue(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      ValueParameters parameters = new ValueParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      Float64 value = new Float64();
      // parameters.value holds the address of this Float64, which the engine writes into.
      parameters.value.set(value);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, GET_NUMBER_VALUE, parameters);
      if( !result ) Library.getError(engine);
      // Read only after the error check, from the Float64 the engine wrote.
      return value.get();
  }


  private static final int GET_BOOLEAN_VALUE = 11;

  /**
   * -1 marks failure and triggers an engine error lookup. 1 means true, and any other value is
   * read as false.
   */
  public final boolean getBooleanValue(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      int result;
      TargetParameters parameters = new TargetParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      result = Library.invokeIntInterfaceFunction(engine, interface_, GET_BOOLEAN_VALUE, parameters);
      if( result == -1 ) Library.getError(engine);
      return result == 1;
  }


  private static final int GET_OBJECT_ENTRIES = 12;

  /**
   * Returns a new reference to an iterator over the object's entries.
   */
  public final long getObjectEntries(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      long result;
      TargetParameters parameters = new TargetParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      result = Library.invokePointerInterfaceFunction(engine, interface_, GET_OBJECT_ENTRIES, parameters);
      if( result == 0L ) Library.getError(engine);
      return result;
  }


  private static final int GET_OBJECT_ENTRY_VALUE = 13;

  /**
   * 0 with no engine error means the key has no entry, and 0 is returned.
   */
  public final long getObjectEntryValue(EngineObject target, String key) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( key == null ) throw new NullPointerException("invalid key: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      long result;
      StringParameters parameters = new StringParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.charset.set(0L);
      // The key goes through newString, so an empty key is still sent as a valid zero-length
      // string.
      parameters.string.set(newString(key));
      result = Library.invokePointerInterfaceFunction(engine, interface_, GET_OBJECT_ENTRY_VALUE, parameters);
      // Passing false lets a 0 result with no pending engine error return quietly as "no entry";
      // the other methods use the one-argument form.
      if( result == 0L ) Library.getError(engine, false);
      return result;
  }


  private static final int PUT_OBJECT_ENTRY = 14;

  public final void putObjectEntry(EngineObject target, String key, Json value) throws NullPointerException, IllegalStateException, InvalidObjectException, InvalidOperationException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( key == null ) throw new NullPointerException("invalid key: null is not allowed");
      if( value == null ) throw new NullPointerException("invalid value: null is not allowed");

      // target and value are checked together before their native references are read.
      Library.checkEngine(target, value);
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      // The value's reference is read only after checkEngine has accepted target and value
      // together.
      long value_ = value.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      PutObjectEntryParameters parameters = new PutObjectEntryParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.charset.set(0L);
      // The key takes the string slot after charset, as in StringParameters, and the value
      // reference comes last.
      parameters.key.set(newString(key));
      parameters.value.set(value_);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, PUT_OBJECT_ENTRY, parameters);
      if( !result ) Library.getError(engine);
  }


  private static final int REMOVE_OBJECT_ENTRY = 15;

  /**
   * Removing a key that has no entry does nothing.
   */
  public final void removeObjectEntry(EngineObject target, String key) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( key == null ) throw new NullPointerException("invalid key: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      StringParameters parameters = new StringParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.charset.set(0L);
      parameters.string.set(newString(key));
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, REMOVE_OBJECT_ENTRY, parameters);
      // A false result reports an engine error; a missing key is not a failure, as the method
      // comment says.
      if( !result ) Library.getError(engine);
  }


  private static final int GET_ARRAY_LENGTH = 16;

  /**
   * -1 marks failure and triggers an engine error lookup.
   */
  public final int getArrayLength(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      int result;
      TargetParameters parameters = new TargetParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      result = Library.invokeIntInterfaceFunction(engine, interface_, GET_ARRAY_LENGTH, parameters);
      if( result == -1 ) Library.getError(engine);
      return result;
  }


  private static final int GET_ARRAY_VALUE_AT = 17;

  /**
   * Only the lower bound of index is checked here; an index past the end fails natively with
   * IndexOutOfBoundsException.
   */
  public final long getArrayValueAt(EngineObject target, int index) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      // A negative index is rejected before any native work; -1, for example, throws here without
      // touching the engine.
      if( index < 0 ) throw new IndexOutOfBoundsException("invalid index: must be >= 0");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      long result;
      IndexParameters parameters = new IndexParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.index.set(index);
      result = Library.invokePointerInterfaceFunction(engine, interface_, GET_ARRAY_VALUE_AT, parameters);
      if( result == 0L ) Library.getError(engine);
      return result;
  }


  private static final int INSERT_ARRAY_VALUE_AT = 18;

  /**
   * index may equal the array length, which appends the value.
   */
  public final void insertArrayValueAt(EngineObject target, int index, Json value) throws NullPointerException, IllegalStateException, InvalidObjectException, InvalidOperationException, IndexOutOfBoundsException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( value == null ) throw new NullPointerException("invalid value: null is not allowed");
      // Checked after both null checks, so a null value with index -1 throws NullPointerException,
      // not IndexOutOfBoundsException.
      if( index < 0 ) throw new IndexOutOfBoundsException("invalid index: must be >= 0");

      // As in putObjectEntry, target and value are checked together before their native references
      // are read.
      Library.checkEngine(target, value);
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long value_ = value.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      InsertArrayValueAtParameters parameters = new InsertArrayValueAtParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.index.set(index);
      parameters.value.set(value_);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, INSERT_ARRAY_VALUE_AT, parameters);
      if( !result ) Library.getError(engine);
  }


  private static final int REMOVE_ARRAY_VALUE_AT = 19;

  public final void removeArrayValueAt(EngineObject target, int index) throws NullPointerException, IllegalStateException, InvalidOperationException, IndexOutOfBoundsException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      if( index < 0 ) throw new IndexOutOfBoundsException("invalid index: must be >= 0");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      IndexParameters parameters = new IndexParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      parameters.index.set(index);
      // Removal reuses IndexParameters, the same block as getArrayValueAt.
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, REMOVE_ARRAY_VALUE_AT, parameters);
      if( !result ) Library.getError(engine);
  }


  private static final int GET_STRING_VALUE_AS_TIMESTAMP = 20;

  /**
   * The engine writes the timestamp into an Int64 passed by address. A string it cannot read as a
   * timestamp fails with InvalidOperationException.
   */
  public final long getStringValueAsTimestamp(EngineObject target) throws NullPointerException, IllegalStateException, InvalidOperationException
  {
      if( target == null ) throw new NullPointerException("invalid target: null is not allowed");
      long engine = target.getEngine().getNativeReference();
      long target_ = target.getNativeReference();
      long interface_ = Library.getInterface(engine, target_, IFACE);

      boolean result;
      ValueParameters parameters = new ValueParameters();
      parameters.engine.set(engine);
      parameters.target.set(target_);
      // parameters.value holds the address of this Int64; value.get() below returns what the
      // engine wrote there.
      Int64 value = new Int64();
      parameters.value.set(value);
      result = Library.invokeBooleanInterfaceFunction(engine, interface_, GET_STRING_VALUE_AS_TIMESTAMP, parameters);
      if( !result ) Library.getError(engine);
      return value.get();
  }

  /**
   * Shared by the factories that take the engine alone.
   */
  private final long create(Engine engine, int function) throws NullPointerException, IllegalStateException
  {
      if( engine == null ) throw new NullPointerException("invalid engine: null is not allowed");
      long engine_ = engine.getNativeReference();
      // Engine-only lookup, since no target exists yet when a new value is being created.
      long interface_ = Library.getInterface(engine_, IFACE);

      long result;
      EngineParameters parameters = new EngineParameters();
      parameters.engine.set(engine_);
      // The caller picks the function index, so this one body serves createNull, createObject and
      // createArray.
      result = Library.invokePointerInterfaceFunction(engine_, interface_, function, parameters);
      if( result == 0L ) Library.getError(engine_);
      return result;
  }

  /**
   * Shared by createString and parse, which both take one string.
   */
  private final long create(Engine engine, int function, String value) throws NullPointerException, IllegalStateException, IllegalArgumentException
  {
      if( engine == null ) throw new NullPointerException("invalid engine: null is not allowed");
      if( value == null ) throw new NullPointerException("invalid value: null is not allowed");
      long engine_ = engine.getNativeReference();
      long interface_ = Library.getInterface(engine_, IFACE);

      long result;
      CreateStringParameters parameters = new CreateStringParameters();
      parameters.engine.set(engine_);
      parameters.charset.set(0L);
      // Charset 0 is sent with the UTF-8 bytes built by newString.
      parameters.string.set(newString(value));
      result = Library.invokePointerInterfaceFunction(engine_, interface_, function, parameters);
      if( result == 0L ) Library.getError(engine_);
      return result;
  }

  /**
   * Encodes value as UTF-8. An empty string is a valid JSON string or key, so it goes out as a
   * zero-length string whose bytes point at a lone Int8, since an empty Int8 array has no first
   * element.
   */
  private static final voString newString(String value)
  {
      voString string_ = new voString();
      try
      {
        byte[] bytes = value.getBytes("UTF-8");
        // For "" the byte array is empty, so a lone Int8 supplies a valid address and byteCount is
        // 0; for "ab" bytes points at the first of two Int8 elements and byteCount is 2.
        string_.bytes.set(bytes.length == 0 ? new Int8() : Int8.newArray(bytes)[0]);
        string_.byteCount.set(bytes.length);
      }
      catch( UnsupportedEncodingException e )
      {
        // Cannot run, because every JVM must support UTF-8.
        throw new AssertionError("Non conforming JVM");
      }
      return string_;
  }

  /**
   * Used by the factories that take the engine alone.
   */
  private static final class EngineParameters extends ParameterList
  {
    /**
     * Holds only the engine reference; the function index alone selects which value is created.
     */
    final OpaquePointer engine = new OpaquePointer();
  }

  /**
   * Used by createString and parse.
   */
  private static final class CreateStringParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    /**
     * Always 0 here, sent with the UTF-8 bytes from newString.
     */
    final OpaquePointer charset = new OpaquePointer();
    final Pointer string = new Pointer();
  }

  private static final class CreateNumberParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final Float64 value = new Float64();
  }

  private static final class CreateBooleanParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    /**
     * Holds 1 or 0, set from the boolean in createBoolean.
     */
    final UInt8 value = new UInt8();
  }

  private static final class CreateStringFromTimestampParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    /**
     * Holds the timestamp by value, unlike ValueParameters, which passes an Int64 by address.
     */
    final Int64 value = new Int64();
  }

  /**
   * Used by getType, getBooleanValue, getObjectEntries and getArrayLength.
   */
  private static final class TargetParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    /**
     * The target's native reference; the engine reference comes first, as in every block in this
     * file.
     */
    final OpaquePointer target = new OpaquePointer();
  }

  /**
   * Used by getStringValue (output string), getObjectEntryValue and removeObjectEntry (key).
   */
  private static final class StringParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer charset = new OpaquePointer();
    /**
     * A Pointer to a voString: an input key for the lookup and removal calls, and the output
     * string for getStringValue.
     */
    final Pointer string = new Pointer();
  }

  /**
   * Used by getNumberValue and getStringValueAsTimestamp; value points at the output.
   */
  private static final class ValueParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    /**
     * A Pointer rather than a value slot, because the engine writes the result through it.
     */
    final Pointer value = new Pointer();
  }

  private static final class PutObjectEntryParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer charset = new OpaquePointer();
    final Pointer key = new Pointer();
    /**
     * The native reference of the Json being stored; the caller has already checked it with
     * checkEngine.
     */
    final OpaquePointer value = new OpaquePointer();
  }

  /**
   * Used by getArrayValueAt and removeArrayValueAt.
   */
  private static final class IndexParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    /**
     * Callers reject negative indexes before this field is set.
     */
    final Int32 index = new Int32();
  }

  private static final class InsertArrayValueAtParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final Int32 index = new Int32();
    /**
     * The native reference of the inserted value, placed after the index.
     */
    final OpaquePointer value = new OpaquePointer();
  }
}
