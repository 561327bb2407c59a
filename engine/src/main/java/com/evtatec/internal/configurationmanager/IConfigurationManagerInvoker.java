/*
 * Wraps calls on a native configuration-manager interface. Each public method takes native
 * references for the engine and the target from an EngineObject and looks up the interface table
 * with IFACE. It then fills a ParameterList subclass with the arguments and invokes one native
 * function chosen by its index constant. Strings go out as voString records of UTF-8 bytes, with
 * charset set to 0. A false result, a zero pointer or -1 hands the engine to Library.getError; the
 * list methods gather names through a temporary callback, and getConfigurationScript and getEnv
 * read their output in a size query followed by a fill.
 */
package com.evtatec.internal.configurationmanager;

import com.evtatec.configurationmanager.ConfigurationType;
import com.evtatec.configurationmanager.Configurer;
import com.evtatec.engine.Engine;
import com.evtatec.engine.EngineObject;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.internal.engine.EngineObjectFactory;
import com.evtatec.internal.engine.Int8;
import com.evtatec.internal.engine.Library;
import com.evtatec.internal.engine.ParameterList;
import com.evtatec.internal.engine.TypeSafeEnum;
import com.evtatec.internal.engine.voString;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class IConfigurationManagerInvoker
{
  /**
   * Interface id passed to Library.getInterface in every public method; it is read once, when the
   * class initializes, from the enum constant.
   */
  private static final int IFACE = VO_CONFIGURATIONMANAGER_I.VO_IConfigurationManager.getValue();

  /**
   * Function selectors within the interface, passed as the index argument of the invoke calls.
   * Each method pairs its index with its own ParameterList subclass, so changing a value sends
   * those parameters to a different function.
   */
  private static final int CLEAR_SEARCH_PATH = 0;
  private static final int ADD_SEARCH_DIR = 1;
  private static final int CONFIGURE = 2;
  private static final int CREATE_CONFIGURER = 3;
  private static final int LIST_BUNDLES = 4;
  private static final int LIST_CONFIGURATIONS = 5;
  private static final int GET_CONFIGURATION_TYPE = 6;
  private static final int GET_CONFIGURATION_SCRIPT = 7;
  private static final int SET_ENV = 8;
  private static final int GET_ENV = 9;

  /**
   * Takes no arguments beyond the two references, so its parameter block holds only engine and
   * target.
   */
  public final void clearSearchPath(EngineObject thisObject) throws NullPointerException, IllegalStateException,
      InvalidOperationException
  {
    final long engine = thisObject.getEngine().getNativeReference();
    final long _this = thisObject.getNativeReference();
    final long iface = Library.getInterface(engine, _this, IFACE);
    ClearSearchPathParameters p = new ClearSearchPathParameters();
    p.engine.set(engine);
    p.target.set(_this);
    // Each boolean-returning call in this class follows this pattern: false means the native
    // function failed, and the engine reference is passed to Library.getError. No value is
    // returned either way.
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, CLEAR_SEARCH_PATH, p))
    {
      Library.getError(engine);
    }
  }

  /**
   * Sends one directory as a UTF-8 voString; a null dir throws NullPointerException at getBytes,
   * before any native call.
   */
  public final void addSearchDir(EngineObject thisObject, String dir)
  {
    final long engine = thisObject.getEngine().getNativeReference();
    final long _this = thisObject.getNativeReference();
    final long iface = Library.getInterface(engine, _this, IFACE);
    voString dir_ = new voString();
    try
    {
      byte[] utf8Bytes = dir.getBytes("UTF-8");
      // bytes receives the first element of the Int8 array built from the encoded bytes, and
      // byteCount carries the length. The native side therefore reads the string by pointer and
      // count; for example, "conf" is sent as 4 bytes.
      dir_.bytes.set(Int8.newArray(utf8Bytes)[0]);
      dir_.byteCount.set(utf8Bytes.length);
    }
    catch (UnsupportedEncodingException e)
    {
      // UTF-8 is a charset that every Java platform must support, so this branch cannot run; the
      // AssertionError marks that.
      throw new AssertionError("Non conforming JVM");
    }
    AddSearchDirParameters p = new AddSearchDirParameters();
    p.engine.set(engine);
    p.target.set(_this);
    p.charset.set(0);
    p.string.set(dir_);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, ADD_SEARCH_DIR, p))
    {
      Library.getError(engine);
    }
  }

  /**
   * Encodes both names in one try block, so a null bundleName or configurationName throws
   * NullPointerException from getBytes.
   */
  public final void configure(EngineObject thisObject, String bundleName, String configurationName, EngineObject configurable)
  {
    final long engine = thisObject.getEngine().getNativeReference();
    final long _this = thisObject.getNativeReference();
    // A null configurable throws NullPointerException here, before any native call is made.
    final long _configurable = configurable.getNativeReference();
    final long iface = Library.getInterface(engine, _this, IFACE);
    voString bundleName_ = new voString();
    voString configurationName_ = new voString();
    try
    {
      byte[] utf8Bytes = bundleName.getBytes("UTF-8");
      bundleName_.bytes.set(Int8.newArray(utf8Bytes)[0]);
      bundleName_.byteCount.set(utf8Bytes.length);
      utf8Bytes = configurationName.getBytes("UTF-8");
      configurationName_.bytes.set(Int8.newArray(utf8Bytes)[0]);
      configurationName_.byteCount.set(utf8Bytes.length);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    ConfigureParameters p = new ConfigureParameters();
    p.engine.set(engine);
    p.target.set(_this);
    p.charset.set(0);
    p.bundleName.set(bundleName_);
    p.configurationName.set(configurationName_);
    // The configurable object travels as its raw native reference, next to the two name records.
    p.configurable.set(_configurable);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, CONFIGURE, p))
    {
      Library.getError(engine);
    }
  }

  /**
   * Uses the pointer-returning invoke; the native function yields the address of a new object, and
   * 0L signals failure.
   */
  public final Configurer createConfigurer(EngineObject thisObject, EngineObject configurable)
  {
    Engine engine = thisObject.getEngine();
    final long _engine = engine.getNativeReference();
    final long _this = thisObject.getNativeReference();
    final long _configurable = configurable.getNativeReference();
    final long iface = Library.getInterface(_engine, _this, IFACE);
    CreateConfigurerParameters p = new CreateConfigurerParameters();
    p.engine.set(_engine);
    p.target.set(_this);
    p.configurable.set(_configurable);
    final long resultAddress = Library.invokePointerInterfaceFunction(_engine, iface, CREATE_CONFIGURER, p);
    if (resultAddress == 0L)
    {
      Library.getError(_engine);
    }
    // Library.getType reads the native type at the returned address, and EngineObjectFactory
    // builds the matching Java wrapper around it. The cast throws ClassCastException if that
    // wrapper is not a Configurer.
    return (Configurer)EngineObjectFactory.create(engine, Library.getType(_engine, resultAddress), resultAddress);
  }

  /**
   * Gathers the bundle names that the native function reports through a callback, in the order
   * they arrive.
   */
  public final String[] listBundles(EngineObject thisObject)
  {
    final long engine = thisObject.getEngine().getNativeReference();
    final long _this = thisObject.getNativeReference();
    final long iface = Library.getInterface(engine, _this, IFACE);
    ListBundlesParameters p = new ListBundlesParameters();
    p.engine.set(engine);
    p.target.set(_this);
    p.charset.set(0);
    final ArrayList<String> stringList = new ArrayList<String>();
    // Each reported name is appended to stringList. The list is final so the anonymous handler can
    // capture it, and that capture is why no context pointer is needed.
    voStringListCallback callback = new voStringListCallback(new IStringListHandler()
    {

      @Override
      public void onCompletion(String bundleName)
      {
        stringList.add(bundleName);
      }
    });
    // The callback is initialized before its address is taken. It is destroyed right after the
    // invoke, before the result is checked, so a failed call does not skip the release.
    callback.initialize();
    p.callback.set(callback.getAddress());
    // userParam is 0 because the handler already reaches stringList through the closure.
    p.userParam.set(0L);
    boolean result = Library.invokeBooleanInterfaceFunction(engine, iface, LIST_BUNDLES, p);
    callback.destroy();
    if (!result)
    {
      Library.getError(engine);
    }
    // When no names were reported, the result is a zero-length array, never null.
    return stringList.toArray(new String[stringList.size()]);
  }

  /**
   * Works the same way as listBundles, with the bundle name also sent as a voString in the string
   * field.
   */
  public final String[] listConfigurations(EngineObject thisObject, String bundleName)
  {
    final long engine = thisObject.getEngine().getNativeReference();
    final long _this = thisObject.getNativeReference();
    final long iface = Library.getInterface(engine, _this, IFACE);
    ListConfigurationsParameters p = new ListConfigurationsParameters();
    voString bundleName_ = new voString();
    try
    {
      byte[] utf8Bytes = bundleName.getBytes("UTF-8");
      bundleName_.bytes.set(Int8.newArray(utf8Bytes)[0]);
      bundleName_.byteCount.set(utf8Bytes.length);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    p.engine.set(engine);
    p.target.set(_this);
    p.charset.set(0);
    p.string.set(bundleName_);
    final ArrayList<String> stringList = new ArrayList<String>();
    voStringListCallback callback = new voStringListCallback(new IStringListHandler()
    {

      @Override
      public void onCompletion(String configurationName)
      {
        stringList.add(configurationName);
      }
    });
    callback.initialize();
    p.callback.set(callback.getAddress());
    p.userParam.set(0L);
    boolean result = Library.invokeBooleanInterfaceFunction(engine, iface, LIST_CONFIGURATIONS, p);
    callback.destroy();
    if (!result)
    {
      Library.getError(engine);
    }
    return stringList.toArray(new String[stringList.size()]);
  }

  /**
   * Uses the int-returning invoke. -1 means failure; any other value is a code converted to a
   * ConfigurationType.
   */
  public final ConfigurationType getConfigurationType(EngineObject thisObject, String bundleName, String configurationName)
  {
    final long engine = thisObject.getEngine().getNativeReference();
    final long _this = thisObject.getNativeReference();
    final long iface = Library.getInterface(engine, _this, IFACE);
    voString bundleName_ = new voString();
    voString configurationName_ = new voString();
    try
    {
      byte[] utf8Bytes = bundleName.getBytes("UTF-8");
      bundleName_.bytes.set(Int8.newArray(utf8Bytes)[0]);
      bundleName_.byteCount.set(utf8Bytes.length);
      utf8Bytes = configurationName.getBytes("UTF-8");
      configurationName_.bytes.set(Int8.newArray(utf8Bytes)[0]);
      configurationName_.byteCount.set(utf8Bytes.length);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    GetConfigurationTypeParameters p = new GetConfigurationTypeParameters();
    p.engine.set(engine);
    p.target.set(_this);
    p.charset.set(0);
    p.bundleName.set(bundleName_);
    p.configurationName.set(configurationName_);
    final int result = Library.invokeIntInterfaceFunction(engine, iface, GET_CONFIGURATION_TYPE, p);
    if (result == -1)
    {
      Library.getError(engine);
    }
    // TypeSafeEnum.valueOf returns an array, and element 0 is the constant for result. The
    // ConfigurationType class is loaded by name on the first call and cached in
    // configurationTypeClass. Two threads may both find the field null, but Class.forName returns
    // the same Class for the same loader, so a race only repeats the lookup.
    return (ConfigurationType)TypeSafeEnum.valueOf(
        configurationTypeClass == null ? configurationTypeClass = loadClass("com.evtatec.configurationmanager.ConfigurationType") : configurationTypeClass, result)[0];
  }

  /**
   * Fetches a script text by bundle and configuration name, using the size-then-fill protocol on a
   * single output voString.
   */
  public final String getConfigurationScript(EngineObject thisObject, String bundleName, String configurationName)
  {
    final long engine = thisObject.getEngine().getNativeReference();
    final long _this = thisObject.getNativeReference();
    final long iface = Library.getInterface(engine, _this, IFACE);
    voString bundleName_ = new voString();
    voString configurationName_ = new voString();
    try
    {
      byte[] utf8Bytes = bundleName.getBytes("UTF-8");
      bundleName_.bytes.set(Int8.newArray(utf8Bytes)[0]);
      bundleName_.byteCount.set(utf8Bytes.length);
      utf8Bytes = configurationName.getBytes("UTF-8");
      configurationName_.bytes.set(Int8.newArray(utf8Bytes)[0]);
      configurationName_.byteCount.set(utf8Bytes.length);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    GetConfigurationScriptParameters p = new GetConfigurationScriptParameters();
    p.engine.set(engine);
    p.target.set(_this);
    p.charset.set(0);
    p.bundleName.set(bundleName_);
    p.configurationName.set(configurationName_);
    // script_ starts with byteCount 0 and no bytes buffer, which makes the first call a size query
    // only.
    voString script_ = new voString();
    script_.byteCount.set(0);
    p.string.set(script_);
    // first call only reports the needed byte count, second call fills the buffer
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_CONFIGURATION_SCRIPT, p))
    {
      Library.getError(engine);
    }
    // The first call wrote the required size back into script_, which p still references, so the buffer
    // is attached to that same script_ before the second call. For example, a reported count of 12
    // allocates 12 Int8 slots, which are decoded as 12 UTF-8 bytes.
    final int byteCount = (int)script_.byteCount.get();
    // A reported size of 0 returns "" at once, with no second native call and no zero-length Int8
    // array.
    if (byteCount == 0)
    {
      return "";
    }
    Int8[] bytes = Int8.newArray(byteCount);
    script_.bytes.set(bytes[0]);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_CONFIGURATION_SCRIPT, p))
    {
      Library.getError(engine);
    }
    try
    {
      // Int8.toByteArray turns the filled Int8 slots back into Java bytes, which are decoded as
      // UTF-8; the String holds exactly byteCount bytes.
      return new String(Int8.toByteArray(bytes), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("unreachable code");
    }
  }

  /**
   * Sets a named variable. Name and value each go out as a voString, and both share the
   * SetGetEnvParameters block with getEnv.
   */
  public final void setEnv(EngineObject thisObject, String name, String value)
  {
    final long engine = thisObject.getEngine().getNativeReference();
    final long _this = thisObject.getNativeReference();
    final long iface = Library.getInterface(engine, _this, IFACE);
    voString name_ = new voString();
    voString value_ = new voString();
    try
    {
      byte[] utf8Bytes = name.getBytes("UTF-8");
      name_.bytes.set(Int8.newArray(utf8Bytes)[0]);
      name_.byteCount.set(utf8Bytes.length);
      // Only the value may be null or empty; both go out as a zero-length string built from a
      // fresh Int8 rather than from Int8.newArray. A null name throws NullPointerException at
      // getBytes.
      if (value == null || value.length() == 0)
      {
        value_.bytes.set(new Int8());
        value_.byteCount.set(0L);
      }
      else
      {
        utf8Bytes = value.getBytes("UTF-8");
        value_.bytes.set(Int8.newArray(utf8Bytes)[0]);
        value_.byteCount.set(utf8Bytes.length);
      }
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    // For setEnv, both name and value are inputs; getEnv reuses the same layout with value as the
    // output.
    SetGetEnvParameters p = new SetGetEnvParameters();
    p.engine.set(engine);
    p.target.set(_this);
    p.charset.set(0);
    p.name.set(name_);
    p.value.set(value_);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, SET_ENV, p))
    {
      Library.getError(engine);
    }
  }

  /**
   * Reads a named variable in two calls, on the same pattern as getConfigurationScript.
   */
  public final String getEnv(EngineObject thisObject, String name)
  {
    final long engine = thisObject.getEngine().getNativeReference();
    final long _this = thisObject.getNativeReference();
    final long iface = Library.getInterface(engine, _this, IFACE);
    voString name_ = new voString();
    try
    {
      byte[] utf8Bytes = name.getBytes("UTF-8");
      name_.bytes.set(Int8.newArray(utf8Bytes)[0]);
      name_.byteCount.set(utf8Bytes.length);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    SetGetEnvParameters p = new SetGetEnvParameters();
    p.engine.set(engine);
    p.target.set(_this);
    p.charset.set(0);
    p.name.set(name_);
    // value_ starts at byteCount 0 with no buffer, so the first call only reports the needed size.
    voString value_ = new voString();
    value_.byteCount.set(0);
    p.value.set(value_);
    // first call only reports the needed byte count, second call fills the buffer
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_ENV, p))
    {
      Library.getError(engine);
    }
    // The first call wrote the required size into value_, which p.value still references. The
    // buffer must go on that same value_ for the second call to fill it.
    final int byteCount = (int)value_.byteCount.get();
    // Any case the native side reports as size 0 returns "" here, so callers get no separate
    // signal for it.
    if (byteCount == 0)
    {
      return "";
    }
    Int8[] bytes = Int8.newArray(byteCount);
    value_.bytes.set(bytes[0]);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_ENV, p))
    {
      Library.getError(engine);
    }
    try
    {
      // Decodes exactly the byteCount bytes written by the second call.
      return new String(Int8.toByteArray(bytes), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("unreachable code");
    }
  }

  /**
   * Wraps ClassNotFoundException as an unchecked NoClassDefFoundError with the cause attached, so
   * the lazy lookup inside the getConfigurationType expression needs no checked-exception
   * handling.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
    }
  }

  /**
   * Parameter block for CLEAR_SEARCH_PATH. In these blocks, OpaquePointer fields are set from raw
   * long references or numbers, and Pointer fields are set from voString records.
   */
  private static final class ClearSearchPathParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
  }

  /**
   * Parameter block for ADD_SEARCH_DIR: the two references, charset 0 and the directory record.
   */
  private static final class AddSearchDirParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer charset = new OpaquePointer();
    final Pointer string = new Pointer();
  }

  /**
   * Parameter block for CONFIGURE: two name records followed by the configurable object's
   * reference.
   */
  private static final class ConfigureParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer charset = new OpaquePointer();
    final Pointer bundleName = new Pointer();
    final Pointer configurationName = new Pointer();
    final OpaquePointer configurable = new OpaquePointer();
  }

  /**
   * Parameter block for CREATE_CONFIGURER. It carries no charset field because no string is
   * passed.
   */
  private static final class CreateConfigurerParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer configurable = new OpaquePointer();
  }

  /**
   * Parameter block for LIST_BUNDLES. callback holds the address of the temporary
   * voStringListCallback, and userParam is always set to 0.
   */
  private static final class ListBundlesParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer charset = new OpaquePointer();
    final OpaquePointer callback = new OpaquePointer();
    final OpaquePointer userParam = new OpaquePointer();
  }

  /**
   * Parameter block for LIST_CONFIGURATIONS: the bundle name record, then the same callback and
   * userParam pair as LIST_BUNDLES.
   */
  private static final class ListConfigurationsParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer charset = new OpaquePointer();
    final Pointer string = new Pointer();
    final OpaquePointer callback = new OpaquePointer();
    final OpaquePointer userParam = new OpaquePointer();
  }

  /**
   * Parameter block for GET_CONFIGURATION_TYPE, holding only the input names; the result comes
   * back as the int return value.
   */
  private static final class GetConfigurationTypeParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer charset = new OpaquePointer();
    final Pointer bundleName = new Pointer();
    final Pointer configurationName = new Pointer();
  }

  /**
   * Parameter block for GET_CONFIGURATION_SCRIPT. The string field is in-out: the first call
   * writes the size into it, and the second call fills the buffer attached to it.
   */
  private static final class GetConfigurationScriptParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer charset = new OpaquePointer();
    final Pointer bundleName = new Pointer();
    final Pointer configurationName = new Pointer();
    final Pointer string = new Pointer();
  }

  /**
   * Shared by setEnv and getEnv. For getEnv, value is an output buffer filled in two calls.
   */
  private static final class SetGetEnvParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer charset = new OpaquePointer();
    final Pointer name = new Pointer();
    final Pointer value = new Pointer();
  }



  /**
   * Caches the ConfigurationType class for getConfigurationType. It is null until the first call,
   * and it is neither volatile nor guarded by a lock.
   */
  static Class configurationTypeClass;

}
