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
   * Interface id looked up on the target in every method; each call below indexes into the
   * function table of this interface.
   */
  private static final int IFACE = VO_CONFIGURATIONMANAGER_I.VO_IConfigurationManager.getValue();

  /**
   * Indices into that function table, passed to Library.invoke*InterfaceFunction. Each must match
   * its native slot, so renumbering or reordering sends arguments to the wrong function.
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

  public final void clearSearchPath(EngineObject thisObject) throws NullPointerException, IllegalStateException,
      InvalidOperationException
  {
    final long engine = thisObject.getEngine().getNativeReference();
    final long _this = thisObject.getNativeReference();
    final long iface = Library.getInterface(engine, _this, IFACE);
    ClearSearchPathParameters p = new ClearSearchPathParameters();
    p.engine.set(engine);
    p.target.set(_this);
    // A false return signals failure, and the engine's error is then fetched.
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, CLEAR_SEARCH_PATH, p))
    {
      Library.getError(engine);
    }
  }

  public final void addSearchDir(EngineObject thisObject, String dir)
  {
    final long engine = thisObject.getEngine().getNativeReference();
    final long _this = thisObject.getNativeReference();
    final long iface = Library.getInterface(engine, _this, IFACE);
    voString p3 = new voString();
    try
    {
      byte[] utf8Bytes = dir.getBytes("UTF-8");
      // The first element of the native copy marks where the string starts. Length travels in
      // byteCount as a UTF-8 byte count, not a char count: "héllo" is 5 chars but 6 bytes.
      p3.bytes.set(Int8.newArray(utf8Bytes)[0]);
      p3.byteCount.set(utf8Bytes.length);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    AddSearchDirParameters p = new AddSearchDirParameters();
    p.engine.set(engine);
    p.target.set(_this);
    p.charset.set(0);
    p.string.set(p3);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, ADD_SEARCH_DIR, p))
    {
      Library.getError(engine);
    }
  }

  public final void configure(EngineObject thisObject, String p1, String p2, EngineObject p3)
  {
    final long engine = thisObject.getEngine().getNativeReference();
    final long _this = thisObject.getNativeReference();
    // A null p3 throws NullPointerException here, before any native call is made.
    final long _p3 = p3.getNativeReference();
    final long iface = Library.getInterface(engine, _this, IFACE);
    voString p4 = new voString();
    voString p5 = new voString();
    try
    {
      byte[] utf8Bytes = p1.getBytes("UTF-8");
      p4.bytes.set(Int8.newArray(utf8Bytes)[0]);
      p4.byteCount.set(utf8Bytes.length);
      utf8Bytes = p2.getBytes("UTF-8");
      p5.bytes.set(Int8.newArray(utf8Bytes)[0]);
      p5.byteCount.set(utf8Bytes.length);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    ConfigureParameters p = new ConfigureParameters();
    p.engine.set(engine);
    p.target.set(_this);
    p.charset.set(0);
    p.firstString.set(p4);
    p.secondString.set(p5);
    p.configurable.set(_p3);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, CONFIGURE, p))
    {
      Library.getError(engine);
    }
  }

  public final Configurer createConfigurer(EngineObject thisObject, EngineObject p1)
  {
    Engine engine = thisObject.getEngine();
    final long _engine = engine.getNativeReference();
    final long _this = thisObject.getNativeReference();
    final long _p1 = p1.getNativeReference();
    final long iface = Library.getInterface(_engine, _this, IFACE);
    CreateConfigurerParameters p = new CreateConfigurerParameters();
    p.engine.set(_engine);
    p.target.set(_this);
    p.configurable.set(_p1);
    final long resultAddress = Library.invokePointerInterfaceFunction(_engine, iface, CREATE_CONFIGURER, p);
    // A zero address means no configurer was created, and the engine error is fetched.
    if (resultAddress == 0L)
    {
      Library.getError(_engine);
    }
    // The concrete Java type comes from the native type of the returned object, so the cast holds
    // only if that type maps to a Configurer.
    return (Configurer)EngineObjectFactory.create(engine, Library.getType(_engine, resultAddress), resultAddress);
  }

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
    // Each string the native side reports is appended in order. The result is an empty array when
    // none are reported.
    voStringListCallback callback = new voStringListCallback(new IStringListHandler()
    {

      @Override
      public void onCompletion(String buffer)
      {
        stringList.add(buffer);
      }
    });
    callback.initialize();
    p.callback.set(callback.getAddress());
    // No user parameter is needed, because the handler captures stringList directly.
    p.userParam.set(0L);
    boolean result = Library.invokeBooleanInterfaceFunction(engine, iface, LIST_BUNDLES, p);
    // Destroyed before the result is checked, so a false return still releases the callback.
    callback.destroy();
    if (!result)
    {
      Library.getError(engine);
    }
    return stringList.toArray(new String[stringList.size()]);
  }

  public final String[] listConfigurations(EngineObject thisObject, String p1)
  {
    final long engine = thisObject.getEngine().getNativeReference();
    final long _this = thisObject.getNativeReference();
    final long iface = Library.getInterface(engine, _this, IFACE);
    ListConfigurationsParameters p = new ListConfigurationsParameters();
    voString p3 = new voString();
    try
    {
      byte[] utf8Bytes = p1.getBytes("UTF-8");
      p3.bytes.set(Int8.newArray(utf8Bytes)[0]);
      p3.byteCount.set(utf8Bytes.length);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    p.engine.set(engine);
    p.target.set(_this);
    p.charset.set(0);
    p.string.set(p3);
    final ArrayList<String> stringList = new ArrayList<String>();
    voStringListCallback callback = new voStringListCallback(new IStringListHandler()
    {

      @Override
      public void onCompletion(String buffer)
      {
        stringList.add(buffer);
      }
    });
    callback.initialize();
    p.callback.set(callback.getAddress());
    p.userParam.set(0L);
    // Same callback pattern as listBundles. The callback is destroyed before the result check.
    boolean result = Library.invokeBooleanInterfaceFunction(engine, iface, LIST_CONFIGURATIONS, p);
    callback.destroy();
    if (!result)
    {
      Library.getError(engine);
    }
    return stringList.toArray(new String[stringList.size()]);
  }

  public final ConfigurationType getConfigurationType(EngineObject thisObject, String p1, String p2)
  {
    final long engine = thisObject.getEngine().getNativeReference();
    final long _this = thisObject.getNativeReference();
    final long iface = Library.getInterface(engine, _this, IFACE);
    voString p3 = new voString();
    voString p4 = new voString();
    try
    {
      byte[] utf8Bytes = p1.getBytes("UTF-8");
      p3.bytes.set(Int8.newArray(utf8Bytes)[0]);
      p3.byteCount.set(utf8Bytes.length);
      utf8Bytes = p2.getBytes("UTF-8");
      p4.bytes.set(Int8.newArray(utf8Bytes)[0]);
      p4.byteCount.set(utf8Bytes.length);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    GetConfigurationTypeParameters p = new GetConfigurationTypeParameters();
    p.engine.set(engine);
    p.target.set(_this);
    p.charset.set(0);
    p.firstString.set(p3);
    p.secondString.set(p4);
    final int result = Library.invokeIntInterfaceFunction(engine, iface, GET_CONFIGURATION_TYPE, p);
    // The native side signals failure with -1. Any other value is mapped to a ConfigurationType
    // through TypeSafeEnum.valueOf.
    if (result == -1)
    {
      Library.getError(engine);
    }
    // The ConfigurationType class is loaded on first use and cached in configurationTypeClass.
    // Unsynchronized first calls may each call loadClass; later calls reuse the cached class.
    return (ConfigurationType)TypeSafeEnum.valueOf(
        configurationTypeClass == null ? configurationTypeClass = loadClass("com.evtatec.configurationmanager.ConfigurationType") : configurationTypeClass, result)[0];
  }

  public final String getConfigurationScript(EngineObject thisObject, String p1, String p2)
  {
    final long engine = thisObject.getEngine().getNativeReference();
    final long _this = thisObject.getNativeReference();
    final long iface = Library.getInterface(engine, _this, IFACE);
    voString p3 = new voString();
    voString p4 = new voString();
    try
    {
      byte[] utf8Bytes = p1.getBytes("UTF-8");
      p3.bytes.set(Int8.newArray(utf8Bytes)[0]);
      p3.byteCount.set(utf8Bytes.length);
      utf8Bytes = p2.getBytes("UTF-8");
      p4.bytes.set(Int8.newArray(utf8Bytes)[0]);
      p4.byteCount.set(utf8Bytes.length);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    GetConfigurationScriptParameters p = new GetConfigurationScriptParameters();
    p.engine.set(engine);
    p.target.set(_this);
    p.charset.set(0);
    p.firstString.set(p3);
    p.secondString.set(p4);
    voString p5 = new voString();
    p5.byteCount.set(0);
    p.string.set(p5);
    // first call only reports the needed byte count, second call fills the buffer
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_CONFIGURATION_SCRIPT, p))
    {
      Library.getError(engine);
    }
    // The first call wrote the required size back into p5, which p still references, so the buffer
    // is attached to that same p5 before the second call. For example, a reported count of 12
    // allocates 12 Int8 slots, which are decoded as 12 UTF-8 bytes.
    final int tmpByteCount0 = (int)p5.byteCount.get();
    // A zero count ends with an empty string and skips the second native call.
    if (tmpByteCount0 == 0)
    {
      return "";
    }
    Int8[] tmpStringArray0 = Int8.newArray(tmpByteCount0);
    p5.bytes.set(tmpStringArray0[0]);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_CONFIGURATION_SCRIPT, p))
    {
      Library.getError(engine);
    }
    try
    {
      return new String(Int8.toByteArray(tmpStringArray0), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      // Every JVM must support UTF-8, so this branch cannot be reached.
      throw new AssertionError("unreachable code");
    }
  }

  public final void setEnv(EngineObject thisObject, String p1, String p2)
  {
    final long engine = thisObject.getEngine().getNativeReference();
    final long _this = thisObject.getNativeReference();
    final long iface = Library.getInterface(engine, _this, IFACE);
    voString p3 = new voString();
    voString p4 = new voString();
    try
    {
      byte[] utf8Bytes = p1.getBytes("UTF-8");
      p3.bytes.set(Int8.newArray(utf8Bytes)[0]);
      p3.byteCount.set(utf8Bytes.length);
      // Only the value may be null or empty; both go out as a zero-length string built from a
      // fresh Int8 rather than from Int8.newArray. A null p1 throws NullPointerException at
      // getBytes.
      if (p2 == null || p2.length() == 0)
      {
        p4.bytes.set(new Int8());
        p4.byteCount.set(0L);
      }
      else
      {
        utf8Bytes = p2.getBytes("UTF-8");
        p4.bytes.set(Int8.newArray(utf8Bytes)[0]);
        p4.byteCount.set(utf8Bytes.length);
      }
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    SetGetEnvParameters p = new SetGetEnvParameters();
    p.engine.set(engine);
    p.target.set(_this);
    p.charset.set(0);
    p.firstString.set(p3);
    p.secondString.set(p4);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, SET_ENV, p))
    {
      Library.getError(engine);
    }
  }

  public final String getEnv(EngineObject thisObject, String p1)
  {
    final long engine = thisObject.getEngine().getNativeReference();
    final long _this = thisObject.getNativeReference();
    final long iface = Library.getInterface(engine, _this, IFACE);
    voString p3 = new voString();
    try
    {
      byte[] utf8Bytes = p1.getBytes("UTF-8");
      p3.bytes.set(Int8.newArray(utf8Bytes)[0]);
      p3.byteCount.set(utf8Bytes.length);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("Non conforming JVM");
    }
    SetGetEnvParameters p = new SetGetEnvParameters();
    p.engine.set(engine);
    p.target.set(_this);
    p.charset.set(0);
    p.firstString.set(p3);
    voString p4 = new voString();
    p4.byteCount.set(0);
    p.secondString.set(p4);
    // first call only reports the needed byte count, second call fills the buffer
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_ENV, p))
    {
      Library.getError(engine);
    }
    // The first call wrote the required size into p4, which p.secondString still references. The
    // buffer must go on that same p4 for the second call to fill it.
    final int tmpByteCount0 = (int)p4.byteCount.get();
    // A zero count ends with an empty string and skips the second native call.
    if (tmpByteCount0 == 0)
    {
      return "";
    }
    Int8[] tmpStringArray0 = Int8.newArray(tmpByteCount0);
    p4.bytes.set(tmpStringArray0[0]);
    if (!Library.invokeBooleanInterfaceFunction(engine, iface, GET_ENV, p))
    {
      Library.getError(engine);
    }
    try
    {
      return new String(Int8.toByteArray(tmpStringArray0), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new AssertionError("unreachable code");
    }
  }

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError and keeps it
   * as the cause.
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
   * Argument block for CLEAR_SEARCH_PATH. Each block below starts with engine and target, followed
   * by the arguments of one call.
   */
  private static final class ClearSearchPathParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
  }

  private static final class AddSearchDirParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer charset = new OpaquePointer();
    final Pointer string = new Pointer();
  }

  private static final class ConfigureParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer charset = new OpaquePointer();
    final Pointer firstString = new Pointer();
    final Pointer secondString = new Pointer();
    final OpaquePointer configurable = new OpaquePointer();
  }

  private static final class CreateConfigurerParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer configurable = new OpaquePointer();
  }

  /**
   * The callback and userParam fields carry the native address of the string-list callback and its
   * zero user parameter.
   */
  private static final class ListBundlesParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer charset = new OpaquePointer();
    final OpaquePointer callback = new OpaquePointer();
    final OpaquePointer userParam = new OpaquePointer();
  }

  private static final class ListConfigurationsParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer charset = new OpaquePointer();
    final Pointer string = new Pointer();
    final OpaquePointer callback = new OpaquePointer();
    final OpaquePointer userParam = new OpaquePointer();
  }

  private static final class GetConfigurationTypeParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer charset = new OpaquePointer();
    final Pointer firstString = new Pointer();
    final Pointer secondString = new Pointer();
  }

  /**
   * string is an output: it holds the size query on the first call and receives the script bytes
   * on the second.
   */
  private static final class GetConfigurationScriptParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer charset = new OpaquePointer();
    final Pointer firstString = new Pointer();
    final Pointer secondString = new Pointer();
    final Pointer string = new Pointer();
  }

  /**
   * Shared by setEnv and getEnv. For getEnv, secondString is an output buffer filled in two calls.
   */
  private static final class SetGetEnvParameters extends ParameterList
  {
    final OpaquePointer engine = new OpaquePointer();
    final OpaquePointer target = new OpaquePointer();
    final OpaquePointer charset = new OpaquePointer();
    final Pointer firstString = new Pointer();
    final Pointer secondString = new Pointer();
  }



  /**
   * Cache for the ConfigurationType class, filled on first use by getConfigurationType.
   */
  static Class configurationTypeClass;

}
