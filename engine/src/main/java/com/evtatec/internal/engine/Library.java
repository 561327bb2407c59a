/*
 * Connects Java callers to a native engine library through static wrappers around private native
 * methods. Most wrappers assert that their handles are non-zero and then call the native method.
 * When the native side returns a failure value (a 0L handle, false, or INVALID_REFERENCE), the
 * wrapper calls a getError variant, which reads the native error code and throws the exception
 * ExceptionFactory builds from it. The engine handle from createEngine is passed to most later
 * calls, and object handles come from the create, load, acquire and clone wrappers. The invoke
 * methods call functions by offset within an interface, after applyOffsets on a ParameterList.
 */
package com.evtatec.internal.engine;

import com.evtatec.engine.IEngineObject;
import com.evtatec.engine.IOFailureException;
import com.evtatec.engine.InvalidCertificateException;
import com.evtatec.engine.InvalidObjectException;
import com.evtatec.engine.InvalidOperationException;
import com.evtatec.engine.InvalidVersionException;
import com.evtatec.engine.LimitExceededException;
import com.evtatec.engine.NoSuchTypeException;
import com.evtatec.engine.NotCompiledException;
import com.evtatec.engine.OutOfMemoryException;
import com.evtatec.engine.PrematureEndOfDataException;
import com.evtatec.engine.ReadOnlyPropertyException;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

public final class Library
{
  /**
   * Loads the native library before any other static code runs. This block comes before the
   * SIZE_OF_POINTER initializer in the source, so voSizeOf is already bound when that field is
   * computed. The load goes through AccessController.doPrivileged with the current access-control
   * context.
   */
  static
  {
    java.security.AccessController.doPrivileged( new PrivilegedLoad(), java.security.AccessController.getContext() );
  }

  /**
   * Pointer width in bytes, read from the native library once at class initialization.
   * invokePointerInterfaceFunction accepts only 4 or 8 and throws AssertionError for any other
   * value.
   */
  public static final int SIZE_OF_POINTER = voSizeOf( 0 );

  /**
   * Failure value returned by the int-returning natives voImplements, voIsCompatible, voIsSame and
   * voGetType. On this value the wrappers read the error code and throw.
   */
  public static final int INVALID_REFERENCE = -1;

  /**
   * Creates an engine with no options; 0L is passed to the native side in place of an options
   * address. A 0L result means failure, and the error is read with 0L because no engine handle
   * exists yet. getError always throws, so the return is reached only with a non-zero handle.
   */
  public static final long createEngine( int version, byte[] certificate ) throws InvalidVersionException, InvalidCertificateException
  {
    long engine = voCreateEngine( version, certificate, 0L);

    if( engine == 0L )
    {
      getError( 0L );
    }

    return engine;
  }

  /**
   * Same as the two-argument form, but passes the native address held by options. options must not
   * be null, because getValue is called on it unconditionally.
   */
  public static final long createEngine( int version, byte[] certificate, Pointer options ) throws InvalidVersionException, InvalidCertificateException, InvalidOptionException
  {
    long engine = voCreateEngine( version, certificate, options.getValue());

    if( engine == 0L )
    {
      getError( 0L );
    }

    return engine;
  }  
  
  /**
   * On a false result the error is read with 0L, not with the engine handle that was just passed
   * in.
   */
  public static final void destroyEngine( long engine ) throws NoSuchEngineException
  {
    assert engine != 0L : "invalid parent engine: null is not allowed";

    if( voDestroyEngine( engine ) == false )
    {
      getError( 0L );
    }
  }

 /**
  * The getError methods are used to get the last error from MyScript Engine Native Library
  * and instantiate the corresponding exception. Every time a native method fails, these methods
  * must be called to generate and throw the exception in Java world.
  * <p/>
  * There are a few variants of getError methods, for different needs, eg. to attach
  * an additional explicit message, or nested exception (cause).
  * <p/>
  * Before calling a getError method, the caller should attempt to deallocate any thread owned resources
  * that could prevent the thread stack to unwind correctly. Basically, that includes call stack
  * local variables, VM-locked pointers, etc.
  *
  * @param engine the parent engine (if no such engine, use <code>0L</code> instead)
  */
  public static final void getError( long engine ) throws NoSuchEngineException, RuntimeException
  {
    // Always throws, even though it is declared void. The throw raises whatever ExceptionFactory
    // builds for the code, so callers put it exactly where a failure value was seen and code after
    // it is never reached.
    throw ExceptionFactory.create( voGetError( engine ) );
  }

  /**
   * Unlike the other variants, this one can return. With force false and code 0 it returns
   * silently, with force false and code 5 it throws, and with force true and code 0 it still
   * throws what ExceptionFactory builds for 0.
   */
  public static final void getError( long engine, boolean force ) throws NoSuchEngineException, RuntimeException
  {
    int errorCode = voGetError( engine );

    if (!force && errorCode == 0)
      return;

    throw ExceptionFactory.create( errorCode );
  }
  
  /**
   * Adds a caller-supplied message to the exception built from the engine's error code.
   */
  public static final void getError( long engine, String message ) throws NoSuchEngineException, RuntimeException
  {
    throw ExceptionFactory.create( voGetError( engine ), message );
  }

  /**
   * Adds a cause to the exception built from the engine's error code.
   */
  public static final void getError( long engine, Throwable cause ) throws NoSuchEngineException, RuntimeException
  {
    throw ExceptionFactory.create( voGetError( engine ), cause );
  }

  /**
   * Adds both a message and a cause; the load and store wrappers use this form to wrap a Throwable
   * raised during a native call.
   */
  public static final void getError( long engine, String message, Throwable cause ) throws NoSuchEngineException, RuntimeException
  {
    throw ExceptionFactory.create( voGetError( engine ), message, cause );
  }

  /**
   * Looks up an interface of the engine by its ID. A returned handle is always non-zero, because a
   * 0L result becomes an exception built from the engine's error.
   */
  public static final long getInterface( long engine, int interfaceID ) throws NoSuchEngineException, NoSuchInterfaceException, InvalidOperationException
  {
    assert engine != 0L : "invalid parent engine: null is not allowed";

    assert interfaceID != 0 : "invalid interface id: 0 is not allowed";

    long interface_ = voGetInterface( engine, interfaceID );

    if( interface_ == 0L )
    {
      // let the error handler throw the correct exception
      getError( engine );
    }

    return interface_;
  }

  public static final long getInterface( long engine, long object, int interfaceID ) throws NoSuchEngineException, NoSuchInterfaceException, InvalidOperationException
  {
    assert engine != 0L : "invalid parent engine: null is not allowed";

    assert object != 0L : "invalid object: 0 is not allowed";

    assert interfaceID != 0 : "invalid interface id: 0 is not allowed";

    // Checks anything only when assertions are enabled. The object is not passed to
    // voGetInterface, so the lookup itself depends only on the engine and the interface ID.
    checkImplements( engine, object, interfaceID );

    long interface_ = voGetInterface( engine, interfaceID );

    if( interface_ == 0L )
    {
      // let the error handler throw the correct exception
      getError( engine );
    }

    return interface_;
  }

  public static final boolean doesImplement( long engine, int type, int interfaceID ) throws NoSuchEngineException, NoSuchTypeException, NoSuchInterfaceException
  {
    assert engine != 0L : "invalid parent engine: null is not allowed";

    int result = voImplements( engine, type, interfaceID );

    if( result == INVALID_REFERENCE )
    {
      // let the error handler throw the correct exception
      getError( engine );
    }

    // The native side answers 1 for yes. Any other value except INVALID_REFERENCE counts as no;
    // for example, 0 gives false.
    return ( result == 1 );
  }

  public static final boolean isCompatible( long engine, int requested, int declared ) throws NoSuchEngineException, NoSuchTypeException
  {
    assert engine != 0L : "invalid parent engine: null is not allowed";

    int result = voIsCompatible( engine, requested, declared );

    if( result == INVALID_REFERENCE )
    {
      // let the error handler throw the correct exception
      getError( engine );
    }

    // Same convention as doesImplement: 1 means compatible, and -1 has already been turned into an
    // exception.
    return ( result == 1 );
  }

  /**
   * Gives the native side the address and pointee size of value, so the property is exchanged
   * through that memory instead of being returned. No assertions guard the arguments here, and a
   * false result becomes an exception.
   */
  public static final void getTypeProperty( long engine, int type, int property, Pointer value ) throws NoSuchEngineException, NoSuchTypeException, NoSuchPropertyException
  {
    if( voGetTypeProperty( engine, type, property, value.getValue(), value.getPointeeSize() ) == false )
    {
      getError( engine );
    }
  }

  /**
   * Mirror of getTypeProperty: the native setter receives the memory value points to, with its
   * pointee size as the byte count.
   */
  public static final void setTypeProperty( long engine, int type, int property, Pointer value ) throws NoSuchEngineException, NoSuchTypeException, NoSuchPropertyException, ReadOnlyPropertyException, IllegalArgumentException
  {
    if( voSetTypeProperty( engine, type, property, value.getValue(), value.getPointeeSize() ) == false )
    {
      getError( engine );
    }
  }

  /**
   * Creates an object of the given type with no initializer. A 0L handle becomes an exception, so
   * any returned handle is non-zero.
   */
  public static final long createObject( long engine, int type ) throws NoSuchEngineException, NoSuchTypeException, TypeNotConcreteException, NoSuchConstructorException, LimitExceededException, OutOfMemoryException
  {
    assert engine != 0L : "invalid parent engine: null is not allowed";

    long object = voCreateObject( engine, type );

    if( object == 0L )
    {
      // let the error handler throw the correct exception
      getError( engine );
    }

    return object;
  }

  /**
   * The initializer's byte count sent to the native side comes from the Pointer's pointee size.
   */
  public static final long createObject( long engine, int type, Pointer initializer ) throws NoSuchEngineException, NoSuchTypeException, TypeNotConcreteException, NoSuchConstructorException, LimitExceededException, OutOfMemoryException, InvalidSizeException
  {
    assert engine != 0L : "invalid parent engine: null is not allowed";

    assert initializer != null : "invalid initializer: null is not allowed";

    long object = voCreateObjectEx( engine, type, initializer.getValue(), initializer.getPointeeSize() );

    if( object == 0L )
    {
      // let the error handler throw the correct exception
      getError( engine );
    }

    return object;
  }

  /**
   * The caller-supplied size replaces getPointeeSize as the byte count sent to voCreateObjectEx,
   * while the address still comes from initializer.
   */
  public static final long createObject( long engine, int type, Pointer initializer, int size ) throws NoSuchEngineException, NoSuchTypeException, TypeNotConcreteException, NoSuchConstructorException, LimitExceededException, OutOfMemoryException, InvalidSizeException
  {
    assert engine != 0L : "invalid parent engine: null is not allowed";

    assert initializer != null : "invalid initializer: null is not allowed";

    long object = voCreateObjectEx( engine, type, initializer.getValue(), size );

    if( object == 0L )
    {
      // let the error handler throw the correct exception
      getError( engine );
    }

    return object;
  }

  public static final long loadObject( long engine, ReadableByteChannel source ) throws NoSuchEngineException, PrematureEndOfDataException, IOFailureException, LimitExceededException, OutOfMemoryException
  {
    assert engine != 0L : "invalid parent engine: null is not allowed";

    assert source != null : "invalid channel: null is not allowed";

    long object = 0L;

    try
    {
      // The native read may throw any Throwable, which is why the whole call sits inside a
      // catch-all.
      object = voLoadObject( engine, source );

      if( object == 0L )
      {
        // let the error handler throw the correct exception
        getError( engine );
      }
    }
    catch( Throwable th )
    {
      // Any Throwable raised in the try is caught here and rethrown through getError with that
      // Throwable as its cause. This includes the exception getError throws for a 0L result, so a
      // failed load surfaces as a second exception whose cause is the first.
      getError( engine, th.getMessage(), th );

      // getError always throws, so this assertion only marks the line as unreachable.
      assert false : "unreachable code";
    }

    return object;
  }

  public static final void storeObject( long engine, long object, WritableByteChannel target ) throws NoSuchEngineException, NoSuchObjectException, NotCompiledException, IOFailureException, InvalidOptionException
  {
    assert engine != 0L : "invalid parent engine: null is not allowed";

    assert object != 0L : "invalid object: null is not allowed";

    assert target != null : "invalid channel: null is not allowed";

    try
    {
      if( voStoreObject( engine, object, target ) == false )
      {
        // let the error handler throw the correct exception
        getError( engine );
      }
    }
    catch( Throwable th )
    {
      // As in the channel loadObject, an exception that getError throws inside the try is caught
      // and becomes the cause of a second exception.
      getError( engine, th.getMessage(), th );
    }
  }

  /**
   * Loads an object from a file. Here the 0L check sits outside the try, so the two failures
   * produce different exceptions: a native throw is wrapped as a cause, while a 0L result yields a
   * message naming the file.
   */
  public static final long loadObject( long engine, String fileName, String format ) throws NoSuchEngineException, PrematureEndOfDataException, IOFailureException, LimitExceededException, OutOfMemoryException
  {
    assert engine != 0L : "invalid parent engine: null is not allowed";

    assert fileName != null : "invalid fileName: null is not allowed";

    long object = 0L;

    try
    {
      object = voLoadObjectFromFile( engine, fileName, format );
    }
    catch( Throwable th )
    {
      getError( engine, th.getMessage(), th );
    }

    if( object == 0L )
    {
      try
      {
        // The message uses the canonical path; for example, "data/x.bin" with working directory
        // /work gives "/work/data/x.bin". Only getCanonicalPath can raise the IOException caught
        // below.
        getError( engine, "failed to load object from \"" + new File( fileName ).getCanonicalPath() + "\"" );
      }
      catch( IOException ioex )
      {
        // A name that cannot be resolved is shown as it was given.
        getError( engine, "failed to load object from \"" + fileName + "\"" );
      }
    }

    return object;
  }

  /**
   * Uses the same split as the file loadObject. A native throw is wrapped as a cause, and a false
   * result yields a message with the canonical path, falling back to the given name when that path
   * cannot be resolved.
   */
  public static final void storeObject( long engine, long object, String fileName, String format ) throws NoSuchEngineException, NoSuchObjectException, NotCompiledException, IOFailureException, InvalidOptionException
  {
    assert engine != 0L : "invalid parent engine: null is not allowed";

    assert fileName != null : "invalid fileName: null is not allowed";

    boolean success = false;

    try
    {
      success = voStoreObjectToFile( engine, object, fileName, format );
    }
    catch( Throwable th )
    {
      getError( engine, th.getMessage(), th );
    }

    if( success == false )
    {
      try
      {
        getError( engine, "failed to store object to \"" + new File( fileName ).getCanonicalPath() + "\"" );
      }
      catch( IOException ioex )
      {
        getError( engine, "failed to store object to \"" + fileName + "\"" );
      }
    }
  }

  /**
   * Returns the handle produced by the native acquire. 0L means failure and becomes an exception,
   * so a returned handle is non-zero.
   */
  public static final long acquireObject( long engine, long object ) throws NoSuchEngineException, NoSuchObjectException, LimitExceededException
  {
    assert engine != 0L : "invalid parent engine: null is not allowed";

    assert object != 0L : "invalid object: null is not allowed";

    long output = voAcquireObject( engine, object );

    if( output == 0L )
    {
      // let the error handler throw the correct exception
      getError( engine );
    }

    return output;
  }

  /**
   * A false result from the native release becomes an exception built from the engine's error.
   */
  public static final void releaseObject( long engine, long object ) throws NoSuchEngineException, NoSuchObjectException
  {
    assert engine != 0L : "invalid parent engine: null is not allowed";

    assert object != 0L : "invalid object: null is not allowed";

    if( voReleaseObject( engine, object ) == false )
    {
      // let the error handler throw the correct exception
      getError( engine );
    }
  }

  public static final boolean isSame( long engine, long lhs, long rhs ) throws NoSuchEngineException, NoSuchObjectException
  {
    assert engine != 0L : "invalid parent engine: null is not allowed";

    assert lhs != 0L : "invalid object1: null is not allowed";

    assert rhs != 0L : "invalid object2: null is not allowed";

    int result = voIsSame( engine, lhs, rhs );

    if( result == INVALID_REFERENCE )
    {
      // let the error handler throw the correct exception
      getError( engine );
    }

    // 1 means both handles refer to the same object; any other value except -1, which has already
    // thrown, means they differ.
    return ( result == 1 );
  }

  public static final long cloneObject( long engine, long object ) throws NoSuchEngineException, NoSuchObjectException, InvalidOperationException
  {
    assert engine != 0L : "invalid parent engine: null is not allowed";

    assert object != 0L : "invalid object: null is not allowed";

    // A 0L handle for the copy means the clone failed.
    long output = voCloneObject( engine, object );

    if( output == 0L )
    {
      // let the error handler throw the correct exception
      getError( engine );
    }

    return output;
  }
  
  public static final int getType( long engine, long object ) throws NoSuchEngineException, NoSuchObjectException
  {
    assert engine != 0L : "invalid parent engine: null is not allowed";

    assert object != 0L : "invalid object: null is not allowed";

    int result = voGetType( engine, object );

    if( result == INVALID_REFERENCE )
    {
      // let the error handler throw the correct exception
      getError( engine );
    }

    // Because -1 is reserved for failure and has already thrown, it is never returned as a type
    // ID.
    return result;
  }

  /**
   * Same memory-passing contract as getTypeProperty, but applied to an object instance instead of
   * a type.
   */
  public static final void getProperty( long engine, long object, int property, Pointer value ) throws NoSuchEngineException, NoSuchObjectException, NoSuchPropertyException
  {
    if( voGetProperty( engine, object, property, value.getValue(), value.getPointeeSize() ) == false )
    {
      getError( engine );
    }
  }

  /**
   * Same contract as setTypeProperty, applied to an object instance.
   */
  public static final void setProperty( long engine, long object, int property, Pointer value ) throws NoSuchEngineException, NoSuchObjectException, NoSuchPropertyException, ReadOnlyPropertyException, IllegalArgumentException
  {
    if( voSetProperty( engine, object, property, value.getValue(), value.getPointeeSize() ) == false )
    {
      getError( engine );
    }
  }

  /**
   * Builds the native stub for a callback. applyOffsets runs before the call-interface buffer is
   * taken, so the buffer sent with count, signature and size reflects the applied offsets. Returns
   * the stub address, or 0L on failure, which NativeCallback.initialize checks.
   */
  static final long initializeCallbackStub( NativeCallback callback )
  {
    NativeFunctionCallInterface nfci = callback.getCallInterface();

    nfci.applyOffsets();

    ByteBuffer contextBuffer = callback.context.getByteBuffer();

    ByteBuffer callInterfaceBuffer = nfci.getByteBuffer();

    return voInitializeCallbackStub( callback, contextBuffer, callInterfaceBuffer, nfci.count, nfci.signature, nfci.getSize() );    
  }

  static final void destroyCallbackStub( NativeCallback callback )
  {
    // Only the callback's context buffer is handed to the native teardown.
    ByteBuffer contextBuffer = callback.context.getByteBuffer();

    voDestroyCallbackStub( contextBuffer );
  }

  static final void invokeNativeFunction( long function, int returnSize, NativeFunctionCallInterface nfci )
  {
    // applyOffsets runs before the native call, which receives the call interface with its count,
    // signature and size; returnSize is passed as a separate argument.
    nfci.applyOffsets();

    voInvokeNativeFunction( function, returnSize, nfci, nfci.count, nfci.signature, nfci.getSize() );
  }

  public static final void invokeVoidInterfaceFunction( long engine, long interface_, int offset, ParameterList parameters )
  {
    // Each invoke method calls the function at offset in the interface after applyOffsets on the
    // parameters. The return type is chosen by which native method is called, and results come
    // back with no error check.
    parameters.applyOffsets();

    voInvokeVoidInterfaceFunction( engine, interface_, offset, parameters, parameters.count, parameters.signature, parameters.getSize() );
  }

  public static final boolean invokeBooleanInterfaceFunction( long engine, long interface_, int offset, ParameterList parameters )
  {
    parameters.applyOffsets();

    return voInvokeBooleanInterfaceFunction( engine, interface_, offset, parameters, parameters.count, parameters.signature, parameters.getSize() );
  }

  public static final byte invokeByteInterfaceFunction( long engine, long interface_, int offset, ParameterList parameters )
  {
    parameters.applyOffsets();

    return voInvokeByteInterfaceFunction( engine, interface_, offset, parameters, parameters.count, parameters.signature, parameters.getSize() );
  }

  public static final short invokeShortInterfaceFunction( long engine, long interface_, int offset, ParameterList parameters )
  {
    parameters.applyOffsets();

    return voInvokeShortInterfaceFunction( engine, interface_, offset, parameters, parameters.count, parameters.signature, parameters.getSize() );
  }

  public static final int invokeIntInterfaceFunction( long engine, long interface_, int offset, ParameterList parameters )
  {
    parameters.applyOffsets();

    return voInvokeIntInterfaceFunction( engine, interface_, offset, parameters, parameters.count, parameters.signature, parameters.getSize() );
  }

  public static final long invokePointerInterfaceFunction( long engine, long interface_, int offset, ParameterList parameters )
  {
    parameters.applyOffsets();

    // Pointer results come back through the int or the long native depending on word size. With
    // 4-byte pointers the int is sign-extended to long, so 0xFFFFFFF0 becomes 0xFFFFFFFFFFFFFFF0.
    switch( SIZE_OF_POINTER )
    {
      case 4:
        return voInvokeIntInterfaceFunction( engine, interface_, offset, parameters, parameters.count, parameters.signature, parameters.getSize() );

      case 8:
        return voInvokeLongInterfaceFunction( engine, interface_, offset, parameters, parameters.count, parameters.signature, parameters.getSize() );

      default:
        throw new AssertionError( "Unsupported architecture" );
    }
  }

  public static final long invokeLongInterfaceFunction( long engine, long interface_, int offset, ParameterList parameters )
  {
    parameters.applyOffsets();

    return voInvokeLongInterfaceFunction( engine, interface_, offset, parameters, parameters.count, parameters.signature, parameters.getSize() );
  }

  public static final float invokeFloatInterfaceFunction( long engine, long interface_, int offset, ParameterList parameters )
  {
    parameters.applyOffsets();

    return voInvokeFloatInterfaceFunction( engine, interface_, offset, parameters, parameters.count, parameters.signature, parameters.getSize() );
  }

  public static final double invokeDoubleInterfaceFunction( long engine, long interface_, int offset, ParameterList parameters )
  {
    parameters.applyOffsets();

    return voInvokeDoubleInterfaceFunction( engine, interface_, offset, parameters, parameters.count, parameters.signature, parameters.getSize() );
  }

  public static final boolean IsAuthorized( long engine, int property, int level )
  {
    // Returns the raw native answer; no error check is made on the result.
    return voIsAuthorized( engine, property, level );
  }

  public static final void checkEngine( IEngineObject lhs, IEngineObject rhs )
  {
    // Throws InvalidObjectException when the two objects report different engines. Both arguments
    // must be non-null, since getEngine is called on each.
    if( lhs.getEngine() != rhs.getEngine() )
    {
      throw new InvalidObjectException( "invalid object: parent engine mismatch" );
    }
  }

  public static final void checkImplements( long engine, long object, int interfaceID )
  {
    // The whole check lives inside the assert. With assertions disabled, neither getType nor
    // doesImplement runs and the method does nothing; with them enabled, a failure in either call
    // throws that call's own exception first.
    assert doesImplement( engine, getType( engine, object ), interfaceID ) : "invalid target: does not implement the interface";
  }

  /**
   * Native entry points. Handle-returning ones signal failure with 0L, boolean ones with false,
   * and most int-returning ones with INVALID_REFERENCE; the details are read afterwards through
   * voGetError.
   */
  private static final native long voCreateEngine( int version, byte[] certificate, long options );

  private static final native boolean voDestroyEngine( long engine );

  private static final native int voGetError( long engine );

  private static final native long voGetInterface( long engine, int interfaceID );

  private static final native int voImplements( long engine, int type, int interfaceID );

  private static final native int voIsCompatible( long engine, int requested, int declared );

  private static final native boolean voGetTypeProperty( long engine, int type, int property, long value, long size );

  private static final native boolean voSetTypeProperty( long engine, int type, int property, long value, long size );

  private static final native long voCreateObject( long engine, int type );

  private static final native long voCreateObjectEx( long engine, int type, long initializer, long size );

  /**
   * These four file and channel natives are declared to throw Throwable, which is why their
   * wrappers catch everything.
   */
  private static final native long voLoadObject( long engine, ReadableByteChannel source ) throws Throwable;

  private static final native boolean voStoreObject( long engine, long object, WritableByteChannel target ) throws Throwable;

  private static final native long voLoadObjectFromFile( long engine, String fileName, String format ) throws Throwable;

  private static final native boolean voStoreObjectToFile( long engine, long object, String fileName, String format ) throws Throwable;

  private static final native long voAcquireObject( long engine, long object );

  private static final native boolean voReleaseObject( long engine, long object );

  private static final native int voIsSame( long engine, long lhs, long rhs );

  private static final native int voGetType( long engine, long object );

  private static final native boolean voGetProperty( long engine, long object, int property, long value, long size );

  private static final native boolean voSetProperty( long engine, long object, int property, long value, long size );

  private static final native boolean voIsAuthorized( long engine, int property, int level );

  static final native long voGetDirectBufferAddress( ByteBuffer buf );

  static final native String voTypeToServiceName( long engine, int type );
  
  public static final native String voNewStringUTF( long pointer );

  static final native ByteBuffer voNewDirectByteBuffer( long pointer, long size );

  private static final native long voInitializeCallbackStub( NativeCallback callback, ByteBuffer contextBuffer, ByteBuffer callInterfaceBuffer, int count, int[] signature, int nfciSize );

  private static final native void voDestroyCallbackStub( ByteBuffer contextBuffer );

  private static final native void voInvokeNativeFunction( long function, int returnSize, NativeFunctionCallInterface nfci, int count, int[] signature, int nfciSize );

  private static final native void voInvokeVoidInterfaceFunction( long engine, long interface_, int offset, ParameterList parameterList, int count, int[] signature, int nfciSize );

  private static final native boolean voInvokeBooleanInterfaceFunction( long engine, long interface_, int offset, ParameterList parameterList, int count, int[] signature, int nfciSize );

  private static final native byte voInvokeByteInterfaceFunction( long engine, long interface_, int offset, ParameterList parameterList, int count, int[] signature, int nfciSize );

  private static final native short voInvokeShortInterfaceFunction( long engine, long interface_, int offset, ParameterList parameterList, int count, int[] signature, int nfciSize );

  private static final native int voInvokeIntInterfaceFunction( long engine, long interface_, int offset, ParameterList parameterList, int count, int[] signature, int nfciSize );

  private static final native long voInvokeLongInterfaceFunction( long engine, long interface_, int offset, ParameterList parameterList, int count, int[] signature, int nfciSize );

  private static final native float voInvokeFloatInterfaceFunction( long engine, long interface_, int offset, ParameterList parameterList, int count, int[] signature, int nfciSize );

  private static final native double voInvokeDoubleInterfaceFunction( long engine, long interface_, int offset, ParameterList parameterList, int count, int[] signature, int nfciSize );

  /**
   * Called once, by the SIZE_OF_POINTER initializer.
   */
  private static final native int voSizeOf( int size );

  private static final native long voCloneObject( long engine, long object );

  /**
   * Holds only static members, so no instances are made.
   */
  private Library()
  {
  }

  private final static class PrivilegedLoad implements java.security.PrivilegedAction
  {
    public final Object run()
    {
      // The system property com.evtatec.engine.library, when set, overrides the default library
      // name.
      String libName = System.getProperty( "com.evtatec.engine.library", "MyScriptEngine" );

      File library = new File( libName );

      // An absolute path is loaded as that exact file. Any other string is treated as a library
      // name that System.loadLibrary maps to the platform file name and searches for on
      // java.library.path; for example, "engine" becomes libengine.so on Linux.
      if( library.isAbsolute() )
      {
        System.load( library.toString() );
      }
      else
      {
        System.loadLibrary( libName );
      }

      return null;
    }    
  }
}
