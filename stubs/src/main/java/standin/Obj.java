package standin;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the native engine library: an engine object. It is alive (registered in its engine,
 * with a handle) while a user reference (a handle held by Java) or an attach reference (a container
 * or an attach target holding it) is left. Subclasses keep their state in Java fields and override
 * what their type supports: copy (clone), write (store; the type's reader loads), print (the print
 * formatter), properties and destroyed.
 */
public abstract class Obj
{
  public final Engine engine;

  public final Type type;

  long handle;

  int users;

  int attached;

  protected Obj( Engine engine, int type )
  {
    this.engine = engine;
    this.type = Type.get( type );
  }

  /**
   * The handle while alive, else 0.
   */
  public final long handle()
  {
    return handle;
  }

  /**
   * A deep copy (clone). Types that cannot be cloned keep this.
   */
  protected Obj copy()
  {
    throw new Fail( Err.INVALID_OPERATION );
  }

  /**
   * Writes the state that the type's reader reads back. Types that cannot be stored keep this.
   */
  protected void write( DataOutputStream out ) throws IOException
  {
    throw new Fail( Err.UNSUPPORTED_SERIALIZATION );
  }

  /**
   * The plain text form the print formatter prints, for a printable type.
   */
  protected void print( StringBuilder out )
  {
    out.append( getClass().getSimpleName() );
  }

  /**
   * Whether this is the same underlying object as other (voIsSame).
   */
  protected boolean same( Obj other )
  {
    return this == other;
  }

  /**
   * The bytes the object takes: a fixed header, plus the bytes of its stored form (what write
   * writes) where its type can be stored.
   */
  final long memoryUsage()
  {
    DataOutputStream out = new DataOutputStream( OutputStream.nullOutputStream() );
    try
    {
      write( out );
    }
    catch( Fail | IOException e )
    {
      return 64;
    }
    return 64 + out.size();
  }

  /**
   * Object properties beyond the engine object's own. value points at size bytes.
   */
  protected void getProperty( int property, long value, long size )
  {
    throw new Fail( Err.NO_SUCH_PROPERTY );
  }

  /**
   * value 0 with size 0 resets the property.
   */
  protected void setProperty( int property, long value, long size )
  {
    throw new Fail( Err.NO_SUCH_PROPERTY );
  }

  /**
   * Runs when the object dies, when no reference is left or its engine is destroyed.
   */
  protected void destroyed()
  {
  }

  /**
   * A container or attach target now holds this object.
   */
  public final void attach()
  {
    ++attached;
  }

  /**
   * A container or attach target let go of this object; with no reference left it dies. An object
   * that was never handed to Java dies too, so that it lets go of what it holds in turn.
   */
  public final void detach()
  {
    if( --attached == 0 && users == 0 )
    {
      if( handle != 0 )
        engine.free( this );
      else
        destroyed();
    }
  }
}
