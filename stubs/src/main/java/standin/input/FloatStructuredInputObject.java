package standin.input;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

import standin.Call;
import standin.Engine;
import standin.Err;
import standin.Fail;
import standin.Iface;
import standin.Memory;
import standin.Obj;

/**
 * Stand-in for the native engine library: a float structured input (VO_FloatStructuredInput). To
 * the structured input's units and strings it adds, in the same record, strokes (points read from
 * the caller's arrays with their byte strides), characters (a copy of an input character's
 * alternates, with a box; 0, 0, 0, 0 means none), the coordinate resolution and guide settings.
 * Values must be finite, a box's min below its max, a guide line count at least 1.
 */
final class FloatStructuredInputObject extends StructuredInputObject
{
  private static final int SET_COORDINATE_RESOLUTION = 0;
  private static final int SET_GUIDE_BOX = 1;
  private static final int SET_GUIDE_LINE = 2;
  private static final int SET_GUIDE_LINES = 3;
  private static final int SET_GUIDE_LINES_BOX = 4;
  private static final int SET_MULTIPLE_GUIDE_LINES = 5;
  private static final int SET_MULTIPLE_GUIDE_LINES_STEP = 6;
  private static final int SET_MULTIPLE_GUIDE_LINES_BOX = 7;
  private static final int ADD_STROKE = 8;
  private static final int ADD_STROKE_PART = 9;
  private static final int ADD_CHARACTER = 10;

  FloatStructuredInputObject( Engine engine )
  {
    super( engine, Inputs.VO_FloatStructuredInput );
  }

  static Obj read( Engine engine, DataInputStream in ) throws IOException
  {
    FloatStructuredInputObject object = new FloatStructuredInputObject( engine );
    object.readFrom( in );
    return object;
  }

  protected Obj copy()
  {
    FloatStructuredInputObject copy = new FloatStructuredInputObject( engine );
    copy.copyFrom( this );
    return copy;
  }

  protected void print( StringBuilder out )
  {
    out.append( "FloatStructuredInput" );
    super.print( out );
  }

  /**
   * The float arguments from first to last, each finite.
   */
  private static float[] floats( Call call, int first, int last )
  {
    float[] values = new float[last - first + 1];
    for( int i = 0; i < values.length; ++i )
    {
      values[i] = call.f32( first + i );
      if( !Float.isFinite( values[i] ) )
        throw new Fail( Err.INVALID_ARGUMENT );
    }
    return values;
  }

  /**
   * values[at .. at + 3] is minX, minY, maxX, maxY with each min below its max.
   */
  private static float[] box( float[] values, int at )
  {
    if( !( values[at] < values[at + 2] && values[at + 1] < values[at + 3] ) )
      throw new Fail( Err.INVALID_ARGUMENT );
    return values;
  }

  /**
   * Reads pointCount points at x and y, each a byte stride after the one before.
   */
  private static float[] points( Call call )
  {
    // engine, target, x, xByteStride, y, yByteStride, pointCount
    long x = call.ptr( 2 );
    long y = call.ptr( 4 );
    int count = call.i32( 6 );
    if( x == 0 || y == 0 || count < 1 )
      throw new Fail( Err.INVALID_ARGUMENT );
    float[] points = new float[2 * count];
    for( int i = 0; i < count; ++i )
    {
      points[2 * i] = Memory.getFloat( x + i * call.ptr( 3 ) );
      points[2 * i + 1] = Memory.getFloat( y + i * call.ptr( 5 ) );
      if( !Float.isFinite( points[2 * i] ) || !Float.isFinite( points[2 * i + 1] ) )
        throw new Fail( Err.INVALID_ARGUMENT );
    }
    return points;
  }

  static void register()
  {
    new Iface( Inputs.VO_IFloatStructuredInput )
    {
      protected Object call( int index, Call call )
      {
        FloatStructuredInputObject target = call.target( FloatStructuredInputObject.class );
        switch( index )
        {
          case SET_COORDINATE_RESOLUTION:
          {
            float[] resolution = floats( call, 2, 2 );
            if( !( resolution[0] > 0 ) )
              throw new Fail( Err.INVALID_ARGUMENT );
            target.add( SETTING, 0, "resolution", resolution );
            return true;
          }
          case SET_GUIDE_BOX:
            target.add( SETTING, 0, "guide box", box( floats( call, 2, 5 ), 0 ) );
            return true;
          case SET_GUIDE_LINE:
            target.add( SETTING, 0, "guide line", floats( call, 2, 2 ) );
            return true;
          case SET_GUIDE_LINES:
            target.add( SETTING, 0, "guide lines", height( floats( call, 2, 3 ), 1 ) );
            return true;
          case SET_GUIDE_LINES_BOX:
            target.add( SETTING, 0, "guide lines", box( floats( call, 2, 5 ), 0 ) );
            return true;
          case SET_MULTIPLE_GUIDE_LINES:
            target.add( SETTING, count( call ), "multiple guide lines", height( floats( call, 3, 4 ), 1 ) );
            return true;
          case SET_MULTIPLE_GUIDE_LINES_STEP:
            target.add( SETTING, count( call ), "multiple guide lines", height( floats( call, 3, 5 ), 1 ) );
            return true;
          case SET_MULTIPLE_GUIDE_LINES_BOX:
            target.add( SETTING, count( call ), "multiple guide lines", box( floats( call, 3, 7 ), 0 ) );
            return true;
          case ADD_STROKE:
            target.add( STROKE, 0, "", points( call ) );
            return true;
          case ADD_STROKE_PART:
            // as ADD_STROKE, then strokePartUid
            target.add( STROKE_PART, call.i32( 7 ), "", points( call ) );
            return true;
          case ADD_CHARACTER:
          {
            // engine, target, character, minX, minY, maxX, maxY
            InputCharacterObject character = call.object( 2, InputCharacterObject.class );
            float[] box = floats( call, 3, 6 );
            if( box[0] > box[2] || box[1] > box[3] )
              throw new Fail( Err.INVALID_ARGUMENT );
            target.items.add( new Item( CHARACTER, 0, "", box, new ArrayList<>( character.alternates() ) ) );
            return true;
          }
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }

  /**
   * The guide line count in argument 2, at least 1.
   */
  private static int count( Call call )
  {
    if( call.i32( 2 ) < 1 )
      throw new Fail( Err.INVALID_ARGUMENT );
    return call.i32( 2 );
  }

  /**
   * values[at] is a height, above 0.
   */
  private static float[] height( float[] values, int at )
  {
    if( !( values[at] > 0 ) )
      throw new Fail( Err.INVALID_ARGUMENT );
    return values;
  }
}
