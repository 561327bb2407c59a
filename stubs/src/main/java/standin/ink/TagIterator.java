package standin.ink;

import java.util.ArrayList;
import java.util.List;

import standin.Call;
import standin.Engine;
import standin.Err;
import standin.Fail;
import standin.Iface;
import standin.IteratorObject;
import standin.Obj;

/**
 * Stand-in for the native engine library: an iterator over the tags a lookup found
 * (VO_InkTagIterator), a snapshot of their ids in id order. The current tag is read from the ink
 * as it is now; a tag gone since is no such element. remove deletes the current tag from the ink
 * and moves on; setData changes its data. Both are changes of the ink, as its own functions are.
 */
final class TagIterator extends IteratorObject
{
  private static final int REMOVE = 3;
  private static final int GET_ID = 4;
  private static final int GET_NAME = 5;
  private static final int GET_SEGMENT = 6;
  private static final int GET_DATA = 7;
  private static final int SET_DATA = 8;

  private final InkObject ink;

  private final List<Long> ids = new ArrayList<>();

  private int position;

  TagIterator( Engine engine, InkObject ink, List<InkObject.Tag> tags )
  {
    super( engine, InkPart.VO_InkTagIterator );
    this.ink = ink;
    ink.attach();
    for( InkObject.Tag tag : tags )
      ids.add( tag.id );
  }

  protected boolean atEnd()
  {
    return position >= ids.size();
  }

  protected void advance()
  {
    ++position;
  }

  private InkObject.Tag current()
  {
    InkObject.Tag tag = atEnd() ? null : ink.find( ids.get( position ) );
    if( tag == null )
      throw new Fail( Err.NO_SUCH_ELEMENT );
    return tag;
  }

  protected void destroyed()
  {
    ink.detach();
  }

  static void register()
  {
    new Iface( InkPart.VO_IInkTagIterator )
    {
      protected Object call( int index, Call call )
      {
        if( index == GET_ID )
          return InkPart.orMinusOne( () -> call.target( TagIterator.class ).current().id );
        if( index == GET_DATA )
          // 0 when the tag has no data
          return InkPart.orMinusOne( () -> {
            Obj data = call.target( TagIterator.class ).current().data;
            return data == null ? 0L : call.engine.give( data );
          } );
        TagIterator target = call.target( TagIterator.class );
        switch( index )
        {
          case REMOVE:
            target.ink.removeTag( target.current() );
            target.advance();
            return true;
          case GET_NAME:
            // engine, target, charset, string
            call.out( 2, 3, target.current().name );
            return true;
          case GET_SEGMENT:
            return call.engine.give( new IntervalsObject( call.engine, InkPart.VO_InkSegment, target.ink, target.current().segment ) );
          case SET_DATA:
            // engine, target, data (0 clears it)
            target.ink.setData( target.current(), call.ptr( 2 ) == 0 ? null : call.object( 2 ) );
            return true;
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
