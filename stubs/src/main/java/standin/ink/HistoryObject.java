package standin.ink;

import java.util.ArrayDeque;
import java.util.Deque;

import standin.Call;
import standin.Engine;
import standin.Err;
import standin.Fail;
import standin.Iface;
import standin.Obj;

/**
 * Stand-in for the native engine library: the history manager of an ink (VO_HistoryManager, of
 * the engine core). An undo step is the ink's state before a change; undo brings it back and keeps
 * the state it replaced for redo, and a new change drops the redo steps. A transaction gathers the
 * changes made while it is open into one step (commit), into the step before it (commit as ghost),
 * or brings back the state it began with (rollback). When the depth passes maximum times the auto
 * purge factor, the oldest steps go until maximum are left. Once its ink is gone every call is an
 * invalid state.
 */
final class HistoryObject extends Obj
{
  private static final int CAN_UNDO = 0;
  private static final int UNDO = 1;
  private static final int CAN_REDO = 2;
  private static final int REDO = 3;
  private static final int START_TRANSACTION = 4;
  private static final int COMMIT = 5;
  private static final int ROLLBACK = 6;
  private static final int GET_UNDO_STACK_DEPTH = 7;
  private static final int GET_MAXIMUM_UNDO_STACK_DEPTH = 8;
  private static final int SET_MAXIMUM_UNDO_STACK_DEPTH = 9;
  private static final int GET_AUTO_PURGE_FACTOR = 10;
  private static final int SET_AUTO_PURGE_FACTOR = 11;
  private static final int PREVENT_UNDO = 12;
  private static final int COMMIT_AS_GHOST = 13;

  private static final int DEFAULT_MAXIMUM = 100;

  InkObject ink;

  private final Deque<InkObject.State> undo = new ArrayDeque<>();

  private final Deque<InkObject.State> redo = new ArrayDeque<>();

  /**
   * The state when the open transaction began, or null.
   */
  private InkObject.State transaction;

  private int maximum = DEFAULT_MAXIMUM;

  private float purgeFactor = 1.0f;

  HistoryObject( Engine engine, InkObject ink )
  {
    super( engine, InkPart.VO_HistoryManager );
    this.ink = ink;
  }

  /**
   * The ink changed from before; inside a transaction the transaction keeps the step.
   */
  void record( InkObject.State before )
  {
    if( transaction != null )
      return;
    undo.push( before );
    redo.clear();
    purge();
  }

  private void purge()
  {
    if( undo.size() > maximum * purgeFactor )
      while( undo.size() > maximum )
        undo.removeLast();
  }

  /**
   * Moves the top step of from to to: the ink takes the state it holds and to keeps the state it
   * replaces.
   */
  private void move( Deque<InkObject.State> from, Deque<InkObject.State> to )
  {
    if( transaction != null || from.isEmpty() )
      throw new Fail( Err.INVALID_STATE );
    to.push( ink.snapshot() );
    ink.restore( from.pop() );
  }

  private InkObject.State close()
  {
    if( transaction == null )
      throw new Fail( Err.INVALID_STATE );
    InkObject.State begun = transaction;
    transaction = null;
    return begun;
  }

  static void register()
  {
    new Iface( InkPart.VO_IHistoryManager )
    {
      protected Object call( int index, Call call )
      {
        HistoryObject target = call.target( HistoryObject.class );
        if( target.ink == null )
          throw new Fail( Err.INVALID_STATE );
        switch( index )
        {
          case CAN_UNDO:
            return !target.undo.isEmpty();
          case UNDO:
            target.move( target.undo, target.redo );
            return true;
          case CAN_REDO:
            return !target.redo.isEmpty();
          case REDO:
            target.move( target.redo, target.undo );
            return true;
          case START_TRANSACTION:
            if( target.transaction != null )
              throw new Fail( Err.INVALID_STATE );
            target.transaction = target.ink.snapshot();
            return true;
          case COMMIT:
          {
            InkObject.State begun = target.close();
            if( !target.ink.snapshot().same( begun ) )
              target.record( begun );
            return true;
          }
          case COMMIT_AS_GHOST:
            target.close();
            target.redo.clear();
            return true;
          case ROLLBACK:
            target.ink.restore( target.close() );
            return true;
          case GET_UNDO_STACK_DEPTH:
            return target.undo.size();
          case GET_MAXIMUM_UNDO_STACK_DEPTH:
            return target.maximum;
          case SET_MAXIMUM_UNDO_STACK_DEPTH:
            if( call.i32( 2 ) < 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            target.maximum = call.i32( 2 );
            target.purge();
            return true;
          case GET_AUTO_PURGE_FACTOR:
            return target.purgeFactor;
          case SET_AUTO_PURGE_FACTOR:
            if( !( call.f32( 2 ) >= 1.0f ) )
              throw new Fail( Err.INVALID_ARGUMENT );
            target.purgeFactor = call.f32( 2 );
            target.purge();
            return true;
          case PREVENT_UNDO:
            target.undo.clear();
            target.redo.clear();
            return true;
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
