package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the native engine library: one object type. Types form a hierarchy (every object
 * type derives from VO_EngineObject) and list the interfaces they implement; a subtype implements
 * its parent's interfaces too. A type is concrete when it can be created, with no argument
 * (creator) or from an initializer structure (initializer); it can be loaded when it has a reader.
 */
public final class Type
{
  /**
   * Builds an object from the initializer at address, of size bytes.
   */
  public interface Initializer
  {
    Obj create( Engine engine, long address, long size );
  }

  /**
   * Builds an object from its stored state (what Obj.write wrote).
   */
  public interface Reader
  {
    Obj read( Engine engine, DataInputStream in ) throws IOException;
  }

  private static final Map<Integer, Type> types = new HashMap<>();

  public final int id;

  public final Type parent;

  public final String service;

  private final int[] interfaces;

  Function<Engine, Obj> creator;

  Initializer initializer;

  Reader reader;

  boolean printable;

  int userLimit = Engine.DEFAULT_LIMIT;

  private Type( int id, Type parent, String service, int[] interfaces )
  {
    this.id = id;
    this.parent = parent;
    this.service = service;
    this.interfaces = interfaces;
  }

  /**
   * Declares a type. parent 0 means none; service names the part that serves it.
   */
  public static Type define( int id, int parent, String service, int... interfaces )
  {
    Type type = new Type( id, parent == 0 ? null : get( parent ), service, interfaces );
    types.put( id, type );
    return type;
  }

  public Type creator( Function<Engine, Obj> creator )
  {
    this.creator = creator;
    return this;
  }

  public Type initializer( Initializer initializer )
  {
    this.initializer = initializer;
    return this;
  }

  public Type reader( Reader reader )
  {
    this.reader = reader;
    return this;
  }

  /**
   * The print formatter can print objects of this type (interface 224).
   */
  public Type printable()
  {
    this.printable = true;
    return this;
  }

  /**
   * The default user-object limit of this type (VO_USER_OBJ_LIMIT), when not the engine's.
   */
  public Type userLimit( int limit )
  {
    this.userLimit = limit;
    return this;
  }

  public static Type get( int id )
  {
    Type type = types.get( id );
    if( type == null )
      throw new Fail( Err.NO_SUCH_TYPE );
    return type;
  }

  static boolean exists( int id )
  {
    return types.containsKey( id );
  }

  boolean isConcrete()
  {
    return creator != null || initializer != null;
  }

  /**
   * This type is id or derives from it.
   */
  public boolean is( int id )
  {
    for( Type type = this; type != null; type = type.parent )
      if( type.id == id )
        return true;
    return false;
  }

  public boolean implementsInterface( int iface )
  {
    for( Type type = this; type != null; type = type.parent )
      for( int i : type.interfaces )
        if( i == iface )
          return true;
    return false;
  }
}
