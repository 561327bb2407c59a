/*
 * Exercises the ink API: stroke formats built by builder and by parsing, strokes and their channel
 * values, an ink that maps each stroke's channels by name, and selections used for erase, chop,
 * paste and transform. It also covers undo and redo with transactions, ghost commits and auto
 * purge, the ink lock, and the exceptions thrown for bad indexes and empty arguments. The helpers
 * stroke, xy, ink and interval are package-visible and are also used by the tag tests. Each test
 * gets a new engine before it runs and disposes of it afterwards.
 */
package com.evtatec.ink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.evtatec.engine.Engine;
import com.evtatec.engine.HistoryManager;
import com.evtatec.engine.TestEngines;
import com.evtatec.geometry.Point;
import com.evtatec.geometry.Transform;

/**
 * Stroke formats, strokes, the ink document and its intervals, history and lock.
 */
public class InkTest
{
  /**
   * A new engine for each test, disposed after it.
   */
  private Engine engine;

  @Before
  public void createEngine()
  {
    engine = TestEngines.create();
  }

  @After
  public void disposeEngine()
  {
    engine.dispose();
  }

  /**
   * A stroke through the points { x0, y0, x1, y1, ... } of format, whose channels are x and y.
   */
  static InkStroke stroke( InkStrokeFormat format, float... xy )
  {
    // The values array must have even length: an odd length makes xy[i + 1] run past its end.
    InkStrokeBuilder builder = InkStrokeBuilder.create( format );
    for( int i = 0; i < xy.length; i += 2 )
      builder.addSample( new float[] { xy[i], xy[i + 1] } );
    return builder.createStroke();
  }

  /**
   * The points of stroke as { x0, y0, x1, y1, ... }.
   */
  static float[] xy( IInkStroke stroke )
  {
    Point[] points = stroke.getPoints();
    // Two floats per point, x at the even index and y at the odd one.
    float[] xy = new float[2 * points.length];
    for( int i = 0; i < points.length; ++i )
    {
      xy[2 * i] = points[i].x;
      xy[2 * i + 1] = points[i].y;
    }
    return xy;
  }

  /**
   * An ink of x, y strokes through each array of points, and its format.
   */
  static Ink ink( Engine engine, float[]... strokes )
  {
    // The ink is created without a format of its own; every stroke added here shares a single
    // parsed "x,y" format.
    Ink ink = Ink.create( engine );
    InkStrokeFormat format = InkStrokeFormatBuilder.parseInkStrokeFormat( engine, "x,y" );
    for( float[] xy : strokes )
      ink.addStroke( stroke( format, xy ) );
    return ink;
  }

  static InkInterval interval( int stroke, float from, float to )
  {
    // The third argument marks the end cursor as not included.
    return new InkInterval( new InkCursor( stroke, from ), new InkCursor( stroke, to, false ) );
  }

  @Test
  public void buildsAndParsesFormats()
  {
    InkStrokeFormatBuilder builder = InkStrokeFormatBuilder.create( engine );
    builder.addChannel( "x" );
    builder.addChannel( "t" );
    builder.setChannelUnit( "x", "mm" );
    builder.setChannelQuantization( "x", 0.5f );
    builder.setChannelMin( "x", -10 );
    builder.setChannelMax( "x", 10 );
    // The second argument is the flag that isSampleRateUniform reads back as true.
    builder.setSampleRate( 8, true );
    InkStrokeFormat format = builder.createStrokeFormat();
    assertEquals( 2, format.getChannelCount() );
    assertEquals( "t", format.getChannelNameAt( 1 ) );
    assertEquals( "mm", format.getChannelUnitAt( 0 ) );
    // A channel given no unit reads back as the empty string, not null.
    assertEquals( "", format.getChannelUnitAt( 1 ) );
    assertEquals( 0.5f, format.getChannelQuantizationAt( 0 ), 0 );
    assertEquals( -10, format.getChannelMinAt( 0 ), 0 );
    assertEquals( 10, format.getChannelMaxAt( 0 ), 0 );
    assertEquals( 8, format.getSampleRate(), 0 );
    assertTrue( format.isSampleRateUniform() );
    assertEquals( 1, format.lookupChannel( "t" ) );
    // lookupChannel returns the channel's index, or -1 for a name the format lacks.
    assertEquals( -1, format.lookupChannel( "p" ) );

    // The builder goes on; the format made from it keeps what it was.
    builder.clear();
    assertEquals( 0, builder.getChannelCount() );
    assertEquals( 2, format.getChannelCount() );

    // Channels are separated by commas and a channel's fields by colons: y has an empty unit and
    // reads back a maximum of 5, and "@5" gives a sample rate of 5.
    InkStrokeFormat parsed = InkStrokeFormatBuilder.parseInkStrokeFormat( engine, "x:mm:0.1, y::0:-5:5, t:ms, @5" );
    assertEquals( 3, parsed.getChannelCount() );
    assertEquals( "ms", parsed.getChannelUnitAt( 2 ) );
    assertEquals( "", parsed.getChannelUnitAt( 1 ) );
    assertEquals( 5, parsed.getChannelMaxAt( 1 ), 0 );
    assertEquals( 5, parsed.getSampleRate(), 0 );
    // A rate parsed from "@5" is not uniform, unlike one set with setSampleRate(8, true).
    assertFalse( parsed.isSampleRateUniform() );
  }

  @Test
  public void detectsTheSampleRateFromTheFirstStrokeAdded()
  {
    // The first format has no rate; the second has a rate of 5.
    InkStrokeFormat format = InkStrokeFormatBuilder.parseInkStrokeFormat( engine, "x,y,t" );
    InkStrokeFormat rated = InkStrokeFormatBuilder.parseInkStrokeFormat( engine, "x,y,t,@5" );
    Ink ink = Ink.create( engine );
    for( InkStrokeFormat each : new InkStrokeFormat[] { format, rated } )
    {
      InkStrokeBuilder builder = InkStrokeBuilder.create( each );
      // The t channel goes 0, 10, 20, a constant step of 10.
      builder.addSample( new float[] { 0, 0, 0 } );
      builder.addSample( new float[] { 1, 1, 10 } );
      builder.addSample( new float[] { 2, 2, 20 } );
      ink.addStroke( builder.createStroke() );
    }
    // Adding a stroke changes the rateless format itself, to rate 10 and uniform; the format that
    // already had a rate keeps 5 and stays non-uniform.
    assertEquals( 10, format.getSampleRate(), 0 );
    assertTrue( format.isSampleRateUniform() );
    assertEquals( 5, rated.getSampleRate(), 0 );
    assertFalse( rated.isSampleRateUniform() );
  }

  @Test
  public void buildsStrokesAndReadsThemBack()
  {
    InkStrokeFormat format = InkStrokeFormatBuilder.parseInkStrokeFormat( engine, "x, y, t" );
    InkStrokeBuilder builder = InkStrokeBuilder.create( format );
    assertEquals( 0, builder.getPoints().length );
    // Boxed values are converted per channel; the Long 1 << 40 is kept exactly in t, as
    // getValuesAsLong shows below.
    builder.addSample( new Object[] { new Float( 1.5f ), new Integer( 2 ), new Long( 1L << 40 ) } );
    builder.addSample( new float[] { 3, 4, 5 } );
    InkStroke stroke = builder.createStroke();
    assertEquals( 2, stroke.getSampleCount() );
    assertArrayEquals( new float[] { 1.5f, 2, 3, 4 }, xy( stroke ), 0 );
    assertArrayEquals( new long[] { 1L << 40, 5 }, stroke.getValuesAsLong( 2 ) );
    // As ints, x's 1.5 reads back as 1.
    assertArrayEquals( new int[] { 1, 3 }, stroke.getValuesAsInt( 0 ) );
    float[] strided = new float[4];
    // With these arguments, y's values 2 and 4 land at indexes 1 and 3 of the target, and the
    // other two slots keep their 0.
    stroke.getValuesAsFloat( 1, 0, 2, strided, 1, 2 );
    assertArrayEquals( new float[] { 0, 2, 0, 4 }, strided, 0 );
    assertTrue( stroke.getFormat().equals( format ) );
    // A stroke fresh from the builder has both end points included and its first point pen down,
    // but its last point is not pen up.
    assertTrue( stroke.isFirstPointIncluded() && stroke.isLastPointIncluded() );
    assertTrue( stroke.isFirstPointPenDown() );
    assertFalse( stroke.isLastPointPenUp() );
    assertTrue( stroke.getTimestamp() > 0 );
  }

  @Test
  public void addsStrokesToAnInkAndReadsThemBack()
  {
    // The channel order t, y, x is deliberately not the ink's x, y order.
    InkStrokeFormat format = InkStrokeFormatBuilder.parseInkStrokeFormat( engine, "t, y, x" );
    InkStrokeBuilder builder = InkStrokeBuilder.create( format );
    builder.addSample( new float[] { 0, 2, 1 } );
    builder.addSample( new float[] { 1, 4, 3 } );
    Ink ink = Ink.create( engine );
    ink.addStroke( builder.createStroke() );
    // The second stroke has only x and y and is added with an empty array of tag ids.
    ink.addStroke( stroke( InkStrokeFormatBuilder.parseInkStrokeFormat( engine, "x, y" ), 5, 6 ), new long[0] );

    // The channels are mapped by name onto the ink's x, y.
    assertEquals( 2, ink.getStrokeCount() );
    // The points come back as x, y even though stroke 0 was built as t, y, x.
    assertArrayEquals( new float[] { 1, 2, 3, 4 }, xy( ink.getStrokeAt( 0 ) ), 0 );
    assertEquals( 2, ink.getStrokeAt( 1 ).getFormat().getChannelCount() );
    // A stroke id leads back to the same stroke.
    long id = ink.getStrokeId( ink.getStrokeAt( 1 ) );
    assertArrayEquals( new float[] { 5, 6 }, xy( ink.getStrokeFromId( id ) ), 0 );
    InkInterval whole = ink.getStrokeInterval( ink.getStrokeAt( 0 ) );
    assertEquals( 0, whole.getFrom().stroke );
    assertEquals( 1, whole.getTo().point, 0 );
    assertFalse( whole.getTo().included );
    // The raw strokes keep the three channels stroke 0 was built with, while getStrokeAt gives its
    // mapped form.
    assertEquals( 3, ink.getRawStrokes().getStrokeAt( 0 ).getFormat().getChannelCount() );
    assertTrue( ink.toString().contains( "stroke 1: 1 points" ) );
  }

  @Test
  public void erasesChopsAndTransformsIntervals()
  {
    // Stroke 0 runs through (0,0) to (4,4) in five points; stroke 1 is the single point (9,9).
    Ink ink = ink( engine, new float[] { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4 }, new float[] { 9, 9 } );
    InkSelection selection = InkSelection.create( ink );
    selection.selectInterval( interval( 0, 1, 2 ), SelectionModifier.SET );
    assertEquals( 1, selection.getIntervalCount() );
    // lookup returns the index of the selection's interval holding the cursor, or -1 if none does.
    assertEquals( 0, selection.lookup( new InkCursor( 0, 2 ) ) );
    assertEquals( -1, selection.lookup( new InkCursor( 0, 3 ) ) );
    InkSegment segment = selection.toSegment();
    // A segment made from the selection intersects it and equals another segment made the same
    // way.
    assertTrue( segment.intersects( selection ) );
    assertTrue( segment.equals( selection.toSegment() ) );

    Ink chopped = ink( engine, new float[] { 0, 0, 1, 1, 2, 2, 3, 3, 4, 4 } );
    // Pasting appends ink's two strokes after chopped's one, giving 3 strokes.
    chopped.paste( ink );
    InkSelection middle = InkSelection.create( chopped );
    middle.selectInterval( interval( 0, 1, 2 ), null );
    // Chopping splits stroke 0 into three pieces, with (1,1)-(2,2) in the middle; with the two
    // pasted strokes that makes 5. The piece after the cut does not include its first point.
    chopped.chop( middle );
    assertEquals( 5, chopped.getStrokeCount() );
    assertArrayEquals( new float[] { 1, 1, 2, 2 }, xy( chopped.getStrokeAt( 1 ) ), 0 );
    assertFalse( chopped.getStrokeAt( 2 ).isFirstPointIncluded() );
    // The selection follows its samples into the piece they now make.
    assertEquals( 1, middle.getIntervalAt( 0 ).getFrom().stroke );

    // Erasing leaves (0,0) and (3,3)-(4,4) as two strokes, plus (9,9), for 3 in all, and it
    // empties the selection.
    ink.erase( selection );
    assertEquals( 3, ink.getStrokeCount() );
    assertArrayEquals( new float[] { 0, 0 }, xy( ink.getStrokeAt( 0 ) ), 0 );
    assertArrayEquals( new float[] { 3, 3, 4, 4 }, xy( ink.getStrokeAt( 1 ) ), 0 );
    assertTrue( selection.isEmpty() );

    Transform transform = new Transform();
    transform.translate( 10, 20 );
    // Tracing the results below, the scale is applied before the translation: (3,3) becomes
    // (3*2+10, 3*3+20) = (16,29), and (9,9) becomes (28,47).
    transform.scale( 2, 3 );
    selection.selectStroke( ink.getStrokeAt( 1 ), SelectionModifier.SET );
    InkSegment one = selection.toSegment();
    selection.selectInterval( interval( 2, 0, 0 ), SelectionModifier.UNION );
    // Adding stroke 2 to the selection makes its segment differ from the one taken before.
    assertFalse( one.equals( selection.toSegment() ) );
    ink.transform( selection, transform );
    assertArrayEquals( new float[] { 16, 29, 18, 32 }, xy( ink.getStrokeAt( 1 ) ), 0 );
    assertArrayEquals( new float[] { 28, 47 }, xy( ink.getStrokeAt( 2 ) ), 0 );
    // Stroke 0 was not selected, so it stays where it was.
    assertArrayEquals( new float[] { 0, 0 }, xy( ink.getStrokeAt( 0 ) ), 0 );

    // Intervals of another ink are refused.
    try
    {
      // middle's intervals belong to chopped, so this ink refuses them.
      ink.erase( middle );
      fail( "intervals of another ink were erased" );
    }
    catch( IllegalArgumentException e )
    {
      // middle is over chopped
    }
  }

  @Test
  public void undoesAndRedoesChangesAndTransactions()
  {
    Ink ink = ink( engine, new float[] { 0, 0 } );
    InkStrokeFormat format = ink.getStrokeAt( 0 ).getFormat();
    HistoryManager history = ink.getHistoryManager();
    // The ink starts with one undo step, from the stroke the helper added.
    assertEquals( 1, history.getUndoStackDepth() );
    ink.addStroke( stroke( format, 1, 1 ) );
    history.undo();
    assertEquals( 1, ink.getStrokeCount() );
    assertTrue( history.canRedo() );
    history.redo();
    assertArrayEquals( new float[] { 1, 1 }, xy( ink.getStrokeAt( 1 ) ), 0 );

    // The transaction turns two adds into one undo step, taking the depth from 2 to 3, and one
    // undo then removes both strokes.
    history.startTransaction();
    ink.addStroke( stroke( format, 2, 2 ) );
    ink.addStroke( stroke( format, 3, 3 ) );
    history.commit();
    assertEquals( 3, history.getUndoStackDepth() );
    history.undo();
    assertEquals( 2, ink.getStrokeCount() );

    history.startTransaction();
    ink.addStroke( stroke( format, 4, 4 ) );
    // Rollback discards the add and leaves no undo step.
    history.rollback();
    assertEquals( 2, ink.getStrokeCount() );
    history.startTransaction();
    ink.addStroke( stroke( format, 5, 5 ) );
    // A ghost commit adds no step: the depth stays 2, and the next undo takes back both this
    // stroke and (1,1), leaving 1 stroke.
    history.commitAsGhost();
    assertEquals( 2, history.getUndoStackDepth() );
    history.undo();
    assertEquals( 1, ink.getStrokeCount() );

    // Past maximum times the purge factor, the oldest steps go down to the maximum.
    history.setMaximumUndoStackDepth( 2 );
    history.setAutoPurgeFactor( 2 );
    assertEquals( 1, history.getUndoStackDepth() );
    // The four adds take the depth from 1 to 5, which passes 2 * 2 = 4, so it is purged back to 2.
    for( int i = 0; i < 4; ++i )
      ink.addStroke( stroke( format, i, i ) );
    assertEquals( 2, history.getUndoStackDepth() );
    // After preventUndo nothing can be undone, and an undo then throws IllegalStateException.
    history.preventUndo();
    assertFalse( history.canUndo() );
    try
    {
      history.undo();
      fail( "undo with nothing to undo" );
    }
    catch( IllegalStateException e )
    {
      // nothing to undo
    }

    // lock and unlock must pair: a second unlock throws IllegalStateException.
    ink.lock();
    ink.unlock();
    try
    {
      ink.unlock();
      fail( "an unlocked ink was unlocked" );
    }
    catch( IllegalStateException e )
    {
      // not locked
    }
  }

  @Test
  public void refusesWrongIndexesAndEmptyArguments()
  {
    Ink ink = ink( engine, new float[] { 0, 0, 1, 1 } );
    InkStroke stroke = ink.getStrokeAt( 0 );
    InkStrokeFormat format = stroke.getFormat();
    try
    {
      ink.getStrokeAt( 1 );
      fail( "a stroke past the end" );
    }
    catch( IndexOutOfBoundsException e )
    {
      // one stroke
    }
    try
    {
      stroke.getPoints( 1, 2, new Point[2] );
      fail( "points past the end" );
    }
    catch( IndexOutOfBoundsException e )
    {
      // two points
    }
    try
    {
      format.getChannelNameAt( 2 );
      fail( "a channel past the end" );
    }
    catch( IndexOutOfBoundsException e )
    {
      // two channels
    }
    try
    {
      InkSelection.create( ink ).getIntervalAt( 0 );
      fail( "an interval of an empty selection" );
    }
    catch( IndexOutOfBoundsException e )
    {
      // nothing selected
    }
    try
    {
      // An unknown channel index here throws IllegalArgumentException, whereas getChannelNameAt
      // with a bad index throws IndexOutOfBoundsException.
      stroke.getValuesAsFloat( 2 );
      fail( "a channel that is not there" );
    }
    catch( IllegalArgumentException e )
    {
      // two channels
    }
    try
    {
      InkStrokeBuilder.create( format ).addSample( new float[0] );
      fail( "an empty sample" );
    }
    catch( IllegalArgumentException e )
    {
      // a sample has one value per channel
    }
    try
    {
      InkStrokeFormatBuilder.create( engine ).addChannel( "" );
      fail( "a channel without a name" );
    }
    catch( IllegalArgumentException e )
    {
      // a channel needs a name
    }
    try
    {
      // A format string that names no channel is refused.
      InkStrokeFormatBuilder.parseInkStrokeFormat( engine, "" );
      fail( "an empty format" );
    }
    catch( IllegalArgumentException e )
    {
      // no channel
    }
    try
    {
      // An ink whose format has channel p refuses a stroke without p; extra channels, like t
      // above, are accepted.
      Ink.create( engine, InkStrokeFormatBuilder.parseInkStrokeFormat( engine, "x, y, p" ) ).addStroke( stroke );
      fail( "a stroke without the ink's channel p" );
    }
    catch( IllegalArgumentException e )
    {
      // p is missing
    }
  }
}
