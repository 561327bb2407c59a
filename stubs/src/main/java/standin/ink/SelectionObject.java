package standin.ink;

import java.util.BitSet;
import java.util.Collections;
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

/**
 * Stand-in for the native engine library: a selection over an ink (VO_InkSelection), an interval
 * set that is changed by selecting. The area selected combines with what is selected by the
 * modifier: SET replaces it, UNION adds to it, INTERSECTION keeps what is in both, DIFFERENCE
 * takes the area away. Areas by shape (rectangle, polygon by the even-odd rule, circle), by hit
 * and by parse only replace (SET). The change listeners are told of every selection (data
 * changed), and of an ink change that erased or transformed selected samples.
 * <p>
 * parse reads the stand-in's own text form: intervals separated by ';', each "s:p-s:p", from
 * stroke s point p to stroke s point p, both points selected; for example "0:1-0:3;2:0-2:0".
 */
final class SelectionObject extends IntervalsObject
{
  private static final int SET = 0;
  private static final int UNION = 1;
  private static final int INTERSECTION = 2;
  private static final int DIFFERENCE = 3;

  private static final int ADD_CHANGE_LISTENER = 0;
  private static final int REMOVE_CHANGE_LISTENER = 1;
  private static final int SELECT_RECTANGLE = 2;
  private static final int SELECT_POLYGON = 3;
  private static final int SELECT_CIRCLE = 4;
  private static final int SELECT_ALL = 5;
  private static final int SELECT_NONE = 6;
  private static final int COMBINE = 7;
  private static final int IS_EMPTY = 8;

  private static final int GET_INK = 0;
  private static final int PARSE = 1;
  private static final int SELECT_INTERVAL = 2;
  private static final int SELECT_TAG = 3;
  private static final int SELECT_STROKE = 4;
  private static final int SELECT_INTERVALS = 5;
  private static final int ADJUST_TO_STROKE_BOUNDARIES = 6;
  private static final int ADJUST_TO_TAG_BOUNDARIES = 7;
  private static final int HIT_STROKE = 8;
  private static final int HIT_TAG = 9;

  /**
   * Whether a point (x, y) is in an area.
   */
  private interface Shape
  {
    boolean holds( double x, double y );
  }

  private final Listeners listeners = new Listeners( this, InkPart.VO_ISelectionChangeListener );

  private SelectionObject( Engine engine, InkObject ink )
  {
    super( engine, InkPart.VO_InkSelection, ink, new HashMap<>() );
  }

  /**
   * The initializer is { ink }.
   */
  static SelectionObject create( Engine engine, long initializer, long size )
  {
    return new SelectionObject( engine, InkPart.fromInitializer( engine, initializer, size, InkObject.class ) );
  }

  void changed( int flags )
  {
    listeners.changed( flags );
  }

  /**
   * Combines area with what is selected by modifier.
   */
  private void select( Map<Long, BitSet> area, int modifier )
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
    changed( InkObject.CF_DATA_CHANGED );
  }

  /**
   * The samples from the first right of cursor (fromStroke, fromPoint, fromIncluded) to the last
   * left of cursor (toStroke, toPoint, toIncluded), across the strokes between.
   */
  private Map<Long, BitSet> interval( int fromStroke, float fromPoint, boolean fromIncluded, int toStroke, float toPoint, boolean toIncluded )
  {
    if( fromStroke < 0 || toStroke >= ink.strokes.size() || fromStroke > toStroke )
      throw new Fail( Err.INVALID_ARGUMENT );
    Map<Long, BitSet> area = new HashMap<>();
    for( int s = fromStroke; s <= toStroke; ++s )
    {
      int n = ink.strokeAt( s ).samples.size();
      int first = Math.max( s > fromStroke ? 0 : (int)( fromIncluded ? Math.ceil( fromPoint ) : Math.floor( fromPoint ) + 1 ), 0 );
      int last = Math.min( s < toStroke ? n - 1 : (int)( toIncluded ? Math.ceil( toPoint ) - 1 : Math.floor( toPoint ) ), n - 1 );
      BitSet bits = new BitSet();
      if( first <= last )
        bits.set( first, last + 1 );
      area.put( ink.strokes.get( s ).id, bits );
    }
    return area;
  }

  /**
   * The samples of every stroke whose point is in shape.
   */
  private Map<Long, BitSet> where( Shape shape )
  {
    Map<Long, BitSet> area = new HashMap<>();
    for( InkObject.Entry entry : ink.strokes )
    {
      int x = entry.stroke.channel( "x" );
      int y = entry.stroke.channel( "y" );
      BitSet bits = new BitSet();
      for( int i = 0; i < entry.stroke.samples.size(); ++i )
        if( shape.holds( entry.stroke.samples.get( i )[x], entry.stroke.samples.get( i )[y] ) )
          bits.set( i );
      area.put( entry.id, bits );
    }
    return area;
  }

  /**
   * Whether (x, y) is inside the polygon of count vertices { x, y } at address (even-odd rule).
   */
  private static boolean inside( long vertices, int count, double x, double y )
  {
    boolean inside = false;
    for( int i = 0, j = count - 1; i < count; j = i++ )
    {
      double xi = Memory.getFloat( vertices + 8L * i );
      double yi = Memory.getFloat( vertices + 8L * i + 4 );
      double xj = Memory.getFloat( vertices + 8L * j );
      double yj = Memory.getFloat( vertices + 8L * j + 4 );
      if( ( yi > y ) != ( yj > y ) && x < ( xj - xi ) * ( y - yi ) / ( yj - yi ) + xi )
        inside = !inside;
    }
    return inside;
  }

  /**
   * The circle { cx, cy, r } at address as a shape.
   */
  private static Shape circle( long address )
  {
    if( address == 0 )
      throw new Fail( Err.INVALID_ARGUMENT );
    float cx = Memory.getFloat( address );
    float cy = Memory.getFloat( address + 4 );
    float r = Memory.getFloat( address + 8 );
    return ( x, y ) -> ( x - cx ) * ( x - cx ) + ( y - cy ) * ( y - cy ) <= r * r;
  }

  /**
   * The whole strokes whose line passes within the circle at address.
   */
  private Map<Long, BitSet> hit( long address )
  {
    if( address == 0 )
      throw new Fail( Err.INVALID_ARGUMENT );
    double cx = Memory.getFloat( address );
    double cy = Memory.getFloat( address + 4 );
    double r = Memory.getFloat( address + 8 );
    Map<Long, BitSet> area = new HashMap<>();
    for( InkObject.Entry entry : ink.strokes )
    {
      int x = entry.stroke.channel( "x" );
      int y = entry.stroke.channel( "y" );
      int n = entry.stroke.samples.size();
      for( int i = 0; i < n; ++i )
      {
        double[] a = entry.stroke.samples.get( i );
        double[] b = entry.stroke.samples.get( Math.min( i + 1, n - 1 ) );
        double dx = b[x] - a[x];
        double dy = b[y] - a[y];
        double t = dx == 0 && dy == 0 ? 0 : Math.max( 0, Math.min( 1, ( ( cx - a[x] ) * dx + ( cy - a[y] ) * dy ) / ( dx * dx + dy * dy ) ) );
        if( Math.hypot( a[x] + t * dx - cx, a[y] + t * dy - cy ) <= r )
        {
          area.put( entry.id, entry.whole() );
          break;
        }
      }
    }
    return area;
  }

  /**
   * The intervals of the text form described at the top of this file.
   */
  private Map<Long, BitSet> parse( String text )
  {
    Map<Long, BitSet> area = new HashMap<>();
    for( String item : text.split( ";", -1 ) )
    {
      String[] ends = item.trim().split( "-" );
      if( ends.length != 2 )
        throw new Fail( Err.INVALID_ARGUMENT );
      String[] from = ends[0].trim().split( ":" );
      String[] to = ends[1].trim().split( ":" );
      if( from.length != 2 || to.length != 2 )
        throw new Fail( Err.INVALID_ARGUMENT );
      try
      {
        Map<Long, BitSet> interval = interval( Integer.parseInt( from[0].trim() ), Float.parseFloat( from[1].trim() ), true, Integer.parseInt( to[0].trim() ), Float.parseFloat( to[1].trim() ), false );
        for( Map.Entry<Long, BitSet> entry : interval.entrySet() )
          area.computeIfAbsent( entry.getKey(), id -> new BitSet() ).or( entry.getValue() );
      }
      catch( NumberFormatException e )
      {
        throw new Fail( Err.INVALID_ARGUMENT );
      }
    }
    return area;
  }

  /**
   * Each stroke, or each tag whose name matches pattern (null for any), selected in part becomes
   * whole when the part of it left out is at most ratio of it, else it leaves the selection.
   */
  private void adjust( boolean tags, String pattern, float ratio )
  {
    if( !( ratio >= 0 ) )
      throw new Fail( Err.INVALID_ARGUMENT );
    Map<Long, BitSet> add = new HashMap<>();
    Map<Long, BitSet> drop = new HashMap<>();
    if( tags )
    {
      for( InkObject.Tag tag : ink.tags )
        if( pattern == null || InkObject.matches( pattern, tag.name ) )
          adjust( tag.segment, ratio, add, drop );
    }
    else
      for( Map.Entry<Long, BitSet> stroke : ink.all().entrySet() )
        adjust( Collections.singletonMap( stroke.getKey(), stroke.getValue() ), ratio, add, drop );
    Map<Long, BitSet> area = new HashMap<>();
    for( Long id : coverage.keySet() )
    {
      BitSet bits = (BitSet)coverage.get( id ).clone();
      bits.andNot( drop.getOrDefault( id, new BitSet() ) );
      area.put( id, bits );
    }
    for( Long id : add.keySet() )
      area.computeIfAbsent( id, key -> new BitSet() ).or( add.get( id ) );
    select( area, SET );
  }

  /**
   * Adds the whole of part to add, or to drop, by how much of it is left out.
   */
  private void adjust( Map<Long, BitSet> part, float ratio, Map<Long, BitSet> add, Map<Long, BitSet> drop )
  {
    int size = 0;
    int out = 0;
    for( Map.Entry<Long, BitSet> entry : part.entrySet() )
    {
      BitSet rest = (BitSet)entry.getValue().clone();
      rest.andNot( coverage.getOrDefault( entry.getKey(), new BitSet() ) );
      size += entry.getValue().cardinality();
      out += rest.cardinality();
    }
    if( out == 0 || out == size )
      return;
    Map<Long, BitSet> into = out <= ratio * size ? add : drop;
    for( Map.Entry<Long, BitSet> entry : part.entrySet() )
      into.computeIfAbsent( entry.getKey(), id -> new BitSet() ).or( entry.getValue() );
  }

  /**
   * The tag name pattern of a voString in argument stringSlot; empty for any.
   */
  private static String pattern( Call call, int charsetSlot, int stringSlot )
  {
    String pattern = call.string( charsetSlot, stringSlot );
    return pattern.isEmpty() ? null : pattern;
  }

  private static void replacing( int modifier )
  {
    if( modifier != SET )
      throw new Fail( Err.INVALID_ARGUMENT );
  }

  protected void destroyed()
  {
    listeners.clear();
    super.destroyed();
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
          case ADD_CHANGE_LISTENER:
            target.listeners.add( call.object( 2 ) );
            return true;
          case REMOVE_CHANGE_LISTENER:
            target.listeners.remove( call.object( 2 ) );
            return true;
          case SELECT_RECTANGLE:
          {
            // engine, target, rectangle { x, y, width, height }, modifier
            replacing( call.i32( 3 ) );
            long r = call.ptr( 2 );
            if( r == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            float x0 = Memory.getFloat( r );
            float y0 = Memory.getFloat( r + 4 );
            float x1 = x0 + Memory.getFloat( r + 8 );
            float y1 = y0 + Memory.getFloat( r + 12 );
            target.select( target.where( ( x, y ) -> x0 <= x && x <= x1 && y0 <= y && y <= y1 ), SET );
            return true;
          }
          case SELECT_POLYGON:
          {
            // engine, target, vertices { x, y } each, vertex count, modifier
            replacing( call.i32( 4 ) );
            long vertices = call.ptr( 2 );
            int count = call.i32( 3 );
            if( vertices == 0 || count < 3 )
              throw new Fail( Err.INVALID_ARGUMENT );
            target.select( target.where( ( x, y ) -> inside( vertices, count, x, y ) ), SET );
            return true;
          }
          case SELECT_CIRCLE:
            // engine, target, circle { cx, cy, r }, modifier
            replacing( call.i32( 3 ) );
            target.select( target.where( circle( call.ptr( 2 ) ) ), SET );
            return true;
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
          case PARSE:
            // engine, target, charset, string, modifier
            replacing( call.i32( 4 ) );
            target.select( target.parse( call.string( 2, 3 ) ), SET );
            return true;
          case SELECT_INTERVAL:
          {
            // engine, target, interval { from, to } of cursors { stroke, point, included }, modifier
            long i = call.ptr( 2 );
            if( i == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            target.select( target.interval( Memory.getInt( i ), Memory.getFloat( i + 4 ), Memory.getByte( i + 8 ) != 0, Memory.getInt( i + 12 ), Memory.getFloat( i + 16 ), Memory.getByte( i + 20 ) != 0 ), call.i32( 3 ) );
            return true;
          }
          case SELECT_TAG:
            // engine, target, tag id, modifier
            target.select( target.ink.tag( call.i64( 2 ) ).segment, call.i32( 3 ) );
            return true;
          case SELECT_STROKE:
          {
            // engine, target, stroke, modifier: the whole stroke, which must be in the ink
            InkObject.Entry entry = target.ink.strokes.get( target.ink.indexOf( call.object( 2 ) ) );
            target.select( Collections.singletonMap( entry.id, entry.whole() ), call.i32( 3 ) );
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
          case ADJUST_TO_STROKE_BOUNDARIES:
            // engine, target, length ratio
            target.adjust( false, null, call.f32( 2 ) );
            return true;
          case ADJUST_TO_TAG_BOUNDARIES:
            // engine, target, charset, tag name pattern, overlap ratio
            target.adjust( true, pattern( call, 2, 3 ), call.f32( 4 ) );
            return true;
          case HIT_STROKE:
            // engine, target, circle, modifier
            replacing( call.i32( 3 ) );
            target.select( target.hit( call.ptr( 2 ) ), SET );
            return true;
          case HIT_TAG:
          {
            // engine, target, charset, tag name pattern, circle, tag id (out), modifier: the
            // first tag on a stroke hit, or -1 and nothing
            replacing( call.i32( 6 ) );
            String pattern = pattern( call, 2, 3 );
            Map<Long, BitSet> hit = target.hit( call.ptr( 4 ) );
            if( call.ptr( 5 ) == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            for( InkObject.Tag tag : target.ink.tags )
              if( ( pattern == null || InkObject.matches( pattern, tag.name ) ) && intersects( tag.segment, hit ) )
              {
                Memory.putLong( call.ptr( 5 ), tag.id );
                target.select( tag.segment, SET );
                return true;
              }
            Memory.putLong( call.ptr( 5 ), -1 );
            target.select( new HashMap<>(), SET );
            return true;
          }
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
