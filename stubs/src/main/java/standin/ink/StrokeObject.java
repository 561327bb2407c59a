package standin.ink;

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
 * Stand-in for the native engine library: a stroke (VO_InkStroke), and the stroke builder
 * (VO_InkStrokeBuilder), which is the same thing, growing. A stroke holds its format, its samples
 * (one value per channel of the format, kept as doubles so 64-bit integers survive), the time it
 * was begun (UNIX ms), and whether its first and last points are included: a piece cut out of a
 * stroke by erase or chop does not include the point at the cut. Points are the values of the
 * channels named "x" and "y".
 * <p>
 * Strokes in an ink are never changed: a change puts a new stroke in the place of the old one.
 * Other kinds of stroke (glyphs, primitives) are subclasses with their own type; they are added to
 * an ink like any stroke, and override copy( format, samples ) to keep their kind in it.
 */
class StrokeObject extends Obj
{
  private static final int GET_FORMAT = 0;
  private static final int GET_TIMESTAMP = 1;
  private static final int IS_FIRST_POINT_INCLUDED = 2;
  private static final int IS_LAST_POINT_INCLUDED = 3;
  private static final int IS_FIRST_POINT_PEN_DOWN = 4;
  private static final int IS_LAST_POINT_PEN_UP = 5;
  private static final int GET_SAMPLE_COUNT = 6;
  private static final int GET_POINTS = 9;
  private static final int GET_VALUES_AS_FLOAT = 12;
  private static final int GET_VALUES_AS_INT32 = 15;
  private static final int GET_VALUES_AS_INT64 = 18;

  private static final int CLEAR = 0;
  private static final int ADD_SAMPLE = 1;
  private static final int ADD_SAMPLE_A_F = 3;
  private static final int CREATE_STROKE = 4;

  final FormatObject format;

  final List<double[]> samples;

  final long timestamp;

  boolean firstIncluded = true;

  boolean lastIncluded = true;

  StrokeObject( Engine engine, int type, FormatObject format, List<double[]> samples, long timestamp )
  {
    super( engine, type );
    this.format = format;
    this.samples = samples;
    this.timestamp = timestamp;
  }

  /**
   * A stroke builder; the initializer is { format }.
   */
  static StrokeObject builder( Engine engine, long initializer, long size )
  {
    return new StrokeObject( engine, InkPart.VO_InkStrokeBuilder, InkPart.fromInitializer( engine, initializer, size, FormatObject.class ), new ArrayList<>(), System.currentTimeMillis() );
  }

  /**
   * A stroke of the same kind, with these samples in format.
   */
  StrokeObject copy( FormatObject format, List<double[]> samples )
  {
    StrokeObject copy = new StrokeObject( engine, InkPart.VO_InkStroke, format, samples, timestamp );
    copy.firstIncluded = firstIncluded;
    copy.lastIncluded = lastIncluded;
    return copy;
  }

  /**
   * This stroke's samples mapped onto format, channel by name. A channel of format this stroke
   * lacks is an invalid argument.
   */
  StrokeObject mappedTo( FormatObject format )
  {
    int[] from = new int[format.channelCount()];
    for( int c = 0; c < from.length; ++c )
      if( ( from[c] = this.format.lookup( format.nameAt( c ) ) ) < 0 )
        throw new Fail( Err.INVALID_ARGUMENT );
    List<double[]> mapped = new ArrayList<>();
    for( double[] sample : samples )
    {
      double[] values = new double[from.length];
      for( int c = 0; c < from.length; ++c )
        values[c] = sample[from[c]];
      mapped.add( values );
    }
    return copy( format, mapped );
  }

  /**
   * A plain stroke of samples first to last; a cut end does not include its point.
   */
  StrokeObject piece( int first, int last )
  {
    StrokeObject piece = new StrokeObject( engine, InkPart.VO_InkStroke, format, new ArrayList<>( samples.subList( first, last + 1 ) ), timestamp );
    piece.firstIncluded = first == 0 && firstIncluded;
    piece.lastIncluded = last == samples.size() - 1 && lastIncluded;
    return piece;
  }

  /**
   * The index of the channel named name; without one the stroke has no points.
   */
  int channel( String name )
  {
    int channel = format.lookup( name );
    if( channel < 0 )
      throw new Fail( Err.INVALID_ARGUMENT );
    return channel;
  }

  /**
   * { xmin, ymin, xmax, ymax } widened to take in this stroke's points, if it has any.
   */
  void extend( float[] box )
  {
    int x = format.lookup( "x" );
    int y = format.lookup( "y" );
    for( int i = 0; x >= 0 && y >= 0 && i < samples.size(); ++i )
    {
      double[] sample = samples.get( i );
      box[0] = Math.min( box[0], (float)sample[x] );
      box[1] = Math.min( box[1], (float)sample[y] );
      box[2] = Math.max( box[2], (float)sample[x] );
      box[3] = Math.max( box[3], (float)sample[y] );
    }
  }

  private void checkRange( int offset, int count )
  {
    if( offset < 0 || count < 0 || offset + count > samples.size() )
      throw new Fail( Err.INDEX_OUT_OF_BOUNDS );
  }

  private void addSample( double[] values )
  {
    if( values.length != format.channelCount() )
      throw new Fail( Err.INVALID_ARGUMENT );
    samples.add( values );
  }

  /**
   * getValuesAs*: engine, target, channel, offset, count, first value, byte stride. size is the
   * byte size of one value, 4 for a float.
   */
  private void values( Call call, int size, boolean integral )
  {
    int channel = call.i32( 2 );
    int offset = call.i32( 3 );
    int count = call.i32( 4 );
    if( channel < 0 || channel >= format.channelCount() )
      throw new Fail( Err.INVALID_ARGUMENT );
    checkRange( offset, count );
    long address = call.ptr( 5 );
    long stride = call.ptr( 6 );
    if( count > 0 && address == 0 )
      throw new Fail( Err.INVALID_ARGUMENT );
    for( int i = 0; i < count; ++i )
    {
      double value = samples.get( offset + i )[channel];
      if( !integral )
        Memory.putFloat( address + i * stride, (float)value );
      else if( size == 4 )
        Memory.putInt( address + i * stride, (int)value );
      else
        Memory.putLong( address + i * stride, (long)value );
    }
  }

  static void register()
  {
    new Iface( InkPart.VO_IInkStroke )
    {
      protected Object call( int index, Call call )
      {
        if( index == GET_TIMESTAMP )
          return InkPart.orMinusOne( () -> call.target( StrokeObject.class ).timestamp );
        StrokeObject target = call.target( StrokeObject.class );
        switch( index )
        {
          case GET_FORMAT:
            return call.engine.give( target.format );
          case IS_FIRST_POINT_INCLUDED:
            return target.firstIncluded;
          case IS_LAST_POINT_INCLUDED:
            return target.lastIncluded;
          case IS_FIRST_POINT_PEN_DOWN:
            // Every sample a stroke can be given is taken with the pen down: nothing in the
            // binding records hover samples before or after it. So the first point is pen down
            // and the last is not pen up.
            return true;
          case IS_LAST_POINT_PEN_UP:
            return false;
          case GET_SAMPLE_COUNT:
            return target.samples.size();
          case GET_POINTS:
          {
            // engine, target, offset, count, points (voPoint { x, y } each)
            int offset = call.i32( 2 );
            int count = call.i32( 3 );
            target.checkRange( offset, count );
            int x = target.channel( "x" );
            int y = target.channel( "y" );
            long points = call.ptr( 4 );
            if( count > 0 && points == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            for( int i = 0; i < count; ++i )
            {
              double[] sample = target.samples.get( offset + i );
              Memory.putFloat( points + 8L * i, (float)sample[x] );
              Memory.putFloat( points + 8L * i + 4, (float)sample[y] );
            }
            return true;
          }
          case GET_VALUES_AS_FLOAT:
            target.values( call, 4, false );
            return true;
          case GET_VALUES_AS_INT32:
            target.values( call, 4, true );
            return true;
          case GET_VALUES_AS_INT64:
            target.values( call, 8, true );
            return true;
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
    new Iface( InkPart.VO_IInkStrokeBuilder )
    {
      protected Object call( int index, Call call )
      {
        StrokeObject target = call.target( StrokeObject.class );
        switch( index )
        {
          case CLEAR:
            target.samples.clear();
            return true;
          case ADD_SAMPLE:
          {
            // engine, target, codes (NUL-terminated: F a double, I an int32, J an int64), values...
            if( call.ptr( 2 ) == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            String codes = Memory.cString( call.ptr( 2 ) );
            if( codes.length() != call.count() - 3 )
              throw new Fail( Err.INVALID_ARGUMENT );
            double[] values = new double[codes.length()];
            for( int i = 0; i < values.length; ++i )
            {
              char code = codes.charAt( i );
              if( code == 'F' )
                values[i] = call.f64( 3 + i );
              else if( code == 'I' )
                values[i] = call.i32( 3 + i );
              else if( code == 'J' )
                values[i] = call.i64( 3 + i );
              else
                throw new Fail( Err.INVALID_ARGUMENT );
            }
            target.addSample( values );
            return true;
          }
          case ADD_SAMPLE_A_F:
          {
            // engine, target, values, count
            int count = call.i32( 3 );
            if( count < 0 || count > 0 && call.ptr( 2 ) == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            double[] values = new double[count];
            for( int i = 0; i < count; ++i )
              values[i] = Memory.getFloat( call.ptr( 2 ) + 4L * i );
            target.addSample( values );
            return true;
          }
          case CREATE_STROKE:
            return call.engine.give( new StrokeObject( call.engine, InkPart.VO_InkStroke, target.format, new ArrayList<>( target.samples ), target.timestamp ) );
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
