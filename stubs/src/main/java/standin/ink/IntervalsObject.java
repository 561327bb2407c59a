package standin.ink;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Call;
import standin.Engine;
import standin.Err;
import standin.Fail;
import standin.Iface;
import standin.Memory;
import standin.Obj;

/**
 * Stand-in for the native engine library: a set of intervals over one ink (VO_InkIntervals; the
 * segment VO_InkSegment and the selection derive from it). It holds the covered samples of each
 * stroke by stroke id, so it stays true while other strokes come and go. Read through
 * IInkIntervals it is always normalised: one interval per run of covered samples, in stroke
 * order, from (stroke, first, included) to (stroke, last, not included). A cursor (stroke, point,
 * included) stands just left of the point when included, else just right of it. The bits of a
 * coverage are never changed in place: a change makes new ones.
 * <p>
 * As a stroke set it lists the strokes it touches: a stroke covered whole is the ink's own, one
 * covered in part gives a new stroke of its covered samples.
 */
class IntervalsObject extends Obj implements StrokeSet
{
  private static final int TO_SEGMENT = 0;
  private static final int GET_INTERVAL_COUNT = 1;
  private static final int GET_INTERVAL_AT = 2;
  private static final int LOOKUP = 3;
  private static final int INTERSECTS = 4;

  final InkObject ink;

  Map<Long, BitSet> coverage;

  IntervalsObject( Engine engine, int type, InkObject ink, Map<Long, BitSet> coverage )
  {
    super( engine, type );
    this.ink = ink;
    this.coverage = coverage;
    ink.attach();
    ink.sets.add( this );
  }

  /**
   * The covered samples of the ink's stroke s.
   */
  BitSet bits( int s )
  {
    InkObject.Entry entry = ink.strokes.get( s );
    return coverage.getOrDefault( entry.id, new BitSet() ).get( 0, entry.stroke.samples.size() );
  }

  /**
   * The runs of covered samples, { stroke, first, last } each, in stroke order.
   */
  List<int[]> runs()
  {
    List<int[]> runs = new ArrayList<>();
    for( int s = 0; s < ink.strokes.size(); ++s )
    {
      BitSet bits = bits( s );
      for( int first = bits.nextSetBit( 0 ); first >= 0; first = bits.nextSetBit( bits.nextClearBit( first ) ) )
        runs.add( new int[] { s, first, bits.nextClearBit( first ) - 1 } );
    }
    return runs;
  }

  private List<Integer> touched()
  {
    List<Integer> touched = new ArrayList<>();
    for( int s = 0; s < ink.strokes.size(); ++s )
      if( !bits( s ).isEmpty() )
        touched.add( s );
    return touched;
  }

  public int strokeCount()
  {
    return touched().size();
  }

  public StrokeObject strokeAt( int index )
  {
    int s = touched().get( index );
    StrokeObject stroke = ink.strokeAt( s );
    BitSet bits = bits( s );
    if( bits.cardinality() == stroke.samples.size() )
      return stroke;
    List<double[]> samples = new ArrayList<>();
    for( int k = bits.nextSetBit( 0 ); k >= 0; k = bits.nextSetBit( k + 1 ) )
      samples.add( stroke.samples.get( k ) );
    StrokeObject part = new StrokeObject( engine, InkPart.VO_InkStroke, stroke.format, samples, stroke.timestamp );
    part.firstIncluded = false;
    part.lastIncluded = false;
    return part;
  }

  /**
   * The coverage without its empty entries, to compare.
   */
  private static Map<Long, BitSet> nonEmpty( Map<Long, BitSet> coverage )
  {
    Map<Long, BitSet> result = new HashMap<>( coverage );
    result.values().removeIf( BitSet::isEmpty );
    return result;
  }

  /**
   * Whether coverage a holds every sample b covers.
   */
  static boolean contains( Map<Long, BitSet> a, Map<Long, BitSet> b )
  {
    for( Map.Entry<Long, BitSet> entry : b.entrySet() )
    {
      BitSet rest = (BitSet)entry.getValue().clone();
      rest.andNot( a.getOrDefault( entry.getKey(), new BitSet() ) );
      if( !rest.isEmpty() )
        return false;
    }
    return true;
  }

  static boolean intersects( Map<Long, BitSet> a, Map<Long, BitSet> b )
  {
    for( Map.Entry<Long, BitSet> entry : a.entrySet() )
      if( b.containsKey( entry.getKey() ) && entry.getValue().intersects( b.get( entry.getKey() ) ) )
        return true;
    return false;
  }

  /**
   * coverage after strokes were split: split maps a stroke id to its pieces, { new id, first
   * sample, sample count } each; samples in no piece are gone.
   */
  static Map<Long, BitSet> remap( Map<Long, BitSet> coverage, Map<Long, List<long[]>> split )
  {
    Map<Long, BitSet> result = new HashMap<>();
    for( Map.Entry<Long, BitSet> entry : coverage.entrySet() )
    {
      List<long[]> pieces = split.get( entry.getKey() );
      if( pieces == null )
        result.put( entry.getKey(), entry.getValue() );
      else
        for( long[] piece : pieces )
        {
          BitSet bits = entry.getValue().get( (int)piece[1], (int)( piece[1] + piece[2] ) );
          if( !bits.isEmpty() )
            result.put( piece[0], bits );
        }
    }
    return result;
  }

  /**
   * Writes a cursor { stroke, point, included } at address.
   */
  static void putCursor( long address, int stroke, float point, boolean included )
  {
    Memory.putInt( address, stroke );
    Memory.putFloat( address + 4, point );
    Memory.putByte( address + 8, (byte)( included ? 1 : 0 ) );
  }

  /**
   * Writes the interval { from, to } of samples first to last of stroke at address.
   */
  static void putInterval( long address, int stroke, int first, int last )
  {
    putCursor( address, stroke, first, true );
    putCursor( address + 12, stroke, last, false );
  }

  protected void destroyed()
  {
    ink.sets.remove( this );
    ink.detach();
  }

  static void register()
  {
    new Iface( InkPart.VO_IInkIntervals )
    {
      protected Object call( int index, Call call )
      {
        IntervalsObject target = call.target( IntervalsObject.class );
        switch( index )
        {
          case TO_SEGMENT:
          {
            return call.engine.give( new IntervalsObject( call.engine, InkPart.VO_InkSegment, target.ink, nonEmpty( target.coverage ) ) );
          }
          case GET_INTERVAL_COUNT:
            return target.runs().size();
          case GET_INTERVAL_AT:
          {
            // engine, target, index, interval
            List<int[]> runs = target.runs();
            int i = call.i32( 2 );
            if( i < 0 || i >= runs.size() )
              throw new Fail( Err.INDEX_OUT_OF_BOUNDS );
            if( call.ptr( 3 ) == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            putInterval( call.ptr( 3 ), runs.get( i )[0], runs.get( i )[1], runs.get( i )[2] );
            return true;
          }
          case LOOKUP:
          {
            // engine, target, cursor, index: 1 and the index of the interval holding the cursor
            long cursor = call.ptr( 2 );
            if( cursor == 0 || call.ptr( 3 ) == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            int stroke = Memory.getInt( cursor );
            float point = Memory.getFloat( cursor + 4 );
            List<int[]> runs = target.runs();
            for( int i = 0; i < runs.size(); ++i )
              if( runs.get( i )[0] == stroke && runs.get( i )[1] <= point && point <= runs.get( i )[2] )
              {
                Memory.putInt( call.ptr( 3 ), i );
                return 1;
              }
            return 0;
          }
          case INTERSECTS:
          {
            // engine, target, other intervals, equals: 1 when they intersect, *equals 1 when equal
            IntervalsObject other = call.object( 2, IntervalsObject.class );
            if( call.ptr( 3 ) == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            boolean same = other.ink == target.ink;
            Memory.putByte( call.ptr( 3 ), (byte)( same && nonEmpty( target.coverage ).equals( nonEmpty( other.coverage ) ) ? 1 : 0 ) );
            return same && intersects( target.coverage, other.coverage );
          }
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
