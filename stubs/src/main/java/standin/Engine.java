package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native engine library: one engine, as the stand-in keeps it. It holds its error
 * slot, its live objects by handle, the per-type user limits and counts, and its allocation
 * figures. Engine 0L is the global slot, used where no engine exists.
 */
public final class Engine
{
  /**
   * Default of the engine limit and of every type's user-object limit.
   */
  static final int DEFAULT_LIMIT = 128;

  static final Map<Long, Engine> engines = new LinkedHashMap<>();

  static int limit = DEFAULT_LIMIT;

  static int globalError;

  static long globalPeak;

  static long globalAllocations;

  private static long nextHandle = 0x1000;

  public final long handle;

  int error;

  final Map<Long, Obj> objects = new LinkedHashMap<>();

  final Map<Integer, Integer> userLimits = new HashMap<>();

  final Map<Integer, Integer> userCounts = new HashMap<>();

  long totalAllocations;

  long peak;

  private Engine()
  {
    handle = nextHandle++;
  }

  /**
   * Builds an engine record and returns its handle. This is the record voCreateEngine would build
   * for an accepted certificate; it never does, as it accepts none. Tests build theirs here.
   */
  public static synchronized long record()
  {
    if( engines.size() >= limit )
      throw new Fail( Err.LIMIT_EXCEEDED );
    Engine engine = new Engine();
    engines.put( engine.handle, engine );
    return engine.handle;
  }

  static Engine get( long handle )
  {
    Engine engine = engines.get( handle );
    if( engine == null )
      throw new Fail( Err.NO_SUCH_ENGINE );
    return engine;
  }

  /**
   * The live object with that handle.
   */
  public Obj object( long handle )
  {
    Obj object = objects.get( handle );
    if( object == null )
      throw new Fail( Err.NO_SUCH_OBJECT );
    return object;
  }

  /**
   * Hands one more user reference to object out and returns its handle; an object that is not
   * alive yet is registered first. Fails with VO_LIMIT_EXCEEDED when the object's type, or a type
   * it derives from, has reached its user limit.
   */
  public long give( Obj object )
  {
    for( Type type = object.type; type != null; type = type.parent )
      if( userCount( type.id ) >= userLimit( type.id ) )
        throw new Fail( Err.LIMIT_EXCEEDED );
    if( object.handle == 0 )
    {
      object.handle = nextHandle++;
      objects.put( object.handle, object );
      ++totalAllocations;
      ++globalAllocations;
    }
    ++object.users;
    for( Type type = object.type; type != null; type = type.parent )
      userCounts.merge( type.id, 1, Integer::sum );
    globalStatistics();
    return object.handle;
  }

  /**
   * Takes one user reference back; with no reference left the object dies.
   */
  void release( Obj object )
  {
    if( object.users == 0 )
      throw new Fail( Err.NO_SUCH_OBJECT );
    --object.users;
    for( Type type = object.type; type != null; type = type.parent )
      userCounts.merge( type.id, -1, Integer::sum );
    if( object.users == 0 && object.attached == 0 )
      free( object );
  }

  void free( Obj object )
  {
    globalStatistics();
    objects.remove( object.handle );
    object.destroyed();
    object.handle = 0;
  }

  int userLimit( int type )
  {
    return userLimits.getOrDefault( type, Type.get( type ).userLimit );
  }

  int userCount( int type )
  {
    return userCounts.getOrDefault( type, 0 );
  }

  /**
   * Frees every object, newest first, then forgets the engine.
   */
  void destroy()
  {
    List<Obj> alive = new ArrayList<>( objects.values() );
    for( int i = alive.size() - 1; i >= 0; --i )
      if( alive.get( i ).handle != 0 )
        free( alive.get( i ) );
    engines.remove( handle );
  }

  /**
   * { current memory, maximum memory, current allocations, total allocations }: memory is the sum
   * of the live objects' memory use, allocations count objects.
   */
  long[] statistics()
  {
    long memory = 0;
    for( Obj object : objects.values() )
      memory += object.memoryUsage();
    peak = Math.max( peak, memory );
    return new long[] { memory, peak, objects.size(), totalAllocations };
  }

  /**
   * The process's figures: memory and allocations summed over every engine alive, the maximum
   * and total allocations kept since the process started. Every allocation and free updates them,
   * so that a peak between two readings is kept.
   */
  static long[] globalStatistics()
  {
    long[] sum = new long[4];
    for( Engine engine : engines.values() )
    {
      long[] figures = engine.statistics();
      sum[0] += figures[0];
      sum[2] += figures[2];
    }
    globalPeak = Math.max( globalPeak, sum[0] );
    sum[1] = globalPeak;
    sum[3] = globalAllocations;
    return sum;
  }
}
