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
import standin.input.InputCharacterObject;

/**
 * Stand-in for the native engine library: a glyph (VO_Glyph), a stroke that stands for a
 * recognised character. It keeps a copy of the alternates (text and weight) of the input
 * character it was built from, the parallelogram { x, y, ux, uy, vx, vy } that bounds it, its
 * lines (baseline, x height) when given, and its label when given; without one its label is the
 * alternate of highest weight, or "". Its samples are computed plainly from the box: the closed
 * outline of the parallelogram, 5 points in an x, y format.
 * <p>
 * The initializer is told by its size: 48 bytes { character, extent, charset, label }, the extent
 * { xmin, ymin, xmax, ymax } standing for the parallelogram (xmin, ymin, xmax - xmin, 0, 0,
 * ymax - ymin); 64 bytes { character, parallelogram, lines, charset, label }, where lines that
 * are both zero stand for none.
 */
final class GlyphObject extends StrokeObject
{
  private static final int GET_LABEL = 0;
  private static final int GET_PARALLELOGRAM = 1;
  private static final int HAS_LINES = 2;
  private static final int GET_LINES = 3;
  private static final int GET_ALTERNATE_COUNT = 4;
  private static final int GET_ALTERNATE_AT = 5;

  private List<InputCharacterObject.Alternate> alternates;

  private float[] parallelogram;

  /**
   * { baseline, x height }, or null.
   */
  private float[] lines;

  /**
   * The label given, or null.
   */
  private String label;

  private GlyphObject( Engine engine, FormatObject format, List<double[]> samples, long timestamp )
  {
    super( engine, InkPart.VO_Glyph, format, samples, timestamp );
  }

  static GlyphObject create( Engine engine, long initializer, long size )
  {
    if( size != 48 && size != 64 || initializer == 0 )
      throw new Fail( Err.INVALID_SIZE );
    Obj character = engine.object( Memory.getLong( initializer ) );
    if( !( character instanceof InputCharacterObject ) )
      throw new Fail( Err.INVALID_ARGUMENT );
    float[] p = new float[6];
    if( size == 48 )
    {
      p[0] = Memory.getFloat( initializer + 8 );
      p[1] = Memory.getFloat( initializer + 12 );
      p[2] = Memory.getFloat( initializer + 16 ) - p[0];
      p[5] = Memory.getFloat( initializer + 20 ) - p[1];
    }
    else
      for( int i = 0; i < 6; ++i )
        p[i] = Memory.getFloat( initializer + 8 + 4L * i );
    // The strokes are the outline of the box: its corners p, p + u, p + u + v, p + v, and p again.
    List<double[]> outline = new ArrayList<>();
    for( int k = 0; k <= 4; ++k )
    {
      int u = k == 1 || k == 2 ? 1 : 0;
      int v = k == 2 || k == 3 ? 1 : 0;
      outline.add( new double[] { p[0] + u * p[2] + v * p[4], p[1] + u * p[3] + v * p[5] } );
    }
    GlyphObject glyph = new GlyphObject( engine, FormatObject.xy( engine ), outline, System.currentTimeMillis() );
    glyph.alternates = new ArrayList<>( ( (InputCharacterObject)character ).alternates() );
    glyph.parallelogram = p;
    if( size == 64 && ( Memory.getFloat( initializer + 32 ) != 0 || Memory.getFloat( initializer + 36 ) != 0 ) )
      glyph.lines = new float[] { Memory.getFloat( initializer + 32 ), Memory.getFloat( initializer + 36 ) };
    // Every form ends with { charset, label }.
    glyph.label = InkPart.text( engine, initializer + size - 24 );
    return glyph;
  }

  StrokeObject copy( FormatObject format, List<double[]> samples )
  {
    GlyphObject copy = new GlyphObject( engine, format, samples, timestamp );
    copy.firstIncluded = firstIncluded;
    copy.lastIncluded = lastIncluded;
    copy.alternates = alternates;
    copy.parallelogram = parallelogram;
    copy.lines = lines;
    copy.label = label;
    return copy;
  }

  private String label()
  {
    if( label != null )
      return label;
    InputCharacterObject.Alternate best = null;
    for( InputCharacterObject.Alternate alternate : alternates )
      if( best == null || alternate.weight > best.weight )
        best = alternate;
    return best == null ? "" : best.text;
  }

  static void register()
  {
    new Iface( InkPart.VO_IGlyph )
    {
      protected Object call( int index, Call call )
      {
        GlyphObject target = call.target( GlyphObject.class );
        switch( index )
        {
          case GET_LABEL:
            // engine, target, charset, string
            call.out( 2, 3, target.label() );
            return true;
          case GET_PARALLELOGRAM:
            // engine, target, parallelogram
            if( call.ptr( 2 ) == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            for( int i = 0; i < 6; ++i )
              Memory.putFloat( call.ptr( 2 ) + 4L * i, target.parallelogram[i] );
            return true;
          case HAS_LINES:
            return target.lines != null;
          case GET_LINES:
          {
            // engine, target, lines; (0, 0) for a glyph without lines
            if( call.ptr( 2 ) == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            float[] lines = target.lines == null ? new float[2] : target.lines;
            Memory.putFloat( call.ptr( 2 ), lines[0] );
            Memory.putFloat( call.ptr( 2 ) + 4, lines[1] );
            return true;
          }
          case GET_ALTERNATE_COUNT:
            return target.alternates.size();
          case GET_ALTERNATE_AT:
          {
            // engine, target, index, probability, charset, string
            int i = call.i32( 2 );
            if( i < 0 || i >= target.alternates.size() )
              throw new Fail( Err.INDEX_OUT_OF_BOUNDS );
            if( call.ptr( 3 ) == 0 )
              throw new Fail( Err.INVALID_ARGUMENT );
            Memory.putFloat( call.ptr( 3 ), target.alternates.get( i ).weight );
            call.out( 4, 5, target.alternates.get( i ).text );
            return true;
          }
          default:
            throw new Fail( Err.INVALID_OPERATION );
        }
      }
    };
  }
}
