package standin;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native engine library: a user object (VO_UserObject), implemented in Java. Its
 * initializer { userParam, onDestroy } names the callback stub that runs when it dies. Listener
 * function tables registered on it (IUserObject REGISTER_INTERFACE) are kept by interface id, for
 * the part that notifies that listener.
 */
public final class UserObject extends Obj
{
  /**
   * Number of functions of each listener interface a user object may register. Each part adds
   * its listener interfaces here.
   */
  public static final Map<Integer, Integer> LISTENER_SIZES = new HashMap<>();

  private static final int REGISTER_INTERFACE = 0;

  private final long onDestroy;

  private final Map<Integer, long[]> functions = new HashMap<>();

  UserObject( Engine engine, long initializer, long size )
  {
    super( engine, Core.VO_UserObject );
    if( size != 2 * 8 || initializer == 0 )
      throw new Fail( Err.INVALID_SIZE );
    onDestroy = Memory.getLong( initializer + 8 );
  }

  /**
   * The function table (callback stubs) registered for a listener interface, or null.
   */
  public long[] functions( int iface )
  {
    return functions.get( iface );
  }

  protected void destroyed()
  {
    Callback.call( onDestroy, engine.handle, handle );
  }

  static void register()
  {
    new Iface( Core.VO_IUserObject )
    {
      protected Object call( int index, Call call )
      {
        if( index != REGISTER_INTERFACE )
          throw new Fail( Err.INVALID_OPERATION );
        UserObject target = call.target( UserObject.class );
        Integer count = LISTENER_SIZES.get( call.i32( 2 ) );
        if( count == null || call.ptr( 3 ) == 0 )
          throw new Fail( Err.INVALID_ARGUMENT );
        long[] table = new long[count];
        for( int i = 0; i < count; ++i )
          table[i] = Memory.getLong( call.ptr( 3 ) + 8L * i );
        target.functions.put( call.i32( 2 ), table );
        return true;
      }
    };
  }
}
