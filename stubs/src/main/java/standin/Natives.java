package standin;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.util.function.Supplier;

/**
 * Stand-in for the native engine library: the entry points. The JNI shim (src/main/c/standin.c)
 * forwards every native method of the binding's Library here, with the same name and arguments.
 * Each entry point resets its error slot, does the work, and on failure sets the code and returns
 * the failure value that Library checks: 0 for a handle, false, or -1.
 */
public final class Natives
{
  /**
   * The engine version this stand-in serves: 7.2.0, packed as (major << 16) | (minor << 8) | patch.
   */
  static final int VERSION = 0x070200;

  static final int VO_ENGINE_LIMIT = ( Core.VO_Engine << 16 );
  static final int VO_ENGINE_COUNT = ( Core.VO_Engine << 16 ) + 1;
  static final int VO_MEM_STATS = ( Core.VO_Engine << 16 ) + 2;

  static final int VO_USER_OBJ_LIMIT = 0;
  static final int VO_USER_OBJ_COUNT = 1;

  static final int VO_USER_REFERENCE_COUNT = ( Core.VO_EngineObject << 16 );
  static final int VO_ATTACH_REFERENCE_COUNT = ( Core.VO_EngineObject << 16 ) + 1;
  static final int VO_MEMORY_USAGE = ( Core.VO_EngineObject << 16 ) + 2;

  static
  {
    Registry.load();
  }

  /**
   * Runs body with engine's error slot reset (the global slot for 0L); a Fail sets its code there
   * and gives its result, mostly null.
   */
  private static synchronized Object run( long engine, boolean global, Supplier<Object> body )
  {
    Engine slot = ( global || engine == 0 ) ? null : Engine.engines.get( engine );
    if( slot == null )
      Engine.globalError = 0;
    else
      slot.error = 0;
    try
    {
      return body.get();
    }
    catch( Fail fail )
    {
      if( slot == null )
        Engine.globalError = fail.code;
      else
        slot.error = fail.code;
      return fail.result;
    }
  }

  private static Object run( long engine, Supplier<Object> body )
  {
    return run( engine, false, body );
  }

  private static long handle( Object result )
  {
    return result == null ? 0L : ( (Number)result ).longValue();
  }

  private static boolean bool( Object result )
  {
    if( result instanceof Boolean )
      return (Boolean)result;
    return result != null && ( (Number)result ).longValue() != 0;
  }

  private static int integer( Object result )
  {
    if( result instanceof Boolean )
      return (Boolean)result ? 1 : 0;
    return result == null ? -1 : ( (Number)result ).intValue();
  }

  /* engines */

  public static long voCreateEngine( int version, byte[] certificate, long options )
  {
    // Engine creation fails in every case here. A version other than 0x070200 fails with
    // VO_INVALID_VERSION, and any other call fails with VO_INVALID_CERTIFICATE, so the handle is
    // always 0. Engines exist only when Engine.record builds them.
    return handle( run( 0L, true, () -> {
      if( version != VERSION )
        throw new Fail( Err.INVALID_VERSION );
      // The licence check: no certificate is accepted, whatever it holds.
      throw new Fail( Err.INVALID_CERTIFICATE );
    } ) );
  }

  public static boolean voDestroyEngine( long engine )
  {
    return bool( run( engine, true, () -> {
      Engine.get( engine ).destroy();
      return true;
    } ) );
  }

  public static synchronized int voGetError( long engine )
  {
    if( engine == 0 )
      return Engine.globalError;
    Engine slot = Engine.engines.get( engine );
    return slot == null ? Err.NO_SUCH_ENGINE : slot.error;
  }

  public static boolean voIsAuthorized( long engine, int property, int level )
  {
    return false;
  }

  /* types and interfaces */

  public static long voGetInterface( long engine, int id )
  {
    return handle( run( engine, () -> {
      Engine.get( engine );
      return Iface.get( id ).table;
    } ) );
  }

  public static int voImplements( long engine, int type, int id )
  {
    return integer( run( engine, () -> {
      Engine.get( engine );
      if( id == Core.PRINTABLE )
        return Type.exists( type ) && Type.get( type ).printable;
      Iface.get( id );
      return Type.get( type ).implementsInterface( id );
    } ) );
  }

  public static int voIsCompatible( long engine, int requested, int declared )
  {
    return integer( run( engine, () -> {
      Engine.get( engine );
      Type.get( declared );
      return Type.get( requested ).is( declared );
    } ) );
  }

  public static String voTypeToServiceName( long engine, int type )
  {
    Object name = run( engine, () -> Type.get( type ).service );
    return (String)name;
  }

  public static boolean voGetTypeProperty( long engine, int type, int property, long value, long size )
  {
    return bool( run( engine, () -> {
      Type.get( type );
      if( property == VO_ENGINE_LIMIT && type == Core.VO_Engine )
        Memory.putProperty32( value, size, Engine.limit );
      else if( property == VO_ENGINE_COUNT && type == Core.VO_Engine )
        Memory.putProperty32( value, size, Engine.engines.size() );
      else if( property == VO_MEM_STATS && type == Core.VO_Engine )
      {
        long[] figures = engine == 0 ? Engine.globalStatistics() : Engine.get( engine ).statistics();
        if( size != 4 * 8 || value == 0 )
          throw new Fail( Err.INVALID_ARGUMENT );
        for( int i = 0; i < 4; ++i )
          Memory.putLong( value + 8L * i, figures[i] );
      }
      else if( property == VO_USER_OBJ_LIMIT )
        Memory.putProperty32( value, size, Engine.get( engine ).userLimit( type ) );
      else if( property == VO_USER_OBJ_COUNT )
        Memory.putProperty32( value, size, Engine.get( engine ).userCount( type ) );
      else
        throw new Fail( Err.NO_SUCH_PROPERTY );
      return true;
    } ) );
  }

  public static boolean voSetTypeProperty( long engine, int type, int property, long value, long size )
  {
    return bool( run( engine, () -> {
      Type.get( type );
      boolean reset = ( value == 0 && size == 0 );
      if( property == VO_ENGINE_LIMIT && type == Core.VO_Engine )
        Engine.limit = reset ? Engine.DEFAULT_LIMIT : (int)Memory.getProperty32( value, size );
      else if( property == VO_USER_OBJ_LIMIT )
      {
        Engine owner = Engine.get( engine );
        if( reset )
          owner.userLimits.remove( type );
        else
          owner.userLimits.put( type, (int)Math.min( Memory.getProperty32( value, size ), Integer.MAX_VALUE ) );
      }
      else if( ( property == VO_ENGINE_COUNT || property == VO_MEM_STATS ) && type == Core.VO_Engine || property == VO_USER_OBJ_COUNT )
        throw new Fail( Err.READ_ONLY_PROPERTY );
      else
        throw new Fail( Err.NO_SUCH_PROPERTY );
      return true;
    } ) );
  }

  /* objects */

  public static long voCreateObject( long engine, int type )
  {
    return handle( run( engine, () -> {
      Engine owner = Engine.get( engine );
      Type t = Type.get( type );
      if( !t.isConcrete() )
        throw new Fail( Err.TYPE_NOT_CONCRETE );
      if( t.creator == null )
        throw new Fail( Err.NO_SUCH_CONSTRUCTOR );
      return owner.give( t.creator.apply( owner ) );
    } ) );
  }

  public static long voCreateObjectEx( long engine, int type, long initializer, long size )
  {
    return handle( run( engine, () -> {
      Engine owner = Engine.get( engine );
      Type t = Type.get( type );
      if( !t.isConcrete() )
        throw new Fail( Err.TYPE_NOT_CONCRETE );
      if( t.initializer == null )
        throw new Fail( Err.NO_SUCH_CONSTRUCTOR );
      return owner.give( t.initializer.create( owner, initializer, size ) );
    } ) );
  }

  public static long voAcquireObject( long engine, long object )
  {
    return handle( run( engine, () -> {
      Engine owner = Engine.get( engine );
      return owner.give( owner.object( object ) );
    } ) );
  }

  public static boolean voReleaseObject( long engine, long object )
  {
    return bool( run( engine, () -> {
      Engine owner = Engine.get( engine );
      owner.release( owner.object( object ) );
      return true;
    } ) );
  }

  public static int voIsSame( long engine, long lhs, long rhs )
  {
    return integer( run( engine, () -> {
      Engine owner = Engine.get( engine );
      return owner.object( lhs ).same( owner.object( rhs ) );
    } ) );
  }

  public static long voCloneObject( long engine, long object )
  {
    return handle( run( engine, () -> {
      Engine owner = Engine.get( engine );
      return owner.give( owner.object( object ).copy() );
    } ) );
  }

  public static int voGetType( long engine, long object )
  {
    return integer( run( engine, () -> Engine.get( engine ).object( object ).type.id ) );
  }

  public static boolean voGetProperty( long engine, long object, int property, long value, long size )
  {
    return bool( run( engine, () -> {
      Obj target = Engine.get( engine ).object( object );
      if( property == VO_USER_REFERENCE_COUNT )
        Memory.putProperty32( value, size, target.users );
      else if( property == VO_ATTACH_REFERENCE_COUNT )
        Memory.putProperty32( value, size, target.attached );
      else if( property == VO_MEMORY_USAGE )
      {
        if( size != 8 || value == 0 )
          throw new Fail( Err.INVALID_ARGUMENT );
        Memory.putLong( value, target.memoryUsage() );
      }
      else
        target.getProperty( property, value, size );
      return true;
    } ) );
  }

  public static boolean voSetProperty( long engine, long object, int property, long value, long size )
  {
    return bool( run( engine, () -> {
      Obj target = Engine.get( engine ).object( object );
      if( property == VO_USER_REFERENCE_COUNT || property == VO_ATTACH_REFERENCE_COUNT || property == VO_MEMORY_USAGE )
        throw new Fail( Err.READ_ONLY_PROPERTY );
      target.setProperty( property, value, size );
      return true;
    } ) );
  }

  /* store and load */

  /**
   * Runs an I/O body; a Java exception from the channel or the file sets VO_IO_FAILURE before it
   * goes on to the caller.
   */
  private interface Io
  {
    Object run() throws IOException;
  }

  private static Object io( long engine, Io body ) throws IOException
  {
    IOException[] thrown = new IOException[1];
    RuntimeException[] failed = new RuntimeException[1];
    Object result = run( engine, () -> {
      try
      {
        return body.run();
      }
      catch( NoSuchFileException e )
      {
        throw new Fail( Err.NO_SUCH_FILE );
      }
      catch( IOException e )
      {
        thrown[0] = e;
      }
      catch( Fail e )
      {
        throw e;
      }
      catch( RuntimeException e )
      {
        failed[0] = e;
      }
      throw new Fail( Err.IO_FAILURE );
    } );
    if( thrown[0] != null )
      throw thrown[0];
    if( failed[0] != null )
      throw failed[0];
    return result;
  }

  public static long voLoadObject( long engine, ReadableByteChannel source ) throws IOException
  {
    return handle( io( engine, () -> {
      Engine owner = Engine.get( engine );
      return owner.give( Store.load( owner, source ) );
    } ) );
  }

  public static boolean voStoreObject( long engine, long object, WritableByteChannel target ) throws IOException
  {
    return bool( io( engine, () -> {
      byte[] bytes = Store.store( Engine.get( engine ).object( object ), null );
      Channels.newOutputStream( target ).write( bytes );
      return true;
    } ) );
  }

  public static long voLoadObjectFromFile( long engine, String fileName, String key ) throws IOException
  {
    return handle( io( engine, () -> {
      Engine owner = Engine.get( engine );
      return owner.give( Store.load( owner, Files.readAllBytes( Paths.get( fileName ) ), key ) );
    } ) );
  }

  public static boolean voStoreObjectToFile( long engine, long object, String fileName, String key ) throws IOException
  {
    return bool( io( engine, () -> {
      byte[] bytes = Store.store( Engine.get( engine ).object( object ), key );
      Files.write( Paths.get( fileName ), bytes );
      return true;
    } ) );
  }

  /* callbacks */

  public static synchronized long voInitializeCallbackStub( Object callback, ByteBuffer context, ByteBuffer callInterface, int count, int[] signature, int size )
  {
    // The size argument is not passed to Callback.initialize and plays no part here.
    return Callback.initialize( callback, context, callInterface, count, signature );
  }

  public static synchronized void voDestroyCallbackStub( ByteBuffer context )
  {
    Callback.destroy( context );
  }

  /* interface calls */

  private static Object invoke( long engine, long iface, int index, Object list, int count, int[] signature )
  {
    long base = Memory.address( Memory.buffer( list ) );
    return run( engine, () -> {
      Engine.get( engine );
      Iface target = Iface.at( iface );
      return target.call( index, new Call( target, base, signature, count, 0 ) );
    } );
  }

  /**
   * A call through a function table entry: slot 0 takes the result, the engine is argument 0 (slot
   * 1). A failure leaves 0 in slot 0 and its code in the engine's slot.
   */
  public static void voInvokeNativeFunction( long function, int returnSize, Object nfci, int count, int[] signature, int size )
  {
    long base = Memory.address( Memory.buffer( nfci ) );
    // The engine handle is read from slot 1 only when the call has more than one slot. Otherwise
    // the global error slot takes any failure.
    long engine = count > 1 ? Memory.getLong( base + Call.offsets( signature, count )[1] ) : 0L;
    Object result = run( engine, () -> {
      Iface target = Iface.ofFunction( function );
      return target.call( (int)( function & 0xffff ), new Call( target, base, signature, count, 1 ) );
    } );
    // A Float or Double result is stored whatever returnSize says. A failed call gives null, which
    // is stored as 0 for sizes 1, 4 and 8.
    if( result instanceof Float )
      Memory.putFloat( base, (Float)result );
    else if( result instanceof Double )
      Memory.putDouble( base, (Double)result );
    else if( returnSize == 1 )
      Memory.putByte( base, (byte)integer( result == null ? 0 : result ) );
    else if( returnSize == 4 )
      Memory.putInt( base, result == null ? 0 : integer( result ) );
    else if( returnSize == 8 )
      Memory.putLong( base, handle( result ) );
  }

  public static void voInvokeVoidInterfaceFunction( long engine, long iface, int index, Object list, int count, int[] signature, int size )
  {
    // In each of the interface-call entry points, the size argument goes unused.
    invoke( engine, iface, index, list, count, signature );
  }

  public static boolean voInvokeBooleanInterfaceFunction( long engine, long iface, int index, Object list, int count, int[] signature, int size )
  {
    return bool( invoke( engine, iface, index, list, count, signature ) );
  }

  public static byte voInvokeByteInterfaceFunction( long engine, long iface, int index, Object list, int count, int[] signature, int size )
  {
    return (byte)integer( invoke( engine, iface, index, list, count, signature ) );
  }

  public static short voInvokeShortInterfaceFunction( long engine, long iface, int index, Object list, int count, int[] signature, int size )
  {
    return (short)integer( invoke( engine, iface, index, list, count, signature ) );
  }

  public static int voInvokeIntInterfaceFunction( long engine, long iface, int index, Object list, int count, int[] signature, int size )
  {
    return integer( invoke( engine, iface, index, list, count, signature ) );
  }

  public static long voInvokeLongInterfaceFunction( long engine, long iface, int index, Object list, int count, int[] signature, int size )
  {
    return handle( invoke( engine, iface, index, list, count, signature ) );
  }

  public static float voInvokeFloatInterfaceFunction( long engine, long iface, int index, Object list, int count, int[] signature, int size )
  {
    Object result = invoke( engine, iface, index, list, count, signature );
    return result == null ? -1.0f : ( (Number)result ).floatValue();
  }

  public static double voInvokeDoubleInterfaceFunction( long engine, long iface, int index, Object list, int count, int[] signature, int size )
  {
    Object result = invoke( engine, iface, index, list, count, signature );
    return result == null ? -1.0 : ( (Number)result ).doubleValue();
  }

  private Natives()
  {
  }
}
