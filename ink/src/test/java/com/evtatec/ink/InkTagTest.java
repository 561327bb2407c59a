/*
 * Exercises tags on an ink: adding them over a selection, with or without an ink as their data,
 * then looking them up by name pattern, by interval match mode or by id. It also checks that tags
 * follow their samples through erase, undo, update, remove and tagged stroke adds. A second test
 * puts a recording listener on an ink and checks the exact order of its callbacks. Each test gets
 * a new engine before it runs and disposes of it afterwards, and the query helper leaves any
 * criterion the caller passes as null unset.
 */
package com.evtatec.ink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.evtatec.engine.Engine;
import com.evtatec.engine.TestEngines;
import com.evtatec.geometry.Extent;
import com.evtatec.geometry.Transform;

/**
 * Tags on an ink and their lookup, and the ink update listener.
 */
public class InkTagTest
{
  /**
   * A new engine for each test, disposed after it, so no ink or tag outlives the engine it was
   * made with.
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
   * Callers pass null for a criterion they do not filter on; a query with nothing set matches
   * every tag, as the count of 3 below shows.
   */
  private static InkTagQuery query( String name, InkIntervals intervals, InkSegmentMatchMode mode )
  {
    InkTagQuery query = new InkTagQuery();
    query.name = name;
    query.intervals = intervals;
    query.mode = mode;
    return query;
  }

  @Test
  public void tagsIntervalsAndLooksThemUp()
  {
    // Stroke 0 has the three points (0,0), (1,1) and (2,2); stroke 1 has the single point (5,5).
    Ink ink = InkTest.ink( engine, new float[] { 0, 0, 1, 1, 2, 2 }, new float[] { 5, 5 } );
    InkSelection selection = InkSelection.create( ink );
    // The helper builds its end cursor with included false, so this selects stroke 0 from point 0
    // up to point 1.
    selection.selectInterval( InkTest.interval( 0, 0, 1 ), SelectionModifier.SET );
    long word = ink.addTag( "word-a", selection );
    selection.selectStroke( ink.getStrokeAt( 1 ), SelectionModifier.SET );
    // This tag carries an ink as its data, which getData hands back; word-a has no data, so
    // getData on it is null.
    long layered = ink.addTag( "word-b", selection, Ink.create( engine ) );
    // A tag with no selection, which therefore covers no samples.
    long shape = ink.addTag( "shape" );

    assertEquals( 3, ink.tagLookupCount( new InkTagQuery() ) );
    // "word*" matches word-a and word-b but not shape, and the iterator yields them in the order
    // they were added.
    InkTagIterator words = ink.tagLookup( query( "word*", null, null ) );
    assertEquals( word, words.getId() );
    assertEquals( "word-a", words.getName() );
    assertNull( words.getData() );
    assertEquals( 1f, words.getSegment().getIntervalAt( 0 ).getTo().point, 0 );
    words.next();
    assertEquals( layered, words.getId() );
    assertTrue( words.getData() instanceof Ink );
    words.next();
    assertTrue( words.isAtEnd() );

    // The selection still covers only stroke 1, so an exact match finds word-b alone.
    assertEquals( 1, ink.tagLookupCount( query( null, selection, InkSegmentMatchMode.MATCH_EXACT ) ) );
    selection.selectAll();
    // With everything selected, INCLUDED_BY counts all 3 tags, including the sample-less shape,
    // while INTERSECT counts only the 2 tags that have samples.
    assertEquals( 3, ink.tagLookupCount( query( null, selection, InkSegmentMatchMode.MATCH_INCLUDED_BY ) ) );
    assertEquals( 2, ink.tagLookupCount( query( null, selection, InkSegmentMatchMode.MATCH_INTERSECT ) ) );
    InkTagQuery byId = new InkTagQuery();
    // The id is set as a Long object, so the field can be left null when it is not a criterion.
    byId.id = new Long( shape );
    assertEquals( 1, ink.tagLookupCount( byId ) );

    // The tag follows its samples through erase, and back through undo.
    selection.selectInterval( InkTest.interval( 0, 0, 0 ), SelectionModifier.SET );
    // Point 0 of stroke 0 is erased, and word-a's interval end is then read as 0 instead of 1.
    ink.erase( selection );
    InkSegment segment = ink.tagLookup( query( "word-a", null, null ) ).getSegment();
    assertEquals( 0, segment.getIntervalAt( 0 ).getTo().point, 0 );
    // Undo puts the erased sample back, and the tag's end returns to 1.
    ink.getHistoryManager().undo();
    assertEquals( 1, ink.tagLookup( query( "word-a", null, null ) ).getSegment().getIntervalAt( 0 ).getTo().point, 0 );

    selection.selectStroke( ink.getStrokeAt( 1 ), SelectionModifier.SET );
    // word-a is moved onto stroke 1, so an exact match on that stroke now finds both word-a and
    // word-b.
    ink.updateTag( word, selection );
    assertEquals( 2, ink.tagLookupCount( query( null, selection, InkSegmentMatchMode.MATCH_EXACT ) ) );
    InkTagIterator shapes = ink.tagLookup( query( "shape", null, null ) );
    // Removing through the iterator deletes the tag from the ink; with only one match, the
    // iterator is then at its end.
    shapes.remove();
    assertTrue( shapes.isAtEnd() );
    assertEquals( 2, ink.tagLookupCount( new InkTagQuery() ) );
    // A copy of stroke 0 is added tagged with word-a, which gives that tag a second interval on
    // the new stroke.
    ink.addStroke( ink.getStrokeAt( 0 ), new long[] { word } );
    assertEquals( 2, ink.tagLookup( query( "word-a", null, null ) ).getSegment().getIntervalCount() );

    try
    {
      ink.updateTag( shape, selection );
      fail( "a removed tag was updated" );
    }
    catch( IllegalArgumentException e )
    {
      // no such tag
    }
    try
    {
      // When a tag id is refused, the stroke is not added, so the count stays at 3.
      ink.addStroke( ink.getStrokeAt( 0 ), new long[] { shape } );
      fail( "a stroke was tagged with a removed tag" );
    }
    catch( IllegalArgumentException e )
    {
      assertEquals( 3, ink.getStrokeCount() );
    }
  }

  /**
   * A listener that writes down what it is told.
   */
  private static final class Recorder extends InkUpdateListener
  {
    /**
     * Holds one string per callback, in the order the callbacks arrive.
     */
    final List<String> calls = new ArrayList<>();

    Recorder( Engine engine )
    {
      super( engine );
    }

    /**
     * Records the ink's stroke count at the moment the listener is added.
     */
    protected void added( Ink ink )
    {
      calls.add( "added " + ink.getStrokeCount() );
    }

    protected void removed( Ink ink )
    {
      calls.add( "removed" );
    }

    /**
     * Writes the extent, then action/flags for each tag info, so an update without tag infos is
     * just "update" plus the extent.
     */
    protected void onUpdate( Ink ink, Extent bbox, TagInfo[] infos )
    {
      StringBuffer call = new StringBuffer( "update " ).append( bbox );
      for( int i = 0; i < infos.length; ++i )
        call.append( ' ' ).append( infos[i].getAction() ).append( '/' ).append( infos[i].getFlags() );
      calls.add( call.toString() );
    }
  }

  @Test
  public void listenersAreToldOfEveryChange()
  {
    // The ink holds one stroke through (1,2) and (3,4), whose extent prints as Extent(1, 2, 3, 4).
    Ink ink = InkTest.ink( engine, new float[] { 1, 2, 3, 4 } );
    InkStrokeFormat format = ink.getStrokeAt( 0 ).getFormat();
    Recorder recorder = new Recorder( engine );
    // Adding the listener produces call 0, "added 1".
    ink.addListener( recorder );
    // Adding a stroke produces call 1, an update over that stroke's one-point extent with no tag
    // infos.
    ink.addStroke( InkTest.stroke( format, 5, 6 ) );
    InkSelection selection = InkSelection.create( ink );
    selection.selectStroke( ink.getStrokeAt( 0 ), SelectionModifier.SET );
    // Tagging stroke 0 produces call 2, an update over its extent with a single info, 0/0.
    long tag = ink.addTag( "t", selection );
    Transform transform = new Transform();
    transform.translate( 10, 0 );
    // Moving by 10 in x takes stroke 0 from (1,2)-(3,4) to (11,2)-(13,4); call 3 covers both
    // positions, Extent(1, 2, 13, 4), with info 1/2.
    ink.transform( selection, transform );
    // Giving the tag new data produces call 4, an update over the stroke's new extent
    // (11,2)-(13,4) with info 1/1.
    ink.updateTag( tag, selection, Ink.create( engine ) );
    // Removing the listener produces call 5, "removed"; the stroke added afterwards is not
    // recorded, so there are 6 calls in all.
    ink.removeListener( recorder );
    ink.addStroke( InkTest.stroke( format, 7, 8 ) );

    assertEquals( "added 1", recorder.calls.get( 0 ) );
    assertEquals( "update " + new Extent( 5, 6, 5, 6 ), recorder.calls.get( 1 ) );
    assertEquals( "update " + new Extent( 1, 2, 3, 4 ) + " 0/0", recorder.calls.get( 2 ) );
    assertEquals( "update " + new Extent( 1, 2, 13, 4 ) + " 1/2", recorder.calls.get( 3 ) );
    assertEquals( "update " + new Extent( 11, 2, 13, 4 ) + " 1/1", recorder.calls.get( 4 ) );
    assertEquals( "removed", recorder.calls.get( 5 ) );
    assertEquals( 6, recorder.calls.size() );
  }
}
