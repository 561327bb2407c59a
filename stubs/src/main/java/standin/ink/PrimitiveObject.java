package standin.ink;

import java.util.ArrayList;
import java.util.List;

import standin.Call;
import standin.Engine;
import standin.Err;
import standin.Fail;
import standin.Iface;
import standin.Memory;

/**
 * Stand-in for the native engine library: a line primitive (VO_LinePrimitive), a segment { x1, y1,
 * x2, y2 }, and an arc primitive (VO_ArcPrimitive), an elliptic arc kept in center form { cx, cy,
 * rx, ry, phi, startAngle, sweepAngle }: the points cx + rx cos t cos phi - ry sin t sin phi,
 * cy + rx cos t sin phi + ry sin t cos phi for t from startAngle to startAngle + sweepAngle. An arc
 * given in endpoint form { x1, y1, x2, y2, rx, ry, phi, fA, fS } is turned into center form by the
 * usual elliptic-arc formulas (radii too small to reach both ends are scaled up), and back: fA is
 * |sweep| > pi, fS is sweep > 0. Each end has a decoration, 0 none or 1 arrow head, and a tangent
 * angle, the direction of travel there. The text given is kept.
 * <p>
 * The samples, in an x, y format, are the two ends of a line, or 32 points along an arc.
 */
final class PrimitiveObject extends StrokeObject
{
  private static final int GET_DATA = 0;
  private static final int GET_FIRST_DECORATION = 1;
  private static final int GET_FIRST_TANGENT_ANGLE = 2;
  private static final int GET_LAST_DECORATION = 3;
  private static final int GET_LAST_TANGENT_ANGLE = 4;

  private static final int ARC_SAMPLES = 32;

  private double[] data;

  private int first;

  private int last;

  private String text;

  private PrimitiveObject( Engine engine, int type, FormatObject format, List<double[]> samples, long timestamp )
  {
    super( engine, type, format, samples, timestamp );
  }

  /**
   * The initializer is { segment, first, last, charset, text } (48 bytes).
   */
  static PrimitiveObject line( Engine engine, long initializer, long size )
  {
    if( size != 48 || initializer == 0 )
      throw new Fail( Err.INVALID_SIZE );
    double[] data = new double[4];
    for( int i = 0; i < 4; ++i )
      data[i] = Memory.getFloat( initializer + 4L * i );
    return create( engine, InkPart.VO_LinePrimitive, data, initializer, 16, size );
  }

  /**
   * The initializer is { center form, first, last, charset, text } (64 bytes) or { endpoint form,
   * first, last, charset, text } (72 bytes).
   */
  static PrimitiveObject arc( Engine engine, long initializer, long size )
  {
    if( size != 64 && size != 72 || initializer == 0 )
      throw new Fail( Err.INVALID_SIZE );
    double[] data = new double[7];
    for( int i = 0; i < 7; ++i )
      data[i] = Memory.getFloat( initializer + 4L * i );
    if( size == 72 )
      data = center( data[0], data[1], data[2], data[3], data[4], data[5], data[6], Memory.getInt( initializer + 28 ) != 0, Memory.getInt( initializer + 32 ) != 0 );
    return create( engine, InkPart.VO_ArcPrimitive, data, initializer, size == 64 ? 28 : 36, size );
  }

  /**
   * The decorations follow the data at offset; the initializer ends with { charset, text }.
   */
  private static PrimitiveObject create( Engine engine, int type, double[] data, long initializer, int offset, long size )
  {
    int first = Memory.getInt( initializer + offset );
    int last = Memory.getInt( initializer + offset + 4 );
    if( first < 0 || first > 1 || last < 0 || last > 1 )
      throw new Fail( Err.INVALID_ARGUMENT );
    List<double[]> samples = new ArrayList<>();
    if( type == InkPart.VO_LinePrimitive )
    {
      samples.add( new double[] { data[0], data[1] } );
      samples.add( new double[] { data[2], data[3] } );
    }
    else
      for( int i = 0; i < ARC_SAMPLES; ++i )
        samples.add( point( data, data[5] + data[6] * i / ( ARC_SAMPLES - 1 ) ) );
    PrimitiveObject primitive = new PrimitiveObject( engine, type, FormatObject.xy( engine ), samples, System.currentTimeMillis() );
    primitive.data = data;
    primitive.first = first;
    primitive.last = last;
    primitive.text = InkPart.text( engine, initializer + size - 24 );
    return primitive;
  }

  /**
   * The point of the arc a (center form) at angle t.
   */
  private static double[] point( double[] a, double t )
  {
    double c = Math.cos( a[4] );
    double s = Math.sin( a[4] );
    return new double[] { a[0] + a[2] * Math.cos( t ) * c - a[3] * Math.sin( t ) * s, a[1] + a[2] * Math.cos( t ) * s + a[3] * Math.sin( t ) * c };
  }

  /**
   * The center form of the arc from (x1, y1) to (x2, y2). Equal ends or a zero radius leave no
   * ellipse to find: an invalid argument.
   */
  private static double[] center( double x1, double y1, double x2, double y2, double rx, double ry, double phi, boolean large, boolean sweep )
  {
    rx = Math.abs( rx );
    ry = Math.abs( ry );
    if( x1 == x2 && y1 == y2 || rx == 0 || ry == 0 )
      throw new Fail( Err.INVALID_ARGUMENT );
    double c = Math.cos( phi );
    double s = Math.sin( phi );
    // The ends relative to their midpoint, in the ellipse's own axes.
    double x = c * ( x1 - x2 ) / 2 + s * ( y1 - y2 ) / 2;
    double y = -s * ( x1 - x2 ) / 2 + c * ( y1 - y2 ) / 2;
    double lambda = x * x / ( rx * rx ) + y * y / ( ry * ry );
    if( lambda > 1 )
    {
      rx *= Math.sqrt( lambda );
      ry *= Math.sqrt( lambda );
    }
    double k = Math.sqrt( Math.max( 0, ( rx * rx * ry * ry - rx * rx * y * y - ry * ry * x * x ) / ( rx * rx * y * y + ry * ry * x * x ) ) );
    if( large == sweep )
      k = -k;
    double cx = k * rx * y / ry;
    double cy = -k * ry * x / rx;
    double start = Math.atan2( ( y - cy ) / ry, ( x - cx ) / rx );
    double extent = Math.atan2( ( -y - cy ) / ry, ( -x - cx ) / rx ) - start;
    if( sweep && extent < 0 )
      extent += 2 * Math.PI;
    else if( !sweep && extent > 0 )
      extent -= 2 * Math.PI;
    return new double[] { c * cx - s * cy + ( x1 + x2 ) / 2, s * cx + c * cy + ( y1 + y2 ) / 2, rx, ry, phi, start, extent };
  }

  /**
   * The direction of travel at the first or the last end, in radians.
   */
  private double tangent( boolean end )
  {
    if( type.id == InkPart.VO_LinePrimitive )
      return Math.atan2( data[3] - data[1], data[2] - data[0] );
    double t = end ? data[5] + data[6] : data[5];
    double direction = data[6] < 0 ? -1 : 1;
    double c = Math.cos( data[4] );
    double s = Math.sin( data[4] );
    double dx = -data[2] * Math.sin( t ) * c - data[3] * Math.cos( t ) * s;
    double dy = -data[2] * Math.sin( t ) * s + data[3] * Math.cos( t ) * c;
    return Math.atan2( direction * dy, direction * dx );
  }

  StrokeObject copy( FormatObject format, List<double[]> samples )
  {
    PrimitiveObject copy = new PrimitiveObject( engine, type.id, format, samples, timestamp );
    copy.firstIncluded = firstIncluded;
    copy.lastIncluded = lastIncluded;
    copy.data = data;
    copy.first = first;
    copy.last = last;
    copy.text = text;
    return copy;
  }

  static void register()
  {
    new Iface( InkPart.VO_IPrimitive )
    {
      protected Object call( int index, Call call )
      {
        PrimitiveObject target = call.target( PrimitiveObject.class );
        switch( index )
        {
          case GET_DATA:
          {
            // engine, target, data, size of data: 16 a segment, 28 the center form, 36 the
            // endpoint form
            long out = call.ptr( 2 );
            long size = call.ptr( 3 );
            if( out == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            double[] a = target.data;
            if( target.type.id == InkPart.VO_LinePrimitive ? size != 16 : size != 28 && size != 36 )
              throw new Fail( Err.INVALID_SIZE );
            if( size == 36 )
            {
              double[] p1 = point( a, a[5] );
              double[] p2 = point( a, a[5] + a[6] );
              a = new double[] { p1[0], p1[1], p2[0], p2[1], a[2], a[3], a[4] };
              Memory.putInt( out + 28, Math.abs( target.data[6] ) > Math.PI ? 1 : 0 );
              Memory.putInt( out + 32, target.data[6] > 0 ? 1 : 0 );
            }
            for( int i = 0; i < a.length; ++i )
              Memory.putFloat( out + 4L * i, (float)a[i] );
            return true;
          }
          case GET_FIRST_DECORATION:
            return target.first;
          case GET_LAST_DECORATION:
            return target.last;
          case GET_FIRST_TANGENT_ANGLE:
          case GET_LAST_TANGENT_ANGLE:
            // engine, target, angle
            if( call.ptr( 2 ) == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            Memory.putFloat( call.ptr( 2 ), (float)target.tangent( index == GET_LAST_TANGENT_ANGLE ) );
            return true;
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
