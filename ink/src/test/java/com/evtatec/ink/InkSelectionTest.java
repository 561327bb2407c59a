/*
 * Builds small inks with InkTest.ink, where each array is one stroke of x,y pairs, as the expected
 * selections bear out. selected() prints a selection as "stroke:first-last" for each interval, and
 * the assertions compare against that text. One test walks through shape selection, the set
 * modifiers, parsing, stroke and tag boundary adjustment, tag hits and the rejected arguments. The
 * other test records which listener calls a select, a transform and an erase cause. Each test has
 * its own engine, created before it and disposed after it.
 */
package com.evtatec.ink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.evtatec.engine.Engine;
import com.evtatec.engine.TestEngines;
import com.evtatec.geometry.Circle;
import com.evtatec.geometry.Point;
import com.evtatec.geometry.Rectangle;
import com.evtatec.geometry.Transform;

/**
 * Selections over an ink: by shape, interval, stroke and tag, the modifiers, and the selection
 * change listener.
 */
public class InkSelectionTest
{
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
   * Corners of the area from (0,0) to (10,10).
   */
  private static final Point[] SQUARE = { new Point( 0, 0 ), new Point( 10, 0 ), new Point( 10, 10 ), new Point( 0, 10 ) };

  /**
   * The selected samples as "stroke:first-last" per interval.
   */
  private static String selected( InkIntervals intervals )
  {
    StringBuffer text = new StringBuffer();
    for( int i = 0; i < intervals.getIntervalCount(); ++i )
    {
      InkInterval interval = intervals.getIntervalAt( i );
      // The cast drops any fraction of a position.
      text.append( i == 0 ? "" : " " ).append( interval.getFrom().stroke ).append( ':' ).append( (int)interval.getFrom().point ).append( '-' ).append( (int)interval.getTo().point );
    }
    return text.toString();
  }

  @Test
  public void selectsByShapeAndCombinesByModifier()
  {
    Ink ink = InkTest.ink( engine, new float[] { 1, 1, 2, 2 }, new float[] { 20, 20, 5, 5, 6, 6 }, new float[] { 8, 8 } );
    InkSelection selection = InkSelection.create( ink );
    selection.selectPolygon( SQUARE, null );
    // Trace: stroke 0 has (1,1) and (2,2) inside; stroke 1 has (20,20) outside and (5,5), (6,6)
    // inside; stroke 2 has (8,8) inside.
    assertEquals( "0:0-1 1:1-2 2:0-0", selected( selection ) );
    assertEquals( 3, selection.getStrokeCount() );
    assertEquals( 2, selection.getStrokeAt( 1 ).getSampleCount() );

    selection.selectStroke( ink.getStrokeAt( 0 ), SelectionModifier.SET );
    selection.selectStroke( ink.getStrokeAt( 2 ), SelectionModifier.UNION );
    assertEquals( "0:0-1 2:0-0", selected( selection ) );
    // Taking out sample 1 of stroke 0 leaves 0:0-0.
    selection.selectInterval( InkTest.interval( 0, 1, 1 ), SelectionModifier.DIFFERENCE );
    assertEquals( "0:0-0 2:0-0", selected( selection ) );
    selection.selectInterval( new InkInterval( new InkCursor( 0, 0 ), new InkCursor( 1, 0, false ) ), SelectionModifier.INTERSECTION );
    assertEquals( "0:0-0", selected( selection ) );
    InkSelection other = InkSelection.create( ink );
    // Text of "stroke:point-stroke:point" intervals separated by ";".
    other.parse( "1:0-1:2;2:0-2:0", null );
    selection.combine( other, SelectionModifier.UNION );
    assertEquals( "0:0-0 1:0-2 2:0-0", selected( selection ) );
    // Stroke 0 has 1 of its 2 samples selected, a ratio of 0.5, so it grows to 0:0-1.
    selection.adjustToStrokeBoundaries( 0.5f );
    assertEquals( "0:0-1 1:0-2 2:0-0", selected( selection ) );

    Circle circle = new Circle();
    circle.cx = 5;
    circle.cy = 5;
    circle.r = 1.5f;
    // (5,5) is at distance 0 and (6,6) at about 1.41, both within 1.5; (20,20) is outside.
    selection.selectCircle( circle, SelectionModifier.SET );
    assertEquals( "1:1-2", selected( selection ) );
    // The circle touches stroke 1, which is selected whole.
    selection.hitStroke( circle, null );
    assertEquals( "1:0-2", selected( selection ) );
    selection.selectRectangle( new Rectangle( 0, 0, 3, 3 ), SelectionModifier.SET );
    assertEquals( "0:0-1", selected( selection ) );
    // The tag covers other's intervals, 1:0-2 and 2:0-0.
    long tag = ink.addTag( "dot", other );
    assertEquals( tag, selection.hitTag( "d*", circle, null ) );
    // No tag name matches "x*", so -1 comes back; after this miss the selection is empty.
    assertEquals( -1, selection.hitTag( "x*", circle, null ) );
    assertTrue( selection.isEmpty() );
    // Half of the tag selected: within a ratio of 0.5 it grows to the whole tag, else it is let go.
    selection.selectInterval( InkTest.interval( 1, 0, 1 ), SelectionModifier.SET );
    // 1:0-1 covers 2 of the tag's 4 samples, three in stroke 1 and one in stroke 2.
    selection.adjustToTagBoundaries( "d*", 0.5f );
    assertEquals( "1:0-2 2:0-0", selected( selection ) );
    selection.selectInterval( InkTest.interval( 1, 0, 1 ), SelectionModifier.SET );
    selection.adjustToTagBoundaries( "d*", 0.25f );
    assertTrue( selection.isEmpty() );
    // Selecting by tag gives the tag's intervals back.
    selection.selectTag( tag, SelectionModifier.SET );
    assertEquals( "1:0-2 2:0-0", selected( selection ) );
    selection.selectNone();
    assertTrue( selection.isEmpty() );

    try
    {
      // The rectangle was selected with SET before, and null is accepted for a polygon; UNION is
      // refused.
      selection.selectRectangle( new Rectangle( 0, 0, 3, 3 ), SelectionModifier.UNION );
      fail( "a rectangle was added to a selection" );
    }
    catch( IllegalArgumentException e )
    {
      // shapes only replace
    }
    try
    {
      selection.selectPolygon( new Point[] { new Point( 0, 0 ), new Point( 1, 1 ) }, null );
      fail( "a polygon of two vertices" );
    }
    catch( IllegalArgumentException e )
    {
      // three at least
    }
    try
    {
      // tag is the only tag added, so tag + 1 names none.
      selection.selectTag( tag + 1, null );
      fail( "an unknown tag was selected" );
    }
    catch( IllegalArgumentException e )
    {
      // no such tag
    }
    try
    {
      selection.parse( "", null );
      fail( "an empty text was parsed" );
    }
    catch( IllegalArgumentException e )
    {
      // no interval in it
    }
  }

  /**
   * A listener that writes down what it is told.
   */
  private static final class Recorder extends SelectionChangeListener
  {
    /**
     * The calls in the order received.
     */
    final List<String> calls = new ArrayList<>();

    Recorder( Engine engine )
    {
      super( engine );
    }

    protected void added( ISelection selection )
    {
      calls.add( "added" );
    }

    protected void removed( ISelection selection )
    {
      calls.add( "removed" );
    }

    protected void changed( ISelection selection, int mask )
    {
      // The mask and whether the selection is empty at the time of the call.
      calls.add( "changed " + mask + ( selection.isEmpty() ? " empty" : "" ) );
    }
  }

  @Test
  public void listenersAreToldOfSelectionChanges()
  {
    Ink ink = InkTest.ink( engine, new float[] { 1, 1, 2, 2 } );
    InkSelection selection = InkSelection.create( ink );
    Recorder recorder = new Recorder( engine );
    selection.addChangeListener( recorder );
    selection.selectAll();
    // These coefficients translate by (1,1).
    ink.transform( selection, new Transform( 1, 0, 1, 0, 1, 1 ) );
    ink.erase( selection );
    selection.removeChangeListener( recorder );
    selection.selectAll();
    // Adding the listener gives "added", selectAll "changed 1", transform "changed 2", erase
    // "changed 1 empty" and removing it "removed"; the final selectAll is not recorded.
    assertEquals( "[added, changed 1, changed 2, changed 1 empty, removed]", recorder.calls.toString() );
  }
}
