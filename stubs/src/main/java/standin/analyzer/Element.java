package standin.analyzer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Call;
import standin.Engine;
import standin.Err;
import standin.Fail;
import standin.Iface;
import standin.Memory;
import standin.Obj;

/**
 * Stand-in for the native engine library: an element of an analysed document (underline, text
 * line, line, cell, table, shape, group). It keeps its data structure as the binding reads it
 * (GET_DATA), its ink ranges {stroke, first point, last point}, the elements it holds (underlines
 * of a text line, lines and cells of a table, elements of a group, each held by an attach
 * reference), the segment of a shape, and its line in the document's printed form.
 */
final class Element extends Obj
{
  private static final int DATA = 0;
  private static final int RESULT = 1;
  private static final int RANGE_COUNT = 2;
  private static final int RANGE_AT = 3;
  private static final int PART_COUNT = 4;
  private static final int PART_AT = 5;
  private static final int CELL_COUNT = 6;
  private static final int CELL_AT = 7;
  private static final int SEGMENT = 8;
  private static final int TYPE = 9;

  /**
   * The functions of IAnalyzerUnderline .. IAnalyzerGroup, by interface and index.
   */
  private static final int[][] FUNCTIONS = {
    { DATA, RANGE_COUNT, RANGE_AT },
    { DATA, RESULT, PART_COUNT, PART_AT, RANGE_COUNT, RANGE_AT },
    { DATA },
    { DATA },
    { DATA, RANGE_COUNT, RANGE_AT, PART_COUNT, PART_AT, CELL_COUNT, CELL_AT },
    { SEGMENT },
    { TYPE, PART_COUNT, PART_AT } };

  private final byte[] data;

  final String text;

  final List<int[]> ranges = new ArrayList<>();

  final List<Element> parts = new ArrayList<>();

  final List<Element> cells = new ArrayList<>();

  private Segment segment;

  /**
   * values are the data structure's fields in order: a Float is 4 bytes, an Integer 4, a Boolean
   * 1; a group's data is its type.
   */
  Element( Engine engine, int type, String text, Object... values )
  {
    super( engine, type );
    this.text = text;
    ByteBuffer buffer = ByteBuffer.allocate( 4 * values.length ).order( ByteOrder.nativeOrder() );
    for( Object value : values )
    {
      if( value instanceof Float )
        buffer.putFloat( (Float)value );
      else if( value instanceof Integer )
        buffer.putInt( (Integer)value );
      else
        buffer.put( (byte)( (Boolean)value ? 1 : 0 ) );
    }
    data = Arrays.copyOf( buffer.array(), buffer.position() );
  }

  /**
   * An ink range covering every point of stroke.
   */
  void range( int stroke, int pointCount )
  {
    ranges.add( new int[] { stroke, 0, pointCount - 1 } );
  }

  void hold( List<Element> list, Element element )
  {
    list.add( element );
    element.attach();
  }

  void segment( String form )
  {
    segment = new Segment( engine, form );
    segment.attach();
  }

  protected void destroyed()
  {
    for( Element element : parts )
      element.detach();
    for( Element element : cells )
      element.detach();
    if( segment != null )
      segment.detach();
  }

  /**
   * The index in argument 2, which must be one of list's.
   */
  static int index( Call call, List<?> list )
  {
    long index = call.u32( 2 );
    if( index >= list.size() )
      throw new Fail( Err.INDEX_OUT_OF_BOUNDS );
    return (int)index;
  }

  /**
   * A new user reference to the element of list at the index in argument 2.
   */
  static long at( Call call, List<? extends Obj> list )
  {
    return call.engine.give( list.get( index( call, list ) ) );
  }

  private Object call( int function, Call call )
  {
    switch( function )
    {
      case DATA:
        if( call.ptr( 2 ) == 0 )
          throw new Fail( Err.INVALID_ARGUMENT );
        Memory.putBytes( call.ptr( 2 ), data, data.length );
        return true;
      case TYPE:
        return ByteBuffer.wrap( data ).order( ByteOrder.nativeOrder() ).getInt();
      case RESULT:
        // Text recognition is the text part's job: no line has a result.
        return 0L;
      case RANGE_COUNT:
        return ranges.size();
      case RANGE_AT:
      {
        int[] r = ranges.get( index( call, ranges ) );
        long range = call.ptr( 3 );
        if( range == 0 )
          throw new Fail( Err.INVALID_ARGUMENT );
        Memory.putInt( range, r[0] );
        Memory.putFloat( range + 4, r[1] );
        Memory.putFloat( range + 8, r[2] );
        return true;
      }
      case PART_COUNT:
        return parts.size();
      case PART_AT:
        return at( call, parts );
      case CELL_COUNT:
        return cells.size();
      case CELL_AT:
        return at( call, cells );
      default:
        return call.engine.give( segment );
    }
  }

  static void register()
  {
    for( int id = Analyzer.VO_IAnalyzerUnderline; id <= Analyzer.VO_IAnalyzerGroup; ++id )
    {
      new Iface( id )
      {
        protected Object call( int index, Call call )
        {
          int[] functions = FUNCTIONS[this.id - Analyzer.VO_IAnalyzerUnderline];
          if( index < 0 || index >= functions.length )
            throw new Fail( Err.INVALID_OPERATION );
          return call.target( Element.class ).call( functions[index], call );
        }
      };
    }
  }

  /**
   * A shape segment of the shape part (VO_ShapeSegment): the primitive fitted to a shape stroke,
   * printed in its plain text form.
   */
  static final class Segment extends Obj
  {
    private final String form;

    Segment( Engine engine, String form )
    {
      super( engine, Analyzer.VO_ShapeSegment );
      this.form = form;
    }

    protected void print( StringBuilder out )
    {
      out.append( form );
    }
  }
}
