package standin.analyzer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import standin.Engine;

/**
 * Stand-in for the native engine library: the analysis of a document's strokes, by geometry alone.
 *
 * <pre>
 * Per stroke: bounding box, size = max(width, height), path length L, chord C (first to last
 * point), straightness s = C / L, chord angle; closed when C &lt;= 0.2 size and L &gt;= 2 size.
 * H, the text height: the median size of the smaller 60% of the strokes; else 5 mm at the
 * coordinate resolution; else 1/30 of the document's height.
 *
 * Stroke types (level 1 and up), in this order:
 *  - a line-like stroke has s &gt;= 0.95 and C &gt;= 3H; it is horizontal within 10 degrees of 0,
 *    vertical within 10 degrees of 90;
 *  - TABLE: the horizontal and vertical line-like strokes of a connected set (ends or crossings
 *    within 0.5H) holding at least 2 of each;
 *  - TEXT: a stroke of size &lt;= 3H that is neither line-like nor closed with size &gt;= 3H;
 *    text strokes are clustered into text lines (below);
 *  - UNDERLINE: another horizontal line-like stroke whose height lies in [baseline - 0.3H,
 *    baseline + H] of a text line that it overlaps horizontally by half the shorter of the two;
 *    the nearest such line takes it;
 *  - SHAPE: any other line-like stroke, a closed stroke of size &gt;= 3H, a stroke of size &gt;= 4H;
 *  - NON_TEXT: what is left; UNKNOWN: a stroke of one point, and every stroke before analysis.
 * Confidence: 1 - C / diagonal for closed shapes, s for other shapes and line-like strokes,
 * 1 - 0.5 size / 3H (clamped) for text, 0.5 for non-text.
 *
 * Text lines (level 2 and up): text strokes taken by left edge join the first line of the same
 * table cell (or of no cell) that overlaps them vertically by half the smaller height, within
 * 2.5H to its right; lines that then meet so are merged. Lines go top to bottom, then left to
 * right. A line has its box, its orientation (the atan of the least-squares slope of its stroke
 * bottoms), its baseline (median bottom), its text height (median stroke height), one ink range
 * per stroke by left edge, and its underlines, which span the "characters" (its strokes split at
 * gaps over 0.3H) whose centres they cover. Its recognition result is the text part's job.
 * Tables: rows between sorted horizontal rulings, columns between sorted vertical ones; a side of
 * a cell has a border when a ruling covers half of it, and cells with no inner border between
 * them merge. Each ruling gives a line (its end points) and an ink range.
 * Shapes: one per shape stroke, with a segment: a line when s &gt;= 0.95; an ellipse when closed
 * and, scaled to a unit box, its radius varies by 15% at most; when closed, a rectangle with 4
 * corners (turns over 45 degrees) or a polygon with 3 or more; else a polyline.
 * Groups: a paragraph of 2 or more consecutive lines outside tables, each at most a line height
 * below the one before, left edges or centres within 2H; a list when 2 of them start with a
 * bullet (a first stroke of size &lt;= 0.5H). A line is centred when its centre is within 0.5H of
 * its paragraph's and its left edge over H away. A closed shape with the lines inside its box
 * makes a text-inside-graphics group.
 * Beautification (level 4): rulings snap to horizontal or vertical across the table, tables get
 * orientation 0, and so do text lines under 3 degrees.
 *
 * Progress is reported after each step: measures, stroke types, text lines, then tables, shapes
 * and groups.
 * </pre>
 */
final class Analysis
{
  /**
   * Told (steps done, steps to do) after each step; it fails to cancel.
   */
  interface Progress
  {
    void step( int done, int total );
  }

  static final int UNKNOWN = 0;
  static final int TEXT = 1;
  static final int NON_TEXT = 2;
  static final int UNDERLINE = 3;
  static final int TABLE = 4;
  static final int SHAPE = 5;

  private static final int TEXTLINE = 2;
  private static final int BEAUTIFICATION = 4;

  private static final int PARAGRAPH = 0;
  private static final int LIST = 1;
  private static final int TEXT_INSIDE_GRAPHICS = 2;

  private final Engine engine;

  private final float[][] xs;

  private final float[][] ys;

  private final int level;

  private final int n;

  private final float[] minX, minY, maxX, maxY, size, chord, straightness;

  private final boolean[] closed;

  /**
   * 1 horizontal, 2 vertical, 3 other direction, for line-like strokes.
   */
  private final int[] direction;

  private float h;

  final int[] types;

  final float[] confidence;

  private final List<Grid> grids = new ArrayList<>();

  private final List<Line> textLines = new ArrayList<>();

  private List<List<Line>> paragraphs;

  private final List<Integer> shapeStrokes = new ArrayList<>();

  private final List<Element> lines = new ArrayList<>();

  private final List<Element> tables = new ArrayList<>();

  private final List<Element> shapes = new ArrayList<>();

  private final List<Element> groups = new ArrayList<>();

  Analysis( Engine engine, List<float[][]> strokes, float resolution, int level, Progress progress )
  {
    this.engine = engine;
    this.level = level;
    n = strokes.size();
    xs = new float[n][];
    ys = new float[n][];
    for( int i = 0; i < n; ++i )
    {
      xs[i] = strokes.get( i )[0];
      ys[i] = strokes.get( i )[1];
    }
    minX = new float[n];
    minY = new float[n];
    maxX = new float[n];
    maxY = new float[n];
    size = new float[n];
    chord = new float[n];
    straightness = new float[n];
    closed = new boolean[n];
    direction = new int[n];
    types = new int[n];
    confidence = new float[n];
    int total = level >= TEXTLINE ? 4 : 2;
    measure( resolution );
    progress.step( 1, total );
    classify();
    progress.step( 2, total );
    if( level < TEXTLINE )
      return;
    buildTextLines();
    progress.step( 3, total );
    buildTables();
    buildShapes();
    buildGroups();
    progress.step( 4, total );
  }

  /**
   * Text lines, tables, shapes and groups.
   */
  List<List<Element>> elements()
  {
    return Arrays.asList( lines, tables, shapes, groups );
  }

  private int points( int i )
  {
    return xs[i].length;
  }

  private float centerX( int i )
  {
    return ( minX[i] + maxX[i] ) / 2;
  }

  private float centerY( int i )
  {
    return ( minY[i] + maxY[i] ) / 2;
  }

  private static float median( List<Float> values )
  {
    if( values.isEmpty() )
      return 0;
    Collections.sort( values );
    int m = values.size() / 2;
    return values.size() % 2 == 1 ? values.get( m ) : ( values.get( m - 1 ) + values.get( m ) ) / 2;
  }

  private static float clamp( double value )
  {
    return (float)Math.max( 0, Math.min( 1, value ) );
  }

  private void measure( float resolution )
  {
    List<Float> sizes = new ArrayList<>();
    float top = Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
    for( int i = 0; i < n; ++i )
    {
      float[] x = xs[i], y = ys[i];
      minX[i] = maxX[i] = x[0];
      minY[i] = maxY[i] = y[0];
      float length = 0;
      for( int k = 1; k < x.length; ++k )
      {
        minX[i] = Math.min( minX[i], x[k] );
        maxX[i] = Math.max( maxX[i], x[k] );
        minY[i] = Math.min( minY[i], y[k] );
        maxY[i] = Math.max( maxY[i], y[k] );
        length += (float)Math.hypot( x[k] - x[k - 1], y[k] - y[k - 1] );
      }
      size[i] = Math.max( maxX[i] - minX[i], maxY[i] - minY[i] );
      chord[i] = (float)Math.hypot( x[x.length - 1] - x[0], y[y.length - 1] - y[0] );
      straightness[i] = length > 0 ? chord[i] / length : 0;
      closed[i] = size[i] > 0 && chord[i] <= 0.2f * size[i] && length >= 2 * size[i];
      top = Math.min( top, minY[i] );
      bottom = Math.max( bottom, maxY[i] );
      if( points( i ) > 1 )
        sizes.add( size[i] );
    }
    Collections.sort( sizes );
    h = median( new ArrayList<>( sizes.subList( 0, (int)Math.ceil( 0.6 * sizes.size() ) ) ) );
    if( !( h > 0 ) && resolution > 0 )
      h = 5 / 25.4f * resolution;
    if( !( h > 0 ) && n > 0 )
      h = ( bottom - top ) / 30;
    if( !( h > 0 ) )
      h = 1;
  }

  private void classify()
  {
    for( int i = 0; i < n; ++i )
    {
      if( points( i ) < 2 || straightness[i] < 0.95f || chord[i] < 3 * h )
        continue;
      double angle = Math.toDegrees( Math.atan2( ys[i][points( i ) - 1] - ys[i][0], xs[i][points( i ) - 1] - xs[i][0] ) );
      angle = ( angle + 180 ) % 180;
      direction[i] = ( angle <= 10 || angle >= 170 ) ? 1 : Math.abs( angle - 90 ) <= 10 ? 2 : 3;
    }
    findTables();
    // text, clustered into lines
    List<Integer> text = new ArrayList<>();
    for( int i = 0; i < n; ++i )
      if( types[i] == UNKNOWN && points( i ) > 1 && direction[i] == 0 && size[i] <= 3 * h && !( closed[i] && size[i] >= 3 * h ) )
        text.add( i );
    text.sort( Comparator.comparingDouble( i -> minX[i] ) );
    for( int i : text )
    {
      types[i] = TEXT;
      int region = region( i );
      Line line = null;
      for( Line candidate : textLines )
        if( candidate.region == region && candidate.joins( minX[i], minY[i], maxX[i], maxY[i] ) )
        {
          line = candidate;
          break;
        }
      if( line == null )
        textLines.add( line = new Line( region ) );
      line.add( i );
    }
    for( boolean merged = true; merged; )
    {
      merged = false;
      for( int a = 0; a < textLines.size() && !merged; ++a )
        for( int b = a + 1; b < textLines.size() && !merged; ++b )
        {
          Line first = textLines.get( a ), second = textLines.get( b );
          if( first.region == second.region && ( first.joins( second.minX, second.minY, second.maxX, second.maxY ) || second.joins( first.minX, first.minY, first.maxX, first.maxY ) ) )
          {
            for( int i : textLines.remove( b ).strokes )
              first.add( i );
            merged = true;
          }
        }
    }
    textLines.sort( Comparator.comparingDouble( ( Line line ) -> line.minY ).thenComparingDouble( line -> line.minX ) );
    for( int i = 0; i < n; ++i )
    {
      if( types[i] == UNKNOWN )
      {
        Line under = direction[i] == 1 ? underlined( i ) : null;
        if( under != null )
        {
          types[i] = UNDERLINE;
          under.underlines.add( i );
        }
        else if( direction[i] != 0 || size[i] >= 4 * h || closed[i] && size[i] >= 3 * h )
          types[i] = SHAPE;
        else if( points( i ) > 1 )
          types[i] = NON_TEXT;
      }
      if( types[i] == TEXT )
        confidence[i] = 1 - 0.5f * clamp( size[i] / ( 3 * h ) );
      else if( types[i] == NON_TEXT )
        confidence[i] = 0.5f;
      else if( types[i] == SHAPE && closed[i] )
        confidence[i] = clamp( 1 - chord[i] / Math.hypot( maxX[i] - minX[i], maxY[i] - minY[i] ) );
      else if( types[i] != UNKNOWN )
        confidence[i] = clamp( straightness[i] );
    }
  }

  /**
   * The nearest text line that horizontal line-like stroke i underlines, or null.
   */
  private Line underlined( int i )
  {
    float y = ( ys[i][0] + ys[i][points( i ) - 1] ) / 2;
    Line best = null;
    for( Line line : textLines )
    {
      float overlap = Math.min( maxX[i], line.maxX ) - Math.max( minX[i], line.minX );
      float baseline = line.baseline();
      if( y >= baseline - 0.3f * h && y <= baseline + h && overlap >= 0.5f * Math.min( maxX[i] - minX[i], line.maxX - line.minX )
        && ( best == null || Math.abs( y - baseline ) < Math.abs( y - best.baseline() ) ) )
        best = line;
    }
    return best;
  }

  /**
   * Connected sets of horizontal and vertical line-like strokes, with 2 or more of each, become
   * tables.
   */
  private void findTables()
  {
    int[] set = new int[n];
    for( int i = 0; i < n; ++i )
      set[i] = i;
    for( int a = 0; a < n; ++a )
      for( int b = a + 1; b < n; ++b )
        if( ruling( a ) && ruling( b ) && distance( a, b ) <= 0.5f * h )
          set[find( set, a )] = find( set, b );
    for( int root = 0; root < n; ++root )
    {
      Grid grid = new Grid();
      for( int i = 0; i < n; ++i )
        if( ruling( i ) && find( set, i ) == root )
          ( direction[i] == 1 ? grid.horizontal : grid.vertical ).add( i );
      if( grid.horizontal.size() < 2 || grid.vertical.size() < 2 )
        continue;
      grid.horizontal.sort( Comparator.comparingDouble( this::centerY ) );
      grid.vertical.sort( Comparator.comparingDouble( this::centerX ) );
      for( int i : grid.horizontal )
        types[i] = TABLE;
      for( int i : grid.vertical )
        types[i] = TABLE;
      grids.add( grid );
    }
  }

  private boolean ruling( int i )
  {
    return direction[i] == 1 || direction[i] == 2;
  }

  private static int find( int[] set, int i )
  {
    while( set[i] != i )
      i = set[i] = set[set[i]];
    return i;
  }

  /**
   * The distance between the chords of strokes a and b: 0 when they cross.
   */
  private float distance( int a, int b )
  {
    float[] p = { xs[a][0], ys[a][0], xs[a][points( a ) - 1], ys[a][points( a ) - 1] };
    float[] q = { xs[b][0], ys[b][0], xs[b][points( b ) - 1], ys[b][points( b ) - 1] };
    double d1 = cross( p, q[0], q[1] ), d2 = cross( p, q[2], q[3] ), d3 = cross( q, p[0], p[1] ), d4 = cross( q, p[2], p[3] );
    if( d1 * d2 <= 0 && d3 * d4 <= 0 && !( d1 == 0 && d2 == 0 ) )
      return 0;
    return (float)Math.min( Math.min( toSegment( p, q[0], q[1] ), toSegment( p, q[2], q[3] ) ), Math.min( toSegment( q, p[0], p[1] ), toSegment( q, p[2], p[3] ) ) );
  }

  private static double cross( float[] s, float x, float y )
  {
    return ( s[2] - s[0] ) * ( y - s[1] ) - ( s[3] - s[1] ) * ( x - s[0] );
  }

  private static double toSegment( float[] s, float x, float y )
  {
    double dx = s[2] - s[0], dy = s[3] - s[1];
    double t = dx == 0 && dy == 0 ? 0 : Math.max( 0, Math.min( 1, ( ( x - s[0] ) * dx + ( y - s[1] ) * dy ) / ( dx * dx + dy * dy ) ) );
    return Math.hypot( x - s[0] - t * dx, y - s[1] - t * dy );
  }

  /**
   * The table cell holding the centre of stroke i, as grid * 10000 + cell, or -1.
   */
  private int region( int i )
  {
    for( int g = 0; g < grids.size(); ++g )
    {
      int cell = grids.get( g ).cell( centerX( i ), centerY( i ) );
      if( cell >= 0 )
        return g * 10000 + cell;
    }
    return -1;
  }

  private void buildTextLines()
  {
    paragraphs = paragraphs();
    for( Line line : textLines )
    {
      line.strokes.sort( Comparator.comparingDouble( i -> minX[i] ) );
      List<Float> heights = new ArrayList<>();
      double sx = 0, sy = 0, sxx = 0, sxy = 0;
      for( int i : line.strokes )
      {
        heights.add( maxY[i] - minY[i] );
        sx += centerX( i );
        sy += maxY[i];
        sxx += centerX( i ) * centerX( i );
        sxy += centerX( i ) * maxY[i];
      }
      int count = line.strokes.size();
      double spread = sxx - sx * sx / count;
      float orientation = spread > 0 ? (float)Math.atan( ( sxy - sx * sy / count ) / spread ) : 0;
      if( level >= BEAUTIFICATION && Math.abs( orientation ) < Math.toRadians( 3 ) )
        orientation = 0;
      int justification = 0;
      for( List<Line> paragraph : paragraphs )
        if( paragraph.contains( line ) )
        {
          float left = Float.MAX_VALUE, right = -Float.MAX_VALUE;
          for( Line other : paragraph )
          {
            left = Math.min( left, other.minX );
            right = Math.max( right, other.maxX );
          }
          if( Math.abs( ( line.minX + line.maxX ) / 2 - ( left + right ) / 2 ) <= 0.5f * h && line.minX - left > h )
            justification = 1;
        }
      float width = line.maxX - line.minX, height = line.maxY - line.minY;
      line.element = new Element( engine, Analyzer.VO_AnalyzerTextLine,
        String.format( "text line (%s,%s) %sx%s baseline %s, strokes %s, %d underlines", line.minX, line.minY, width, height, line.baseline(), line.strokes, line.underlines.size() ),
        line.minX, line.minY, width, height, orientation, line.baseline(), median( heights ), justification );
      for( int i : line.strokes )
        line.element.range( i, points( i ) );
      for( int u : line.underlines )
      {
        // the characters: the line's strokes split at gaps over 0.3H
        List<float[]> characters = new ArrayList<>();
        for( int i : line.strokes )
        {
          float[] last = characters.isEmpty() ? null : characters.get( characters.size() - 1 );
          if( last == null || minX[i] - last[1] > 0.3f * h )
            characters.add( new float[] { minX[i], maxX[i] } );
          else
            last[1] = Math.max( last[1], maxX[i] );
        }
        int first = -1, end = -1;
        for( int c = 0; c < characters.size(); ++c )
        {
          float center = ( characters.get( c )[0] + characters.get( c )[1] ) / 2;
          if( center >= minX[u] && center <= maxX[u] )
          {
            first = first < 0 ? c : first;
            end = c;
          }
        }
        Element underline = new Element( engine, Analyzer.VO_AnalyzerUnderline, null, Math.max( first, 0 ), Math.max( end, 0 ) );
        underline.range( u, points( u ) );
        line.element.hold( line.element.parts, underline );
      }
      lines.add( line.element );
    }
  }

  /**
   * Runs of 2 or more consecutive text lines outside tables, spaced and aligned as a paragraph.
   */
  private List<List<Line>> paragraphs()
  {
    List<List<Line>> paragraphs = new ArrayList<>();
    List<Line> run = new ArrayList<>();
    for( Line line : textLines )
    {
      if( line.region >= 0 )
        continue;
      Line last = run.isEmpty() ? null : run.get( run.size() - 1 );
      if( last != null && !( line.minY - last.maxY <= last.maxY - last.minY
        && ( Math.abs( line.minX - last.minX ) <= 2 * h || Math.abs( line.minX + line.maxX - last.minX - last.maxX ) / 2 <= 2 * h ) ) )
      {
        if( run.size() > 1 )
          paragraphs.add( run );
        run = new ArrayList<>();
      }
      run.add( line );
    }
    if( run.size() > 1 )
      paragraphs.add( run );
    return paragraphs;
  }

  private void buildTables()
  {
    for( Grid grid : grids )
    {
      int rows = grid.horizontal.size() - 1, columns = grid.vertical.size() - 1;
      float left = grid.x( 0 ), right = grid.x( columns ), top = grid.y( 0 ), bottom = grid.y( rows );
      double angle = 0;
      for( int i : grid.horizontal )
        angle += Math.atan( ( ys[i][points( i ) - 1] - ys[i][0] ) / ( xs[i][points( i ) - 1] - xs[i][0] ) );
      float orientation = level >= BEAUTIFICATION ? 0 : (float)( angle / grid.horizontal.size() );
      // cells with no inner border between them merge
      int[] set = new int[rows * columns];
      for( int c = 0; c < set.length; ++c )
        set[c] = c;
      for( int r = 0; r < rows; ++r )
        for( int c = 0; c < columns; ++c )
        {
          if( c + 1 < columns && !grid.covers( grid.vertical.get( c + 1 ), grid.y( r ), grid.y( r + 1 ) ) )
            set[find( set, r * columns + c )] = find( set, r * columns + c + 1 );
          if( r + 1 < rows && !grid.covers( grid.horizontal.get( r + 1 ), grid.x( c ), grid.x( c + 1 ) ) )
            set[find( set, r * columns + c )] = find( set, ( r + 1 ) * columns + c );
        }
      List<Element> cells = new ArrayList<>();
      for( int cell = 0; cell < set.length; ++cell )
      {
        if( find( set, cell ) != cell )
          continue;
        int r0 = rows, r1 = 0, c0 = columns, c1 = 0;
        for( int other = 0; other < set.length; ++other )
          if( find( set, other ) == cell )
          {
            r0 = Math.min( r0, other / columns );
            r1 = Math.max( r1, other / columns );
            c0 = Math.min( c0, other % columns );
            c1 = Math.max( c1, other % columns );
          }
        float x0 = grid.x( c0 ), x1 = grid.x( c1 + 1 ), y0 = grid.y( r0 ), y1 = grid.y( r1 + 1 );
        cells.add( new Element( engine, Analyzer.VO_AnalyzerCell, null, r0, r1, c0, c1, x0, y0, x1 - x0, y1 - y0, orientation,
          grid.covers( grid.vertical.get( c0 ), y0, y1 ), grid.covers( grid.horizontal.get( r0 ), x0, x1 ),
          grid.covers( grid.vertical.get( c1 + 1 ), y0, y1 ), grid.covers( grid.horizontal.get( r1 + 1 ), x0, x1 ) ) );
      }
      Element table = new Element( engine, Analyzer.VO_AnalyzerTable,
        String.format( "table (%s,%s) %sx%s of %d rows, %d columns, %d cells, rulings %s", left, top, right - left, bottom - top, rows, columns, cells.size(), grid.rulings() ),
        rows, columns );
      for( Element cell : cells )
        table.hold( table.cells, cell );
      for( int i : grid.rulings() )
      {
        float[] ends = { xs[i][0], ys[i][0], xs[i][points( i ) - 1], ys[i][points( i ) - 1] };
        if( level >= BEAUTIFICATION )
          ends = direction[i] == 1 ? new float[] { left, centerY( i ), right, centerY( i ) } : new float[] { centerX( i ), top, centerX( i ), bottom };
        table.hold( table.parts, new Element( engine, Analyzer.VO_AnalyzerLine, null, ends[0], ends[1], ends[2], ends[3] ) );
        table.range( i, points( i ) );
      }
      tables.add( table );
    }
  }

  private void buildShapes()
  {
    for( int i = 0; i < n; ++i )
    {
      if( types[i] != SHAPE )
        continue;
      String form = segment( i );
      Element shape = new Element( engine, Analyzer.VO_AnalyzerShape, "shape of stroke " + i + ": " + form );
      shape.segment( form );
      shapes.add( shape );
      shapeStrokes.add( i );
    }
  }

  /**
   * The primitive fitted to shape stroke i, in its text form.
   */
  private String segment( int i )
  {
    float[] x = xs[i], y = ys[i];
    int last = points( i ) - 1;
    if( straightness[i] >= 0.95f )
      return String.format( "line (%s,%s)-(%s,%s)", x[0], y[0], x[last], y[last] );
    if( !closed[i] )
      return "polyline of " + points( i ) + " points";
    float cx = centerX( i ), cy = centerY( i ), rx = ( maxX[i] - minX[i] ) / 2, ry = ( maxY[i] - minY[i] ) / 2;
    double low = Double.MAX_VALUE, high = 0, sum = 0;
    for( int k = 0; k <= last && rx > 0 && ry > 0; ++k )
    {
      double r = Math.hypot( ( x[k] - cx ) / rx, ( y[k] - cy ) / ry );
      low = Math.min( low, r );
      high = Math.max( high, r );
      sum += r;
    }
    if( high > 0 && high - low <= 0.15 * sum / points( i ) )
      return String.format( "ellipse (%s,%s) radii %s,%s", cx, cy, rx, ry );
    // corners: turns over 45 degrees around the closed path, without repeated points
    List<float[]> path = new ArrayList<>();
    for( int k = 0; k <= last; ++k )
      if( path.isEmpty() || Math.hypot( x[k] - path.get( path.size() - 1 )[0], y[k] - path.get( path.size() - 1 )[1] ) > 0.01 * size[i] )
        path.add( new float[] { x[k], y[k] } );
    if( path.size() > 1 && Math.hypot( x[0] - x[last], y[0] - y[last] ) <= 0.01 * size[i] )
      path.remove( path.size() - 1 );
    int corners = 0;
    for( int k = 0; k < path.size(); ++k )
    {
      float[] before = path.get( ( k + path.size() - 1 ) % path.size() ), at = path.get( k ), after = path.get( ( k + 1 ) % path.size() );
      double turn = Math.atan2( after[1] - at[1], after[0] - at[0] ) - Math.atan2( at[1] - before[1], at[0] - before[0] );
      if( Math.abs( Math.IEEEremainder( turn, 2 * Math.PI ) ) > Math.PI / 4 )
        ++corners;
    }
    if( corners == 4 )
      return String.format( "rectangle (%s,%s) %sx%s", minX[i], minY[i], maxX[i] - minX[i], maxY[i] - minY[i] );
    if( corners >= 3 )
      return "polygon of " + corners + " corners";
    return "polyline of " + points( i ) + " points";
  }

  private void buildGroups()
  {
    for( List<Line> paragraph : paragraphs )
    {
      List<Element> members = new ArrayList<>();
      int bullets = 0;
      for( Line line : paragraph )
      {
        members.add( line.element );
        if( size[line.strokes.get( 0 )] <= 0.5f * h )
          ++bullets;
      }
      group( bullets >= 2 ? LIST : PARAGRAPH, bullets >= 2 ? "list" : "paragraph", members );
    }
    for( int s = 0; s < shapeStrokes.size(); ++s )
    {
      int i = shapeStrokes.get( s );
      List<Element> members = new ArrayList<>();
      members.add( shapes.get( s ) );
      for( Line line : textLines )
        if( closed[i] && line.minX >= minX[i] && line.maxX <= maxX[i] && line.minY >= minY[i] && line.maxY <= maxY[i] )
          members.add( line.element );
      if( members.size() > 1 )
        group( TEXT_INSIDE_GRAPHICS, "text inside graphics", members );
    }
  }

  private void group( int type, String name, List<Element> members )
  {
    Element group = new Element( engine, Analyzer.VO_AnalyzerGroup, name + " of " + members.size() + " elements", type );
    for( Element member : members )
      group.hold( group.parts, member );
    groups.add( group );
  }

  /**
   * A text line being built: its strokes, box, table cell (or -1), underline strokes.
   */
  private final class Line
  {
    final int region;

    final List<Integer> strokes = new ArrayList<>();

    final List<Integer> underlines = new ArrayList<>();

    float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;

    Element element;

    Line( int region )
    {
      this.region = region;
    }

    void add( int i )
    {
      strokes.add( i );
      minX = Math.min( minX, Analysis.this.minX[i] );
      minY = Math.min( minY, Analysis.this.minY[i] );
      maxX = Math.max( maxX, Analysis.this.maxX[i] );
      maxY = Math.max( maxY, Analysis.this.maxY[i] );
    }

    /**
     * Whether a box overlaps this line vertically by half the smaller height, and starts within
     * 2.5H to its right (or overlaps it).
     */
    boolean joins( float left, float top, float right, float bottom )
    {
      float overlap = Math.min( maxY, bottom ) - Math.max( minY, top );
      return overlap >= 0 && overlap >= 0.5f * Math.min( maxY - minY, bottom - top ) && left - maxX <= 2.5f * h && right >= minX;
    }

    float baseline()
    {
      List<Float> bottoms = new ArrayList<>();
      for( int i : strokes )
        bottoms.add( Analysis.this.maxY[i] );
      return median( bottoms );
    }
  }

  /**
   * The rulings of a table: horizontal ones by height, vertical ones by x.
   */
  private final class Grid
  {
    final List<Integer> horizontal = new ArrayList<>();

    final List<Integer> vertical = new ArrayList<>();

    float x( int column )
    {
      return centerX( vertical.get( column ) );
    }

    float y( int row )
    {
      return centerY( horizontal.get( row ) );
    }

    List<Integer> rulings()
    {
      List<Integer> rulings = new ArrayList<>( horizontal );
      rulings.addAll( vertical );
      return rulings;
    }

    /**
     * The cell (row * columns + column) holding a point, or -1.
     */
    int cell( float px, float py )
    {
      int columns = vertical.size() - 1;
      for( int r = 0; r + 1 < horizontal.size(); ++r )
        for( int c = 0; c < columns; ++c )
          if( px >= x( c ) && px <= x( c + 1 ) && py >= y( r ) && py <= y( r + 1 ) )
            return r * columns + c;
      return -1;
    }

    /**
     * Whether ruling i covers half of the side [from, to] (along its own direction).
     */
    boolean covers( int i, float from, float to )
    {
      float low = direction[i] == 1 ? minX[i] : minY[i], high = direction[i] == 1 ? maxX[i] : maxY[i];
      return Math.min( high, to ) - Math.max( low, from ) >= 0.5f * ( to - from );
    }
  }
}
