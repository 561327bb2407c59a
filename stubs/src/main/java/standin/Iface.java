package standin;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native engine library: one interface, a numbered table of functions. Its handle
 * is the address of a real table of function pointers, because the binding also calls through the
 * table itself (NativeFunctionCallInterface.invoke). Each entry holds a function id,
 * (interface id << 16) | index, that voInvokeNativeFunction turns back into this call.
 */
public abstract class Iface
{
  private static final int TABLE_SIZE = 64;

  private static final Map<Integer, Iface> byId = new HashMap<>();

  private static final Map<Long, Iface> byTable = new HashMap<>();

  public final int id;

  final long table;

  protected Iface( int id )
  {
    this.id = id;
    table = Memory.allocate( TABLE_SIZE * 8 );
    for( int i = 0; i < TABLE_SIZE; ++i )
      Memory.putLong( table + 8L * i, ( (long)id << 16 ) | i );
    byId.put( id, this );
    byTable.put( table, this );
  }

  /**
   * Runs function index. The result is a Boolean, an Integer, a Long (a handle or an address), a
   * Float or a Double, as the function returns; null for void. A failure throws Fail.
   */
  protected abstract Object call( int index, Call call );

  static Iface get( int id )
  {
    Iface iface = byId.get( id );
    if( iface == null )
      throw new Fail( Err.NO_SUCH_INTERFACE );
    return iface;
  }

  static Iface at( long table )
  {
    Iface iface = byTable.get( table );
    if( iface == null )
      throw new Fail( Err.NO_SUCH_INTERFACE );
    return iface;
  }

  static Iface ofFunction( long function )
  {
    return get( (int)( function >>> 16 ) );
  }
}
