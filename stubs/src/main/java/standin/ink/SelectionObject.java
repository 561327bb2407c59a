package standin.ink;

import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import standin.Call;
import standin.Engine;
import standin.Err;
import standin.Fail;
import standin.Iface;
import standin.Memory;
import standin.Obj;

/**
 * Stand-in for the native engine library: a selection over an ink (VO_InkSelection), an interval
 * set that is changed by selecting. The area selected combines with what is selected by the
 * modifier: SET replaces it, UNION adds to it, INTERSECTION keeps what is in both, DIFFERENCE
 * takes the area away.
 */
final class SelectionObject extends IntervalsObject
{
  private static final int SET = 0;
  private static final int UNION = 1;
  private static final int INTERSECTION = 2;
  private static final int DIFFERENCE = 3;

  private static final int SELECT_ALL = 5;
  private static final int SELECT_NONE = 6;
  private static final int COMBINE = 7;
  private static final int IS_EMPTY = 8;

  private static final int GET_INK = 0;
  private static final int SELECT_INTERVAL = 2;
  private static final int SELECT_STROKE = 4;
  private static final int SELECT_INTERVALS = 5;

  private SelectionObject( Engine engine, InkObject ink )
  {
    super( engine, InkPart.VO_InkSelection, ink );
  }

  /**
   * The initializer is { ink }.
   */
  static SelectionObject create( Engine engine, long initializer, long size )
  {
    if( size != 8 || initializer == 0 )
      throw new Fail( Err.INVALID_SIZE );
    Obj ink = engine.object( Memory.getLong( initializer ) );
    if( !( ink instanceof InkObject ) )
      throw new Fail( Err.INVALID_ARGUMENT );
    return new SelectionObject( engine, (InkObject)ink );
  }

  /**
   * Combines area with what is selected by modifier.
   */
  void select( Map<Long, BitSet> area, int modifier )
  {
    if( modifier < SET || modifier > DIFFERENCE )
      throw new Fail( Err.INVALID_ARGUMENT );
    Set<Long> ids = new HashSet<>( coverage.keySet() );
    ids.addAll( area.keySet() );
    Map<Long, BitSet> result = new HashMap<>();
    for( Long id : ids )
    {
      BitSet bits = modifier == SET ? new BitSet() : (BitSet)coverage.getOrDefault( id, new BitSet() ).clone();
      BitSet other = area.getOrDefault( id, new BitSet() );
      if( modifier == SET || modifier == UNION )
        bits.or( other );
      else if( modifier == INTERSECTION )
        bits.and( other );
      else
        bits.andNot( other );
      if( !bits.isEmpty() )
        result.put( id, bits );
    }
    coverage = result;
  }

  /**
   * The samples an interval { from, to } at address covers: from the first sample right of from
   * to the last sample left of to, across the strokes between.
   */
  private Map<Long, BitSet> interval( long address )
  {
    if( address == 0 )
      throw new Fail( Err.INVALID_ARGUMENT );
    int fromStroke = Memory.getInt( address );
    float fromPoint = Memory.getFloat( address + 4 );
    boolean fromIncluded = Memory.getByte( address + 8 ) != 0;
    int toStroke = Memory.getInt( address + 12 );
    float toPoint = Memory.getFloat( address + 16 );
    boolean toIncluded = Memory.getByte( address + 20 ) != 0;
    if( fromStroke < 0 || toStroke >= ink.strokes.size() || fromStroke > toStroke )
      throw new Fail( Err.INVALID_ARGUMENT );
    Map<Long, BitSet> area = new HashMap<>();
    for( int s = fromStroke; s <= toStroke; ++s )
    {
      int n = ink.strokeAt( s ).samples.size();
      int first = s > fromStroke ? 0 : (int)( fromIncluded ? Math.ceil( fromPoint ) : Math.floor( fromPoint ) + 1 );
      int last = s < toStroke ? n - 1 : (int)( toIncluded ? Math.ceil( toPoint ) - 1 : Math.floor( toPoint ) );
      BitSet bits = new BitSet();
      if( Math.max( first, 0 ) <= Math.min( last, n - 1 ) )
        bits.set( Math.max( first, 0 ), Math.min( last, n - 1 ) + 1 );
      area.put( ink.strokes.get( s ).id, bits );
    }
    return area;
  }

  static void register()
  {
    new Iface( InkPart.VO_ISelection )
    {
      protected Object call( int index, Call call )
      {
        SelectionObject target = call.target( SelectionObject.class );
        switch( index )
        {
          case SELECT_ALL:
            target.select( target.ink.all(), SET );
            return true;
          case SELECT_NONE:
            target.select( new HashMap<>(), SET );
            return true;
          case COMBINE:
          {
            // engine, target, other selection, modifier (not SET)
            SelectionObject other = call.object( 2, SelectionObject.class );
            if( other.ink != target.ink || call.i32( 3 ) == SET )
              throw new Fail( Err.INVALID_ARGUMENT );
            target.select( other.coverage, call.i32( 3 ) );
            return true;
          }
          case IS_EMPTY:
            return target.runs().isEmpty();
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
    new Iface( InkPart.VO_IInkSelection )
    {
      protected Object call( int index, Call call )
      {
        SelectionObject target = call.target( SelectionObject.class );
        switch( index )
        {
          case GET_INK:
            return call.engine.give( target.ink );
          case SELECT_INTERVAL:
            // engine, target, interval, modifier
            target.select( target.interval( call.ptr( 2 ) ), call.i32( 3 ) );
            return true;
          case SELECT_STROKE:
          {
            // engine, target, stroke, modifier: the whole stroke, which must be in the ink
            int s = target.ink.indexOf( call.object( 2 ) );
            BitSet bits = new BitSet();
            bits.set( 0, target.ink.strokeAt( s ).samples.size() );
            Map<Long, BitSet> area = new HashMap<>();
            area.put( target.ink.strokes.get( s ).id, bits );
            target.select( area, call.i32( 3 ) );
            return true;
          }
          case SELECT_INTERVALS:
          {
            // engine, target, intervals over the same ink, modifier
            IntervalsObject intervals = call.object( 2, IntervalsObject.class );
            if( intervals.ink != target.ink )
              throw new Fail( Err.INVALID_ARGUMENT );
            target.select( intervals.coverage, call.i32( 3 ) );
            return true;
          }
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
