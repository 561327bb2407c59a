package standin;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native engine library: callback stubs. A stub stands for one binding
 * NativeCallback and its call-interface buffer. To call it, the arguments are written into the
 * buffer's slots (slot 0 is the return value), the object's invoke() runs, and slot 0 is read back.
 * A destroyed stub is never called.
 */
public final class Callback
{
  private static final Map<Long, Callback> stubs = new HashMap<>();

  private static long nextStub = 0x50000000L;

  /**
   * Offset of the stub slot in the callback's context { target, stub, valuePointers }.
   */
  private static final int STUB_SLOT = 8;

  private final Object callback;

  private final ByteBuffer callInterface;

  private final int[] offsets;

  private final int[] sizes;

  private Callback( Object callback, ByteBuffer callInterface, int count, int[] signature )
  {
    this.callback = callback;
    this.callInterface = callInterface;
    this.offsets = Call.offsets( signature, count );
    this.sizes = signature.clone();
  }

  static synchronized long initialize( Object callback, ByteBuffer context, ByteBuffer callInterface, int count, int[] signature )
  {
    long stub = nextStub++;
    stubs.put( stub, new Callback( callback, callInterface, count, signature ) );
    context.putLong( STUB_SLOT, stub );
    return stub;
  }

  static synchronized void destroy( ByteBuffer context )
  {
    stubs.remove( context.getLong( STUB_SLOT ) );
    context.putLong( STUB_SLOT, 0L );
  }

  /**
   * Calls stub with args in slots 1, 2, ... (each written at its slot's size; a float goes as
   * Float.floatToRawIntBits) and returns slot 0, or 0 for a void slot. A destroyed or unknown
   * stub, or a callback that throws, returns 0.
   */
  public static long call( long stub, long... args )
  {
    Callback callback;
    synchronized( Callback.class )
    {
      callback = stubs.get( stub );
    }
    if( callback == null )
      return 0;
    return callback.run( args );
  }

  private long run( long[] args )
  {
    for( int i = 0; i < args.length && i + 1 < offsets.length; ++i )
      put( i + 1, args[i] );
    put( 0, 0 );
    try
    {
      Method invoke = find( callback.getClass() );
      invoke.setAccessible( true );
      invoke.invoke( callback );
    }
    catch( ReflectiveOperationException e )
    {
      return 0;
    }
    switch( sizes[0] )
    {
      case 1:
        return callInterface.get( offsets[0] ) & 0xff;
      case 4:
        return callInterface.getInt( offsets[0] );
      case 8:
        return callInterface.getLong( offsets[0] );
      default:
        return 0;
    }
  }

  private void put( int slot, long value )
  {
    switch( sizes[slot] )
    {
      case 1:
        callInterface.put( offsets[slot], (byte)value );
        break;
      case 4:
        callInterface.putInt( offsets[slot], (int)value );
        break;
      case 8:
        callInterface.putLong( offsets[slot], value );
        break;
      default:
        break;
    }
  }

  private static Method find( Class type ) throws NoSuchMethodException
  {
    for( Class c = type; c != null; c = c.getSuperclass() )
    {
      try
      {
        return c.getDeclaredMethod( "invoke" );
      }
      catch( NoSuchMethodException e )
      {
        // declared higher up
      }
    }
    throw new NoSuchMethodException( "invoke" );
  }
}
