package standin.ink;

import java.util.ArrayList;
import java.util.List;

import standin.Callback;
import standin.Err;
import standin.Fail;
import standin.Obj;
import standin.UserObject;

/**
 * Stand-in for the native engine library: the listeners of an ink or a selection, user objects
 * that registered the listener interface, held (attach) while they listen. Function 0 of the
 * interface is told when one is added, 1 when it is removed, 2 of each change; the owner goes to
 * each call as a new reference, before the call's own arguments.
 */
final class Listeners
{
  private static final int ADDED = 0;
  private static final int REMOVED = 1;
  private static final int CHANGED = 2;

  private final Obj owner;

  private final int iface;

  private final List<UserObject> listeners = new ArrayList<>();

  Listeners( Obj owner, int iface )
  {
    this.owner = owner;
    this.iface = iface;
  }

  boolean isEmpty()
  {
    return listeners.isEmpty();
  }

  void add( Obj listener )
  {
    if( !( listener instanceof UserObject ) || ( (UserObject)listener ).functions( iface ) == null || listeners.contains( listener ) )
      throw new Fail( Err.INVALID_ARGUMENT );
    UserObject user = (UserObject)listener;
    user.attach();
    listeners.add( user );
    call( user, ADDED );
  }

  void remove( Obj listener )
  {
    if( !listeners.remove( listener ) )
      throw new Fail( Err.INVALID_ARGUMENT );
    call( (UserObject)listener, REMOVED );
    listener.detach();
  }

  /**
   * Tells every listener of a change, with these arguments.
   */
  void changed( long... args )
  {
    for( UserObject user : new ArrayList<>( listeners ) )
      call( user, CHANGED, args );
  }

  private void call( UserObject user, int function, long... args )
  {
    long[] all = new long[3 + args.length];
    all[0] = owner.engine.handle;
    all[1] = user.handle();
    all[2] = owner.engine.give( owner );
    System.arraycopy( args, 0, all, 3, args.length );
    Callback.call( user.functions( iface )[function], all );
  }

  /**
   * The owner is gone: the listeners are let go, untold.
   */
  void clear()
  {
    for( UserObject user : listeners )
      user.detach();
    listeners.clear();
  }
}
