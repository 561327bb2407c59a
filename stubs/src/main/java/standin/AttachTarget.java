package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native engine library: an object others are attached to (IAttachTarget), such
 * as the analyzer and the resources it needs. It holds one attach reference on each attached
 * object, in attach order; detaching one detaches every object attached after it too.
 */
public abstract class AttachTarget extends Obj
{
  private static final int ATTACH = 0;
  private static final int DETACH = 1;
  private static final int GET_ATTACHED_COUNT = 2;
  private static final int GET_ATTACHED_AT = 3;

  private final List<Obj> attached = new ArrayList<>();

  protected AttachTarget( Engine engine, int type )
  {
    super( engine, type );
  }

  /**
   * Whether an object of this kind may be attached; another kind is an invalid object.
   */
  protected boolean accepts( Obj object )
  {
    return true;
  }

  /**
   * The attached objects, in attach order.
   */
  public final List<Obj> attached()
  {
    return attached;
  }

  /**
   * Attaches object: it must be another object of this engine, not attached yet.
   */
  public final void attachObject( Obj object )
  {
    if( object == this || object.engine != engine || attached.contains( object ) )
      throw new Fail( Err.INVALID_ARGUMENT );
    if( !accepts( object ) )
      throw new Fail( Err.INVALID_OBJECT );
    attached.add( object );
    object.attach();
  }

  private void detachFrom( int index )
  {
    while( attached.size() > index )
      attached.remove( attached.size() - 1 ).detach();
  }

  protected void destroyed()
  {
    detachFrom( 0 );
  }

  static void register()
  {
    new Iface( Core.VO_IAttachTarget )
    {
      protected Object call( int index, Call call )
      {
        AttachTarget target = call.target( AttachTarget.class );
        switch( index )
        {
          case ATTACH:
            target.attachObject( call.object( 2 ) );
            return true;
          case DETACH:
          {
            Obj object = call.object( 2 );
            if( object == target )
              throw new Fail( Err.INVALID_ARGUMENT );
            int at = target.attached.indexOf( object );
            if( at >= 0 )
              target.detachFrom( at );
            return true;
          }
          case GET_ATTACHED_COUNT:
            return target.attached.size();
          case GET_ATTACHED_AT:
          {
            int at = call.i32( 2 );
            if( at < 0 || at >= target.attached.size() )
              throw new Fail( Err.INDEX_OUT_OF_BOUNDS );
            return call.engine.give( target.attached.get( at ) );
          }
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
