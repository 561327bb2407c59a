package standin.analyzer;

import java.util.ArrayList;
import java.util.List;

import standin.Call;
import standin.Engine;
import standin.Err;
import standin.Fail;
import standin.Iface;
import standin.Memory;
import standin.Obj;

/**
 * Stand-in for the native engine library: an analyzer document (VO_AnalyzerDocument), or a content
 * field of the document part (type 3204), which holds strokes the same way. It keeps its strokes,
 * its coordinate resolution (0 while unset) and the result of the last analysis, which a change of
 * the strokes drops. The result's elements are held by attach references.
 */
final class Document extends Obj
{
  private static final int CLEAR = 0;
  private static final int ADD_STROKE = 1;
  private static final int GET_STROKE_COUNT = 2;
  private static final int GET_STROKE_AT = 3;
  private static final int GET_STROKE_TYPE_AT = 4;
  private static final int GET_STROKE_CONFIDENCE_AT = 5;
  private static final int GET_TEXT_LINE_COUNT = 6;
  private static final int GET_TEXT_LINE_AT = 7;
  private static final int GET_TABLE_COUNT = 8;
  private static final int GET_TABLE_AT = 9;
  private static final int GET_SHAPE_COUNT = 10;
  private static final int GET_SHAPE_AT = 11;
  private static final int GET_GROUP_COUNT = 12;
  private static final int GET_GROUP_AT = 13;
  private static final int SET_COORDINATE_RESOLUTION = 14;

  /**
   * Each stroke is { x values, y values }.
   */
  private final List<float[][]> strokes = new ArrayList<>();

  private float resolution;

  private Analysis result;

  Document( Engine engine, int type )
  {
    super( engine, type );
  }

  /**
   * Analyses the strokes up to level and keeps the result; a failure (or a cancel) keeps the
   * previous one.
   */
  void process( int level, Analysis.Progress progress )
  {
    Analysis analysis = new Analysis( engine, strokes, resolution, level, progress );
    drop();
    result = analysis;
    for( List<Element> elements : result.elements() )
      for( Element element : elements )
        element.attach();
  }

  private void drop()
  {
    if( result != null )
      for( List<Element> elements : result.elements() )
        for( Element element : elements )
          element.detach();
    result = null;
  }

  protected void destroyed()
  {
    drop();
  }

  protected void print( StringBuilder out )
  {
    out.append( "AnalyzerDocument of " ).append( strokes.size() ).append( " strokes" );
    if( result == null )
    {
      out.append( ", not analysed" );
      return;
    }
    String[] names = { "text lines", "tables", "shapes", "groups" };
    for( int i = 0; i < names.length; ++i )
      out.append( i == 0 ? ": " : ", " ).append( result.elements().get( i ).size() ).append( ' ' ).append( names[i] );
    for( List<Element> elements : result.elements() )
      for( Element element : elements )
        out.append( '\n' ).append( element.text );
  }

  private List<Element> elements( int kind )
  {
    return result == null ? new ArrayList<>() : result.elements().get( kind );
  }

  static void register()
  {
    new Iface( Analyzer.VO_IAnalyzerDocument )
    {
      protected Object call( int index, Call call )
      {
        Document target = call.target( Document.class );
        switch( index )
        {
          case CLEAR:
            target.strokes.clear();
            target.drop();
            return true;
          case ADD_STROKE:
          {
            // x, x byte stride, y, y byte stride, point count
            long x = call.ptr( 2 );
            long y = call.ptr( 4 );
            int count = (int)call.u32( 6 );
            if( x == 0 || y == 0 || count <= 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            float[][] stroke = new float[2][count];
            for( int i = 0; i < count; ++i )
            {
              stroke[0][i] = Memory.getFloat( x + i * call.ptr( 3 ) );
              stroke[1][i] = Memory.getFloat( y + i * call.ptr( 5 ) );
            }
            target.strokes.add( stroke );
            target.drop();
            return true;
          }
          case GET_STROKE_COUNT:
            return target.strokes.size();
          case GET_STROKE_AT:
          {
            // index, x, x byte stride, y, y byte stride, point count (out); x and y are 0 on the
            // first call, which only reports the count
            float[][] stroke = target.strokes.get( Element.index( call, target.strokes ) );
            for( int i = 0; i < stroke[0].length; ++i )
            {
              if( call.ptr( 3 ) != 0 )
                Memory.putFloat( call.ptr( 3 ) + i * call.ptr( 4 ), stroke[0][i] );
              if( call.ptr( 5 ) != 0 )
                Memory.putFloat( call.ptr( 5 ) + i * call.ptr( 6 ), stroke[1][i] );
            }
            if( call.ptr( 7 ) != 0 )
              Memory.putInt( call.ptr( 7 ), stroke[0].length );
            return true;
          }
          case GET_STROKE_TYPE_AT:
          {
            int stroke = Element.index( call, target.strokes );
            return target.result == null ? Analysis.UNKNOWN : target.result.types[stroke];
          }
          case GET_STROKE_CONFIDENCE_AT:
          {
            int stroke = Element.index( call, target.strokes );
            return target.result == null ? 0.0f : target.result.confidence[stroke];
          }
          case GET_TEXT_LINE_COUNT:
          case GET_TABLE_COUNT:
          case GET_SHAPE_COUNT:
          case GET_GROUP_COUNT:
            return target.elements( ( index - GET_TEXT_LINE_COUNT ) / 2 ).size();
          case GET_TEXT_LINE_AT:
          case GET_TABLE_AT:
          case GET_SHAPE_AT:
          case GET_GROUP_AT:
            return Element.at( call, target.elements( ( index - GET_TEXT_LINE_AT ) / 2 ) );
          case SET_COORDINATE_RESOLUTION:
          {
            float resolution = call.f32( 2 );
            if( !( resolution > 0 ) || Float.isInfinite( resolution ) )
              throw new Fail( Err.INVALID_ARGUMENT );
            target.resolution = resolution;
            return true;
          }
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
